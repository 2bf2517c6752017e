/*
 * Shows a bottom sheet over the reader with the current book's cover, title and author, plus three
 * actions: add a bookmark, open all comments, or cancel. The caller passes the book to setBookInfo
 * before the dialog is created, because onCreateDialog fills the views from it only once. The
 * bookmark itself is not added here; an event is posted on the default EventBus and the dialog
 * closes. Views are bound against the dialog's content in onCreateDialog and released in
 * onDestroyView.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.noober.background.view.BLLinearLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.EvenBeanAddBookmarks;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.util.glide.GlideAppUtil;

import org.greenrobot.eventbus.EventBus;

public class DialogReadMore extends DialogFragment {

    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.rl_reader_book_info)
    RelativeLayout rlReaderBookInfo;
    @BindView(R.id.tv_add_bookmarks)
    TextView tvAddBookmarks;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.ll_reader_tag_comments)
    LinearLayout llReaderTagComments;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rl_root)
    BLLinearLayout rlRoot;
    private Unbinder unbinder;

    /**
     * Null until setBookInfo runs. While it is null, the book views keep what the layout defines
     * and the comments action does nothing.
     */
    private BookInfoBean bookInfo;

    public static DialogReadMore newInstance() {
        DialogReadMore fragment = new DialogReadMore();
        return fragment;
    }

    public DialogReadMore() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        configDialog(dialog);
        // Binding must follow configDialog, because the views only exist once the content view is
        // set. initUI then relies on the bound fields.
        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    private void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_read_more_layout, null));
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Hides the navigation bar with sticky immersive mode, so it stays hidden while the sheet
        // is open and a swipe only shows it briefly.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void initUI() {
        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        // Stretches the root to the full app screen width so the sheet spans edge to edge whatever
        // width the window style gives it.
        layoutParams.width = ScreenUtils.getAppScreenWidth();
        rlRoot.setLayoutParams(layoutParams);
        if (bookInfo != null) {
            GlideAppUtil.loadRoundCornerImg(getContext(), bookInfo.getImagefname(), ivBookCover, 20);
            tvBookName.setText(bookInfo.getTitle());
            tvBookAuthor.setText(bookInfo.getAuthor());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_add_bookmarks, R.id.tv_comments, R.id.tv_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_bookmarks:
                // Subscribers to EvenBeanAddBookmarks do the actual bookmarking; this dialog only
                // signals and closes.
                EventBus.getDefault().post(new EvenBeanAddBookmarks());
                dismiss();
                break;
            case R.id.tv_comments:
                if (bookInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AllCommentActivity.class);
                    // The article id travels under the "bookid" extra key, so the receiving screen
                    // must read that same key.
                    intent.putExtra("bookid", bookInfo.getArticleid());
                    startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            default:
        }
    }

    /**
     * Call this before the dialog is shown. A later call changes which book the comments action
     * opens, but not the cover, title and author already filled in.
     */
    public void setBookInfo(BookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }
}
