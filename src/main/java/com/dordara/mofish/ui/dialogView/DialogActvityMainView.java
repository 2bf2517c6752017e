/*
 * Shows a centered promotional dialog for one activity record: construction inflates the layout,
 * binds its views, hands the view to DialogUtils and loads the record's image into the bound image
 * view. Clicks on the close icon, the image and the take button each log an analytics event keyed
 * by the record's activity id. The take button then opens a web page or a book detail screen,
 * depending on the activity type, and dismisses the dialog. showDialog and disDialog check the
 * dialog's current state first, so a repeated call does nothing.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.StoreActivityBean;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;

public class DialogActvityMainView extends View {
    private Context mContext;
    private DialogUtils dialogUtils;
    private StoreActivityBean.DataBean mDataBean;

    @BindView(R.id.iv_imageView)
    ImageView ivImageView;

    public DialogActvityMainView(Context context, StoreActivityBean.DataBean dataBean) {
        super(context);
        mContext = context;
        mDataBean = dataBean;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        // Inflated with a null parent, so the layout is never attached to this View itself and
        // only appears inside the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_activity_main, null);
        ButterKnife.bind(this,view);
        dialogUtils.displayDialogOther(mContext, view, Gravity.CENTER, true, true);
        // Must run after ButterKnife.bind above, which is what fills ivImageView; R.mipmap.ic_def
        // is passed along with the record's image URL.
        GlideAppUtil.loadImage(mContext,mDataBean.getImage(),R.mipmap.ic_def,ivImageView);
    }

    @OnClick({R.id.iv_close, R.id.iv_imageView, R.id.tv_take})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Event ids append "_1" for close, "_2" for the button and "_3" for the image to
                // the activity id, so an id of "12" logs "12_1" here.
                StatService.onEvent(mContext,mDataBean.getAc_id()+"_1","关闭",1);
                disDialog();
                break;
            case R.id.iv_imageView:
                // The image click only records the event; the dialog stays open.
                StatService.onEvent(mContext,mDataBean.getAc_id()+"_3","图片",1);
                break;
            case R.id.tv_take:
                StatService.onEvent(mContext,mDataBean.getAc_id()+"_2","按钮",1);
                // getAct_type() must not be null, or equals throws; "1" opens AdvActivity with the
                // link as the "url" extra, and "2" opens book details.
                if(mDataBean.getAct_type().equals("1")){
                    Intent intent = new Intent();
                    intent.putExtra("url",mDataBean.getLink());
                    intent.setClass(mContext,AdvActivity.class);
                    mContext.startActivity(intent);
                }else if(mDataBean.getAct_type().equals("2")){
                    // Nothing opens when the article id is empty; the cast below also requires the
                    // constructor's Context to be a BaseAppActivity, or it throws
                    // ClassCastException.
                    if(!TextUtils.isEmpty(mDataBean.getArticleid())) {
                        ((BaseAppActivity)mContext).goDetilsBookAll(mDataBean.getArticleid());
                    }
                }
                // Runs for every act_type, including unknown ones, so the dialog closes even when
                // no screen was opened.
                disDialog();
                break;
        }
    }

    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

}
