/*
 * Shows a row of small book covers with one selected item. Each cell is sized from the screen
 * width, and cells other than the selected one are dimmed by an overlay whose opacity depends on
 * the reader's night mode. setSelectPos only records the position, so callers must refresh the
 * adapter for the change to show.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.List;

public class BookcityNewUserAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    /**
     * A sixth of the screen width after 130dp is reserved. For example, a 1080px screen at density
     * 3 gives (1080 - 390) / 6 = 115px. The height is 1.4 times that, 161px.
     */
    private final int itemWidht = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(130)) / 6;
    private final int itemHeight = (int) (itemWidht * 1.4);
    /**
     * Defaults to 0, so the first item starts selected.
     */
    private int selectedPos;

    public BookcityNewUserAdapter(@Nullable List<Book> data) {
        super(R.layout.adapter_bookcity_new_user_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Book item) {
        ImageView ivSelect = holder.getView(R.id.iv);
        // The selected cell drops its overlay and marks the item view selected. Other cells show
        // the overlay at 0.25 alpha at night and 0.46 by day.
        if (holder.getAdapterPosition() == selectedPos) {
            holder.itemView.setSelected(true);
            ivSelect.setVisibility(View.GONE);
        } else {
            holder.itemView.setSelected(false);
            ivSelect.setVisibility(View.VISIBLE);
            if (ReaderThemeManager.getInstance().isNight()) {
                ivSelect.setAlpha(0.25f);
            } else {
                ivSelect.setAlpha(0.46f);
            }
        }


        // The size is applied on every bind, so each cell gets the computed size whatever the
        // layout file sets.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemWidht;
        holder.itemView.setLayoutParams(layoutParams);

        ImageView ivCover = holder.getView(R.id.iv_cover);
        GlideAppUtil.loadCenterCropAndRoundCornerImg(mContext, item.getImagefname(), ivCover, 2, R.mipmap.ic_def);


    }

    public void setSelectPos(int selectPos) {
        this.selectedPos = selectPos;
    }
}
