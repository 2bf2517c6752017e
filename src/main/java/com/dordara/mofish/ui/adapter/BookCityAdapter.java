/*
 * Drives the scrolling book-city page. Each MultipleItemBean carries an item type from 1 to 15,
 * and convert checks the payload class before handing the holder to the matching initTypeN method.
 * That method fills a header and usually builds a fresh nested RecyclerView adapter on every bind.
 * Clicks go to the hosting activity: to a book detail screen through MainActivity, to a jump
 * configuration through JumpUtils, or to the login flow, and most also log a "bookstore" event
 * tagged with the page key that setType derives. State shared across binds lives in fields: the
 * gender choice for the guess-you-like block, the rank block's book list and tab adapter, and a
 * flag that keeps the monthly-gift guide from being started twice.
 */
package com.dordara.mofish.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.models.bean.GuessLikeListBean;
import com.dordara.mofish.models.bean.MultipleItemBean;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.MonthGifeActivity;
import com.dordara.mofish.ui.activity.RankingListActivity;
import com.dordara.mofish.ui.dialogView.DialogGuideFirstMonth;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.view.guide.GuideMonthComponent;
import com.dordara.mofish.util.JumpUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.dordara.mofish.util.guide.GuideBuilder;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-type adapter for the book-city list. mContext must be a BaseAppActivity for jumps, login
 * and dialogs, and a MainActivity wherever a book is opened, because those casts are unchecked.
 */
public class BookCityAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {
    /**
     * Gender codes for the guess-you-like switch; mLikeSelected holds one of them. The click
     * handlers in initType8 compare against the literals 1 and 0, so these values must stay 1 and
     * 0 even though they are not final.
     */
    public static int LIKE_MAN = 1;
    public static int LIKE_WOMAN = 0;
    /**
     * Tab label passed in through setType, forwarded unchanged as the "show_type" extra when the
     * rank block opens the full ranking screen.
     */
    private String type;
    /**
     * Backing list for the rank block's book grid. The same instance is handed to each new
     * BookCityChildRankTwoColumnAdapter and is cleared and refilled in place when the default or a
     * tapped tab is loaded.
     */
    private List<Book> rankBookList = new ArrayList<>();
    /**
     * Tab adapter from the most recent rank-block bind. The "full list" link reads its selected
     * position, so it stays null until a type 7 item has bound.
     */
    private BookCityChildRankTypeAdapter rankTypeAdapter;
    /**
     * Backing list for the guess-you-like block, cleared at the start of each type 8 bind and
     * refilled by the man/woman switch.
     */
    private List<Book> mLikeBookList = new ArrayList<Book>();
    /**
     * Current gender choice, starting on LIKE_MAN. Types 8 and 11 read it when they bind; the
     * switch in type 8 or setLikeSelected changes it.
     */
    private int mLikeSelected = LIKE_MAN;
    /**
     * Analytics page key sent as "child_page"; it stays empty until setType matches one of the
     * three known labels.
     */
    private String point_child_page = "";
    /**
     * Set the first time initGuideMonth schedules the guide. One adapter instance therefore starts
     * it at most once, even if the banner row rebinds before the posted task has run and saved the
     * preference.
     */
    private boolean showGuide = false;

