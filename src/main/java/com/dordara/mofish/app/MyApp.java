/*
 * Application class that, at process start, sets up analytics, a language-adjusted context,
 * preferences, a repeating five-minute counter upload, night mode and a network-state flag, and
 * offers static helpers and shared fields to the rest of the app. Shared state such as appContext,
 * instance, activityList, the current-activity reference and the cached business config lives in
 * static fields, filled in onCreate or by callers. The order of steps in onCreate matters:
 * appContext must be set before isApkInDebug and initSDK read it. Keys collected in acctorList are
 * tallied into acctorMap and sent by addCounter each time the timer finishes, and then both are
 * cleared.
 */
package com.dordara.mofish.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.common.http.retrofit.BusinessBean;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.loadding.RefreshLoadingHeader;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.readView.LifeCycleMgr;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.ui.read.support.NetStateChangeReceiver;
import com.dordara.mofish.ui.read.support.NetworkType;
import com.dordara.mofish.util.ChannelUtil;
import com.dordara.mofish.util.CountDownTimerUtils;
import com.dordara.mofish.util.KsAdManagerHolder;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.MyLifecycleHandler;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.NetworkUtils;
import com.dordara.mofish.util.ReadThemeUtils;
import com.dordara.mofish.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class MyApp extends Application {


    public static User user;
    public static Context appContext;
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static String szImei = "0000000000000";//应用imei码 兼容5.0以上用于倔假IMEI码
    public static String androidId = "";//应用androidId 兼容5.0以上用于
    public static String mac = "";
    public static String _oaid = "";//ocenaSDK
    public static String _ocena_iid = "";//ocenaSDK
    public static String _ocena_ssid = "";//ocenaSDK
    public static String _ocena_did = "";//ocenaSDK
    public static String version; //当前应用版本号
    public static String _umid = "";
    public static String ad_id_open_app = "";
    public static int platform_open_app = 2;
    /**
     * Held weakly so this static field does not keep a finished activity from being
     * garbage-collected.
     */
    private static WeakReference<FragmentActivity> CUR_ACTIVITY;
    /**
     * Tally for the current window: each key maps to its count, stored as a decimal string. It is
     * rebuilt from acctorList and cleared after each upload.
     */
    private static HashMap<String, String> acctorMap = new HashMap<>();
    /**
     * Keys recorded during the current five-minute window. A key that appears twice adds two to
     * its total.
     */
    public static List<String> acctorList = new ArrayList<String>();
    public static MyApp instance;
    public static HashMap<String, Integer> mReaderScreenBrightness = new HashMap<>();
    public static boolean isDebug = false;
    /**
     * Kept current by netState: set from the network type at start, then flipped by the observer's
     * connect and disconnect callbacks.
     */
    public static boolean netConnected = false;


    /**
     * Created once by initCountDownTimer and reused for every following five-minute window.
     */
    private CountDownTimerUtils countDownTimer;

    //生命周期
    private LifeCycleMgr lifeCycleMgr = new LifeCycleMgr();

    static {
        // Runs at class load, before onCreate, so every SmartRefreshLayout created later gets the
        // app's RefreshLoadingHeader by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                RefreshLoadingHeader header = new RefreshLoadingHeader(context);
                return header;
            }
        });
        // Default footer is a ClassicsFooter with drawable size 20 and a white_fd background.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context).setDrawableSize(20);
                footer.setBackgroundColor(ContextCompat.getColor(context, R.color.white_fd));
                return footer;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("loadfast","attachBaseContext: " + System.currentTimeMillis());
    }

    @Override
    public void onCreate() {
        StatService.setDebugOn(false);
        // initSDK later calls setAuthorizedState(false) on this same statistics service.
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        super.onCreate();
        // Must come first: it sets appContext and instance, which isApkInDebug and initSDK's
        // channel lookup both read.
        initLanguageEnvir();
        KsAdManagerHolder.MODEL_TEST = false;
        // isApkInDebug reads appContext, so it relies on initLanguageEnvir having run. If
        // appContext were missing, isDebug would stay false.
        isDebug = isApkInDebug();
        // Sets up SpUtil early, before the timer, SDK and theme steps run.
        initPrefs();
        registerActivityLifecycleCallbacks(lifeCycleMgr);
        initCountDownTimer();

        PackageManager pm = this.getPackageManager();
        // If the package lookup fails, the stack trace is printed and version stays null.
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initSDK();
        initNightModel();

        netState();
    }

    private void initLanguageEnvir() {
        //修改全局google环境变量
        LanguageEvnUtils.app_environment_google = false;
        // appContext holds the context returned by LanguageEvnUtils, not the raw application
        // context.
        appContext = LanguageEvnUtils.getInstance().getLanguageContext(getApplicationContext());
        instance = this;
    }

    private void netState() {
        //网络状态判断更改
        NetworkType networkType = NetworkUtils.getNetworkType(this);
        // Only NETWORK_NO counts as offline; any other type marks the app connected.
        if (networkType == NetworkType.NETWORK_NO) {
            netConnected = false;
        } else {
            netConnected = true;
        }
        // The receiver registered here is unregistered in onTerminate.
        NetStateChangeReceiver.registerReceiver(this);
        NetStateChangeReceiver.registerObserver(new NetStateChangeObserver() {
            @Override
            public void onNetDisconnected() {
                netConnected = false;
            }

            @Override
            public void onNetConnected(NetworkType networkType) {
                netConnected = true;
            }
        });
    }

    /**
     * 设置主模式
     */
    private void initNightModel() {
        // App-wide AppCompat night mode follows the reader theme's night setting at start-up.
        boolean night = ReaderThemeManager.getInstance().isNight();
        if (night) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * 初始化应用SDK
     */
    private void initSDK() {
        StatService.setAuthorizedState(this, false);
        // The channel is read from appContext, which initLanguageEnvir set earlier in onCreate,
        // and passed to the Umeng pre-initialisation.
        String channel = ChannelUtil.getChannel(appContext);
        //预初始化友盟
        UMConfigure.preInit(this, Constants.UM_APPKEY, channel);
        // A second lifecycle callback next to lifeCycleMgr; both receive every activity event.
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    private void initCompatible() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();
    }

    /**
     * Reports process death to Umeng, finishes every activity in activityList, then kills this
     * process, so nothing after the call runs.
     */
    public static void closeAll() {
        //友盟杀死进程 统计
        MobclickAgent.onKillProcess(appContext);
        for (Activity activity : activityList) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 销毁除指定类以外的所有Activity
     **/
    public static void closeMainAll(Class<?> control) {
        for (Activity activity : activityList) {
            // Exact class match through equals, so subclasses of control are finished too.
            if (activity.getClass().equals(control)) {
                continue;
            }
            activity.finish();
        }
    }

    /**
     * 判断Activity列表是否有对应的Activitiy
     **/
    public static boolean isActivityExist(Class class_) {
        for (int i = 0; i < activityList.size(); i++) {
            // Compares Class objects by identity, so only the exact class matches, not its
            // subclasses.
            if (activityList.get(i).getClass() == class_) {
                return true;
            }
        }
        return false;
    }

    public static void removeActivity(Class activity) {
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i).getClass() == activity) {
                activityList.remove(i);
                // Steps back after a removal so the element shifted into slot i is checked too.
                // For [A, A, B] with A, both A entries go and B stays.
                i--;
            }
        }
    }

    public static FragmentActivity getCurrentActivity() {
        // Null when never set, when cleared with null, or once the activity has been collected.
        return null != CUR_ACTIVITY ? CUR_ACTIVITY.get() : null;
    }

    public static void setCurrentActivity(FragmentActivity activity) {
        if (activity != null) {
            CUR_ACTIVITY = new WeakReference<FragmentActivity>(activity);
        } else {
            CUR_ACTIVITY = null;
        }

    }

    /**
     * 初始化5分钟定时器
     */
    private void initCountDownTimer() {
        // Repeated calls reuse the same timer and only reset its duration and delegate, then start
        // it again.
        if (countDownTimer == null) {
            countDownTimer = CountDownTimerUtils.getCountDownTimer();
        }
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        countDownTimer.setMillisInFuture(5 * 60 * 1000);
        countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                // Tallying and the network upload run on a new thread rather than in the timer
                // callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (acctorList.size() > 0) {
                            // addHasMap returns the shared acctorMap every time, so after the loop
                            // sortMap holds the full tally.
                            Map<String, String> sortMap = null;
                            for (int i = 0; i < acctorList.size(); i++) {
                                sortMap = addHasMap(acctorList.get(i));
                            }
                            addCounter(sortMap);
                        }
                        // Both collections are emptied after each window, whether or not anything
                        // was sent.
                        acctorList.clear();
                        acctorMap.clear();
                    }
                }).start();
                // Cancelling and then calling initCountDownTimer restarts the same timer, so
                // uploads repeat every five minutes while the process lives.
                countDownTimer.cancel();
                initCountDownTimer();
            }
        });
        countDownTimer.start();
    }

    /**
     * Adds one to key's count in acctorMap, starting at "1" if the key is absent. For keys x, y, x
     * in turn the map becomes {x=2, y=1}. Counts are parsed from strings and stored back as
     * strings.
     */
    public Map<String, String> addHasMap(String key) {
        boolean isAdd = false;
        for (Map.Entry<String, String> entry : acctorMap.entrySet()) {
            if (entry.getKey().equals(key)) {
                acctorMap.put(key, String.valueOf(Integer.parseInt(entry.getValue()) + 1));
                isAdd = true;
            }
        }
        if (!isAdd) {
            acctorMap.put(key, "1");
        }
        return acctorMap;
    }

    /**
     * Created on the first addCounter call and reused after that.
     */
    private Gson gson = null;

    /**
     * 计数，定时提交
     */
    public void addCounter(Map<String, String> sortMap) {
        if (gson == null) {
            gson = new Gson();
        }
        // Counts are serialised before the connectivity check. With no network the method returns
        // and nothing is sent.
        String json = gson.toJson(sortMap);
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        // A one-element array lets the anonymous callback hand back the URL template it receives.
        // The String.format below fills that template with the signed parameters.
        final String[] checkurl = {""};
        // sortMap is reassigned here: the tally is already captured in json, and the name now
        // holds the request parameters.
        sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.ADDCOUNTER);
        MapUtil.putKeyValue(sortMap, new String[]{"data", json});
        // The parameters, including data, are signed by getValueKeyStringMd5 for
        // function/addCounter. The result goes into the template, and the raw JSON is appended as
        // the data query value.
        String url = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "function/addCounter");
        String requesturl = String.format(checkurl[0], url) + "&data=" + json;
        try {
            // Fire-and-forget: failures and responses are both ignored, and exceptions from
            // starting the request are only printed.
            OkHttpClientManager.getInstance().getAsyn(requesturl, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(String response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void initPrefs() {
        // The preferences file is named after the package plus _preference and opened with
        // MODE_MULTI_PROCESS.
        SpUtil.init(getApplicationContext(), getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on real devices this
        // unregister normally does not run.
        NetStateChangeReceiver.unregisterReceiver(this);
    }

    /**
     * 判断是否为debug包
     */
    public static boolean isApkInDebug() {
        // Reads FLAG_DEBUGGABLE through appContext. If that lookup throws, the exception is
        // swallowed and false is returned.
        boolean isDebug = false;
        try {
            ApplicationInfo info = appContext.getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return isDebug;
    }

    private static BusinessBean business;

    public static boolean isPrivacy_Agreement() {
        // Returns false until the Privacy_agreement preference has been stored as true.
        return SpUtil.getInstance().getBoolean("Privacy_agreement", false);
    }

    public static BusinessBean getBusiness() {
        // Parses app_config.json from assets once and caches it. A null parse result is returned
        // without caching, so the next call tries again.
        if (business == null) {
            String json = ReadThemeUtils.getAssetsJson("app_config.json");
            BusinessBean business = GsonUtils.fromJson(json, BusinessBean.class);
            if (business == null) {
                return business;
            }
            MyApp.business = business;
        }
        return business;
    }

    public static void setBusiness(BusinessBean business) {
        // Replaces the cached config. Passing null makes the next getBusiness reload it from
        // assets.
        MyApp.business = business;
    }

}
