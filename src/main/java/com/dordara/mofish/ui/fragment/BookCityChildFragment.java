/*
 * Shows one tab of the book-city screen, whose tab kind comes from the type argument, as a single
 * RecyclerView list of mixed rows. On first visibility, pull-to-refresh or a tap on the empty
 * view, initData empties mList, requests the recommend sections, and starts the guess-you-like
 * request from that request's completion callback. Both responses append rows to mList, which the
 * adapter receives at setup. The adapter is notified and the blurred background banner is rebuilt
 * only once the second request ends. The gender tabs inside the guess-you-like block swap its book
 * rows using the stored likeData.
 */
package com.dordara.mofish.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.app.GlideApp;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.models.bean.EvenBeanGuideMonth;
import com.dordara.mofish.models.bean.GuessLikeListBean;
import com.dordara.mofish.models.bean.MultipleItemBean;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.adapter.BookCityAdapter;
import com.dordara.mofish.ui.adapter.BookCityChildGuessLikeAdapter;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCityChildFragment extends BaseFragmentChild {
    /**
     * Argument key for the tab label, compared against the boy, girl and recommend string
     * resources.
     */
    public static final String BUNDLE_TYPE = "bundle_type";
    private Unbinder mBind;
    @BindView(R.id.rl_banner_bg)
    RelativeLayout rl_banner_bg;
    @BindView(R.id.banner_bg)
    Banner banner_bg;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BookCityAdapter mAdapterTop;
    private String type;
    private boolean showFragment;
    /**
     * Analytics tag for the tab ("boy", "girl" or "rec"), set in initView; stays empty when type
     * matches none of the three labels.
     */
    String point_child_page="";
    private BookCityChildGuessLikeAdapter guessLikeAdapter;
    /**
     * Last guess-you-like response, kept so the gender tabs can rebuild rows without a new
     * request.
     */
    private GuessLikeListBean likeData;

    /**
     * Single backing list for mAdapterTop; every load and tab switch edits it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<MultipleItemBean> mList = new ArrayList<>();
    private List<Book> mLikeBookList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookcity_child_layout, container, false);
        mBind = ButterKnife.bind(this, view);
        // The guard keeps a second onCreateView on the same instance from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        // With no usable argument the tab falls back to the boy label, and the ISWOMAN preference
        // is written as "1".
        if (TextUtils.isEmpty(type)) {
            type = MyApp.appContext.getString(R.string.boy);
            SpUtil.getInstance().putString("ISWOMAN", "1");
        }
        // initView must run before any data load, since initData and both request callbacks use
        // mAdapterTop, which it creates.
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initBundle() {
        if (getArguments() != null) {
            type = getArguments().getString(BUNDLE_TYPE, "");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showFragment = isVisibleToUser;
    }

    /**
     * The first load waits until the tab is first seen, so tabs that are never opened make no
     * requests.
     */
    @Override
    protected void onFragmentFirstVisible() {
        initData();
    }
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Sends a "show" event every time the tab becomes visible, not only the first time.
        if (isVisible){
            HashMap<String, Object> jsonParam = new HashMap<>();
            jsonParam.put("item_type", "show");
            jsonParam.put("child_page", point_child_page);
            ReportPointUtils.umPoint("bookstore",jsonParam);
        }
    }

    private void initData() {
        // Clearing first stops a refresh from stacking duplicate rows. The adapter is notified
        // at once so its item count matches the emptied list.
        mList.clear();
        mAdapterTop.notifyDataSetChanged();
        // Only starts the chain; rows are appended and shown later, in the callbacks.
        getRecommendListData();
    }

    private void getRecommendListData() {
        String typeStr = "";
        // The label is matched against localized resources and mapped to an API key. An unmatched
        // label leaves typeStr empty.
        if (MyApp.appContext.getString(R.string.boy).equals(type)) {
            typeStr = "boy";
        } else if (MyApp.appContext.getString(R.string.girl).equals(type)) {
            typeStr = "girl";
        } else if (MyApp.appContext.getString(R.string.recommend).equals(type)) {
            typeStr = "recommend";
        }


        HttpManager.getInstance().bookCityRecommendList(typeStr, new DialogObserver<List<BookCityRecommendBean>>(this) {
            @Override
            public void onStart() {
                ((MainActivity) mContext).showCustomLoading(refreshLayout);
            }

            @Override
            public void onBaseComplete() {
                // The guess-you-like request is chained here rather than sent in parallel. Its
                // rows are appended after whatever the recommend response added.
                getGuessLikeBookListData();
            }

            @Override
            public void onSuccess(List<BookCityRecommendBean> data, String msg) {
                // Appends rows without notifying the adapter; they appear only when the
                // guess-you-like callbacks call notifyDataSetChanged.
                loadRecommendData(data);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                System.out.println("");
            }
        });
    }


    /**
     * Turns each section into one row, chosen by the first test that passes: banner or top tabs,
     * then content, then tab_list. A section with none of these adds nothing.
     */
    private void loadRecommendData(List<BookCityRecommendBean> data) {
        if (data != null && !data.isEmpty()) {
            for (BookCityRecommendBean bookCityRecommendBean : data) {
                if ((bookCityRecommendBean.getBanner_content() != null && !bookCityRecommendBean.getBanner_content().isEmpty()) ||
                        (bookCityRecommendBean.getTop_tab_list() != null && !bookCityRecommendBean.getTop_tab_list().isEmpty())) {
                    // Among banner or top-tab sections, only the "mode_task" shape gets type 15;
                    // every other shape gets 1, the type initTopBgBanner looks for.
                    if ("mode_task".equals(bookCityRecommendBean.getShape())) {
                        MultipleItemBean multipleItemBean = new MultipleItemBean(15, bookCityRecommendBean);
                        mList.add(multipleItemBean);
                    } else {
                        MultipleItemBean multipleItemBean = new MultipleItemBean(1, bookCityRecommendBean);
                        mList.add(multipleItemBean);
                    }

                } else if (bookCityRecommendBean.getContent() != null && !bookCityRecommendBean.getContent().isEmpty()) {
                    // map the content shape to its item type
                    MultipleItemBean multipleItemBean = null;
                    // Each known content shape maps to a fixed view type, for example "mode_four"
                    // to 5 and "mode_two" to 4. An unlisted shape leaves multipleItemBean null, so
                    // the section is skipped.
                    switch (bookCityRecommendBean.getShape()) {
                        case "mode_one":
                            multipleItemBean = new MultipleItemBean(2, bookCityRecommendBean);
                            break;
                        case "mode_four":
                            multipleItemBean = new MultipleItemBean(5, bookCityRecommendBean);
                            break;
                        case "mode_three":
                            multipleItemBean = new MultipleItemBean(3, bookCityRecommendBean);
                            break;
                        case "mode_two":
                            multipleItemBean = new MultipleItemBean(4, bookCityRecommendBean);
                            break;
                        case "mode_five":
                            multipleItemBean = new MultipleItemBean(6, bookCityRecommendBean);
                            break;
                        case "mode_ten":
                            multipleItemBean = new MultipleItemBean(12, bookCityRecommendBean);
                            break;
                        case "mode_six":
                            multipleItemBean = new MultipleItemBean(9, bookCityRecommendBean);
                            break;
                        case "mode_twelve":
                            multipleItemBean = new MultipleItemBean(14, bookCityRecommendBean);
                            break;
                        case "mode_eleven":
                            multipleItemBean = new MultipleItemBean(13, bookCityRecommendBean);
                            break;
                    }
                    if (multipleItemBean != null) {
                        mList.add(multipleItemBean);
                    }
                } else if (bookCityRecommendBean.getTab_list() != null && !bookCityRecommendBean.getTab_list().isEmpty()) {
                    MultipleItemBean multipleItemBean = new MultipleItemBean(7, bookCityRecommendBean);
                    mList.add(multipleItemBean);
                }
            }
        }
    }

    private void getGuessLikeBookListData() {
        // Maps the label to the numeric channel for this request: girl gives 2, recommend gives 0,
        // and boy or an unmatched label gives 1.
        int type = 1;
        if (MyApp.appContext.getString(R.string.boy).equals(this.type)) {
            type = 1;
        } else if (MyApp.appContext.getString(R.string.girl).equals(this.type)) {
            type = 2;
        } else if (MyApp.appContext.getString(R.string.recommend).equals(this.type)) {
            type = 0;
        }

        HttpManager.getInstance().guessLikeBookList(type, new DialogObserver<GuessLikeListBean>(this) {
            @Override
            public void onStart() {
                ((MainActivity) mContext).showCustomLoading(refreshLayout);
            }

            @Override
            public void onBaseComplete() {
                ((MainActivity) mContext).disCustomLoading();
                finishRefreshLayout(refreshLayout);
            }

            @Override
            public void onSuccess(GuessLikeListBean data, String msg) {
                likeData = data;
                if (likeData != null) {
                    // A header row (type 11) comes before the book rows (type 10). Its second
                    // argument is 2 when both gender lists are non-empty and 1 otherwise. For
                    // example, 3 man books and 4 woman books give a header with 2 plus 3 man rows;
                    // the woman rows come only from a tab switch.
                    if (likeData.getWoman() != null && !likeData.getWoman().isEmpty() &&
                            likeData.getMan() != null && !likeData.getMan().isEmpty()) {
                        MultipleItemBean multipleItemBean = new MultipleItemBean(11, 2);
                        mList.add(multipleItemBean);
                        //to add man;
                        for (Book book:likeData.getMan()){
                            MultipleItemBean multipleItemBean1 = new MultipleItemBean(10, book);
                            mList.add(multipleItemBean1);
                        }
                    }else if(likeData.getMan() != null && !likeData.getMan().isEmpty()){
                        MultipleItemBean multipleItemBean = new MultipleItemBean(11, 1);
                        mList.add(multipleItemBean);
                        for (Book book:likeData.getMan()){
                            MultipleItemBean multipleItemBean1 = new MultipleItemBean(10, book);
                            mList.add(multipleItemBean1);
                        }
                    }else if(likeData.getWoman() != null && !likeData.getWoman().isEmpty() ){
                        MultipleItemBean multipleItemBean = new MultipleItemBean(11, 1);
                        mList.add(multipleItemBean);
                        for (Book book:likeData.getWoman()){
                            MultipleItemBean multipleItemBean1 = new MultipleItemBean(10, book);
                            mList.add(multipleItemBean1);
                        }
                    }
                }
                // The empty view is turned on only when both requests together left no rows.
                if(mList.isEmpty()){
                    mAdapterTop.isUseEmpty(true);
                }
                mAdapterTop.notifyDataSetChanged();
                // Runs after the rows are final, because the banner choice depends on mList's
                // first row.
                initTopBgBanner();
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // On failure, rows already added by the recommend response are still shown, and
                // the empty view appears only if there are none.
                if(mList.isEmpty()){
                    mAdapterTop.isUseEmpty(true);
                }
                mAdapterTop.notifyDataSetChanged();
                initTopBgBanner();
            }
        });
    }

    /**
     * Shows the blurred background banner only when the first row is a type 1 recommend section
     * whose banner_content is non-null. Otherwise the container is hidden, so a refresh that loses
     * that row also removes the banner.
     */
    private void initTopBgBanner() {
        if (!mList.isEmpty() && mList.get(0).getItemType() == 1 && mList.get(0).getT() instanceof BookCityRecommendBean && ((BookCityRecommendBean) mList.get(0).getT()).getBanner_content() != null) {
            List<BookCityRecommendBean.BookCityBannerBean> data = ((BookCityRecommendBean) mList.get(0).getT()).getBanner_content();
              rl_banner_bg.setVisibility(View.VISIBLE);

            // Each page shows the matching banner item's cover as a blurred image, so the
            // background mirrors the banner inside the list.
            BannerAdapter bannerAdapter = new BannerAdapter<BookCityRecommendBean.BookCityBannerBean, BannerImageHolder>(data) {
                @Override
                public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                    ImageView imageView = new ImageView(parent.getContext());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return new BannerImageHolder(imageView);
                }

                @Override
                public void onBindView(BannerImageHolder holder, BookCityRecommendBean.BookCityBannerBean data, int position, int size) {
                    GlideAppUtil.loadBlurRoundImage(mContext, data.getCover(), holder.imageView, 0, 100, 1);
                }
            };

            banner_bg.setAdapter(bannerAdapter);
            banner_bg.start();

        } else {
            rl_banner_bg.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the adapter and listeners and sets up the empty view; it loads no data.
     */
    private void initView(View view) {
        if(MyApp.appContext.getString(R.string.boy).equals(type)) {
            point_child_page="boy";
        } else if(MyApp.appContext.getString(R.string.girl).equals(type)) {
            point_child_page="girl";
        }else if(MyApp.appContext.getString(R.string.recommend).equals(type)) {
            point_child_page="rec";
        }


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        mAdapterTop = new BookCityAdapter(mList);
        mAdapterTop.setType(type);
        // When the banner inside the list changes page, the background banner jumps to the same
        // index without animation. It does this only while the background is visible and has an
        // adapter, which happens only after initTopBgBanner has run.
        mAdapterTop.setBannerChangeListener(new BookCityAdapter.IBannerChangeListener() {
            @Override
            public void onBannerPageSelected(int position) {
                if (rl_banner_bg.getVisibility() == View.VISIBLE) {
                    if (banner_bg != null && banner_bg.getAdapter() != null) {
                        banner_bg.setCurrentItem(position, false);
                    }
                }
            }
        });
        mAdapterTop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only guess-you-like book rows react to a tap: type 10 with a Book payload. They
                // open the book's details by article id and log the adapter position as the index.
                if (mAdapterTop.getData().get(position).getItemType() == 10 && mAdapterTop.getData().get(position).getT() instanceof Book) {
                    Book book = (Book) mAdapterTop.getData().get(position).getT();
                    ((MainActivity) mContext).goDetilsBookAll(book.getArticleid() + "");
                    HashMap<String, Object> jsonParam = new HashMap<>();
                    jsonParam.put("item_type", "guess_like");
                    jsonParam.put("child_page", point_child_page);
                    jsonParam.put("index", position);
                    jsonParam.put("book_id", book.getArticleid());
                    ReportPointUtils.umPoint("bookstore",jsonParam);
                }
            }
        });

        mAdapterTop.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the tab that is already selected does nothing. Otherwise all type 10
                // rows are removed and the chosen gender's books are appended.
                if (!view.isSelected()) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that list.remove inside a for-each loop would throw.
                    Iterator<MultipleItemBean> iterator = mList.iterator();
                    while (iterator.hasNext()) {
                        MultipleItemBean multipleItemBean = iterator.next();
                        if (multipleItemBean.getItemType() == 10) {
                            iterator.remove();
                        }
                    }
                    if (view.getId() == R.id.tv_man) {
                        List<Book> books = likeData.getMan();
                        if (books != null && !books.isEmpty()) {
                            //to add man;
                            for (Book book : books) {
                                MultipleItemBean multipleItemBean1 = new MultipleItemBean(10, book);
                                mList.add(multipleItemBean1);
                            }
                        }
                        // The adapter is told the active gender tab, and an event logs which
                        // button was pressed.
                        mAdapterTop.setLikeSelected(BookCityAdapter.LIKE_MAN);
                        HashMap<String, Object> jsonParam = new HashMap<>();
                        jsonParam.put("item_type", "btn_man");
                        jsonParam.put("child_page", point_child_page);
                        ReportPointUtils.umPoint("bookstore",jsonParam);
                    } else if (view.getId() == R.id.tv_woman) {
                        List<Book> books = likeData.getWoman();
                        if (books != null && !books.isEmpty()) {
                            //to add woman;
                            for (Book book : books) {
                                MultipleItemBean multipleItemBean1 = new MultipleItemBean(10, book);
                                mList.add(multipleItemBean1);
                            }
                        }
                        mAdapterTop.setLikeSelected(BookCityAdapter.LIKE_WOMAN);
                        HashMap<String, Object> jsonParam = new HashMap<>();
                        jsonParam.put("item_type", "btn_woman");
                        jsonParam.put("child_page", point_child_page);
                        ReportPointUtils.umPoint("bookstore",jsonParam);
                    }
                    mAdapterTop.notifyDataSetChanged();
                }
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //图片暂停加载处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while the user drags the list and resume when it is idle or
                // settling, so fast scrolling does not start loads for rows already gone.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideApp.with(mContext).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        GlideApp.with(mContext).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerView.setLayoutManager(manager);
        guessLikeAdapter = new BookCityChildGuessLikeAdapter(mLikeBookList);
        guessLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) mContext).goDetilsBookAll(guessLikeAdapter.getData().get(position).getArticleid() + "");
            }
        });
        recyclerView.setAdapter(mAdapterTop);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.loading_ful, null);
        // The empty view fills the screen height minus 50dp and 80dp.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(50) - SizeUtils.dp2px(80)));
        emptyView.findViewById(R.id.loadingFul).setVisibility(View.VISIBLE);
        // Tapping the loading view reruns initData, the same path as pull-to-refresh.
        emptyView.findViewById(R.id.tv_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mAdapterTop.setEmptyView(emptyView);
        // The empty view stays off at first, so the list is not shown as empty before the first
        // load ends.
        mAdapterTop.isUseEmpty(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; any callback that runs later sees them as null.
        mBind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nightModelChange(EvenBeanGuideMonth event) {
    }

    @Override
    public String curClassName() {
        // The screen name for tracking joins a fixed prefix with the tab's analytics tag.
        return "书城-"+point_child_page;
    }

}
