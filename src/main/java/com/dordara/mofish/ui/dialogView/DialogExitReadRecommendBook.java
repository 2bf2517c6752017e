/*
 * Bottom-style DialogFragment whose state is held in fields: the recommended books, the ids put on
 * the shelf and the shelf flag for the current book. Setters may run before or after the dialog
 * exists. Each one ends in updateUi, which returns early until onCreateDialog has bound the views.
 * Once bound, it rebuilds the shelf button and every book row from the fields, and all taps are
 * forwarded to the listener.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shown when the reader is left: a few recommended books (each can be opened or put on the shelf),
 * a button to put the book being read on the shelf, "change" for another batch and "exit". Every
 * action goes to DialogExitRecommendBookListener; the host decides when to dismiss.
 */
public class DialogExitReadRecommendBook extends DialogFragment {

    /**
     * A private copy: setData copies into it, so later changes to the caller's list have no
     * effect.
     */
    private List<Book> mBooks = new ArrayList<>();
    /**
     * Ids of recommended books put on the shelf while the dialog is open (see updateData).
     */
    private Set<String> mAddedIds = new HashSet<>();
    /**
     * Drives the shelf button for the book being read and blocks further shelf requests once true.
     */
    private boolean isAddBookshelf;
    private DialogExitRecommendBookListener mListener;

    private LinearLayout llBooks;
    private TextView tvAddBookshelf;

    /**
     * Nothing goes into arguments; data and listener come through the setters.
     */
    public static DialogExitReadRecommendBook newInstance() {
        return new DialogExitReadRecommendBook();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_exit_read_recommend_book_layout, null);
        dialog.setContentView(view);
        // Touches outside do not close the dialog; only the buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);

        llBooks = view.findViewById(R.id.ll_books);
        tvAddBookshelf = view.findViewById(R.id.tv_add_bookshelf);
        tvAddBookshelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the book is on the shelf the button does nothing more.
                if (!isAddBookshelf && mListener != null) {
                    mListener.addReadBookToBookShelf();
                }
            }
        });
        view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, exit falls back to closing the dialog itself.
                if (mListener != null) {
                    mListener.exitRead();
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The dialog does not change rows itself; they change only when the host calls
                    // setData.
                    mListener.changeBooks();
                }
            }
        });
        // Draws whatever was set before the dialog was built.
        updateUi();
        return dialog;
    }

    public void setRecommendBookListener(DialogExitRecommendBookListener listener) {
        this.mListener = listener;
    }

    /**
     * Whether the book being read is already on the shelf. Call updateUi to show a change made
     * while the dialog is open.
     */
    public void isAddBookshelf(boolean isAddBookshelf) {
        this.isAddBookshelf = isAddBookshelf;
    }

    /**
     * Replaces the recommended books; shown at once if the dialog is already built.
     */
    public void setData(List<Book> books) {
        // Clears, then copies; a null list leaves no books, so no rows are drawn.
        mBooks.clear();
        if (books != null) {
            mBooks.addAll(books);
        }
        updateUi();
    }

    /**
     * Marks the recommended book with this id as put on the shelf.
     */
    public void updateData(String bookId) {
        // An empty id is not recorded, but the UI is still redrawn.
        if (!TextUtils.isEmpty(bookId)) {
            mAddedIds.add(bookId);
        }
        updateUi();
    }

    /**
     * Redraws the shelf button and the book rows from the current state. Before the dialog is
     * built this does nothing; onCreateDialog draws the state then.
     */
    public void updateUi() {
        // The views exist only after onCreateDialog, so earlier calls just update state.
        if (tvAddBookshelf == null || llBooks == null) {
            return;
        }
        // The selected state lets the layout's selector style show "already on shelf".
        tvAddBookshelf.setSelected(isAddBookshelf);
        tvAddBookshelf.setText(isAddBookshelf ? R.string.in_bookshelf : R.string.add_bookshelf);

        // Every call rebuilds all rows from scratch, so the row count always matches mBooks.
        llBooks.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(llBooks.getContext());
        for (final Book book : mBooks) {
            View item = inflater.inflate(R.layout.adapter_exit_read_recommend_book_item, llBooks, false);
            ImageView ivCover = item.findViewById(R.id.iv_cover);
            TextView tvName = item.findViewById(R.id.tv_name);
            TextView tvAdd = item.findViewById(R.id.tv_add);
            // The id is turned into a String so it compares with the strings in mAddedIds; an id
            // of 123 becomes "123".
            final String articleId = String.valueOf(book.getArticleid());
            GlideAppUtil.loadRoundCornerImg(llBooks.getContext(), book.getImagefname(), ivCover, 5);
            tvName.setText(book.getTitle());

            // A row counts as added if it was marked locally or the book says is_collect "1". For
            // example, updateData("123") marks book 123 even when its is_collect is "0".
            final boolean added = mAddedIds.contains(articleId) || "1".equals(book.getIs_collect());
            tvAdd.setSelected(added);
            tvAdd.setText(added ? R.string.in_bookshelf : R.string.add_bookshelf);
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `added` is captured when the row is drawn; after updateData the row is
                    // redrawn, so its listener then ignores taps.
                    if (!added && mListener != null) {
                        mListener.recommendBookAddBookShelf(articleId);
                    }
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Tapping anywhere else on the row opens the book, whether or not it is on
                        // the shelf.
                        mListener.onClickBook(articleId);
                    }
                }
            });
            llBooks.addView(item);
        }
    }

    public interface DialogExitRecommendBookListener {
        /**
         * Put the recommended book with this id on the shelf.
         */
        void recommendBookAddBookShelf(String bookId);

        /**
         * Put the book being read on the shelf.
         */
        void addReadBookToBookShelf();

        /**
         * The dialog does not dismiss itself when a listener handles this.
         */
        void exitRead();

        /**
         * Load another batch of recommendations (the host calls setData with it).
         */
        void changeBooks();

        /**
         * Called with the same string id used for the shelf request.
         */
        void onClickBook(String articleId);
    }
}
