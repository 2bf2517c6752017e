/*
 * Shows the bookshelf as one RecyclerView list mixing header rows and book rows. bounData flattens
 * a map of book lists into allList, putting the key-0 group first and ensuring that group ends
 * with a placeholder book titled "title". It also records which positions form the user's own
 * reading range. getItemViewType chooses the row type from each book's title, and each holder's
 * setData fills its row from allList. It shows reading progress for books in that range and
 * description, word count and tags for the rest. Book rows may start per-view countdown timers,
 * tracked in leftTimeMap and cancelled when the row is rebound or detached. Clicks are forwarded
 * to a BookShelfSelfView listener, which must be set before rows are tapped.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.SingLeLineZoomTextView;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.TextViewTimeCountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//书架适配器
@SuppressLint("WrongConstant")
public class BookShlefSelfAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder. Any value
     * other than TITLE inflates a book row.
     */
    public static final int TITLE = 99;
    public static final int CONTENT = 100;
    private Context mContext;
    private BookShelfSelfView bookShelfSelf;
    /**
     * Flattened rows in display order. bounData rebuilds it, and setData indexes it directly by
     * adapter position.
     */
    public List<Book> allList = new ArrayList<>();
    /**
     * Inclusive bounds of the user's own books inside allList. Both are 0 unless bounData finds a
     * key-0 group that ends with the "title" placeholder and holds more than two books.
     */
    private int myReadStartLoc;
    private int myReadEndLoc;
    /**
     * Last map passed to bounData. It is only stored here.
     */
    private Map<Integer, List<Book>> listMap;
    /**
     * Running countdown for each row's text view. Keying by the view lets a rebind or detach
     * cancel the timer left over from that view's previous book.
     */
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<>();

    public BookShlefSelfAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Inflating with a null parent means the layout's root layout params are not applied from the
     * parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            return new BookShlefSelfTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_fragment_shelf_title, null));
        } else {
            return new BookShelfSelfViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bookself_recycle_item, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are never reused for other positions, so each bind works on a holder created for
        // that position.
        holder.setIsRecyclable(false);
        if (getItemViewType(position) == TITLE) {
            BookShlefSelfTitleViewHolder viewHolder = (BookShlefSelfTitleViewHolder) holder;
            viewHolder.setData(position);
        } else {
            BookShelfSelfViewHolder shelfHolder = (BookShelfSelfViewHolder) holder;
            shelfHolder.setData(position);
        }
    }

    /**
     * Stops the countdown of a book row that scrolls out of view, so its timer no longer updates a
     * detached view.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BookShelfSelfViewHolder) {
            cancelLeftTime(((BookShelfSelfViewHolder) holder).listViewSinglineTextView);
        }
    }

    /**
     * remove returns null when no timer is registered for this view, so calling it for any view is
     * harmless.
     */
    private void cancelLeftTime(TextView textView) {
        TextViewTimeCountUtil timeCountUtil = leftTimeMap.remove(textView);
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }

    public void setBookShelfSelfView(BookShelfSelfView bookShelfSelfView) {
        bookShelfSelf = bookShelfSelfView;
    }

    class BookShlefSelfTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choice_title_tv)
        TextView choiceTitleTv;
        @BindView(R.id.more_tv)
        TextView moreTv;
        @BindView(R.id.viewTitleBg)
        View viewTitleBg;

        public BookShlefSelfTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Position 0 hides the whole header. Any other header row shows only the recommendation
         * heading, and its "more" text and background stay hidden.
         */
        public void setData(int position) {
            if (position == 0) {
                choiceTitleTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.GONE);
                viewTitleBg.setVisibility(View.GONE);
            } else {
                choiceTitleTv.setVisibility(View.VISIBLE);
                choiceTitleTv.setText(MyApp.appContext.getString(R.string.recommend_for_you));
                moreTv.setVisibility(View.GONE);
                viewTitleBg.setVisibility(View.GONE);
            }
            // The listener is attached even though moreTv is hidden in both branches.
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookShelfSelf.onExchangeClick();
                }
            });

        }
    }

    class BookShelfSelfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.best_choice_book_iv)
        ImageView bestChoiceBookIv;
        @BindView(R.id.listView_singlineTextView)
        SingLeLineZoomTextView listViewSinglineTextView;
        @BindView(R.id.local_book_name)
        TextView localBookName;//书名
        @BindView(R.id.tv_title)
        TextView tvTitle;//书名
        @BindView(R.id.choice_status_tv)
        ImageView choiceStatusTv;//完结状态
        @BindView(R.id.tv_title_liner)
        LinearLayout tvTitleLiner;
        @BindView(R.id.tv_content)
        TextView tvContent;//书籍内容简介
        @BindView(R.id.ll_tags)
        LinearLayout ll_tags;
        @BindView(R.id.last_chapter)
        TextView lastChapter;
        @BindView(R.id.tv_to_read)
        TextView tv_to_read;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.iv_bookStatus)
        ImageView ivBookStatus;//书籍状态
        @BindView(R.id.rl_info)
        RelativeLayout rl_info;
        @BindView(R.id.cardview_book_cover)
        CardView cardview_book_cover;


        public BookShelfSelfViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Chooses one of three layouts from the book at this position. Articleid 0 shows only the
         * cover card. Otherwise a local book or a remote book is shown in the info layout.
         */
        public void setData(int position) {
            Book book = allList.get(position);
            // A nonzero articleid means a real book, shown with the info block and without the
            // cover card.
            if (book.getArticleid() != 0) {
                rl_info.setVisibility(View.VISIBLE);
                cardview_book_cover.setVisibility(View.GONE);
                if (book.isLoacl()) {
                    // Books in the user's reading range show the chapter reached and the author.
                    // Other books show their description, author, word count and tags.
                    if (isMyBook(position)) {
                        tvContent.setText("读到：" + book.getNowReadChapter());
                        String author = book.getAuthor();
                        lastChapter.setText(author);
                        // Only the first book of the reading range shows the "to read" label.
                        if (position == myReadStartLoc) {
                            tv_to_read.setVisibility(View.VISIBLE);
                        } else {
                            tv_to_read.setVisibility(View.GONE);
                        }
                        ll_tags.setVisibility(View.GONE);
                    } else {
                        tv_to_read.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(book.getDescription())) {
                            tvContent.setText("");
                        } else {
                            tvContent.setText(book.getDescription());
                        }
                        String unit = "";
                        int wordtotal = book.getWordtotal();
                        // Above 10000 words the count is shown in ten-thousands with one truncated
                        // decimal. For example, 123456 gives 12 and then 3456/1000 = 3, which
                        // displays as "12.3" followed by the unit string. At 10000 or below, the
                        // raw count is shown with the word unit.
                        if (wordtotal > 10000) {
                            unit = (wordtotal / 10000) + "." + wordtotal % 10000 / 1000 + MyApp.appContext.getString(R.string.million_words);
                        } else {
                            unit = wordtotal + MyApp.appContext.getString(R.string.words);
                        }
                        lastChapter.setText(book.getAuthor() + "  " + unit);
                        initTags(book);
                    }
                    choiceStatusTv.setVisibility(View.GONE);
                    // For EPUB files, a cached cover bitmap is used when one exists and the
                    // overlaid title is then cleared. Without a cached cover, the file name shows
                    // over the default image.
                    if (book.getLocalFile().getAbsolutePath().endsWith("epub") || book.getLocalFile().getAbsolutePath().endsWith("EPUB")) {
                        localBookName.setText(book.getTitle());
                        // The cache key combines a fixed prefix with the articleid, so each book
                        // has its own cached cover.
                        Bitmap asBitmap = ACache.get(mContext).getAsBitmap("bookShelfSelfcoverBitmap_" + book.getArticleid());
                        if (asBitmap != null) {
                            bestChoiceBookIv.setImageBitmap(asBitmap);
                            localBookName.setText("");
                        } else {
                            PicassoUtil.setPiscassoLoadImage(mContext, "", R.mipmap.wifibg_small, bestChoiceBookIv);
                        }
                    } else {
                        PicassoUtil.setPiscassoLoadImage(mContext, "", R.mipmap.wifibg_small, bestChoiceBookIv);
                        localBookName.setText(book.getTitle());
                    }
                    tvTitle.setText(book.getTitle());
                    String unReadEpub = SettingManager.getInstance().getUnReadEpub(book.getArticleid() + "");
                    if (unReadEpub != null) {
                        unReadEpub.split("_");
                    }
                } else {
                    if (isMyBook(position)) {
                        tvContent.setText("读到：" + book.getNowReadChapter());
                        String author = book.getAuthor();
                        lastChapter.setText(author);
                        ll_tags.setVisibility(View.GONE);
                        if (position == myReadStartLoc) {
                            tv_to_read.setVisibility(View.VISIBLE);
                        } else {
                            tv_to_read.setVisibility(View.GONE);
                        }
                    } else {
                        tv_to_read.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(book.getDescription())) {
                            tvContent.setText("");
                        } else {
                            tvContent.setText(book.getDescription());
                        }
                        String unit = "";
                        int wordtotal = book.getWordtotal();
                        if (wordtotal > 10000) {
                            unit = (wordtotal / 10000) + "." + wordtotal % 10000 / 1000 + MyApp.appContext.getString(R.string.million_words);
                        } else {
                            unit = wordtotal + MyApp.appContext.getString(R.string.words);
                        }
                        lastChapter.setText(book.getAuthor() + "  " + unit);
                        initTags(book);
                    }

                    // Any timer left on this text view from a previous bind is cancelled before a
                    // new one may start, so two countdowns never write to the same view.
                    cancelLeftTime(listViewSinglineTextView);
                    // A nonzero expiration time starts a one-second-tick countdown. AppBean.time,
                    // when nonzero, takes precedence over the book's own value.
                    if (book.getExpiration_time() != 0) {
                        if (AppBean.time != 0L) {
                            TextViewTimeCountUtil timeCountUtil = new TextViewTimeCountUtil(AppBean.time, 1000, listViewSinglineTextView, "shujia");
                            timeCountUtil.start();
                            leftTimeMap.put(listViewSinglineTextView, timeCountUtil);
                        } else {
                            // The book's expiration time is multiplied by 1000 before it goes to
                            // the counter, so a value of 3600 becomes 3600000.
                            TextViewTimeCountUtil timeCountUtil = new TextViewTimeCountUtil(1000L * book.getExpiration_time(), 1000, listViewSinglineTextView, "shujia");
                            timeCountUtil.start();
                            leftTimeMap.put(listViewSinglineTextView, timeCountUtil);
                        }

                        listViewSinglineTextView.setVisibility(View.VISIBLE);
                    } else {
                        // Without a countdown, the same text view shows the book's update text if
                        // it has one, and is hidden otherwise.
                        if (!TextUtils.isEmpty(book.getUpdateStatueArticleids())) {
                            listViewSinglineTextView.setVisibility(View.VISIBLE);
                            listViewSinglineTextView.setText(book.getUpdateStatueArticleids());
                        } else {
                            listViewSinglineTextView.setVisibility(View.GONE);
                        }

                    }
                    PicassoUtil.setPiscassoLoadImage(mContext, book.getImagefname(), R.mipmap.ic_def, bestChoiceBookIv);
                    // Only status "2" or "3" shows the status badge.
                    if (book.getBookStatus().equals("2") || book.getBookStatus().equals("3")) {
                        ivBookStatus.setVisibility(View.VISIBLE);
                    } else {
                        ivBookStatus.setVisibility(View.GONE);
                    }
                    tvTitle.setText(book.getTitle());

                    // The finish icon is chosen by finishflag ("0" picks the serialising icon),
                    // but the view stays hidden.
                    choiceStatusTv.setVisibility(View.GONE);
                    if ("0".equals(book.getFinishflag())) {
                        choiceStatusTv.setImageResource(R.mipmap.lzz_icon);
                    } else {
                        choiceStatusTv.setImageResource(R.mipmap.ywj_icon);
                    }

                }

                // Both listeners capture this row's book, so a click reports the book bound here.
                // They call bookShelfSelf without a null check.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookShelfSelf.onItemClick(book, v);
                    }
                });
                item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        bookShelfSelf.onItemLongClick(book, v);
                        return true;
                    }
                });

            } else {
                // The cover-card row hides the info block, the cover image, the timer text and the
                // status badge. Its click is forwarded only when a listener is set.
                rl_info.setVisibility(View.GONE);
                cardview_book_cover.setVisibility(View.VISIBLE);
                cardview_book_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookShelfSelf != null) {
                            bookShelfSelf.onItemClick(book, v);
                        }
                    }
                });
                ivBookStatus.setVisibility(View.GONE);
                listViewSinglineTextView.setVisibility(View.GONE);
                bestChoiceBookIv.setVisibility(View.GONE);

            }
        }

        /**
         * Shows at most the first three keywords as small blue tags, so five keywords produce
         * three tags. A null or empty keyword list hides the tag row.
         */
        private void initTags(Book book) {
            List<String> lables = book.getKeyword();
            if (lables == null || lables.size() == 0) {
                ll_tags.setVisibility(View.GONE);
            } else {
                ll_tags.setVisibility(View.VISIBLE);
                // Tags from the view's previous bind are removed first, so tags never pile up.
                ll_tags.removeAllViews();
                int maxSize = 3;
                int size = lables.size();
                if (size > maxSize) {
                    size = maxSize;
                }
                for (int i = 0; i < size; i++) {
                    String label = lables.get(i);
                    TextView textView = new TextView(mContext);
                    textView.setText(label);
                    textView.setTextSize(10);
                    textView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(14));
                    textView.setLayoutParams(lp);
                    // The margins still apply after setLayoutParams because lp is the same object
                    // the view holds.
                    lp.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
                    textView.setPadding(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(3), 0);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_6FA0DE));
                    textView.setBackgroundResource(R.drawable.shape_blue_tag);
                    ll_tags.addView(textView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return allList.size();
    }

    /**
     * A book with a non-empty title is a content row, and a null or empty title makes a header
     * row. The "title" placeholder added by bounData therefore counts as content. The 0 for an
     * empty list is never reached through RecyclerView, since getItemCount is then 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (allList.size() > 0) {
            if (allList.get(position).getTitle() != null && !TextUtils.isEmpty(allList.get(position).getTitle())) {
                return CONTENT;
            } else {
                return TITLE;
            }
        } else {
            return 0;
        }

    }

    /**
     * A null or empty map leaves allList and the range untouched and only refreshes the list.
     * Otherwise the map is stored under "BOOKSHELFCACHE" before the placeholder is added, and
     * allList is rebuilt.
     */
    public void bounData(Map<Integer, List<Book>> bookshelfBeans) {
        this.listMap = bookshelfBeans;
        if (bookshelfBeans != null && bookshelfBeans.size() > 0) {
            allList.clear();
            SpUtil.getInstance().putObject("BOOKSHELFCACHE", bookshelfBeans);
            myReadStartLoc = 0;
            myReadEndLoc = 0;
            // Case: the key-0 group ends with the "title" placeholder and has more than two books.
            // The reading range is then positions 1 to size-2. For example, a group of 5 gives the
            // range 1 to 3.
            if (bookshelfBeans.containsKey(0)) {
                if (bookshelfBeans.get(0) != null && bookshelfBeans.get(0).size() > 0
                        && "title".equals(bookshelfBeans.get(0).get(bookshelfBeans.get(0).size() - 1).getTitle())) {
                    if (bookshelfBeans.get(0).size() > 2) {
                        myReadStartLoc = 1;
                        myReadEndLoc = bookshelfBeans.get(0).size() - 2;
                    }
                } else {
                    // Case: the key-0 group lacks the trailing placeholder. One is appended to the
                    // caller's list, and the reading range stays 0, so isMyBook is false
                    // everywhere.
                    Book book = new Book();
                    book.setTitle("title");
                    bookshelfBeans.get(0).add(book);
                }

            } else {
                // Case: there is no key-0 group. One is created holding only the placeholder, so
                // allList always gets that entry.
                List<Book> temp = new ArrayList<>();
                Book book = new Book();
                book.setTitle("title");
                temp.add(book);
                bookshelfBeans.put(0, temp);
            }

            // The key-0 group is inserted at the front whatever the map's iteration order. Other
            // groups are appended in the order the map iterates them.
            for (Map.Entry<Integer, List<Book>> entry : bookshelfBeans.entrySet()) {
                if (entry.getKey() == 0) {
                    allList.addAll(0, entry.getValue());
                } else {
                    allList.addAll(entry.getValue());
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Receiver for row clicks and long-clicks and for the header's "more" action. The adapter
     * calls it and does not implement it.
     */
    public interface BookShelfSelfView {
        void onItemClick(Book book, View view);

        void onItemLongClick(Book book, View view);

        void onExchangeClick();
    }

    /**
     * True only when both bounds are nonzero and position lies in the inclusive range, so position
     * 0 is never one of the user's books.
     */
    public boolean isMyBook(int position) {
        if (myReadStartLoc != 0 && myReadEndLoc != 0 && position >= myReadStartLoc && position <= myReadEndLoc) {
            return true;
        } else {
            return false;
        }
    }
}
