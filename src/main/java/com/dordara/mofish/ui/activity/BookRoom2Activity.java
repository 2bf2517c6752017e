/*
 * Shows a paged, filterable book library list and keeps three sets of filter tag groups in step: a
 * header above the list, a floating copy of that header, and a side drawer. Category data from
 * BookRoom2Presenter builds all three sets. Each tag tap writes its value into the shared filter
 * fields and the tagArray labels, then requests page 1 again through the presenter. Results come
 * back through the BookRoomView callbacks, which replace the list on page 1 and append to it on
 * later pages. Closing the drawer after a drawer tag tap resets the drawer filters unless the
 * complete button was pressed.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.BookRoomCategoryBean;
import com.dordara.mofish.models.bean.BookRoomLibraryBean;
import com.dordara.mofish.models.intel.BookRoomView;
import com.dordara.mofish.models.presenter.BookRoom2Presenter;
import com.dordara.mofish.ui.adapter.BookRoomRecyViewAdapter;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("WrongConstant")
public class BookRoom2Activity extends BaseAppActivity implements BookRoomView {


    /**
     * Drives both pull-to-refresh and load-more. Each listener sends the current page number to
     * the presenter, and every result callback calls finishRefresh and finishLoadMore so the
     * spinner stops.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.book_room_recycleView)
    XCRecyclerView recyclerView;
    @BindView(R.id.zw_liner)
    LinearLayout zw_liner;
    @BindView(R.id.roomView)
    View roomView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawerRigth)
    RelativeLayout drawerRigth;
    @BindView(R.id.tabLayout_leibie)
    TagFlowLayout tabLayoutLeibie;
    @BindView(R.id.tabLayout_mianfei)
    TagFlowLayout tabLayoutMianfei;
    @BindView(R.id.tabLayout_zishu)
    TagFlowLayout tabLayoutZishu;
    @BindView(R.id.tabLayout_gxsj)
    TagFlowLayout tabLayoutGxsj;


    /**
     * view11 and textBael appear together only after the list is scrolled past 600 pixels.
     * textBael shows the joined filter labels, and tapping it opens the floating panel.
     */
    @BindView(R.id.view11)
    View view11;
    @BindView(R.id.textBael)
    TextView textBael;

    /**
     * tagFlow1 to tagFlow4 are the floating copies of the header groups and sit inside tagFlowAll.
     * Their selections are copied from the header when the panel opens and copied back to the
     * header after a tap in the panel.
     */
    @BindView(R.id.tagFlowLayout1)
    TagFlowLayout tagFlow1;
    @BindView(R.id.tagFlowLayout2)
    TagFlowLayout tagFlow2;
    @BindView(R.id.tagFlowLayout3)
    TagFlowLayout tagFlow3;
    @BindView(R.id.tagFlowLayout4)
    TagFlowLayout tagFlow4;
    @BindView(R.id.tagFlowAll)
    RelativeLayout tagFlowAll;


    @BindView(R.id.clearScreen)
    TextView clearScreen;
    @BindView(R.id.complete)
    TextView complete;

    @BindView(R.id.iv_search)
    TextView ivSearch;

    /**
     * Header view inflated from its own layout and added to the recycler; its four tag groups are
     * found by id into tagFlowLayout1 to tagFlowLayout4, not bound by ButterKnife.
     */
    private View inflate;
    private BookRoom2Presenter bookRoom2Presenter;
    private BookRoomRecyViewAdapter bookRoomRecyViewAdapter;
    private Context mContext;
    /**
     * type1 overrides the stored gender when non-empty, type2_value preselects a category value,
     * type2_key is that category's label, and count_source is passed unchanged on every library
     * request.
     */
    private String type1;
    private String count_source;
    private String type2_value;
    private String type2_key;


    /**
     * Display labels for the four header groups: index 0 channel, 1 sortid, 2 order, 3 finish.
     * Each starts as the "unlimited" string, which initTextBael treats as "not chosen".
     */
    private String[] tagArray = new String[]{MyApp.appContext.getString(R.string.unlimited), MyApp.appContext.getString(R.string.unlimited), MyApp.appContext.getString(R.string.unlimited), MyApp.appContext.getString(R.string.unlimited)};

    /**
     * The adapter is built over this same list, so every update clears or appends in place and
     * then calls notifyDataSetChanged; replacing the reference would detach it from the adapter.
     */
    private List<BookRoomLibraryBean.DataBean> allList = new ArrayList<>();
    /**
     * One-based page number. Refresh and every filter change reset it to 1, load-more increments
     * it, and a failed later page decrements it again.
     */
    private int page = 1;
    /**
     * Besides being sent to the server, the channel string is parsed as an int and used as the
     * selected tag index in the first header group, so it must stay numeric.
     */
    private String channel = "0";
    /**
     * Every filter value starts as "0", which is also the value clearDrawer and getCategory reset
     * them to.
     */
    private String sortid = "0";
    private String order = "0";
    private String finish = "0";
    private String length_type = "0";
    private String vip = "0";
    private String word = "0";
    private String update_date = "0";
    LinearLayout bookRoomTitle;

    TagFlowLayout tagFlowLayout1;
    TagFlowLayout tagFlowLayout2;
    TagFlowLayout tagFlowLayout3;
    TagFlowLayout tagFlowLayout4;

    /**
     * Set true only by the complete button and set false by any drawer tag tap; onDrawerClose
     * reads it to decide whether to discard the drawer choices.
     */
    private boolean isComplete = false;
    private int drawer0 = 0;
    private int drawer1 = 0;
    private int drawer2 = 0;
    private int drawer3 = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress loading is shown before the layout exists and is dismissed by either
        // library callback, success or failure.
        showPgsLoading();
        setContentView(R.layout.activity_book_room2);
        mContext = this;
        // Binding must happen before initView, which touches the bound views right away.
        ButterKnife.bind(this);
        count_source = getIntent().getStringExtra("count_source");
        type2_value = getIntent().getStringExtra("type2_value");
        type2_key = getIntent().getStringExtra("type2_key");
        type1 = getIntent().getStringExtra("type1");
        bookRoom2Presenter = new BookRoom2Presenter(this);
        // initView must run first because it sets channel, which initData passes to both presenter
        // requests.
        initView();
        initData();
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("item_type", "show");
        ReportPointUtils.umPoint("booklibrary", objectHashMap);
    }

    private void initView() {
        tv_title.setText(R.string.book_zhuanqu);
        roomView.setVisibility(View.GONE);
        // The stored value defaults to "1". Example: stored "2" with no type1 extra gives channel
        // "2" and the girl label; type1 "3" gives channel "3" with a fixed literal label; any
        // unmatched value falls back to channel "1".
        String mGender = SpUtil.getInstance().getString("ISWOMAN", "1");

        if (!TextUtils.isEmpty(type1)) {
            mGender = type1;
        }

        if (mGender.equals("2")) {
            channel = "2";
            tagArray[0] = MyApp.appContext.getString(R.string.girl);
        } else if (mGender.equals("1")) {
            channel = "1";
            tagArray[0] = MyApp.appContext.getString(R.string.boy);
        } else if (mGender.equals("3")) {
            channel = "3";
            tagArray[0] = "漫画";
        } else {
            channel = "1";
            tagArray[0] = MyApp.appContext.getString(R.string.boy);
        }

        bookRoomRecyViewAdapter = new BookRoomRecyViewAdapter(mContext, allList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        // Inflated with a null parent, then attached as a header before setAdapter, so it scrolls
        // above the book rows.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_activity_book_room2_title, null);

        bookRoomTitle = inflate.findViewById(R.id.bookRoomTitle);

        tagFlowLayout1 = inflate.findViewById(R.id.tagFlowLayout1);
        tagFlowLayout2 = inflate.findViewById(R.id.tagFlowLayout2);
        tagFlowLayout3 = inflate.findViewById(R.id.tagFlowLayout3);
        tagFlowLayout4 = inflate.findViewById(R.id.tagFlowLayout4);

        recyclerView.addHeaderView(inflate);

        recyclerView.setAdapter(bookRoomRecyViewAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 so getBookLibrarySuc clears the old rows before adding the new
                // ones.
                page = 1;
                bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, page + "", count_source);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if the request fails, getBookLibraryFul
                // decrements it so the next load-more asks for the same page again.
                page++;
                bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, page + "", count_source);
            }
        });
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 600 pixels the compact label and divider show, and any open floating panel
                // is hidden so it cannot stay over the scrolled list.
                if (scrollY > 600) {
                    view11.setVisibility(View.VISIBLE);
                    textBael.setVisibility(View.VISIBLE);
                    if (tagFlowAll != null) {
                        tagFlowAll.setVisibility(View.GONE);
                        if (tagFlowAll.getVisibility() == View.VISIBLE) {
                            view11.setVisibility(View.GONE);
                        }
                    }
                } else {
                    view11.setVisibility(View.GONE);
                    textBael.setVisibility(View.GONE);
                }
            }
        });

        // Only open and close are handled. Opening re-asserts the drawer, and closing routes
        // through onDrawerClose so a swipe-close discards uncommitted choices just like the close
        // path in onClick.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }


            @Override
            public void onDrawerOpened(View drawerView) {
                onDrawerOpen();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                onDrawerClose();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Also called by the search button, which is the tap that actually opens the drawer.
     */
    private void onDrawerOpen() {
        drawerLayout.openDrawer(drawerRigth);
    }


    /**
     * Clears the drawer filters unless complete was pressed after the last drawer tag tap.
     * Example: tap a tag, then swipe closed: isComplete is false, so clearDrawer resets the fields
     * before the drawer closes.
     */
    private void onDrawerClose() {

        if (!isComplete) {
            clearDrawer();
        }
        drawerLayout.closeDrawer(drawerRigth);

    }

    /**
     * Intent values override the defaults before the first requests: type2_key becomes the label
     * at tagArray[1] and type2_value becomes sortid. The category request and the page 1 library
     * request are then sent one after the other.
     */
    private void initData() {
        if (!TextUtils.isEmpty(type2_key)) {
            tagArray[1] = type2_key;
        }
        if (!TextUtils.isEmpty(type2_value)) {
            sortid = type2_value;
        }
        initTextBael();
        bookRoom2Presenter.getCategory(channel);
        bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, page + "", count_source);
    }

    /**
     * Joins every label that is not "unlimited" with a middle dot. Example: the boy label,
     * "unlimited", "X", "unlimited" gives boy·X; if all four are unlimited, the screen title is
     * shown instead.
     */
    private void initTextBael() {
        String topTitle = "";
        boolean isShow = false;
        for (int i = 0; i < tagArray.length; i++) {
            if (!tagArray[i].equals(MyApp.appContext.getString(R.string.unlimited))) {
                if (!isShow) {
                    isShow = true;
                    topTitle += tagArray[i];
                } else {
                    topTitle += "·" + tagArray[i];
                }
            }
        }
        if (!isShow) {
            topTitle = getResources().getString(R.string.book_zhuanqu);
        }
        textBael.setText(topTitle);
    }

    /**
     * Used after any header or drawer filter change: refreshes the label, restarts at page 1 with
     * the custom loading shown, and reports the full filter state as an analytics event.
     */
    private void getBookLibrary() {
        initTextBael();
        page = 1;
        showCustomLoading(refreshLayout);
        bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, page + "", count_source);

        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("item_type", "filter_item");
        // Plain concatenation in a fixed field order, for example
        // {channel:1,sortid:0,order:0,word:0,update_date:0,finish:0,vip:0,length_type:0}.
        String businessValue = "{channel:" + channel + ",sortid:" + sortid + ",order:" + order + ",word:" + word + ",update_date:" + update_date + ",finish:" + finish + ",vip:" + vip + ",length_type:" + length_type + "}";
        objectHashMap.put("business_value", businessValue);
        ReportPointUtils.umPoint("booklibrary", objectHashMap);
    }

    /**
     * Used after a tap in the floating panel. It scrolls to the top and copies the panel
     * selections into the header so both show the same tags. Unlike getBookLibrary, it sends no
     * analytics event.
     */
    private void getBookLibraryFuCeng() {
        nsv.fullScroll(NestedScrollView.FOCUS_UP);
        tagFlowLayout1.getAdapter().setSelectedList(tagFlow1.getSelectedList());
        tagFlowLayout2.getAdapter().setSelectedList(tagFlow2.getSelectedList());
        tagFlowLayout3.getAdapter().setSelectedList(tagFlow3.getSelectedList());
        tagFlowLayout4.getAdapter().setSelectedList(tagFlow4.getSelectedList());

        initTextBael();
        page = 1;
        showCustomLoading(refreshLayout);
        bookRoom2Presenter.getBookLibrary(channel, sortid, order, finish, length_type, vip, word, update_date, page + "", count_source);
    }

    /**
     * Called when the channel changes. It resets every other filter and its label to the defaults,
     * then reloads categories for the new channel; getCategorySuc rebuilds all tag groups. It does
     * not fetch books itself; the calling tap handler does that right after.
     */
    private void getCategory() {
        page = 1;
        sortid = "0";
        order = "0";
        finish = "0";
        length_type = "0";
        vip = "0";
        word = "0";
        update_date = "0";

        tagArray[1] = MyApp.appContext.getString(R.string.unlimited);
        tagArray[2] = MyApp.appContext.getString(R.string.unlimited);
        tagArray[3] = MyApp.appContext.getString(R.string.unlimited);


        showCustomLoading(refreshLayout);
        bookRoom2Presenter.getCategory(channel);
    }

    /**
     * The search button opens the drawer, clearScreen and complete close it and reload page 1, and
     * textBael opens the floating panel.
     */
    @OnClick({R.id.iv_search, R.id.rl_back, R.id.clearScreen, R.id.complete, R.id.textBael})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                onDrawerOpen();
                HashMap<String, Object> objectHashMap = new HashMap<>();
                objectHashMap.put("item_type", "click_filter");
                ReportPointUtils.umPoint("booklibrary", objectHashMap);
                break;
            case R.id.clearScreen:
                // clearDrawer runs first so the reload uses the reset drawer values; onDrawerClose
                // may clear them a second time, which changes nothing.
                clearDrawer();
                onDrawerClose();
                getBookLibrary();
                break;
            case R.id.complete:
                // Must be set before onDrawerClose so the drawer choices survive the close and
                // reach the reload.
                isComplete = true;
                onDrawerClose();
                getBookLibrary();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.textBael:
                // Copies the header selections into the floating panel before showing it, so the
                // panel opens on the current filters.
                tagFlow1.getAdapter().setSelectedList(tagFlowLayout1.getSelectedList());
                tagFlow2.getAdapter().setSelectedList(tagFlowLayout2.getSelectedList());
                tagFlow3.getAdapter().setSelectedList(tagFlowLayout3.getSelectedList());
                tagFlow4.getAdapter().setSelectedList(tagFlowLayout4.getSelectedList());

                textBael.setVisibility(View.GONE);
                view11.setVisibility(View.GONE);
                tagFlowAll.setVisibility(View.VISIBLE);
                Animation zoomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_room);
                tagFlowAll.startAnimation(zoomAnimation);
                break;
        }
    }


    /**
     * The fields are reset to "0" unconditionally. Each drawer group is moved back to its first
     * tag only when it has a selection, and the field is set to "0" again in that branch.
     */
    private void clearDrawer() {
        length_type = "0";
        vip = "0";
        word = "0";
        update_date = "0";

        if (tabLayoutLeibie.getSelectedList() != null && tabLayoutLeibie.getSelectedList().size() > 0) {
            tabLayoutLeibie.getAdapter().setSelectedList(new int[]{0});
            length_type = "0";
        }
        if (tabLayoutMianfei.getSelectedList() != null && tabLayoutMianfei.getSelectedList().size() > 0) {
            tabLayoutMianfei.getAdapter().setSelectedList(new int[]{0});
            vip = "0";
        }
        if (tabLayoutZishu.getSelectedList() != null && tabLayoutZishu.getSelectedList().size() > 0) {
            tabLayoutZishu.getAdapter().setSelectedList(new int[]{0});
            word = "0";
        }
        if (tabLayoutGxsj.getSelectedList() != null && tabLayoutGxsj.getSelectedList().size() > 0) {
            tabLayoutGxsj.getAdapter().setSelectedList(new int[]{0});
            update_date = "0";
        }
    }

    /**
     * Rebuilds the tag groups on every category success, including after a channel change.
     */
    @Override
    public void getCategorySuc(List<BookRoomCategoryBean.DataBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        initCategoryView(list);
    }

    /**
     * Re-enables load-more, which a failed first page may have turned off, and hides the
     * empty-state view before merging the rows.
     */
    @Override
    public void getBookLibrarySuc(List<BookRoomLibraryBean.DataBean> list) {
        refreshLayout.setEnableLoadMore(true);
        zw_liner.setVisibility(View.GONE);
        disPgsLoading();
        disCustomLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            allList.clear();
        }
        allList.addAll(list);
        bookRoomRecyViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCategoryFul(String  error) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showSingleToast(error);
    }

    /**
     * On page 1 the list is emptied, the empty-state view is shown and load-more is turned off. On
     * a later page the rows already loaded are kept and page is stepped back.
     */
    @Override
    public void getBookLibraryFul(String error) {
        disCustomLoading();
        disPgsLoading();

        if (page == 1) {
            allList.clear();
            zw_liner.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            page--;
            refreshLayout.setEnableLoadMore(true);
            zw_liner.setVisibility(View.GONE);
        }
        bookRoomRecyViewAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Expects at least five category entries: entries 0 to 3 feed the header and panel groups, and
     * entry 4 holds the drawer groups. Only its first four sub-groups get a widget, and a shorter
     * list throws when indexed.
     */
    private void initCategoryView(List<BookRoomCategoryBean.DataBean> list) {
        // 侧边筛选栏（第 5 项的子分类）
        for (int a = 0; a < list.get(4).getSelect().size(); a++) {
            final List<BookRoomCategoryBean.DataBean.SelectBean1> recBeanList = list.get(4).getSelect().get(a).getSelect();
            switch (a) {
                case 0:
                    initFlowLayout(tabLayoutLeibie, recBeanList, 0);
                    break;
                case 1:
                    initFlowLayout(tabLayoutMianfei, recBeanList, 1);
                    break;
                case 2:
                    initFlowLayout(tabLayoutZishu, recBeanList, 2);
                    break;
                case 3:
                    initFlowLayout(tabLayoutGxsj, recBeanList, 3);
                    break;
            }
        }

        // Each entry is built twice, once in the header and once in the floating panel, with the
        // same group index so both write the same filter field.
        for (int a = 0; a < 4; a++) {
            final List<BookRoomCategoryBean.DataBean.SelectBean> recBeanList = list.get(a).getSelect();
            switch (a) {
                case 0:
                    initFlowLayoutTitle(tagFlowLayout1, recBeanList, 0);
                    initFlowLayoutTitleFuCeng(tagFlow1, recBeanList, 0);
                    break;
                case 1:
                    initFlowLayoutTitle(tagFlowLayout2, recBeanList, 1);
                    initFlowLayoutTitleFuCeng(tagFlow2, recBeanList, 1);
                    break;
                case 2:
                    initFlowLayoutTitle(tagFlowLayout3, recBeanList, 2);
                    initFlowLayoutTitleFuCeng(tagFlow3, recBeanList, 2);
                    break;
                case 3:
                    initFlowLayoutTitle(tagFlowLayout4, recBeanList, 3);
                    initFlowLayoutTitleFuCeng(tagFlow4, recBeanList, 3);
                    break;
            }
        }
    }

    /**
     * The position argument is the drawer group index (0 length_type, 1 vip, 2 word, 3
     * update_date) captured by the listener. It is distinct from the tapped tag index position1
     * and from the adapter's own position parameter.
     */
    private void initFlowLayout(TagFlowLayout tagFlowLayout, final List<BookRoomCategoryBean.DataBean.SelectBean1> recBeanList, int position) {
        tagFlowLayout.setAdapter(new TagAdapter<BookRoomCategoryBean.DataBean.SelectBean1>(recBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, BookRoomCategoryBean.DataBean.SelectBean1 selectBean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.flowlayout_activtiy_bookroom,
                        tagFlowLayout, false);
                tv.setText(selectBean.getKey());
                return tv;
            }
        });

        // The first tag is preselected, matching the "0" default the fields and clearDrawer use.
        tagFlowLayout.getAdapter().setSelectedList(new int[]{0});


        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                // 记录侧边筛选栏选中的条件，点击“完成”后才生效
                isComplete = false;
                // The value is only stored here; no request is made until complete or clearScreen
                // triggers getBookLibrary.
                switch (position) {
                    case 0:
                        drawer0 = position1;
                        length_type = recBeanList.get(position1).getVal();
                        break;
                    case 1:
                        drawer1 = position1;
                        vip = recBeanList.get(position1).getVal();
                        break;
                    case 2:
                        drawer2 = position1;
                        word = recBeanList.get(position1).getVal();
                        break;
                    case 3:
                        drawer3 = position1;
                        update_date = recBeanList.get(position1).getVal();
                        break;
                }
                // Returns false so the tag click also reaches the flow layout's normal selection
                // handling.
                return false;
            }
        });
    }

    /**
     * Builds one header group and its tap handler. Each tap updates one label and one filter field
     * and reloads page 1.
     */
    private void initFlowLayoutTitle(TagFlowLayout tagFlowLayout, final List<BookRoomCategoryBean.DataBean.SelectBean> selectBeanList, int position) {
        tagFlowLayout.setAdapter(new TagAdapter<BookRoomCategoryBean.DataBean.SelectBean>(selectBeanList) {
            @Override
            public View getView(FlowLayout parent, int itemPosition, BookRoomCategoryBean.DataBean.SelectBean selectBean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.flowlayout_activtiy_bookroom_title,
                        tagFlowLayout, false);
                tv.setText(selectBean.getKey());
                return tv;
            }
        });

        if (position == 0) {
            // The channel value is used directly as the tag index. Example: channel "2" selects
            // the tag at index 2.
            int channel1 = Integer.parseInt(channel);
            tagFlowLayout.getAdapter().setSelectedList(new int[]{channel1});
        } else if (position == 1) {
            tagFlowLayout.getAdapter().setSelectedList(new int[]{0});
            // Selects the tag whose value equals the type2_value extra and takes its key as the
            // label. If none matches, the first tag stays selected.
            for (int a = 0; a < selectBeanList.size(); a++) {
                if (selectBeanList.get(a).getVal().equals(type2_value)) {
                    tagArray[1] = selectBeanList.get(a).getKey();
                    tagFlowLayout.getAdapter().setSelectedList(new int[]{a});
                    break;
                }
            }
        } else {
            tagFlowLayout.getAdapter().setSelectedList(new int[]{0});
        }

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                // 设置页面上面四个tab显示内容
                switch (position) {
                    // A channel change also resets the other filters through getCategory before
                    // the reload below.
                    case 0:
                        tagArray[0] = selectBeanList.get(position1).getKey();
                        channel = selectBeanList.get(position1).getVal();
                        getCategory();
                        break;
                    case 1:
                        tagArray[1] = selectBeanList.get(position1).getKey();
                        sortid = selectBeanList.get(position1).getVal();
                        break;
                    case 2:
                        tagArray[2] = selectBeanList.get(position1).getKey();
                        order = selectBeanList.get(position1).getVal();
                        break;
                    case 3:
                        tagArray[3] = selectBeanList.get(position1).getKey();
                        finish = selectBeanList.get(position1).getVal();
                        break;
                }
                // Every header tap, including a channel change, reloads from page 1 with the
                // updated filters.
                getBookLibrary();
                return false;
            }
        });
    }


    /**
     * Same as initFlowLayoutTitle for the floating panel, except the tap handler reloads through
     * getBookLibraryFuCeng so the header copies the panel selection.
     */
    private void initFlowLayoutTitleFuCeng(TagFlowLayout tagFlowLayout, final List<BookRoomCategoryBean.DataBean.SelectBean> selectBeanList, int position) {
        tagFlowLayout.setAdapter(new TagAdapter<BookRoomCategoryBean.DataBean.SelectBean>(selectBeanList) {
            @Override
            public View getView(FlowLayout parent, int itemPosition, BookRoomCategoryBean.DataBean.SelectBean selectBean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.flowlayout_activtiy_bookroom_title,
                        tagFlowLayout, false);
                tv.setText(selectBean.getKey());
                return tv;
            }
        });

        // No type2_value match is made here; the panel picks up the header's selection when
        // textBael opens it.
        if (position == 0) {
            int channel1 = Integer.parseInt(channel);
            tagFlowLayout.getAdapter().setSelectedList(new int[]{channel1});
        } else {
            tagFlowLayout.getAdapter().setSelectedList(new int[]{0});
        }

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                // 设置页面上面四个tab显示内容
                switch (position) {
                    case 0:
                        tagArray[0] = selectBeanList.get(position1).getKey();
                        channel = selectBeanList.get(position1).getVal();
                        getCategory();
                        break;
                    case 1:
                        tagArray[1] = selectBeanList.get(position1).getKey();
                        sortid = selectBeanList.get(position1).getVal();
                        break;
                    case 2:
                        tagArray[2] = selectBeanList.get(position1).getKey();
                        order = selectBeanList.get(position1).getVal();
                        break;
                    case 3:
                        tagArray[3] = selectBeanList.get(position1).getKey();
                        finish = selectBeanList.get(position1).getVal();
                        break;
                }
                getBookLibraryFuCeng();
                return false;
            }
        });
    }


    @Override
    public String curClassName() {
        return "书库";
    }
}
