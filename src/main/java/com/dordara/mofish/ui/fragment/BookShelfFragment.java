/*
 * Shows the signed-in user's or guest's bookshelf in one RecyclerView, with a three-column grid
 * adapter and a linear list adapter that can be swapped. onCreateView builds the views and
 * dialogs, then getData asks BookShelfFragmentPresenter for recommended and collected books. The
 * presenter answers through the IBookSelfListView callbacks, which rewrite listMap (key 0 for the
 * shelf, key 1 for recommendations) and rebind both adapters. collectList holds the same Book
 * objects without the leading placeholder; the edit dialog's grid and list adapters use it for
 * their check-box state and the delete actions. Other screens reach the fragment through the
 * ObservableManager registration, which calls function() with tagged arguments.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.CheckListener;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IBookSelfListView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.BookShelfFragmentPresenter;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.BookRollActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.RecentReadActivity;
import com.dordara.mofish.ui.activity.SearchActivity;
import com.dordara.mofish.ui.activity.SignActivity;
import com.dordara.mofish.ui.activity.TaskCenterActivity;
import com.dordara.mofish.ui.adapter.BookShelfGridViewAdapter;
import com.dordara.mofish.ui.adapter.BookShlefSelfAdapter;
import com.dordara.mofish.ui.adapter.GridViewManagerAdapter;
import com.dordara.mofish.ui.adapter.SelfManagerLvAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.CacheUtil;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view (IBookSelfListView) and as the click listener for the fragment,
 * popup and dialog views. It also receives observer events through Function and handles back-key
 * and cancel events from the dialogs built in initView.
 */
@SuppressLint("WrongConstant")
public class BookShelfFragment extends BaseFragment implements IBookSelfListView, View.OnClickListener, Function<Void, Object>, DialogInterface.OnKeyListener, DialogInterface.OnCancelListener {
    private View view;
    private ListView lv_view_self_manager;
    private RecyclerView recyclerview;
    private ImageView list_modelIv;
    private TextView list_modelTv;
    private TextView get_book_coups;
    private PopupWindow popupWindow;
    private TextView tv_sign;
    private Button sign_in_button;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private NestedScrollView scrollView;
    private GridView gridView_manager;
    private TextView manager_selected;
    private TextView manager_all_select;
    private TextView manager_cancel;
    private TextView manager_delete;
    /**
     * Kept as a field so the list-mode toggle in onClick can put back the same three-column
     * manager and its span lookup when returning to the grid.
     */
    private GridLayoutManager mLayoutManager;
    private MainActivity mainActivity;
    private BookShelfFragmentPresenter presenter;
    /**
     * Shared by newInstance, so repeated calls hand back the same fragment object for as long as
     * the class stays loaded.
     */
    static BookShelfFragment fragment;
    private RelativeLayout rlJiFen;
    /**
     * Holds only the first banner from the last getRecommandMsg call.
     */
    private TopBanner recommendBook = null;
    private BookShelfGridViewAdapter bookShelfGridViewAdapter;
    private BookShlefSelfAdapter bookShlefSelfAdapter;
    private GridViewManagerAdapter gridManagerAdapter;
    private SelfManagerLvAdapter selfManagerLvAdapter;
    private RelativeLayout titleRL;
    private DialogUtils dialogUtils;
    /**
     * When true, the next tap on the select-all button checks all books in collectList; when false
     * it clears them. showOrCloseManagerDialog resets it to true on close.
     */
    private boolean isSelectAll = true;
    /**
     * Set by the "LastChapterRecommend" event in function() and read by the add-to-shelf button in
     * initMonthlyDialog.
     */
    private String bookId = null;
    private DialogUtils addMonthlyDialog;
    /**
     * Set when a book is opened from the shelf so that onStart reloads the collection once on
     * return from the reader.
     */
    private boolean isReadActivity = false;


    private TextView iv_switch_list;
    private TextView iv_search;
    private TextView tv_history;
    /**
     * Both shelf adapters receive this whole map. Key 0 holds the shelf and key 1 the
     * recommendations, and each list starts with a placeholder Book at index 0.
     */
    private Map<Integer, List<Book>> listMap = new HashMap<>();
    /**
     * Same Book instances as the shelf list in listMap but without the placeholder. Check flags
     * set on these objects are what the manager adapters draw and what the delete actions read.
     */
    private List<Book> collectList = new ArrayList<>();
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment. function() uses it to show a toast.
     */
    private Handler handler = new Handler();
    private TextView tv_ip;
    private TextView tv_info_wifi;
    private TextView book_name;
    private RelativeLayout rl_success_receive;
    /**
     * Books received through the WiFi import, newest first, as prepended by notifydata.
     */
    private List<Book> ImportBook = new ArrayList<>();
    private DialogUtils wiifDialogUtil;

    /**
     * Lazily creates the single instance held in the static field and returns that same object on
     * later calls.
     */
    public static BookShelfFragment newInstance() {
        if (fragment == null) {
            fragment = new BookShelfFragment();
        }
        return fragment;
    }

    /**
     * Full-screen edit dialog holding both the manager grid and the manager list. Only one of them
     * is made visible, to match the current shelf mode.
     */
    private DialogUtils managerListDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers under a fixed key so that function() receives events. onDestroyView removes
        // the same key.
        ObservableManager.newInstance().registerObserver("BookShelfFragment", this);
        // Inflated without a parent, so the root's layout params are not taken from the container.
        view = inflater.inflate(R.layout.fragment_book_shelf_anye, null);
        // The cast assumes the host is MainActivity. Refresh, popup dimming and navigation calls
        // go through this reference.
        mainActivity = (MainActivity) getActivity();
        presenter = new BookShelfFragmentPresenter(this);
        // The add-to-shelf dialog must exist before function() can handle a "LastChapterRecommend"
        // event and show it.
        initMonthlyDialog();
        initView();

