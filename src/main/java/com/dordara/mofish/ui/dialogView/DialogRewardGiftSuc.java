/*
 * Shows a centered reward-success dialog that displays the gift image and reward value from a
 * RewardGiftResultBean and offers links to the reward ranking and evaluation list through a
 * listener. Callers create it with newInstance and must call setData before the dialog is created,
 * because onCreateDialog inflates the layout, binds the views with ButterKnife and fills them in
 * one pass. A background view is switched to selected after layout and set GONE 2.5 seconds later.
 * The views stay bound until onDestroyView releases them.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SpanUtils;
import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.RewardGiftResultBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

/**
 * 打赏成功弹框
 */
public class DialogRewardGiftSuc extends DialogFragment {

    /**
     * Background animation view: it is set selected once the view is laid out, and hidden by the
     * delayed task in initUI.
     */
    @BindView(R.id.iv_bg_anim)
    ImageView iv_bg_anim;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_evluation)
    TextView tvEvluation;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_reward_num)
    TextView tvRewardNum;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rl_content)
    BLRelativeLayout rlContent;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * May stay null, in which case rank and evaluation clicks do nothing.
     */
    private DialogRewardGiftSucListener listener;

    /**
     * Read only once, in initUI; if it is null there, the gift image, reward text and evaluation
     * link are left unset.
     */
    private RewardGiftResultBean giftResultBean;

    /**
     * Returned by ButterKnife.bind in onCreateDialog and released in onDestroyView.
     */
    private Unbinder unbinder;

    public static DialogRewardGiftSuc newInstance() {
        return new DialogRewardGiftSuc();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // The content view must be set before binding, because ButterKnife looks up the views
        // inside the dialog.
        configDialog(dialog);
        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, the view is re-selected on the next message-queue
            // pass.
            iv_bg_anim.post(new Runnable() {
                @Override
                public void run() {
                    iv_bg_anim.setSelected(true);
                }
            });
        }
    }

    private void configDialog(Dialog dialog) {
        // The title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_reward_gift_suc_layout, null));
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Hides the navigation bar in sticky immersive mode and lets the layout extend under the
        // system bars.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void initUI() {
        // Posted so the selected state is applied after the dialog's views are attached.
        iv_bg_anim.post(new Runnable() {
            @Override
            public void run() {
                iv_bg_anim.setSelected(true);
            }
        });

        // Runs 2500 ms after creation and hides the background only while the fragment still has
        // an activity and is not hidden.
        iv1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !isHidden()) {
                    iv_bg_anim.setVisibility(View.GONE);
                }
            }
        }, 2500);

        if (giftResultBean != null) {
            GlideAppUtil.loadImage(getContext(), giftResultBean.getImg(), 0, ivGift);
            // Example: a reward value of 5 shows as "打赏值+5".
            tvRewardNum.setText("打赏值+" + giftResultBean.getReward_value());
            // Makes tvEvluation an underlined "点击查看>" link in main_color whose click forwards to
            // toEvaluteList.
            SpanUtils.with(tvEvluation)
                    .append("点击查看>")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.main_color))
                    .setUnderline()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (listener != null) {
                                listener.toEvaluteList();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // super.updateDrawState applies the default link color, so main_color
                            // is set again afterwards to keep the link in the app's color.
                            ds.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
                        }
                    })
                    .create();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and removes their click listeners; a second unbind on the same
        // binding throws.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_reward_num, R.id.tv_reward_rank, R.id.iv_close, R.id.tv_close})
    public void onClick(View view) {
        // Both close ids dismiss the dialog and the rank id forwards to the listener; any other
        // bound id falls through with no action.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_reward_rank:
                if (listener != null) {
                    listener.toRewardRankList();
                }
                break;
        }
    }

    public void setData(RewardGiftResultBean giftResultBean) {
        // Only takes effect if called before the dialog is created; later calls do not refresh the
        // views.
        this.giftResultBean = giftResultBean;
    }


    /**
     * 设置回调监听
     */
    public void setDialogRewardGiftListener(DialogRewardGiftSucListener listener) {
        // The listener is read at click time, so it can be set or replaced any time before a
        // click.
        this.listener = listener;
    }

    /**
     * Implemented by the host to handle navigation; both methods are called from click handlers on
     * the UI thread.
     */
    public interface DialogRewardGiftSucListener {
        /**
         * 跳转到打赏排行榜
         */
        void toRewardRankList();

        /**
         * 跳转到评价列表
         */
        void toEvaluteList();
    }
}
