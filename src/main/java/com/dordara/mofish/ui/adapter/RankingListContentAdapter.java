/*
 * Fills each row of a ranking list from a Book. Each row gets a rank badge, then either a
 * local-book layout or a network-book layout chosen by isLoacl. For network books that expire, a
 * per-row countdown is started and recorded in leftTimeMap under its time view. Because each bind
 * first cancels whatever countdown that view held, a recycled row never keeps counting for an
 * earlier book. Keyword tags are rebuilt as up to three TextViews by initTags.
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
 * 排行榜内容
 */

public class RankingListContentAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    /**
     * Holds the countdown started for each time TextView. Because it is keyed by view, binding a
     * recycled row again cancels and replaces that view's entry.
     */
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<>();

    public RankingListContentAdapter(@Nullable List<Book> data) {
        super(R.layout.adapter_ranking_list_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {

        TextView tvTopNumber = helper.getView(R.id.tv_top_number);
        ImageView imageView = helper.getView(R.id.best_choice_book_iv);
        SingLeLineZoomTextView listViewSingleLineTextView_leftTime = helper.getView(R.id.listView_singlineTextView);
        TextView singLetxvTextView = helper.getView(R.id.local_book_name);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvStatus = helper.getView(R.id.choice_status_tv);
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout llTags = helper.getView(R.id.ll_tags);
        TextView tvAuthor = helper.getView(R.id.last_chapter);
        TextView tvToRead= helper.getView(R.id.tv_to_read);
        ImageView ivBookStatus = helper.getView(R.id.iv_bookStatus);
        RelativeLayout rlInfo = helper.getView(R.id.rl_info);
        CardView cardviewBookCover = helper.getView(R.id.cardview_book_cover);
        // This runs on every bind, before either branch. Local books, which never start a timer,
        // still stop one left by a network book that used this row earlier.
        TextViewTimeCountUtil oldCountUtil = leftTimeMap.remove(listViewSingleLineTextView_leftTime);
        if (oldCountUtil != null) {
            oldCountUtil.cancel();
        }
        tvTopNumber.setText("");

        // Positions 0 to 2 get badge images with empty text. Any later position clears the badge
        // and shows a 1-based number; for example, position 7 shows "8".
        switch (helper.getAdapterPosition()) {
            case 0:
                tvTopNumber.setBackgroundResource(R.mipmap.ic_rank1);
                break;
            case 1:
                tvTopNumber.setBackgroundResource(R.mipmap.ic_rank2);
                break;
            case 2:
                tvTopNumber.setBackgroundResource(R.mipmap.ic_rank3);
                break;
            default:
                tvTopNumber.setBackgroundResource(0);
                tvTopNumber.setText((helper.getAdapterPosition() + 1) + "");
                break;
        }

        // These two are reset on each bind because rows are recycled between books.
        rlInfo.setVisibility(View.VISIBLE);
        cardviewBookCover.setVisibility(View.GONE);
        //本地书籍与网络书籍分开讨论
        if (item.isLoacl()) {//本地书籍

            tvToRead.setVisibility(View.GONE);
            ivBookStatus.setVisibility(View.GONE);
            listViewSingleLineTextView_leftTime.setVisibility(View.GONE);
            // 本地内容
            if (TextUtils.isEmpty(item.getDescription())) {
                tvContent.setText("");
            } else {
                tvContent.setText(item.getDescription());
            }
            String wordTotal;
            int wordCount = item.getWordtotal();

            if (wordCount > 10000) {
                wordTotal = "" + wordCount / 10000 + "." + String.valueOf(wordCount % 10000).substring(0, 1)
                        + MyApp.appContext.getString(R.string.million);
            } else {
                wordTotal = "" + wordCount;
            }

            //作者
            tvAuthor.setText(item.getAuthor());
            //书籍标签
            initTags(item, llTags);

            tvStatus.setVisibility(View.GONE);

            // An EPUB is detected by an all-lowercase or all-uppercase suffix only. A cached cover
            // bitmap is looked up under a key built from the article id.
            if ((item.getLocalFile().getAbsolutePath().endsWith("epub") || item.getLocalFile().getAbsolutePath()
                    .endsWith("EPUB"))) {
                singLetxvTextView.setText(item.getTitle());

                ACache aCache = ACache.get(mContext);
                Bitmap localBookBitmap = aCache.getAsBitmap("bookShelfSelfcoverBitmap_" + item.getArticleid());
                if (localBookBitmap != null) {
                    imageView.setImageBitmap(localBookBitmap);
                    // When the real cover is found, the overlaid title text is cleared so the
                    // cover shows alone.
                    singLetxvTextView.setText("");
                } else {
                    // Without a cached cover, a placeholder is shown and the title stays as text
                    // over it.
                    PicassoUtil.setPiscassoLoadImage(mContext, "", R.mipmap.wifibg_small, imageView);

                }
            } else {
                // Non-EPUB local files always get the placeholder image plus the overlaid title.
                PicassoUtil.setPiscassoLoadImage(mContext, "", R.mipmap.wifibg_small, imageView);
                singLetxvTextView.setText(item.getTitle());
            }
            tvTitle.setText(item.getTitle());

            String debugArticleIdList = SettingManager.getInstance().getUnReadEpub(item.getArticleid() + "");
            if (debugArticleIdList == null) {
                // This method returns here or just below either way, so nothing after the cover
                // and title is set for local books.
                return;
            }
            String[] split = debugArticleIdList.split("_");
            return;
        } else {// 网络书籍
            // In the network branch, the expiry countdown, cover URL, status icon and serial
            // status are added on top of what the local layout shows.
            tvToRead.setVisibility(View.GONE);
            if ((TextUtils.isEmpty(item.getDescription()))) {
                tvContent.setText("");
            } else {
                tvContent.setText(item.getDescription());
            }
            //字数
            int count = item.getWordtotal();
            String text;
            if (count > 10000) {
                text = count / 10000 + "." + String.valueOf(count % 10000).substring(0, 1) + MyApp.appContext.getString(R
                        .string.million);
            } else {
                text = count + "";
            }
            //作者
            tvAuthor.setText(item.getAuthor());

            //标签
            initTags(item, llTags);

            //如果有过期时间，则显示倒计时
            if (item.getExpiration_time() != 0) {
                if (AppBean.time != 0) {
                    TextViewTimeCountUtil countUtil = new TextViewTimeCountUtil(AppBean.time, 1000,
                            listViewSingleLineTextView_leftTime, "shujia");
                    countUtil.start();
                    leftTimeMap.put(listViewSingleLineTextView_leftTime, countUtil);
                } else {
                    TextViewTimeCountUtil countUtil = new TextViewTimeCountUtil(item.getExpiration_time() * 1000L, 1000,
                            listViewSingleLineTextView_leftTime, "shujia");
                    countUtil.start();
                    leftTimeMap.put(listViewSingleLineTextView_leftTime, countUtil);
                }
                listViewSingleLineTextView_leftTime.setVisibility(View.VISIBLE);
            } else {
                // Without an expiry, the same view shows the update text when there is one, and is
                // hidden otherwise.
                if (!TextUtils.isEmpty(item.getUpdateStatueArticleids())) {
                    listViewSingleLineTextView_leftTime.setVisibility(View.VISIBLE);
                    listViewSingleLineTextView_leftTime.setText(item.getUpdateStatueArticleids());
                } else {
                    listViewSingleLineTextView_leftTime.setVisibility(View.GONE);
                }
            }
            PicassoUtil.setPiscassoLoadImage(mContext, item.getImagefname(), R.mipmap.ic_def, imageView);

            // Book status "2" or "3" shows the status icon. getBookStatus must not be null here.
            if ((item.getBookStatus().equals("2") || item.getBookStatus().equals("3"))) {
                ivBookStatus.setVisibility(View.VISIBLE);

            } else {
                ivBookStatus.setVisibility(View.GONE);

            }
            tvTitle.setText(item.getTitle());
            // 连载状态
            String bookStatus = item.getFinishflag();
            // "0" means serializing. Any other finish flag, including null, shows the finished
            // label, because the literal is on the left of equals.
            if ("0".equals(bookStatus)) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(MyApp.appContext.getString(R.string.book_serialize_ing));
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(MyApp.appContext.getString(R.string.book_end_alread));
            }

        }
    }

    //标签
    private void initTags(Book item, LinearLayout llTags) {
        //初始化标签

        List<String> keyword = item.getKeyword();
        // An empty or missing keyword list hides the tag row and returns before removeAllViews.
        // Tags from the previous book stay inside the hidden layout.
        if (keyword == null || keyword.size() == 0) {
            llTags.setVisibility(View.GONE);
            return;
        }
        llTags.setVisibility(View.VISIBLE);
        // Clearing first stops tags from piling up when a recycled row is bound again.
        llTags.removeAllViews();
        int keyWordCout = keyword.size();
        // At most the first three keywords are shown; for example, 5 keywords yield 3 tags.
        if (keyWordCout > 3) {
            keyWordCout = 3;
        }
        for (int i = 0; i < keyWordCout; i++) {
            String keyName = keyword.get(i);
            TextView tvTag = new TextView(mContext);
            tvTag.setText(keyName);
            tvTag.setTextSize(10);
            tvTag.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    SizeUtils.dp2px(14));
            tvTag.setLayoutParams(llParams);
            // The margins still apply, because they go into the same params object already set on
            // the tag.
            llParams.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
            tvTag.setBackgroundResource(R.drawable.shape_blue_tag);
            tvTag.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
            tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            // This replaces the shape_blue_tag background set a few lines above, so only this
            // shape is used.
            tvTag.setBackgroundResource(R.drawable.shape_rank_tag);
            llTags.addView(tvTag);
        }
    }

}
