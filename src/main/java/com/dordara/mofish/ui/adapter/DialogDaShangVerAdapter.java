/*
 * Renders reward entries with the same row layout and text as the reward branch of
 * DialogDaShang1VerAdapter, but takes the list directly and lets BaseQuickAdapter manage it. Rows
 * are filled only when the type string equals the reward string resource. For any other type,
 * convert leaves the row views exactly as inflated or recycled.
 */
package com.dordara.mofish.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.ui.read.readView.CircleImageView;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class DialogDaShangVerAdapter extends BaseQuickAdapter<ReWardListBean.DataBean.RewardlistBean, BaseViewHolder> {

    /**
     * Compared on every bind and must not be null, or equals throws NullPointerException.
     */
    private String mType;

    public DialogDaShangVerAdapter(String type, List<ReWardListBean.DataBean.RewardlistBean> datas) {
        super(R.layout.dialog_dashang_list, datas);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReWardListBean.DataBean.RewardlistBean item) {

        if (mType.equals(MyApp.appContext.getString(R.string.book_read_dashang))) {
            CircleImageView iv = helper.getView(R.id.bulletView_civ);
            ImageView ivHuo = helper.getView(R.id.bulletView_iv_huo);
            PicassoUtil.setPiscassoLoadImage(mContext, item.getLogo(), R.mipmap.ic_avatar_def, iv);
            helper.setText(R.id.textView, item.getSender_username());
            // For example, num 5 with item name X yields "送来5个X".
            helper.setText(R.id.bulletView_tv_songli, "送来" + item.getNum() + "个" + item.getItem());
            // A null or empty item image hides the gift icon entirely instead of showing a
            // placeholder.
            if (TextUtils.isEmpty(item.getItem_image())) {
                ivHuo.setVisibility(View.GONE);
            } else {
                ivHuo.setVisibility(View.VISIBLE);
                PicassoUtil.setPiscassoLoadImage(mContext, item.getItem_image(), R.mipmap.default_dashang, ivHuo);
            }
        }
    }
}
