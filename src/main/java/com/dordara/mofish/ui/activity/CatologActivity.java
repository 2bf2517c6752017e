/*
 * Shows a book's chapter catalog in a ListView and opens the reader at a tapped chapter.
 * CatalogPresenter loads the chapters and calls back getCatalogList, which fills mChapterList for
 * the adapter. A tap maps the row to a chapter number for the current order, then getAuthorSay
 * fetches that chapter's author note, stores it and calls goToRead. A custom scroll bar
 * (fragment_bar with thumb iv_scroll_bar) follows the list in onScroll, drives the list when
 * dragged, and the Handler hides it 1.5 s after scrolling stops. Registration with
 * ObservableManager lets function() receive shelf and paid-state updates while the screen is open.
 */
package com.dordara.mofish.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.ICatalogView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.CatalogPresenter;
import com.dordara.mofish.ui.adapter.CataLogDetailAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, the row and button listener, and an ObservableManager observer, so
 * all these callbacks arrive on this one instance.
 */
public class CatologActivity extends BaseAppActivity implements View.OnClickListener,
        ICatalogView, AdapterView.OnItemClickListener, Function {
    private ListView catalog_lv;
    private RelativeLayout rl_back;
    private ImageView iv_order;
    /**
     * The adapter is built over this list, so it is only ever cleared, refilled or reversed in
     * place and then followed by notifyDataSetChanged.
     */
    private List<CataLogBean> mChapterList = new ArrayList<>();
    private CataLogDetailAdapter cataLogAdapter;
    private CatalogPresenter catalogPresenter;
    private Book book;
    private Context mContext;
    private int currentModel = 1;//1 正序 0 倒序

    private FrameLayout fragment_bar;
    private CardView iv_scroll_bar;
    /**
     * Measured in a posted Runnable after layout; it stays 0 until then.
     */
    private int mChapterListHeight;
    /**
     * True while the list is in a non-idle scroll state; the Handler checks it so a delayed hide
     * does not fire mid-scroll.
     */
    public boolean scrollBarIsScrolling;
    /**
     * Travel range of the thumb: track height minus thumb height.
     */
    private int barScrollHeight;
    /**
     * True while a finger drags the bar, so onScroll stops moving the thumb the finger already
     * controls.
     */
    private boolean mTouchScrollBar;
    private int chapterAllItemHeight;
    private boolean isShelf = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catolog);
        mContext = this;
        // Key used again to unregister in onDestroy.
        ObservableManager.newInstance().registerObserver("CatologActivity", this);
        initView();
        book = (Book) getIntent().getSerializableExtra("book");
        catalogPresenter = new CatalogPresenter(mContext, this);
        // With no "book" extra no catalog request is made and the list stays empty.
        if (book != null) {
            catalogPresenter.getCataList(book.getArticleid() + "");
        }
    }

    //获取章节的作者的话，成功后进入阅读
    public void getAuthorSay(final String articleid, final String chapterid, final int currentModel) {
        // With no network only a toast is shown; no loading dialog is opened.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback below assign the base URL from inside
        // its method.
        final String[] checkurl = {""};
        // MapUtil returns the sorted parameter map and hands back a URL template through the
        // callback; the template has a format slot that the check string fills below.
        Map<String, String> urlListValue = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETAUTHORSAY);

        // A logged-in user adds userid both to the parameters the check string is built from and
        // to the query string; a guest sends only chapterid and articleid.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(urlListValue, new String[]{"userid", MyApp.user.getUserid() + "", "chapterid", chapterid, "articleid", articleid});
            String checkStr = MapUtil.getValueKeyStringMd5(urlListValue, "huiwenanye", "chapter/getAuthorSay");
            // The check string goes into the template's format slot, then the plain query
            // parameters are appended in the same order they were added to the map.
            checkurl[0] = String.format(checkurl[0], checkStr) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + articleid + "&chapterid=" + chapterid;
        } else {
            MapUtil.putKeyValue(urlListValue, new String[]{"chapterid", chapterid, "articleid", articleid});
            String checkStr1 = MapUtil.getValueKeyStringMd5(urlListValue, "huiwenanye", "chapter/getAuthorSay");
            checkurl[0] = String.format(checkurl[0], checkStr1) + "&articleid=" + articleid + "&chapterid=" + chapterid;
        }
        // Every outcome below (failure, non-200 code, parsed success, JSON error) dismisses this
        // loading dialog.
        showCustomLoading(null);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure only dismisses the dialog; no message is shown and the reader
                // is not opened.
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "200" opens the reader; any other code just dismisses the dialog.
                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String authorsay = data.getString("authorsay");
                        // The note is stored per article and chapter before navigation, so the
                        // reader can find it when it opens.
                        SettingManager.getInstance().saveIs_authorsay(articleid, chapterid, authorsay);
                        if (currentModel == 1) {
                            // In ascending order chapter n sits at list index n-1, e.g. chapter 3
                            // opens index 2; goToRead adds the 1 back.
                            goToRead(Integer.parseInt(chapterid) - 1);
                        } else {
                            // In descending order the chapter id was already mapped back from the
                            // tapped row, so the list index is also chapterid-1. For example, with
                            // 10 chapters, tapping row 0 sends chapter 10 and opens index 9.
                            goToRead(Integer.parseInt(chapterid) - 1);

                        }
                    }
                    disCustomLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    disCustomLoading();
                }
            }
        });

    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(MyApp.appContext.getString(R.string.book_read_toc));
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        catalog_lv = (ListView) findViewById(R.id.catalog_lv);
        // Built before any data arrives; getCatalogList fills the list later.
        cataLogAdapter = new CataLogDetailAdapter(mChapterList, mContext);
        catalog_lv.setAdapter(cataLogAdapter);
        catalog_lv.setOnItemClickListener(this);
        iv_order = (ImageView) findViewById(R.id.iv_order);
        iv_order.setOnClickListener(this);
        initScrollBar();
    }

    private void initScrollBar() {
        // Posted so it runs after layout, when getHeight returns the real list height.
        catalog_lv.post(new Runnable() {
            @Override
            public void run() {
                mChapterListHeight = catalog_lv.getHeight();
            }
        });
        catalog_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("test1", "onScrollStateChanged: " + scrollState);
                // Idle schedules message 10 to hide the bar after 1500 ms; any other state cancels
                // that pending hide and shows the bar if the list is visible.
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollBarIsScrolling = false;
                    handler.sendEmptyMessageDelayed(10, 1500L);
                } else {
                    scrollBarIsScrolling = true;
                    handler.removeMessages(10);
                    if (!fragment_bar.isSelected()) {
                        if (catalog_lv.getVisibility() == View.VISIBLE) {
                            fragment_bar.setSelected(true);
                        }
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Lazily computes the scroll range the first time rows are available.
                chapterListScrollHeight();
                if (!mTouchScrollBar) {
                    float scrollHeight = 0;
                    if (catalog_lv.getChildAt(0) != null) {
                        // Pixels the first visible row has scrolled above the list's top, as a
                        // positive number.
                        int intTop = -catalog_lv.getChildAt(0).getTop();
                        Log.i("aaa1", "top:" + intTop + "_" + firstVisibleItem);
                        if (firstVisibleItem > 0) {
                            // Assumes equal row heights: each row above adds its height plus one
                            // divider. For example, with 60 px rows, a 1 px divider, row 10 first
                            // and top at -20, the offset is 610 + 20 = 630.
                            scrollHeight = chapterItemHeight * firstVisibleItem + catalog_lv.getDividerHeight() * firstVisibleItem;
                        }
                        if (intTop > 0) {
                            scrollHeight += intTop;
                        }
                        // Clamped to the range and turned into a 0..1 fraction, e.g. 630 of 3000
                        // gives 0.21, so the thumb moves to 0.21 of its travel.
                        scrollHeight = Math.min(scrollHeight, chapterListScrollHeight) / chapterListScrollHeight;
                        scrollBar(barScrollHeight * scrollHeight);
                        Log.i("test1", "onScrolllistv: 0" + "Top: " + intTop + "_"+firstVisibleItem);
                    }
                }
            }

        });
        fragment_bar = (FrameLayout) findViewById(R.id.fragment_bar);
        iv_scroll_bar = (CardView) findViewById(R.id.iv_scroll_bar);
        fragment_bar.post(new Runnable() {
            @Override
            public void run() {
                // Posted so both heights are measured after layout.
                barScrollHeight = fragment_bar.getHeight() - iv_scroll_bar.getHeight();
            }
        });
        // The selected state serves as the bar's shown flag; scrolling sets it and message 10
        // clears it.
        fragment_bar.setSelected(false);
        fragment_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw MotionEvent codes: 0 down, 1 up, 2 move and 8 scroll.
                switch(event.getAction()) {
                    case 0:
                        // Touching the bar cancels any pending hide.
                        handler.removeMessages(10);
                        // Keeps parents from taking over the gesture while the bar is dragged.
                        fragment_bar.requestDisallowInterceptTouchEvent(true);
                        break;
                    case 1:
                        // Releasing hands thumb positioning back to onScroll.
                        mTouchScrollBar = false;
                        fragment_bar.requestDisallowInterceptTouchEvent(false);
                        break;
                    case 2:
                    case 8:
                        mTouchScrollBar = true;
                        chapterListScrollHeight();
                        if (chapterListScrollHeight != -1) {
                            // Finger movement since the last thumb position, as a share of the
                            // travel, is turned into a relative list scroll. For example, barTop
                            // 100, y 130 and travel 600 give 0.05; with a 4000 px range the list
                            // scrolls 200 px.
                            float scrollPrg = (event.getY() - barTop) / barScrollHeight;
                            int scrollH = (int)(chapterListScrollHeight * scrollPrg);

                            catalog_lv.smoothScrollBy(scrollH, 0);
                        }

                        // The thumb is clamped to 0..barScrollHeight and remembered as barTop, the
                        // base for the next move.
                        barTop = Math.max(0.0F, event.getY());
                        barTop = Math.min(barTop, barScrollHeight);
                        scrollBar(barTop);
                }

                // Every event is consumed, so the bar's touches never reach views under it.
                return true;
            }
        });
    }

    private void scrollBar(float scrollHeight) {
        // Scrolls the thumb's parent instead of moving the thumb, using a negative value so the
        // thumb appears lower, e.g. 150 gives scrollTo(0, -150) and the thumb sits 150 px down.
        View view = (View)(iv_scroll_bar.getParent());
        view.scrollTo(0, (int)-scrollHeight);
    }

    private void chapterListScrollHeight() {
        // -1 means not yet computed; once set it is not computed again.
        if (chapterListScrollHeight == -1) {
            if (catalog_lv.getAdapter() != null) {
                if (catalog_lv.getAdapter().getCount() > 0) {
                    int chapterCount;
                    if (catalog_lv.getChildAt(0) != null) {
                        // Row height is taken from the first visible child and applied to every
                        // row.
                        chapterItemHeight = catalog_lv.getChildAt(0).getHeight();
                    }
                    chapterCount = catalog_lv.getAdapter().getCount();
                    chapterAllItemHeight = chapterCount * chapterItemHeight;
                    if (chapterAllItemHeight > mChapterListHeight) {
                        // Total content height minus the visible height, e.g. 100 rows of 60 px
                        // with 1 px dividers in a 1200 px list gives 6000 + 99 - 1200 = 4899.
                        chapterListScrollHeight = chapterCount * chapterItemHeight + catalog_lv.getDividerHeight() * (chapterCount - 1) - mChapterListHeight;
                    } else {
                        // A catalog that fits on screen has nothing to scroll.
                        chapterListScrollHeight = 0;
                    }
                }
            }
        }
    }

    int chapterItemHeight = 0;
    public float barTop = 0;
    public int chapterListScrollHeight = -1;

    /**
     * Created on the main thread during construction, so messages run there; message 10 hides the
     * bar only if it is shown and the list is not scrolling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10 && fragment_bar.isSelected() && !scrollBarIsScrolling) {
                fragment_bar.setSelected(false);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver(this);
        // Clears the isShelf flag stored by function(), so it does not outlast this screen.
        SpUtil.getInstance().remove("isShelf");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_order:
                // Toggling reverses the same list in place, swaps the order icon and jumps back to
                // the top.
                if (currentModel == 1) {
                    currentModel = 0;
                    iv_order.setImageResource(R.mipmap.ic_order_bottom);

                    Collections.reverse(mChapterList);
                } else {
                    currentModel = 1;
                    iv_order.setImageResource(R.mipmap.ic_order_top);
                    Collections.reverse(mChapterList);
                }
                cataLogAdapter.notifyDataSetChanged();
                catalog_lv.setSelectionAfterHeaderView();
                break;
        }
    }

    @Override
    public void getCatalogList(List<CataLogBean> catListBean) {
        disPgsLoading();
        // Replaces any previous content with the presenter's list in the order it is given.
        mChapterList.clear();
        mChapterList.addAll(catListBean);
        cataLogAdapter.notifyDataSetChanged();
    }

    @Override
    public void netError(String msg) {
        // Only a toast; unlike getFailure it does not dismiss the progress dialog.
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row to chapter: ascending gives position + 1; descending gives size - position, e.g. row
        // 2 of 10 is chapter 8.
        int chapterNum = currentModel == 1 ? position + 1 : mChapterList.size() - position;
        getAuthorSay(book.getArticleid() + "", "" + chapterNum, currentModel);
    }

    @Override
    public void getArticlePriceSuc(String price, String isPrice) {

    }

    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    private void goToRead(int position) {

        // Book type 1 saves chapter position + 1 as read progress and opens the text reader; every
        // other type opens the cartoon reader at that chapter.
        if (book.getBookType() == 1) {
            SettingManager.getInstance().saveReadProgress(book.getArticleid() + "", position + 1, 0, 0);
            goReadBookAll(book.getArticleid() + "");
        } else {
            goCartoonBookAll(book.getArticleid()+"", "",(position + 1));
        }

    }

    @Override
    public void getArticlePriceFul(String msg) {
    }

    @Override
    public Object function(Object... args) {
        // A Boolean first argument marks the book as collected and stores isShelf; the string
        // "ispaid" copies args[1] into the paid flag.
        if (args[0] instanceof Boolean) {
            book.setIs_collect("1");
            isShelf = true;
            SpUtil.getInstance().putBoolean("isShelf", isShelf);
        } else if (args[0].equals("ispaid")) {
            book.setIs_paid(String.valueOf(args[1]));
        }
        return null;
    }

    @Override
    public String curClassName() {
        // Screen name this activity reports through curClassName.
        return "目录";
    }
}
