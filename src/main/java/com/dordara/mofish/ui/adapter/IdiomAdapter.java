/*
 * Draws idiom puzzle cells as squares sized from the column count. Each cell shows one of four
 * states: blank filler, a solved word on green, an input cell with the typed letter or an empty
 * input background, or a given word. A selection marker shows on the cell at selectIndex unless
 * that cell is solved. The caller sets the index and then refreshes the adapter.
 */
package com.dordara.mofish.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.IdiomBean;
import com.dordara.mofish.ui.activity.PlayGameActivity;

import java.util.List;

public class IdiomAdapter extends BaseQuickAdapter<IdiomBean, BaseViewHolder> {

    private int itemWidth;
    private int selectIndex;


    /**
     * A column count of 0 returns early and leaves itemWidth at 0, which avoids dividing by zero.
     */
    public IdiomAdapter(@Nullable List<IdiomBean> data, int column) {
        super(R.layout.adapter_idiom_layout, data);
        if (column == 0) {
            return;
        }
        // The width is one column's share of the plate minus 10 dp, converted to pixels; a plate
        // of 300 with 6 columns gives 40 dp.
        itemWidth = SizeUtils.dp2px((float) (PlayGameActivity.PLATE_WIDTH / column - 10.0));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IdiomBean item) {
        final ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        // Width and height are set to the same value, so every cell is square.
        params.height = params.width = itemWidth;

        ImageView ivBg = (ImageView) helper.getView(R.id.iv_bg);
        TextView tvWord = (TextView) helper.getView(R.id.tv);
        // A cell with no original word is filler: no text and no background.
        if (TextUtils.isEmpty(item.getWordOriginal())) {
            helper.setText(R.id.tv, "");
            // Resource 0 removes any background a recycled cell had.
            ivBg.setBackgroundResource(0);
            tvWord.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (item.isWordComplete()) {
                helper.setText(R.id.tv, item.getWordOriginal());
                tvWord.setBackgroundColor(Color.GREEN);
                tvWord.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (item.isInput()) {
                tvWord.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
                if (TextUtils.isEmpty(item.getWordInput())) {
                    helper.setText(R.id.tv, "");
                    ivBg.setBackgroundResource(R.mipmap.ic_game_idiom_input);
                } else {
                    helper.setText(R.id.tv, item.getWordInput());
                    ivBg.setBackgroundResource(R.mipmap.ic_rank_def);
                }
                tvWord.setBackgroundColor(Color.TRANSPARENT);
            } else {
                helper.setText(R.id.tv, item.getWordOriginal());
                ivBg.setBackgroundResource(R.mipmap.ic_game_idiom_def);
                tvWord.setBackgroundColor(Color.TRANSPARENT);

            }
        }

        TextView tvSelect = (TextView) helper.getView(R.id.tv_select);
        // Compared with the adapter position; selectIndex starts at 0, so the first cell is marked
        // until it is set.
        if (helper.getAdapterPosition() == selectIndex && !item.isWordComplete()) {
            tvSelect.setVisibility(View.VISIBLE);
        } else {
            tvSelect.setVisibility(View.GONE);
        }

    }

    /**
     * Does not redraw; the caller must notify the adapter for the marker to move.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

}
