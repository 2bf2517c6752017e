/*
 * Shows a bottom list of reader themes built from a list the caller passes to setData before the
 * dialog is created. Tapping a row gives the host the theme item, that row's download progress bar
 * and its position, so the host can act on the theme and show progress in that row. The close icon
 * and the default theme button report through the same DialogThemeListener and then dismiss. Views
 * are bound against the dialog in onCreateDialog and unbound in onDestroyView.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.ui.adapter.ReadBottomThemeAdapter;
import com.dordara.mofish.util.MyRVItemDecoration;

import java.util.List;

public class DialogReadTheme extends DialogFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Unbinder unbinder;

    /**
     * Set by setData and passed to the adapter at creation. Item clicks index into it by position,
     * so it must match what the adapter shows.
     */
    private List<ThemeListItemBean> themeListItemBeans;
    private ReadBottomThemeAdapter themeAdapter;

    private DialogThemeListener dialogConfirmListener;

    public static DialogReadTheme newInstance() {
        DialogReadTheme fragment = new DialogReadTheme();
        return fragment;
    }

    public DialogReadTheme() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the loading_dialog style rather than the bottom sheet style of the other reader
        // dialogs.
        Dialog dialog = new Dialog(getActivity(), R.style.loading_dialog);
        configDialog(dialog);
        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    public void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_read_theme_layout, null));
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a vertical divider drawn with the line10 shape.
        MyRVItemDecoration myRVItemDecoration = new MyRVItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        myRVItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_item_decoration_line10));
        recyclerView.addItemDecoration(myRVItemDecoration);
        themeAdapter = new ReadBottomThemeAdapter(themeListItemBeans);
        themeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dialogConfirmListener != null) {
                    // The progress bar is looked up inside the tapped row, so the host can update
                    // that row's bar directly; it is null if the row layout has no
                    // pb_download_theme.
                    ProgressBar pbDownload = view.findViewById(R.id.pb_download_theme);
                    dialogConfirmListener.clickTheme(themeListItemBeans.get(position), pbDownload, position);
                }
            }
        });
        recyclerView.setAdapter(themeAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.tv_def_theme})
    public void onClick(View view) {
        // Each action notifies the listener before dismissing, so the host sees the choice while
        // the dialog is still attached.
        switch (view.getId()) {
            case R.id.iv_close:
                if (dialogConfirmListener != null) {
                    dialogConfirmListener.clickDismiss();
                    dismiss();
                }
                break;
            case R.id.tv_def_theme:
                if (dialogConfirmListener != null) {
                    dialogConfirmListener.defTheme();
                    dismiss();
                }
                break;
            default:
        }
    }

    /**
     * Must be called before the dialog is created, because initUI builds the adapter from this
     * list only once.
     */
    public void setData(List<ThemeListItemBean> themeListItemBeans) {
        this.themeListItemBeans = themeListItemBeans;
    }

    /**
     * Returns the same list object that is held here and was passed to the adapter, not a copy.
     */
    public List<ThemeListItemBean> getThemeListItemBeans() {
        return themeListItemBeans;
    }

    public void setDialogConfirmListener(DialogThemeListener dialogConfirmListener) {
        this.dialogConfirmListener = dialogConfirmListener;
    }

    /**
     * clickTheme receives the tapped row's progress bar along with the item and its position.
     * clickDismiss comes from the close icon and defTheme comes from the default theme button.
     */
    public interface DialogThemeListener {
        void clickTheme(ThemeListItemBean themeListItemBean, ProgressBar progressBar, int position);

        void clickDismiss();

        void defTheme();
    }
}
