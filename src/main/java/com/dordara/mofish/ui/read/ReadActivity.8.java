package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.EvenBeanAddBookmarks;
import com.dordara.mofish.models.bean.EvenBeanChangeNightModel;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.ThemeListItemBean;
import com.dordara.mofish.models.db.FreeVipChpaterTable;
import com.dordara.mofish.models.db.NoSubReadeTable;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.read.adapter.BookMarkAdapter;
import com.dordara.mofish.ui.read.adapter.ReadThemeAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.readView.ReadTimeCountUtil;
import com.dordara.mofish.ui.read.support.BookMark;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.ui.read.support.NetStateChangeReceiver;
import com.dordara.mofish.ui.read.support.ReadTheme;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.AnYETimeUtil;
import com.dordara.mofish.util.CountDownTimerUtils;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.GooglePlayUtils;
import com.dordara.mofish.util.MsAdManager;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ScheduleUtilOneMin;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.TTAdManagerHolder;
import com.dordara.mofish.util.ThreadManager;
import com.dordara.mofish.util.ToastUtils;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reading screen. It acts as the read presenter's view, the click handler for its controls and an
 * observer of network state.
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity
		implements
		BookReadContract.View,
		View.OnClickListener,
		Function<Void, Object>,
		NetStateChangeObserver{
	private DialogUtils dialogInitRead;
	private DrawerLayout drawer_layout;
	public PageWidget mPageWidget;
	public ImageView ivBack;
	/**
	 * 切换夜间模式
	 */
	public TextView mTvBookReadMode;
	private IndicatorSeekBar seekBar;
	public SeekBar seekbarFontSize;
	private TextView yusuTitle;
	public  ListView dialog_lv_tag;
	private TextView yuYinTime;
	private List<ReadTheme> themesList;
	private ReadThemeAdapter themesAdapter;
	private DialogUtils addSheflfDialog;
	public NoSubReaderBean bookBeanRecharge;
	private GooglePlayUtils mGooglePay;
	private GMNativeAd mGMNativeAd;
	private GMNativeAd mBigGMNativeAd;
	private TTRewardVideoAd mRewardVideoAd;
	private CountDownTimerUtils mShowDialogTimerUtils;

	private LinearLayout shengyinLl;
	private LinearLayout yuyinLl;
	private LinearLayout llYuyin;
	public LinearLayout yusuLl;
	private TextView yusu;
	private TextView shengyin;
	private TextView shengyin_tv1;
	private TextView shengyin_tv2;
	private TextView shengyin_tv3;
	private TextView shengyin_tv4;
	private TextView dingshi;
	private TextView jieshu;
	private TextView jieshuyuyin_btn;

	private IndicatorSeekBar yusuSeekBar;
	private List<CataLogBean> mChapterList = new ArrayList<>();
	private List<CataLogBean> mOrderList = new ArrayList<> ();;

	public LinearLayout mLlBookReadBottom;
	public LinearLayout rlReadAaSet;
	public LinearLayout rlReadMark;
	public LinearLayout ll_add_book_tag;
	public LinearLayout ll_book_tag_empty;

	private List<BookMark> mMarkList;

	public BookMarkAdapter bookMarkAdapter;

	public int currentChapter = 0;
	private ScheduledExecutorService mGetReadTaskService;
	private ScheduleUtilOneMin scheduleUtilOneMin;

	private int curThemeId = ReaderThemeManager.THEME_DEFAULT;

	private BatteryReceiver batteryReceiver = new BatteryReceiver();
	public ReadPresenter readPresenter;
	public String isSubAuto = "1";
	public String isFree = "0";
	private String bookId;
	private NoSubReadeTable noSubReadeTable;
	private FreeVipChpaterTable freeVipChpaterTable;

	private boolean isFromSD=false;
	private ReadTimeCountUtil time;
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void onClickChangeMode() {
		gone(rlReadAaSet, rlReadMark);
		// The stored flag is negated, so isNightMode is the mode being switched to, not the
		// current one.
		boolean isNightMode = !SpUtil.getInstance().getBoolean("isNight", false);
		if (isNightMode) {
			ReaderThemeManager.getInstance().resetReaderThemeData(themesList);
			themesAdapter.notifyDataSetChanged();
		} else {
			ReaderThemeManager.getInstance().resetReaderThemeData(themesList);
			themesList.get(0).isSelect = true;
			themesAdapter.notifyDataSetChanged();
		}
		if (isNightMode) {
			ReaderThemeManager.getInstance().setReadThemeNightBefor(ReaderThemeManager.getInstance().getReadTheme());
		}
		// Stored before changedMode runs, because changedMode picks setNight or setDaytime from
		// this saved flag rather than from its argument.
		SpUtil.getInstance().putBoolean("isNight", isNightMode);
		int theme_id = -1;
		changedMode(isNightMode, theme_id);
		theme_id = isNightMode ? theme_id : ReaderThemeManager.getInstance().getReadThemeNightBefor();
		ReaderThemeManager.getInstance().changeTheme(this, mPageWidget, theme_id);
		initThemeList(theme_id);
		changeAdViewBg();
		setAppDayNightModel(isNightMode);
	}

	private void setAppDayNightModel(boolean isNightMode){
		//设置app的夜间模式
		setAppNightMode(this,isNightMode? AppCompatDelegate.MODE_NIGHT_YES:AppCompatDelegate.MODE_NIGHT_NO);
		//通知夜间模式改变
		EvenBeanChangeNightModel bean = new EvenBeanChangeNightModel();
		bean.setNightModel(isNightMode);
		// Other listeners are told of the mode change. The add-to-shelf dialog is then rebuilt
		// under the new mode.
		EventBus.getDefault().post(bean);
		initAddBookshelfDialog();
	}
	private void initThemeList(int readThemeId) {
		for (ReadTheme mReadTheme : themesList) {
			if (mReadTheme.theme_id == readThemeId) {
				mReadTheme.isSelect = true;
			} else {
				mReadTheme.isSelect = false;
			}
		}
		themesAdapter.notifyDataSetChanged();
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void changedMode(boolean isNight, int theme_id) {
		// Non-positive ids fall back to the default theme, so the -1 passed when toggling night
		// mode yields THEME_DEFAULT.
		curThemeId = theme_id > 0 ? theme_id : ReaderThemeManager.THEME_DEFAULT;
		mPageWidget.setTheme(ReaderThemeManager.getInstance().getReadTheme());
		mPageWidget.setTextColor(ContextCompat.getColor(mContext, isNight ? R.color.chapter_content_night : R.color.chapter_content_day));
		mTvBookReadMode.setText(getString(isNight?R.string.book_read_mode_day_manual_setting:R.string.book_read_mode_night_manual_setting));
		Drawable drawable = ContextCompat.getDrawable(mContext,isNight ? R.mipmap.ic_menu_mode_day_manual : R.mipmap.ic_menu_mode_night_normal_read);
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		mTvBookReadMode.setCompoundDrawables(null,drawable,null,null);

		// This branch reads the persisted "isNight" value, not the isNight parameter, so callers
		// must write the flag first.
		if (SpUtil.getInstance().getBoolean("isNight")) {
			setNight();

		} else {
			setDaytime();

		}
		dayNightModelLightness(isNight);
	}

	private NoSubReaderBean juedeIsShowPurch(){
		// Cache key is "nosub" + bookId + chapter number, so book "12" at chapter 3 reads
		// "nosub123". onDestroy removes entries built the same way. Returns null when nothing is
		// cached.
		NoSubReaderBean nosub = (NoSubReaderBean) ACache.get(mContext).getAsObject("nosub" + bookId +currentChapter);
		if(nosub!=null){
			return nosub;
		}
		return null;
	}

	public void readPageBut2(int startData,String chapterID){
		// The ad is opened only when a price bean is cached. The analytics point is sent either
		// way.
		if(bookBeanRecharge!=null) openVipFreeAd();
		HashMap<String, Object> mapWardReward = new HashMap<>();
		mapWardReward.put("item_type","page_up_vipmember");
		mapWardReward.put("book_id",bookId);
		ReportPointUtils.umPoint("reader",mapWardReward);
	}

	public void readPageBut3(int startData){

		if(bookBeanRecharge!=null) openVipFreeAd();
	}


	public void purchCurrentChapter(int chapId, String mAssest) {
		if (MyApp.user != null  && bookBeanRecharge != null && !TextUtils.isEmpty(bookBeanRecharge.getTotalPrice())) {
			double total_price = Double.parseDouble(bookBeanRecharge.getTotalPrice());
			double total_balance = !TextUtils.isEmpty(bookBeanRecharge.getBalance()) ? Double.parseDouble(bookBeanRecharge.getBalance()) : 0;
			double remain = !TextUtils.isEmpty(bookBeanRecharge.getRemain2()) ? Double.parseDouble(bookBeanRecharge.getRemain2()) : 0;
			// The purchase goes ahead when either the balance or remain2 covers the price; only
			// when both fall short is the price list fetched. For example, price 30, balance 20
			// and remain 40 buys directly. Empty balance or remain counts as 0. A non-numeric
			// string makes parseDouble throw NumberFormatException.
			if (total_price>total_balance&&total_price>remain){
				readPresenter.getBuyChapterPriceList(bookId, "" + chapId);
			}else {
				showCustomLoading(null);
				readPresenter.purchCurrentArticle("" + MyApp.user.getUserid(), bookId, "" + chapId, bookBeanRecharge.getTotalPrice(), isSubAuto);
			}
		} else {
			goLogin("finish");
		}
	}

	/**
	 * 展开和隐藏设置栏
	 */
	public void setting () {
		// Both panels react only while the bottom bar is shown, and opening one closes the other.
		if (isVisible(mLlBookReadBottom)) {
			if (isVisible(rlReadAaSet)) {
				gone(rlReadAaSet);
			} else {
				visible(rlReadAaSet);
				gone(rlReadMark);
			}
		}
	}

	/**
	 * 展开和隐藏书签
	 */
	public void onClickMark() {
		if (isVisible(mLlBookReadBottom)) {
			if (isVisible(rlReadMark)) {
				gone(rlReadMark);
			} else {
				gone(rlReadAaSet);
				updateMark();
				visible(rlReadMark);
			}
		}
	}
	/**
	 * 字体缩小
	 */
	public void fontsizeMinus() {
		// Moves the size by one seek bar step. Bounds are left to calcFontSizePx.
		calcFontSizePx(seekbarFontSize.getProgress() - 1);
	}
	/**
	 * 字体增大
	 */
	public void fontsizePlus() {
		calcFontSizePx(seekbarFontSize.getProgress() + 1);
	}
	/**
	 * 清除所有书签
	 */
	public void clearBookMark () {
		SettingManager.getInstance().clearBookMarks(bookId);
		updateMark();
	}
	/**
	 * 添加书签
	 */
	public void addBookMark () {
		int[] position = mPageWidget.getReadPos();
		BookMark mark = new BookMark();
		mark.chapter = position[0];
		mark.startPos = position[1];
		mark.endPos = position[2];
		mark.time =AnYETimeUtil.getTimeString(System.currentTimeMillis());
		// getReadPos returns chapter, start and end. Only chapters 1 to size-1 get a title, so
		// chapter 0 stays untitled.
		if (mark.chapter >= 1 &&mark.chapter< mChapterList.size()) {
			mark.title = mChapterList.get(mark.chapter).getSubhead();
		}
		mark.desc = mPageWidget.getHeadLine();
		// A false result shows the already-added toast and leaves the bar and list unchanged.
		if (SettingManager.getInstance().addBookMark(bookId, mark)) {
			ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.add_book_tag_suc));
			hideReadBar();
			updateMark();
			mPageWidget.restRefresh();
		} else {
			ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.already_add1));
		}
	}
	/**
	 * 删除在读栏书签
	 */
	public void deleteCurrentMark () {
		int[] position = mPageWidget.getReadPos();
		BookMark mark = new BookMark();
		mark.chapter = position[0];
		mark.startPos = position[1];
		mark.endPos = position[2];
		// The mark is matched by the current chapter, start and end. Nothing is shown when no mark
		// is deleted.
		if (SettingManager.getInstance().deleteBookMarks(bookId, mark)) {
			ToastUtils.showSingleToast( MyApp.appContext.getString(R.string.delete_book_tag_suc));
			updateMark();
			mPageWidget.restRefresh();
		}
	}



	//更新书签
	private void updateMark() {
		// The adapter and its item listener are created only once. Later calls just refresh the
		// data.
		if(bookMarkAdapter==null){
			bookMarkAdapter = new BookMarkAdapter(new ArrayList<BookMark>(), mContext);
			dialog_lv_tag.setAdapter(bookMarkAdapter);
			dialog_lv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					BookMark bookMark = bookMarkAdapter.getData(position);
					if(bookMark!=null){
						mPageWidget.setPosition(new int[]{bookMark.chapter, bookMark.startPos, bookMark.endPos});
						drawer_layout.closeDrawer(Gravity.START);
						mPageWidget.restRefresh();
						hideReadBar();
					}else{
						ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.book_tag_invalid));
					}
				}
			});
		}
		// The chapter count is updated only when the ordered list is non-empty, otherwise the
		// previous count stays.
		if (!mOrderList.isEmpty())bookMarkAdapter.setChapterCount(mOrderList.size());
		bookMarkAdapter.clear();
		mMarkList = SettingManager.getInstance().getBookMarks(bookId);

		// Null or empty marks show the empty view instead of the list.
		if (mMarkList==null||mMarkList.size()<=0) {
			dialog_lv_tag.setVisibility(View.GONE);
			ll_book_tag_empty.setVisibility(View.VISIBLE);
		} else {
			dialog_lv_tag.setVisibility(View.VISIBLE);
			ll_book_tag_empty.setVisibility(View.GONE);
			bookMarkAdapter.addAll(mMarkList);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addBookmarks(EvenBeanAddBookmarks evenBean){
		// Reuses the click handler so an event-driven add follows the same path as the button.
		onClick(ll_add_book_tag);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public synchronized void eventBusChangeTheme(ThemeListItemBean mThemeListItemBean) {
		// parseInt throws on a non-numeric theme id.
		int theme_id = Integer.parseInt(mThemeListItemBean.getTheme_id());

		// Night mode is left first so the chosen day theme takes effect. The app-wide mode switch
		// is broadcast as well.
		if (ReaderThemeManager.getInstance().isNight()) {
			ReaderThemeManager.getInstance().setDay();
			changedMode(false, theme_id);
			setAppDayNightModel(false);
		}
		ReaderThemeManager.getInstance().changeTheme(this, mPageWidget, theme_id);
		// The manager's resulting theme is stored, not the requested id.
		curThemeId = ReaderThemeManager.getInstance().getReadTheme();
		updateThemeList(curThemeId);
		changeAdViewBg();
	}
	private void updateThemeList(int theme_id) {
		boolean isHaveTheme = false;
		for (ReadTheme themeListBean : themesList) {
			if (themeListBean.theme_id == theme_id) {
				themeListBean.isSelect = true;
				isHaveTheme = true;
			} else {
				themeListBean.isSelect = false;
			}
		}
		// An id missing from the list gets a placeholder entry at the front, so the applied theme
		// always shows as selected.
		if (!isHaveTheme) {
			ReadTheme mReadTheme = new ReadTheme();
			mReadTheme.isSelect = true;
			mReadTheme.theme_id = theme_id;
			themesList.add(0, mReadTheme);
		}
		themesAdapter.notifyDataSetChanged();
	}


	@Override
	protected void onDestroy() {

		ivBack.getDrawable().clearColorFilter();
		reportPointReadPage();
		if(mPageWidget!=null)mPageWidget.onClose();
		if(dialogInitRead!=null){
			if(dialogInitRead.isShowing()){
				dialogInitRead.dismissDialog();
			}
			dialogInitRead = null;
		}

		ReaderThemeManager.getInstance().closeBitmap();
		if (time != null) {
			time.cancel();
			time = null;
		}
		if(time != null)time.cancel();
		NetStateChangeReceiver.unregisterObserver(ReadActivity.this);
		ObservableManager.newInstance().removeObserver("ReadActivity");
		System.gc();

		if(mPageWidget!=null)mPageWidget.stopThread();

		// Drops every pending message and callback so none runs against the destroyed screen.
		handler.removeCallbacksAndMessages(null);

		//清理缓存
		if (!isFromSD) {
			// Runs on a pool thread after the screen is gone, using bookId, mContext and the
			// tables captured here. Cached chapter files read without a subscription are deleted.
			// Free VIP chapters are deleted only when recommendBooks.isFree is "1".
			ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
				@Override
				public void run() {
					if (noSubReadeTable != null) {
						List<String> id_List = noSubReadeTable.searchAllNoSubChapter(bookId);
						try {
							for (String chapter_id : id_List) {
								File chapter = FileUtils.getChapterFile(bookId, Integer.parseInt(chapter_id));
								ACache.get(mContext).remove("nosub" + bookId+chapter_id);
								FileUtils.deleteFile(chapter);
							}
							noSubReadeTable.deleteCurrentBookNoSub(bookId);
							if(recommendBooks.isFree.equals("1")){
								if(freeVipChpaterTable!=null){
									List<String> freeVIpChapId = freeVipChpaterTable.searchAllVipFree(bookId);
									for(String chapter_id : freeVIpChapId){
										File chapter = FileUtils.getChapterFile(bookId, Integer.parseInt(chapter_id));
										FileUtils.deleteFile(chapter);
									}
									freeVipChpaterTable.deleteFreeVipBookChapter(bookId);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}

		super.onDestroy();
		scheduleUtilOneMin.stopScheduleTime();
		if (mGetReadTaskService != null && !mGetReadTaskService.isShutdown()) {
			mGetReadTaskService.shutdownNow();
			mGetReadTaskService = null;
		}
		// The last open chapter is saved per book under "lastChapter" + bookId.
		SpUtil.getInstance().putString("lastChapter" + bookId, currentChapter + "");

		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// the failure is only logged.
		try{
			unregisterReceiver(batteryReceiver);
		} catch (Exception e){
			e.printStackTrace();
		}
		if (addSheflfDialog.isShowing()) {
			addSheflfDialog.dismissDialog();
		}

		EventBus.getDefault().unregister(this);
		getContentResolver().unregisterContentObserver(screenBrightnessObserver);
		TTAdManagerHolder.getInstance().destoryAd();
		if(mRewardVideoAd!=null){
			mRewardVideoAd = null;
		}
		if (mShowDialogTimerUtils != null) {
			mShowDialogTimerUtils.cancel();
			mShowDialogTimerUtils = null;
		}
		MsAdManager.getInstance().destroy();
		if (mGooglePay != null) {
			mGooglePay.destory();
			mGooglePay = null;
		}
		AdManager.getInstance().destroy();
		mGMNativeAd = null;
		mBigGMNativeAd = null;
	}
	@SuppressLint("ResourceType")
	private void initYuyin() {

		llYuyin = findViewById(R.id.ll_speech);
		yusuLl = findViewById(R.id.yusuLl);
		yusuTitle = findViewById(R.id.yusu_time);
		yusuSeekBar = findViewById(R.id.yusu_indicator_SeekBar);
		seekBar = findViewById(R.id.indicator_SeekBar);
		shengyinLl = findViewById(R.id.shengyinLl);
		yuyinLl = findViewById(R.id.yuyinLl);
		yuYinTime = findViewById(R.id.yuyin_time);
		dingshi = findViewById(R.id.dingshi);
		yusu = findViewById(R.id.yusu);
		shengyin = findViewById(R.id.shengyin);
		shengyin_tv1 = findViewById(R.id.shengyin_tv1);
		shengyin_tv2 = findViewById(R.id.shengyin_tv2);
		shengyin_tv3 = findViewById(R.id.shengyin_tv3);
		shengyin_tv4 = findViewById(R.id.shengyin_tv4);
		jieshu = findViewById(R.id.jieshuyuyin);
		jieshuyuyin_btn = findViewById(R.id.jieshuyuyin_btn);
		shengyin.setOnClickListener(this);
		jieshuyuyin_btn.setOnClickListener(this);
		shengyin_tv1.setOnClickListener(this);
		jieshu.setOnClickListener(this);
		dingshi.setOnClickListener(this);
		shengyin_tv2.setOnClickListener(this);
		yusu.setOnClickListener(this);
		shengyin_tv3.setOnClickListener(this);
		shengyin_tv4.setOnClickListener(this);
		initShengDaoSp();
	}

}