        // Runs after initView because the presenter callbacks bind data to the adapters created
        // there.
        getData();
        ((BaseAppActivity) getActivity()).getactivity(AppBean.type_bookshelf);

        return view;
    }

    /**
     * Guests, or devices with no network, read the cached recommendation object saved under a
     * fixed key. Otherwise the presenter is asked for best-choice data for the current user id.
     */
    private void getDataHead() {
        NetType netType = NetUtils.checkNet();
        if (MyApp.user == null || netType == NetType.TYPE_NONE) {
            RecommendBooks recommendBooks = SpUtil.getInstance().getObject(
                    "BookShelfRecomeBooks", null);
        } else {
            presenter.getBestChoiceView("" + MyApp.user.getUserid());
        }
    }

    /**
     * Fires two independent requests. Results come back through getRecommendSuc/getRecommendFul
     * and getcollectSuc/getcollectFul, in no fixed order.
     */
    public void getData() {
        presenter.getRecommend();
        presenter.getCollect();
    }

    private void loadAd() {
    }

    /**
     * Public entry point to refresh the shelf from outside the fragment. The null checks let it
     * run before onCreateView has created the sign label and the presenter.
     */
    public void getCollect() {
        initTopLogin();
        // An is_sign value of "1" shows the already-signed text. Any other value, or no user,
        // shows the sign-in prompt.
        if (MyApp.user != null && MyApp.user.getIs_sign().equals("1")) {
            if (tv_sign != null) {
                tv_sign.setText(MyApp.appContext.getString(R.string.already_sign_in));
            }

        } else {
            if (tv_sign != null) {
                tv_sign.setText(MyApp.appContext.getString(R.string.sign_in));
            }
        }
        if (presenter != null) {
            presenter.getCollect();
        }
    }

    private void initView() {
        recyclerview = view.findViewById(R.id.recyclerview);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        // view type 99 spans the whole row
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With the three-column manager, a type-99 item returns 3 and fills its row, while
                // any other item takes one cell.
                if (recyclerview != null) {
                    if (recyclerview.getAdapter().getItemViewType(position) == 99) {
                        return mLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
                return 0;
            }
        });
        // Both adapters are created up front and fed the same listMap. The grid one is shown
        // first, and the list-mode toggle in onClick swaps them.
        bookShelfGridViewAdapter = new BookShelfGridViewAdapter(getActivity());
        bookShlefSelfAdapter = new BookShlefSelfAdapter(getActivity());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(bookShelfGridViewAdapter);

        mSwipeRefreshLayout = view.findViewById(R.id.rootview);
        // Only pull-to-refresh is used. getcollectSuc and getcollectFul end the spinner with
        // finishRefresh.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        ImageView iv_jifen_close = view.findViewById(R.id.iv_jifen_close);
        ImageView iv_jifen = view.findViewById(R.id.iv_jifen);
        tv_sign = view.findViewById(R.id.tv_sign);
        tv_sign.setOnClickListener(this);
        iv_jifen.setOnClickListener(this);
        iv_jifen_close.setOnClickListener(this);
        rlJiFen = view.findViewById(R.id.rl_jifen);
        // A pull reloads the user info through the activity and then reloads recommendations and
        // the shelf.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mainActivity.getUserInfo();
                getData();
            }
        });
        // A tap anywhere on the fragment root closes the WiFi import dialog. wiifDialogUtil is
        // assigned later in this method, before the view can receive a tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wiifDialogUtil.isShowing()) {
                    wiifDialogUtil.dismissDialog();
                }
            }
        });

        scrollView = view.findViewById(R.id.book_shelf_scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        // Given the same collectList instance as the grid manager adapter, so a check made in
        // either one is visible in both.
        selfManagerLvAdapter = new SelfManagerLvAdapter(collectList, getActivity());

        if (MyApp.user != null && MyApp.user.getIs_sign().equals("1")) {
            tv_sign.setText(MyApp.appContext.getString(R.string.already_sign_in));
        } else {
            tv_sign.setText(MyApp.appContext.getString(R.string.sign_in));
        }

        initTopLogin();

        iv_switch_list = view.findViewById(R.id.iv_switch_list);
        titleRL = view.findViewById(R.id.titleRL);
        tv_history = view.findViewById(R.id.tv_history);
        tv_history.setOnClickListener(this);
        iv_switch_list.setOnClickListener(this);
        gridManagerAdapter = new GridViewManagerAdapter(collectList, getActivity());
        // size is the number of checked books. For example, with 5 books on the shelf, 5 checked
        // switches the button to cancel-select-all and sets isSelectAll to false, while 4 checked
        // shows select-all and sets it to true.
        gridManagerAdapter.setCheckListener(new CheckListener() {
            @Override
            public void checkChanged(int size) {
                manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （" + size + "）");
                manager_all_select.setText(MyApp.appContext.getString(R.string.select_all));
                if (size == collectList.size()) {
                    manager_all_select.setText(MyApp.appContext.getString(R.string.cancle_select_all));
                    isSelectAll = false;
                } else {
                    manager_all_select.setText(MyApp.appContext.getString(R.string.select_all));
                    isSelectAll = true;
                }
            }
        });
        // Check boxes are drawn only in the edit dialog's grid, not on the main shelf.
        gridManagerAdapter.setShowCheckBox(true);
        bookShelfGridViewAdapter.setBookShelfGridView(new BookShelfGridViewAdapter.BookShelfGridView() {

            @Override
            public void onItemClick(Book book, View view) {
                startOnItemClick(book);
            }

            @Override
            public void onItemLongClick(Book book, View view) {
                // Clears earlier selections so edit mode opens with only the long-pressed book
                // checked.
                for (int i = 0; i < collectList.size(); i++) {
                    collectList.get(i).setCheck(false);
                }
                startOnItemLongClick(book);
            }

            // The swap button on the recommendation row reloads the recommended batch only.
            @Override
            public void onExchangeClick() {
                presenter.getRecommend();
            }
        });

        // The list adapter gets the same three behaviours as the grid adapter, so switching modes
        // does not change how taps behave.
        bookShlefSelfAdapter.setBookShelfSelfView(new BookShlefSelfAdapter.BookShelfSelfView() {

            @Override
            public void onItemClick(Book book, View view) {
                startOnItemClick(book);
            }

            @Override
            public void onItemLongClick(Book book, View view) {
                for (int i = 0; i < collectList.size(); i++) {
                    collectList.get(i).setCheck(false);
                }
                startOnItemLongClick(book);
            }

            @Override
            public void onExchangeClick() {
                presenter.getRecommend();
            }
        });

        //首次签到的提示框
        dialogUtils = new DialogUtils();

        // The edit dialog is set up once here with the full-screen layout.
        // showOrCloseManagerDialog shows or hides it afterwards.
        managerListDialog = new DialogUtils();
        View manager_self_view = getActivity().getLayoutInflater().inflate(R.layout.manager_self_view, null);
        managerListDialog.displayDialog(getActivity(), manager_self_view, Gravity.FILL, false, false);
        gridView_manager = manager_self_view.findViewById(R.id.manager_gridview_list);
        lv_view_self_manager=manager_self_view.findViewById(R.id.lv_view_self_manager);

        // Mirrors the grid manager's listener so the selected count and select-all label stay the
        // same whichever manager view is in use.
        selfManagerLvAdapter.setCheckListener(new CheckListener() {
            @Override
            public void checkChanged(int size) {
                manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （" + size + "）");
                manager_all_select.setText(MyApp.appContext.getString(R.string.select_all));
                if (size == collectList.size()) {
                    manager_all_select.setText(MyApp.appContext.getString(R.string.cancle_select_all));
                    isSelectAll = false;
                } else {
                    manager_all_select.setText(MyApp.appContext.getString(R.string.select_all));
                    isSelectAll = true;
                }
            }
        });
        lv_view_self_manager.setAdapter(selfManagerLvAdapter);
        gridView_manager.setAdapter(gridManagerAdapter);
        // Assigned after the check listeners are registered. The listeners read these views only
        // when a check changes, which needs user input.
        manager_cancel = manager_self_view.findViewById(R.id.manager_cancel);
        manager_all_select = manager_self_view.findViewById(R.id.manager_all_select);
        manager_selected = manager_self_view.findViewById(R.id.manager_selected);
        manager_delete = manager_self_view.findViewById(R.id.manager_delete);
        manager_cancel.setOnClickListener(this);
        manager_all_select.setOnClickListener(this);
        manager_selected.setOnClickListener(this);
        manager_delete.setOnClickListener(this);

        //首次签到的提示框
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.sign_dialogview, null);
        // Sign-success dialog. setKeyBack routes its back key to onKey, which also runs
        // updateSignUi before dismissing it.
        dialogUtils.displayDialog(getActivity(), dialogView, Gravity.CENTER, true, false);
        dialogUtils.setKeyBack(this);
        sign_in_button = dialogView.findViewById(R.id.sign_in_button);
        get_book_coups = dialogView.findViewById(R.id.get_book_coups);
        sign_in_button.setOnClickListener(this);

        iv_search = view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

        //pop switch
        View popview = View.inflate(getActivity(), R.layout.bookshelf_popview, null);
        LinearLayout list_model = popview.findViewById(R.id.list_model);
        list_modelIv = popview.findViewById(R.id.list_model_iv);
        list_modelTv = popview.findViewById(R.id.list_model_tv);
        LinearLayout ll_edit_bookshelf = popview.findViewById(R.id.ll_edit_bookshelf);

        LinearLayout wifi_receive_book = popview.findViewById(R.id.wifi_receive_book);
        LinearLayout recent_read = popview.findViewById(R.id.recent_read);
        LinearLayout recent_convert = popview.findViewById(R.id.recent_convert);
        LinearLayout taskcenter = popview.findViewById(R.id.taskcenter);
        taskcenter.setOnClickListener(this);
        list_model.setOnClickListener(this);
        wifi_receive_book.setOnClickListener(this);
        recent_read.setOnClickListener(this);
        recent_convert.setOnClickListener(this);
        ll_edit_bookshelf.setOnClickListener(this);

        // The popup is not focusable. Its anchor, offset and dimming are handled by the
        // iv_switch_list case in onClick.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // WiFi import dialog. tv_ip shows the address to open in a browser, and notifydata swaps
        // tv_info_wifi for the success panel once a book arrives.
        wiifDialogUtil = new DialogUtils();
        View wiif_dialog_layout = View.inflate(getActivity(), R.layout.wifi_receive_book_dialog, null);
        tv_ip = wiif_dialog_layout.findViewById(R.id.ip_tv);
        tv_info_wifi = wiif_dialog_layout.findViewById(R.id.tv_info_wifi);
        rl_success_receive = wiif_dialog_layout.findViewById(R.id.rl_success_receive);
        book_name = wiif_dialog_layout.findViewById(R.id.book_name);
        wiifDialogUtil.displayDialog(getActivity(), wiif_dialog_layout, Gravity.BOTTOM, true, false);
        wiifDialogUtil.setKeyBack(this);

    }



    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            LogUtil.i("111");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("onHiddenChanged1_" + hidden);
        if (hidden) {
            LogUtil.i("222");
        } else {
            LogUtil.i("111");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible()) {
            LogUtil.i("222");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops function() from receiving events after the view is gone. It is registered again in
        // the next onCreateView.
        ObservableManager.newInstance().removeObserver("BookShelfFragment");
    }

    /**
     * An article id of 0 does not open a book; it switches the main navigation via
     * setNavigationByUserType(1).
     */
    private void startOnItemClick(Book book) {
        if (book.getArticleid() != 0) {
            isReadActivity = true;
            // An empty latest chapter marks a recommended book rather than a collected one. With a
            // logged-in user, that view is reported to the presenter with the source "shelf".
            if (TextUtils.isEmpty(book.getLatest_chapter())) {
                if (MyApp.user != null) {
                    presenter.getBestChoiceView("" + MyApp.user.getUserid(), "" + book.getArticleid(), "shelf");
                }
            }

            // Seeds the reader's progress only when none is stored. For example, with stored
            // progress index 0 equal to 0 and pagenum 12, it saves (id, 12, 0, 0) so the reader
            // opens at page 12.
            if (SettingManager.getInstance().getReadProgress("" + book.getArticleid())[0] == 0) {
                if (book.getPagenum() > 0) {
                    SettingManager.getInstance().saveReadProgress("" + book.getArticleid(), book.getPagenum(), 0, 0);
                }
            }
            // Book type 1 opens the text reader. Any other type opens the cartoon reader, with a
            // source tag that tells recommended books apart from collected ones.
            if (book.getBookType() == 1) {
                ((BaseAppActivity) getActivity()).goReadBookAll("" + book.getArticleid());
            } else {
                String source = TextUtils.isEmpty(book.getLatest_chapter()) ? "tab_bookshelf_rec_cartoon" : "tab_bookshelf_cartoon";
                ((BaseAppActivity) getActivity()).goCartoonBookAll("" + book.getArticleid(), source, 0);
            }
        } else {
            mainActivity.setNavigationByUserType(1);
        }
    }

    @Override
    public void getRecommendSuc(List<Book> rank) {
        // Puts a placeholder at index 0 of the presenter's list itself, then replaces key 1. The
        // shelf under key 0 is left as it was.
        rank.add(0, new Book());
        listMap.put(1, rank);
        bookShelfGridViewAdapter.bounData(listMap);
        bookShlefSelfAdapter.bounData(listMap);
    }

    @Override
    public void getRecommendFul(String msg) {
        // Falls back to the whole cached map. The local variable shadows the field, so listMap
        // keeps its previous contents.
        Map<Integer, List<Book>> listMap = SpUtil.getInstance().getObject("BOOKSHELFCACHE", null);
        bookShelfGridViewAdapter.bounData(listMap);
        bookShlefSelfAdapter.bounData(listMap);
    }

    @Override
    public void getcollectSuc(List<Book> collect) {
        // With no books, key 0 gets a list holding only the placeholder, which the adapters draw
        // as the empty-shelf entry.
        if (collect == null || collect.size() == 0) {
            List<Book> collectNoData = new ArrayList<>();
            collectNoData.add(0, new Book());
            listMap.put(0, collectNoData);
            bookShelfGridViewAdapter.bounData(listMap);
            bookShlefSelfAdapter.bounData(listMap);
        } else {
            // collectList is filled before the placeholder is inserted, so it holds only real
            // books. The list stored in listMap shares the same Book objects.
            collectList.clear();
            collectList.addAll(collect);
            collect.add(0, new Book());
            listMap.put(0, collect);
            bookShelfGridViewAdapter.bounData(listMap);
            bookShlefSelfAdapter.bounData(listMap);
            if (MyApp.user != null) {
                // Joins the article ids of the list after the placeholder was added. For
                // [placeholder, 5, 9] the string is the placeholder's id followed by ",5,9". The
                // presenter answers through getBookUpdateStatusSuc.
                StringBuilder bookIds = new StringBuilder();
                for (int i = 0; i < collect.size(); i++) {
                    if (i == collect.size() - 1) {
                        bookIds.append(collect.get(i).getArticleid());
                    } else {
                        bookIds.append(collect.get(i).getArticleid() + ",");
                    }
                }
                presenter.getBookUpdateStatus(bookIds.toString());
            }
        }

        // Ends a pull-to-refresh started in initView. The null check covers calls made before the
        // view exists.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getcollectFul(String msg) {
        // Guests keep their shelf in SpUtil under "OneShouchang". Check flags are cleared so a
        // fresh load never opens with stale selections.
        if (MyApp.user == null) {
            List<Book> gmoon = SpUtil.getInstance().getObject("OneShouchang", null);
            if (gmoon != null && gmoon.size() > 0) {
                for (int i = 0; i < gmoon.size(); i++) {
                    gmoon.get(i).setCheck(false);
                }
                collectList.clear();
                collectList.addAll(gmoon);
                if (collectList.size() > 0) {
                    gmoon.add(0, new Book());
                }
                listMap.put(0, gmoon);
                bookShelfGridViewAdapter.bounData(listMap);
                bookShlefSelfAdapter.bounData(listMap);
            } else {
                List<Book> collectNoData = new ArrayList<>();
                collectNoData.add(0, new Book());
                listMap.put(0, collectNoData);
                bookShelfGridViewAdapter.bounData(listMap);
                bookShlefSelfAdapter.bounData(listMap);
            }
        } else {
            // A logged-in failure whose message is not that network-error text shows an empty
            // shelf. The network error instead shows the cached map, which is again held in a
            // local that shadows the field.
            if (!msg.equals("网络错误")) {
                List<Book> collectNoData = new ArrayList<>();
                collectNoData.add(0, new Book());
                listMap.put(0, collectNoData);
                bookShelfGridViewAdapter.bounData(listMap);
                bookShlefSelfAdapter.bounData(listMap);
            } else {
                Map<Integer, List<Book>> listMap = SpUtil.getInstance().getObject("BOOKSHELFCACHE", null);
                bookShelfGridViewAdapter.bounData(listMap);
                bookShlefSelfAdapter.bounData(listMap);
            }
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }

    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void signSuccess(String msg, String sign) {
        // Re-enables the label that the tv_sign click disabled while the request was pending.
        tv_sign.setClickable(true);
        dialogUtils.showDialog();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common));
        // The span covers indices 2 to 2 + sign.length(), which is the count inserted after the
        // two leading characters. For sign "5" that is [2,3), so only "5" is drawn in 60-pixel
        // text in the common colour.
        String text = "获取" + sign + "张书券";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(60), 2, sign.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 2, sign.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        get_book_coups.setText(builder);
        // Marks the cached user as signed so later is_sign checks show the already-signed text
        // without a reload.
        MyApp.user.setIs_sign("1");
        tv_sign.setText(MyApp.appContext.getString(R.string.already_sign_in));
    }


    /**
     * Increments the activity's login-day string, for example "6" becomes "7". A blank value is
     * left unchanged, and then user info is reloaded from the server.
     */
    private void updateSignUi() {
        if (!(StringUtils.isBlank(mainActivity.loginDay))) {
            int mLoginDay = Integer.parseInt(mainActivity.loginDay);
            mLoginDay++;
            mainActivity.loginDay = "" + mLoginDay;
        }
        mainActivity.getUserInfo();
    }


    @Override
    public void signFailure(String msg) {
        // Re-enables the sign label. Only a message containing the already-signed text leads
        // anywhere, with a toast and the sign page; other failure messages are not shown.
        tv_sign.setClickable(true);
        if (msg.contains("签过到了")) {
            ToastUtils.showSingleToast(msg);
            Intent intent = new Intent();
            intent.setClass(getActivity(), SignActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getRecommandMsg(List<TopBanner> recommendBook) {
        if (recommendBook != null) {
            this.recommendBook = recommendBook.get(0);
        }
    }

    @Override
    public void deleteSuccess(String msg) {
        // Clears the selection source before the reload. The new shelf arrives through
        // getcollectSuc, and the edit dialog is toggled closed.
        collectList.clear();
        presenter.getCollect();
        ToastUtils.showSingleToast(msg);
        showOrCloseManagerDialog();
    }

    /**
     * Removes each checked book from collectList and deletes local ones from the device. An epub
     * only loses its cache entry and unread mark. Any other local book also loses its data
     * directory under PATH_DATA/book/<id>, its read progress and its source file. IOExceptions are
     * printed and the loop continues.
     */
    private void dealDelete() {
        StringBuilder sb = new StringBuilder();
        Iterator<Book> iterator = collectList.iterator();
        while (iterator.hasNext()) {
            Book book = iterator.next();
            if (book.isCheck()) {
                sb.append(book.getArticleid() + ",");
                iterator.remove();
                if (book.isLoacl()) {
                    collectList.remove(book);
                    if (book.getLocalFile().getAbsolutePath().endsWith(".epub")) {
                        CacheUtil.removeLocalBook(getActivity(), "" + book.getArticleid());
                        SettingManager.getInstance().clearUnReadEpub("" + book.getArticleid());
                    } else {
                        try {
                            FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA + "/book/" + book.getArticleid()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        SettingManager.getInstance().removeReadProgress("" + book.getArticleid());
                        CacheUtil.removeLocalBook(getActivity(), "" + book.getArticleid());
                        SettingManager.getInstance().clearUnReadEpub("" + book.getArticleid());
                        try {
                            FileUtils.deleteFile(new File(book.getLocalFile().getAbsolutePath()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

        }
    }

    @Override
    public void deleteFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getBestChoiceViewSuc(List<Book> bestChoice) {
        // Turns the first entry's percent string into a percentage rounded half-up to two places.
        // For example, "0.4567" gives 45.67.
        BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(bestChoice.get(0).getPercent()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
        double v = bigDecimal.doubleValue();
    }

    @Override
    public void getBestChoiceViewFuc(String msg) {
    }

    @Override
    public void getBookUpdateStatusSuc(JSONObject jsonObject) {
        // Works on a copy of collectList so the placeholder added below never enters collectList.
        // The Book objects are shared, so status set here is also seen through collectList.
        List<Book> collectLists = new ArrayList<>();
        collectLists.addAll(collectList);
        // Each JSON key is an article id and its string value is stored on the first book with
        // that id. Empty values are skipped.
        Iterator<String> iterator = jsonObject.keys();
        String result = "";
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                result = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < collectLists.size(); i++) {
                if (!TextUtils.isEmpty(result) && String.valueOf(collectLists.get(i).getArticleid()).equals(key)) {
                    collectLists.get(i).setUpdateStatueArticleids(result);
                    break;
                }
            }
        }
        // Replaces the shelf under key 0 with the annotated copy plus the leading placeholder,
        // then rebinds both adapters.
        collectLists.add(0, new Book());
        listMap.put(0, collectLists);
        bookShelfGridViewAdapter.bounData(listMap);
        bookShlefSelfAdapter.bounData(listMap);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the mode popup together with the activity's dim overlay. It is shown 94dp to
            // the left of the anchor and 15 pixels below it.
            case R.id.iv_switch_list:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    mainActivity.hidePopTm();
                } else {
                    popupWindow.showAsDropDown(v, -ScreenUtils.dpToPxInt(94), 15);
                    mainActivity.showPopTm();
                }
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_history:
                if (MyApp.user != null) {
                    Intent intentRecent = new Intent();
                    intentRecent.setClass(getActivity(), RecentReadActivity.class);
                    startActivity(intentRecent);
                } else {
                    goLogin();
                }
                break;
            // Logged-in users open the web page in AdvActivity using the url extra. Guests are
            // sent to login.
            case R.id.iv_jifen:
                if (MyApp.user != null) {
                    Intent intentJifen = new Intent(getActivity(), AdvActivity.class);
                    intentJifen.putExtra("url", UrlConstant.DUIBAAUTOLOGIN);
                    startActivity(intentJifen);
                } else {
                    goLogin();
                }

                break;
            case R.id.iv_jifen_close:
                rlJiFen.setVisibility(View.GONE);
                break;
            case R.id.list_model:
                // The label names the mode a tap will switch to. If it reads cover, the grid is
                // restored and the label changes to line; otherwise a linear layout with the list
                // adapter is used and the label changes to cover.
                if (list_modelTv.getText().equals(MyApp.appContext.getString(R.string.bookshelf_model_cover))) {
                    list_modelIv.setImageResource(R.mipmap.icon_picture_cover);
                    list_modelTv.setText(MyApp.appContext.getString(R.string.bookshelf_model_line));
                    recyclerview.setLayoutManager(mLayoutManager);
                    recyclerview.setAdapter(bookShelfGridViewAdapter);
                } else {
                    list_modelIv.setImageResource(R.mipmap.icon_list);
                    list_modelTv.setText(MyApp.appContext.getString(R.string.bookshelf_model_cover));
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerview.setAdapter(bookShlefSelfAdapter);
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            // Guests are sent to login and logged-in users to the task centre. The popup is then
            // closed in both cases.
            case R.id.taskcenter:
                if (MyApp.user == null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else if (MyApp.user != null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), TaskCenterActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();

                break;

            case R.id.recent_read:
                if (MyApp.user == null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), RecentReadActivity.class);
                    startActivity(intent);
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.recent_convert:
                if (MyApp.user == null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), BookRollActivity.class);
                    startActivity(intent);
                }
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                break;
            case R.id.ll_edit_bookshelf:
                editBookShelf();
                break;
            // Disabled until signSuccess or signFailure re-enables it, so a second tap cannot send
            // another sign request while one is pending.
            case R.id.tv_sign:
                if (MyApp.user == null) {
                    intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    tv_sign.setClickable(false);
                    presenter.UserSign("" + MyApp.user.getUserid());

                }
                break;
            case R.id.sign_in_button:
                // Closing the sign dialog with its button opens the sign page and bumps the
                // login-day count, as the back key does in onKey.
                if (dialogUtils.isShowing()) {
                    dialogUtils.dismissDialog();
                    intent = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent);
                    updateSignUi();
                }
                break;
            case R.id.manager_cancel:
                // Toggles the edit dialog closed, which also resets isSelectAll, then clears all
                // checks and the selected count.
                showOrCloseManagerDialog();
                for (int i = 0; i < collectList.size(); i++) {
                    collectList.get(i).setCheck(false);
                }
                manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （0）");
                break;
            case R.id.manager_all_select:
                // Ignored on an empty shelf. Otherwise it checks or unchecks collectList according
                // to isSelectAll, flips the flag and refreshes both manager adapters. With 4
                // books, select-all shows a count of 4.
                if (!collectList.isEmpty()) {
                    if (isSelectAll) {
                        if (MyApp.user == null) {
                            for (Book book : collectList) {
                                book.setCheck(true);
                            }
                            isSelectAll = false;
                            manager_all_select.setText(MyApp.appContext.getString(R.string.cancle_select_all));
                            manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （" + collectList.size() + "）");
                        } else {
                            for (Book book : collectList) {
                                book.setCheck(true);
                            }
                            isSelectAll = false;
                            manager_all_select.setText(MyApp.appContext.getString(R.string.cancle_select_all));
                            manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （" + collectList.size() + "）");

                        }
                    } else {
                        if (MyApp.user == null) {
                            for (Book book : collectList) {
                                book.setCheck(false);
                            }
                            isSelectAll = true;
                            manager_all_select.setText(MyApp.appContext.getString(R.string.select_all));
                            manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （0）");
                        } else {
                            for (Book book : collectList) {
                                book.setCheck(false);
                            }
                            isSelectAll = true;
                            manager_all_select.setText(MyApp.appContext.getString(R.string.select_all));
                            manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （0）");

                        }
                    }
                    gridManagerAdapter.notifyDataSetChanged();
                    selfManagerLvAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.manager_delete:
                // Guests delete locally: unchecked books are kept in collectList and saved under
                // "OneShouchang", then the shelf is reloaded.
                if (MyApp.user == null) {
                    List<Book> gmoon = new ArrayList<>();
                    gmoon.addAll(collectList);
                    collectList.clear();
                    for (int i = 0; i < gmoon.size(); i++) {
                        if (!gmoon.get(i).isCheck()) {
                            collectList.add(gmoon.get(i));
                        }
                    }
                    ToastUtils.showSingleToast("删除成功");
                    SpUtil.getInstance().putObject("OneShouchang", collectList);
                    presenter.getCollect();
                    showOrCloseManagerDialog();
                } else {
                    boolean isHaveTure = false;
                    boolean hasLocal = false;
                    StringBuilder sb = new StringBuilder();
                    // Builds a comma list of checked server books and flags checked local ones.
                    // For example, checked ids 3 and 8 on the server plus a checked local book
                    // give "3,8" and hasLocal true.
                    for (int i = 0; i < collectList.size(); i++) {
                        if (collectList.get(i).isCheck()) {
                            if (collectList.get(i).isLoacl()) {
                                hasLocal = true;
                            } else {
                                if (!isHaveTure) {
                                    sb.append(collectList.get(i).getArticleid());
                                    isHaveTure = true;
                                } else {
                                    sb.append("," + collectList.get(i).getArticleid());
                                }
                            }

                        }
                    }
                    // Local books are removed from the device before the server delete is sent,
                    // and the server call happens even when the id string is empty.
                    if (hasLocal) {
                        dealDelete();
                    }
                    presenter.deletMyCollect("" + MyApp.user.getUserid(), sb.toString());
                }

                break;
            case R.id.wifi_receive_book:
                roteAnimationToRight();
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                rl_success_receive.setVisibility(View.GONE);
                tv_info_wifi.setVisibility(View.VISIBLE);
                //检测网络状态
                if (NetUtils.checkNet(getActivity().getApplication()) == NetType.TYPE_WIFI) {
                    String ip = getLocalIpAddress();
                    tv_ip.setText("http://" + ip + ":12345");
                    wiifDialogUtil.showDialog();
                } else {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.use_wifi));
                }
                break;
        }
    }

    /**
     * 编辑
     */
    private void editBookShelf() {
        // Closes the popup and clears all checks. An empty shelf opens the edit dialog directly;
        // otherwise startOnItemLongClick(null) does the same setup without pre-checking any book.
        popupWindow.dismiss();
        mainActivity.hidePopTm();
        for (int i = 0; i < collectList.size(); i++) {
            collectList.get(i).setCheck(false);
        }
        if (collectList.isEmpty()) {
            if (list_modelTv.getText().equals(MyApp.appContext.getString(R.string.bookshelf_model_cover))) {
                lv_view_self_manager.setVisibility(View.VISIBLE);
                gridView_manager.setVisibility(View.GONE);
            } else {
                gridView_manager.setVisibility(View.VISIBLE);
                lv_view_self_manager.setVisibility(View.GONE);
            }

            manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （0）");
            manager_all_select.setText(MyApp.appContext.getString(R.string.select_all));
            showOrCloseManagerDialog();
        } else {
            startOnItemLongClick(null);
        }
    }

    //获取本机在WiFi下的IP地址
    public String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()) {
            //WiFi未打开时开启
            wifiManager.setWifiEnabled(true);
        }
        // 获取32位整型IP地址
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        //返回整型地址转换成“*.*.*.*”地址
        return intToIp(ipAddress);
    }

    private String intToIp(int ipInt) {
        return ((ipInt & 0xFF) + "." + (ipInt >> 8 & 0xFF) + "." + (ipInt >> 16 & 0xFF) + "." +
                (ipInt >> 24 & 0xFF));
    }

    private void roteAnimation() {
    }

    private void roteAnimationToRight() {
    }

    /**
     * Toggles the edit dialog. Closing resets isSelectAll, so the next opening starts with the
     * button in select-all mode.
     */
    private void showOrCloseManagerDialog() {
        if (managerListDialog.isShowing()) {
            managerListDialog.dismissDialog();
            isSelectAll = true;
        } else {
            managerListDialog.showDialog();
        }
    }

    /**
     * A null book comes from editBookShelf. A book with an empty latest chapter is a
     * recommendation: it is refused with a toast and no dialog opens. Both paths return true.
     */
    private boolean startOnItemLongClick(Book ebookBean) {
        if (ebookBean != null) {
            if (!TextUtils.isEmpty(ebookBean.getLatest_chapter())) {
                // collectList holds the same Book object, so this check is what the manager
                // adapters draw after the notify calls below.
                ebookBean.setCheck(true);
                manager_selected.setText(MyApp.appContext.getString(R.string.select_already) + " （1）");
            } else {
                ToastUtils.showSingleToast("推荐书籍不能删除");
                return true;
            }
        }

        //bookshelf_model
        if (list_modelTv.getText().equals(MyApp.appContext.getString(R.string.bookshelf_model_cover))) {
            lv_view_self_manager.setVisibility(View.VISIBLE);
            gridView_manager.setVisibility(View.GONE);
        } else {
            gridView_manager.setVisibility(View.VISIBLE);
            lv_view_self_manager.setVisibility(View.GONE);
        }

        manager_all_select.setText(MyApp.appContext.getString(R.string.select_all));
        showOrCloseManagerDialog();
        gridManagerAdapter.notifyDataSetChanged();
        selfManagerLvAdapter.notifyDataSetChanged();

        return true;
    }


    @Override
    public Void function(Object... objects) {
        // Dispatches on objects[0]. The specific string tags are tested before the generic String
        // branch, which would otherwise treat them as pay updates. For "userSuccess", objects[1]
        // must be an Integer user id.
        if (objects[0].equals("userSuccess")) {
            if (objects[1] != null) {
                MyApp.user.setUserid((int) objects[1]);
            }
            initTopLogin();
            getData();
        } else if (objects[0].equals("updateHyh")) {
            if (presenter != null) {
                presenter.getRecommend();
            }
        } else if (objects[0].equals("LastChapterRecommend")) {//检查bookid是否在书架中
            // objects[1] is parsed as an int article id. If no shelf book matches it, the
            // add-to-shelf dialog is shown and bookId is kept for its add button.
            bookId = String.valueOf(objects[1]);
            boolean isHave = false;
            for (int i = 0; i < collectList.size(); i++) {
                if (collectList.get(i).getArticleid() == Integer.parseInt(bookId)) {
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                addMonthlyDialog.showDialog();
                return null;
            }
        } else if (objects[0] instanceof String) {//更新书籍的付费状态
            // Any other string is a pay flag: "1" marks the book with id objects[1] as paid, and
            // any other value marks it unpaid.
            String pay = (String) objects[0];
            String articleid = (String) objects[1];
            if (pay.equals("1")) {
                setPaid(articleid, true);
            } else {
                setPaid(articleid, false);
            }
        } else if (objects[0] instanceof Book) {
            // Posted through the handler so the toast is shown on the handler's thread, whatever
            // thread sent the event.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.book_exist));
                }
            });

        } else if (objects[0] instanceof Double) {
            getData();
        }
        return null;
    }

    private void initTopLogin() {
    }

    /**
     * Splits the value by 60, labelling the quotient with the hour string and the remainder with
     * the minute string. For example, "135" gives 2 hours 15 minutes, "120" gives 2 hours, and
     * "45" gives 45 minutes. Blank, "0", or a remainder left with a quotient below zero gives the
     * zero-minute text.
     */
    private String getRemindStr(String timeRemain) {
        String result = "";
        if (StringUtils.isBlank(timeRemain)) {
            result = "0" + MyApp.appContext.getString(R.string.minute);
        } else {
            int i_timeRemain = Integer.parseInt(timeRemain);
            int i_fen = i_timeRemain / 60;
            int i_miao = i_timeRemain % 60;
            if (i_miao == 0) {
                if (i_fen == 0) {
                    result = "0" + MyApp.appContext.getString(R.string.minute);
                } else {
                    result = i_fen + MyApp.appContext.getString(R.string.hour);
                }
            } else {
                if (i_fen > 0) {
                    result = i_fen + MyApp.appContext.getString(R.string.hour) + i_miao + MyApp.appContext.getString(R.string.minute);
                } else if (i_fen == 0) {
                    result = i_miao + MyApp.appContext.getString(R.string.minute);
                } else {
                    result = "0" + MyApp.appContext.getString(R.string.minute);
                }

            }

        }
        return result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Builds the add-to-shelf prompt. The not-add button closes it. The add button closes it and
     * collects bookId for a logged-in user, or sends a guest to login.
     */
    private void initMonthlyDialog() {
        addMonthlyDialog = new DialogUtils();
        View addMonthlyView = getActivity().getLayoutInflater().inflate(R.layout.addshelf_dialog, null);
        addMonthlyDialog.displayDialog(getActivity(), addMonthlyView, Gravity.CENTER, true, false);
        addMonthlyView.findViewById(R.id.not_add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addMonthlyDialog.dismissDialog();

            }
        });
        addMonthlyView.findViewById(R.id.add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addMonthlyDialog.isShowing()) {
                    addMonthlyDialog.dismissDialog();
                }
                if (MyApp.user != null) {
                    if (!TextUtils.isEmpty(bookId)) {
                        addMonthlyDialog.dismissDialog();
                        collectBook("" + MyApp.user.getUserid(), bookId);
                    }
                } else {
                    goLogin();
                }

            }
        });
        TextView tv_add_shelf_msg = addMonthlyView.findViewById(R.id.tv_add_shelf_msg);
        ((TextView) tv_add_shelf_msg).setText(MyApp.appContext.getString(R.string.please_add_bookshelf));
    }

    /**
     * Sends the add-to-shelf request directly over OkHttp rather than through the presenter.
     * Without a network it only shows a toast.
     */
    public void collectBook(String userID, String articleID) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
        } else {
            // One-element array so the anonymous callback can hand back the URL template while the
            // local stays effectively final.
            String[] checkurl = {""};
            Map<String, String> collectBookMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String url) {
                    checkurl[0] = url;
                }
            }, UrlConstant.BOOK_DETAIL_ADD_COLLECT);
            MapUtil.putKeyValue(collectBookMap, new String[]{"userid", userID,
                    "articleid", articleID});
            // The signature is an MD5 over the sorted parameter map, the service key string and
            // the request path. It is written into the template's format slot before userid and
            // articleid are appended.
            String MD5string = MapUtil.getValueKeyStringMd5(collectBookMap, "SERVICE_KEY_PLACEHOLDER", "bookDetails/addMyCollect");
            checkurl[0] = String.format(checkurl[0], MD5string)
                    + "&userid=" + userID
                    + "&articleid=" + articleID;
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.get("msg").toString();
                        // A code of "200" shows the message and reloads the shelf. Any other code
                        // only shows the message, and parse errors are printed.
                        if (jsonObject.get("code").toString().equals("200")) {
                            ToastUtils.showSingleToast(msg);
                            getData();
                        } else {
                            ToastUtils.showSingleToast(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Public version of the sign-label sync, for callers outside the fragment. It is null-safe
     * before the view exists.
     */
    public void updateSignInfo() {
        if (MyApp.user != null && MyApp.user.getIs_sign().equals("1")) {
            if (tv_sign != null) {
                tv_sign.setText(MyApp.appContext.getString(R.string.already_sign_in));
            }

        } else {
            if (tv_sign != null) {
                tv_sign.setText(MyApp.appContext.getString(R.string.sign_in));
            }
        }
    }


    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }



    /**
     * Compares ids as strings and updates only the first matching book in collectList. The
     * adapters are not notified here.
     */
    private void setPaid(String articleid, boolean isTrue) {
        for (Book book : collectList) {
            if (("" + book.getArticleid()).equals(articleid)) {
                if (isTrue) {
                    book.setIs_paid("1");
                } else {
                    book.setIs_paid("0");
                }
                break;
            }
        }
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key closes whichever of the sign and WiFi dialogs is showing, and closing the
        // sign dialog also bumps the login-day count. Returning false leaves the key event
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogUtils.isShowing()) {
                updateSignUi();
                dialogUtils.dismissDialog();
            }
            if (wiifDialogUtil.isShowing()) {
                wiifDialogUtil.dismissDialog();
            }
        }
        return false;
    }

    /**
     * Lets the host close the popup. Unlike the popup closes in onClick, it does not call
     * hidePopTm.
     */
    public void dismissPop() {
        if (popupWindow.isShowing()) {
            roteAnimationToRight();
            popupWindow.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the shelf once after returning from a book opened in startOnItemClick, then
        // clears the flag.
        if (isReadActivity) {
            isReadActivity = false;
            presenter.getCollect();
        }
    }

    /**
     * Shows the received book's name in the WiFi dialog's success panel in place of the hint text.
     * The book is put at the front of ImportBook and the shelf is reloaded.
     */
    private void notifydata(String collect_category_name, Book book) {
        book_name.setText("《" + collect_category_name + "》  保存成功");
        rl_success_receive.setVisibility(View.VISIBLE);
        tv_info_wifi.setVisibility(View.GONE);
        ImportBook.add(0, book);
        presenter.getCollect();
    }


}
