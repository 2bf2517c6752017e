/*
 * Shows a centered pop-up for a book promotion. The constructor inflates the layout, binds its
 * views, hands the layout to a DialogUtils instance and loads the bean's image; showDialog then
 * puts the pop-up on screen. Each of the two click targets logs a StatService event. The save
 * target also opens the book through the hosting activity, and both targets then dismiss the
 * pop-up.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.StoreActivityBean;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;

public class DialogNewBookView extends View {
    private Context mContext;
    private DialogUtils dialogUtils;
    /**
     * Filled by ButterKnife.bind in init from the inflated layout, not from this View's own
     * children.
     */
    @BindView(R.id.iv_imageView)
    ImageView ivImageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private StoreActivityBean.DataBean mDataBean;


    public DialogNewBookView(Context context, StoreActivityBean.DataBean dataBean) {
        super(context);
        this.mContext = context;
        this.mDataBean = dataBean;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_news_book, null);
        // Binding fills ivImageView and wires both click targets; it must run before the image
        // load below, which writes into ivImageView.
        ButterKnife.bind(this, view);
        dialogUtils.displayDialogOther(mContext, view, Gravity.CENTER, true, true);

        // With a null bean the pop-up still shows, using the layout's own image.
        if (mDataBean != null){
            GlideAppUtil.loadImage(mContext,mDataBean.getImage(),R.mipmap.ic_def,ivImageView);
        }

    }

    @OnClick({R.id.tv_save, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                StatService.onEvent(mContext, "0005", "限免，新书速递活动弹框- 关闭按钮", 1);

                disDialog();
                break;
            case R.id.tv_save:
                StatService.onEvent(mContext, "0004", "限免，新书速递活动弹框", 1);

                // The context must be a BaseAppActivity or the cast throws ClassCastException.
                // With an empty article id nothing opens, but the pop-up still closes.
                if (mDataBean != null && !TextUtils.isEmpty(mDataBean.getArticleid())) {
                    ((BaseAppActivity) mContext).goDetilsBookAll(mDataBean.getArticleid());
                }
                disDialog();
                break;
        }
    }

    /**
     * The guards make repeat calls harmless: a second show does nothing while the pop-up is up,
     * and dismissing a closed pop-up does nothing.
     */
    public void showDialog() {
        if (dialogUtils != null) {
            if (!dialogUtils.isShowing()) {
                dialogUtils.showDialog();
            }
        }
    }

    public void disDialog() {
        if (dialogUtils != null) {
            if (dialogUtils.isShowing()) {
                dialogUtils.dismissDialog();
            }
        }
    }
}
