package com.dordara.mofish.ui.read;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.DownloadResponseBody;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.dialogView.DialogReadTheme;
import com.dordara.mofish.ui.read.adapter.ReadThemeAdapter;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.ui.read.support.ReadTheme;
import com.dordara.mofish.util.DownloadUtils;
import com.dordara.mofish.util.ReadThemeUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.TTAdManagerHolder;
import com.dordara.mofish.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reader screen. It wires the page widget, the settings panel (font size, brightness, volume
 * paging, themes, progress) and the reading ads fetched from the server.
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {

    public ReadPresenter readPresenter;
    private String bookId;
    private boolean isFromSD = false;

    public SeekBar seekbarFontSize;
    public TextView tv_text_size;
    private int currentFountProcessSp = 0;

    public SeekBar seekbarLightness;

    private CheckBox cbVolume, cbAutoBrightness;

    public PageWidget mPageWidget;

    public ImageView download_book;
    private RecyclerView rvTheme;

    private ReadThemeAdapter themesAdapter;
    private List<ReadTheme> themesList;
    private DialogReadTheme dialogReadTheme;
    public SeekBar seekbar_chapter;
    public TextView tv_protect_eyes;
    public TextView mTvBookReadMode;
    public TextView mTvBookReadDownload;

    public LinearLayout mTvBookReadCommunity;
    public ImageView mTvBookReadChangeSource;
    public TextView mTvBookReadReading;

    private int curThemeId = ReaderThemeManager.THEME_DEFAULT;
    private TTRewardVideoAd mRewardVideoAd;

    /**
     * Chapter at which a forced reward video applies. Only a positive server value from the ad
     * controller replaces this default of 3.
     */
    private int force_ad_video_chapter_number = 3;//默认第三章强制看

    public ReaderAdControllerBean mAdController;

    public TextView tv_add_book_shelf;

    public View adPageView;

    public View adPageBigView;

    public View adBottomView;

    /**
     * Both counts stay 0 unless the ad controller supplies them, and they are reset every time the
     * controller is applied.
     */
    public int ad_page_show_look_video_number = 0;
    public int ad_page_show_big_ad_number = 0;

    /**
     * Theme ids that are on local storage. An id is added only after its zip unpacks successfully,
     * so a failed unpack leaves the theme to be downloaded again on the next click.
     */
    private List<Integer> mLocalAppThemeIds = new ArrayList<>();


    /**
     * One listener class serves both check boxes and tells them apart by view id. Only the volume
     * choice is saved here; auto brightness just starts or stops the adjustment.
     */
    class ChechBoxChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checkStatus) {
            if (compoundButton.getId() == cbVolume.getId()) {
                SettingManager.getInstance().saveVolumeFlipEnable(checkStatus);
            } else if (compoundButton.getId() == cbAutoBrightness.getId()) {
                if (checkStatus) {
                    startAutoLightness();
                } else {
                    stopAutoLightness();
                }
            }
        }
    }

    /**
     * 设置皮肤选择弹窗
     */
    private void initThemeDialog() {
        dialogReadTheme = DialogReadTheme.newInstance();
        dialogReadTheme.setDialogConfirmListener(new DialogReadTheme.DialogThemeListener() {
            @Override
            public void clickTheme(ThemeListItemBean itemBean, ProgressBar pb_download_theme, int index) {
                boolean isNeedDismissDialog=false;
                // A theme that is not local is downloaded first and applied only after it unpacks.
                // A local theme that is already in use is left alone, and only the report is sent.
                if (isAlreadyDownload(itemBean.getTheme_id())){
                    if (!isNowUse(itemBean.getTheme_id())){//不是当前正在使用的主题
                        // Night mode must be switched off before the new theme id is saved,
                        // otherwise the day switch would apply with the old theme. The dialog
                        // closes only when the mode actually changed.
                        if (ReaderThemeManager.getInstance().isNight()) {
                            //关闭夜间模式
                            ReaderThemeManager.getInstance().setDay();
                            // Theme ids arrive as strings and are parsed as integers, so a
                            // non-numeric id throws here.
                            changedMode(false,Integer.parseInt(itemBean.getTheme_id()));
                            setAppDayNightModel(false);
                            isNeedDismissDialog=true;
                        }
                        ReaderThemeManager.getInstance().saveThemeId(Integer.parseInt(itemBean.getTheme_id()));
                        eventBusChangeTheme(itemBean);
                        if (isNeedDismissDialog) dialogReadTheme.dismiss();
                    }
                }else {
                    downloadTheme(itemBean,pb_download_theme);
                }

                // Capacity 5 matches the five keys put below.
                HashMap<String, Object> map = new HashMap<>(5);
                map.put("item_type", "list");
                map.put("child_page", "theme_alert");
                map.put("book_id", bookId);
                map.put("index",index);
                map.put("business_value", itemBean.getTheme_id());
                ReportPointUtils.umPoint("reader", map);
            }

            @Override
            public void defTheme() {
                // The selection is cleared for every item, then only the default theme is marked,
                // so at most one item is shown as selected.
                if (!isNowUse(ReaderThemeManager.THEME_DEFAULT+"")){
                    //1、修改数据
                    ReaderThemeManager.getInstance().resetReaderThemeData(themesList);
                    for (int i = 0; i < themesList.size(); i++) {
                        if (themesList.get(i).theme_id == ReaderThemeManager.THEME_DEFAULT) {
                            themesList.get(i).isSelect = true;
                        }
                    }
                    themesAdapter.notifyDataSetChanged();
                    //2、判断日夜间模式
                    if (ReaderThemeManager.getInstance().isNight()) {
                        //关闭夜间模式
                        ReaderThemeManager.getInstance().setDay();
                        changedMode(false,ReaderThemeManager.THEME_DEFAULT);
                        setAppDayNightModel(false);
                    }
                    //3、切换主题
                    ReaderThemeManager.getInstance().changeTheme(ReadActivity.this, mPageWidget, ReaderThemeManager.THEME_DEFAULT);
                    changeAdViewBg();
                }

                HashMap<String, Object> map = new HashMap<>(5);
                map.put("item_type", "menu_theme_default");
                map.put("child_page", "theme_alert");
                map.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", map);
            }

            @Override
            public void clickDismiss() {

            }
        });
    }

    //下载皮肤
    private void downloadTheme(ThemeListItemBean itemBean, ProgressBar pb_download_theme) {
        DownloadUtils downloadUtils = new DownloadUtils();
        downloadUtils.downLoadReadThemeProgress(itemBean.getTheme_down_url(), itemBean.getTheme_id(), new DownloadResponseBody.ProgressListener() {


            @Override
            public void onStartDownload() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPgsLoading();
                        if (pb_download_theme!=null){
                            pb_download_theme.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.downloading));
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                Log.i("download","onProgress: "+progress);
                // Download callbacks can arrive after the screen is gone. These checks stop UI
                // work on a destroyed activity.
                if (ReadActivity.this.isDestroyed()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pb_download_theme!=null){
                            // Negative progress values are clamped to 0 before they reach the bar.
                            pb_download_theme.setProgress(Math.max(progress,0));
                        }
                    }
                });
            }

            @Override
            public void onFinishdownload() {
                if (ReadActivity.this.isDestroyed()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       disPgsLoading();
                       pb_download_theme.setVisibility(View.GONE);
                       // The bar is hidden before unpacking, so a failed unpack shows only the
                       // toast.
                       unZipDownloadTheme(itemBean);
                    }
                });
            }

            @Override
            public void onFail(String errorinfo) {
                if (ReadActivity.this.isDestroyed()){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disPgsLoading();
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.download_fauil));
                        pb_download_theme.setVisibility(View.GONE);
                    }
                });
            }


        });
    }

    //是否已经下载过皮肤
    private boolean isAlreadyDownload(String theme_id) {
        boolean contains = mLocalAppThemeIds.contains(Integer.parseInt(theme_id));
        return contains;
    }

    //是否是当前使用的皮肤
    private boolean isNowUse(String theme_id) {
        boolean isNowUse=ReaderThemeManager.getInstance().getReadTheme()==Integer.parseInt(theme_id);
        return isNowUse;
    }

    private void unZipDownloadTheme(ThemeListItemBean itemBean) {
       boolean result=ReadThemeUtils.unZipTheme(itemBean.getTheme_id(),true);
       if (result){
           mLocalAppThemeIds.add(Integer.parseInt(itemBean.getTheme_id()));
           useDownloadTheme(itemBean);
       }else {
           ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.download_fauil));
       }
    }

    /**
     * This repeats the night-mode handling of a click on a theme that is already local, so a
     * freshly downloaded theme is applied straight away.
     */
    private void useDownloadTheme(ThemeListItemBean itemBean) {
        boolean isNeedDismissDialog=false;
        if (ReaderThemeManager.getInstance().isNight()) {
            //关闭夜间模式
            ReaderThemeManager.getInstance().setDay();
            changedMode(false,Integer.parseInt(itemBean.getTheme_id()));
            setAppDayNightModel(false);
            isNeedDismissDialog=true;
        }
        ReaderThemeManager.getInstance().saveThemeId(Integer.parseInt(itemBean.getTheme_id()));
        eventBusChangeTheme(itemBean);
        if (isNeedDismissDialog)  dialogReadTheme.dismiss();
    }



    @Override
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void configViews() {
        // initAASet must run before initTheme, because it loads curThemeId, which initTheme
        // applies.
        hideStatusBar();
        initAASet();
        initPagerWidget();
        initReadTask();
        boolean isNight = SpUtil.getInstance().getBoolean("isNight", false);
        mTvBookReadMode.setText(getString(isNight ? R.string.book_read_mode_day_manual_setting : R.string.book_read_mode_night_manual_setting));
        Drawable drawable = ContextCompat.getDrawable(mContext,isNight ? R.mipmap.ic_menu_mode_day_manual : R.mipmap.ic_menu_mode_night_normal_read);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null,drawable,null,null);

        // Books opened from storage have no book id, so no chapter list is fetched and no shelf or
        // theme setup runs.
        if (isFromSD) {
            download_book.setVisibility(View.GONE);
            mTvBookReadReading.setVisibility(View.GONE);
            disCustomLoading();
            //sd卡详情界面获取到的书籍，无bookid，无推荐数据，故需要隐藏推荐，查看目录按钮
            gone(mTvBookReadCommunity, mTvBookReadChangeSource, mTvBookReadDownload);
        } else {
            showCustomLoading(null);
            // Chapters are requested from position "0"; the loading indicator shown just before
            // covers the request.
            readPresenter.getChapterList(bookId, "0");
            isInBookshelf();
            initTheme();
            // 设置翻页样式
            int readTurnWay = SpUtil.getInstance().getInt("read_turn_way", 2);
            mPageWidget.setPageMode(readTurnWay);
        }
    }



    /**
     * Failures are ignored and a null body does nothing, so reading goes on without ad settings.
     */
    private void getAdController(final boolean needLoadPage) {
        HttpManager.getInstance().readerAdController(new DialogObserver<ReaderAdControllerBean>(this) {
            @Override
            public void onSuccess(ReaderAdControllerBean data, String TAG) {
                if (data != null) {
                    initAdController(data, needLoadPage);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onFailMessage(int failCode, String failMsg) {

            }
        });
    }

    private void initAdController(ReaderAdControllerBean data, boolean needLoadPage) {
        //读取广告控制器
        mAdController = data;
        initLookVideocCloseAd();

        loadBottomAd();

        loadAdPage(data);

        if ("1".equals(data.getAd_read_chapter_force())) {

            if (mAdController.getNumber()!=null&&!TextUtils.isEmpty(mAdController.getNumber().getAd_read_chapter_force())){
                // The forced-video chapter count must be numeric, or parsing throws. A value of 0
                // or less keeps the default.
                int fourceNum=Integer.parseInt(mAdController.getNumber().getAd_read_chapter_force());
                if (fourceNum>0){
                    force_ad_video_chapter_number=fourceNum;
                }
            }


            loadAdForceVideo();
        }
        // When requested, the page moves on only after the ad settings are in place.
        if (needLoadPage) {
            mPageWidget.pagefactory.nextPage(false);
        }
    }

    private void initLookVideocCloseAd() {

        ad_page_show_look_video_number=0;
        ad_page_show_big_ad_number=0;
        if (mAdController!=null){
            if (mAdController.getNumber()!=null){
                //看视频关闭广告
                if ("1".equals(mAdController.getAd_reward_chapter_one())&&!TextUtils.isEmpty(mAdController.getNumber().getAd_reward_chapter_one())){
                    ad_page_show_look_video_number=Integer.parseInt(mAdController.getNumber().getAd_reward_chapter_one());
                }

                //插屏广告
                if (!TextUtils.isEmpty(mAdController.getNumber().getAd_read_chapter_middle_big())){
                    ad_page_show_big_ad_number=Integer.parseInt(mAdController.getNumber().getAd_read_chapter_middle_big());
                }
            }
        }
    }

    private void loadAdForceVideo() {
        String uid = "";
        if (MyApp.user != null) {
            // A guest loads the video with an empty user id.
            uid = MyApp.user.getUserid() + "";
        }

        TTAdManagerHolder.getInstance().loadAdVideo(this, "YOUR_REWARD_VIDEO_CODE_ID", 1, uid, new TTAdManagerHolder.IVideoAdListener() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void getVideoAd(TTRewardVideoAd ad) {
                // The loaded ad is only kept here, and it is shown elsewhere.
                mRewardVideoAd = ad;
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoClose() {

            }

            @Override
            public void onVideoSkipped() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {

            }
        });
    }

    private void initTheme() {
        //护眼模式
        boolean isEyes = SpUtil.getInstance().getBoolean("read_theme_eye", false);
        Drawable closeEyesDrawable = getResources().getDrawable(R.mipmap.register_password_look_icon, null);
        Drawable openEyesDrawable = getResources().getDrawable(R.mipmap.register_look_password, null);
        Drawable drawable = isEyes ? openEyesDrawable : closeEyesDrawable;

        tv_protect_eyes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        ReaderThemeManager.getInstance().changeTheme(this, mPageWidget, curThemeId);

    }

    /**
     * Returns true and hides the add-to-shelf button when there is no recommendation data, when
     * the book is already marked as shelved, when the cached shelf list holds this book id, or
     * when the book came from storage. A guest with an unshelved book gets false, and the button
     * is left as it is.
     */
    private boolean isInBookshelf() {
        if (recommendBooks != null && !recommendBooks.isInShelf) {
            if (MyApp.user == null) return false;
            List<Book> booklist = SpUtil.getInstance().getObject("OneShouchang", null);
            boolean isInShelf = false;
            if (booklist != null) {
                for (int i = 0; i < booklist.size(); i++) {
                    // Shelf entries hold numeric article ids, so they are compared to bookId as
                    // strings.
                    if (String.valueOf(booklist.get(i).getArticleid()).equals(bookId)) {
                        isInShelf = true;
                        break;
                    }
                }
            }
            if (!isFromSD && !isInShelf) {
                return false;
            } else {
                tv_add_book_shelf.setVisibility(View.GONE);
                return true;
            }
        } else {
            tv_add_book_shelf.setVisibility(View.GONE);
            return true;
        }
    }

    private void initPermission() {
        String permissions[] = {Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE};

        // Only permissions not yet granted are requested, and no dialog appears when all are
        // granted.
        ArrayList<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        String[] strings = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty())//未授予的权限为空，表示都授予了
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(strings), 123);
    }

    //轮廓样式设置
    private void initAASet() {
        curThemeId = ReaderThemeManager.getInstance().getReadTheme();

        // The font slider is capped at 10 steps. The label shows the stored pixel size converted
        // to sp.
        seekbarFontSize.setMax(10);
        int progress = SettingManager.getInstance().getReadFontSizePx();
        seekbarFontSize.setProgress(progress);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarChangeListener());
        currentFountProcessSp = SizeUtils.px2sp(progress);
        tv_text_size.setText(currentFountProcessSp + "");

        // 255 matches the system brightness range.
        seekbarLightness.setMax(255);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        int progressLightness = SettingManager.getInstance().getReadBrightness(bookId);
        seekbarLightness.setProgress(progressLightness);
        // Screen brightness is applied only when this book has its own stored brightness.
        // Otherwise the screen keeps its current level.
        if (MyApp.mReaderScreenBrightness.containsKey(bookId)) {
            ScreenUtils.setScreenBrightness(progressLightness, this);
        }

        cbVolume.setChecked(SettingManager.getInstance().isVolumeFlipEnable());
        cbVolume.setOnCheckedChangeListener(new ChechBoxChangeListener());
        cbAutoBrightness.setChecked(SettingManager.getInstance().isAutoBrightness());
        cbAutoBrightness.setOnCheckedChangeListener(new ChechBoxChangeListener());

        themesList = ReaderThemeManager.getInstance().getReaderThemeData(curThemeId);
        themesAdapter = new ReadThemeAdapter(themesList);
        rvTheme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTheme.setAdapter(themesAdapter);
        themesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // All items are cleared before the clicked one is marked, so only one theme is
                // selected at a time.
                ReaderThemeManager.getInstance().resetReaderThemeData(themesList);
                themesList.get(i).isSelect = true;
                themesAdapter.notifyDataSetChanged();
                if (ReaderThemeManager.getInstance().isNight()) {
                    //关闭夜间模式
                    ReaderThemeManager.getInstance().setDay();
                    // Day mode is restored before the theme changes, as in the theme dialog.
                    changedMode(false,themesList.get(i).theme_id);
                    setAppDayNightModel(false);
                }
                ReaderThemeManager.getInstance().changeTheme(ReadActivity.this, mPageWidget, themesList.get(i).theme_id);
                changeAdViewBg();
                HashMap<String, Object> map = new HashMap<>(5);
                map.put("item_type", "setting_theme");
                map.put("child_page", "setting_alert");
                map.put("book_id", bookId);
                map.put("business_value", themesList.get(i).theme_id);
                ReportPointUtils.umPoint("reader", map);
            }
        });

        //阅读进度设置
        seekbar_chapter.setOnSeekBarChangeListener(new SeekBarChangeListener());


    }

    private void changeAdViewBg() {
        // Colours are looked up only when at least one ad view exists, and each view is recoloured
        // only if present.
        if (adPageView!=null||adPageBigView!=null||adBottomView!=null){
            int adBottomBgColor = ReaderThemeManager.getInstance().getAdBottomBgColor(ReadActivity.this);
            int adPageBgColor = ReaderThemeManager.getInstance().getAdPageBgColor(ReadActivity.this);
            int textColor = ReaderThemeManager.getInstance().getAdTextColor(ReadActivity.this);
            int adBigPerLeft = ReaderThemeManager.getInstance().getBigAdContentBgColor(ReadActivity.this);

            if (adPageView!=null){
                adPageView.setBackgroundTintList(ColorStateList.valueOf(adPageBgColor));
                // SRC_OVER paints the theme colour over each ad's own background.
                adPageView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);

                TextView app_title = adPageView.findViewById(R.id.app_title);
                if (app_title!=null){
                    app_title.setTextColor(textColor);
                }
                TextView ad_desc = adPageView.findViewById(R.id.ad_desc);
                if (ad_desc!=null){
                    ad_desc.setTextColor(textColor);
                }
            }


            if (adPageBigView!=null){
                adPageBigView.setBackgroundTintList(ColorStateList.valueOf(adPageBgColor));
                adPageBigView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);

                TextView app_title = adPageBigView.findViewById(R.id.app_title);
                TextView ad_desc = adPageBigView.findViewById(R.id.ad_desc);
                if (app_title!=null){
                    app_title.setTextColor(textColor);
                }

                if (ad_desc!=null){
                    ad_desc.setTextColor(textColor);
                    // In the large ad, the description area gets its own content colour on top of
                    // the page colour.
                    ad_desc.setBackgroundTintList(ColorStateList.valueOf(adBigPerLeft));
                }
            }

            if (adBottomView!=null){
                adBottomView.setBackgroundTintList(ColorStateList.valueOf(adBottomBgColor));
                adBottomView.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
            }



            // The page ad is rebuilt after recolouring, and only when some ad view exists.
            initAdPageBitmap();
        }
    }

}
