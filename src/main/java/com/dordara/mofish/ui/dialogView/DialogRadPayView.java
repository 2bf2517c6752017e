/*
 * Shows a bottom payment-method picker with two tappable rows, each paired with an indicator image
 * that shows either the selected or the normal drawable. Construction inflates dialog_read_pay,
 * sets the starting selection from type, wires the row clicks and hands the layout to DialogUtils.
 * After that, showDialog and disDialog only toggle that prebuilt dialog. A row tap calls the
 * registered listener and then swaps the two indicators. setDialogRadPayListener has to be called
 * before the first tap because the click handlers call payListener directly.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dordara.mofish.R;
import com.dordara.mofish.util.DialogUtils;

public class DialogRadPayView extends View {

    private Context context;
    private DialogUtils dialogUtils;
    /**
     * Read only once, inside init, so changing it after construction does not change the starting
     * indicator.
     */
    private String type;
    private dialogradPayListener payListener;

    /**
     * type picks the starting selection: "wechat" marks the first indicator, any other value marks
     * the second. A null type also marks the second.
     */
    public DialogRadPayView(Context context, String type) {
        super(context);
        this.context=context;
        this.type=type;
        init();
    }

    /**
     * The layout-inflation constructors never assign type, so the dialog they build always starts
     * with the second indicator marked.
     */
    public DialogRadPayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogRadPayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        // The inflated tree has no parent and is used directly as the dialog content.
        View view = View.inflate(context, R.layout.dialog_read_pay,  null);
        RelativeLayout rl_wx = (RelativeLayout) view.findViewById(R.id.rl_wx);
        RelativeLayout rl_zfb = (RelativeLayout) view.findViewById(R.id.rl_zfb);
        final ImageView  guide_cartoon_ib = (ImageView) view.findViewById(R.id.guide_cartoon_ib);
        final ImageView  guide_cartoon_ib1 = (ImageView) view.findViewById(R.id.guide_cartoon_ib1);
        if("wechat".equals(type)){
            guide_cartoon_ib.setBackgroundResource(R.mipmap.btn_choose1_sel);
            guide_cartoon_ib1.setBackgroundResource(R.mipmap.button_choose1_normal);
        }else {
            guide_cartoon_ib.setBackgroundResource(R.mipmap.button_choose1_normal);
            guide_cartoon_ib1.setBackgroundResource(R.mipmap.btn_choose1_sel);

        }


        // The listener is notified first, then the first indicator is drawn as selected and the
        // second as normal.
        rl_wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payListener.setWeXinListener();
                guide_cartoon_ib.setBackgroundResource(R.mipmap.btn_choose1_sel);
                guide_cartoon_ib1.setBackgroundResource(R.mipmap.button_choose1_normal);
            }
        });
        // Mirror of the first row: notify through setZhifuBaoListener, then mark the second
        // indicator.
        rl_zfb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payListener.setZhifuBaoListener();
                guide_cartoon_ib.setBackgroundResource(R.mipmap.button_choose1_normal);
                guide_cartoon_ib1.setBackgroundResource(R.mipmap.btn_choose1_sel);
            }
        });
        // The dialog is built here, during construction, so the view hierarchy and click handlers
        // already exist before showDialog is called.
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }
    public void showDialog() {
        // The isShowing check makes repeated calls harmless while the dialog is already visible.
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    /**
     * Callback contract with one method per row, invoked on every tap of that row.
     */
    public interface dialogradPayListener {
        void setWeXinListener();
        void setZhifuBaoListener();
    }


    public void setDialogRadPayListener(dialogradPayListener payListener) {
        this.payListener=payListener;
    }

}
