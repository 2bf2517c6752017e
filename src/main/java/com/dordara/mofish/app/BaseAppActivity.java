/*
 * Base activity for the app's screens: it applies a language-specific context and an edge-to-edge
 * window, sets up two loading dialogs and a presenter, and provides intent-building helpers used
 * to move between screens. Setup happens in onCreate and is undone in onDestroy, including the
 * pairing of MyApp.activityList add and remove. Night mode is done with a translucent overlay view
 * added to the window. onResume adds or removes that overlay from the saved "isNight" flag, and
 * onDestroy removes it. Touch dispatch drops rapid repeated taps and hides the soft keyboard.
 * getCommonNavigator builds tab titles and an indicator bound to a ViewPager.
 */
package com.dordara.mofish.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.noober.background.BackgroundLibrary;
import com.dordara.mofish.R;
import com.dordara.mofish.common.base.BaseContract;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.EvenBeanMainPageShow;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.presenter.BaseAppPresenter;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.ui.activity.BatchDownLoadActivity;
import com.dordara.mofish.ui.activity.BookDetailListActivity;
import com.dordara.mofish.ui.activity.BookRoom2Activity;
import com.dordara.mofish.ui.activity.CartoonActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.RechargeActivity;
import com.dordara.mofish.ui.activity.RewardRankListActivity;
import com.dordara.mofish.ui.activity.VipActivity;
import com.dordara.mofish.ui.loadding.CustomDialog;
import com.dordara.mofish.ui.loadding.DialogLoadingView;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.util.ActivityHook;
import com.dordara.mofish.util.BaseAppUtil;
import com.dordara.mofish.util.ChannelUtil;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.magicindicator.LinePagerIndicatorExt;
import com.dordara.mofish.util.magicindicator.ScaleTransitionPagerTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP框架 基类
 */
@SuppressLint("WrongConstant")
public class BaseAppActivity extends AppCompatActivity implements BaseContract.BaseView {
    /**
     * Simple class name, set once in onCreate; it matches what curClassName returns.
     */
    protected String activityName;
    private BaseAppPresenter presenter;
    /**
     * Public so subclasses can use it directly; onDestroy dismisses it and sets it to null, so
     * later calls must check for null.
     */
    public CustomDialog customDialog;
    private DialogLoadingView dialogLoadingView;
    /**
     * Read once in onCreate from MyApp.isPrivacy_Agreement(), so a change after creation does not
     * affect this activity; it gates every MobclickAgent call in onResume and onPause.
     */
    private boolean isYinsi;
    private boolean isHuawei;
    //是否是阅读页面
    public boolean isReadAcitivty = false;

