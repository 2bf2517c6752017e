/*
 * Shows a centred recommendation dialog for one book described by a DialogInfoBean.AlertInfoBean:
 * cover, title, author, up to three keyword tags and a description. setAlertInfoBean has to be
 * called before the dialog is created, because onCreateDialog binds the views with ButterKnife and
 * fills them once through initUI. Read and add-to-shelf taps go to an IClickLis together with the
 * bean. The close icon dismisses the dialog and reports a close event. show is overridden to add
 * the fragment with a commit that tolerates state loss.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.DialogInfoBean;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class DialogNewBookRecommend extends DialogFragment {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_addbookshelf)
    TextView tvAddbookshelf;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private Unbinder unbinder;

    /**
     * Optional. When it is null, read and add-to-shelf taps do nothing, and in no case do those
     * taps close the dialog.
     */
    private IClickLis iCloseLis;
    /**
     * Read by initUI when the dialog is created and by onClick at tap time. When null, the layout
     * defaults stay and no listener is called.
     */
    private DialogInfoBean.AlertInfoBean alertInfoBean;

    public static DialogNewBookRecommend newInstance() {
        return new DialogNewBookRecommend();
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
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_new_book_recommend_layout, null));
        // Outside taps do not cancel this dialog, so it stays until the close icon, a back press
        // or a dismiss from the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    private void initUI() {
        if (alertInfoBean != null) {
            GlideAppUtil.loadRoundCornerImg(getContext(), alertInfoBean.getImagefname(), ivCover, 15);
            tvName.setText(alertInfoBean.getTitle());
            tvAuthor.setText(alertInfoBean.getAuthor());
            // Removes any children the layout itself puts in the tag row before the keyword tags
            // are added.
            llTags.removeAllViews();
            List<String> keyword = alertInfoBean.getKeyword();
            if (keyword != null) {
                // Caps the tags at three. For example, keywords [a, b, c, d] give tags a, b and c,
                // and an empty list gives none.
                final int count = Math.min(keyword.size(), 3);
                for (int i = 0; i < count; i++) {
                    String str = keyword.get(i);
                    TextView tv = new TextView(getContext());
                    tv.setText(str);
                    tv.setTextSize(10);
                    tv.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(14));
                    tv.setLayoutParams(layoutParams);
                    // Setting margins after setLayoutParams still takes effect, because the view
                    // keeps this same params object and reads it at layout time.
                    layoutParams.setMargins(0, 0, SizeUtils.dp2px(10), 0);
                    tv.setPadding(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
                    tv.setBackgroundResource(R.drawable.shape_rank_tag_f2);
                    llTags.addView(tv);
                }
            }
            tvDesc.setText(alertInfoBean.getDescription());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_read, R.id.tv_addbookshelf, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {

            // The dialog is not dismissed here; the listener receives the bean and decides what
            // follows.
            case R.id.tv_read:
                if (iCloseLis != null && alertInfoBean != null) {
                    iCloseLis.clickRead(alertInfoBean);
                }
                break;

            case R.id.tv_addbookshelf:
                if (iCloseLis != null && alertInfoBean != null) {
                    iCloseLis.clickAddbookshelf(alertInfoBean);
                }
                break;

            case R.id.iv_close:
                // Dismisses first and then reports. The map always carries item_type, and it
                // carries book_id only when a bean is set.
                dismiss();

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "rec_close");
                if (alertInfoBean != null) {
                    map.put("book_id", alertInfoBean.getArticleid());
                }
                ReportPointUtils.umPoint("activity_alert", map);
                break;
        }
    }

    public void setCloseLis(IClickLis iCloseLis) {
        this.iCloseLis = iCloseLis;
    }

    public void setAlertInfoBean(DialogInfoBean.AlertInfoBean alertInfoBean) {
        this.alertInfoBean = alertInfoBean;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Sets DialogFragment's private mDismissed and mShownByMe by reflection, the same state
        // the standard show sets before adding the fragment. If either field is missing or not
        // accessible, the error is only printed and showing continues.
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss does not throw when called after the host has saved its state,
        // unlike commit. The added dialog can then be lost if that saved state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Both callbacks receive the bean given to setAlertInfoBean. They are called only while that
     * bean is not null.
     */
    public interface IClickLis {
        void clickRead(DialogInfoBean.AlertInfoBean alertInfoBean);

        void clickAddbookshelf(DialogInfoBean.AlertInfoBean alertInfoBean);
    }
}
