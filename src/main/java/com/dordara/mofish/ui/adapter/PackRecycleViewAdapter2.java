/*
 * A RecyclerView adapter that draws one flat list of Book entries taken from a PackYearMonthBean.
 * Each Book's view type picks one of four row kinds: a section title, a grid of the bean's
 * monthly-pack items, a banner image, or a book row. getItemCount, getItemViewType and
 * onBindViewHolder all read the same getListAll() list, so a position means the same Book in each.
 * boundData swaps the bean, passes its monthly list to the shared grid adapter and rebinds every
 * row. Book-row clicks go to the supplied listener, while banner and title clicks start activities
 * directly from the context.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.PackYearMonthBean;
import com.dordara.mofish.models.intel.RecycleItemClickListener;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.view.FlowLayout;
import com.dordara.mofish.util.PicassoUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Every row, even the title, grid and banner rows, must have a Book at its position, because
 * binding reads the Book before it checks the holder type.
 */
public class PackRecycleViewAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to each ItemViewHolder when it is created; book-row clicks are forwarded to it.
     */
    private RecycleItemClickListener recycleItemClickListener;
    private Context context;
    PackYearMonthBean packYearMonthBean;
    /**
     * One grid adapter is shared by every grid row. It is built once from getPackMonth() and
     * refreshed in place by boundData, not recreated.
     */
    BestChoiceGridViewAdapter bestChoiceGridViewAdapter;
    /**
     * Appended after an underscore to the page-source extra when a title link is tapped; the value
     * current at tap time is used.
     */
    private String type;

    public PackRecycleViewAdapter2(PackYearMonthBean packYearMonthBean, Context context, RecycleItemClickListener recycleItemClickListener) {
        this.recycleItemClickListener = recycleItemClickListener;
        this.context = context;
        this.packYearMonthBean = packYearMonthBean;
        // Calls getPackMonth() on the bean, so the constructor needs a non-null bean even though
        // getItemCount tolerates a null one.
        bestChoiceGridViewAdapter = new BestChoiceGridViewAdapter(packYearMonthBean.getPackMonth(), context, "", "");

    }

    /**
     * The codes come from Book.getViewType(); only 6, 4, 1 and 0 get a holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 6: title, 4: monthly grid, 1: banner image, 0: book
        if (viewType == 6) {
            return new RecommendItemViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_title_layout_item_copy, parent, false));
        } else if (viewType == 4) {
            return new ItemGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_grid_item, parent, false));
        } else if (viewType == 1) {
            return new ItemImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item_image, parent, false));
        } else if (viewType == 0) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item, parent, false), recycleItemClickListener);
        }
        return null;
    }

    /**
     * Passes the new monthly list to the shared grid adapter before notifyDataSetChanged, so a
     * rebound grid row measures its height against the new items.
     */
    public void boundData(PackYearMonthBean packYearMonthBean) {
        this.packYearMonthBean = packYearMonthBean;
        if (bestChoiceGridViewAdapter != null) {
            bestChoiceGridViewAdapter.boundData(packYearMonthBean.getPackMonth());
        }
        notifyDataSetChanged();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Dispatches on the holder's class rather than the view type, so each branch relies on
     * onCreateViewHolder having built the matching holder for that Book's type.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Book book = packYearMonthBean.getListAll().get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A bookmark of "1" hides the monthly badge; any other value shows it. Both branches
            // set visibility because holders are recycled.
            if (book.getBookMark().equals("1")) {
                itemViewHolder.baoyue.setVisibility(View.GONE);
            } else {
                itemViewHolder.baoyue.setVisibility(View.VISIBLE);
            }
            itemViewHolder.tv_author.setText(book.getAuthor());
            itemViewHolder.tv_content.setText(book.getDescription());
            itemViewHolder.tv_title.setText(book.getTitle());
            // Shows ic_def while loading and on failure. On error the same view and URL are passed
            // to PicassoUtil.loadErrorReload.
            Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.ic_def).error(R.mipmap.ic_def)
                    .into(itemViewHolder.best_choice_book_iv, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            PicassoUtil.loadErrorReload(context, itemViewHolder.best_choice_book_iv, book.getImagefname(), 4);
                        }
                    });
            // Rebuilds the keyword chips for this row.
            updateUi(book.getKeyword(), itemViewHolder);
            // Section type 0 shows the divider line; any other type hides it.
            if (book.getSecitonType() == 0) {
                itemViewHolder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mViewLine.setVisibility(View.GONE);
            }
            itemViewHolder.statusImage.setVisibility(View.VISIBLE);
            // A finish flag of "0" selects lzz_icon; any other value, including null, selects
            // ywj_icon.
            if ("0".equals(book.getFinishflag())) {
                itemViewHolder.statusImage.setImageResource(R.mipmap.lzz_icon);
            } else {
                itemViewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
            }
            // At click time the Book is looked up again from the current bean at the bound
            // position, and null and an empty string are passed as the other two arguments.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemViewHolder.itemClickListener != null) {
                        itemViewHolder.itemClickListener.onRecycleItemClick(packYearMonthBean.getListAll().get(position), null, "");
                    }
                }
            });
        } else if (holder instanceof ItemImageViewHolder) {
            ItemImageViewHolder itemImageViewHolder = (ItemImageViewHolder) holder;
            // Without a banner link the row shows the fixed smallbanner_bj image and is not loaded
            // through Picasso.
            if (book.getBannerLink() != null) {
                Picasso.with(context).load(book.getBannerLink().getCoverimg()).placeholder(R.mipmap.smallbanner_bj)
                        .error(R.mipmap.smallbanner_bj).into(itemImageViewHolder.choice_center_banner_iv, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        PicassoUtil.loadErrorReload(context, itemImageViewHolder.choice_center_banner_iv, book.getBannerLink().getCoverimg(), 4);
                    }
                });
            } else {
                itemImageViewHolder.choice_center_banner_iv.setImageResource(R.mipmap.smallbanner_bj);
            }
            itemImageViewHolder.choice_center_banner_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An article id of "0" opens AdvActivity with the link as its URL. Any other
                    // id opens book details, which needs the context to be a BaseAppActivity, or
                    // the cast throws.
                    if (book.getBannerLink() != null && book.getBannerLink().getArticleid() != null) {
                        Intent intent = new Intent();
                        if (book.getBannerLink().getArticleid().equals("0")) {
                            intent.putExtra("title", book.getBannerLink().getTitle());
                            intent.putExtra("url", book.getBannerLink().getLink());
                            intent.setClass(context, AdvActivity.class);
                            context.startActivity(intent);
                        } else {
                            ((BaseAppActivity) context).goDetilsBookAll(book.getBannerLink().getArticleid());
                        }
                    }
                }
            });
        } else if (holder instanceof RecommendItemViewHodler) {
            RecommendItemViewHodler hodler = (RecommendItemViewHodler) holder;
            hodler.title_tv.setText(book.getTitleName());
            hodler.title_rigth_tv.setText(book.getTitleRigthName());
            hodler.title_rigth_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Logged-out users go to LoginActivity. Logged-in users get the recharge page
                    // at the same URL, with only the source and page-source extras differing: a
                    // title equal to "包月专区" sends "monthpay" and PAGE_SOURCE_12, and any other
                    // title sends "yearpay" and PAGE_SOURCE_13. For example, with type "x" the
                    // first case sends PAGE_SOURCE_12 + "_x".
                    if (MyApp.user != null) {
                        Intent intent = new Intent();
                        if (book.getTitleName().equals("包月专区")) {
                            intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                            intent.putExtra("source", "monthpay");
                            intent.putExtra("title", MyApp.appContext.getString(R.string.recharge));
                            intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_12 + "_" + type);
                            intent.setClass(context, AdvActivity.class);
                            context.startActivity(intent);
                        } else {
                            intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                            intent.putExtra("source", "yearpay");
                            intent.putExtra("title", MyApp.appContext.getString(R.string.recharge));
                            intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_13 + "_" + type);
                            intent.setClass(context, AdvActivity.class);
                            context.startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof ItemGridViewHolder) {
            // The shared adapter is attached on each bind and the grid is sized before
            // notifyDataSetChanged.
            final ItemGridViewHolder gridViewHolder = (ItemGridViewHolder) holder;
            gridViewHolder.gridView.setAdapter(bestChoiceGridViewAdapter);
            setListViewHeightBasedOnChildren(gridViewHolder.gridView);
            bestChoiceGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sizes the grid to a fixed height that fits all of its rows, assuming four items per row. It
     * measures only every fourth child (the first of each row), sums their heights and adds 80 px.
     * For example, 10 items measure indices 0, 4 and 8; at 200 px each the height is 600 + 80 =
     * 680 px. The layout params must be MarginLayoutParams, or the cast throws.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i = i + 4) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            // A MeasureSpec of 0 is UNSPECIFIED, so each child reports its natural height without
            // a width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计每行首个子项的高度之和
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        totalHeight = totalHeight + 80;
        params.height = totalHeight;
        //设置外边距
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        // These margins are raw pixels, not dp.
        marginLayoutParams.setMargins(10, 10, 10, 10);
        gridView.setLayoutParams(params); // 设置gridView 的布局参数
    }

    /**
     * If the bean is null the type is 0, but the count is then 0 too, so no row asks for it.
     */
    @Override
    public int getItemViewType(int position) {
        if (packYearMonthBean != null) {

            Book book = packYearMonthBean.getListAll().get(position);
            return book.getViewType();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (packYearMonthBean != null) {

            return packYearMonthBean.getListAll().size();
        }
        return 0;
    }

    /**
     * Clears the row's chips first, because a recycled holder still holds the previous book's
     * chips. A null list leaves the row with no chips.
     */
    private void updateUi(List<String> keywordsList, ItemViewHolder itemViewHolder) {

        itemViewHolder.flowLayout.removeAllViews();
        if (keywordsList == null) {
            return;
        }

        // show at most three keywords
        int size = keywordsList.size();
        // Caps the chips at three; for example, five keywords show only the first three.
        if(size > 3){
            size = 3;
        }
        for (int j = 0; j < size; j++) {
            String keywords = keywordsList.get(j);
            TextView textview = new TextView(context);
            textview.setText(keywords);

            textview.setTextSize(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textview.setLayoutParams(params);
            // The margins still apply after setLayoutParams, because the view keeps this same
            // params object.
            params.setMargins(8, 0, 8, 0);
            textview.setPadding(10, 0, 10, 0);

            textview.setTextColor(Color.parseColor("#95C1e3"));
            textview.setBackgroundResource(R.drawable.carfull_choice);
            itemViewHolder.flowLayout.addView(textview);

        }
    }


    /**
     * The holder's own onClick does nothing; row clicks are wired in onBindViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecycleItemClickListener itemClickListener;
        private TextView tv_title, tv_content, tv_author, choice_vip_tv;
        private FlowLayout flowLayout;
        public ImageView best_choice_book_iv;
        private final ImageView baoyue;
        private ImageView statusImage;
        private View mViewLine, mLine;

        @Override
        public void onClick(View v) {

        }

        public ItemViewHolder(View view, RecycleItemClickListener recycleItemClickListener) {
            super(view);
            this.itemClickListener = recycleItemClickListener;
            best_choice_book_iv = view.findViewById(R.id.best_choice_book_iv);
            baoyue = view.findViewById(R.id.baoyue_icon);
            tv_title = view.findViewById(R.id.tv_title);
            // tv_content is the view with id tv_author and receives the description; tv_author is
            // user_name_tv and receives the author name.
            tv_content = view.findViewById(R.id.tv_author);
            tv_author = view.findViewById(R.id.user_name_tv);
            choice_vip_tv = view.findViewById(R.id.choice_vip_tv);
            flowLayout = view.findViewById(R.id.fl);
            statusImage = view.findViewById(R.id.choice_status_tv);
            mViewLine = view.findViewById(R.id.line_tv);
            mLine = view.findViewById(R.id.line_v);
        }
    }

    /**
     * Holds the GridView that receives the shared grid adapter.
     */
    static class ItemGridViewHolder extends RecyclerView.ViewHolder {

        private GridView gridView;

        public ItemGridViewHolder(View view) {
            super(view);
            gridView = view.findViewById(R.id.gridview);
        }

    }

    /**
     * Title row: a section name plus a right-hand link whose click depends on the title text.
     */
    static class RecommendItemViewHodler extends RecyclerView.ViewHolder {

        private TextView title_tv;
        private final TextView title_rigth_tv;

        public RecommendItemViewHodler(View view) {
            super(view);
            title_tv = view.findViewById(R.id.recommend_title_name);
            title_rigth_tv = view.findViewById(R.id.recommend_title_rigth_name);
        }

    }

    /**
     * Banner row holding a single image view.
     */
    static class ItemImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView choice_center_banner_iv;

        public ItemImageViewHolder(View view) {
            super(view);
            choice_center_banner_iv = view.findViewById(R.id.choice_center_banner_iv);
        }

    }
}
