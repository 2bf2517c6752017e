/*
 * Shows a centred result dialog that lists up to two awards from a LotterySucBean. onCreateDialog
 * builds the dialog, inflates its layout, binds the annotated fields with ButterKnife and fills
 * the award rows. Because the rows are filled there, setData has to be called before the dialog is
 * created, or no rows are filled. Either close control dismisses the dialog, and onDestroyView
 * releases the bindings.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.LotterySucBean;
import com.dordara.mofish.models.bean.MonthGiftBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class DialogLotterySuc extends DialogFragment {


    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rl_content)
    BLRelativeLayout rlContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    
    /**
     * Assigned by ButterKnife.bind in onCreateDialog and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Read only once, by initUI during onCreateDialog. A setData call after that does not refresh
     * rows already shown.
     */
    private LotterySucBean giftResultBean;

    public static DialogLotterySuc newInstance() {
        return new DialogLotterySuc();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        configDialog(dialog);
        // bind fragment with butterknife
        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    // dialog config
    private void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_lottery_suc_layout, null));
        // Unlike the book recommendation dialog, a tap outside closes this one.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // These flags let the window lay out under the system bars and keep the navigation bar
        // hidden. Immersive sticky lets the bar reappear briefly on a swipe and hide again.
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_close, R.id.iv_close})
    public void onClick(View view) {
        // Both close controls share one path; any other id falls through with no effect.
        switch (view.getId()) {

            case R.id.tv_close:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


    public void setData(LotterySucBean giftResultBean){
        this.giftResultBean = giftResultBean;
    }

    private void initUI() {
        // One row an award, at most two; a row without an award stays hidden.
        if (giftResultBean != null) {
            List<MonthGiftBean.ItemListTwoBean> awards = giftResultBean.getAward_list();
            if (awards.size() > 0) showAward(rl1, iv1, tvTitle1, awards.get(0));
            if (awards.size() > 1) showAward(rl2, iv2, tvTitle2, awards.get(1));
        }
    }

    /**
     * Makes the row visible before filling it. Only the name and icon are set, and the row's
     * description view keeps the layout's text.
     */
    private void showAward(RelativeLayout row, ImageView icon, TextView title, MonthGiftBean.ItemListTwoBean award) {
        row.setVisibility(View.VISIBLE);
        title.setText(award.getName());
        GlideAppUtil.loadCenterCropAndRoundCornerImg(getContext(), award.getIcon(), icon, 50, 0);
    }

}
