/*
 * Lists selectable reward items as an image with a name, binding each item to a row through
 * BaseQuickAdapter. An item whose default flag is "1" gets a highlighted round background and
 * every other item gets a gray one. Taps on the image reach the adapter's child-click listener.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.RewardBean;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class DialogDaShangAdapter extends BaseQuickAdapter<RewardBean.DataBean, BaseViewHolder> {


    public DialogDaShangAdapter(List<RewardBean.DataBean> datas) {
        super(R.layout.adapter_dialog_dashang, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean.DataBean item) {
        ImageView iv_iamgeView = helper.getView(R.id.iv_iamgeView);
        PicassoUtil.setPiscassoLoadImage(mContext, item.getImage(), R.mipmap.ic_def, iv_iamgeView);
        helper.setText(R.id.tv_textView, item.getName());
        // getDefaultX must not be null here, or equals throws NullPointerException.
        if (item.getDefaultX().equals("1")) {
            iv_iamgeView.setBackgroundResource(R.drawable.sold_round);
        } else {
            iv_iamgeView.setBackgroundResource(R.drawable.sold_round_white_gray);
        }
        // Registers the image as a child-click target so the owner can tell which item was tapped.
        helper.addOnClickListener(R.id.iv_iamgeView);

    }
}
