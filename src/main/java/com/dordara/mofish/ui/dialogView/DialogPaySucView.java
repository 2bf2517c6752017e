/*
 * Shows a centered payment-result pop-up. The constructor inflates the layout, binds two text
 * lines and both buttons, and fills the lines from the gold and coupon amounts. Either button
 * dismisses the pop-up and then calls the ICloseDialog listener, if one was set, so callers can
 * react once it is gone. isShowing lets a caller check the state first.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.util.DialogUtils;

public class DialogPaySucView extends View {
    private Context mContext;
    private DialogUtils dialogUtils;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    /**
     * Optional. It stays null until setCloseDialogListener is called, and the click handler checks
     * for null.
     */
    private ICloseDialog iCloseDialog;


    public DialogPaySucView(Context context, String gold, String bookQuan) {
        super(context);
        this.mContext = context;
        init(gold, bookQuan);
    }


    private void init(String gold, String bookQuan) {
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_suc_layout, null);
        ButterKnife.bind(this, view);
        dialogUtils.displayDialogOther(mContext, view, Gravity.CENTER, true, false);

        // With gold "100" the line reads the prefix, then 100, then the gold_name string. An empty
        // or null amount leaves the layout's text in place.
        if (!TextUtils.isEmpty(gold)) {
            tv1.setText("获得" + gold + MyApp.appContext.getString(R.string.gold_name));
        }
        if (!TextUtils.isEmpty(bookQuan)) {
            // Unlike the first line, the amount comes first, with no prefix.
            tv2.setText(bookQuan + MyApp.appContext.getString(R.string.book_coupon));
        }
    }


    @OnClick({R.id.iv_ensure, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ensure:
            case R.id.iv_close:
                // Dismiss runs before the callback, so the listener sees the pop-up already
                // closed.
                disDialog();
                if (iCloseDialog != null) {
                    iCloseDialog.closeDialog();
                }
                break;
        }
    }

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

    /**
     * Returns false when dialogUtils was never created, as well as when the pop-up is hidden.
     */
    public boolean isShowing(){
        if (dialogUtils != null) {
            if (dialogUtils.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public void setCloseDialogListener(ICloseDialog iCloseDialog) {
        this.iCloseDialog = iCloseDialog;
    }

    public interface ICloseDialog {
        void closeDialog();
    }
}
