/*
 * Binds each Book into a list row with a cover image, title, description, author and up to three
 * keyword tags. convert fills the views of the recycled holder every time a row is shown. It loads
 * the cover through PicassoUtil with a default placeholder. It rebuilds the tag strip from
 * scratch, so tag views from an earlier book do not remain. The row layout is fixed at
 * construction.
 */
package com.dordara.mofish.ui.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class LimitFreeAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    public LimitFreeAdapter(@Nullable List<Book> data) {
        super(R.layout.adapter_limit_free_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        ImageView image = helper.getView(R.id.best_choice_book_iv);
        TextView tvBookName = helper.getView(R.id.tv_title);
        TextView tvBookContent = helper.getView(R.id.tv_content);
        TextView tvBookMsg = helper.getView(R.id.last_chapter);
        LinearLayout mFlTagGroup = helper.getView(R.id.ll_tags);

        PicassoUtil.setPiscassoLoadImage(mContext, item.getImagefname(), R.mipmap.ic_def, image);
        tvBookName.setText(item.getTitle());

        // An empty or null description is written as an empty string, so text from a recycled row
        // is replaced rather than kept.
        if (TextUtils.isEmpty(item.getDescription())) {
            tvBookContent.setText("");
        } else {
            tvBookContent.setText(item.getDescription());
        }
        //字数
        String wordCount = "";
        int wordtotal = item.getWordtotal();
        if (wordtotal > 10000) {
            wordCount = (wordtotal / 10000) + "."
                    + (String.valueOf(wordtotal % 10000).substring(0, 1)) + MyApp.appContext.getString(R.string.million);
        } else {
            wordCount = wordtotal + "";
        }
        // The last_chapter view is given the author name.
        tvBookMsg.setText(item.getAuthor());


        //标签
        List<String> keywords = item.getKeyword();
        // With no keywords the tag strip is hidden. Otherwise it is made visible again, because a
        // recycled row may have hidden it.
        if (keywords == null || keywords.size() == 0) {
            mFlTagGroup.setVisibility(View.GONE);
        } else {
            mFlTagGroup.setVisibility(View.VISIBLE);
            // Old tags are removed first because the same LinearLayout is reused across bindings;
            // without this, tags would pile up on each bind.
            mFlTagGroup.removeAllViews();

            int length = keywords.size();

            // At most three tags are drawn, so for five keywords only the first three appear.
            if (length > 3) {
                length = 3;
            }

            for (int i = 0; i < length; i++) {
                String keyword = keywords.get(i);

                TextView mTvTag = new TextView(mContext);
                mTvTag.setText(keyword);
                mTvTag.setTextSize(10);
                mTvTag.setGravity(Gravity.CENTER);


                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(14));

                mTvTag.setLayoutParams(params1);
                // The margins are set on the same params object the tag already holds, so they
                // still apply when addView lays the tag out.
                params1.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);


                mTvTag.setPadding(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(3), 0);

                mTvTag.setTextColor(ContextCompat.getColor(mContext, R.color.blue_6FA0DE));
                mTvTag.setBackgroundResource(R.drawable.shape_blue_tag);
                mFlTagGroup.addView(mTvTag);
            }
        }
    }
}
