package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.activity.BatchDownLoadActivity;
import com.dordara.mofish.ui.read.adapter.CataLogAdapter;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.OnReadStateChangeListener;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.ui.read.support.NetworkType;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements View.OnClickListener, NetStateChangeObserver, BookReadContract.View, Function<Void, Object> {

    public ImageView sanjiao;
    public LinearLayout mLlBookReadTop;
    public LinearLayout mLlBookReadBottom;
    public TextView mTvDownloadProgress;
    public FrameLayout framelayout_listen;
    public LinearLayout rlReadMark;
    public LinearLayout rlReadAaSet;
    public RelativeLayout rl_pop_addmark;
    public RelativeLayout rl_ad_bottom;

    public SeekBar seekbar_chapter, seekbarLightness, seekbarFontSize;

    public TextView tv_chapter_progress, tv_read_model, tv_tips_vip, tv_bottom,
            monthlyMsg, no_go_month, go_month;

    private String bookId;
    public PageWidget mPageWidget;
    public TextView tv_add_book_shelf;
    public ReadPresenter readPresenter;
    private List<CataLogBean> mChapterList = new ArrayList<>();
    public CataLogAdapter cataLogAdapter;
    public int currentChapter = 0;
    public int lengthType;
    private CheckBox cbVolume;
    private CheckBox cbAutoBrightness;
    private boolean startRead = true;
    public String isMonthUser;
    public String isSubAuto = "1";
    public String isFree = "0";
    private boolean isFromSD = false;
    public ReaderAdControllerBean mAdController;
    public int ad_page_show_look_video_number = 0;
    private DialogUtils dialogmoney;
    public String vipStatus = "0";
    private int MSG_WHAT_TIPS_VIP = 12;
    public boolean isShowTipOnce = false;
    private DialogUtils addMonthlyDialog;

    // 广告展示页数(动态插屏)
    public int ad_page_show_count_look_video = 0;

    public int bookType;

    /**
     * Batch download needs a signed-in user; otherwise the login flow is started with "finish" and
     * nothing else happens.
     */
    private void goBatchDownLoad() {

        if (MyApp.user == null) {
            goLogin("finish");
            return;
        }

        // Only a status other than "0", "2" or "3" opens the download screen; each of those three
        // shows its own toast instead.
        if (recommendBooks.bookStatus.equals("0")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.cannot_download_book));
        } else if (recommendBooks.bookStatus.equals("2")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.temporary_take_down));
        } else if (recommendBooks.bookStatus.equals("3")) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.forever_take_down));
        } else {

            Intent intent = new Intent();
            // Every extra is put as a String, even the int fields, so the receiving screen has to
            // read them with getStringExtra.
            intent.putExtra("bookid", "" + bookId);
            intent.putExtra("fromflag", "read");
            intent.putExtra("lengthtype", "" + lengthType);
            intent.putExtra("booktype", "" + bookType);
            intent.setClass(this.mContext, BatchDownLoadActivity.class);
            startActivity(intent);

        }
    }

    //隐藏阅读界面的菜单
    @SuppressLint("WrongConstant")
    private synchronized void hideReadBar() {

        // Nothing to do when the download progress, top bar, mark panel and add-mark popup are all
        // already gone.
        if (mTvDownloadProgress.getVisibility() == View.GONE && mLlBookReadTop.getVisibility() == View.GONE
                && rlReadMark.getVisibility() == View.GONE && rl_pop_addmark.getVisibility() == View.GONE)
            return;
        gone(mTvDownloadProgress, mLlBookReadBottom, mLlBookReadTop, rlReadMark, rl_pop_addmark, sanjiao);
        hideStatusBar();
        tv_add_book_shelf.setSelected(false);
        framelayout_listen.setSelected(false);

    }

    //显示阅读界面的菜单
    private synchronized void showReadBar() {
        visible(mLlBookReadBottom, mLlBookReadTop);
        showStatusBar();
        tv_add_book_shelf.setSelected(true);
        framelayout_listen.setSelected(true);

    }

    @Override
    public void getUpdReadLengthSuc() {
    }

    private void dayNightModelLightness(boolean day) {

    }

    //切换阅读界面的菜单可见性
    private void toggleReadBar() {
        if (isVisible(mLlBookReadTop)) {
            hideReadBar();
        } else {
            showReadBar();
            // Only opening the menu is reported, not closing it.
            HashMap<String, Object> mapTrack = new HashMap<>();
            mapTrack.put("item_type", "show_menu");
            mapTrack.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", mapTrack);
        }
    }


    // 按键KeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first closes the font/brightness panel, then the menu, and only then falls
            // through to the default back handling.
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
                return true;
            } else if (isVisible(mLlBookReadBottom)) {
                hideReadBar();
                return true;
            }


        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleReadBar();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !mPageWidget.isSpeech) {
            // With volume flipping on and speech off, the key down is consumed so the system
            // volume does not change; the page turn itself happens in onKeyUp.
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && !mPageWidget.isSpeech) {
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 按键KeyUp，用来处理音量
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mPageWidget == null) {
            return super.onKeyUp(keyCode, event);
        }
        // 音量键翻页
        if (!mPageWidget.isSpeech) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mPageWidget.nextPage();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mPageWidget.prePage();
                return true;
            }

            return super.onKeyUp(keyCode, event);
        }

        // During speech the key up is reported as unhandled without calling super.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置
        if (requestCode == 10 && resultCode == -1) {
            int lineSpace = data.getIntExtra("setting_setlinespace", 0);
            SpUtil.getInstance().putInt("read_line_space", lineSpace);
            mPageWidget.setLineSpace(lineSpace);
            isStopAutoLockSreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    // 电池与时间广播接收器
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Battery and time broadcasts that arrive before the page view exists are dropped.
            if (mPageWidget == null) {
                return;
            }

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                //系统当前电量
                int level = intent.getIntExtra("level", 0);
                mPageWidget.setBattery(level);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                mPageWidget.updateTime();
            }
        }
    }

    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }


    class ChechBoxChangeListener implements CheckBox.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == cbVolume.getId()) {
                SettingManager.getInstance().saveVolumeFlipEnable(isChecked);
            } else if (buttonView.getId() == cbAutoBrightness.getId()) {
                if (isChecked) {
                    startAutoLightness();
                } else {
                    stopAutoLightness();
                }
            }
        }
    }

    public void brightnessPlus() {
    }

    class ReadListener implements OnReadStateChangeListener {

        @Override
        public void onChapterChanged(int chapter) {

            // The VIP tip is shown at most once per activity and only for a VIP chapter while
            // vipStatus is "0"; the flag is set even when no message gets queued.
            if (!mChapterList.isEmpty() && chapter < mChapterList.size() && "1".equals(mChapterList.get(chapter).getIs_vip()) && "0".equals(vipStatus) && !isShowTipOnce) {
                isShowTipOnce = true;// 确保一次
                // The tip also shows when no business info is loaded; a pending tip message is
                // never queued twice.
                if (!handler.hasMessages(MSG_WHAT_TIPS_VIP) && (MyApp.getBusiness() == null || (MyApp.getBusiness() != null && MyApp.getBusiness().getVip() == 1))) {
                    tv_tips_vip.setSelected(true);
                    handler.sendEmptyMessageDelayed(MSG_WHAT_TIPS_VIP, 3500);
                }
            }
            seekbar_chapter.setProgress(currentChapter);

            if (MyApp.user != null) {

                String is_redpacket = SettingManager.getInstance().getIs_redpacket(MyApp.user.getUserid(), bookId, String.valueOf(chapter));
                // A chapter flagged "1" for this user, book and chapter replaces any open money
                // dialog with a new one.
                if (is_redpacket != null && !TextUtils.isEmpty(is_redpacket)) {
                    if (is_redpacket.equals("1")) {
                        if (dialogmoney != null) {
                            dialogmoney.dismissDialog();
                        }
                        showMoneyDialog();
                    }
                }

            }

            CataLogBean mCollBook = mChapterList.get(chapter);

            // The monthly offer is shown once per book; the persisted flag keyed by
            // "isMonthUserDialog" plus bookId keeps it from showing again in later sessions.
            if (isSubAuto.equals("1") && mCollBook.getIs_vip().equals("1") && (isMonthUser.equals("1"))
                    && (!SpUtil.getInstance().getBoolean("isMonthUserDialog" + bookId))
                    && (!isFree.equals("2"))) { //vip章节
                go_month.setText(getString(R.string.cancle));
                no_go_month.setText("去购买");
                monthlyMsg.setText("本书为包月专区内书籍,可选择包月购买,本书的包月截止时间为本月末,选择购买时请注意时间");
                SpUtil.getInstance().putBoolean("isMonthUserDialog" + bookId, true);
                addMonthlyDialog.showDialog();
                no_go_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goRechageMonthPay();
                        addMonthlyDialog.dismissDialog();


                    }
                });
                go_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMonthlyDialog.dismissDialog();
                    }
                });
            }


            if (mCollBook.getIs_paid().equals("1") || mCollBook.getIs_vip().equals("0")) {
                if (chapter > 1) {
                    // From chapter 2 onward the author notes of the neighbouring chapters are
                    // requested too, e.g. chapter 5 requests 4, 5 and 6.
                    for (int i = chapter - 1; i <= chapter + 1 && i <= mChapterList.size(); i++) {
                        if (mCollBook.getIs_paid().equals("1") || mCollBook.getIs_vip().equals("0")) {
                            readPresenter.getAuthorSay(bookId, "" + i);
                        }
                    }
                } else {
                    readPresenter.getAuthorSay(bookId, "" + chapter);
                }
            }

            // The saved count must be a numeric string; parseInt throws NumberFormatException
            // otherwise.
            int recentReadTxtPos = Integer.parseInt(SettingManager.getInstance().getCurrentChapterUnitlCount(bookId, "" + chapter));

            mPageWidget.setPreChapterFontNum(recentReadTxtPos);


            // 更新最近阅读
            currentChapter = chapter;
            // Books opened from local storage are not reported as recent reads.
            if (MyApp.user != null && !isFromSD) {
                readPresenter.addRecentRead(bookId, "" + MyApp.user.getUserid(), "" + chapter, recommendBooks.isInShelf);
            }

            currentChapter = chapter;
            // The catalogue highlight is posted to the UI thread because this callback may come
            // from elsewhere.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cataLogAdapter.setCurrentChapter(currentChapter);
                }
            });
            // After 50 ms, a chapter already in the cache gets the bottom ad hidden and the saved
            // turn mode restored (default 2).
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CacheManager.getInstance().isExitChapter(bookId, chapter)) {
                        tv_read_model.setVisibility(View.GONE);
                        showAdBottom(false);
                        if (rl_ad_bottom.getVisibility() == View.VISIBLE) {
                            rl_ad_bottom.setVisibility(View.GONE);
                            tv_bottom.setVisibility(View.GONE);
                            if (mPageWidget.isPrepared) {
                                mPageWidget.showReadBottomAd(false);
                                mPageWidget.restRefresh();
                            }
                            int turnWay = SpUtil.getInstance().getInt("read_turn_way", 2);
                            mPageWidget.setPageMode(turnWay);
                        }
                    }
                }
            }, 50);
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            // Failing past the end clamps currentChapter to the last index and moves on to
            // recommendations; with an empty list that index is -1.
            if (chapter >= mChapterList.size()) {
                currentChapter = mChapterList.size() - 1;
                goRecommend();
                return;
            }

            currentChapter = chapter;

            // Offline with no cached file only shows a toast; otherwise the page key is dropped so
            // the chapter is loaded again.
            if (CacheManager.getInstance().getChapterContentFile(bookId, currentChapter) == null && NetUtils.checkNet() == NetType.TYPE_NONE) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            } else {
                mPageWidget.removeKey(currentChapter);
                startRead = true;
                readPresenter.getAuthorSay(bookId, "" + currentChapter);
                readCurrentChapterItemClick();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onCenterClick() {
            // The settings panel is closed before the menu is toggled, so both never stay open
            // together.
            if (rlReadAaSet.getVisibility() == View.VISIBLE) {
                gone(rlReadAaSet);
            }
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            gone(rlReadAaSet);
            hideReadBar();
        }

        @Override
        public void onPageChanged(int chapter, int page, int pageSize, Vector<String> lines) {

        }
    }


    //字号、亮度和章节进度的seek监听事件
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Font size and brightness react only to user changes; the chapter bar is recoloured
            // on any change, including setProgress.
            if (seekBar.getId() == seekbarFontSize.getId() && b) {
                calcFontSizePx(i);
            } else if (seekBar.getId() == seekbarLightness.getId() && b) {
                ScreenUtils.setScreenBrightness(i, ReadActivity.this);
                SettingManager.getInstance().saveReadBrightness(i, bookId);
                HashMap<String, Object> mapTrack = new HashMap<>();
                mapTrack.put("item_type", "setting_brightness");
                mapTrack.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", mapTrack);
            } else if (seekBar.getId() == seekbar_chapter.getId()) {
                int theme = ReaderThemeManager.getInstance().getReadTheme();
                changeNextPreTextColor(i, theme);

                if (b && !mChapterList.isEmpty() && i < mChapterList.size()) {
                    tv_chapter_progress.setVisibility(View.VISIBLE);
                    // Percentage over the last index, e.g. i = 50 with 201 chapters gives 50 / 200
                    // * 100 = "25.0%"; String.format uses the default locale, so the separator may
                    // be a comma.
                    double d = i * 1.00d / (mChapterList.size() - 1) * 100;
                    String p = String.format("%.1f", d) + "%";
                    // Progress 0 shows the entry at index 1, and currentChapter takes that entry's
                    // display order, not the bar position.
                    String chapter = mChapterList.get(i == 0 ? 1 : i).getSubhead();
                    currentChapter = Integer.parseInt(mChapterList.get(i == 0 ? 1 : i).getDisplayorder());
                    tv_chapter_progress.setText(p + "\n" + chapter);

                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == seekbar_chapter.getId()) {
                tv_chapter_progress.setVisibility(View.GONE);
                // Only network books check connectivity; offline, an uncached chapter stops the
                // jump with a toast.
                if (!isFromSD) {
                    //随时切换网络中判断是否有网络
                    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                        //判断该章节是否被缓存 缓存获取 未缓存给相应提示
                        if (!CacheManager.getInstance().isExitChapter(bookId, currentChapter)) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                            return;
                        }
                    }
                }
                startRead = true;
                readCurrentChapterItemClick();
                HashMap<String, Object> mapTrack = new HashMap<>();
                mapTrack.put("item_type", "menu_progressbar");
                mapTrack.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", mapTrack);
            }
        }
    }

    /**
     * 是否展示动态插屏
     */
    public boolean showLookVideoCloseAd() {
        // True only when the page counter equals the configured number exactly, the number is
        // positive and reward text is present.
        if (ad_page_show_look_video_number > 0 && ad_page_show_count_look_video == ad_page_show_look_video_number && mAdController != null && mAdController.getAd_text() != null
                && !TextUtils.isEmpty(mAdController.getAd_text().getAd_reward_chapter_one())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否展示大广告
     */
    public boolean showBigAd() {
        // A big ad belongs on the current page only if its number is above 0 and listed in
        // mBigPagePosList.
        return mPageWidget != null && mPageWidget.pagefactory != null && !mPageWidget.pagefactory.mBigPagePosList.isEmpty()
                && mPageWidget.pagefactory.mCurPageNum > 0 && mPageWidget.pagefactory.mBigPagePosList.contains(mPageWidget.pagefactory.mCurPageNum);
    }

    private void removePayChapterCache(int i) {
    }

    /**
     * 获取当前Activity名字
     */
    @Override
    public String curClassName() {
        return "阅读器";
    }

    @Override
    public void onNetConnected(NetworkType type) {

    }

    @Override
    public void onNetDisconnected() {

    }

    public void restartSyn() {
    }
}
