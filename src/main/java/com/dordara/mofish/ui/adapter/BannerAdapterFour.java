/*
 * Supplies pages for a ViewPager in which each page is a three-column GridView of books drawn from
 * one inner list. Page positions map onto the outer list by modulo under an Integer.MAX_VALUE
 * count. A page shows at most the first three books of its group, one cell per book built by the
 * nested ChoiceGirdAdapter. Tapping a cell opens that book's detail page through the hosting
 * BaseAppActivity. setShowFree toggles a free-time badge.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.util.PicassoUtil;

import java.util.List;

public class BannerAdapterFour extends PagerAdapter {

    private List<List<Book>> adList;
    private Context context;
    private String count_source;
    /**
     * Read by each cell when its view is built, so a change shows only on cells built afterwards.
     */
    private boolean isShowFree = false;

    /**
     * Does not notify the pager; pages already created keep their current badge state.
     */
    public void setShowFree(boolean showFree) {
        isShowFree = showFree;
    }

    public BannerAdapterFour(Context context, List<List<Book>> adList, String count_source) {
        this.adList = adList;
        this.context = context;
        this.count_source = count_source;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (adList.size() > 0) {
            // For example, with 4 groups, pager position 9 shows group 1.
            final int positions = position % adList.size();
            GridView inflate = new GridView(context);
            inflate.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            inflate.setNumColumns(3);
            // 17dp is converted to pixels for the current screen density.
            inflate.setHorizontalSpacing(SizeUtils.dp2px(17));

            final List<Book> books = adList.get(positions);
            final List<Book> mBook;
            // Keeps only the first three books, one per column, so each page holds a single row;
            // subList returns a view backed by the group's list.
            if (books.size() > 3) {
                mBook = books.subList(0, 3);
            } else {
                mBook = books;
            }

            inflate.setAdapter(new ChoiceGirdAdapter(mBook));
            inflate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Here position is the cell index within mBook and shadows the page position.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((BaseAppActivity) context).goDetilsBookAll(mBook.get(position).getArticleid() + "");
                }
            });
            container.addView(inflate, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.setFitsSystemWindows(true);
            return inflate;
        }
        // With no groups, nothing is added and the container itself is returned as the page
        // object.
        return container;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * 配置数据
     */
    class ChoiceGirdAdapter extends BaseAdapter {
        /**
         * Holds at most three books, as trimmed by instantiateItem.
         */
        private List<Book> list;

        public ChoiceGirdAdapter(List<Book> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // No item objects or stable ids are supplied; clicks read the book from mBook
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Book book = list.get(position);
            // A fresh cell is inflated on every call; convertView is not reused.
            View inflate = View.inflate(context, R.layout.carfull_gridview_layou, null);
            ImageView iv_book_photo = inflate.findViewById(R.id.iv_book_photo);
            ImageView vipIcon = inflate.findViewById(R.id.baoyue_icon);
            // The VIP icon is hidden only when the bookmark is "1", and otherwise keeps the
            // layout's default visibility; getBookMark() must be non-null.
            if (book.getBookMark().equals("1")) {
                vipIcon.setVisibility(View.GONE);
            }
            PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.ic_def, iv_book_photo);
            TextView tv_book_name = inflate.findViewById(R.id.tv_book_name);
            TextView tv_user_name = inflate.findViewById(R.id.tv_user_name);
            tv_book_name.setText(book.getTitle());
            tv_user_name.setText(book.getAuthor());
            final ImageView ivTimeFree = inflate.findViewById(R.id.iv_time_free);
            // Both branches set the visibility explicitly, so the badge always follows the current
            // flag.
            if (BannerAdapterFour.this.isShowFree) {
                ivTimeFree.setVisibility(View.VISIBLE);
            } else {
                ivTimeFree.setVisibility(View.GONE);
            }
            return inflate;
        }
    }
}
