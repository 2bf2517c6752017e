/*
 * Builds a multi-type list for a category page. View type 1 is a single banner image, and types 2
 * and 3 share one layout holding a title and a nested grid of categories in two or three columns.
 * convert checks each item's payload class before casting and hands it to the matching init
 * method, which creates a fresh layout manager and child adapter on every bind. A tap on the
 * banner or a grid cell opens the entry's jump configuration and reports a "classify" event whose
 * child_page comes from setType, so setType should run before the user can tap. The host context
 * must be a BaseAppActivity because each click handler casts mContext to it.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.models.bean.MainTypeBean;
import com.dordara.mofish.models.bean.MultipleItemBean;
import com.dordara.mofish.util.JumpUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainTypeAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {
    private List<Book> rankBookList = new ArrayList<>();
    private List<Book> mLikeBookList = new ArrayList<>();
    private BookCityChildRankTypeAdapter rankTypeAdapter;
    //1=男,2=女
    private int type;
    /**
     * Holds "boy" or "girl" for analytics. It stays null until setType runs, and in that case null
     * is put into the reported map.
     */
    private String point_child_type;
    private int mLikeSelected = 1;

    /**
     * Registers the three view types. Types 2 and 3 use the same layout and differ only in how
     * initType2 and initType3 fill the grid.
     */
    public MainTypeAdapter(List<MultipleItemBean> data) {
        super(data);
        addItemType(1, R.layout.adapter_main_type_banner_layout);
        addItemType(2, R.layout.adapter_maintype_two_list_layout);
        addItemType(3, R.layout.adapter_maintype_two_list_layout);

        // Scales the banner to the screen width less 40dp while keeping a 335:120 ratio. At
        // density 3 on a 1080px screen this is (1080 - 120) * 360 / 1005, which truncates to 343
        // px.
        mBannerHeight = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40)) * SizeUtils.dp2px(120) * 1.0 / SizeUtils.dp2px(335));


    }

    /**
     * Computed once in the constructor and read only by loadBanner.
     */
    int mBannerHeight;

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        int itemType = item.getItemType();
        // An item whose payload class does not match its view type is skipped, and nothing is
        // bound to the holder on that pass.
        switch (itemType) {
            case 1:
                if (item.getT() instanceof BookCityRecommendBean.BookCityBannerBean) {
                    BookCityRecommendBean.BookCityBannerBean bean = (BookCityRecommendBean.BookCityBannerBean) item.getT();
                    initType1(helper, bean);
                }
                break;
            case 2:
                if (item.getT() instanceof MainTypeBean.TypeMode) {
                    MainTypeBean.TypeMode bean = (MainTypeBean.TypeMode) item.getT();
                    initType2(helper, bean);
                }
                break;
            case 3:
                if (item.getT() instanceof MainTypeBean.TypeMode) {
                    MainTypeBean.TypeMode bean = (MainTypeBean.TypeMode) item.getT();
                    initType3(helper, bean);
                }
                break;
        }
    }

    private void initType3(BaseViewHolder helper, MainTypeBean.TypeMode itemBean) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(itemBean.getTitle());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        // A new three-column child adapter is built on each bind from the item's content list, so
        // the grid always reflects the current item.
        MainTypeThreeColumnAdapter twoColumnAdapter = new MainTypeThreeColumnAdapter(itemBean.getContent());
        twoColumnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked cell is read back from the child adapter's data by its position.
                JumpUtils.jump(twoColumnAdapter.getData().get(position).getJump_conf(), (BaseAppActivity) mContext);
                HashMap hashMap = new HashMap();
                // item_type joins the mode's type with the outer row position, so type 5 at row 2
                // gives "5_2". index is the cell position inside the grid.
                hashMap.put("item_type", itemBean.getType() + "_" + helper.getAdapterPosition());
                hashMap.put("child_page", point_child_type);
                hashMap.put("index", position);
                ReportPointUtils.umPoint("classify", hashMap);
            }
        });

        recyclerView.setAdapter(twoColumnAdapter);
    }

    private void initType2(BaseViewHolder helper, MainTypeBean.TypeMode itemBean) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(itemBean.getTitle());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Same flow as initType3, but with a two-column grid and the two-column cell adapter,
        // which also shows covers and keywords.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        MainTypeTwoColumnAdapter twoColumnAdapter = new MainTypeTwoColumnAdapter(itemBean.getContent());
        twoColumnAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpUtils.jump(twoColumnAdapter.getData().get(position).getJump_conf(), (BaseAppActivity) mContext);
                HashMap hashMap = new HashMap();
                hashMap.put("item_type", itemBean.getType() + "_" + helper.getAdapterPosition());
                hashMap.put("child_page", point_child_type);
                hashMap.put("index", position);
                ReportPointUtils.umPoint("classify", hashMap);
            }
        });

        recyclerView.setAdapter(twoColumnAdapter);
    }


    /**
     * Binds the banner row as one cover image with a horizontal placeholder. A tap jumps and
     * reports item_type "banner", with no index.
     */
    private void initType1(BaseViewHolder helper, BookCityRecommendBean.BookCityBannerBean itemBean) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        GlideAppUtil.loadImage(mContext, itemBean.getCover(), R.mipmap.ic_def_hor, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                HashMap hashMap = new HashMap();
                hashMap.put("item_type", "banner");
                hashMap.put("child_page", point_child_type);
                ReportPointUtils.umPoint("classify", hashMap);
            }
        });
    }

    /**
     * 轮播图
     */
    private void loadBanner(Banner banner, List<BookCityRecommendBean.BookCityBannerBean> itemBean) {
        //设置banner高度
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Forces the banner to the precomputed height before the adapter is attached.
        layoutParams.height = mBannerHeight;
        banner.setLayoutParams(layoutParams);

        BannerAdapter bannerAdapter = new BannerAdapter<BookCityRecommendBean.BookCityBannerBean, BannerImageHolder>(itemBean) {
            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Each page is a full-size ImageView cropped to fill, wrapped in the banner
                // library's image holder.
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new BannerImageHolder(imageView);
            }

            @Override
            public void onBindView(BannerImageHolder holder, BookCityRecommendBean.BookCityBannerBean data, int position, int size) {
                // Pages bind only the cover image; taps are handled by the banner listener set
                // below.
                GlideAppUtil.loadImage(MainTypeAdapter.this.mContext, data.getCover(), 0, holder.imageView);
            }
        };

        banner.setAdapter(bannerAdapter).setIndicator(new CircleIndicator(mContext));
        bannerAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The click position indexes into the same list that was passed to loadBanner.
                JumpUtils.jump(itemBean.get(position).getJump_conf(), (BaseAppActivity) mContext);
            }
        });
        // Starts automatic paging once the adapter and indicator are set.
        banner.start();

    }


    public void setType(int type) {
        this.type = type;

        // Only 1 maps to "boy"; 2 or any other value maps to "girl".
        if (type == 1) {
            point_child_type = "boy";

        } else {
            point_child_type = "girl";
        }

    }


}