    /**
     * Registers one layout per item type. Types 6 and 9 share the four-column layout and types 12
     * and 13 share the featured-book layout; they differ only in what their init methods do with
     * those layouts.
     */
    public BookCityAdapter(List<MultipleItemBean> data) {
        super(data);
        addItemType(1, R.layout.adapter_bookcity_banner_layout);
        addItemType(2, R.layout.adapter_bookcity_top_recommend_layout);
        addItemType(3, R.layout.adapter_bookcity_one_list_layout);
        addItemType(4, R.layout.adapter_bookcity_two_list_layout);
        addItemType(5, R.layout.adapter_bookcity_three_list_layout);
        addItemType(6, R.layout.adapter_bookcity_four_list_layout);
        addItemType(7, R.layout.adapter_bookcity_rank_layout);
        addItemType(8, R.layout.adapter_bookcity_guess_like_layout);
        addItemType(9, R.layout.adapter_bookcity_four_list_layout);
        addItemType(10, R.layout.adapter_bookcity_child_onecolumn_layout);
        addItemType(11, R.layout.adapter_bookcity_recommendbook_title_layout);
        addItemType(12, R.layout.adapter_recommend_new_layout);
        addItemType(13, R.layout.adapter_recommend_new_layout);
        addItemType(14, R.layout.adapter_hor_3item_layout);
        addItemType(15, R.layout.adapter_welfarehor_layout);
        // Banner height keeps a 345:124 aspect against the screen width minus 30dp of margin. For
        // a 1080px-wide screen at density 3 that is 990 * 372 / 1035 = 355px. The screen width is
        // read only here, at construction.
        mBannerHeight = (int) (1.0 * (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30)) * SizeUtils.dp2px(124) / SizeUtils.dp2px(345));
    }

    /**
     * Pixel height that loadBanner applies to the top banner, computed in the constructor.
     */
    int mBannerHeight;

    /**
     * BaseQuickAdapter calls this for each bind. Each case checks the payload class first, so an
     * item whose payload does not match its type binds nothing, and its recycled views keep their
     * old content apart from the divider step below.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        switch (item.getItemType()) {
            case 1:
                // Banner row; the payload's banner list and top tabs are each optional.
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType1(helper, (BookCityRecommendBean) item.getT());
                }
                break;
            case 2:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType2(helper, (BookCityRecommendBean) item.getT());
                }
                break;
            case 3:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType3(helper, (BookCityRecommendBean) item.getT());
                }
                break;
            case 4:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType4(helper, (BookCityRecommendBean) item.getT());
                }
                break;
            case 5:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType5(helper, (BookCityRecommendBean) item.getT());
                }
                break;
            case 6:
                if (item.getT() instanceof BookCityRecommendBean) {
                    // From here on, types receive the whole item rather than the cast payload,
                    // which lets initType6, initType9 and initType12 pass the item type on to
                    // their child adapters.
                    initType6(helper, item);
                }
                break;
            case 7:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType7(helper, (BookCityRecommendBean) item.getT());
                }
                break;
            case 8:
                // Only this type carries a GuessLikeListBean; type 10 carries a Book, type 11 an
                // Integer, and all other types a BookCityRecommendBean.
                if (item.getT() instanceof GuessLikeListBean) {
                    initType8(helper, (GuessLikeListBean) item.getT());
                }
                break;
            case 9:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType9(helper, item);
                }
                break;
            case 10:
                if (item.getT() instanceof Book) {
                    initType10(helper, item);
                }
                break;
            case 11:
                if (item.getT() instanceof Integer) {
                    initType11(helper, item);
                }
                break;
            case 12:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType12(helper, item);
                }
                break;
            case 13:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType13(helper, item);
                }
                break;
            case 14:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType14(helper, item);
                }
                break;
            case 15:
                if (item.getT() instanceof BookCityRecommendBean) {
                    initType15(helper, item);
                }
                break;
        }

        //线条设置
        View viewLine = helper.getView(R.id.view_line);
        // Not every layout has a view_line, so a null result skips the divider step.
        if (viewLine != null) {
            // The divider is hidden on the first and last adapter positions and shown on all
            // others. The visible branch is needed because holders are recycled between positions.
            if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == getItemCount() - 1) {
                //首尾条目不显示分割线
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Welfare row with one or two image banners. One banner spans the full width minus 30dp; two
     * banners split the width minus 40dp into equal halves. Both use a 61dp image height against
     * 345dp or 167dp of width. On a 1080px screen at density 3, the single case gives 990 * 183 /
     * 1035 = 175px and the pair gives 480 * 183 / 501 = 175px each. A null list or any other count
     * leaves the views as they were.
     */
    private void initType15(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        LinearLayout ll_banner = helper.getView(R.id.ll_banner);
        ImageView iv_left = helper.getView(R.id.iv_left);
        ImageView iv_right = helper.getView(R.id.iv_right);
        ViewGroup.LayoutParams leftLayoutParams = iv_left.getLayoutParams();
        ViewGroup.LayoutParams rightLayoutParams = iv_right.getLayoutParams();
        // The size of the banner list decides the layout: one entry fills the row, two split it.
        List<BookCityRecommendBean.BookCityBannerBean> bannerDatas = itemBean.getBanner_content();
        if (bannerDatas != null) {
            if (bannerDatas.size() == 1) {
                int height = (int) (1.0 * (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30)) * SizeUtils.dp2px(61) / SizeUtils.dp2px(345));
                ViewGroup.LayoutParams layoutParams = ll_banner.getLayoutParams();
                layoutParams.height = height;
                ll_banner.setLayoutParams(layoutParams);
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);

                leftLayoutParams.height = height;
                leftLayoutParams.width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30);
                iv_left.setLayoutParams(leftLayoutParams);
                // The ic_def_hor_big placeholder shows while the cover loads.
                GlideAppUtil.loadImage(mContext, bannerDatas.get(0).getCover(), R.mipmap.ic_def_hor_big, iv_left);
                iv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap without a logged-in user opens login instead of the jump, but the
                        // analytics event below is logged in both cases.
                        if (MyApp.user == null) {
                            ((BaseAppActivity) mContext).goLoginAll();
                        } else {
                            JumpUtils.jump(bannerDatas.get(0).getJump_conf(), (BaseAppActivity) mContext);
                        }

                        // The event carries the row shape, the page key and the tapped banner
                        // index, which is 0 for the single banner.
                        Map<String, Object> map = new HashMap<>();
                        map.put("item_type", itemBean.getShape());
                        map.put("child_page", point_child_page);
                        map.put("index", 0);
                        ReportPointUtils.umPoint("bookstore", map);

                    }
                });

                //初始化guide
                String go_type = bannerDatas.get(0).getJump_conf().getGo_type();
                // Only a banner whose jump go_type is "every_month" anchors the monthly-gift
                // guide. Putting the constant first lets a null go_type simply fail the test.
                if ("every_month".equals(go_type)) {
                    initGuideMonth(iv_left);
                }
            } else if (bannerDatas.size() == 2) {
                // Half of the width minus 40dp, scaled by 61/167, gives the height shared by both
                // images.
                int height = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40)) / 2.0 * SizeUtils.dp2px(61) / SizeUtils.dp2px(167));
                ViewGroup.LayoutParams layoutParams = ll_banner.getLayoutParams();
                layoutParams.height = height;
                ll_banner.setLayoutParams(layoutParams);
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);

                leftLayoutParams.height = height;
                leftLayoutParams.width = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40)) / 2.0);
                iv_left.setLayoutParams(leftLayoutParams);
                rightLayoutParams.height = height;
                rightLayoutParams.width = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40)) / 2.0);
                iv_right.setLayoutParams(rightLayoutParams);

                GlideAppUtil.loadImage(mContext, bannerDatas.get(0).getCover(), R.mipmap.ic_def_hor_big, iv_left);
                GlideAppUtil.loadImage(mContext, bannerDatas.get(1).getCover(), R.mipmap.ic_def_hor_big, iv_right);

                iv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyApp.user == null) {
                            ((BaseAppActivity) mContext).goLoginAll();
                        } else {
                            JumpUtils.jump(bannerDatas.get(0).getJump_conf(), (BaseAppActivity) mContext);
                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("item_type", itemBean.getShape());
                        map.put("child_page", point_child_page);
                        map.put("index", 0);
                        ReportPointUtils.umPoint("bookstore", map);

                    }
                });
                // The right image mirrors the left but uses the second banner's jump and reports
                // index 1.
                iv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyApp.user == null) {
                            ((BaseAppActivity) mContext).goLoginAll();
                        } else {
                            JumpUtils.jump(bannerDatas.get(1).getJump_conf(), (BaseAppActivity) mContext);
                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("item_type", itemBean.getShape());
                        map.put("child_page", point_child_page);
                        map.put("index", 1);
                        ReportPointUtils.umPoint("bookstore", map);

                    }
                });

                //初始化guide
                String go_type = bannerDatas.get(0).getJump_conf().getGo_type();
                // The left banner is checked first, so when both are monthly-gift banners the
                // guide points at the left one only.
                if ("every_month".equals(go_type)) {
                    initGuideMonth(iv_left);
                } else if ("every_month".equals(bannerDatas.get(1).getJump_conf().getGo_type())) {
                    initGuideMonth(iv_right);
                }
            }
        }
    }

    /**
     * Shows the monthly-gift spotlight over the given image. It runs only while the
     * "sp_guide_month_list" preference is still false and showGuide is unset. The work is posted
     * to the view so it runs after layout, when getWidth and getHeight return the real size used
     * for the highlight component.
     */
    private void initGuideMonth(ImageView iv_left) {
        // Defaults to false, so the guide is wanted until it has been shown once.
        boolean needGuide = SpUtil.getInstance().getBoolean("sp_guide_month_list", false);
        if (!showGuide && !needGuide) {
            // Set before the posted task runs, so a rebind in the meantime cannot post a second
            // guide.
            showGuide = true;
            iv_left.post(new Runnable() {
                @Override
                public void run() {
                    //新手引导（每月赠书）
                    GuideBuilder builder = new GuideBuilder();
                    builder.setTargetView(iv_left).setAlpha(153).setHighTargetCorner(25).setHighTargetPadding(0).setAutoDismiss(true);
                    // Dismissing the guide logs "month_activity_guide" and then opens the
                    // monthly-gift dialog, so the dialog follows the spotlight.
                    builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                        @Override
                        public void onShown() {
                        }

                        // onShown does nothing; all follow-up happens on dismiss.
                        @Override
                        public void onDismiss() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("item_type", "month_activity_guide");
                            ReportPointUtils.umPoint("activity_alert", map);
                            inigMonthDialog();
                        }
                    });
                    GuideMonthComponent guideMonthComponent = new GuideMonthComponent();
                    // The highlight component is sized to the measured image, which is why this
                    // code runs inside post.
                    guideMonthComponent.setWidth(iv_left.getWidth());
                    guideMonthComponent.setHeight(iv_left.getHeight());
                    builder.addComponent(guideMonthComponent);
                    // mContext is cast to Activity here; the dialog step later needs the narrower
                    // BaseAppActivity.
                    builder.createGuide().show(((Activity) mContext));
                    // Saved right after show is called. From then on the preference blocks the
                    // guide in every later adapter instance as well.
                    SpUtil.getInstance().putBoolean("sp_guide_month_list", true);
                }
            });
        }
    }

    /**
     * Dialog shown after the guide. Closing only dismisses it and logs "month_activity_close". The
     * button dismisses it, opens MonthGifeActivity when a user is logged in or the login flow
     * otherwise, and logs "month_activity_detail".
     */
    private void inigMonthDialog() {
        DialogGuideFirstMonth guideFirstMonth = DialogGuideFirstMonth.newInstance();
        guideFirstMonth.setCloseLis(new DialogGuideFirstMonth.ICloseLis() {
            @Override
            public void clickClose() {
                guideFirstMonth.dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", "month_activity_close");
                ReportPointUtils.umPoint("activity_alert", map);
            }

            @Override
            public void clickBtn() {
                guideFirstMonth.dismiss();
                // Logged-out users are sent to login instead of the gift screen; the detail event
                // below is logged either way.
                if (MyApp.user != null) {
                    mContext.startActivity(new Intent(((Activity) mContext), MonthGifeActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", "month_activity_detail");
                ReportPointUtils.umPoint("activity_alert", map);
            }
        });
        // Shown through the activity's support fragment manager with an empty tag.
        guideFirstMonth.show(((BaseAppActivity) mContext).getSupportFragmentManager(), "");
    }

    /**
     * Horizontal carousel of books laid out as a grid that scrolls sideways and snaps one page at
     * a time. The more link is always hidden, and tapped positions are reported directly as the
     * index.
     */
    private void initType14(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        TextView tv_more = helper.getView(R.id.tv_more);
        tv_more.setVisibility(View.GONE);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Three rows that scroll horizontally, filled column by column.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        BookCityChildNewWindAdapter newRecommendAdapter = new BookCityChildNewWindAdapter(itemBean.getContent());
        newRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(newRecommendAdapter.getData().get(position).getArticleid());
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("index", position);
                map.put("book_id", newRecommendAdapter.getData().get(position).getArticleid());
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        recyclerView.setAdapter(newRecommendAdapter);
        // A new PagerSnapHelper is made on every bind, and attachToRecyclerView throws
        // IllegalStateException if the RecyclerView already has a fling listener. A recycled
        // holder still has one from its previous bind, so it is cleared first.
        recyclerView.setOnFlingListener(null);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Featured first book plus a two-column grid of the remaining books. Same structure as
     * initType12, which uses four columns and passes the item type to its child adapter.
     */
    private void initType13(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        TextView tv_more = helper.getView(R.id.tv_more);
        tv_more.setVisibility(View.GONE);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        RelativeLayout rl = helper.getView(R.id.rl);
        // A null content list hides both the featured card and the grid. An empty list reaches the
        // same result through the two size checks below.
        if (itemBean.getContent() != null) {
            if (itemBean.getContent().size() > 0) {
                rl.setVisibility(View.VISIBLE);
                // The first book fills the featured card and is logged as index 0.
                BookCityRecommendBean.RecommendBookBean bookBean = itemBean.getContent().get(0);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) mContext).goDetilsBookAll(bookBean.getArticleid());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item_type", itemBean.getShape());
                        map.put("child_page", point_child_page);
                        map.put("index", 0);
                        map.put("book_id", bookBean.getArticleid());
                        ReportPointUtils.umPoint("bookstore", map);
                    }
                });
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                GlideAppUtil.loadImage(mContext, bookBean.getImagefname(), R.mipmap.ic_def, iv_cover);
                helper.setText(R.id.tv_name, bookBean.getTitle());
                helper.setText(R.id.tv_desc, bookBean.getDescription());
                helper.setText(R.id.tv_ahthor, bookBean.getAuthor());
                CardView cardView = helper.getView(R.id.cardView);
                // A bg_color that Color.parseColor rejects, null included, is swallowed, and the
                // card keeps its previous background.
                try {
                    cardView.setCardBackgroundColor(Color.parseColor(bookBean.getBg_color()));
                } catch (Exception e) {
                }
            } else {
                rl.setVisibility(View.GONE);
            }
            // The grid shows only when a second book exists. It lists content from index 1 onward,
            // through a subList view over the same list.
            if (itemBean.getContent().size() > 1) {
                recyclerView.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                recyclerView.setLayoutManager(layoutManager);
                BookCityChildTwoColumnNewRecomendAdapter newRecommendAdapter = new BookCityChildTwoColumnNewRecomendAdapter(itemBean.getContent().subList(1, itemBean.getContent().size()));
                newRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ((MainActivity) mContext).goDetilsBookAll(newRecommendAdapter.getData().get(position).getArticleid());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item_type", itemBean.getShape());
                        map.put("child_page", point_child_page);
                        // Grid positions start at 0, but the featured book already uses index 0,
                        // so the logged index is shifted by one: with five books, grid taps report
                        // 1 to 4.
                        map.put("index", position + 1);
                        map.put("book_id", newRecommendAdapter.getData().get(position).getArticleid());
                        ReportPointUtils.umPoint("bookstore", map);
                    }
                });
                recyclerView.setAdapter(newRecommendAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

        } else {
            recyclerView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }

    }

    /**
     * Same featured-plus-grid row as initType13, but with a four-column grid whose child adapter
     * is told the item type.
     */
    private void initType12(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        TextView tv_more = helper.getView(R.id.tv_more);
        tv_more.setVisibility(View.GONE);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        RelativeLayout rl = helper.getView(R.id.rl);
        if (itemBean.getContent() != null) {
            if (itemBean.getContent().size() > 0) {
                rl.setVisibility(View.VISIBLE);
                BookCityRecommendBean.RecommendBookBean bookBean = itemBean.getContent().get(0);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) mContext).goDetilsBookAll(bookBean.getArticleid());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item_type", itemBean.getShape());
                        map.put("child_page", point_child_page);
                        map.put("index", 0);
                        map.put("book_id", bookBean.getArticleid());
                        ReportPointUtils.umPoint("bookstore", map);
                    }
                });
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                GlideAppUtil.loadImage(mContext, bookBean.getImagefname(), R.mipmap.ic_def, iv_cover);
                helper.setText(R.id.tv_name, bookBean.getTitle());
                helper.setText(R.id.tv_desc, bookBean.getDescription());
                helper.setText(R.id.tv_ahthor, bookBean.getAuthor());
                CardView cardView = helper.getView(R.id.cardView);
                try {
                    cardView.setCardBackgroundColor(Color.parseColor(bookBean.getBg_color()));
                } catch (Exception e) {
                }
            } else {
                rl.setVisibility(View.GONE);
            }
            if (itemBean.getContent().size() > 1) {
                recyclerView.setVisibility(View.VISIBLE);
                // Four columns here, against two in initType13.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                recyclerView.setLayoutManager(layoutManager);
                BookCityChild4ColumnNewRecommendAdapter newRecommendAdapter = new BookCityChild4ColumnNewRecommendAdapter(itemBean.getContent().subList(1, itemBean.getContent().size()));
                newRecommendAdapter.setType(item.getItemType());
                newRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ((MainActivity) mContext).goDetilsBookAll(newRecommendAdapter.getData().get(position).getArticleid());
                        Map<String, Object> map = new HashMap<>();
                        map.put("item_type", itemBean.getShape());
                        map.put("child_page", point_child_page);
                        map.put("index", position + 1);
                        map.put("book_id", newRecommendAdapter.getData().get(position).getArticleid());
                        ReportPointUtils.umPoint("bookstore", map);
                    }
                });
                recyclerView.setAdapter(newRecommendAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

        } else {
            recyclerView.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }

    }

    /**
     * Section title for the recommended-book list. Only a payload of 2 shows the man/woman
     * selector, painted from mLikeSelected with the selected side in white; any other value hides
     * it.
     */
    private void initType11(BaseViewHolder helper, MultipleItemBean item) {
        Integer itemBean = (Integer) item.getT();
        RelativeLayout rl_selected = helper.getView(R.id.rl_selected);
        TextView tv_man = helper.getView(R.id.tv_man);
        TextView tv_woman = helper.getView(R.id.tv_woman);

        if (itemBean.intValue() == 2) {
            rl_selected.setVisibility(View.VISIBLE);
            // LIKE_WOMAN highlights the woman side; any other value, LIKE_MAN included, highlights
            // the man side.
            if (mLikeSelected == LIKE_WOMAN) {
                tv_man.setSelected(false);
                tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.black_66));
                tv_woman.setSelected(true);
                tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tv_man.setSelected(true);
                tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_woman.setSelected(false);
                tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.black_66));
            }
        } else {
            rl_selected.setVisibility(View.GONE);
        }

        // The taps are registered as child clicks, so they go to whatever OnItemChildClickListener
        // is set on this adapter. This method only reads mLikeSelected, so the highlight changes
        // when the value is set through setLikeSelected and the row binds again.
        helper.addOnClickListener(R.id.tv_man);
        helper.addOnClickListener(R.id.tv_woman);
    }

    /**
     * Single book row filled from a Book: cover, title, description, an author-and-length line, a
     * score, and a popularity field that is hidden on every bind.
     */
    private void initType10(BaseViewHolder helper, MultipleItemBean item) {
        Book itemBean = (Book) item.getT();
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        GlideAppUtil.loadImage(mContext, itemBean.getImagefname(), R.mipmap.ic_def, iv_cover);
        TextView tv_book_name = helper.getView(R.id.tv_book_name);
        tv_book_name.setText(itemBean.getTitle());
        TextView tv_book_desc = helper.getView(R.id.tv_book_desc);
        tv_book_desc.setText(itemBean.getDescription());

        TextView tv_book_parame = helper.getView(R.id.tv_book_parame);
        // Counts above 10000 are shown in units of ten thousand with one truncated decimal and the
        // R.string.million suffix. For 123456 that is 12 and 3456 / 1000 = 3, so "12.3"; 19999
        // gives "1.9". A count of 10000 or less is shown as the plain number.
        int wordCount = itemBean.getWordtotal();
        String count = "";
        if (wordCount > 10000) {
            count += wordCount / 10000 + "." + String.valueOf(wordCount % 10000 / 1000) + MyApp.appContext.getString(R.string.million);
        } else {
            count += wordCount;
        }
        // Author and length are joined with a middle dot and followed by the R.string.words
        // suffix.
        String s = itemBean.getAuthor() + "·" + count + MyApp.appContext.getString(R.string.words);
        tv_book_parame.setText(s);
        TextView tv_score = helper.getView(R.id.tv_score);
        // The score is drawn as a large bold number followed by a smaller R.string.point suffix.
        // An empty or null fraction clears the field, so a recycled holder shows no old score.
        if (!TextUtils.isEmpty(itemBean.getFraction())) {
            String score = itemBean.getFraction();
            SpanUtils.with(tv_score)
                    .append(score).setFontSize(17, true).setBold()
                    .append(MyApp.appContext.getString(R.string.point)).setFontSize(12, true)
                    .create();
        } else {
            tv_score.setText("");
        }
        TextView tv_popularity = helper.getView(R.id.tv_popularity);
        tv_popularity.setVisibility(View.GONE);
    }

    /**
     * Four-column grid row with an optional more link; it behaves like initType6 and uses the same
     * layout.
     */
    private void initType9(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        TextView tv_more = helper.getView(R.id.tv_more);
        LinearLayout ll_top_icon = helper.getView(R.id.ll_top_icon);
        ll_top_icon.setVisibility(View.GONE);
        // The more link appears only when the row has a jump configuration. It jumps through
        // JumpUtils without a login check and logs the shape with a "_more" suffix and no index.
        if (itemBean.getJump_conf() != null) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(MyApp.appContext.getString(R.string.more));
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                    Map map = new HashMap();
                    map.put("item_type", itemBean.getShape() + "_more");
                    map.put("child_page", point_child_page);
                    ReportPointUtils.umPoint("bookstore", map);
                }
            });
        } else {
            tv_more.setVisibility(View.GONE);
        }
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        BookCityChild4ColumnAdapter child4ColumnAdapter = new BookCityChild4ColumnAdapter(itemBean.getContent());
        // The item type lets the shared four-column child adapter tell type 6 from type 9.
        child4ColumnAdapter.setType(item.getItemType());
        child4ColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child4ColumnAdapter.getData().get(position).getArticleid());
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("index", position);
                map.put("book_id", child4ColumnAdapter.getData().get(position).getArticleid());
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        recyclerView.setAdapter(child4ColumnAdapter);
    }

    /**
     * Guess-you-like block. Books come from either the man list or the woman list of the payload.
     * The switch is offered only when both lists are non-empty; otherwise whichever list has books
     * is shown alone, or nothing when both are empty.
     */
    private void initType8(BaseViewHolder helper, final GuessLikeListBean itemBean) {
        RelativeLayout rl_selected = helper.getView(R.id.rl_selected);
        final TextView tv_man = helper.getView(R.id.tv_man);
        final TextView tv_woman = helper.getView(R.id.tv_woman);
        // mLikeBookList is one shared instance, also held by the child adapter built below, so
        // clearing it here also empties the list an earlier bind handed to its adapter.
        mLikeBookList.clear();
        if (itemBean.getMan() == null || itemBean.getMan().isEmpty() || itemBean.getWoman() == null || itemBean.getWoman().isEmpty()) {
            rl_selected.setVisibility(View.GONE);
            if (itemBean.getMan() != null && !itemBean.getMan().isEmpty()) {
                mLikeBookList.addAll(itemBean.getMan());
            } else if (itemBean.getWoman() != null && !itemBean.getWoman().isEmpty()) {
                mLikeBookList.addAll(itemBean.getWoman());
            }
        } else {
            // Both lists present: the side stored in mLikeSelected is highlighted and loaded, so
            // the choice carries over to the next bind.
            rl_selected.setVisibility(View.VISIBLE);
            if (mLikeSelected == LIKE_WOMAN) {
                tv_man.setSelected(false);
                tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.black_66));
                tv_woman.setSelected(true);
                tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.white_fd));
                mLikeBookList.addAll(itemBean.getWoman());
            } else {
                tv_man.setSelected(true);
                tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.white_fd));
                tv_woman.setSelected(false);
                tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.black_66));
                mLikeBookList.addAll(itemBean.getMan());
            }
        }

        // A vertical list; a new layout manager and child adapter are created on every bind.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The child adapter wraps mLikeBookList itself, so the switch handlers can refill that
        // list and notify without building a new adapter.
        final BookCityChildGuessLikeAdapter guessLikeAdapter = new BookCityChildGuessLikeAdapter(mLikeBookList);
        guessLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(guessLikeAdapter.getData().get(position).getArticleid() + "");
            }
        });
        recyclerView.setAdapter(guessLikeAdapter);

        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the side already chosen does nothing; 1 is the value of LIKE_MAN.
                if (mLikeSelected != 1) {
                    mLikeSelected = BookCityAdapter.LIKE_MAN;
                    tv_man.setSelected(true);
                    tv_woman.setSelected(false);
                    mLikeBookList.clear();
                    mLikeBookList.addAll(itemBean.getMan());
                    // Refresh the existing child adapter after the in-place refill.
                    guessLikeAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard for the woman side, with 0 as the value of LIKE_WOMAN.
                if (mLikeSelected != 0) {
                    mLikeSelected = BookCityAdapter.LIKE_WOMAN;
                    tv_man.setSelected(false);
                    tv_woman.setSelected(true);
                    mLikeBookList.clear();
                    mLikeBookList.addAll(itemBean.getWoman());
                    guessLikeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rank block: a row of tabs and a two-column grid of the selected tab's books. Both the grid
     * list and the tab adapter live in fields, so the full-list link and tab taps act on the state
     * of the latest rank bind.
     */
    private void initType7(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        TextView tv_more = helper.getView(R.id.tv_more);
        LinearLayout ll_top_icon = helper.getView(R.id.ll_top_icon);
        tv_more.setText(MyApp.appContext.getString(R.string.full_list));
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored until a tab adapter with data exists.
                if (rankTypeAdapter == null || rankTypeAdapter.getData() == null)
                    return;
                // The selected tab's type, together with this adapter's type string, decides what
                // RankingListActivity shows.
                BookCityRecommendBean.BookCityRankBean bean = rankTypeAdapter.getData().get(rankTypeAdapter.getSelectedPos());
                String type = bean.getType();
                Intent intent = new Intent(mContext, RankingListActivity.class);
                // BookCityAdapter.this.type is the outer field, distinct from the local type read
                // from the tab just above.
                intent.putExtra("show_type", BookCityAdapter.this.type);
                intent.putExtra("show_rank_type", type);

                mContext.startActivity(intent);
                Map map = new HashMap();
                map.put("item_type", itemBean.getShape() + "_more");
                map.put("child_page", point_child_page);
                // The full-list event reports the selected tab position as its index.
                map.put("index", rankTypeAdapter.getSelectedPos());
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        tv_more.setVisibility(View.VISIBLE);
        ll_top_icon.setVisibility(View.GONE);

        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The grid adapter wraps rankBookList directly; the loop below fills that list in place
        // and notifies.
        final BookCityChildRankTwoColumnAdapter child4ColumnAdapter = new BookCityChildRankTwoColumnAdapter(rankBookList);
        child4ColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child4ColumnAdapter.getData().get(position).getArticleid() + "");
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("index", position);
                map.put("book_id", child4ColumnAdapter.getData().get(position).getArticleid());
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        recyclerView.setAdapter(child4ColumnAdapter);
        RecyclerView tabrecyclerView = helper.getView(R.id.recyclerView_type);
        // One span per tab, so the tabs share the row equally. GridLayoutManager rejects a span
        // count below one, so the tab list needs at least one entry.
        GridLayoutManager tabLayoutManager = new GridLayoutManager(mContext, itemBean.getTab_list().size());
        tabrecyclerView.setLayoutManager(tabLayoutManager);
        // The field is replaced on each bind, so the more link reads the tab adapter of the latest
        // rank row.
        rankTypeAdapter = new BookCityChildRankTypeAdapter(itemBean.getTab_list());
        // The first tab whose is_show is "2" becomes the default: its books fill the grid and its
        // position is selected. If no tab is marked, rankBookList keeps what it held from an
        // earlier bind and no position is set here.
        for (int i = 0; i < itemBean.getTab_list().size(); i++) {
            if ("2".equals(itemBean.getTab_list().get(i).getIs_show())) {//需要默认显示
                rankBookList.clear();
                rankBookList.addAll(itemBean.getTab_list().get(i).getData());
                child4ColumnAdapter.notifyDataSetChanged();
                rankTypeAdapter.setSelectedPos(i);
                break;
            }
        }
        // A tab tap marks that tab selected, redraws the tabs, swaps the grid to its books and
        // logs the shape with a "_btn" suffix.
        rankTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rankTypeAdapter.setSelectedPos(position);
                rankTypeAdapter.notifyDataSetChanged();
                rankBookList.clear();
                rankBookList.addAll(rankTypeAdapter.getData().get(position).getData());
                // setNewData receives the same rankBookList the adapter already wraps, so the grid
                // redraws with the refilled contents.
                child4ColumnAdapter.setNewData(rankBookList);
                Map map = new HashMap();
                map.put("item_type", itemBean.getShape() + "_btn");
                map.put("child_page", point_child_page);
                map.put("index", position);
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        tabrecyclerView.setAdapter(rankTypeAdapter);
    }

    /**
     * Four-column grid row with an optional more link; same as initType9, except that the child
     * adapter receives type 6 here.
     */
    private void initType6(BaseViewHolder helper, MultipleItemBean item) {
        BookCityRecommendBean itemBean = (BookCityRecommendBean) item.getT();
        TextView tv_more = helper.getView(R.id.tv_more);
        LinearLayout ll_top_icon = helper.getView(R.id.ll_top_icon);
        ll_top_icon.setVisibility(View.GONE);
        if (itemBean.getJump_conf() != null) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(MyApp.appContext.getString(R.string.more));
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                    Map map = new HashMap();
                    map.put("item_type", itemBean.getShape() + "_more");
                    map.put("child_page", point_child_page);
                    ReportPointUtils.umPoint("bookstore", map);
                }
            });
        } else {
            tv_more.setVisibility(View.GONE);
        }
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        BookCityChild4ColumnAdapter child4ColumnAdapter = new BookCityChild4ColumnAdapter(itemBean.getContent());
        child4ColumnAdapter.setType(item.getItemType());
        child4ColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child4ColumnAdapter.getData().get(position).getArticleid());
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("index", position);
                map.put("book_id", child4ColumnAdapter.getData().get(position).getArticleid());
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        recyclerView.setAdapter(child4ColumnAdapter);
    }

    /**
     * Three-column grid row. Unlike types 3, 4, 6 and 9, it shows the top icon strip; the more
     * link follows the same jump-configuration rule.
     */
    private void initType5(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        TextView tv_more = helper.getView(R.id.tv_more);
        LinearLayout ll_top_icon = helper.getView(R.id.ll_top_icon);
        ll_top_icon.setVisibility(View.VISIBLE);
        if (itemBean.getJump_conf() != null) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(MyApp.appContext.getString(R.string.more));
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                    Map map = new HashMap();
                    map.put("item_type", itemBean.getShape() + "_more");
                    map.put("child_page", point_child_page);
                    ReportPointUtils.umPoint("bookstore", map);
                }
            });
        } else {
            tv_more.setVisibility(View.GONE);
        }
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Three columns for this row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        BookCityChild3ColumnAdapter child3ColumnAdapter = new BookCityChild3ColumnAdapter(itemBean.getContent());
        child3ColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child3ColumnAdapter.getData().get(position).getArticleid());
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("index", position);
                map.put("book_id", child3ColumnAdapter.getData().get(position).getArticleid());
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        recyclerView.setAdapter(child3ColumnAdapter);
    }

    /**
     * Two-column grid row with the shared header rules: top icon hidden, and a more link only when
     * a jump configuration exists.
     */
    private void initType4(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        TextView tv_more = helper.getView(R.id.tv_more);
        LinearLayout ll_top_icon = helper.getView(R.id.ll_top_icon);
        ll_top_icon.setVisibility(View.GONE);
        if (itemBean.getJump_conf() != null) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(MyApp.appContext.getString(R.string.more));
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                    Map map = new HashMap();
                    map.put("item_type", itemBean.getShape() + "_more");
                    map.put("child_page", point_child_page);
                    ReportPointUtils.umPoint("bookstore", map);
                }
            });
        } else {
            tv_more.setVisibility(View.GONE);
        }
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        BookCityChildTwoColumnAdapter twoColumnAdapter = new BookCityChildTwoColumnAdapter(itemBean.getContent());
        twoColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(twoColumnAdapter.getData().get(position).getArticleid());
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("index", position);
                map.put("book_id", twoColumnAdapter.getData().get(position).getArticleid());
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        recyclerView.setAdapter(twoColumnAdapter);
    }

    /**
     * Vertical one-column list row with the same header rules as the grid rows.
     */
    private void initType3(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        TextView tv_more = helper.getView(R.id.tv_more);
        LinearLayout ll_top_icon = helper.getView(R.id.ll_top_icon);
        ll_top_icon.setVisibility(View.GONE);
        if (itemBean.getJump_conf() != null) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(MyApp.appContext.getString(R.string.more));
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump(itemBean.getJump_conf(), (BaseAppActivity) mContext);
                    Map map = new HashMap();
                    map.put("item_type", itemBean.getShape() + "_more");
                    map.put("child_page", point_child_page);
                    ReportPointUtils.umPoint("bookstore", map);
                }
            });
        } else {
            tv_more.setVisibility(View.GONE);
        }
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(itemBean.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        BookCityChildOneColumnAdapter oneColumnAdapter = new BookCityChildOneColumnAdapter(itemBean.getContent());
        oneColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(oneColumnAdapter.getData().get(position).getArticleid());
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("index", position);
                map.put("book_id", oneColumnAdapter.getData().get(position).getArticleid());
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        recyclerView.setAdapter(oneColumnAdapter);
    }

    /**
     * Top recommendation row: a title image chosen by the reader theme, above a three-column grid
     * of books.
     */
    private void initType2(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        ImageView iv_title = helper.getView(R.id.iv_title);
        // Night mode loads the dark title picture; otherwise the normal one is used.
        if (ReaderThemeManager.getInstance().isNight()) {
            GlideAppUtil.loadImage(mContext, itemBean.getTitle_pic_black(), 0, iv_title);
        } else {
            GlideAppUtil.loadImage(mContext, itemBean.getTitle_pic(), 0, iv_title);
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Tapped positions in this grid are logged directly as the index, together with the book
        // id.
        BookCityChildTop3ColumnAdapter child3TopColumnAdapter = new BookCityChildTop3ColumnAdapter(itemBean.getContent());
        child3TopColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(child3TopColumnAdapter.getData().get(position).getArticleid());
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("book_id", child3TopColumnAdapter.getData().get(position).getArticleid());
                map.put("index", position);
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        recyclerView.setAdapter(child3TopColumnAdapter);
    }

    /**
     * Top section: an auto-scrolling banner when banner content is present, and a row of shortcut
     * tabs when the tab list is non-empty. Either part is hidden otherwise.
     */
    private void initType1(BaseViewHolder helper, BookCityRecommendBean itemBean) {
        Banner banner = helper.getView(R.id.banner);
        if (itemBean.getBanner_content() != null) {
            banner.setVisibility(View.VISIBLE);
            loadBanner(banner, itemBean);
        } else {
            banner.setVisibility(View.GONE);
        }

        RecyclerView tabRecyclerView = helper.getView(R.id.recyclerView_tab);
        if (itemBean.getTop_tab_list() != null && !itemBean.getTop_tab_list().isEmpty()) {
            tabRecyclerView.setVisibility(View.VISIBLE);
            // One span per tab; the emptiness check above keeps the span count at one or more.
            GridLayoutManager tabLayoutManager = new GridLayoutManager(mContext, itemBean.getTop_tab_list().size());
            tabRecyclerView.setLayoutManager(tabLayoutManager);

            BookCityChildTopBannerTabAdapter tabAdapter = new BookCityChildTopBannerTabAdapter(itemBean.getTop_tab_list());
            tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    JumpUtils.jump(itemBean.getTop_tab_list().get(position).getJump_conf(), (BaseAppActivity) mContext);
                    Map map = new HashMap();
                    // Tab taps are logged with "tab" appended directly to the shape, unlike the
                    // "_more" and "_btn" suffixes elsewhere.
                    map.put("item_type", itemBean.getShape() + "tab");
                    map.put("child_page", point_child_page);
                    map.put("index", position);
                    ReportPointUtils.umPoint("bookstore", map);
                }
            });
            tabRecyclerView.setAdapter(tabAdapter);
        } else {
            tabRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the banner: fixes its height to mBannerHeight, sets a five-second loop, builds an
     * image adapter over the banner list, wires clicks and page changes, then starts auto-play. It
     * runs on every bind of a type 1 row and replaces the banner's adapter each time.
     */
    private void loadBanner(Banner banner, BookCityRecommendBean itemBean) {
        final List<BookCityRecommendBean.BookCityBannerBean> bannerBeans = itemBean.getBanner_content();
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The height comes from the constructor, so every banner bind uses the same pixel height.
        layoutParams.height = mBannerHeight;
        banner.setLayoutParams(layoutParams);

        //设置轮播间隔时间
        banner.setLoopTime(5000);
        BannerAdapter<BookCityRecommendBean.BookCityBannerBean, BannerImageHolder> adapter = new BannerAdapter<BookCityRecommendBean.BookCityBannerBean, BannerImageHolder>(bannerBeans) {
            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Each page is a bare ImageView that crops its cover to fill the page.
                ImageView imageView = new ImageView(parent.getContext());
                //注意，必须设置为match_parent，这个是viewpager2强制要求的
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new BannerImageHolder(imageView);
            }

            @Override
            public void onBindView(BannerImageHolder holder, BookCityRecommendBean.BookCityBannerBean data, int position, int size) {
                GlideAppUtil.loadImage(mContext, data.getCover(), 0, holder.imageView);
            }
        };
        // setAdapter returns the banner, which lets the circle indicator be chained on.
        banner.setAdapter(adapter).setIndicator(new CircleIndicator(mContext));
        // Banner clicks jump immediately with no login check, unlike the welfare banners of type
        // 15, and log the shape and page index.
        adapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int position) {
                JumpUtils.jump(bannerBeans.get(position).getJump_conf(), (BaseAppActivity) mContext);
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", itemBean.getShape());
                map.put("child_page", point_child_page);
                map.put("index", position);
                ReportPointUtils.umPoint("bookstore", map);
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check guards get(position) when the callback position falls outside the
                // banner list.
                if (bannerBeans != null && bannerBeans.size() > position) {
                    bannerBeans.get(position).getCover();
                    // The listener receives banner.getCurrentItem() rather than the callback's
                    // position argument.
                    if (bannerChangeListener != null) {
                        bannerChangeListener.onBannerPageSelected(banner.getCurrentItem());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // start begins automatic paging at the loop time set above.
        banner.start();
    }

    /**
     * Stores the page label and maps it to the analytics key by comparing it with app strings:
     * R.string.boy gives "boy", R.string.girl gives "girl", R.string.recommend gives "rec". A
     * label matching none leaves the previous key, which is empty until a match.
     */
    public void setType(String type) {
        this.type = type;
        // The comparison uses strings from the app context, so the labels passed in must come from
        // the same resources.
        if (MyApp.appContext.getString(R.string.boy).equals(type)) {
            point_child_page = "boy";
        } else if (MyApp.appContext.getString(R.string.girl).equals(type)) {
            point_child_page = "girl";
        } else if (MyApp.appContext.getString(R.string.recommend).equals(type)) {
            point_child_page = "rec";
        }
    }

    /**
     * Only stores the value; the new choice shows when a type 8 or 11 row next binds.
     */
    public void setLikeSelected(int likeSelected) {
        mLikeSelected = likeSelected;
    }

    /**
     * Optional observer of banner page changes, called from loadBanner's page listener; while it
     * is null, no one is notified.
     */
    private IBannerChangeListener bannerChangeListener;

    public void setBannerChangeListener(IBannerChangeListener bannerChangeListener) {
        this.bannerChangeListener = bannerChangeListener;
    }

    /**
     * 轮播图切换页面时的回调
     */
    public interface IBannerChangeListener {
        /**
         * Receives the banner's current item index each time a page is selected.
         */
        void onBannerPageSelected(int position);
    }

}
