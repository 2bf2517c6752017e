/*
 * Hosts the app's home screen: a bottom tab bar that swaps five fragments (bookshelf, market,
 * find, account, rank) inside R.id.content, plus the one-off dialogs and background requests that
 * run when the screen opens. Every tab change goes through setNavigationByUserType, which records
 * the index in mVisiFragmentIndex, hides the other fragments and adds or shows the chosen one in a
 * single transaction. MainPresenter answers through the IMainView callbacks, while EventBus events
 * and ObservableManager calls into function() drive tab changes from elsewhere; two events are
 * only stored and applied in the next onResume. A day/night switch discards every fragment and
 * rebuilds the current tab. The separator above the tab bar is a custom shape drawn as a flat line
 * with a cubic Bezier bump in its middle.
 */
package com.dordara.mofish.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.applog.AppLog;
import com.microquation.linkedme.android.LinkedME;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BannerNewsBean;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.DialogInfoBean;
import com.dordara.mofish.models.bean.EbLoginOut;
import com.dordara.mofish.models.bean.EvenBeanBookCityNewUser;
import com.dordara.mofish.models.bean.EvenBeanChangeNightModel;
import com.dordara.mofish.models.bean.EvenBeanMainPageShow;
import com.dordara.mofish.models.bean.EvenBeanNotificationSignIn;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.bean.EventBeanUpdateUserInfo;
import com.dordara.mofish.models.bean.LoadingBean;
import com.dordara.mofish.models.bean.MonthSwitchBean;
import com.dordara.mofish.models.bean.ReadLengthBean;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IMainView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.MainPresenter;
import com.dordara.mofish.ui.dialogView.DialogChoiceView;
import com.dordara.mofish.ui.dialogView.DialogConfirmView;
import com.dordara.mofish.ui.dialogView.DialogNewBookRecommend;
import com.dordara.mofish.ui.dialogView.DialogStartMaxView;
import com.dordara.mofish.ui.fragment.AccountFragmentNew;
import com.dordara.mofish.ui.fragment.BookShelfFragmentNew;
import com.dordara.mofish.ui.fragment.CarfullyChoiceNewsFragment;
import com.dordara.mofish.ui.fragment.MainBookRankFragment;
import com.dordara.mofish.ui.fragment.MainFindFragment;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.DownLoadView;
import com.dordara.mofish.util.IntentActivityUtil;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ThreadPoolUtils;
import com.dordara.mofish.util.ToastUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IMainView so MainPresenter can push results back, and Function so ObservableManager
 * can call function() once onCreate has registered this activity under the key "MainActivity".
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseAppActivity implements View.OnClickListener, IMainView, Function<Void, Object> {
    /**
     * Created in onCreate with this activity as its view. getUserInfo and the tab switches call it
     * without a null check, so they rely on onCreate having run first.
     */
    MainPresenter mainPresenter = null;
    /**
     * Assigned in onCreate and by getInstance. The confirm and choice dialogs take it as their
     * context, so it must be set before initloading or any message dialog is built.
     */
    public static MainActivity instance;
    // Bottom tab indices
    public static final int MAIN_FRAGMENT_TYPE_BOOKSHELF = 0;
    public static final int MAIN_FRAGMENT_TYPE_BOOKMARKET = 1;
    public static final int MAIN_FRAGMENT_TYPE_BOOKTYPE = 2;
    public static final int MAIN_FRAGMENT_TYPE_MINE = 3;
    public static final int MAIN_FRAGMENT_TYPE_BOOKRANK = 4;
    /**
     * Days logged in this week as reported through getLoginDays; it stays "0" until the presenter
     * answers.
     */
    public String loginDay = "0";
    private String lastVersion = "";
    private String update_msg = "";
    private long firstTime = 0;

    private ImageView iv_tab_self;
    private ImageView iv_booklist;
    private ImageView iv_month_gife;
    private ImageView iv_tab_choice;
    private ImageView iv_tab_find;
    private ImageView iv_tab_account;
    private LinearLayout ll_bookshelf_def;
    private LinearLayout group_layout;
    private ImageView iv_bookzuijinyuedu;
    private TextView tv_tab_self;

    private TextView tv_tab_choice;
    private TextView tv_rank;

    private TextView tv_line;
    private TextView tv_tab_find;
    private TextView tv_tab_account;
    private RelativeLayout tab_must_top;
    private RelativeLayout tab_self_layout;
    private RelativeLayout tab_normal_choice_layout;
    private RelativeLayout tab_discover_layout;
    private RelativeLayout tab_usercenter_layout;
    private RelativeLayout main2_rl;
    private RelativeLayout rl_pop_tm;
    private BookShelfFragmentNew bookShelfFragment;
    private CarfullyChoiceNewsFragment carfullyChoiceFragment;
    private MainBookRankFragment bookRankFragment;
    private MainFindFragment typeFragment;
    private AccountFragmentNew accountFragment;
    private FragmentManager mFragmentManager;
    private ImageView mainTaskIv;
    private ImageView mainMessageIv;
    private ImageView guideMainClose;
    private ImageView ivBookShelfIcon;
    private ImageView iv_accountIcon;
    private String msg1;
    private String loginMsg;
    private String msg;

    private DialogChoiceView dialogChoiceView;

    private DownLoadView downLoadView;
    private boolean showUpdateApp = false;

    private DialogStartMaxView dialogStartMaxView;

    /**
     * Half-width of the separator's bump in pixels; the bump spans x from w/2 - mWidth to w/2 +
     * mWidth.
     */
    int mWidth = SizeUtils.dp2px(30);
    /**
     * The three anchors of the bump (left foot, peak, right foot), filled once by initPoint.
     */
    ArrayList<PointF> points = new ArrayList<>();
    /**
     * Anchors interleaved with their Bezier control points, ordered anchor, control, control,
     * anchor, control, control, anchor, so the drawing loops can walk it in steps of three.
     */
    private final ArrayList<PointF> cubicToPoints = new ArrayList<>();
    /**
     * Fraction of the horizontal gap between neighbouring anchors at which each control point is
     * placed.
     */
    float rate = 0.455f;

    /**
     * Tab last passed to setNavigationByUserType. It starts as the market, and the night-mode and
     * new-user rebuilds reopen whatever tab it holds.
     */
    private int mVisiFragmentIndex = MAIN_FRAGMENT_TYPE_BOOKMARKET;
    /**
     * Latest server answer for the monthly gift icon. It is null until the first monthSwitch
     * request succeeds, and while it is null isShowMonthAct returns false.
     */
    private MonthSwitchBean switchBean;

    /**
     * Message for the choice dialog, copied from the stored "msg" preference in onCreate. It is
     * still null when initloading first builds the dialog.
     */
    private String loadingMsg;

    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};



    /**
     * Pending night-mode event: stored by nightModelChange, then applied and cleared in the next
     * onResume.
     */
    private EvenBeanChangeNightModel changeNightModel;
    /**
     * Pending new-user event: stored by newUser2BookDetail and consumed in the next onResume,
     * which rebuilds the market fragment.
     */
    private EvenBeanBookCityNewUser cityNewUser;
    /**
     * Counts taps on the guide overlay main2_rl. The first tap swaps the guide icons and any later
     * tap closes the overlay; the counter is never reset while the activity lives.
     */
    private int accountFuCengCount = 0;


    @Override
    public String curClassName() {
        return "\u4e3b\u9875\u9762";
    }

    /**
     * Must run after setContentView because it looks up the tab bar views. It copies the analytics
     * UMID into MyApp only when the UMID is non-empty, so an earlier value is kept otherwise, and
     * it stores the notch flag in Constants.
     */
    private void initView2() {
        String umidString = UMConfigure.getUMIDString(this);
        if (!TextUtils.isEmpty(umidString)) {
            MyApp._umid = umidString;
        }

        Constants.SCREEN_HASNOTCH = ScreenUtils.hasNotchInScreen(this);

        SpUtil.getInstance().putBoolean("OneLinkView", true);

        group_layout = (LinearLayout) findViewById(R.id.group_layout);
        iv_tab_self = (ImageView) findViewById(R.id.tab_bookself_img);
        iv_month_gife = (ImageView) findViewById(R.id.iv_month_gife);
        iv_month_gife.setOnClickListener(this);
        iv_tab_choice = (ImageView) findViewById(R.id.tab_normal_choice_img);
        iv_tab_find = (ImageView) findViewById(R.id.tab_discover_img);
        iv_tab_account = (ImageView) findViewById(R.id.tab_mine_img);
        tv_tab_self = (TextView) findViewById(R.id.tab_self_text);
        tv_tab_choice = (TextView) findViewById(R.id.tab_normal_choice_text);
        tv_rank = findViewById(R.id.tv_rank);
        tv_tab_find = (TextView) findViewById(R.id.tab_discover_text);
        tv_tab_account = (TextView) findViewById(R.id.tab_usercenter_text);
        ll_bookshelf_def = findViewById(R.id.ll_bookshelf_def);

        iv_booklist = findViewById(R.id.iv_booklist);

        tab_must_top = findViewById(R.id.tab_must_top);
        tab_self_layout = (RelativeLayout) findViewById(R.id.tab_self_layout);
        tab_normal_choice_layout = (RelativeLayout) findViewById(R.id.tab_normal_choice_layout);
        tab_discover_layout = (RelativeLayout) findViewById(R.id.tab_discover_layout);
        tab_usercenter_layout = (RelativeLayout) findViewById(R.id.tab_usercenter_layout);
        rl_pop_tm = findViewById(R.id.rl_pop_tm);
        tv_line = findViewById(R.id.tv_line);
        // The separator background is picked once here from the current mode; nightModelResetPage
        // replaces it on later mode changes.
        if(isNightMode(this)){
            lineBgNight();
        }else {
            lineBg();
        }
        main2_rl = (RelativeLayout) findViewById(R.id.main2_rl);
        mainTaskIv = (ImageView) findViewById(R.id.main_task_iv);
        mainMessageIv = (ImageView) findViewById(R.id.main_message_iv);

        guideMainClose = (ImageView) findViewById(R.id.guide_main_close1);
        ivBookShelfIcon = (ImageView) findViewById(R.id.iv_bookshelfIcon);
        iv_accountIcon = (ImageView) findViewById(R.id.iv_accountIcon);
        iv_bookzuijinyuedu = findViewById(R.id.iv_bookzuijinyuedu);

        guideMainClose.setOnClickListener(this);
        main2_rl.setOnClickListener(this);
        rl_pop_tm.setOnClickListener(this);

        tab_self_layout.setOnClickListener(this);
        tab_must_top.setOnClickListener(this);
        tab_normal_choice_layout.setOnClickListener(this);
        tab_discover_layout.setOnClickListener(this);
        tab_usercenter_layout.setOnClickListener(this);

        // Every tab starts unselected; the setNavigationByUserType call in onCreate then
        // highlights one.
        initDrawable();
        // must_read == 2 hides the rank tab
        if (MyApp.getBusiness() != null) {
            if (MyApp.getBusiness().getMust_read() == 2) {
                tv_line.setVisibility(View.GONE);
                tab_must_top.setVisibility(View.GONE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
                tab_must_top.setVisibility(View.VISIBLE);
            }
        } else {
            tv_line.setVisibility(View.VISIBLE);
            tab_must_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both backgrounds wrap an anonymous Shape whose draw delegates back to this activity, so each
     * draw reads tv_line's current size and the shared point lists.
     */
    private void lineBgNight() {
        tv_line.setBackground(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                drawLineNight(canvas, paint);
            }
        }));
    }
    private void lineBg() {
        tv_line.setBackground(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                drawLine(canvas, paint);
            }
        }));
    }

    /**
     * Draws in two passes over one Path. The stroke runs along the baseline from x=0 to the bump's
     * left foot, over the two Bezier halves to the right foot, then on to x=w, with a shadow. The
     * fill then paints the area under the bump in white_fd. The night variant uses a 0.5dp stroke
     * and the shadow11 colour.
     */
    private void drawLineNight(Canvas canvas, Paint paint) {
        int w = tv_line.getWidth();
        int h = tv_line.getHeight();
        initPoint(w, h);
        // Outline with shadow
        paint.reset();
        paint.setColor(ContextCompat.getColor(this, R.color.white_fd));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(SizeUtils.dp2px(0.5f));
        paint.setStyle(Paint.Style.STROKE);
        // The shadow has a 2dp blur and is offset 5px upward (negative dy), so it falls above the
        // curve rather than below the tab bar line.
        paint.setShadowLayer(SizeUtils.dp2px(2),0F,-5f, ContextCompat.getColor(this,R.color.shadow11));
        Path path = new Path();
        path.moveTo(0, h);
        path.lineTo(w / 2 - mWidth, h);
        // With the seven points built by initControlPoint, the loop runs for i = 1 and i = 4.
        // cubicTo(points 1, 2, 3) draws the rising half to the peak, and cubicTo(points 4, 5, 6)
        // draws the falling half to the right foot.
        for (int i = 1; i < cubicToPoints.size() - 2; i += 3) {
            path.cubicTo(cubicToPoints.get(i).x, cubicToPoints.get(i).y,
                    cubicToPoints.get(i + 1).x, cubicToPoints.get(i + 1).y,
                    cubicToPoints.get(i + 2).x, cubicToPoints.get(i + 2).y);
        }
        // The curve already ends at the right foot, so this moveTo only starts a new contour for
        // the remaining baseline.
        path.moveTo(w / 2 + mWidth, h);
        path.lineTo(w, h);
        canvas.drawPath(path, paint);

        // Filled bump
        paint.reset();
        paint.setColor(ContextCompat.getColor(this, R.color.white_fd));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The path is not reset, so this appends a second contour over the bump. close() joins the
        // right foot back to the left foot along the baseline, which gives a closed area to fill.
        path.moveTo(w / 2 - mWidth, h);
        for (int i = 1; i < cubicToPoints.size() - 2; i += 3) {
            path.cubicTo(cubicToPoints.get(i).x, cubicToPoints.get(i).y,
                    cubicToPoints.get(i + 1).x, cubicToPoints.get(i + 1).y,
                    cubicToPoints.get(i + 2).x, cubicToPoints.get(i + 2).y);
        }
        path.close();
        canvas.drawPath(path, paint);

    }

    /**
     * Day variant of drawLineNight with the same geometry, a 1dp stroke and the transparent_33
     * shadow colour.
     */
    private void drawLine(Canvas canvas, Paint paint) {
        int w = tv_line.getWidth();
        int h = tv_line.getHeight();
        initPoint(w, h);
        // Outline with shadow
        paint.reset();
        paint.setColor(ContextCompat.getColor(this, R.color.white_fd));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(SizeUtils.dp2px(1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setShadowLayer(SizeUtils.dp2px(2),0F,-5f, ContextCompat.getColor(this,R.color.transparent_33));
        Path path = new Path();
        path.moveTo(0, h);
        path.lineTo(w / 2 - mWidth, h);
        for (int i = 1; i < cubicToPoints.size() - 2; i += 3) {
            path.cubicTo(cubicToPoints.get(i).x, cubicToPoints.get(i).y,
                    cubicToPoints.get(i + 1).x, cubicToPoints.get(i + 1).y,
                    cubicToPoints.get(i + 2).x, cubicToPoints.get(i + 2).y);
        }
        path.moveTo(w / 2 + mWidth, h);
        path.lineTo(w, h);
        canvas.drawPath(path, paint);

        // Filled bump
        paint.reset();
        paint.setColor(ContextCompat.getColor(this, R.color.white_fd));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // As in the night version, this reuses the stroked path and adds a closed bump contour for
        // the fill.
        path.moveTo(w / 2 - mWidth, h);
        for (int i = 1; i < cubicToPoints.size() - 2; i += 3) {
            path.cubicTo(cubicToPoints.get(i).x, cubicToPoints.get(i).y,
                    cubicToPoints.get(i + 1).x, cubicToPoints.get(i + 1).y,
                    cubicToPoints.get(i + 2).x, cubicToPoints.get(i + 2).y);
        }
        path.close();
        canvas.drawPath(path, paint);

    }
    /**
     * Builds the anchors only while points is empty, so the geometry comes from the size seen on
     * the first draw and later draws in either mode reuse it. Example with w=1080, h=30 and
     * mWidth=90: left foot (450,30), peak (540,0), right foot (630,30). For an odd width, integer
     * division rounds w/2 down.
     */
    private void initPoint(int w, int h) {
        if (points.isEmpty()) {
            PointF left = new PointF();
            left.set(w / 2 - mWidth, h);
            points.add(left);
            PointF center = new PointF();
            center.set(w / 2, 0);
            points.add(center);
            PointF right = new PointF();
            right.set(w / 2 + mWidth, h);
            points.add(right);
            initControlPoint();
        }
    }

    /**
     * Builds the Bezier control points for the curve through {@code points}.
     */
    private void initControlPoint() {
        // Rebuilt from scratch on each call. For n anchors it yields 3n-2 points: the first and
        // last anchors get one inner control point each, and every middle anchor gets one on each
        // side. For the three anchors here that gives the seven points the draw loops expect.
        cubicToPoints.clear();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                cubicToPoints.add(points.get(i));
                PointF rightPoint = new PointF();
                // The first anchor gets one right-hand control point at its own height, rate of
                // the way toward the next anchor. Example: x = 450 + (540 - 450) * 0.455 = 490.95,
                // y = 30.
                rightPoint.x = points.get(i).x + (points.get(i + 1).x - points.get(i).x) * rate;
                rightPoint.y = points.get(i).y;
                cubicToPoints.add(rightPoint);

            } else if (i == points.size() - 1) {
                PointF left = new PointF();
                // The last anchor gets one left-hand control point at its own height. Example: x =
                // 630 - (630 - 540) * 0.455 = 589.05, y = 30.
                left.x = points.get(i).x - (points.get(i).x - points.get(i - 1).x) * rate;
                left.y = points.get(i).y;
                cubicToPoints.add(left);
                cubicToPoints.add(points.get(i));

            } else {
                // Control points lie on the line parallel to the neighbours' chord
                float k = (points.get(i + 1).y - points.get(i - 1).y) / (points.get(i + 1).x - points.get(i - 1).x);
                // For the peak, both neighbours have y = h, so k = 0 and b equals the peak's y of
                // 0. Both controls therefore lie flat at y = 0, at x = 540 - 40.95 = 499.05 and x
                // = 540 + 40.95 = 580.95, which rounds the top of the bump.
                float b = points.get(i).y - k * points.get(i).x;
                PointF left = new PointF();
                left.x = points.get(i).x - (points.get(i).x - points.get(i - 1).x) * rate;
                left.y = k * left.x + b;
                cubicToPoints.add(left);
                cubicToPoints.add(points.get(i));
                PointF right = new PointF();
                right.x = points.get(i).x + (points.get(i + 1).x - points.get(i).x) * rate;
                right.y = k * right.x + b;
                cubicToPoints.add(right);
            }
        }
    }

    /**
     * Shows the cover rl_pop_tm. Tapping the cover dismisses the bookshelf fragment's popup and
     * hides the cover again (see onClick).
     */
    @SuppressLint("WrongConstant")
    public void showPopTm(){
        rl_pop_tm.setVisibility(View.VISIBLE);
    }
    @SuppressLint("WrongConstant")
    public void hidePopTm(){
        rl_pop_tm.setVisibility(View.GONE);
    }
    /**
     * Resets all tabs to the unselected look.
     */
    private void initDrawable() {
        // The rank tab shows selection through the selected state of iv_booklist rather than by
        // swapping the image resource like the other tabs.
        iv_booklist.setSelected(false);
        iv_tab_self.setImageResource(R.mipmap.bottom_nav_bar_icon_bookshelves_normal);
        iv_tab_choice.setImageResource(R.mipmap.bottom_nav_bar_icon_choice_normal);
        iv_tab_find.setImageResource(R.mipmap.bottom_nav_bar_icon_discover_normal);
        iv_tab_account.setImageResource(R.mipmap.bar_icon_account_normal);
        tv_rank.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        tv_tab_choice.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        tv_tab_find.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        tv_tab_account.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        tv_tab_self.setTextColor(ContextCompat.getColor(this, R.color.black_66));
    }

    /**
     * Besides returning this activity, each call overwrites the static instance with it.
     */
    public MainActivity getInstance() {

        instance = this;
        return instance;
    }

    /**
     * Asks for external storage write access only when it is not yet granted. The result callback
     * is empty, so a denial changes nothing here. Called from loginSuc.
     */
    private void initPermission() {
        if (! PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionX.init(this).permissions(permissions).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                }
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the analytics identifiers before the layout is set; this does nothing until the
        // privacy agreement is accepted.
        initId();
        // instance must be set before initloading and the message dialogs, which use it as their
        // context.
        instance = this;
        setContentView(R.layout.content_main2);
        disPgsLoading();
        MyApp.closeMainAll(MainActivity.class);
        mainPresenter = new MainPresenter(this);
        mFragmentManager = getSupportFragmentManager();

        // Builds the choice dialog while loadingMsg is still null; updateMessage fills in the text
        // if a stored "msg" exists.
        initloading();
        initView2();

        // From here on, ObservableManager calls reach function(); onDestroy removes the
        // registration.
        ObservableManager.newInstance().registerObserver("MainActivity", this);

        // The answer arrives in getBannerImg, which may show the start dialog.
        mainPresenter.getBannerImg();


        // A non-empty "shujia" extra opens the bookshelf; otherwise the market opens. A non-empty
        // "intentActivity" extra then overrides this: "0"–"4" map to tabs 0–4, and any other value
        // maps to the market.
        final String other = getIntent().getStringExtra("shujia");
        if (TextUtils.isEmpty(other)){
            setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKMARKET);
        }else {
            setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
        }

        final String loadDing = getIntent().getStringExtra("intentActivity");
        if (!TextUtils.isEmpty(loadDing)) {
            if (loadDing.equals("0")) {
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
            } else if (loadDing.equals("1")) {
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKMARKET);
            } else if (loadDing.equals("2")) {
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKTYPE);
            } else if (loadDing.equals("3")) {
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_MINE);
            } else if (loadDing.equals("4")) {
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKRANK);
            } else {
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKMARKET);
            }
        }

        // An absent "msg1" extra falls back to the user's stored registration message, which is
        // shown at once. msg1 becomes "", so the later loadingDialogRecMsg1(msg1) call shows
        // nothing a second time. A non-null extra is kept and shown by that later call.
        msg1 = getIntent().getStringExtra("msg1");
        if (msg1 == null) {
            if (TextUtils.isEmpty(msg1)) {
                msg1 = "";
                if (MyApp.user != null) {
                    loadingDialogRecMsg1(MyApp.user.getRegMsg());
                }
            }
        }
        // Same fallback for the login message: with no "loginMsg" extra, the user's stored login
        // message is shown here and the field is left as "".
        loginMsg = getIntent().getStringExtra("loginMsg");
        if (loginMsg == null) {
            if (TextUtils.isEmpty(loginMsg)) {
                loginMsg = "";
                if (MyApp.user != null) {
                    loadingDialogLoginMsg(MyApp.user.getLoginMsg());
                }
            }
        }
        // A non-empty stored "msg" becomes the choice dialog's text and opens the dialog. The
        // preference is read here but not cleared.
        msg = SpUtil.getInstance().getString("msg");
        if (msg != null && !TextUtils.isEmpty(msg)) {
            loadingMsg = msg;
            updateMessage();
            dialogChoiceView.showDialog();
        }

        // For a logged-in user this starts the read-length, login-days and user-info requests. The
        // first two answer through getReadLengthSuccess and getLoginDays.
        if (MyApp.user != null) {
            mainPresenter.getUserReadLength("" + MyApp.user.getUserid());
            mainPresenter.getUserLoginDaysThisWeek(MyApp.user.getUserid() + "");
            getUserInfo();
        }

        // App update check
        lastVersion = SpUtil.getInstance().getString("latest_version", "");
        update_msg = SpUtil.getInstance().getString("update_msg", "");
        String forcibly_update = SpUtil.getInstance().getString("forcibly_update", "");
        // The popup is built even when no update is due, so onStart only has to check
        // showUpdateApp.
        downLoadView = new DownLoadView(this, lastVersion, update_msg, forcibly_update);
        // An update is offered only when the stored latest version is newer than MyApp.version,
        // comparing dot-separated parts numerically. onStart consumes the flag once.
        if (lastVersion != null && !lastVersion.equals("")) {
            if (compareVersion(lastVersion, MyApp.version) > 0) {
                showUpdateApp = true;
            }
        } else {
            showUpdateApp = false;
        }


        // These show the intent's messages when they are non-null and non-empty. The fallbacks
        // above have already set the fields to "" when there was no extra.
        loadingDialogRecMsg1(msg1);
        loadingDialogLoginMsg(loginMsg);

        initPushAlias();
        initGuide();

        // Registered only after the views and fragment manager exist, because several subscribers
        // switch tabs; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // On every creation with a network, this asks the server for a book to open straight away
        // (see toReadNow).
        toReadNow();

        // Splash routing and the recommendation dialog run last, after the initial tab has been
        // chosen.
        initSplashClick();
        initDialogNewBook();
    }

    /**
     * Compares dot-separated versions part by part and pads the shorter one with "0". All-digit
     * parts are compared as BigInteger, so "1.10" beats "1.9" and long parts cannot overflow; if
     * either part has a non-digit, plain string order applies. Examples: ("1.10", "1.9") is
     * positive at the second part; ("2.0", "2") gives 0; ("1.2b", "1.2a") compares "2b" with "2a"
     * and is positive. Only the sign of the result is meaningful.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            if (p.matches("\\d+") && q.matches("\\d+")) {
                c = new BigInteger(p).compareTo(new BigInteger(q));
            } else {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    // New book recommendation dialog
    private void initDialogNewBook() {
        // Asks the server for the "book" alert, and nothing shows unless the response carries
        // alert info. Both buttons dismiss the dialog first and report an activity_alert event
        // with the alert's book id. The add button sends logged-out users to the book's detail
        // page instead of calling addBookshelf.
        HttpManager.getInstance()
                .dialogInfo("book", new DialogObserver<DialogInfoBean>(this) {
                    @Override
                    public void onSuccess(final DialogInfoBean data, String message) {
                        if (data != null && data.getAlert_info() != null) {
                            final DialogNewBookRecommend newBookRecommend = DialogNewBookRecommend.newInstance();
                            newBookRecommend.setCloseLis(new DialogNewBookRecommend.IClickLis() {
                                @Override
                                public void clickRead(DialogInfoBean.AlertInfoBean bean) {
                                    newBookRecommend.dismiss();
                                    goDetilsBookAll(bean.getArticleid());
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("item_type", "rec_read");
                                    map.put("book_id", data.getAlert_info().getArticleid());
                                    ReportPointUtils.umPoint("activity_alert", map);
                                }

                                @Override
                                public void clickAddbookshelf(DialogInfoBean.AlertInfoBean bean) {
                                    newBookRecommend.dismiss();
                                    if (MyApp.user == null){
                                        goDetilsBookAll(bean.getArticleid());
                                    }else {
                                        addBookshelf(bean.getArticleid());
                                    }
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("item_type", "rec_addshelf");
                                    map.put("book_id", data.getAlert_info().getArticleid());
                                    ReportPointUtils.umPoint("activity_alert", map);
                                }
                            });
                            newBookRecommend.setAlertInfoBean(data.getAlert_info());
                            newBookRecommend.show(getSupportFragmentManager(),"");

                        }
                    }

                    @Override
                    public void onFailMessage(int status, String msg) {
                        System.out.println();
                    }
                    @Override
                    public void onBaseComplete() {
                    }
                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * On success the server message is toasted and the shelf is fetched again so the local cache
     * matches. A failure only toasts the message.
     */
    private void addBookshelf(String bookId) {
        HttpManager.getInstance().addBookShelf(bookId, new DialogObserver<Object>(this) {
            @Override
            public void onSuccess(Object o, String message) {
                ToastUtils.showSingleToast(message);
                updateSaveBookShelf();
            }

            @Override
            public void onFailMessage(int status, String msg) {
                ToastUtils.showSingleToast("" + msg);
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Writes the fetched shelf to the cache file on the thread pool, off the main thread. A null
     * or empty list leaves the cached file untouched.
     */
    private void updateSaveBookShelf(){
        HttpManager.getInstance()
                .bookshelfList(new DialogObserver<List<Book>>(MainActivity.this) {
                    @Override
                    public void onSuccess(final List<Book> data, String message) {
                        if (data != null && !data.isEmpty()){
                            ThreadPoolUtils.execute(new Runnable() {
                                @Override
                                public void run() {
                                    CacheManager.getInstance().saveBookShelfDataFile(data);
                                }
                            });
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailMessage(int status, String msg) {
                    }

                    @Override
                    public void onBaseComplete() {
                    }
                });
    }
    // Handles a click on the splash ad
    private void initSplashClick() {
        // Runs only when the launch intent carries a "splash_ad" JumpBean. Its target, bourn and
        // bourme values are passed to IntentActivityUtil as they are.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("splash_ad") != null) {
            LoadingBean.JumpBean jumpBean = (LoadingBean.JumpBean) getIntent().getExtras().getSerializable("splash_ad");
            if(jumpBean != null) {
                IntentActivityUtil.intentActivity(this, jumpBean.getTarget(), jumpBean.getBourn(), jumpBean.getBourme());
            }
        }
    }

    /**
     * Applies the cached switchBean to the gift icon at once, so a tab change shows or hides the
     * icon without waiting. It then refreshes switchBean and reapplies it for whichever tab is
     * current when the answer arrives. Called on every tab change and in onResume.
     */
    private void getMonthSwitch() {
        if (isShowMonthAct(mVisiFragmentIndex)) {
            iv_month_gife.setVisibility(View.VISIBLE);
        } else {
            iv_month_gife.setVisibility(View.GONE);
        }
        HttpManager.getInstance()
                .monthSwitch(new DialogObserver<MonthSwitchBean>(MainActivity.this) {
                    @Override
                    public void onSuccess(MonthSwitchBean data, String message) {
                        switchBean = data;
                        if (isShowMonthAct(mVisiFragmentIndex)) {
                            iv_month_gife.setVisibility(View.VISIBLE);
                        } else {
                            iv_month_gife.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailMessage(int status, String msg) {
                    }

                    @Override
                    public void onBaseComplete() {
                    }
                });
    }


    /**
     * Sets the push alias to the user id. When the API base URL contains "dev", the alias gets a
     * "dev" prefix, so the same id on the two backends maps to different aliases. Logged-out users
     * get no alias. Called from onCreate and after each login.
     */
    private void initPushAlias() {

        if (MyApp.user != null) {
            if (UrlConstant.URL.contains("dev")) {
                JPushInterface.setAlias(this, 0, "dev" + MyApp.user.getUserid());
            } else {
                JPushInterface.setAlias(this, 0, MyApp.user.getUserid() + "");
            }
        }
        JPushInterface.isNotificationEnabled(MyApp.appContext);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    private void initId() {
        // Only after the privacy agreement was accepted
        if(!MyApp.isPrivacy_Agreement()){
            return;
        }
        String did = AppLog.getDid();
        String iid = AppLog.getIid();
        String ssid = AppLog.getSsid();

        LogUtil.i("byteDanceId",did + "---" + iid +"---" + ssid);
        MyApp._ocena_did = did;
        MyApp._ocena_iid = iid;
        MyApp._ocena_ssid = ssid;
    }

    /**
     * Asks the server whether to send the user straight into a book. Code "200" with a non-empty
     * book_id opens the reader at chapter_id, or the book's detail page when chapter_id is empty
     * or missing. Any other code does nothing, and malformed JSON is only logged.
     */
    private void toReadNow() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }

        // A one-element array lets the anonymous callback hand the URL back to this method. The
        // URL is then used as a format string that receives the signature.
        String[] checkurl = {""};
        // The sorted parameter map, a key and the endpoint path go to the MD5 helper, which
        // produces the signature inserted into the URL.
        String sig = MapUtil.getValueKeyStringMd5(MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String s) {
                checkurl[0] = s;
            }
        }, UrlConstant.IMMEDIATELY_READ), "YOUR_SIGN_KEY", "backend/ocena/user-read");
        checkurl[0] = String.format(checkurl[0], sig);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }


            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {

                        JSONObject object = jsonObject.getJSONObject("data");
                        if (object == null) {
                            return;
                        }
                        String articleid = object.get("book_id").toString();
                        // optString returns "" for a missing chapter_id, which selects the detail
                        // page below.
                        String chapterid = object.optString("chapter_id");
                        if (!TextUtils.isEmpty(articleid)) {
                            if (TextUtils.isEmpty(chapterid)) {
                                goDetilsBookAll(articleid);
                            } else {
                                goReadBookAll(articleid, chapterid);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showUpdateApp) {
            if(downLoadView != null) {
                showUpdateApp = false;
                downLoadView.showPo();
            }
        }
    }

    /**
     * The first launch flips the "mainyindao" preference to false; the overlay main2_rl starts
     * hidden in both cases.
     */
    private void initGuide() {
        if (SpUtil.getInstance().getBoolean("mainyindao", true)) {
            SpUtil.getInstance().putBoolean("mainyindao", false);
            main2_rl.setVisibility(View.GONE);
        } else {
            main2_rl.setVisibility(View.GONE);
        }
    }

    private void loadingDialogRecMsg1(final String msg1) {
        // Null (a user restored from the user table has none) or empty shows nothing. Showing the
        // dialog blanks the user's stored registration message and this.msg1, so each message appears only once.
        if (!TextUtils.isEmpty(msg1)) {
            final DialogConfirmView dialogConfirmViewRec = new DialogConfirmView(instance);
            dialogConfirmViewRec.setDialogMsg(msg1);
            dialogConfirmViewRec.setDialogConfirmListener(new DialogConfirmView.DialogConfirmListener() {
                @Override
                public void onBtnClick() {
                    // Confirming the registration message leaves the user on the bookshelf tab.
                    setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
                    dialogConfirmViewRec.disDialog();
                }
            });
            dialogConfirmViewRec.showDialog();
            if (MyApp.user != null) {
                MyApp.user.setRegMsg("");
            }
            this.msg1 = "";

        }
    }

    /**
     * Same one-shot pattern as loadingDialogRecMsg1, for the login message: show the dialog, then
     * blank the user's stored login message and this.loginMsg.
     */
    private void loadingDialogLoginMsg(final String loginMsg) {
        if (!TextUtils.isEmpty(loginMsg)) {
            final DialogConfirmView dialogConfirmView = new DialogConfirmView(instance);
            dialogConfirmView.setDialogMsg(loginMsg);
            dialogConfirmView.setDialogConfirmListener(new DialogConfirmView.DialogConfirmListener() {
                @Override
                public void onBtnClick() {
                    setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
                    dialogConfirmView.disDialog();
                }
            });
            dialogConfirmView.showDialog();
            if (MyApp.user != null) {
                MyApp.user.setLoginMsg("");
            }
            this.loginMsg = "";

        }
    }
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    public void setNavigationByUserType(int id) {
        // The rank tab cannot be selected while it is hidden. In that case the call returns
        // without changing mVisiFragmentIndex or sending a report.
        if(id == MAIN_FRAGMENT_TYPE_BOOKRANK && tab_must_top.getVisibility() == View.GONE){
            return;
        }
        // Set before getMonthSwitch so the gift icon reflects the new tab.
        mVisiFragmentIndex = id;
        getMonthSwitch();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        initDrawable();
        // The other fragments are hidden in the same transaction, so the swap shows up in one
        // commit.
        hideFragments(transaction, mVisiFragmentIndex);
        switch (id) {
            case MAIN_FRAGMENT_TYPE_BOOKSHELF:
                iv_tab_self.setImageResource(R.mipmap.bottom_nav_bar_icon_bookshelves);
                tv_tab_self.setTextColor(Color.parseColor(getString(R.color.main_color)));
                // Each fragment is created and added under its own tag the first time its tab is
                // selected, and is only shown after that.
                if (bookShelfFragment == null) {
                    bookShelfFragment = new BookShelfFragmentNew();
                    transaction.add(R.id.content, bookShelfFragment, "bookShelfFragment");
                } else {
                    // When the bookshelf tab is revisited, the bookshelf reloads its data before
                    // it is shown.
                    bookShelfFragment.initData(false);
                    if (bookShelfFragment.isHidden()) {
                        transaction.show(bookShelfFragment);
                    }
                }
                // Every tab except rank refreshes the task and message dots for a logged-in user.
                if (MyApp.user != null) {
                    mainPresenter.getUserTaskFin("" + MyApp.user.getUserid());
                }
                break;
            case MAIN_FRAGMENT_TYPE_BOOKMARKET:
                iv_tab_choice.setImageResource(R.mipmap.bottom_nav_bar_icon_choice_pressed);
                tv_tab_choice.setTextColor(Color.parseColor(getString(R.color.main_color)));
                if (carfullyChoiceFragment == null) {
                    carfullyChoiceFragment = new CarfullyChoiceNewsFragment();
                    transaction.add(R.id.content, carfullyChoiceFragment, "carfullyChoiceFragment");
                } else if (carfullyChoiceFragment.isHidden()) {
                    transaction.show(carfullyChoiceFragment);
                }
                if (MyApp.user != null) {
                    mainPresenter.getUserTaskFin("" + MyApp.user.getUserid());
                }
                break;
            case MAIN_FRAGMENT_TYPE_BOOKTYPE:
                iv_tab_find.setImageResource(R.mipmap.bottom_nav_bar_icon_discover_pressed);
                tv_tab_find.setTextColor(Color.parseColor(getString(R.color.main_color)));
                if (typeFragment == null) {
                    typeFragment = new MainFindFragment();
                    transaction.add(R.id.content, typeFragment, "findFragment");
                } else if (typeFragment.isHidden()) {
                    transaction.show(typeFragment);
                }
                if (MyApp.user != null) {
                    mainPresenter.getUserTaskFin("" + MyApp.user.getUserid());
                }
                break;

            case MAIN_FRAGMENT_TYPE_MINE:
                iv_tab_account.setImageResource(R.mipmap.bottom_nav_bar_icon_account_pressed);
                tv_tab_account.setTextColor(Color.parseColor(getString(R.color.main_color)));
                if (accountFragment == null) {
                    accountFragment = new AccountFragmentNew();
                    transaction.add(R.id.content, accountFragment, "accountFragment");
                } else {
                    // Refreshes the account page only while the fragment is attached.
                    if (accountFragment.isAdded()) {
                        accountFragment.initView();
                    }
                    if (accountFragment.isHidden()) {
                        transaction.show(accountFragment);
                    }
                }
                if (MyApp.user != null) {
                    mainPresenter.getUserTaskFin("" + MyApp.user.getUserid());
                    getUserInfo();
                }
                break;

            case MAIN_FRAGMENT_TYPE_BOOKRANK:
                iv_booklist.setSelected(true);
                tv_rank.setTextColor(Color.parseColor(getString(R.color.main_color)));
                if (bookRankFragment == null) {
                    bookRankFragment = new MainBookRankFragment();
                    transaction.add(R.id.content, bookRankFragment, "bookRankFragment");
                } else if (bookRankFragment.isHidden()) {
                    transaction.show(bookRankFragment);
                }
                break;

        }

        // commitAllowingStateLoss lets this run from onResume, event handlers and dialog clicks
        // even after state has been saved. The change may then be lost if the activity is
        // recreated from that saved state.
        transaction.commitAllowingStateLoss();

        // Every switch that passes the rank check reports a "tab" event with the index, including
        // a repeat of the current tab.
        HashMap<String, Object> map = new HashMap<>();
        map.put("item_type", "tab_clicked");
        map.put("index", id);
        ReportPointUtils.umPoint("tab", map);
    }



    /**
     * The gift icon can appear only on the bookshelf and account tabs, when the server sets
     * bookshelf or myinfo to "1". The market, find and rank tabs always return false, as does a
     * missing switchBean.
     */
    private boolean isShowMonthAct(int index) {
        boolean isShow = false;
        if (switchBean != null && switchBean.getSwitchX() != null) {
            MonthSwitchBean.SwitchBean tempS = switchBean.getSwitchX();
            switch (index) {
                case MAIN_FRAGMENT_TYPE_BOOKSHELF:
                    if ("1".equals(tempS.getBookshelf())) {
                        isShow = true;
                    }
                    break;
                case MAIN_FRAGMENT_TYPE_BOOKMARKET:
                    break;
                case MAIN_FRAGMENT_TYPE_BOOKTYPE:
                    break;

                case MAIN_FRAGMENT_TYPE_MINE:
                    if ("1".equals(tempS.getMyinfo())) {
                        isShow = true;
                    }
                    break;

            }
        }
        return isShow;
    }


    /**
     * Hides the task and message dots; runs when the logout event arrives.
     */
    public void getUserTaskInfu() {
        if (mainTaskIv != null) {
            mainTaskIv.setVisibility(View.INVISIBLE);
        }
        if (mainMessageIv != null) {
            mainMessageIv.setVisibility(View.INVISIBLE);
        }
    }

    // Hides every visible fragment except the one for the given tab
    private void hideFragments(FragmentTransaction transaction, int id) {
        // Every fragment not yet hidden (also one whose add is still pending) is hidden, and the selected tab is never
        // hidden here.
        if (bookShelfFragment != null && !bookShelfFragment.isHidden()) {
            if ((id != MAIN_FRAGMENT_TYPE_BOOKSHELF)) {
                transaction.hide(bookShelfFragment);
            }
        }
        if (carfullyChoiceFragment != null && !carfullyChoiceFragment.isHidden()) {
            if ((id != MAIN_FRAGMENT_TYPE_BOOKMARKET)) {
                transaction.hide(carfullyChoiceFragment);
            }
        }
        if (typeFragment != null && !typeFragment.isHidden()) {
            if ((id != MAIN_FRAGMENT_TYPE_BOOKTYPE)) {
                transaction.hide(typeFragment);
            }

        }

        if (accountFragment != null && !accountFragment.isHidden()) {
            if (id != MAIN_FRAGMENT_TYPE_MINE) {
                transaction.hide(accountFragment);
            }
        }

        if (bookRankFragment != null && !bookRankFragment.isHidden()) {
            if (id != MAIN_FRAGMENT_TYPE_BOOKRANK) {
                transaction.hide(bookRankFragment);
            }
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_self_layout:
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
                break;
            case R.id.tab_normal_choice_layout:
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKMARKET);
                break;
            case R.id.tab_discover_layout:
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKTYPE);
                break;

            // The account tab also advances the account guide state (see initAccountGuide).
            case R.id.tab_usercenter_layout:
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_MINE);
                initAccountGuide();
                break;
            case R.id.tab_must_top:
                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKRANK);
                break;
            // Logged-out users go to login instead of the gift page. The click is reported only
            // from the bookshelf and account tabs, the two tabs where isShowMonthAct can show the
            // icon.
            case R.id.iv_month_gife:
                if (MyApp.user != null) {
                    startActivity(new Intent(this, MonthGifeActivity.class));
                } else {
                    goLoginAll();
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "gift");
                if(mVisiFragmentIndex == MAIN_FRAGMENT_TYPE_BOOKSHELF){
                    ReportPointUtils.umPoint("bookshelf", map);
                }else if(mVisiFragmentIndex == MAIN_FRAGMENT_TYPE_MINE){
                    ReportPointUtils.umPoint("my", map);
                }
                break;
            // Closing the guide marks it as seen so initGuide does not treat the next launch as
            // the first.
            case R.id.guide_main_close1:
                SpUtil.getInstance().putBoolean("mainyindao", false);
                SpUtil.getInstance().getBoolean("isaccountchongzhi", false);
                main2_rl.setVisibility(View.GONE);

                break;

            case R.id.rl_pop_tm:
                // The cover is hidden only when a bookshelf fragment exists whose popup can be
                // dismissed.
                if(bookShelfFragment!=null){
                    bookShelfFragment.dismissPop();
                    rl_pop_tm.setVisibility(View.GONE);
                }
                break;
                
            case R.id.main2_rl:
                accountFuCengCount++;

                // The icon swap on the first tap happens only while "isaccountchongzhi" is unset
                // or true.
                if (accountFuCengCount == 1) {
                    if (SpUtil.getInstance().getBoolean("isaccountchongzhi", true)) {
                        ivBookShelfIcon.setVisibility(View.GONE);
                        iv_accountIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    main2_rl.setVisibility(View.GONE);
                    SpUtil.getInstance().putBoolean("mainyindao", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first visit to the account tab clears "isaccountchongzhi"; later visits hide the guide
     * overlay.
     */
    private void initAccountGuide() {
        if (SpUtil.getInstance().getBoolean("isaccountchongzhi", true)) {
            SpUtil.getInstance().putBoolean("isaccountchongzhi", false);
        } else {
            main2_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masks uiMode down to its night bits (UI_MODE_NIGHT_YES, NO or UNDEFINED) and rebuilds
        // the pages for that mode.
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        nightModelResetPage(currentNightMode);
    }

    /**
     * Recreates the tab fragments after a day/night switch.
     */
    private void nightModelResetPage(int currentNightMode) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // UNDEFINED skips the rebuild but still resets the tab bar below. YES or NO removes all
        // five fragments in one transaction and nulls their fields, so the following
        // setNavigationByUserType creates a fresh fragment for the current tab. The other tabs are
        // recreated when they are next selected.
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO || currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            if (bookRankFragment != null) {
                transaction.remove(bookRankFragment);
            }
            bookRankFragment = null;

            if (bookShelfFragment != null) {
                transaction.remove(bookShelfFragment);
            }
            bookShelfFragment = null;


            if (carfullyChoiceFragment != null) {
                transaction.remove(carfullyChoiceFragment);
            }
            carfullyChoiceFragment = null;

            if (typeFragment != null) {
                transaction.remove(typeFragment);
            }
            typeFragment = null;

            if (accountFragment != null) {
                transaction.remove(accountFragment);
            }
            accountFragment = null;

            // The removals are committed before navigating, so the new fragment is added in a
            // later transaction of its own.
            transaction.commitAllowingStateLoss();
            setNavigationByUserType(mVisiFragmentIndex);
        }
        iv_booklist.setImageResource(R.drawable.selector_main_bookrank);
        group_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.white_fd));
        // Only YES gets the night separator; NO and UNDEFINED get the day one.
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            lineBgNight();
        } else {
            lineBg();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nightModelChange(EvenBeanChangeNightModel changeNightModel) {
        this.changeNightModel = changeNightModel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPage(EvenBeanMainPageShow test) {
        int showPage = test.getShowPage();
        if (showPage < MAIN_FRAGMENT_TYPE_BOOKSHELF || showPage > MAIN_FRAGMENT_TYPE_BOOKRANK) {
            return;
        }
        setNavigationByUserType(showPage);
        mFragmentManager.executePendingTransactions();
        int childPage = test.getChildPage();
        if (childPage == 0) {
            return;
        }
        switch (showPage) {
            case MAIN_FRAGMENT_TYPE_BOOKSHELF:
                break;
            case MAIN_FRAGMENT_TYPE_BOOKMARKET:
                // A fragment created by the call above is added by executePendingTransactions.
                if (carfullyChoiceFragment != null && carfullyChoiceFragment.isAdded()) {
                    carfullyChoiceFragment.showChildPage(childPage);
                }
                break;
            case MAIN_FRAGMENT_TYPE_BOOKTYPE:
                if (typeFragment != null && typeFragment.isAdded()) {
                    typeFragment.showChildPage(childPage);
                }
                break;
            case MAIN_FRAGMENT_TYPE_MINE:
                break;
            case MAIN_FRAGMENT_TYPE_BOOKRANK:
                if (bookRankFragment != null && bookRankFragment.isAdded()) {
                    bookRankFragment.showChildPage(childPage);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationSignIn(EvenBeanNotificationSignIn in) {
        setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
        if (bookShelfFragment != null) {
            bookShelfFragment.toSignIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newUser2BookDetail(EvenBeanBookCityNewUser cityNewUser) {
        this.cityNewUser = cityNewUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuc(EventBeanLoginUserSuc suc){
        initPushAlias();

        initPermission();

    }

    @Override
    protected void onNightModeChanged(int mode) {
        super.onNightModeChanged(mode);
    }

    @Override
    protected void onDestroy() {
        if (MyApp.user != null) {
            UserTable userTable = new UserTable(this);
            userTable.insertUser(MyApp.user);
        }
        EventBus.getDefault().unregister(this);
        ObservableManager.newInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * The read-length value is not used; the account page is simply refreshed if it is attached.
     */
    public void setReadLength(String data4) {
        if (accountFragment != null && accountFragment.isAdded()) {
            accountFragment.initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Any exception from the LinkedME call is caught and ignored, so resuming carries on.
            if(LinkedME.getInstance() != null) {
                LinkedME.getInstance().setImmediate(true);
            }
        }catch (Exception e){
        }

        if (MyApp.user != null) {
            getMyInfo("" + MyApp.user.getUserid());
        }
        // A pending night-mode event rebuilds the pages for the stored mode and is then cleared,
        // so it runs once.
        if (changeNightModel != null) {
            if (changeNightModel.isNightModel()) {
                nightModelResetPage(Configuration.UI_MODE_NIGHT_YES);
            } else {
                nightModelResetPage(Configuration.UI_MODE_NIGHT_NO);

            }
            changeNightModel = null;
        }

        // A pending new-user event removes the market fragment and nulls its field. If the market
        // is the current tab, the navigation call adds a new one; otherwise the market is rebuilt
        // when it is next selected.
        if (cityNewUser != null) {
            cityNewUser = null;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (carfullyChoiceFragment != null) {
                transaction.remove(carfullyChoiceFragment).commitAllowingStateLoss();
            }
            carfullyChoiceFragment = null;
            setNavigationByUserType(mVisiFragmentIndex);
        }
        getUserInfo();

        // Refreshes the gift icon for the current tab.
        getMonthSwitch();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getUserInfo();
        if (MyApp.user != null){
            // Shows any registration or login message stored on the user since the screen was last
            // visible; each one is blanked after it is shown.
            loadingDialogRecMsg1(MyApp.user.getRegMsg());
            loadingDialogLoginMsg(MyApp.user.getLoginMsg());
        }
        if (accountFragment != null && accountFragment.isAdded()) {
            accountFragment.initView();
        }
        // A "bookid" extra on the intent sends the user to the bookshelf each time the activity
        // restarts with that intent.
        if (getIntent().getStringExtra("bookid") != null) {
            setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
        }
        if (MyApp.user != null) {

            if (mainPresenter != null) {
                mainPresenter.getUserTaskFin("" + MyApp.user.getUserid());
            }

        }
    }

    /**
     * Lets fragments ask for a refresh of the task and message dots for a logged-in user.
     */
    public void getUserTaskFinFragment() {
        if (MyApp.user != null) {
            if (mainPresenter != null) {
                mainPresenter.getUserTaskFin("" + MyApp.user.getUserid());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never finishes this activity directly; it opens
        // CancelAppActivity instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mCancelDilog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void mCancelDilog() {
        startActivity(new Intent(this, CancelAppActivity.class));
    }


    @Override
    public void getFailure(String msg) {
    }
    @Override
    public void getLoginDays(String days) {
        loginDay = days;
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void updateUserInfoSucess() {
        if (accountFragment != null && accountFragment.isAdded()) {
            accountFragment.initView();
        }
        if (bookShelfFragment != null) {
            bookShelfFragment.initSignInfo();
        }
    }

    @Override
    public void getReadLengthSuccess(ReadLengthBean data) {
        setReadLength(data.getReadlength());
    }

    @Override
    public void getReadLengthFailure(String msg) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getUserTaskFin(String mTaskFinFlag, String mMsgFinFlag) {
        if (mTaskFinFlag.equals("0")) {
            if (mainTaskIv != null) {
                mainTaskIv.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mainTaskIv != null) {
            }
        }
        // A message flag of "0" hides the message dot, and any other value shows it.
        if (mMsgFinFlag.equals("0")) {
            if (mainMessageIv != null) {
                mainMessageIv.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mainMessageIv != null) {
                mainMessageIv.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void getBannerImg(BannerNewsBean data) {
        // The start dialog is created once and reused for later banner answers.
        if (dialogStartMaxView == null) {
            dialogStartMaxView = new DialogStartMaxView(this, "MainActivity");
        }
        // setImageView shows the dialog once its image has loaded; with no image it loads nothing.
        if (dialogStartMaxView.setImageView(data.getData().getImage())) {
            // The jump target is set only when setImageView accepted the image.
            dialogStartMaxView.setSkipPosition(data.getData().getPosition(), data.getData().getArticleid(), data.getData().getLink());
        }
    }
    /**
     * Requests the current user's info.
     */
    public void getUserInfo() {
        // With no user, no request is sent.
        if (MyApp.user != null) {
            mainPresenter.getMyInfo(MyApp.user.getUserid());
        }
    }

    @Override
    public Void function(Object[] params) {
        // Dispatches on the first argument. "ss" shows the choice dialog, building it first if
        // needed. "my" and "find" open the account and find tabs, a Boolean opens the bookshelf,
        // and an Integer opens the market. Any other String, including "ss" and "netok", leaves
        // the tab unchanged.
        if (params[0].equals("ss")) {
            if (dialogChoiceView != null) {
                dialogChoiceView.showDialog();
            } else {
                // initloading builds the dialog with the current loadingMsg before it is shown.
                initloading();
                dialogChoiceView.showDialog();
            }
        }
        if (params[0].equals("my")) {
            setNavigationByUserType(MAIN_FRAGMENT_TYPE_MINE);
        } else if (params[0].equals("find")) {
            setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKTYPE);
        } else if (params[0] instanceof String) {
            if (params[0].equals("netok")) {

            }
        } else if (params[0] instanceof Boolean) {
            setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
        } else if (params[0] instanceof Integer) {
            setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKMARKET);
        }
        return null;
    }

    private void initloading() {
        // Replaces dialogChoiceView with a new dialog on each call. The save button opens the
        // bookshelf, and both buttons dismiss the dialog.
        dialogChoiceView = new DialogChoiceView(instance);
        dialogChoiceView.setDialogMsg(loadingMsg);
        dialogChoiceView.setDialogSave(getResources().getString(R.string.to_look_book));
        dialogChoiceView.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener() {

            @Override
            public void shuangSaveListener() {

                setNavigationByUserType(MAIN_FRAGMENT_TYPE_BOOKSHELF);
                dialogChoiceView.disDialog();
            }

            @Override
            public void shuangCloseListener() {
                dialogChoiceView.disDialog();
            }
        });
    }

    private void updateMessage() {
        // Changes the text of a dialog that has already been built; it does nothing before
        // initloading has run.
        if (dialogChoiceView != null) {
            dialogChoiceView.setDialogMsg(loadingMsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbLoginOut event) {
        getUserTaskInfu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(EventBeanUpdateUserInfo userInfo) {
        // When another screen reports a user-info change, this asks the presenter to update the
        // user info.
        if (mainPresenter != null) {
            mainPresenter.updateUserInfo();
        }
    }
}
