/*
 * Binds each monthly gift entry into adapter_month_gift_layout through BaseQuickAdapter's convert
 * callback, which runs for every row as it is bound. The entry's status sets the receive button's
 * selected state and label. The allowance fills an optional count badge. The first two content
 * entries fill two slots, each with an image, a title and a description. Only tv_receive is
 * registered as a clickable child, so the hosting screen handles claiming through the adapter's
 * child-click listener.
 */
package com.dordara.mofish.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.MonthGiftBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class MonthGifeAdapter extends BaseQuickAdapter<MonthGiftBean.ItemListOneBean, BaseViewHolder> {
    public MonthGifeAdapter(@Nullable List<MonthGiftBean.ItemListOneBean> data) {
        // Every row inflates this same layout; the adapter has no view-type switching.
        super(R.layout.adapter_month_gift_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthGiftBean.ItemListOneBean item) {
        // Registering the child click sends taps on the receive label to the adapter's child-click
        // listener with the row's position, separate from any whole-row click.
        helper.addOnClickListener(R.id.tv_receive);

        RelativeLayout rl_1 = helper.getView(R.id.rl1);
        RelativeLayout rl2 = helper.getView(R.id.rl2);
        ImageView iv_1 = helper.getView(R.id.iv1);
        ImageView iv_2 = helper.getView(R.id.iv2);
        TextView tv_title1 = helper.getView(R.id.tv_title1);
        TextView tv_title2 = helper.getView(R.id.tv_title2);
        TextView tv_desc1 = helper.getView(R.id.tv_desc1);
        TextView tv_desc2 = helper.getView(R.id.tv_desc2);

        TextView tv_recieve = helper.getView(R.id.tv_receive);
        RelativeLayout rl_recieve = helper.getView(R.id.rl_receive);

        TextView tv_num = helper.getView(R.id.tv_num);

        Log.i("month_ad", "update_adapter");
        // Status "1" shows the already-received label and status "2" is the claimable state,
        // unselected with the click-to-receive label. Any other value shows the sent-out label in
        // the selected look. getStatus() must not return null, since equals is called on it.
        if (item.getStatus().equals("1")) {
            rl_recieve.setSelected(true);
            tv_recieve.setText(mContext.getString(R.string.already_recieve));
        }else if (item.getStatus().equals("2")){
            rl_recieve.setSelected(false);
            tv_recieve.setText(mContext.getString(R.string.click_recieve));
        }else {
            rl_recieve.setSelected(true);
            tv_recieve.setText(mContext.getString(R.string.send_finish));
        }
        // A null or empty allowance hides the badge. Otherwise it is set back to VISIBLE, because
        // a recycled row may have hidden it.
        if (TextUtils.isEmpty(item.getAllowance())){
            tv_num.setVisibility(View.GONE);
        }else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(item.getAllowance());
        }
        // Content is read only when the list has at least one entry; entries past the second are
        // never shown.
        if (item.getContent() != null && !item.getContent().isEmpty()){
            MonthGiftBean.ItemListOneBean.ContentBean contentBean1 = item.getContent().get(0);
            GlideAppUtil.loadCenterCropImg(mContext, contentBean1.getIcon(), iv_1);
            tv_title1.setText(contentBean1.getName());
            if (!TextUtils.isEmpty(contentBean1.getDesc())){
                tv_desc1.setVisibility(View.VISIBLE);
                tv_desc1.setText(contentBean1.getDesc());
            }else {
                tv_desc1.setVisibility(View.GONE);
            }

            // With exactly one entry the second slot is hidden. With two or more, index 1 fills it
            // and the slot is made visible again, since a recycled row may have hidden it.
            if (item.getContent().size() == 1){
                rl2.setVisibility(View.GONE);
            }else {
                rl2.setVisibility(View.VISIBLE);
                MonthGiftBean.ItemListOneBean.ContentBean contentBean2 = item.getContent().get(1);
                GlideAppUtil.loadCenterCropImg(mContext, contentBean2.getIcon(), iv_2);
                tv_title2.setText(contentBean2.getName());
                if (!TextUtils.isEmpty(contentBean2.getDesc())){
                    tv_desc2.setVisibility(View.VISIBLE);
                    tv_desc2.setText(contentBean2.getDesc());
                }else {
                    tv_desc2.setVisibility(View.GONE);
                }
            }
        }
    }
}
