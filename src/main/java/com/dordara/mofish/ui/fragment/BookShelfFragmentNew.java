/*
 * Shows the reader's bookshelf screen: a top recommendation card, a rotating headline strip, and
 * one RecyclerView that holds shelf books, recommended books, a type-2 tail item and an optional
 * ad slot, in either a list or a three-column grid layout. A load runs as a chain
 * (recommendations, then the user's shelf, then the ad settings, then the ad callbacks) that
 * builds mTempList and then copies it into mListBook, which both main adapters display. The
 * isLoaded flag marks a load in progress, and whichever step publishes the list clears it. The
 * fragment also hosts the sign-in, Wi-Fi import, edit-shelf and add-to-shelf dialogs, and it
 * receives app events through ObservableManager's function callback.
 */
package com.dordara.mofish.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData;
import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.AdIdListBean;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.BookShelfRecommendBookBean;
import com.dordara.mofish.models.bean.MultipleItemBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.RecentReadActivity;
import com.dordara.mofish.ui.activity.SearchActivity;
import com.dordara.mofish.ui.activity.SignActivity;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;
import com.dordara.mofish.ui.adapter.BookShelfGrideAdapter;
import com.dordara.mofish.ui.adapter.BookShelfLineAdapter;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.CloseAdPopuWindow;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.CacheUtil;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.JumpUtils;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ThreadPoolUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements Function so ObservableManager can push events to it. It is also the click listener
 * for the ButterKnife-bound views, the popup menu and the dialog buttons, and the back-key
 * listener for the sign-in and Wi-Fi dialogs.
 */
