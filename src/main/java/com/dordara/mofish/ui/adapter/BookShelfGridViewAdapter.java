/*
 * Backs a RecyclerView bookshelf grid in which each position of allList is either a section header
 * or a book cell. bounData flattens a map of book groups into allList. getItemViewType picks the
 * holder type from each book's title, and onCreateViewHolder inflates the matching layout. Each
 * holder's setData reads allList by position and forwards clicks to the listener given to
 * setBookShelfGridView. Book cells may run a countdown, kept per view in leftTimeMap so that a
 * recycled view's old timer can be cancelled. Nothing shows until bounData is called, since
 * allList starts empty.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.view.SingLeLineZoomTextView;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.TextViewTimeCountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("WrongConstant")
public class BookShelfGridViewAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType. onCreateViewHolder builds a header only for TITLE
     * and a book cell for any other value.
     */
    public static final int TITLE = 0x00000063;
    public static final int CONTENT = 0x00000064;
    /**
     * One countdown per TextView, so when a holder is rebound, the timer started for its previous
     * book can be found and cancelled.
     */
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<TextView, TextViewTimeCountUtil>();
    private Context context;
    /**
     * Last map given to bounData, keyed by group. The header holder reads group 0 to decide
     * whether position 0 shows a header.
     */
    private Map<Integer, List<Book>> listMap;
    /**
     * Flat list behind every position: group 0 first, then the other groups in the map's iteration
     * order. It is public, so outside code that changes it must notify the adapter itself.
     */
    public List<Book> allList = new ArrayList<>();
    private BookShelfGridView bookShelfGridViewListener;
    private final int bookGrideItemWid;

    public BookShelfGridViewAdapter(Context context) {
        this.context = context;
        // Cell width for three columns after taking 20dp twice and 25dp twice off the screen
        // width. For example, a 1080px screen at density 3 gives (1080 - 120 - 150) / 3 = 270px.
        // The width is fixed here, so a later change in screen width is not applied.
        bookGrideItemWid = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(20 * 2) - SizeUtils.dp2px(25 * 2)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            return new BookShlefGridTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_shelf_title, null));
        } else {
            return new BookShelfGridViewHolder(LayoutInflater.from(context).inflate(R.layout.book_self_gridview_item, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TITLE) {
            ((BookShlefGridTitleViewHolder) holder).setData(position);
        } else {
            BookShelfGridViewHolder myHolder = (BookShelfGridViewHolder) holder;
            myHolder.setData(position);
        }
    }

    public void setBookShelfGridView(BookShelfGridView bookShelfGridViewListener) {
        this.bookShelfGridViewListener = bookShelfGridViewListener;
    }

    /**
     * A book with an empty or null title becomes a section header, and any titled book becomes a
     * cell. The "title" placeholder added by bounData therefore renders as a cell.
     */
    @Override
    public int getItemViewType(int position) {
        if (allList.size() > 0) {
            if (TextUtils.isEmpty(allList.get(position).getTitle())) {
                return TITLE;
            } else {
                return CONTENT;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return allList.size();
    }

    class BookShelfGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_book_photo)
        ImageView ivBookPhoto;
        @BindView(R.id.checkbox_manager)
        CheckBox checkboxManager;
        @BindView(R.id.singlineTextView)
        SingLeLineZoomTextView downTime;
        @BindView(R.id.view_dark)
        View viewDark;
        @BindView(R.id.rl_book_photo)
        RelativeLayout rlBookPhoto;
        @BindView(R.id.tv_book_name)
        TextView tvBookName;
        @BindView(R.id.iv_bookStatus)
        ImageView ivBookStatus;
        @BindView(R.id.ll)
        LinearLayout llRoot;
        @BindView(R.id.rl_book_cover)
        CardView rl_book_cover;
        @BindView(R.id.cardview_book_cover)
        CardView cardview_book_cover;

        public BookShelfGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every bind resets the layout params, cover visibility, text and listeners, because
         * holders are reused for other books.
         */
        public void setData(int position) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bookGrideItemWid, ViewGroup.LayoutParams.WRAP_CONTENT);
            llRoot.setLayoutParams(layoutParams);
            Book book = allList.get(position);
            // An articleid of 0 shows only the alternate cover, with an empty name and a hidden
            // checkbox and status icon.
            if (book.getArticleid() != 0) {
                rl_book_cover.setVisibility(View.VISIBLE);
                cardview_book_cover.setVisibility(View.GONE);
                initTimeText(book, downTime);
                // Local books take their cover from the ACache bitmap under "coverBitmap_" plus
                // the id, e.g. "coverBitmap_42" for id 42. Other books load imagefname through
                // PicassoUtil, with ic_def as the fallback.
                if (book.isLoacl()) {
                    checkboxManager.setVisibility(View.GONE);
                    tvBookName.setText(book.getTitle());
                    // For epub files, the cached bitmap is set even if it is null. For other local
                    // files, a missing bitmap falls back to wifibg_small.
                    if (book.getLocalFile().getAbsolutePath().endsWith("epub") || book.getLocalFile().getAbsolutePath().endsWith("EPUB")) {
                        ivBookPhoto.setImageBitmap(ACache.get(context).getAsBitmap("coverBitmap_" + book.getArticleid()));
                    } else if (ACache.get(context).getAsBitmap("coverBitmap_" + book.getArticleid()) != null) {
                        ivBookPhoto.setImageBitmap(ACache.get(context).getAsBitmap("coverBitmap_" + book.getArticleid()));
                    } else {
                        ivBookPhoto.setImageResource(R.mipmap.wifibg_small);
                    }
                } else {
                    PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.ic_def, ivBookPhoto);
                }
                // The status icon shows only for status "2" or "3". getBookStatus must not return
                // null here.
                if (book.getBookStatus().equals("2") || book.getBookStatus().equals("3")) {
                    ivBookStatus.setVisibility(View.VISIBLE);
                } else {
                    ivBookStatus.setVisibility(View.GONE);
                }
                tvBookName.setText(book.getTitle());
                // Listeners are replaced on each bind and capture this bind's book, so a tap
                // reports the book currently shown. The listener field is read at tap time, so a
                // listener set after binding still gets the taps.
                rlBookPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bookShelfGridViewListener != null) {
                            bookShelfGridViewListener.onItemClick(book, view);
                        }

                    }
                });
                rlBookPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (bookShelfGridViewListener != null) {
                            bookShelfGridViewListener.onItemLongClick(book, view);
                        }
                        return true;
                    }
                });
            } else {
                rl_book_cover.setVisibility(View.GONE);
                cardview_book_cover.setVisibility(View.VISIBLE);
                cardview_book_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bookShelfGridViewListener != null) {
                            bookShelfGridViewListener.onItemClick(book, view);
                        }
                    }
                });
                tvBookName.setText("");
                checkboxManager.setVisibility(View.GONE);
                ivBookStatus.setVisibility(View.GONE);
            }

        }

        /**
         * Shows either a countdown or an update note in downTime. Any timer already attached to
         * this view is cancelled first, so a recycled view does not keep its previous book's
         * timer.
         */
        private void initTimeText(Book book, SingLeLineZoomTextView downTime) {
            TextViewTimeCountUtil textViewTimeCountUtil = leftTimeMap.get(downTime);
            if (textViewTimeCountUtil != null) {
                textViewTimeCountUtil.cancel();
            }
            if (book.getExpiration_time() != 0) {
                downTime.setVisibility(View.VISIBLE);
                // A non-zero AppBean.time takes priority over the book's own expiration and is
                // passed as it is. expiration_time is multiplied by 1000, so 3600 becomes
                // 3,600,000. Both timers use an interval of 1000.
                if (AppBean.time != 0) {
                    TextViewTimeCountUtil TimeCount = new TextViewTimeCountUtil(AppBean.time, 1000, downTime, "shujia");
                    TimeCount.start();
                    // A negative value still creates and starts a timer. It is cancelled at once
                    // but still stored, and the next bind cancels it again.
                    if (AppBean.time <= 0) {
                        TimeCount.cancel();
                    }
                    leftTimeMap.put(downTime, TimeCount);
                } else {
                    TextViewTimeCountUtil TimeCount = new TextViewTimeCountUtil(book.getExpiration_time() * 1000l, 1000, downTime, "shujia");
                    TimeCount.start();
                    if (book.getExpiration_time() <= 0) {
                        TimeCount.cancel();
                    }
                    leftTimeMap.put(downTime, TimeCount);
                }
            } else {
                // Without an expiration, the update note is shown if present, and downTime is
                // hidden otherwise.
                if (!TextUtils.isEmpty(book.getUpdateStatueArticleids())) {
                    downTime.setVisibility(View.VISIBLE);
                    downTime.setText(book.getUpdateStatueArticleids());
                } else {
                    downTime.setVisibility(View.GONE);
                }
            }
        }
    }

    class BookShlefGridTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choice_title_tv)
        TextView choiceTitleTv;
        @BindView(R.id.more_tv)
        TextView moreTv;
        @BindView(R.id.viewTitleBg)
        View viewTitleBg;
        private View inflate;

        public BookShlefGridTitleViewHolder(View inflate) {
            super(inflate);
            this.inflate = inflate;
            ButterKnife.bind(this, inflate);
        }

        /**
         * At position 0, the whole header is hidden when group 0 has entries. Every other header
         * shows the recommend_for_you text. moreTv stays hidden in both branches.
         */
        public void setData(int position) {
            if (listMap != null && listMap.get(0) != null && listMap.get(0).size() > 0 && position == 0) {
                choiceTitleTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.GONE);
                viewTitleBg.setVisibility(View.GONE);
            } else {
                choiceTitleTv.setVisibility(View.VISIBLE);
                choiceTitleTv.setText(MyApp.appContext.getString(R.string.recommend_for_you));
                moreTv.setVisibility(View.GONE);
                viewTitleBg.setVisibility(View.GONE);
            }
            // This listener replaces the debounced one that the binding attached to more_tv, so
            // taps call onExchangeClick rather than onClick. bookShelfGridViewListener is not
            // null-checked here, so it must be set before more_tv can be tapped.
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookShelfGridViewListener.onExchangeClick();
                }
            });
        }

        @OnClick({R.id.more_tv})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.more_tv:
                    break;
            }
        }
    }

    /**
     * Rebuilds allList from listMape and changes that map in place by adding a group 0
     * placeholder. The map is cached under BOOKSHELFCACHE before the placeholder is added. A null
     * or empty map leaves allList unchanged but still notifies the adapter.
     */
    public void bounData(Map<Integer, List<Book>> listMape) {
        listMap = listMape;
        if (listMap != null && listMap.size() > 0) {
            allList.clear();
            SpUtil.getInstance().putObject("BOOKSHELFCACHE", listMape);
            // group 0 always ends with a "title" placeholder entry
            if (listMap.containsKey(0)) {
                // The placeholder is appended only when group 0 is null, empty, or does not
                // already end with a "title" entry, so repeat calls with the same map add it once.
                // For example, {0: [A], 2: [B]} becomes {0: [A, title], 2: [B]}.
                if (listMap.get(0) == null || listMap.get(0).size() <= 0
                        || !"title".equals(listMap.get(0).get(listMap.get(0).size() - 1).getTitle())) {
                    Book book = new Book();
                    book.setTitle("title");
                    if (listMap.get(0) == null) {
                        listMap.put(0, new ArrayList<>());
                    }
                    listMap.get(0).add(book);
                }
            } else {
                List<Book> list = new ArrayList<>();
                Book book = new Book();
                book.setTitle("title");
                list.add(book);
                listMap.put(0, list);
            }
            // Group 0 is inserted at index 0 wherever it falls in iteration order, so it always
            // comes first. With the example above, allList becomes [A, title, B].
            for (Map.Entry<Integer, List<Book>> listEntry : listMape.entrySet()) {
                if (listEntry.getKey() == 0) {
                    allList.addAll(0, listEntry.getValue());
                } else {
                    allList.addAll(listEntry.getValue());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Grid callbacks: onItemClick and onItemLongClick receive the bound book and the view that was
     * tapped. onExchangeClick comes from the header's more_tv.
     */
    public interface BookShelfGridView {
        void onItemClick(Book book, View view);

        void onExchangeClick();

        void onItemLongClick(Book book, View view);
    }
}
