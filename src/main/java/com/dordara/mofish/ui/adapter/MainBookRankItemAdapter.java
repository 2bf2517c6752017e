/*
 * Binds ranking entries into list rows. Each row shows a position marker, cover, title, a summary
 * line of category, status and word count, the author, a must-read note and a score. The position
 * marker depends on the holder's adapter position, not on data in the entry. Book fields come from
 * the nested Book of each entry. Covers load through Glide with 4-unit rounded corners and a
 * default placeholder.
 */
package com.dordara.mofish.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.MainBookRankBean;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class MainBookRankItemAdapter extends BaseQuickAdapter<MainBookRankBean.BookRankBean, BaseViewHolder> {
    public MainBookRankItemAdapter(@Nullable List<MainBookRankBean.BookRankBean> data) {
        super(R.layout.adapter_book_rank_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBookRankBean.BookRankBean item) {
        TextView tv_number = helper.getView(R.id.tv_top_number);
        ImageView iv_book_cover = helper.getView(R.id.iv_book_cover);
        TextView tv_book_name = helper.getView(R.id.tv_book_name);
        TextView tv_book_parame = helper.getView(R.id.tv_book_parame);
        TextView tv_author = helper.getView(R.id.tv_author);
        TextView tv_book_desc = helper.getView(R.id.tv_book_desc);
        TextView tv_rank_number = helper.getView(R.id.tv_number);

        // Text and background are reset on every bind because a holder recycled from a top-three
        // row would otherwise keep its medal or an old number.
        tv_number.setText("");
        switch (helper.getAdapterPosition()) {
            case 0:
                tv_number.setBackgroundResource(R.mipmap.ic_rank1);
                break;
            case 1:
                tv_number.setBackgroundResource(R.mipmap.ic_rank2);
                break;
            case 2:
                tv_number.setBackgroundResource(R.mipmap.ic_rank3);
                break;
            // From the fourth row on, the background is cleared and the 1-based rank is written,
            // so position 3 shows "4".
            default:
                tv_number.setBackgroundResource(0);
                tv_number.setText((helper.getAdapterPosition() + 1) + "");
                break;
        }


        Book basicInfo = item.getBook_info();
        GlideAppUtil.loadImg_Gif_File_RoundCorner(mContext, basicInfo.getImagefname(), iv_book_cover, R.mipmap.ic_def, 4);
        tv_book_name.setText(basicInfo.getTitle());

        // A finish flag of "1" selects the finished label; any other value selects the serializing
        // label.
        String status = basicInfo.getFinishflag().equals("1") ? MyApp.appContext.getString(R.string.book_end) : MyApp.appContext.getString(R.string.book_serialize);

        String wordCount = "";
        // Counts above 10000 are shown in ten-thousands, so 123456 gives 12 and 3456 / 1000 = 3,
        // making "12.3" plus the unit. A count of 10000 or less is shown as it is, with the words
        // suffix.
        if (basicInfo.getWordtotal() > 10000) {
            // one decimal place of the ten-thousands count
            wordCount = (basicInfo.getWordtotal() / 10000) + "."
                    + ((basicInfo.getWordtotal() % 10000) / 1000) + MyApp.appContext.getString(R.string.million_words);
        } else {
            wordCount = basicInfo.getWordtotal() + MyApp.appContext.getString(R.string.words);
        }

        //作者
        String authorName = basicInfo.getAuthor();
        tv_author.setText(authorName);

        //参数

        String param = basicInfo.getSortTitle() + " · " + status + " · " + wordCount;

        // The summary joins category, status and word count with middle dots and is drawn at 13dp
        // in grey.
        SpanUtils.with(tv_book_parame)
                .append(param)
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.black_99))
                .create();


        //简介
        SpanUtils.with(tv_book_desc)
                .appendImage(R.mipmap.ic_rank_must_read)
                .append(" " + item.getMust_remark())
                .create();


        // A null score is written as empty text, so a recycled row's score is cleared.
        tv_rank_number.setText(item.getFraction() != null ? item.getFraction() : "");


    }
}