    /**
     * Wraps the incoming context with the one from LanguageEvnUtils before the activity uses it,
     * so resources and strings resolve in the language that utility selects.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageEvnUtils.getInstance().getLanguageContext(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the hook acts before the framework's own creation work
        // runs.
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
//        更换主题,设置背景
        BackgroundLibrary.inject2(this);
        // 添加Activity到堆栈，统一管理
        MyApp.activityList.add(this);
        // The instance was just added to MyApp.activityList; onDestroy removes it, so each created
        // activity is tracked until it is destroyed.
        activityName = this.getClass().getSimpleName();
        // Removes the window background drawable, so layouts must draw their own background.
        getWindow().setBackgroundDrawable(null);
        appFullScreen();
        customDialog = CustomDialog.instance(this);
        dialogLoadingView = DialogLoadingView.instance(this);
        presenter = new BaseAppPresenter();
        // Every instance registers under the same "BaseAppActivity" key. The callback reads
        // objects[0] as a code string and, for "402", also reads objects[1], so callers must pass
        // at least two elements for that code.
        ObservableManager.newInstance().registerObserver("BaseAppActivity", new Function() {
            @Override
            public Object function(Object[] objects) {
                // Codes other than "401" and "402" fall through and only return null.
                if (objects[0].equals("401")) {
                    BaseAppUtil.initlBoundPhone(getApplicationContext(), MyApp.appContext.getString(R.string.bind_phone_number));
                } else if (objects[0].equals("402")) {
                    BaseAppUtil.hindeBookDialog(getApplicationContext(), String.valueOf(objects[1]));
                }
                return null;
            }
        });
        isYinsi = MyApp.isPrivacy_Agreement();
        isHuawei = ChannelUtil.getChannel(this).contains("huawei");
    }

    /**
     * Maps the reader theme's night flag to a process-wide AppCompat night mode through
     * setAppNightMode.
     */
    private void initNightModel() {
        if (ReaderThemeManager.getInstance().isNight()) {
            setAppNightMode(this, AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            setAppNightMode(this, AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * 全面屏
     */
    private void appFullScreen() {
        // On Android 6.0 and above, content is laid out under a transparent status bar with dark
        // status icons (LIGHT_STATUS_BAR).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // From Android 9, SHORT_EDGES lets the window extend into a display cutout on the
            // short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(lp);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 向下兼容，5.0以上全面屏才有效
            // 透明状态栏
            Window window = getWindow();
            // On 5.x the translucent flag is cleared and the draw-system-bar-backgrounds flag
            // added, because setStatusBarColor only takes effect with that flag set; below 5.0
            // neither branch runs.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent_22));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Overlay view for night mode. setDaytime treats a non-null mWindowManager as the sign that
     * the overlay is attached.
     */
    private View mNightView;
    private WindowManager mWindowManager;

    /**
     * Returns at once when isReadAcitivty is true, so screens flagged as reading pages never get
     * the overlay.
     */
    public void setNight() {
        if (isReadAcitivty)
            return;
        // Removes any overlay already attached first, so repeated calls, such as every onResume,
        // never stack two overlays.
        setDaytime();
        // A full-screen TYPE_APPLICATION window. NOT_TOUCHABLE and NOT_FOCUSABLE let touches and
        // key focus pass through to the activity underneath, so the overlay only tints.
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        mWindowManager = getWindowManager();
        mNightView = new View(this);
        LogUtil.i(ScreenUtils.getScreenBrightness(this) + "");
        // Partly transparent black, parsed as an ARGB string, so the content stays visible under
        // the tint.
        mNightView.setBackgroundColor(Color.parseColor("#66000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNightView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 向下兼容，5.0以上全面屏才有效
            // 透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
            mNightView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Adding the view attaches the overlay; it stays until setDaytime or onDestroy removes it.
        mWindowManager.addView(mNightView, mParams);
    }

    /**
     * Does nothing when no overlay was added. removeViewImmediate detaches it synchronously, and
     * setting mWindowManager to null makes a second call a no-op.
     */
    public void setDaytime() {
        if (mWindowManager != null && mNightView != null) {
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
        }
    }

    /**
     * Shows customDialog unless the given SmartRefreshLayout is already in its Refreshing state,
     * so the refresh animation and the dialog don't both appear. A null layout counts as not
     * refreshing, so the dialog is shown.
     */
    public void showCustomLoading(SmartRefreshLayout swipeLayout) {
        boolean isRefreshing = false;
        if (swipeLayout != null) {
            if (swipeLayout.getState() == RefreshState.Refreshing) {
                isRefreshing = true;
            } else {
                isRefreshing = false;
            }
        }
        // The dialog is shown only if it exists and is not already showing, so repeated calls are
        // harmless.
        if (!isRefreshing) {
            if (customDialog != null) {
                if (!customDialog.isShowing()) {
                    customDialog.show();
                }
            }
        }
    }

    public void disCustomLoading() {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }
    }

    /**
     * Checks the instance's isShowing but shows through the static
     * DialogLoadingView.showLoadingDialog; disPgsLoading hides the same way.
     */
    public void showPgsLoading() {
        if (dialogLoadingView != null) {
            if (!dialogLoadingView.isShowing()) {
                DialogLoadingView.showLoadingDialog();
            }
        }
    }

    public void disPgsLoading() {
        if (dialogLoadingView != null) {
            if (dialogLoadingView.isShowing()) {
                DialogLoadingView.disLoadingDialog();
            }
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showSuccess() {

    }

    /**
     * Forwards straight to the presenter, which onDestroy sets to null, so this must be called
     * before destruction.
     */
    public void addCounter(String counter) {
        presenter.addCounter(counter);
    }

    /**
     * Sends the request only when a user is logged in (MyApp.user), the argument is non-null and
     * the presenter still exists; otherwise it does nothing.
     */
    public void getactivity(String tuisong_or_alarm) {
        if (MyApp.user != null) {
            if (tuisong_or_alarm != null) {
                if (presenter != null) {
                    presenter.getActivity(tuisong_or_alarm);
                }
            }
        }
    }

    public void addAcctorList(String activityAll) {
        MyApp.acctorList.add(activityAll);
    }

    /**
     * Only ACTION_DOWN is inspected; moves and ups always reach super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Outside CartoonActivity, a down event that BaseAppUtil.isFastDoubleClick flags is
            // consumed by returning true, so no view receives it. Because of short-circuit
            // evaluation, isFastDoubleClick only runs when the earlier conditions hold.
            if (MyApp.getCurrentActivity() != null && !TextUtils.isEmpty(MyApp.getCurrentActivity().getLocalClassName())
                    && (!MyApp.getCurrentActivity().getLocalClassName().contains("CartoonActivity")) && BaseAppUtil.isFastDoubleClick()) {
                return true;
            }
            // Hides the keyboard when BaseAppUtil.isShouldHideInput judges that the touch is
            // outside the focused view, then still dispatches the event normally.
            View v = getCurrentFocus();
            if (BaseAppUtil.isShouldHideInput(v, ev)) {
                BaseAppUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Night state is re-read from SpUtil on every resume, so a change made on another screen shows
     * up when the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            setNight();
        } else {
            setDaytime();
        }
        // MobclickAgent page and session tracking runs only when isYinsi was true at creation;
        // onPause mirrors these calls under the same flag, so start and end stay paired.
        if (isYinsi) {
            MobclickAgent.onPageStart(curClassName());
            MobclickAgent.onResume(this);
        }
    }

    public String curClassName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isYinsi) {
            MobclickAgent.onPageEnd(curClassName());
            MobclickAgent.onPause(this);
        }
    }


    /**
     * Skipped when no user is logged in.
     */
    public void getMyInfo(String fromflag) {
        if (MyApp.user != null) {
            presenter.getMyInfo(fromflag);
        }
    }

    public void goLoginAll() {
        Intent intent_login = new Intent();
        intent_login.setClass(this, LoginActivity.class);
        startActivity(intent_login);
    }

    /**
     * Target screens read their ids under different keys ("bookid" here, "articleid" or "book_id"
     * elsewhere), so each key must match what its receiving activity reads.
     */
    public void toAllCommentsActivity(String articleId) {
        Intent intent = new Intent();
        intent.putExtra("bookid", articleId);
        intent.setClass(this, AllCommentActivity.class);
        startActivity(intent);
    }

    /**
     * Numeric fields are turned into strings with + "", so BatchDownLoadActivity receives String
     * extras; "fromflag" is always "detail".
     */
    public void toSelectChapterDownloadActivity(Book bean) {
        Intent intent = new Intent();
        intent.putExtra("bookid", bean.getArticleid() + "");
        intent.putExtra("fromflag", "detail");
        intent.putExtra("booktype", bean.getBookType() + "");
        intent.putExtra("lengthtype", bean.getLength_type() + "");
        intent.setClass(this, BatchDownLoadActivity.class);
        startActivity(intent);
    }

    public void toRewardActivity(String articleId) {
        Intent intent_reward = new Intent(this, RewardRankListActivity.class);
        intent_reward.putExtra("book_id", articleId);
        startActivity(intent_reward);
    }

    public void goDetilsBookAll(String bookid) {
        Intent intent = new Intent();
        intent.putExtra("articleid", bookid);
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the Book as a Serializable under "book_info" along with the id, so the detail screen
     * can show it before loading.
     */
    public void goDetilsBookAll(String bookid, Book book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book_info", book);
        Intent intent = new Intent();
        intent.putExtra("articleid", bookid);
        intent.putExtras(bundle);
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);
    }

    public void startVipActivity() {
        Intent intent = new Intent(this, VipActivity.class);
        startActivity(intent);
    }

    public void bookRoom() {
        Intent intent = new Intent();
        intent.putExtra("count_source", "bestchoicebooklibrary");
        intent.setClass(this, BookRoom2Activity.class);
        startActivity(intent);
    }

    public void moreActivity(String tag, String label) {
        Intent intent = new Intent();
        intent.putExtra("bundle_rec_id", tag);
        intent.putExtra("bundle_title", label);
        intent.setClass(this, BookDetailListActivity.class);
        startActivity(intent);
    }

    public void goDetilsBookAll(String bookid, String bundle_from) {
        Intent intent = new Intent();
        intent.putExtra("articleid", bookid);
        intent.putExtra("count_source", bundle_from);
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);
    }

    /**
     * The source tag travels as "bundle_from", while the detail overloads use "count_source" for
     * the same kind of value.
     */
    public void goReadBook(String bookid, String bundle_from) {
        Intent intent = new Intent(this, ReadActivity.class);
        intent.putExtra("articleid", bookid);
        intent.putExtra("bundle_from", bundle_from);
        startActivity(intent);
    }

    /**
     * Delegates with an empty source tag.
     */
    public void goReadBookAll(String articleid) {
        goReadBook(articleid, "");
    }

    public void goReadBookAll(String bookid, String chapterid) {
        Intent intent = new Intent();
        intent.putExtra("articleid", bookid);
        intent.putExtra("bundle_chapter_id", chapterid);
        intent.setClass(this, ReadActivity.class);
        startActivity(intent);
    }

    /**
     * bookdesc is stored under "count_source", and chapterid goes as an int extra, unlike the
     * String ids in the other helpers.
     */
    public void goCartoonBookAll(String bookid, String bookdesc, int
            chapterid) {
        Intent intent = new Intent();
        intent.putExtra("articleid", bookid);
        intent.putExtra("count_source", bookdesc);
        intent.putExtra("chapterid", chapterid);
        intent.setClass(this, CartoonActivity.class);
        startActivity(intent);
    }

    /**
     * Tears down what onCreate and setNight set up: the overlay, the presenter, both dialogs and
     * the entry in MyApp.activityList.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also drops the view reference, which setDaytime keeps, so a destroyed activity holds no
        // overlay.
        if (mWindowManager != null && mNightView != null) {
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
            mNightView = null;
        }
        // After this, getactivity skips its call because of its null check.
        presenter = null;
        disPgsLoading();
        disCustomLoading();
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        dialogLoadingView = null;
        //结束Activity&从堆栈中移除
        MyApp.activityList.remove(this);
    }

    /**
     * Relative paths are made absolute against UrlConstant.URL. For example "news/1" becomes
     * "/news/1" and then UrlConstant.URL + "/news/1", while "/news/1" only gets the prefix.
     */
    public void startWeb(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Any string starting with "http" (which includes "https") is kept as is; empty or
            // null urls skip the rewrite and are passed to AdvActivity unchanged.
            if (!url.startsWith("http")) {
                String substring = url.substring(0, 1);
                if (!"/".equals(substring)) {
                    url = "/" + url;
                }
                url = UrlConstant.URL + url;
            }
        }
        Intent intent = new Intent(this, AdvActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Starts MainActivity, then posts an EvenBeanMainPageShow event on the default EventBus to
     * choose the tab.
     */
    public void toMainPage(int mainPage, int childPage) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        EvenBeanMainPageShow evenBeanMainPageShow = new EvenBeanMainPageShow();
        evenBeanMainPageShow.setShowPage(mainPage);
        // A childPage of 0 leaves the event's child page unset, so 0 means no sub-tab.
        if (childPage != 0) {
            evenBeanMainPageShow.setChildPage(childPage);
        }
        EventBus.getDefault().post(evenBeanMainPageShow);
    }

    public void startRecharge(String pageSource, String articleId) {
        // When LanguageEvnUtils.app_environment_google is set, the native RechargeActivity opens
        // and pageSource and articleId are not passed on. Otherwise the web pay page opens in
        // AdvActivity.
        if (LanguageEvnUtils.app_environment_google) {
            Intent intent = new Intent(this, RechargeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
            // Optional extras are added only when non-empty; "source" is always "pay".
            if (!TextUtils.isEmpty(pageSource)) {
                intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, pageSource);
            }
            if (!TextUtils.isEmpty(articleId)) {
                intent.putExtra("articleid", articleId);
            }
            intent.putExtra("source", "pay");
            intent.setClass(this, AdvActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Streams converted with this are disposed when the activity reaches ON_DESTROY, whatever
     * state they were subscribed in.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 设置当前应用夜间模式唯一入口方法
     *
     * @param appCompatActivity
     * @param nightMode         夜间模式
     */
    public static void setAppNightMode(AppCompatActivity appCompatActivity, int nightMode) {
        // Sets the default night mode through AppCompatDelegate for the whole process; the
        // activity argument is not read.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    /**
     * 设置当前 Activity 夜间模式
     *
     * @param activity
     * @param nightMode 夜间模式
     */
    public static void setCurrentActivityNightMode(AppCompatActivity activity, int nightMode) {
        // Unlike setAppNightMode, this affects only the given activity through its own delegate.
        activity.getDelegate().setLocalNightMode(nightMode);
    }

    public boolean isNightMode(Context context) {
        // Masks uiMode with UI_MODE_NIGHT_MASK and compares the result to UI_MODE_NIGHT_YES, so
        // both "not night" and "undefined" return false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * textBoldModle goes to every title view and mGradientColors to the indicator; the navigator
     * shows one title per entry in strings.
     */
    public CommonNavigator getCommonNavigator(@Nullable final String[] strings, @Nullable final ViewPager viewPager, @Nullable final int[] mGradientColors, final int textBoldModle) {
        CommonNavigator commonNavigator = new CommonNavigator(BaseAppActivity.this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null array yields zero tabs, so getTitleView is then never asked for an index.
                return strings == null ? 0 : strings.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                int padding = SizeUtils.dp2px(10);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setTextSize(21);// 设置字体大小
                simplePagerTitleView.setBoldModle(textBoldModle);
                // The index comes from getCount, so it stays within strings.
                simplePagerTitleView.setText(strings[index]);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_33));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black_33));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the page at the same index, so strings must line
                        // up with the ViewPager's pages.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicatorExt indicator = new LinePagerIndicatorExt(context);
                // MODE_EXACTLY keeps the line at a fixed 20dp width and 4dp height with 2dp
                // rounded corners, whatever the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(20));
                indicator.setLineHeight(SizeUtils.dp2px(4));
                indicator.setRoundRadius(SizeUtils.dp2px(2));
                // The start edge accelerates and the end edge decelerates with factor 2.0, so
                // during a swipe the line stretches and then shrinks toward the next tab.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setGradientColors(mGradientColors);
                return indicator;
            }
        });
        return commonNavigator;
    }
}
