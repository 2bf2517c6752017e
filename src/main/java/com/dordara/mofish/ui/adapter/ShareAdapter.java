/*
 * Turns each share-target key in the data list into one row with a label and an icon, using
 * BaseQuickAdapter. The constructor sets the row layout and the list, and convert binds one key
 * per row. The keys "wx", "wx_friends", "qq" and "copy_link" each pick a string resource and an
 * image.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShareAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_share_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tvName = helper.getView(R.id.tv);
        ImageView ivIcon = helper.getView(R.id.iv);

        // A key that matches no case sets neither view, and a null item throws
        // NullPointerException when the switch runs on it.
        switch (item) {
            case "wx":
                tvName.setText(mContext.getString(R.string.wechat));
                ivIcon.setImageResource(R.mipmap.ic_share_wechat);
                break;
            case "wx_friends":
                tvName.setText(mContext.getString(R.string.wechat_friends));
                ivIcon.setImageResource(R.mipmap.ic_share_friend);
                break;
            case "qq":
                tvName.setText(mContext.getString(R.string.QQ));
                ivIcon.setImageResource(R.mipmap.ic_share_qq);
                break;
            case "copy_link":
                tvName.setText(mContext.getString(R.string.copy_link));
                ivIcon.setImageResource(R.mipmap.ic_copy_link);
                break;
        }
    }
}