public class BookShelfFragmentNew extends BaseFragmentChild implements Function<Void, Object>, View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * The two values of model. MODEL_LIST selects the linear adapter and either the first ad of a
     * batch or the list-sized express view; MODEL_GRIDE selects the three-column adapter and
     * either the second ad or the cover-sized view.
     */
    private static final int MODEL_LIST = 1;
    private static final int MODEL_GRIDE = 2;
    /**
     * Handler message codes. MSG_AD_LINE carries a list of ad data items in msg.obj;
     * MSG_AD_CSJ_LINE carries nothing and makes the handler reread the cached ad views.
     */
    private static final int MSG_AD_LINE = 10;
    private static final int MSG_AD_CSJ_LINE = 11;
    @BindView(R.id.iv_search)
    TextView ivSearch;
    @BindView(R.id.iv_switch_list)
    TextView ivSwitchList;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.rl_top_empty)
    RelativeLayout rl_top_empty;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * 头条
     */
    @BindView(R.id.rl_toutiao)
    BLRelativeLayout rlToutiao;

    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.rl_login)
    BLRelativeLayout rlLogin;
    @BindView(R.id.iv_toutiao)
    ImageView ivToutiao;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    /**
     * Id of the book named by the last "LastChapterRecommend" event; the add-to-shelf dialog
     * passes it to collectBook.
     */
    private String bookId = null;
    /**
     * Current layout. Every ad-slot fill and every refreshAdapter call checks it, and the
     * list_model menu item flips it.
     */
    private int model = MODEL_LIST;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rootview)
    SmartRefreshLayout refreshLayout;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private BookShelfLineAdapter mAdapterLine;
    private BookShelfRecommendBookBean recommendBookBean;
    private BookShelfGrideAdapter mAdapterGride;
    /**
     * Backing list of both mAdapterLine and mAdapterGride, so each change must be followed by
     * refreshAdapter. initRv fills it from the disk cache, and it is replaced wholesale with a
     * copy of mTempList whenever a load publishes.
     */
    private List<MultipleItemBean> mListBook = new ArrayList<>();
    /**
     * Staging list for a load in progress. initData seeds it with the type-2 tail item,
     * loadRecommendBook adds type-3 items before that tail, getMyBookshelf puts type-4 books at
     * the front, and loadAd may put a type-1 ad slot at index 0. Example order after a full load:
     * [ad, book, book, recommended, recommended, tail].
     */
    private List<MultipleItemBean> mTempList = new ArrayList<>();
    private CloseAdPopuWindow closeAdPopuWindow;
    /**
     * Ad data items from the list-data callback: mAdData1 fills the slot in list mode and mAdData2
     * fills it in grid mode. The handler destroys the previous item before it replaces either one.
     */
    private RecyclerAdData mAdData1;
    private RecyclerAdData mAdData2;
    /**
     * Top card book from the last successful recommendation reply. While it is null, a failed
     * recommendation request hides the card and the card click opens nothing.
     */
    private Book mBookTopRecommend;
    /**
     * Ad settings from the last readerAdController reply, or null after a failure. Its
     * ad_bookshelf flag decides whether the slot exists, and its ad_platform picks the loading
     * path in initAd.
     */
    private ReaderAdControllerBean adControllerBean;
    /**
     * Rendered express ad views for the list and grid layouts. The MSG_AD_CSJ_LINE handler, the
     * error callbacks and the layout switch put whichever one matches model into the slot.
     */
    private View mAdViewLine, mAdViewGride;
    /**
     * Kept so onResume can resume the express ads.
     */
    private GMNativeAd mGMNativeLineAd;
    private GMNativeAd mGMNativeGridAd;
    /**
     * True from the moment initData starts a load until some step copies mTempList into mListBook.
     * While it is true, initData and pull-to-refresh start no new load; ad callbacks that arrive
     * after the list was published skip the copy.
     */
    private boolean isLoaded = false;
    /**
     * Last batch from the list-data callback, kept so onResume can resume the items of the unified
     * native type.
     */
    private List<RecyclerAdData> adDataList;
    //悬浮菜单
    private PopupWindow popupWindow;
    /**
     * Handles ad results on the looper of the thread that created the fragment, so list changes
     * and notifyDataSetChanged happen on the thread that owns the adapters. Each case first puts
     * the right ad into the slot at index 0 of mTempList, then publishes only if a load is still
     * pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AD_LINE:
                    List<RecyclerAdData> ads = (List<RecyclerAdData>) msg.obj;
                    if (ads != null && ads.size() > 0) {
                        adDataList = ads;
                        if (mAdData1 != null) {
                            mAdData1.destroy();
                            mAdData1 = null;
                        }
                        // The first ad goes to list mode and a second one, when present, goes to
                        // grid mode. Example: a batch of two gives mAdData1 = ads[0] and mAdData2
                        // = ads[1]; a batch of one leaves mAdData2 as it was.
                        mAdData1 = ads.get(0);
                        if (ads.size() > 1) {
                            if (mAdData2 != null) {
                                mAdData2.destroy();
                                mAdData2 = null;
                            }
                            mAdData2 = ads.get(1);
                        }

                        // Fills the slot only if loadAd already put a type-1 item at the front. A
                        // null ad for the current layout leaves the slot's value unchanged.
                        if (!mTempList.isEmpty() && mTempList.get(0).getItemType() == 1) {
                            if (model == MODEL_LIST) {
                                if (mAdData1 != null) {
                                    mTempList.get(0).setT(mAdData1);
                                }
                            } else {
                                if (mAdData2 != null) {
                                    mTempList.get(0).setT(mAdData2);
                                }
                            }
                        }

                        // If the load has already published, the new ad stays only in mTempList.
                        // The shown list keeps its current slot until the next publish, or until a
                        // layout switch fills the slot from the cached fields.
                        if (isLoaded) {
                            mListBook.clear();
                            for (MultipleItemBean bean : mTempList) {
                                mListBook.add(bean);
                            }
                            refreshAdapter();
                            isLoaded = false;
                        }
                    }

                    break;
                // Sent after an express ad view has been cached; it reads mAdViewLine or
                // mAdViewGride instead of msg.obj.
                case MSG_AD_CSJ_LINE:


                    if (!mTempList.isEmpty() && mTempList.get(0).getItemType() == 1) {
                        if (model == MODEL_LIST) {
                            if (mAdViewLine != null) {
                                mTempList.get(0).setT(mAdViewLine);
                            }
                        } else {
                            if (mAdViewGride != null) {
                                mTempList.get(0).setT(mAdViewGride);
                            }
                        }
                    }

                    if (isLoaded) {
                        mListBook.clear();
                        for (MultipleItemBean bean : mTempList) {
                            mListBook.add(bean);
                        }
                        refreshAdapter();
                        isLoaded = false;
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The edit dialog has its own adapters and layout managers because its RecyclerView needs its
     * own instances. Both adapters wrap mEditListBook.
     */
    private BookShelfGrideAdapter mEditAdapterGride;
    private BookShelfLineAdapter mEditAdapterLine;
    private LinearLayoutManager editLinearLayoutManager;
    private GridLayoutManager editGridLayoutManager;
    private ImageView list_modelIv;
    private TextView list_modelTv;
    private RecyclerView rvEditBookshelf;
    private TextView tvEditSelected;
    private TextView tvEditAll;
    private DialogUtils editBookshlfDialog;
    /**
     * Set by toSignIn when the fragment is not attached yet; onResume consumes it and runs the
     * sign-in then.
     */
    private boolean notificationSignIn;

    private int heightLine;
    private int widthLine;

    private MainActivity mainActivity;

    /**
     * wifi导书
     */
    private TextView tv_ip;
    private TextView tv_info_wifi;
    private TextView book_name;
    private RelativeLayout rl_success_receive;
    private DialogUtils signInDialogUtils;
    private TextView get_book_coups;
    private DialogUtils wiifDialogUtil;
    private DialogUtils addMonthlyDialog;
    /**
     * Grid cover size in pixels. initRv computes it and hands it to both grid adapters, the edit
     * one included.
     */
    private int widthGrid;
    private int heighGid;

    @BindView(R.id.cardView_cover)
    CardView cardViewCover;
    @BindView(R.id.tv_sign_desc)
    TextView tv_sign_desc;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.tv_sign_gold)
    TextView tvSignGold;
    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;

    /**
     * 标题栏透明化
     */
    @BindView(R.id.iv_title_bg)
    ImageView iv_title_bg;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Scroll distance in pixels over which the title background fades from transparent to opaque.
     * It is zero until the app bar has been laid out.
     */
    private int mAppBarHeight;
    @BindView(R.id.titleRL)
    RelativeLayout titleRL;


    /**
     * 荐书
     */
    @BindView(R.id.rl_book_top)
    RelativeLayout rlBookTop;

    /**
     * Reports a bookshelf "show" event each time the base class marks the fragment visible;
     * onHiddenChanged covers show and hide transactions.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("item_type", "show");
            ReportPointUtils.umPoint("bookshelf", params);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("item_type", "show");
            ReportPointUtils.umPoint("bookshelf", params);
        }
    }

    /**
     * Resumes the native ads of the last batch and the two express ads, and runs a sign-in that
     * was requested while the fragment was detached. The flag is cleared before the call, so a
     * second resume does not sign in again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adDataList != null) {
            for (RecyclerAdData data: adDataList) {
                if (data instanceof GDTNativeUnifiedAdData) {
                    ((GDTNativeUnifiedAdData) data).resume();
                }
            }
        }
        if (notificationSignIn) {
            notificationSignIn = false;
            notificationSignIn();
        }
        if (mGMNativeLineAd != null) {
            mGMNativeLineAd.resume();
        }
        if (mGMNativeGridAd != null) {
            mGMNativeGridAd.resume();
        }
    }


    /**
     * The order of steps matters here. The observer is registered before any event can arrive,
     * views are bound before initView touches them, and initView builds the adapters and dialogs
     * before initData starts the first load. The host is cast to MainActivity, and the cast throws
     * if the fragment sits in any other activity.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ObservableManager.newInstance().registerObserver("BookShelfFragment", this);
        View view = inflater.inflate(R.layout.fragment_book_shelf, null);
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        initView();
        initData(true);
        ((BaseAppActivity) getActivity()).getactivity(AppBean.type_bookshelf);
        return view;
    }

    /**
     * Refreshes the sign-in and headline areas on every call, but starts a new load only when none
     * is running. The load begins with a fresh mTempList that holds only the type-2 tail item.
     */
    public void initData(boolean showLoading) {
        initSignInfo();
        initToutiao();
        if (!isLoaded) {
            isLoaded = true;
            mTempList.clear();

            // The tail item goes in first so that later steps can insert in front of it:
            // recommendations go to size() - 1, and shelf books go to index 0 or 1.
            MultipleItemBean bean = new MultipleItemBean(2, null);
            mTempList.add(bean);
            getRecommendBook(showLoading);
        }

    }

    /**
     * Shows the headline strip to a logged-in user and the login prompt otherwise.
     */
    private void initToutiao() {
        if (MyApp.user != null) {
            rlLogin.setVisibility(View.GONE);
            rlToutiao.setVisibility(View.VISIBLE);
        } else {
            rlLogin.setVisibility(View.VISIBLE);
            rlToutiao.setVisibility(View.GONE);
        }
    }

    /**
     * 获取书架推荐
     */
    private void getRecommendBook(boolean showLoading) {
        // First step of the load chain. Whether this request succeeds or fails, the next step is
        // getMyBookshelf, so the shelf still loads when recommendations are unavailable.
        HttpManager.getInstance().bookshelfRecommendBook(new DialogObserver<BookShelfRecommendBookBean>(this) {

            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onSuccess(BookShelfRecommendBookBean mData, String msg) {
                // Ends the chain when the fragment has been detached, because loadRecommendBook
                // touches views and mContext.
                if (!BookShelfFragmentNew.this.isAdded()) {
                    return;
                }
                if (mData != null) {
                    loadRecommendBook(mData);
                }
                getMyBookshelf();
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
                // A top card loaded earlier stays visible after a failed refresh; the empty
                // placeholder appears only if no card was ever loaded.
                if (mBookTopRecommend == null) {
                    rlBookTop.setVisibility(View.GONE);
                    rl_top_empty.setVisibility(View.VISIBLE);
                }
                getMyBookshelf();
            }
        });
    }

    /**
     * 获取初始列表值添加广告位
     */
    private void getAdController() {
        // Third step of the chain, called from getMyBookshelf. Success passes the settings to
        // loadAd and failure passes null, which loadAd treats as ads switched off, so in both
        // cases the list still gets published.
        HttpManager.getInstance().readerAdController(new DialogObserver<ReaderAdControllerBean>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onSuccess(ReaderAdControllerBean mData, String msg) {
                loadAd(mData);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                loadAd(null);
            }
        });
    }

    /**
     * Either makes sure an ad slot exists and starts the ad loads, or removes the slot and
     * publishes at once. Only the value "1" of ad_bookshelf turns ads on; any other value, or a
     * null bean, counts as off.
     */
    private synchronized void loadAd(ReaderAdControllerBean mData) {
        this.adControllerBean = mData;
        if (adControllerBean != null && "1".equals(adControllerBean.getAd_bookshelf())) {
            // Adds the slot only when the list is non-empty and does not already start with one,
            // so repeated calls never stack two slots. The slot starts with the cached ad data
            // item for the current layout, or null until an ad arrives.
            if (!mTempList.isEmpty() && mTempList.get(0).getItemType() != 1) {
                MultipleItemBean bean = new MultipleItemBean(1, null);
                if (model == MODEL_LIST) {
                    if (mAdData1 != null) {
                        bean.setT(mAdData1);
                    }
                } else if (model == MODEL_GRIDE) {
                    if (mAdData2 != null) {
                        bean.setT(mAdData2);
                    }
                }
                mTempList.add(0, bean);
            }
            initAd();
        } else {
            // With ads off the slot is dropped, and the list is published here because no ad
            // callback will do it.
            if (!mTempList.isEmpty() && mTempList.get(0).getItemType() == 1) {
                mTempList.remove(0);
            }

            if (isLoaded) {
                mListBook.clear();
                for (MultipleItemBean bean : mTempList) {
                    mListBook.add(bean);
                }
                refreshAdapter();
            }
            isLoaded = false;
        }
    }

    /**
     * Notifies whichever adapter is attached. Both wrap mListBook, so the other adapter picks up
     * the changes when rvModel attaches it again.
     */
    private void refreshAdapter() {
        if (model == MODEL_LIST) {
            mAdapterLine.notifyDataSetChanged();
        } else {
            mAdapterGride.notifyDataSetChanged();
        }
    }


    /**
     * 数据渲染
     */
    private void loadRecommendBook(BookShelfRecommendBookBean mData) {
        // Kept so itemClick can tell recommended books from shelf books when it reports a click.
        this.recommendBookBean = mData;
        if (mData.getBook_shelf_top() != null) {
            rlBookTop.setVisibility(View.VISIBLE);
            rl_top_empty.setVisibility(View.GONE);
            mBookTopRecommend = mData.getBook_shelf_top();
            GlideAppUtil.loadImage(mContext, mBookTopRecommend.getImagefname(), 0, ivCover);
            tvName.setText(mBookTopRecommend.getTitle());
            tvDesc.setText(mBookTopRecommend.getDescription());
        } else {
            rlBookTop.setVisibility(View.GONE);
            rl_top_empty.setVisibility(View.VISIBLE);
        }

        // The flipper is rebuilt from scratch on every call; a null headline list leaves the old
        // views in place.
        if (mData.getApp_headlines() != null) {
            viewFlipper.removeAllViews();
            List<BookShelfRecommendBookBean.HeadlinesBean> listToutiao = mData.getApp_headlines();
            for (int i = 0; i < listToutiao.size(); i++) {
                BookShelfRecommendBookBean.HeadlinesBean bean = listToutiao.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_bookshelf_toutiao_layout, null);
                TextView tvToutiao = view.findViewById(R.id.tv_toutiao);
                if (listToutiao.get(i).getTitle() != null) {
                    tvToutiao.setText(bean.getTitle());
                }
                // Each click handler captures its own bean, so the jump and the reported title
                // match the headline that was tapped.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getJump_conf() != null) {
                            JumpUtils.jump(bean.getJump_conf(), (MainActivity) mContext);
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("item_type", "headline");
                        params.put("business_value", bean.getTitle());
                        ReportPointUtils.umPoint("bookshelf", params);
                    }
                });
                viewFlipper.addView(view);
            }
            // Rotates every 3.5 seconds; with a single headline no flipping starts and the view
            // stays still.
            viewFlipper.setFlipInterval(3500);
            viewFlipper.setAnimateFirstView(true);
            if (listToutiao.size() > 1) {
                viewFlipper.startFlipping();
            }
        }
        // Recommended books are reread on every load. Each new one is inserted just before the
        // last item, which is the type-2 tail that initData seeded. Example: [tail] becomes [A,
        // tail] and then [A, B, tail], which keeps the server's order.
        if (mData.getBook_shelf_three() != null) {
            List<Integer> recommArray = new ArrayList<>();
            for (int i = 0; i < mTempList.size(); i++) {
                if (mTempList.get(i).getItemType() == 3) {
                    recommArray.add(i);
                }
            }
            for (Integer item : recommArray) {
                mTempList.remove(item);
            }

            for (Book bookItem : mData.getBook_shelf_three()) {
                MultipleItemBean bean = new MultipleItemBean(3, bookItem);
                if (!mTempList.isEmpty()) {
                    mTempList.add(mTempList.size() - 1, bean);
                } else {
                    mTempList.add(bean);
                }
            }
        }
    }

    /**
     * Chooses ad unit ids and starts loading for the platform in adControllerBean, which loadAd
     * has just set and checked. Platforms 2 and 3 load two express ads, one per layout. Platform 1
     * loads one list-data batch for the current layout. Any other value publishes the list with
     * whatever ad views are cached.
     */
    private void initAd(){
        // Without an id list both ids stay empty, and each platform branch falls back to its fixed
        // id.
        AdIdListBean id_list = adControllerBean.getAd_id_list();

        String gdt_id = "";
        String bd_id_cover = "";
        if(id_list != null){
            gdt_id = adControllerBean.getAd_id_list().getAd_bookshelf_list();
            bd_id_cover = adControllerBean.getAd_id_list().getAd_bookshelf_cover();
        }

        if (adControllerBean.getAd_platform() == 2 || adControllerBean.getAd_platform() == 3) {

            if (TextUtils.isEmpty(gdt_id)) {
                if (adControllerBean.getAd_platform() == 2) {
                    gdt_id = "YOUR_BOOKSHELF_LIST_AD_ID_2";
                } else {
                    gdt_id = "YOUR_BOOKSHELF_LIST_AD_ID_3";
                }
            }

            if (TextUtils.isEmpty(bd_id_cover)) {
                if (adControllerBean.getAd_platform() == 2) {
                    bd_id_cover = "YOUR_BOOKSHELF_COVER_AD_ID_2";
                } else {
                    bd_id_cover = "YOUR_BOOKSHELF_COVER_AD_ID_3";
                }
            }

            // List-mode ad width in dp: the screen width minus 24dp of margins. Example at density
            // 3 on a 1080px screen: 1080 - 72 = 1008px, which is 336dp.
            int bannerWidth = SizeUtils.px2dp(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(24f));
            // This list request passes 0 where the grid request below passes 131; 131 is also the
            // cover height in the grid cell ratio that initRv uses.
            AdManager.getInstance().loadAdBookshelf(getActivity(), adControllerBean.getAd_platform(), gdt_id, bannerWidth, 0, new AdManager.IGetBookshelfAdListener() {
                @Override
                public void onError(int code, String msg, int platform) {
                    System.out.println();
                    // This callback publishes only while the list layout is showing, and clears
                    // isLoaded only when it publishes.
                    if (isLoaded) {
                        if (model == MODEL_LIST) {
                            mListBook.clear();
                            for (MultipleItemBean bean : mTempList) {
                                mListBook.add(bean);
                            }
                            // If the slot is still empty, an earlier list view, when there is one,
                            // fills it before the list is published.
                            if (mListBook.get(0).getItemType() == 1 && mListBook.get(0).getT() == null && mAdViewLine != null) {
                                mListBook.get(0).setT(mAdViewLine);
                            }
                            refreshAdapter();
                            isLoaded = false;
                        }
                    }
                }

                // Caches the plain express view and asks the handler to republish only while the
                // list layout is active. In grid mode the view is picked up later, when the user
                // switches layouts.
                @Override
                public void getCsjAdView(View view) {
                    super.getCsjAdView(view);
                    if (view != null) {
                        mAdViewLine = view;
                    }
                    if (model == MODEL_LIST) {
                        handler.sendEmptyMessage(MSG_AD_CSJ_LINE);
                    }
                }

                // A dislike whose reason contains the checked phrase removes item 0 of the shown
                // list, which is where loadAd puts the slot, and reports which layout it came
                // from.
                @Override
                public void onCsjAdDisLikeSelected(String value) {
                    super.onCsjAdDisLikeSelected(value);
                    if (value != null && value.contains("不感兴趣")) {
                        mListBook.remove(0);
                        refreshAdapter();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("item_type", "ad_dislike_csj");
                        params.put("business_value", "line");
                        ReportPointUtils.umPoint("bookshelf", params);
                    }
                }

                @Override
                public void onAdClick_Csj() {
                    super.onAdClick_Csj();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("item_type", "ad_click_line");
                    params.put("business_value", "csj");
                    ReportPointUtils.umPoint("bookshelf", params);
                }

                // Handles an aggregated native ad. The ad object is kept for onResume,
                // getExpressAdView wraps it in an inflated container, and the container gets its
                // own listener, so render errors, clicks and dislikes report and republish the
                // same way the outer listener does.
                @Override
                public void getCsjProMoreAdView(GMNativeAd gmNativeAd) {
                    super.getCsjProMoreAdView(gmNativeAd);
                    mGMNativeLineAd = gmNativeAd;
                    View adView = getExpressAdView(recyclerview, gmNativeAd, new AdManager.IGetBookshelfAdListener() {
                        @Override
                        public void onError(int code, String msg, int platform) {
                            if (isLoaded) {

                                if (model == MODEL_LIST) {

                                    mListBook.clear();
                                    for (MultipleItemBean bean : mTempList) {
                                        mListBook.add(bean);
                                    }
                                    if (mListBook.get(0).getItemType() == 1 && mListBook.get(0).getT() == null && mAdViewLine != null) {
                                        mListBook.get(0).setT(mAdViewLine);
                                    }
                                    refreshAdapter();
                                    isLoaded = false;
                                }
                            }

                        }

                        @Override
                        public void onAdClick_Csj() {
                            super.onAdClick_Csj();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("item_type", "ad_click_line");
                            params.put("business_value", "csj");
                            ReportPointUtils.umPoint("bookshelf", params);
                        }

                        @Override
                        public void onCsjAdDisLikeSelected(String value) {
                            super.onCsjAdDisLikeSelected(value);
                            if (value != null && value.contains("不感兴趣")) {
                                mListBook.remove(0);
                                refreshAdapter();
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("item_type", "ad_dislike_csj");
                                params.put("business_value", "line");
                                ReportPointUtils.umPoint("bookshelf", params);
                            }
                        }
                    });

                    // The view fills the whole slot. A null view from a failed inflate keeps any
                    // earlier mAdViewLine.
                    if (adView != null) {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        adView.setLayoutParams(layoutParams);
                        mAdViewLine = adView;
                    }
                    if (model == MODEL_LIST) {
                        handler.sendEmptyMessage(MSG_AD_CSJ_LINE);
                    }
                }
            });

            // Grid ad width in dp: one of three columns after 88dp of margins and gaps. Example at
            // density 3 on a 1080px screen: (1080 - 264) / 3 = 272px, about 91dp.
            int bannerWidth2 = SizeUtils.px2dp((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(88f)) / 3);
            AdManager.getInstance().loadAdBookshelf(getActivity(), adControllerBean.getAd_platform(), bd_id_cover, bannerWidth2, 131, new AdManager.IGetBookshelfAdListener() {
                @Override
                public void onError(int code, String msg, int platform) {
                    System.out.println();
                    if (isLoaded) {
                        if (model == MODEL_GRIDE) {
                            mListBook.clear();
                            for (MultipleItemBean bean : mTempList) {
                                mListBook.add(bean);
                            }
                            if (mListBook.get(0).getItemType() == 1 && mListBook.get(0).getT() == null && mAdViewGride != null) {
                                mListBook.get(0).setT(mAdViewGride);
                            }
                            refreshAdapter();
                            isLoaded = false;
                        }
                    }
                }

                @Override
                public void onCsjAdDisLikeSelected(String value) {
                    super.onCsjAdDisLikeSelected(value);
                    if (value != null && value.contains("不感兴趣")) {
                        mListBook.remove(0);
                        refreshAdapter();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("item_type", "ad_dislike_csj");
                        params.put("business_value", "gride");
                        ReportPointUtils.umPoint("bookshelf", params);
                    }
                }

                @Override
                public void onAdClick_Csj() {
                    super.onAdClick_Csj();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("item_type", "ad_click_gride");
                    params.put("business_value", "csj");
                    ReportPointUtils.umPoint("bookshelf", params);
                }

                // Same as the list callback, but for the cover view, and it republishes only while
                // the grid layout is active.
                @Override
                public void getCsjAdView(View view) {
                    super.getCsjAdView(view);
                    if (view != null) {
                        mAdViewGride = view;
                    }
                    if (model == MODEL_GRIDE) {
                        handler.sendEmptyMessage(MSG_AD_CSJ_LINE);
                    }
                }

                // Grid counterpart of the aggregated ad path; its result becomes mAdViewGride.
                @Override
                public void getCsjProMoreAdView(GMNativeAd gmNativeAd) {
                    super.getCsjProMoreAdView(gmNativeAd);
                    mGMNativeGridAd = gmNativeAd;
                    View adView = getExpressAdView(recyclerview, gmNativeAd, new AdManager.IGetBookshelfAdListener() {

                        @Override
                        public void onError(int code, String msg, int platform) {
                            if (isLoaded && model == MODEL_GRIDE) {
                                mListBook.clear();
                                for (MultipleItemBean bean : mTempList) {
                                    mListBook.add(bean);
                                }
                                if (mListBook.get(0).getItemType() == 1 && mListBook.get(0).getT() == null && mAdViewGride != null) {
                                    mListBook.get(0).setT(mAdViewGride);
                                }
                                refreshAdapter();
                                isLoaded = false;
                            }

                        }

                        @Override
                        public void onAdClick_Csj() {
                            super.onAdClick_Csj();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("item_type", "ad_click_gride");
                            params.put("business_value", "csj");
                            ReportPointUtils.umPoint("bookshelf", params);
                        }

                        @Override
                        public void onCsjAdDisLikeSelected(String value) {
                            super.onCsjAdDisLikeSelected(value);
                            if (value != null && value.contains("不感兴趣")) {
                                mListBook.remove(0);
                                refreshAdapter();
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("item_type", "ad_dislike_csj");
                                params.put("business_value", "line");
                                ReportPointUtils.umPoint("bookshelf", params);
                            }
                        }
                    });

                    if (adView != null) {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        adView.setLayoutParams(layoutParams);
                        mAdViewGride = adView;
                    }
                    if (model == MODEL_GRIDE) {
                        handler.sendEmptyMessage(MSG_AD_CSJ_LINE);
                    }
                }
            });
        } else if (adControllerBean.getAd_platform() == 1) {
            if (model == MODEL_LIST) {
                bd_id_cover = gdt_id;
            }
            String adId = TextUtils.isEmpty(bd_id_cover) ? "YOUR_BOOKSHELF_AD_ID_1" : bd_id_cover;
            AdManager.getInstance().loadAdBookshelf(getActivity(), adControllerBean.getAd_platform(), adId, 0, 0, new AdManager.IGetBookshelfAdListener() {
                @Override
                public void onError(int code, String msg, int platform) {
                    System.out.println();
                    if (isLoaded) {
                        mListBook.clear();
                        for (MultipleItemBean bean : mTempList) {
                            mListBook.add(bean);
                        }
                        refreshAdapter();
                        isLoaded = false;
                    }
                }

                // Posts the batch to the handler instead of touching the lists here, so
                // MSG_AD_LINE does the slot filling and publishing on the handler's thread.
                @Override
                public void getMsAdDatas(List<RecyclerAdData> adDatas) {

                    Message message = handler.obtainMessage(MSG_AD_LINE, adDatas);
                    handler.sendMessage(message);
                }
            });
        } else if (isLoaded) {
            mListBook.clear();
            for (MultipleItemBean bean : mTempList) {
                mListBook.add(bean);
            }
            if (model == MODEL_LIST) {
                if (mListBook.get(0).getItemType() == 1 && mListBook.get(0).getT() == null && mAdViewLine != null) {
                    mListBook.get(0).setT(mAdViewLine);
                }
            } else if (mListBook.get(0).getItemType() == 1 && mListBook.get(0).getT() == null && mAdViewGride != null) {
                mListBook.get(0).setT(mAdViewGride);
            }
            refreshAdapter();
            isLoaded = false;
        }
    }

    /**
     * Inflates a container row for an aggregated native ad and wires the dislike, event and video
     * callbacks before rendering starts. The rendered view is put into the container later, in
     * onRenderSuccess, so the returned container can be empty at first. An exception is printed,
     * and the method then returns whatever was inflated, or null if inflation itself failed.
     */
    private View getExpressAdView(ViewGroup parent, @NonNull GMNativeAd gmNativeAd, AdManager.IGetBookshelfAdListener iGetBookshelfAdListener) {
        View expressAdView = null;
        try {
            // Inflated against the RecyclerView only to get its layout params; attachToRoot is
            // false, and initAd replaces the params with MATCH_PARENT when the view is not null.
            expressAdView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_native_express, parent, false);
            ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = expressAdView.findViewById(R.id.iv_listitem_express);
            expressAdView.setTag(adViewHolder);

            // The dislike dialog takes an Activity, so mContext must be one here. A chosen reason
            // goes to the caller's onCsjAdDisLikeSelected.
            if (gmNativeAd.hasDislike()) {
                //dislike设置
                gmNativeAd.setDislikeCallback((Activity) mContext, new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        iGetBookshelfAdListener.onCsjAdDisLikeSelected(value);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }

            gmNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                    iGetBookshelfAdListener.onAdClick_Csj();
                }

                // Sizes the ad's view to the screen width while keeping the reported aspect ratio.
                // Example: a 640 by 360 render on a 1080px-wide screen gives a height of 1080 *
                // 360 / 640 = 607px. The ratio step divides by width, so it relies on a nonzero
                // reported width.
                @Override
                public void onRenderSuccess(float width, float height) {
                    FrameLayout.LayoutParams params;
                    if (adViewHolder.mAdContainerView != null) {
                        View expressAdView = gmNativeAd.getExpressView();
                        int expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        int expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // -1 / -2 是全宽 / 自适应高度，其余情况按返回的宽高比计算
                        if (width != -1.0f || height != -2.0f) {
                            //获取头条返回的view宽高
                            expressWidth = UIUtils.getScreenWidth(mContext);
                            //此处为了解决宽高比偏差：宽高比 = width ： height
                            expressHeight = (int) (expressWidth * height / width);
                        }
                        // The view is detached from any previous parent and the container is
                        // emptied, because adding a view that already has a parent throws, and
                        // repeated renders would otherwise stack copies.
                        if (expressAdView != null) {
                            UIUtils.removeFromParent(expressAdView);//防止重复添加
                            params = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(expressAdView, params);
                        }

                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }
            });
            gmNativeAd.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError adError) {

                }
            });
            // Starts rendering; the outcome arrives in onRenderSuccess or onRenderFail.
            gmNativeAd.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expressAdView;
    }

    /**
     * Set as the view's tag, so the container can be found again from the returned view.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }


    /**
     * Second step of the load chain. It reads the user's shelf, puts the books into mTempList,
     * saves them to disk and then calls getAdController. onBaseComplete hides the loading
     * indicator and ends the pull-to-refresh animation.
     */
    private void getMyBookshelf() {
        HttpManager.getInstance().bookshelfList(new DialogObserver<List<Book>>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
                ((MainActivity) mContext).disCustomLoading();
                finishRefreshLayout(refreshLayout);
            }

            @Override
            public void onSuccess(List<Book> data, String msg) {
                // Every returned book is marked as collected and becomes a type-4 item. An empty
                // or null reply adds nothing but still moves on to the ad step.
                if (data != null && !data.isEmpty()) {
                    List<MultipleItemBean> list = new ArrayList<>();
                    for (Book book : data) {
                        book.setIs_collect("1");
                        list.add(new MultipleItemBean(4, book));
                    }
                    // Books go in front of everything else, except that they follow an ad slot
                    // already at index 0, so the slot stays first. Example: [A, tail] becomes [b1,
                    // b2, A, tail].
                    if (mTempList.isEmpty()) {
                        mTempList.addAll(0, list);
                    } else {
                        if (mTempList.get(0).getItemType() == 1) {
                            mTempList.addAll(1, list);
                        } else {
                            mTempList.addAll(0, list);
                        }
                    }
                    //缓存本地
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            CacheManager.getInstance().saveBookShelfDataFile(data);
                        }
                    });
                }
                // Runs as soon as the disk save has been handed to the pool, without waiting for
                // it to finish.
                getAdController();
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // When offline with a cached shelf, the cached books go through onSuccess, so they
                // are inserted, saved again and the chain continues just as after a real reply.
                // Any other failure shows the message and skips to the ad step.
                NetType netType = NetUtils.checkNet();
                List<Book> localData = CacheManager.getInstance().getBookShelfData();
                if (netType == NetType.TYPE_NONE && localData != null) {
                    onSuccess(localData, "");
                } else {
                    ToastUtils.showSingleToast(msg);
                    getAdController();
                }
            }
        });
    }

    /**
     * initRv runs first because initEditBookshelfDialog reads widthGrid and heighGid, which initRv
     * computes.
     */
    private void initView() {

        initRv();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull during a running load only ends the animation; the running load carries
                // on, and its getMyBookshelf step ends the refresh.
                if (!isLoaded) {
                    initData(true);
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        /*
         * 标题栏透明化
         */
        //初始化时也要判断下
        appBarLayout.post(new Runnable() {
            // Posted because the app bar has no height before layout; 18dp is subtracted from the
            // measured height.
            @Override
            public void run() {
                mAppBarHeight = appBarLayout.getHeight() - SizeUtils.dp2px(18f);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha grows linearly with the collapse offset: alpha = |offset| / mAppBarHeight.
                // Example: with mAppBarHeight at 300px, an offset of -150 gives alpha 0.5. The
                // zero check avoids dividing before the height is known.
                if (mAppBarHeight != 0) {
                    //y = Ax + B 一次函数
                    float x = Math.abs(verticalOffset * 1.0f);
                    float A = (1 - 0) / (float) mAppBarHeight;
                    float B = 0;
                    float y = A * x + B;
                    iv_title_bg.setAlpha(Math.abs(y));
                }

            }

        });
        initPopupWindow();
        initSignInDialog();
        initWifiDialog();
        initEditBookshelfDialog();
        //夜间模式
        if (((BaseAppActivity) getActivity()).isNightMode(mContext)) {
            ReaderThemeManager.getInstance().isNight();
        }
    }

    /**
     * Builds the edit dialog once. It lists mEditListBook with its own linear and grid adapters,
     * and editBookshelf attaches the one that matches the current layout before the dialog is
     * shown.
     */
    private void initEditBookshelfDialog() {
        editBookshlfDialog = new DialogUtils();
        View viewLayout = getActivity().getLayoutInflater().inflate(R.layout.view_edit_bookshlf_layout, null);
        editBookshlfDialog.displayDialog(getActivity(), viewLayout, Gravity.FILL, false, false);
        viewLayout.findViewById(R.id.manager_cancel).setOnClickListener(this);
        tvEditAll = viewLayout.findViewById(R.id.manager_all_select);
        tvEditAll.setOnClickListener(this);
        viewLayout.findViewById(R.id.manager_delete).setOnClickListener(this);
        tvEditSelected = viewLayout.findViewById(R.id.manager_selected);
        rvEditBookshelf = viewLayout.findViewById(R.id.recyclerView);

        editLinearLayoutManager = new LinearLayoutManager(mContext);
        editGridLayoutManager = new GridLayoutManager(mContext, 3);
        mEditAdapterLine = new BookShelfLineAdapter(mEditListBook);
        mEditAdapterLine.setEditBook(true);
        // A tap toggles the book's check flag. The edit list holds the same beans as mListBook, so
        // the flag lives on the shared Book object; textEditAll then recounts.
        mEditAdapterLine.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEditAdapterLine.getData().get(position).getT() instanceof Book) {
                    Book book = (Book) mEditAdapterLine.getData().get(position).getT();
                    book.setCheck(!book.isCheck());
                }
                mEditAdapterLine.notifyDataSetChanged();
                textEditAll();
            }
        });

        mEditAdapterGride = new BookShelfGrideAdapter(mEditListBook);
        mEditAdapterGride.setIvWidhHeight(widthGrid, heighGid);
        mEditAdapterGride.setEditBook(true);
        mEditAdapterGride.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEditAdapterGride.getData().get(position).getT() instanceof Book) {
                    Book book = (Book) mEditAdapterGride.getData().get(position).getT();
                    book.setCheck(!book.isCheck());
                }
                mEditAdapterGride.notifyDataSetChanged();
                textEditAll();
            }
        });
    }

    /**
     * Recomputes the select-all label and the selected count from the check flags. Example: with 3
     * of 3 books checked the label shows the cancel-all text and the count shows 3; with 0 of 0 it
     * shows select-all, because the cancel label needs at least one checked book.
     */
    private void textEditAll() {
        int selectNum = 0;
        for (MultipleItemBean bean : mEditListBook) {
            if (bean.getT() instanceof Book) {
                Book book = (Book) bean.getT();
                if (book.isCheck()) {
                    selectNum++;
                }
            }
        }
        if (selectNum != 0 && selectNum == mEditListBook.size()) {
            tvEditAll.setText(MyApp.appContext.getString(R.string.cancle_select_all));
        } else {
            tvEditAll.setText(MyApp.appContext.getString(R.string.select_all));
        }
        tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already) + " （" + selectNum + "）");
    }

    /**
     * Built once; the Wi-Fi menu entry fills in the address and shows it. With this fragment as
     * key listener, the back key closes it through onKey.
     */
    private void initWifiDialog() {
        wiifDialogUtil = new DialogUtils();
        View view = View.inflate(getActivity(), R.layout.wifi_receive_book_dialog, null);
        tv_ip = view.findViewById(R.id.ip_tv);
        tv_info_wifi = view.findViewById(R.id.tv_info_wifi);
        rl_success_receive = view.findViewById(R.id.rl_success_receive);
        book_name = view.findViewById(R.id.book_name);
        wiifDialogUtil.displayDialog(getActivity(), view, Gravity.BOTTOM, true, false);
        wiifDialogUtil.setKeyBack(this);
    }

    /**
     * 签到对话框
     */
    private void initSignInDialog() {
        // The button on this dialog is handled by the sign_in_button case in onClick, and signIn
        // fills the coupon text view after a successful sign-in.
        signInDialogUtils = new DialogUtils();
        View view = getActivity().getLayoutInflater().inflate(R.layout.sign_dialogview_new, null);
        signInDialogUtils.displayDialog(getActivity(), view, Gravity.CENTER, true, false);
        signInDialogUtils.setKeyBack(this);
        view.findViewById(R.id.sign_in_button).setOnClickListener(this);
        get_book_coups = view.findViewById(R.id.get_book_coups);
    }

    /**
     * Only the layout switch, Wi-Fi import and edit-shelf entries get this fragment as click
     * listener. The icon and text views are kept so the layout switch can update them.
     */
    private void initPopupWindow() {
        View view = View.inflate(getActivity(), R.layout.bookshelf_popview, null);

        LinearLayout list_model = view.findViewById(R.id.list_model);
        list_modelIv = view.findViewById(R.id.list_model_iv);
        list_modelTv = view.findViewById(R.id.list_model_tv);

        LinearLayout wifi_receive_book = view.findViewById(R.id.wifi_receive_book);
        LinearLayout recent_read = view.findViewById(R.id.recent_read);
        LinearLayout recent_convert = view.findViewById(R.id.recent_convert);
        LinearLayout taskcenter = view.findViewById(R.id.taskcenter);
        LinearLayout ll_edit_bookshelf = view.findViewById(R.id.ll_edit_bookshelf);
        list_model.setOnClickListener(this);
        wifi_receive_book.setOnClickListener(this);
        ll_edit_bookshelf.setOnClickListener(this);

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Picks one of two label sets: the welfare set, with no description, when the business config
     * enables the welfare task, and the sign-in set, with the coupon description, otherwise. In
     * either set a user whose sign flag is "1" gets the grey signed style, and everyone else gets
     * the highlighted sign style.
     */
    public void initSignInfo() {
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getWelfare_task() == 1) {
            tvSignGold.setText(MyApp.appContext.getString(R.string.sign_in_give_gife_fuli));
            tv_sign_desc.setText("");
            // getIs_sign is called without a null check, so a logged-in user must have a non-null
            // sign flag.
            if (MyApp.user != null && MyApp.user.getIs_sign().equals("1")) {
                if (tvSign != null) {
                    tvSign.setText(MyApp.appContext.getString(R.string.already_daka));
                    tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.black_99));
                    ll_sign.setBackgroundResource(R.drawable.shape_bg_bookshelf_signed);
                }
            } else {
                if (tvSign != null) {
                    tvSign.setText(MyApp.appContext.getString(R.string.now_daka));
                    tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.white_final));
                    ll_sign.setBackgroundResource(R.drawable.shape_bg_bookshelf_sign);
                }
            }
        } else {
            tvSignGold.setText(MyApp.appContext.getString(R.string.sign_in_give_gife));
            tv_sign_desc.setText(MyApp.appContext.getString(R.string.sign_in_has_gold_coupon));
            if (MyApp.user != null && MyApp.user.getIs_sign().equals("1")) {
                if (tvSign != null) {
                    tvSign.setText(MyApp.appContext.getString(R.string.already_sign_in));
                    tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.black_99));
                    ll_sign.setBackgroundResource(R.drawable.shape_bg_bookshelf_signed);
                }
            } else {
                if (tvSign != null) {
                    tvSign.setText(MyApp.appContext.getString(R.string.now_sign_in));
                    tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.white_final));
                    ll_sign.setBackgroundResource(R.drawable.shape_bg_bookshelf_sign);
                }
            }
        }
    }

    /**
     * Shows the cached shelf before any network reply arrives, so the screen is not empty at
     * start; the first publish later replaces these items.
     */
    private void initRv() {
        List<Book> data = CacheManager.getInstance().getBookShelfData();
        if (data != null) {
            for (Book book : data) {
                book.setIs_collect("1");
                MultipleItemBean bean = new MultipleItemBean(4, book);
                mListBook.add(bean);
            }
        }

        widthLine = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f);
        heightLine = SizeUtils.dp2px(67f);
        // Cover size for the grid: a third of the screen width after 84dp, with the height at the
        // 131:95 ratio. Example at density 3 on a 1080px screen: (1080 - 252) / 3 = 276px wide,
        // and 276 * 393 / 285 = 380px high after truncation.
        widthGrid = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(84f)) / 3;
        heighGid = (int) (widthGrid * 1.0 * SizeUtils.dp2px(131f) / SizeUtils.dp2px(95f));
        linearLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        // Both adapters wrap the same mListBook, so switching layouts only needs a new layout
        // manager and adapter, not a copy of the list.
        mAdapterLine = new BookShelfLineAdapter(mListBook);
        // A long press opens the edit dialog with the pressed book preselected. Only type-4 shelf
        // books react, ads and recommendations do not, and the press is consumed either way.
        mAdapterLine.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapterLine.getData().get(position).getItemType() == 4) {
                    editBookshelf(position);
                }
                return true;
            }
        });
        // The close icon on an ad row opens the close-ad popup anchored to that icon.
        mAdapterLine.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_close) {
                    closeAdDialog(view, position);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("item_type", "ad_close_alert");
                    ReportPointUtils.umPoint("bookshelf", params);
                }
            }
        });

        // Taps on every row go to itemClick, which switches on the item type.
        mAdapterLine.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItemBean bean = mAdapterLine.getData().get(position);
                itemClick(bean, position);
            }
        });

        mAdapterGride = new BookShelfGrideAdapter(mListBook);
        mAdapterGride.setIvWidhHeight(widthGrid, heighGid);
        mAdapterGride.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapterGride.getData().get(position).getItemType() == 4) {
                    editBookshelf(position);
                }
                return true;
            }
        });
        mAdapterGride.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_close) {
                    closeAdDialog(view, position);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("item_type", "ad_close_alert");

                    ReportPointUtils.umPoint("bookshelf", params);
                }
            }
        });
        mAdapterGride.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItemBean bean = mAdapterGride.getData().get(position);
                itemClick(bean, position);
            }
        });
        rvModel();
    }

    /**
     * The position is captured when the popup opens, and choosing close removes that index from
     * mListBook, so the list must not shift while the popup is up. The other choice goes to
     * recharge for a logged-in user and to login otherwise.
     */
    private void closeAdDialog(View view, int p) {
        closeAdPopuWindow = new CloseAdPopuWindow(mContext);
        closeAdPopuWindow.setClickListener(new CloseAdPopuWindow.IClickLstener() {
            @Override
            public void clickRecharge() {
                closeAdPopuWindow.dismiss();
                if (MyApp.user != null) {
                    goRecharge();
                } else {
                    goLogin();
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("item_type", "ad_go_vip");
                ReportPointUtils.umPoint("bookshelf", params);
            }

            @Override
            public void clickClose() {
                closeAdPopuWindow.dismiss();
                mListBook.remove(p);
                refreshAdapter();
                HashMap<String, Object> params = new HashMap<>();
                params.put("item_type", "ad_dislike");
                ReportPointUtils.umPoint("bookshelf", params);

            }
        });
        closeAdPopuWindow.showPopuWindow(view);
    }

    /**
     * A type 1 ad row does nothing here, type 2 switches the main navigation to tab 1, and types 3
     * and 4 open the reader.
     */
    private void itemClick(MultipleItemBean bean, int position) {
        switch (bean.getItemType()) {
            case 1:
                break;
            case 2:
                mainActivity.setNavigationByUserType(1);
                HashMap<String, Object> params = new HashMap<>();
                params.put("item_type", "add_more");
                ReportPointUtils.umPoint("bookshelf", params);
                break;
            case 3:
            case 4:
                if (bean.getT() instanceof Book) {
                    Book book = (Book) bean.getT();
                    int[] progress = SettingManager.getInstance().getReadProgress(book.getArticleid() + "");
                    // A book with no saved progress but a page number from the server gets that
                    // page saved first, so the reader opens at it. Example: a saved first value of
                    // 0 and a pagenum of 5 saves page 5 before the reader opens.
                    if (progress[0] == 0 && book.getPagenum() > 0) {
                        SettingManager.getInstance().saveReadProgress(book.getArticleid() + "", book.getPagenum(), 0, 0);
                    }
                    ((BaseAppActivity) getActivity()).goReadBookAll(book.getArticleid() + "");
                    // Reports "list_rec" when the book is in the recommendation bean's
                    // book_shelf_three list and "list" otherwise; position is the adapter index.
                    boolean isList = false;
                    if (recommendBookBean != null && recommendBookBean.getBook_shelf_three() != null) {
                        for (Book item : recommendBookBean.getBook_shelf_three()) {
                            if (item.getArticleid() == book.getArticleid()) {
                                HashMap<String, Object> params2 = new HashMap<>();
                                params2.put("item_type", "list_rec");
                                params2.put("book_id", book.getArticleid());
                                params2.put("index", position);
                                ReportPointUtils.umPoint("bookshelf", params2);
                                isList = true;
                            }
                        }
                    }
                    if (!isList) {
                        HashMap<String, Object> params2 = new HashMap<>();
                        params2.put("item_type", "list");
                        params2.put("book_id", book.getArticleid());
                        params2.put("index", position);
                        ReportPointUtils.umPoint("bookshelf", params2);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the layout manager and adapter for the current model.
     */
    private void rvModel() {
        if (model == MODEL_LIST) {
            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.setAdapter(mAdapterLine);
        } else {
            recyclerview.setLayoutManager(gridLayoutManager);
            recyclerview.setAdapter(mAdapterGride);
        }
    }

    /**
     * 加入书架弹窗
     */
    private void initMonthlyDialog() {
        // Created on the first "LastChapterRecommend" event that finds the book missing from the
        // shelf. Adding needs a login and a non-empty bookId, and a guest is sent to login.
        addMonthlyDialog = new DialogUtils();
        View view = getActivity().getLayoutInflater().inflate(R.layout.addshelf_dialog, null);
        addMonthlyDialog.displayDialog(getActivity(), view, Gravity.CENTER, true, false);
        view.findViewById(R.id.not_add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMonthlyDialog.dismissDialog();
            }
        });
        view.findViewById(R.id.add_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addMonthlyDialog.isShowing()) {
                    addMonthlyDialog.dismissDialog();
                }
                if (MyApp.user != null) {
                    if (!TextUtils.isEmpty(bookId)) {
                        addMonthlyDialog.dismissDialog();
                        collectBook(bookId);
                    }
                } else {
                    goLogin();
                }
            }
        });
        TextView tvDesc = view.findViewById(R.id.tv_add_shelf_msg);
        tvDesc.setText(MyApp.appContext.getString(R.string.please_add_bookshelf));
    }

    /**
     * Adds the book on the server and, on success, reloads the whole shelf through initData,
     * unless a load is already running.
     */
    public void collectBook(String id) {
        HttpManager.getInstance().addBookShelf(id, new DialogObserver<Object>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onSuccess(Object fish, String msg) {
                ToastUtils.showSingleToast(msg);
                initData(true);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    public void dismissPop() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Dispatches ObservableManager events by their first argument. The string checks come first,
     * so any other string falls into the paid-state branch, which reads o[1] as the book id. Book,
     * Double, Boolean and Integer values lead to the remaining branches, and other types are
     * ignored.
     */
    @Override
    public Void function(Object... o) {
        // o[0].equals throws on a null first argument, so every sender must pass one.
        if (o[0].equals("userSuccess")) {//检测登录成功的时候
            if (o[1] != null) {//设置个人信息
                // The new user id is stored only when one is supplied; the shelf reloads in both
                // cases.
                MyApp.user.setUserid((int) o[1]);
            }
            initData(true);
        } else if (o[0].equals("updateHyh")) {
            initData(true);
        } else if (o[0].equals("LastChapterRecommend")) {
            bookId = String.valueOf(o[1]);
            boolean repeatexist = false;
            // Only type-4 shelf items are searched, and the id must parse as an int or parseInt
            // throws. Example: bookId "123" matches a shelf book with article id 123, and no
            // dialog is shown.
            for (int i = 0; i < mListBook.size(); i++) {
                MultipleItemBean bean = mListBook.get(i);
                if (bean.getItemType() == 4) {
                    if (bean.getT() instanceof Book) {
                        Book book = (Book) bean.getT();
                        if (book.getArticleid() == Integer.parseInt(bookId)) {
                            repeatexist = true;
                            break;
                        }
                    }
                }
            }
            if (!repeatexist) {
                if (addMonthlyDialog == null) {
                    initMonthlyDialog();
                }
                addMonthlyDialog.showDialog();
            }
        } else if (o[0] instanceof String) {
            // A price of "1" marks the book as paid, and any other price string marks it as
            // unpaid.
            String price = (String) o[0];
            String id = (String) o[1];
            if (price.equals("1")) {
                setPaid(id, true);
            } else {
                setPaid(id, false);
            }
        } else if (o[0] instanceof Book) {
            //书架已有这本书
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.book_exist));
                }
            });
        }else if(o[0] instanceof Double || o[0] instanceof Boolean || o[0] instanceof Integer){
            // Numeric or boolean events simply reload the shelf.
            initData(true);
        }
        return null;
    }

    /**
     * Updates the first type-4 book whose article id, read as a string, equals id. No adapter
     * refresh happens here.
     */
    private void setPaid(String id, boolean isPaid) {
        for (MultipleItemBean bean : mListBook) {
            if (bean.getItemType() == 4) {
                if (bean.getT() instanceof Book) {
                    Book book = (Book) bean.getT();
                    if ((book.getArticleid() + "").equals(id)) {
                        if (isPaid)
                            book.setIs_paid("1");
                        else
                            book.setIs_paid("0");
                        break;
                    }
                }
            }
        }
    }

    /**
     * One switch serves both the ButterKnife-bound views and the popup and dialog buttons that
     * were wired with setOnClickListener(this).
     */
    @OnClick({R.id.iv_search, R.id.iv_switch_list, R.id.rl_login, R.id.ll_sign, R.id.rl_book_top,R.id.tv_history})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history:
                if (MyApp.user != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), RecentReadActivity.class);
                    startActivity(intent1);
                } else {
                    goLogin();
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("item_type", "btn_readhistory");
                ReportPointUtils.umPoint("bookshelf", params);
                break;
            // The button toggles the popup and shows or hides MainActivity's overlay along with
            // it. The popup opens 94dp to the left of the button and 15px below it.
            case R.id.iv_switch_list:
                //显示popview
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    mainActivity.hidePopTm();
                } else {
                    popupWindow.showAsDropDown(v, -SizeUtils.dp2px(94f), 15);
                    mainActivity.showPopTm();
                }
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("item_type", "btn_more");
                ReportPointUtils.umPoint("bookshelf", params2);
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                HashMap<String, Object> params3 = new HashMap<>();
                params3.put("item_type", "search");
                params3.put("child_page", "bookshelf");
                ReportPointUtils.umPoint("search", params3);
                break;

            // Switches layouts. An empty shelf is left alone, which also means the get(0) calls
            // below find an item.
            case R.id.list_model:
                if (mListBook.isEmpty()) {
                    return;
                }
                HashMap<String, Object> params4 = new HashMap<>();
                if (model == MODEL_LIST) {
                    list_modelIv.setImageResource(R.mipmap.icon_list);
                    list_modelTv.setText(MyApp.appContext.getString(R.string.bookshelf_model_cover));
                    model = MODEL_GRIDE;
                    params4.put("item_type", "style_cover");
                    ReportPointUtils.umPoint("bookshelf", params4);
                } else {
                    list_modelIv.setImageResource(R.mipmap.icon_picture_cover);
                    list_modelTv.setText(MyApp.appContext.getString(R.string.bookshelf_model_line));
                    model = MODEL_LIST;
                    params4.put("item_type", "style_list");
                    ReportPointUtils.umPoint("bookshelf", params4);
                }
                // The adapter is swapped before the slot is filled, and refreshAdapter at the end
                // redraws the new adapter.
                rvModel();
                popupWindow.dismiss();
                mainActivity.hidePopTm();


                // With ads on, a slot is restored at index 0 of the shown list, so a slot removed
                // by a dislike or close comes back on the switch.
                if (adControllerBean != null && "1".equals(adControllerBean.getAd_bookshelf())) {
                    if (mListBook.get(0).getItemType() != 1) {
                        MultipleItemBean bean = new MultipleItemBean(1, null);
                        mListBook.add(0, bean);
                    }
                }

                // Fills the slot with the cached ad for the new layout and platform: data items
                // for platform 1 and views for platforms 2 and 3. A missing ad leaves the slot
                // null instead of showing the other layout's ad.
                if (model == MODEL_LIST && mListBook.get(0).getItemType() == 1) {
                    if (adControllerBean != null) {
                        if (adControllerBean.getAd_platform() == 1) {
                            if (mAdData1 != null) {
                                mListBook.get(0).setT(mAdData1);
                            } else {
                                mListBook.get(0).setT(null);
                            }
                        } else if (adControllerBean.getAd_platform() == 2) {
                            if (mAdViewLine != null) {
                                mListBook.get(0).setT(mAdViewLine);
                            } else {
                                mListBook.get(0).setT(null);
                            }
                        } else if (adControllerBean.getAd_platform() == 3) {
                            if (mAdViewLine != null) {
                                mListBook.get(0).setT(mAdViewLine);
                            } else {
                                mListBook.get(0).setT(null);
                            }
                        }
                    }

                } else if (model == MODEL_GRIDE && mListBook.get(0).getItemType() == 1) {
                    if (adControllerBean != null) {
                        if (adControllerBean.getAd_platform() == 1) {
                            if (mAdData2 != null) {
                                mListBook.get(0).setT(mAdData2);
                            } else {
                                mListBook.get(0).setT(null);
                            }
                        } else if (adControllerBean.getAd_platform() == 2) {
                            if (mAdViewGride != null) {
                                mListBook.get(0).setT(mAdViewGride);
                            } else {
                                mListBook.get(0).setT(null);
                            }
                        } else if (adControllerBean.getAd_platform() == 3) {
                            if (mAdViewGride != null) {
                                mListBook.get(0).setT(mAdViewGride);
                            } else {
                                mListBook.get(0).setT(null);
                            }
                        }
                    }

                }
                refreshAdapter();
                break;

            // Closes the menu, resets the dialog to its waiting state, and needs a Wi-Fi network
            // before it shows the device's address on port 12345.
            case R.id.wifi_receive_book:
                popupWindow.dismiss();
                mainActivity.hidePopTm();
                rl_success_receive.setVisibility(View.GONE);
                tv_info_wifi.setVisibility(View.VISIBLE);
                if (NetUtils.checkNet(getActivity().getApplication()) != NetType.TYPE_WIFI) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.use_wifi));
                    return;
                }
                String ip = getLocalIpAddress();
                tv_ip.setText("http://" + ip + ":12345");
                wiifDialogUtil.showDialog();
                break;
            case R.id.rl_login:
                goLogin();
                break;
            // -1 opens the editor with nothing preselected.
            case R.id.ll_edit_bookshelf:
                editBookshelf(-1);
                HashMap<String, Object> params5 = new HashMap<>();
                params5.put("item_type", "edit_bookshelf");
                ReportPointUtils.umPoint("bookshelf", params5);
                break;
            case R.id.rl_book_top:
                if (mBookTopRecommend != null) {
                    goDetilsBookAll(mBookTopRecommend.getArticleid() + "");
                }
                HashMap<String, Object> params6 = new HashMap<>();
                params6.put("item_type", "card_rec");
                ReportPointUtils.umPoint("bookshelf", params6);
                break;
            // Guests go to login. With the welfare task on, a tap opens the task screen. Otherwise
            // a user who has not signed in signs in here, with the button disabled until the
            // request completes, and a user who has signed in opens the sign screen.
            case R.id.ll_sign:
                if (MyApp.user == null) {
                    goLogin();
                } else {

                    if (MyApp.getBusiness() != null && MyApp.getBusiness().getWelfare_task() == 1) {
                        startActivity(new Intent(mContext, WelfarTaskActivity.class));
                    } else {
                        if (!MyApp.user.getIs_sign().equals("1")) {
                            tvSign.setClickable(false);
                            signIn();
                        } else {
                            startActivity(new Intent(getActivity(), SignActivity.class));
                        }
                    }
                }

                HashMap<String, Object> params7 = new HashMap<>();
                params7.put("item_type", "btn_sign");
                ReportPointUtils.umPoint("bookshelf", params7);

                break;

            case R.id.manager_cancel:
                showEditBookDialog();
                break;
            case R.id.manager_delete:
                deleteBook();
                break;
            // The current label decides the direction. Select-all checks every book and sets the
            // count to the size of the edit list; the other label clears every check and sets the
            // count to 0.
            case R.id.manager_all_select:
                if (MyApp.appContext.getString(R.string.select_all).equals(tvEditAll.getText())) {
                    for (MultipleItemBean bean : mEditListBook) {
                        if (bean.getT() instanceof Book) {
                            Book book = (Book) bean.getT();
                            book.setCheck(true);
                        }
                    }
                    rvEditBookshelf.getAdapter().notifyDataSetChanged();
                    tvEditAll.setText(MyApp.appContext.getString(R.string.cancle_select_all));
                    tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already) + " （" + mEditListBook.size() + "）");
                } else {
                    for (MultipleItemBean bean : mEditListBook) {
                        if (bean.getT() instanceof Book) {
                            Book book = (Book) bean.getT();
                            book.setCheck(false);
                        }
                    }
                    rvEditBookshelf.getAdapter().notifyDataSetChanged();
                    tvEditAll.setText(MyApp.appContext.getString(R.string.select_all));
                    tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already) + " （0）");
                }
                break;
            // Closing the reward dialog opens the sign screen and refreshes the user's login data.
            case R.id.sign_in_button:
                if (signInDialogUtils.isShowing()) {
                    signInDialogUtils.dismissDialog();
                    startActivity(new Intent(getActivity(), SignActivity.class));
                    updateSignUi();
                }
                break;
        }

    }

    /**
     * Adds one to MainActivity's loginDay when it is set, so it must hold an integer string, then
     * asks MainActivity to fetch the user again.
     */
    private void updateSignUi() {
        if (!StringUtils.isBlank(mainActivity.loginDay)) {
            int day = Integer.parseInt(mainActivity.loginDay);
            day++;
            mainActivity.loginDay = day + "";
        }
        mainActivity.getUserInfo();
    }

    /**
     * Needs a logged-in user and a non-empty edit list. Checked remote books are joined into one
     * id string, for example "12,34,56". Checked local books are collected in deleteLocalBook and
     * removed after the server call succeeds, or at once when no remote book is checked.
     */
    private void deleteBook() {
        if (MyApp.user != null && !mEditListBook.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            // Separates the ids with commas; only the first appended id has no leading comma.
            boolean isFirst = false;
            deleteLocalBook.clear();
            for (MultipleItemBean bean : mEditListBook) {
                if (bean.getT() instanceof Book) {
                    Book book = (Book) bean.getT();
                    if (book.isCheck()) {
                        if (book.isLoacl()) {
                            deleteLocalBook.add(book.getArticleid());
                        } else {
                            if (!isFirst) {
                                isFirst = true;
                                stringBuilder.append(book.getArticleid());
                            } else {
                                stringBuilder.append("," + book.getArticleid());
                            }
                        }
                    }
                }
            }
            // Local books are deleted only after the server confirms the remote deletion, so a
            // failed request leaves both kinds untouched. Success closes the editor and reloads
            // the shelf.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                HttpManager.getInstance().delMyCollect(stringBuilder.toString(), new DialogObserver<Object>(this) {
                    @Override
                    public void onStart() {
                        ((MainActivity) mContext).showCustomLoading(refreshLayout);
                    }

                    @Override
                    public void onBaseComplete() {
                        ((MainActivity) mContext).disCustomLoading();
                    }

                    @Override
                    public void onSuccess(Object mData, String msg) {
                        if (!deleteLocalBook.isEmpty()) {
                            deleteLocalBook(deleteLocalBook);
                        }
                        ToastUtils.showSingleToast(msg);
                        showEditBookDialog();
                        initData(true);
                    }

                    @Override
                    public void onFailMessage(int code, String msg) {
                        ToastUtils.showSingleToast(msg);
                    }
                });
            } else if (!deleteLocalBook.isEmpty()) {
                // No remote book is checked, so the local deletion needs no request.
                deleteLocalBook(deleteLocalBook);
                showEditBookDialog();
                initData(true);
            }
        }
    }

    /**
     * Copies every type-4 item of mListBook into the edit list and checks the one at index p. The
     * edit dialog then uses the same layout as the main list, and the selected count starts at 1
     * after a long press and at 0 from the menu.
     */
    private void editBookshelf(int p) {
        popupWindow.dismiss();
        mainActivity.hidePopTm();
        // The beans are shared, not copied, so a check set here shows on the Book objects in
        // mListBook as well.
        mEditListBook.clear();
        for (int i = 0; i < mListBook.size(); i++) {
            if (mListBook.get(i).getItemType() == 4) {
                MultipleItemBean bean = mListBook.get(i);
                if (i == p && bean.getT() instanceof Book) {
                    Book book = (Book) bean.getT();
                    book.setCheck(true);
                }
                mEditListBook.add(bean);
            }
        }
        if (model == MODEL_LIST) {
            rvEditBookshelf.setLayoutManager(editLinearLayoutManager);
            rvEditBookshelf.setAdapter(mEditAdapterLine);
        } else {
            rvEditBookshelf.setLayoutManager(editGridLayoutManager);
            rvEditBookshelf.setAdapter(mEditAdapterGride);
        }
        if (p >= 0) {
            tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already) + " （1）");
        } else {
            tvEditSelected.setText(MyApp.appContext.getString(R.string.select_already) + " （0）");
        }
        // If the only book is also the preselected one, everything is already selected, so the
        // label offers cancel-all.
        if (mEditListBook.size() == 1 && p >= 0) {
            tvEditAll.setText(MyApp.appContext.getString(R.string.cancle_select_all));
        } else {
            tvEditAll.setText(MyApp.appContext.getString(R.string.select_all));
        }
        showEditBookDialog();
    }

    /**
     * Toggles the dialog; the cancel button and each successful deletion call it to close the
     * dialog.
     */
    private void showEditBookDialog() {
        if (editBookshlfDialog.isShowing()) {
            editBookshlfDialog.dismissDialog();
        } else {
            editBookshlfDialog.showDialog();
        }
    }

    /**
     * Requests today's sign-in. On success with a non-empty reply, the reward dialog shows the
     * reply as a count, the user is marked as signed and the sign area is redrawn; an empty reply
     * changes nothing.
     */
    private void signIn() {
        HttpManager.getInstance().signIn(new DialogObserver<String>(this) {

            @Override
            public void onStart() {
                ((MainActivity) mContext).showCustomLoading(refreshLayout);
            }

            @Override
            public void onBaseComplete() {
                ((MainActivity) mContext).disCustomLoading();
                // Re-enables the button that onClick and notificationSignIn disable before the
                // request.
                tvSign.setClickable(true);
            }

            @Override
            public void onSuccess(String mData, String msg) {
                if (!TextUtils.isEmpty(mData)) {
                    signInDialogUtils.showDialog();
                    // Example: a reply of "3" appends "x3" in large, bold, main-colour text after
                    // the coupon label.
                    SpanUtils.with(get_book_coups)
                            .append(MyApp.appContext.getString(R.string.get_coupon_num))
                            .append("x" + mData).setFontSize(24, true).setBold()
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.main_color))
                            .create();
                    MyApp.user.setIs_sign("1");
                    initSignInfo();
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * Back on the sign-in dialog refreshes the user data before the dialog closes. Returning false
     * leaves the key to the normal handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (signInDialogUtils.isShowing()) {
                updateSignUi();
                signInDialogUtils.dismissDialog();
            }
            if (wiifDialogUtil.isShowing()) {
                wiifDialogUtil.dismissDialog();
            }
        }
        return false;
    }

    /**
     * 获得本机的ip地址
     */
    public String getLocalIpAddress() {
        // Turns Wi-Fi on if it is off, then reads the address of the current connection.
        WifiManager wifiManager = (WifiManager) MyApp.appContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = intToIp(ipAddress);
        return ip;
    }

    /**
     * The int holds the first octet in its lowest byte, so the bytes are read from the low end.
     * Example: 0x0101A8C0 gives 192.168.1.1.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 编辑书架
     */
    private List<MultipleItemBean> mEditListBook = new ArrayList<>();
    /**
     * Article ids of the checked local books, refilled by each deleteBook call.
     */
    private ArrayList<Integer> deleteLocalBook = new ArrayList<>();


    /**
     * Removes the matching shelf items from mListBook and deletes the local book data. An epub
     * book only has its local record and unread marker cleared; any other local book also loses
     * its directory under PATH_DATA/book/<id>, its read progress and the file itself. File errors
     * are printed and the loop goes on. The adapter is not refreshed here; callers reload through
     * initData.
     */
    private void deleteLocalBook(ArrayList<Integer> deleteBook) {
        //遍历集合
        Iterator iterator = mListBook.iterator();
        while (iterator.hasNext()) {
            MultipleItemBean bean = (MultipleItemBean) iterator.next();
            if (bean.getItemType() == 4) {
                if (bean.getT() instanceof Book) {
                    Book book = (Book) bean.getT();
                    if (deleteBook.contains(book.getArticleid())) {
                        iterator.remove();
                        mListBook.remove(bean);
                        if (book.isLoacl()) {
                            // getLocalFile is read here, so every book marked as local must have a
                            // file.
                            if (book.getLocalFile().getAbsolutePath().endsWith(".epub")) {
                                CacheUtil.removeLocalBook(getActivity(), book.getArticleid() + "");
                                SettingManager.getInstance().clearUnReadEpub(book.getArticleid() + "");
                            } else {
                                try {
                                    FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA + "/book/" + book.getArticleid()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SettingManager.getInstance().removeReadProgress(book.getArticleid() + "");
                                CacheUtil.removeLocalBook(getActivity(), book.getArticleid() + "");
                                SettingManager.getInstance().clearUnReadEpub(book.getArticleid() + "");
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
        }
    }

    /**
     * Signs in at once when the fragment is attached; otherwise the sign-in waits for the next
     * onResume.
     */
    public void toSignIn() {
        if (isAdded()) {
            notificationSignIn();
        } else {
            notificationSignIn = true;
        }
    }

    /**
     * Does nothing for a guest.
     */
    private void notificationSignIn() {
        if (MyApp.user != null) {
            if (!MyApp.user.getIs_sign().equals("1")) {
                tvSign.setClickable(false);
                signIn();
            } else {
                startActivity(new Intent(mContext, SignActivity.class));
            }
        }
    }

    /**
     * Removes this observer and drops the references to the express ads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver(this);
        mGMNativeLineAd = null;
        mGMNativeGridAd = null;
    }

    @Override
    public String curClassName() {
        return "主页面-书架";
    }
}
