/*
 * Shows input characters for the idiom game as square tiles, each reset to the plain input
 * background and unselected state whenever it is bound.
 */
package com.dordara.mofish.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.IdiomBean;
import com.dordara.mofish.ui.activity.PlayGameActivity;

import java.util.List;

public class WordAdapter extends BaseQuickAdapter<IdiomBean, BaseViewHolder> {

    /**
     * Computed once per adapter: a sixth of PLATE_WIDTH minus 10, in dp, then converted to pixels;
     * a PLATE_WIDTH of 360 would give 50dp tiles.
     */
    private int itemWidth = SizeUtils.dp2px((float) (PlayGameActivity.PLATE_WIDTH / 6.0 - 10.0));

    public WordAdapter(@Nullable List<IdiomBean> data) {
        super(R.layout.adapter_input_word_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IdiomBean idiomBean) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Changing the existing params in place makes the tile square; this relies on the item
        // view already having layout params.
        layoutParams.width = layoutParams.height = itemWidth;
        holder.setText(R.id.tv, idiomBean.getWordOriginal());
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        iv_bg.setBackgroundResource(R.mipmap.ic_game_idiom_input);
        RelativeLayout rlRoot = holder.getView(R.id.rl_root);
        // Cleared on each bind so a recycled tile never keeps an earlier selection.
        holder.itemView.setSelected(false);
    }
}
