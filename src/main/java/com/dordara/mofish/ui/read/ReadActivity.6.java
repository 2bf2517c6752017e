package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.FirstPayUserBean;
import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.ReaderAdControllerBean;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.activity.ChapterCommentActivity;
import com.dordara.mofish.ui.dialogView.DialogCommentListView;
import com.dordara.mofish.ui.dialogView.DialogDaShangView;
import com.dordara.mofish.ui.dialogView.DialogReadMoreSetting;
import com.dordara.mofish.ui.dialogView.DialogRecommendPiaoView;
import com.dordara.mofish.ui.dialogView.DialogStar1View;
import com.dordara.mofish.ui.read.adapter.CataLogAdapter;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.MyYAnimation;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {
    public TextView dialog_money_bookname;
    public ListView dialog_lv_dir;
    public SeekBar seekbar_chapter;
    public RelativeLayout rl_ad_bottom;
    public ReadPresenter readPresenter;
    public CataLogAdapter cataLogAdapter;
    public FrameLayout framelayout_listen;
    //屏幕帧布局
    public FrameLayout flReadWidget;
    public TextView tv_num;
    public RederBookBean bookBeanFree;
    public NoSubReaderBean bookBeanRecharge;
    private String bookId;
    private String bookTitle = "";
    public boolean isMoeny = false;
    public int currentChapter = 0;
    int chapterItemHeight = 0;
    private DialogUtils dialogmoney;

    public String author = "";
    public FrameLayout dialog_fl;
    public ImageView dialog_money_open1, dialog_money_zhuan1, dialogmoney_bookimg;
    public TextView dialog_money_tv, dialog_money_tv2, dialog_money_tv3;
    private int chapterAllItemHeight;
    private int mChapterListHeight;
    private DialogUtils dialog2;
    public TextView tv1, get_book_coups;
    private MyYAnimation anim;
    private View dialog_money;
    private String bookUrl = "";
    private List<CataLogBean> mOrderList = new ArrayList<>();
    private boolean startRead = true;
    private List<CataLogBean> mChapterList = new ArrayList<>();
    /**
     * 翻页效果
     */
    public PageWidget mPageWidget;
    //当前主题ID
    private int curThemeId = ReaderThemeManager.THEME_DEFAULT;
    private BatteryReceiver batteryReceiver = new BatteryReceiver();
    private IntentFilter intentFilter = new IntentFilter();
    public String read_model = READ_MODEL_AD;
    private boolean isAutoListen;
    private RelativeLayout rl_guid;
    private ImageButton ib_is_auto_purch;
    public String isSubAuto = "1";
    private DialogReadMoreSetting dialogReadMoreSetting;
    private boolean isFromSD = false;
    /**
     * -1 marks the scroll height as not computed yet.
     */
    public int chapterListScrollHeight = -1;
    public ReaderAdControllerBean mAdController;

    /**
     * 0 means no chapter was requested to open, so saved progress is used.
     */
    private int mOpenChapterId = 0;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initPagerWidget() {
        if (SpUtil.getInstance().getInt("flipStyle", 0) == 0) {
            mPageWidget = new PageWidget(mContext, bookId, mChapterList, new ReadListener(), bookTitle, recommendBooks.wordTotal, pageNumberChangeListener);
        } else {
            mPageWidget = new PageWidget(mContext, bookId, mChapterList, new ReadListener(), bookTitle, recommendBooks.wordTotal, pageNumberChangeListener);
        }

        mPageWidget.setScrollAnimListener(scrollAnimListener);

        mPageWidget.setAuthor(recommendBooks.author);
        mPageWidget.setFromSdCard(isFromSD);

        registerReceiver(batteryReceiver, intentFilter);

        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night));
            mPageWidget.setChapterTitleColor(ContextCompat.getColor(mContext, R.color.chapter_title_night), true);
        }
        // Earlier views are removed so only one page widget is attached.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
    }

    /**
     * 获取每章列表成功后返回
     */
    @SuppressLint("WrongConstant")
    @Override
    public void getChapterListSuc(List<CataLogBean> ttlist) {
        disCustomLoading();
        if (SpUtil.getInstance().getBoolean("isFirstStart", true)) {
            rl_guid.setVisibility(View.VISIBLE);
        } else {
            rl_guid.setVisibility(View.GONE);
        }
        mChapterList.clear();
        mChapterList.addAll(ttlist);

        mOrderList.clear();
        mOrderList.addAll(ttlist);

        // Index 0 gets a blank entry with display order "0", so chapter n sits at index n in both
        // lists and chapter numbers can index them directly; both lists then hold one more entry
        // than the server returned.
        CataLogBean cataLogBean = new CataLogBean();
        cataLogBean.setDisplayorder("0");
        cataLogBean.setSubhead("");
        mChapterList.add(0, cataLogBean);
        mOrderList.add(0, cataLogBean);

        cataLogAdapter.notifyDataSetChanged();
        readCurrentChapter();
        disCustomLoading();

        // isfinish "1" selects the finished label. The count uses the server list, so the blank
        // entry is excluded; 120 chapters show 120.
        String st = recommendBooks.isfinish.equals("1") ? MyApp.appContext.getString(R.string.book_end_alread) : MyApp.appContext.getString(R.string.book_serialize_ing);
        tv_num.setText(st + MyApp.appContext.getString(R.string.gong) + ttlist.size() + MyApp.appContext.getString(R.string.chapter));

        // The maximum is the real chapter count, matching the 1-based chapter numbers.
        seekbar_chapter.setMax(ttlist.size());
        seekbar_chapter.setProgress(currentChapter);
    }

    /**
     * 计算章节滑动的距离
     */
    private void chapterListScrollHeight() {
        // -1 means the height has not been computed. Any other result, including 0 from a list
        // whose first row was not yet laid out, is kept and never recomputed.
        if (chapterListScrollHeight == -1) {
            if (dialog_lv_dir.getAdapter() != null) {
                if (dialog_lv_dir.getAdapter().getCount() > 0) {
                    if (dialog_lv_dir.getChildAt(0) != null) {
                        chapterItemHeight = dialog_lv_dir.getChildAt(0).getHeight();
                    }

                    chapterAllItemHeight = dialog_lv_dir.getAdapter().getCount() * chapterItemHeight;
                    if (chapterAllItemHeight > mChapterListHeight) {
                        // Pixels the catalog list can scroll. For example, 100 rows of 50 px with
                        // 1 px dividers in an 800 px list give 5000 + 99 - 800 = 4299. The
                        // overflow test above leaves dividers out, so rows that only overflow once
                        // dividers are added get 0.
                        chapterListScrollHeight = (dialog_lv_dir.getAdapter().getCount() * chapterItemHeight) + ((dialog_lv_dir.getAdapter().getCount() - 1) * dialog_lv_dir.getDividerHeight()) - mChapterListHeight;
                    } else {
                        chapterListScrollHeight = 0;
                    }
                }
            }
        }
    }

    public void readCurrentChapterItemClick() {
        // A cached chapter file is opened directly; otherwise the chapter is requested from the
        // server.
        if (CacheManager.getInstance().getChapterContentFile(bookId, currentChapter) != null) {
            jumpOrInit(currentChapter + "", bookId);
        } else {
            readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);
        }
    }

    public void readCurrentChapter() {
        isAutoListen = this.getIntent().getBooleanExtra("auto_listen", false);
        LogUtil.i("2333", "获取列表后,读取当前章节");
        // An explicit opening chapter overrides the saved progress and is saved as the new
        // position with the page reset to 0.
        if (mOpenChapterId > 0 && mChapterList.size() > 0 && mOpenChapterId <= mChapterList.size()) {
            SettingManager.getInstance().saveReadProgress(bookId, mOpenChapterId, 0, 0);
            currentChapter = mOpenChapterId;
        } else {
            int[] readProgress = SettingManager.getInstance().getReadProgress(bookId);
            // Saved progress beyond the end of the list is clamped to the last index.
            if (readProgress[0] >= mChapterList.size() && mChapterList.size() > 0) {
                currentChapter = mChapterList.size() - 1;
            } else {
                currentChapter = readProgress[0];
            }
        }

        // For an SD-card book at chapter 0, chapter 1 is stored as the saved progress, but
        // currentChapter stays 0 for this load.
        if (isFromSD && currentChapter == 0) {
            SettingManager.getInstance().saveReadProgress(bookId, 1, 0, 0);
        }

        // Online, the chapter is always fetched again and its paid cache dropped first. Offline,
        // only a cached file is shown, and nothing is shown when no cache file exists.
        if (NetUtils.checkNet() != NetType.TYPE_NONE) {
            //网络一直都会请求网络
            removePayChapterCache(currentChapter);
            showCustomLoading(null);
            readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);
        } else {
            if (CacheManager.getInstance().getChapterContentFile(bookId, currentChapter) != null) {
                disDialogReadInit();
                jumpOrInit(currentChapter + "", bookId);
                rl_ad_bottom.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void initMoneyDialog() {
        dialog_money = View.inflate(mContext, R.layout.dialog_redpacket, null);
        dialogmoney_bookimg = (ImageView) dialog_money.findViewById(R.id.dialog_bookimg);
        PicassoUtil.setPiscassoLoadImage(mContext, recommendBooks.cover, R.mipmap.ic_def, dialogmoney_bookimg);
        dialog_money_bookname = (TextView) dialog_money.findViewById(R.id.dialog_bookname);
        dialog_money_bookname.setText(recommendBooks.author);
        dialog_fl = (FrameLayout) dialog_money.findViewById(R.id.dialog_fl);
        dialog_money_open1 = (ImageView) dialog_money.findViewById(R.id.dialog_money_open);
        dialog_money_zhuan1 = (ImageView) dialog_money.findViewById(R.id.dialog_money_zhuan);
        dialog_money_zhuan1.clearAnimation();
        dialog_money_zhuan1.setVisibility(View.GONE);
        dialog_money_tv3 = (TextView) dialog_money.findViewById(R.id.dialog_put_tv3);
        dialog_money_tv2 = (TextView) dialog_money.findViewById(R.id.dialog_put_tv2);
        dialog_money_tv = (TextView) dialog_money.findViewById(R.id.dialog_put_tv);
        dialogmoney = new DialogUtils();
        dialogmoney.displayDialog(mContext, dialog_money, Gravity.CENTER, true, true);
        dialog_money_open1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.user != null) {
                    // The red packet is requested only for a logged-in user, but the opening
                    // animation plays either way.
                    readPresenter.getRedPacket(bookId, MyApp.user.getUserid() + "", currentChapter);
                }
                startPropertyAnim();
            }
        });
    }

    /**
     * The dialog views are rebuilt on every show so the cover and author reflect the current book.
     * Nothing happens while the dialog is already visible.
     */
    private void showMoneyDialog() {
        if (dialogmoney != null) {
            if (!dialogmoney.isShowing()) {
                initMoneyDialog();
                dialogmoney.showDialog();
            }
        } else {
            initMoneyDialog();
            dialogmoney.showDialog();
        }
    }

    @SuppressLint("WrongConstant")
    private void startPropertyAnim() {
        dialog_money_open1.setVisibility(View.GONE);
        dialog_money_zhuan1.setVisibility(View.VISIBLE);
        anim = new MyYAnimation();
        // A repeat count of 1 plays the animation twice, so about 1000 ms at 500 ms each.
        anim.setRepeatCount(1);
        anim.setDuration(500);
        dialog_money_zhuan1.startAnimation(anim);
    }


    @Override
    public synchronized void getChapterContentFree(RederBookBean bean, String chapterId, String bookId) {
        if (!mOrderList.isEmpty()) {
            if (Integer.parseInt(chapterId) < mOrderList.size()) {
                if ("1".equals(mOrderList.get(Integer.parseInt(chapterId)).getIs_vip())) {
                    if ("0".equals(mOrderList.get(Integer.parseInt(chapterId)).getIs_paid())) {
                        if ("1".equals(bean.getIs_paid())) {
                            mOrderList.get(Integer.parseInt(chapterId)).setIs_paid("1");
                            cataLogAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // Exactly one of the two content beans is kept, which records whether the page on screen
        // came from the free response or the recharge response.
        bookBeanRecharge = null;
        bookBeanFree = bean;

        initVipUiState(bean.getCommon_user_vip_info(), bean.getCommon_vip_pro_package(), bean.getIs_paid());

        if ("1".equals(bean.getReward_on())) {
            mPageWidget.pagefactory.openEndReward = true;
        } else {
            mPageWidget.pagefactory.openEndReward = false;
        }
        isMoeny = true;
        closeDrawers();
        showCurrentChapterRead(bean, chapterId, bookId);

        // The controller is cleared when the response has no ad info, so ads from the previous
        // chapter do not carry over.
        if (bean.getCommon_ad_info() != null) {
            initAdController(bean.getCommon_ad_info(), true);
        } else {
            mAdController = null;
        }
    }

    public void showCurrentChapterRead(RederBookBean bean, String chapterId, String bookId) {
        LogUtil.i("2333", "showCurrentChapterRead");
        disCustomLoading();
        if (bean != null) {
            //缓存红包数据
            if (MyApp.user != null) {
                SettingManager.getInstance().saveIs_redpacket(MyApp.user.getUserid(), bookId, chapterId, bean.getIs_redpacket());
            }
            SettingManager.getInstance().saveCurrentChapterUntilCount(bookId, chapterId, bean.getWords_until());
        }
        jumpOrInit(chapterId, bookId);
    }

    private void jumpOrInit(String chapterId, String bookId) {
        LogUtil.i("2333", "jumpOrInit");
        // Only the first content response after startRead is set is displayed. Later responses are
        // dropped until purchaseChapterSuccess sets startRead back to true. The flag is cleared
        // before the word count is checked, so a chapter with no saved count is also consumed
        // without being shown.
        if (startRead) {
            startRead = false;

            currentChapter = Integer.parseInt(chapterId);

            String words_until_day = SettingManager.getInstance().getCurrentChapterUnitlCount(bookId, chapterId);

            if (!TextUtils.isEmpty(words_until_day)) {
                // The first chapter initializes the page widget, then starts listening if
                // requested and loads the bottom ad. Later chapters reuse the widget and jump to
                // the chapter.
                if (!mPageWidget.isPrepared) {
                    mPageWidget.init(currentChapter, curThemeId, Integer.parseInt(words_until_day));
                    if (isAutoListen) {
                        onClick(framelayout_listen);
                    }

                    loadBottomAd();
                } else {
                    mPageWidget.jumpToChapter(currentChapter, Integer.parseInt(words_until_day));
                }
            }
        }
    }

    @Override
    public void netError(String msg) {
        disCustomLoading();
        disDialogReadInit();
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 请求网络错误
     */
    @Override
    public void getChapterListFail(String msg) {
        disCustomLoading();
        disDialogReadInit();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void showFailure(String msg) {
        disCustomLoading();
        // The failure is routed by matching localized text. A balance message opens recharge, a
        // login message opens login, and anything else only hides the loading indicator.
        if (msg.contains(MyApp.appContext.getString(R.string.balance))) {//金额不足，转到充值
            goRechage();
        } else if (msg.contains(getResources().getString(R.string.login))) {
            goLogin("finish");
        }
    }

    @Override
    public void getChapterContentRecharge(NoSubReaderBean bean) {
        bookBeanFree = null;
        bookBeanRecharge = bean;

        initVipUiState(bean.getCommon_user_vip_info(), bean.getCommon_vip_pro_package(), bean.getIs_paid());

        if ("1".equals(bean.getReward_on())) {
            mPageWidget.pagefactory.openEndReward = true;
        } else {
            mPageWidget.pagefactory.openEndReward = false;
        }
        isMoeny = false;
        disCustomLoading();
        disDialogReadInit();
        closeDrawers();
        // The unsubscribed chapter is cached under "nosub" + bookId + display order. The "already
        // subscribed" failure path removes the same key using currentChapter.
        ACache.get(mContext).put("nosub" + bookId + bean.getDisplayorder(), bean);
        RederBookBean bookBean = new RederBookBean();
        // The recharge response is converted into a RederBookBean, with the title taken from the
        // catalog, so the same display path can be used. Display orders outside the list are
        // ignored.
        int zhangJie = Integer.parseInt(bean.getDisplayorder());
        if (zhangJie < mChapterList.size()) {
            bookBean.setTitle(mChapterList.get(zhangJie).getSubhead());
            bookBean.setContent(bean.getContent());
            showCurrentChapterRead(bookBean, zhangJie + "", bookId);
        }

        if (bean.getCommon_ad_info() != null) {
            initAdController(bean.getCommon_ad_info(), true);
        } else {
            mAdController = null;
        }
    }

    public void dialogReWard(String type) {
        if (MyApp.user != null) {
            DialogDaShangView dv = new DialogDaShangView(mContext, bookId, "3");
            dv.showDialog();
        } else {
            goLogin("finish");
        }

    }

    public void dialogStarReWard(String type) {
        if (MyApp.user != null) {
            DialogStar1View dv = new DialogStar1View(mContext, bookId);
            dv.showDialog();
        } else {
            goLogin("finish");
        }
    }

    public void IntentChapterDetail() {
        if (MyApp.user != null) {
            addAcctorList("read_authorsay_bottom_gocomment");
            Intent intent = new Intent();
            intent.putExtra("articleid", bookId);
            intent.putExtra("chapterid", currentChapter + "");
            intent.putExtra("bookUrl", bookUrl);
            intent.putExtra("title", bookTitle);
            intent.setClass(mContext, ChapterCommentActivity.class);
            startActivity(intent);
        } else {
            goLogin("finish");
        }
    }

    public void dialogReCommendReWard(String type) {
        if (MyApp.user != null) {
            DialogRecommendPiaoView dg = new DialogRecommendPiaoView(mContext, bookId);
            dg.showDialog();
        } else {
            goLogin("finish");
        }
    }

    public void dialogComment() {
        if (MyApp.user != null) {
            DialogCommentListView dg = new DialogCommentListView(mContext, bookId);
            dg.showDialog();
        } else {
            goLogin("finish");
        }
    }

    /**
     * 章节越界，重新获取章节列表
     */
    @Override
    public void noOutOfRange() {
        // The catalog is reloaded because the requested chapter lay outside the known list.
        closeDrawers();
        disCustomLoading();
        showCustomLoading(null);
        readPresenter.getChapterList(bookId, "1");
    }

    @Override
    public void purcharseChapterSuccess(String bookBean, String chapterId, String price, String ispaid) {
        ToastUtils.showSingleToast("订购成功");
        // Detail and catalog screens are told the current auto-subscribe setting through the
        // observable manager.
        ObservableManager.newInstance().notify("DetailActivity", "ispaid", isSubAuto);
        ObservableManager.newInstance().notify("CatologActivity", "ispaid", isSubAuto);
        // "0" means auto-buy is off and shows the unselected icon; any other value shows it
        // selected.
        if (isSubAuto.equals("0")) {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_normal);
        } else {
            ib_is_auto_purch.setBackgroundResource(R.mipmap.button_choose1_pressed);
        }
        // Reopening the gate, clearing the page map and dropping the cached chapter make the
        // refetch below replace the preview with the purchased text.
        startRead = true;
        mPageWidget.clearMap();
        removePayChapterCache(currentChapter);
        readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);

        if (MyApp.user != null) {
            readPresenter.getMyInfo(MyApp.user.getUserid());
        }
        // The new paid state is stored in the local book record and the bookshelf preference so
        // other screens read the same value.
        mBookInfo.setIs_paid(ispaid);
        bookInfoBeanDao.insertOrReplace(mBookInfo);

        recommendBooks.isPaid = ispaid;
        SpUtil.getInstance().putObject("BookShelfRecomeBooks", recommendBooks);

        if (dialogReadMoreSetting != null) {
            dialogReadMoreSetting.setAutoBuyChapter(ispaid);
        }
    }

    @Override
    public void purcharseChapterFailure(String msg) {
        disCustomLoading();
        if (msg.contains(MyApp.appContext.getString(R.string.already_subscription))) {
            ACache.get(mContext).remove("nosub" + bookId + currentChapter);
        } else {
            msg.contains(MyApp.appContext.getString(R.string.balance));
        }
        ToastUtils.showSingleToast(msg);

        if (dialogReadMoreSetting != null) {
            dialogReadMoreSetting.setAutoBuyChapter(isSubAuto);
        }
    }

    @Override
    public void rewardSuccess(String msg, FirstPayUserBean bean) {
        MobclickAgent.onEvent(mContext, "read_authorsay_confirmreward");
        ToastUtils.showSingleToast(msg);
        if (bean != null) {
            initDialog();
            dialog2.showDialog();
            String sss = "恭喜你,获得" + bean.getDrawNum() + "次抽奖机会";
            String sd = "100%中奖呦,幸运值:" + bean.getLucky();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common));
            SpannableStringBuilder style = new SpannableStringBuilder(sss);
            // 高亮抽奖次数
            int drawNumLength = String.valueOf(bean.getDrawNum()).length();
            // Offset 6 is the length of the prefix "恭喜你,获得". For a draw count of 12, characters 6
            // to 8 are enlarged and coloured.
            style.setSpan(new AbsoluteSizeSpan(60), 6, 6 + drawNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(colorSpan, 6, 6 + drawNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv1.setText(style);

            SpannableStringBuilder style1 = new SpannableStringBuilder(sd);
            // Offset 12 is the length of the prefix "100%中奖呦,幸运值:". For a luck value of 85,
            // characters 12 to 14 are styled.
            style1.setSpan(new AbsoluteSizeSpan(40), 12, 12 + bean.getLucky().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style1.setSpan(colorSpan, 12, 12 + bean.getLucky().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            get_book_coups.setText(style1);
        }
    }

    @Override
    public void rewardFailure(String msg) {
        ToastUtils.showSingleToast(msg);
        if (MyApp.user != null) {
            readPresenter.getMyInfo(MyApp.user.getUserid());
        }

    }

    private void initDialog() {
        dialog2 = new DialogUtils();
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.sign_dialogview, null);
        tv1 = (TextView) view1.findViewById(R.id.tv1);
        get_book_coups = (TextView) view1.findViewById(R.id.get_book_coups);
        dialog2.displayDialog(mContext, view1, Gravity.CENTER, true, false);
        Button sign_in_button = (Button) view1.findViewById(R.id.sign_in_button);
        sign_in_button.setText("去抽奖");
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismissDialog();
                goLottery();
            }
        });
    }
}
