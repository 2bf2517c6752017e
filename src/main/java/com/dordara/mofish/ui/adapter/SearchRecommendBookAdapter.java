/*
 * Binds each Book in the search page's recommendation list to a bookshelf-style row, with two
 * paths: a local book (shown from its file, with a cached or placeholder cover) and an online book
 * (network cover, status badge, and an optional countdown or update hint). The adapter holds one
 * countdown per hint TextView in leftTimeMap. Each bind cancels and drops the timer tied to that
 * view before it may start a new one, so a recycled row never keeps ticking with another book's
 * timer. initTags fills the keyword strip for both paths.
 */
package com.dordara.mofish.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.SingLeLineZoomTextView;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.TextViewTimeCountUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：搜索页推荐书籍Adapter
 */
public class SearchRecommendBookAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {
    //定时器的集合
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<>();

    /**
     * Every row uses R.layout.bookself_recycle_item; the list is handed straight to
     * BaseQuickAdapter.
     */
    public SearchRecommendBookAdapter(@Nullable List<Book> data) {
        super(R.layout.bookself_recycle_item , data);
    }

    /**
     * Runs once per bind of a recycled holder, so every view whose state differs between local and
     * online books is set explicitly on both paths rather than relying on the layout's defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        ImageView bookCoverIvS = helper.getView(R.id.best_choice_book_iv);
        SingLeLineZoomTextView hintTv = helper.getView(R.id.listView_singlineTextView);
        TextView localBookNameTv = helper.getView(R.id.local_book_name);
        TextView bookTitleTv = helper.getView(R.id.tv_title);
        ImageView choiceStatusIv = helper.getView(R.id.choice_status_tv);
        LinearLayout tvTitleLiner = helper.getView(R.id.tv_title_liner);
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout llTags = helper.getView(R.id.ll_tags);
        TextView tvWorld = helper.getView(R.id.last_chapter);
        TextView tvToRead = helper.getView(R.id.tv_to_read);
        ImageView ivBookState = helper.getView(R.id.iv_bookStatus);
        RelativeLayout rlInfo = helper.getView(R.id.rl_info);
        CardView cardView = helper.getView(R.id.cardview_book_cover);
        // The map is keyed by the view itself, so removing by hintTv finds whatever timer the
        // previous book bound to this recycled row and stops it before the row is reused.
        TextViewTimeCountUtil oldTimeCountUtil = leftTimeMap.remove(hintTv);
        if (oldTimeCountUtil != null) {
            oldTimeCountUtil.cancel();
        }
        // For both paths the info block is shown and the cover card is hidden.
        rlInfo.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.GONE);
        // Local books never show the read button, hint text or status badge, so those three are
        // hidden before anything else.
        if(item.isLoacl()){
            tvToRead.setVisibility(View.GONE);
            hintTv.setVisibility(View.GONE);
            ivBookState.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getDescription())) {
                tvContent.setText("");
            }else {
                tvContent.setText(item.getDescription());
            }
            String worldtotal = "";
            int Wordtotal = item.getWordtotal();
            // Above 10000 the count is shown in units of ten thousand with one truncated decimal:
            // 123456 gives 12 and 3, so "12.3" followed by the million_words string. 10000 itself
            // goes to the else branch and shows "10000" plus the words string.
            if (Wordtotal > 10000) {
                worldtotal = Wordtotal / 10000 + "." + String.valueOf(Wordtotal % 10000 / 1000) + MyApp.appContext.getString(R.string.million_words);
            } else {
                worldtotal += Wordtotal + MyApp.appContext.getString(R.string.words);
            }
            tvWorld.setText(item.getAuthor() + "  " + worldtotal);
            initTags(item,llTags);
            choiceStatusIv.setVisibility(View.GONE);
            // Only an all-lowercase or all-uppercase "epub" ending matches; a path ending in
            // "Epub" takes the plain-file branch.
            if(item.getLocalFile().getAbsolutePath().endsWith("epub")
                    || item.getLocalFile().getAbsolutePath().endsWith("EPUB")){
                localBookNameTv.setText(item.getTitle());

                // The cover of a local epub is looked up in ACache under this prefix plus the
                // article id, so it only appears if something stored it under exactly this key.
                String key = "bookShelfSelfcoverBitmap_" + item.getArticleid();
                Bitmap cacheBitmap = ACache.get(mContext).getAsBitmap(key);
                if (cacheBitmap != null) {
                    bookCoverIvS.setImageBitmap(cacheBitmap);
                    // With a real cover image present, the title overlay drawn on the cover is
                    // cleared so it doesn't cover the picture.
                    localBookNameTv.setText("");
                } else {
                    // An empty URL is passed, so the call can only show the wifibg_small
                    // placeholder, with the title text left on top of it.
                    PicassoUtil.setPiscassoLoadImage(mContext, "", R.mipmap.wifibg_small,bookCoverIvS);

                }

            }else {
                localBookNameTv.setText(item.getTitle());
                PicassoUtil.setPiscassoLoadImage(mContext, "", R.mipmap.wifibg_small,bookCoverIvS);
            }
            bookTitleTv.setText(item.getTitle());
            // Reads the stored unread-epub value for this article id; when none is stored, the
            // method returns here, after every visible field has already been set.
            String unReadEpub = SettingManager.getInstance().getUnReadEpub(item.getArticleid() + "");
            if (unReadEpub == null) {
                return;
            }
            String[] split = unReadEpub.split("_");
        }else {
            // Online books: description, word count and tags are filled exactly as for local
            // books, then the hint, cover and status views.
            tvToRead.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getDescription())) {
                tvContent.setText("");
            }else {
                tvContent.setText(item.getDescription());
            }
            String worldtotal = "";
            int Wordtotal = item.getWordtotal();
            if (Wordtotal > 10000) {
                worldtotal = Wordtotal / 10000 + "." + String.valueOf(Wordtotal % 10000 / 1000) + MyApp.appContext.getString(R.string.million_words);
            } else {
                worldtotal += Wordtotal + MyApp.appContext.getString(R.string.words);
            }
            tvWorld.setText(item.getAuthor() + "  " + worldtotal);
            initTags(item,llTags);
            // A nonzero expiration time starts a countdown in the hint view and records it in
            // leftTimeMap, so the next bind of this row can cancel it.
            if (item.getExpiration_time() != 0){
                // A nonzero shared AppBean.time takes priority over the book's own expiration time
                // and is passed through unchanged.
                if (AppBean.time != 0){
                    TextViewTimeCountUtil timeCountUtil = new TextViewTimeCountUtil(AppBean.time, 1000L, hintTv, "shujia");
                    timeCountUtil.start();
                    leftTimeMap.put(hintTv, timeCountUtil);
                }else {
                    // Otherwise the book's expiration time is multiplied by 1000 before it reaches
                    // the timer.
                    TextViewTimeCountUtil timeCountUtil = new TextViewTimeCountUtil(item.getExpiration_time() * 1000L, 1000L, hintTv, "shujia");
                    timeCountUtil.start();
                    leftTimeMap.put(hintTv, timeCountUtil);
                }
                hintTv.setVisibility(View.VISIBLE);
            }else {
                // Without a countdown, the hint shows the book's update text if it has any, and is
                // hidden if not.
                if(!TextUtils.isEmpty(item.getUpdateStatueArticleids())){
                    hintTv.setVisibility(View.VISIBLE);
                    hintTv.setText(item.getUpdateStatueArticleids());
                }else {
                    hintTv.setVisibility(View.GONE);
                }
            }

            // Online covers load from the book's image URL, with ic_def as the fallback drawable.
            PicassoUtil.setPiscassoLoadImage(mContext, item.getImagefname(), R.mipmap.ic_def,bookCoverIvS);

            // Status "2" or "3" shows the status badge; any other status hides it.
            if (item.getBookStatus().equals("2") || item.getBookStatus().equals("3") ) {
                ivBookState.setVisibility(View.VISIBLE);
            }else {
                ivBookState.setVisibility(View.GONE);
            }
            bookTitleTv.setText(item.getTitle());
            choiceStatusIv.setVisibility(View.GONE);

            // A finish flag of "0" selects the lzz_icon image; any other value, null included,
            // selects ywj_icon.
            if ("0".equals(item.getFinishflag())) {
                choiceStatusIv.setImageResource(R.mipmap.lzz_icon);
            } else {
                choiceStatusIv.setImageResource(R.mipmap.ywj_icon);
            }

        }
    }

    /**
     * 初始化书籍的关键字标签
     */
    private void initTags(Book book,LinearLayout layout) {

        // Shows at most the first three keywords as small rounded labels, or hides the strip when
        // the book has none.
        List<String> tags = book.getKeyword();
        if (tags == null || tags.size() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);

            // The layout belongs to a recycled row, so earlier labels are removed first; otherwise
            // tags from previous books would pile up.
            layout.removeAllViews();
            // Caps the label count at three: five keywords give three labels, two give two.
            int max_count = tags.size() > 3 ? 3 : tags.size();
            for (int i = 0;i < max_count;i++) {
                String childsBean = tags.get(i);
                TextView tvCategory = new TextView(mContext);
                tvCategory.setText(childsBean);
                tvCategory.setTextSize(10);
                tvCategory.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(14));
                tvCategory.setLayoutParams(params);
                // The margins still take effect even though they are set after setLayoutParams,
                // because the view holds this same params object.
                params.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
                tvCategory.setBackgroundResource(R.drawable.shape_blue_tag);
                tvCategory.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
                tvCategory.setTextColor(ContextCompat.getColor(mContext, R.color.main_color) );
                // This second background call replaces shape_blue_tag, so labels end up drawn with
                // shape_rank_tag.
                tvCategory.setBackgroundResource(R.drawable.shape_rank_tag);
                layout.addView(tvCategory);
            }

        }
    }
}
