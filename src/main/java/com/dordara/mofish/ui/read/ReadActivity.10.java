package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.activity.ShareActivity;
import com.dordara.mofish.ui.dialogView.DialogDaShangView;
import com.dordara.mofish.ui.read.adapter.CataLogAdapter;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.presenter.ReadPresenter;
import com.dordara.mofish.ui.read.readView.PageWidget;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.OfflineResource;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Reader screen. It handles every reader tap in onClick, serves as the presenter's view, and
 * observes network changes. Nearly every menu action also sends a "reader" analytics point tagged
 * with item_type and book_id.
 */
@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {
    private String bookId;
    /**
     * Chapter catalogue shown in dialog_lv_dir. The order toggle reorders this list in place, but
     * index 0 always stays first. Its size bounds the next-chapter button.
     */
    private List<CataLogBean> mOrderList = new ArrayList<>();
    public int currentChapter = 0;//当前章节
    private String mFrom;
    private boolean click_download;
    public ListView dialog_lv_dir;
    public ListView dialog_lv_tag;
    public LinearLayout ll_book_tag_empty;
    public TextView dir_iv;
    public TextView tag_iv;
    public LinearLayout rlReadAaSet;
    public LinearLayout mLlBookReadBottom;
    private DialogUtils addSheflfDialog;
    public ReadPresenter readPresenter;
    public TextView tv_add_book_shelf;//加入书架
    public TextView tv_protect_eyes;//护眼
    public TextView tv_read_model;
    public ImageView tv_order;//排序
    public TextView tv_linespce_small;//行间距小
    public TextView tv_linespace_middle;//行间距中
    public TextView tv_linespace_big;//行间距大
    public TextView tv_text_size;//字体大小
    public TextView tv_fangzhen;//仿真
    public TextView tv_slip;//平移
    public TextView tv_cover;//覆盖
    public RelativeLayout rl_pop_addmark;
    public TextView tv_add_shelf_msg;
    public FrameLayout framelayout_listen;
    private LinearLayout llYuyin;
    public String read_model = READ_MODEL_AD;//阅读模式： ad 看广告   coin 充值
    public static String READ_MODEL_AD = "ad";
    public static String READ_MODEL_RECHARGE = "coin";
    public CataLogAdapter cataLogAdapter;
    public PageWidget mPageWidget;
    /**
     * Set to true just before each chapter load that a tap starts: previous/next chapter, and
     * switching back to the ad read model.
     */
    private boolean startRead = true;
    private TextView shengyin;//听书声音
    private TextView dingshi;//定时
    private TextView yusu;//语速
    public LinearLayout yusuLl;
    private TextView yusuTitle;
    private LinearLayout shengyinLl;
    private TextView shengyin_tv1;
    private TextView shengyin_tv2;
    private TextView shengyin_tv3;
    private TextView shengyin_tv4;
    private LinearLayout yuyinLl;

    private String modelFilename;
    private RelativeLayout rl_guid;
    public String isSubAuto = "1";//0没开通自动购买 1已开通了自动购买
    public String isFree = "0";//2限免
    private ImageButton ib_is_baoyue;
    private boolean isFromSD = false;//是否是本地解析
    private int current_order = 0;//0顺序  1降序
    /**
     * Font size counter shown in tv_text_size. The small and big font buttons move it by exactly 1
     * per tap.
     */
    private int currentFountProcessSp = 0;
    /**
     * Controls what the add-to-shelf dialog buttons do. 1 means declining closes the reader. 2
     * means the dialog was opened by the bookmark action, so declining only dismisses it. 3 is set
     * by the shelf icon before addBookShelf.
     */
    private int dialog_add_shelf_model = 1;

    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onClick(View view) {
        // Both stop buttons turn off speech on the page widget and hide the listening panel.
        if (view.getId() == R.id.jieshuyuyin || view.getId() == R.id.jieshuyuyin_btn) {
            addAcctorList("read_click_stoplistenbook");
            mPageWidget.isSpeech = false;
            llYuyin.setVisibility(View.GONE);
        } else if (view.getId() == R.id.dingshi) {
            addAcctorList("read_listenset_clicktime");
            // huifu is called first so that only the tapped tab ends up highlighted. Exactly one
            // of the three panels (voice, speed, timer) is left visible.
            huifu();
            dingshi.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.GONE);
            yusuLl.setVisibility(View.GONE);
            yuyinLl.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.yusu) {
            addAcctorList("read_listenset_clickspeed");
            huifu();
            // The speed title is reset to the normal label every time this tab opens.
            yusuTitle.setText("语速：正常");
            yusu.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.GONE);
            yusuLl.setVisibility(View.VISIBLE);
            yuyinLl.setVisibility(View.GONE);
        } else if (view.getId() == R.id.shengyin) {
            huifu();
            shengyin.setTextColor(Color.parseColor(getString(R.color.common)));
            shengyinLl.setVisibility(View.VISIBLE);
            yusuLl.setVisibility(View.GONE);
            yuyinLl.setVisibility(View.GONE);
        } else if (view.getId() == R.id.shengyin_tv1) {
            addAcctorList("read_listenset_clickvoice_commonman");
            // The chosen voice code is saved before the model path is rebuilt and synthesis
            // restarts. Each voice button pairs one code with its label: 1, 3, 4 and 0.
            SpUtil.getInstance().putString("shengdao", "1");
            huifuSY();
            modelFilename = "/sdcard/baiduTTS/" + OfflineResource.setOfflineVoiceType("1");
            shengyin_tv1.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv1.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("普通男声");
            restartSyn();
        } else if (view.getId() == R.id.shengyin_tv2) {
            addAcctorList("read_listenset_clickvoice_specialman");
            SpUtil.getInstance().putString("shengdao", "3");
            huifuSY();
            modelFilename = "/sdcard/baiduTTS/" + OfflineResource.setOfflineVoiceType("3");
            shengyin_tv2.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv2.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("磁性男声");
            restartSyn();
        } else if (view.getId() == R.id.shengyin_tv3) {
            addAcctorList("read_listenset_clickvoice_luoli");
            SpUtil.getInstance().putString("shengdao", "4");
            huifuSY();
            modelFilename = "/sdcard/baiduTTS/" + OfflineResource.setOfflineVoiceType("4");
            shengyin_tv3.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv3.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("萝莉音");
            restartSyn();
        } else if (view.getId() == R.id.shengyin_tv4) {
            addAcctorList("read_listenset_clickvoice_specialwoman");
            SpUtil.getInstance().putString("shengdao", "0");
            huifuSY();
            modelFilename = "/sdcard/baiduTTS/" + OfflineResource.setOfflineVoiceType("0");
            shengyin_tv4.setTextColor(Color.parseColor("#FFE9611D"));
            shengyin_tv4.setBackgroundResource(R.drawable.circle_oval_yuyin_sel);
            shengyin.setText("磁性女声");
            restartSyn();
        } else if (view.getId() == R.id.framelayout_listen) {
            // 此处不处理
        } else if (view.getId() == R.id.tvBookReadMode) {//阅读模式切换
            onClickChangeMode();
            HashMap<String, Object> event7 = new HashMap<>();
            event7.put("item_type", "menu_mode");
            event7.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event7);
        } else if (view.getId() == R.id.tvBookMark) {//加书签
            onClickMark();
        } else if (view.getId() == R.id.tvBookReadToc) {//打开目录
            toggleReadBar();
            openDrawers();
            if (current_order == 0) {
                // Scrolls so the current chapter sits about five rows below the top. With 100
                // entries and currentChapter 30, ascending order selects row 25.
                dialog_lv_dir.setSelection(currentChapter - 5);
            } else {
                // In descending order the row is mirrored. With 100 entries and currentChapter 30,
                // this selects 100 - 30 - 5 = 65.
                dialog_lv_dir.setSelection(mOrderList.size() - currentChapter - 5);
            }

        } else if (view.getId() == R.id.ivBrightnessMinus) {//亮度减
            // 此处不处理
        } else if (view.getId() == R.id.ivBrightnessPlus) {//亮度加
            brightnessPlus();
        } else if (view.getId() == R.id.tvFontsizeMinus) {//字号减
            fontsizeMinus();

        } else if (view.getId() == R.id.tvFontsizePlus) {//字号加
            fontsizePlus();
        } else if (view.getId() == R.id.tvClear) {//清除书签
            clearBookMark();
        } else if (view.getId() == R.id.tvBookReadSettings) {//设置
            setting();
            gone(mLlBookReadBottom);
            tv_add_book_shelf.setSelected(false);
            framelayout_listen.setSelected(false);
            HashMap<String, Object> event6 = new HashMap<>();
            event6.put("item_type", "menu_setting");
            event6.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event6);
        } else if (view.getId() == R.id.dialog_dir_iv) {
            dialog_lv_tag.setVisibility(View.GONE);
            ll_book_tag_empty.setVisibility(View.GONE);
            dialog_lv_dir.setVisibility(View.VISIBLE);
            tv_order.setVisibility(View.VISIBLE);
            dir_iv.setSelected(true);
            tag_iv.setSelected(false);
            // Selected tab text uses the darker color and the other tab the lighter one. Each pair
            // differs between night and day themes.
            boolean night = ReaderThemeManager.getInstance().isNight();
            if (night) {
                dir_iv.setTextColor(0xff707070);
            } else {
                dir_iv.setTextColor(0xff333333);
            }

            if (night) {
                tag_iv.setTextColor(0xff474747);
            } else {
                tag_iv.setTextColor(0xff999999);
            }
        } else if (view.getId() == R.id.dialog_tag_iv) {
            dialog_lv_tag.setVisibility(View.VISIBLE);
            dialog_lv_dir.setVisibility(View.GONE);
            tv_order.setVisibility(View.GONE);
            // Bookmarks are refreshed before the bookmark list is shown.
            updateMark();
            dir_iv.setSelected(false);
            tag_iv.setSelected(true);
            boolean night = ReaderThemeManager.getInstance().isNight();
            if (night) {
                tag_iv.setTextColor(0xff707070);
            } else {
                tag_iv.setTextColor(0xff333333);
            }

            if (night) {
                dir_iv.setTextColor(0xff474747);
            } else {
                dir_iv.setTextColor(0xff999999);
            }
        } else if (view.getId() == R.id.tvBookReadIntroduce) {
            showMoreDialog();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "menu_more");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.iv_share) {
            // Sharing opens only when recommendBooks is set, but the share event is reported
            // either way.
            if (recommendBooks != null) {
                Intent intent = new Intent();
                intent.putExtra("bookId", recommendBooks._id);
                intent.setClass(mContext, ShareActivity.class);
                startActivity(intent);
            }
            HashMap<String, Object> event4 = new HashMap<>();
            event4.put("item_type", "menu_share");
            event4.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event4);
        } else if (view.getId() == R.id.ll_add_book_tag) {
            // Adding a bookmark requires a logged-in user. Without one, the login flow is started
            // and nothing else happens.
            if (MyApp.user == null) {
                goLogin("finish");
                return;
            }
            gone(rl_pop_addmark);
            hideReadBar();
            // The book counts as shelved if either the server flag is set or the locally stored
            // shelf list contains an entry whose article id, as a string, equals bookId.
            List<Book> shelfList = SpUtil.getInstance().getObject("OneShouchang", null);
            boolean inSheflf = false;
            if (shelfList != null) {
                for (int i = 0; i < shelfList.size(); i++) {
                    if (String.valueOf(shelfList.get(i).getArticleid()).equals(bookId)) {
                        inSheflf = true;
                    }
                }
            }
            if (recommendBooks.isInShelf || inSheflf) {//已加入书架 直接加书签
                addBookMark();
            } else {// 未加入书架 提示
                tv_add_shelf_msg.setText(MyApp.appContext.getString(R.string.bookmark_tips));
                // Mode 2 is set before the dialog is shown, so declining dismisses the dialog
                // instead of finishing the activity.
                dialog_add_shelf_model = 2;
                addSheflfDialog.showDialog();
            }
        } else if (view.getId() == R.id.ll_auto_purch) {
            if (MyApp.user == null) {
                goLogin("finish");
                return;
            }
            // isSubAuto "1" means auto purchase is on, so a tap cancels it. Any other value
            // subscribes. The row and the toggle button behave the same.
            if (isSubAuto.equals("1")) {
                cancleAutoSub();
            } else {
                addAutoSub();
            }
        } else if (view.getId() == R.id.ib_is_auto_purch) {
            if (MyApp.user == null) {
                goLogin("finish");
                return;
            }
            if (isSubAuto.equals("1")) {
                cancleAutoSub();
            } else {
                addAutoSub();
            }
        } else if (view.getId() == R.id.tv_small_font) {
            currentFountProcessSp--;
            calcFontSizePx(currentFountProcessSp);
            tv_text_size.setText("" + currentFountProcessSp);
            HashMap<String, Object> event3 = new HashMap<>();
            event3.put("item_type", "setting_font_subtract");
            event3.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event3);
        } else if (view.getId() == R.id.tv_big_font) {
            currentFountProcessSp++;
            calcFontSizePx(currentFountProcessSp);
            tv_text_size.setText("" + currentFountProcessSp);
            HashMap<String, Object> event2 = new HashMap<>();
            event2.put("item_type", "setting_font_add");
            event2.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event2);
        } else if (view.getId() == R.id.share_book) {
            gone(rl_pop_addmark);
            Intent intent = new Intent();
            intent.putExtra("bookId", recommendBooks._id);
            intent.putExtra("bookinfo", recommendBooks);
            intent.putExtra("read_book_from", mFrom);
            intent.setClass(mContext, ShareActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tvBookReadCommunity) {
            goCommun();
        } else if (view.getId() == R.id.tvBookReadReading) {
            if (MyApp.user != null) {
                new DialogDaShangView(mContext, bookId, "2").showDialog();
            } else {
                goLogin("finish");
            }
        } else if (view.getId() == R.id.rl_back) {
            onBackPressed();
            HashMap<String, Object> event5 = new HashMap<>();
            event5.put("item_type", "menu_back");
            event5.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event5);
        } else if (view.getId() == R.id.download_book) {
            if (MyApp.user == null) {
                goLogin("finish");
            } else {
                // With no book info loaded, nothing is downloaded, but the download event is still
                // reported.
                if (mBookInfo != null) {
                    click_download = true;
                    // VIP status "1" downloads the full text directly. Other users first fetch the
                    // chapter price list. click_download is set true on both paths.
                    if ("1".equals(MyApp.user.getVip_status())) {
                        downloadBookInfo();
                        // 立即下载全文
                    } else {
                        readPresenter.getBuyChapterDownloadPriceList(bookId);
                    }
                }
            }
            HashMap<String, Object> event8 = new HashMap<>();
            event8.put("item_type", "menu_download");
            event8.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event8);
        } else if (view.getId() == R.id.tv_read_model) {
            // Switching to the recharge model only changes the label. Switching back to the ad
            // model also reloads the current chapter under the new model.
            if (read_model.equals(READ_MODEL_AD)) {
                read_model = READ_MODEL_RECHARGE;
                tv_read_model.setText(MyApp.appContext.getString(R.string.want_free_look));
                ToastUtils.showMyToast(MyApp.appContext.getString(R.string.change_read_model_no_ad));
            } else {
                read_model = READ_MODEL_AD;
                tv_read_model.setText(MyApp.appContext.getString(R.string.not_want_look_ad));
                ToastUtils.showMyToast(MyApp.appContext.getString(R.string.change_read_model_ad));
                startRead = true;
                readPresenter.getChapter(bookId, currentChapter + "", read_model, recommendBooks.count_source);
            }
            // Reported after the toggle, so business_value carries the newly selected model.
            HashMap<String, Object> event9 = new HashMap<>();
            event9.put("item_type", "read_model_click");
            event9.put("book_id", bookId);
            event9.put("business_value", read_model);
            ReportPointUtils.umPoint("reader", event9);
        } else if (view.getId() == R.id.tv_order1) {
            if (mOrderList != null && mOrderList.size() > 0) {
                if (current_order == 0) {
                    current_order = 1;
                    tv_order.setImageResource(R.mipmap.ic_order_bottom);
                    // Toggling order reverses every entry except the first, which stays at index
                    // 0. Because reversal undoes itself, both branches share the same steps.
                    // Example: [A,B,C,D] becomes [A,D,C,B], then [A,B,C,D] again.
                    CataLogBean firstItem = mOrderList.get(0);
                    List<CataLogBean> newList = new ArrayList<>();
                    for (int i = 0; i < mOrderList.size(); i++) {
                        if (i != 0) {
                            newList.add(mOrderList.get(i));
                        }
                    }
                    mOrderList.clear();
                    Collections.reverse(newList);
                    mOrderList.addAll(newList);
                    mOrderList.add(0, firstItem);
                } else if (current_order == 1) {
                    current_order = 0;
                    tv_order.setImageResource(R.mipmap.ic_order_top);
                    CataLogBean firstItem = mOrderList.get(0);
                    List<CataLogBean> newList = new ArrayList<>();
                    for (int i = 0; i < mOrderList.size(); i++) {
                        if (i != 0) {
                            newList.add(mOrderList.get(i));
                        }
                    }
                    mOrderList.clear();
                    Collections.reverse(newList);
                    mOrderList.addAll(newList);
                    mOrderList.add(0, firstItem);
                }
                // After reordering, the adapter is refreshed and the list scrolls back to the top.
                cataLogAdapter.notifyDataSetChanged();
                dialog_lv_dir.setSelection(0);
            }

        } else if (view.getId() == R.id.rl_img) {
            Book book = new Book();
            // bookId must be a decimal integer string. Integer.parseInt throws
            // NumberFormatException otherwise.
            book.setArticleid(Integer.parseInt(bookId));
            goDetial(book);
        } else if (view.getId() == R.id.tv_linespce_small) {
            // All spacing buttons are reset first, then the chosen one is highlighted. The stored
            // "read_line_space" value matches the setLineSpace argument: 0 small, 1 middle, 2 big.
            init_line_space_drawable();
            mPageWidget.setLineSpace(0);
            tv_linespce_small.setBackgroundResource(R.drawable.circle_white_solid_common);
            tv_linespce_small.setTextColor(getResources().getColor(R.color.common));
            SpUtil.getInstance().putInt("read_line_space", 0);
        } else if (view.getId() == R.id.tv_linespace_middle) {
            init_line_space_drawable();
            mPageWidget.setLineSpace(1);
            tv_linespace_middle.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("read_line_space", 1);
            tv_linespace_middle.setTextColor(getResources().getColor(R.color.common));
        } else if (view.getId() == R.id.tv_linespace_big) {
            init_line_space_drawable();
            mPageWidget.setLineSpace(2);
            tv_linespace_big.setBackgroundResource(R.drawable.circle_white_solid_common);
            SpUtil.getInstance().putInt("read_line_space", 2);
            tv_linespace_big.setTextColor(getResources().getColor(R.color.common));
        } else if (view.getId() == R.id.tv_up_down) {
            // Page modes are 0 simulation, 1 slide, 2 cover, 3 up-down. The same number is saved
            // as "read_turn_way" before the mode highlights are refreshed. Up-down sends no
            // analytics event.
            mPageWidget.setPageMode(3);
            SpUtil.getInstance().putInt("read_turn_way", 3);
            theme_truan_way_drawable();

        } else if (view.getId() == R.id.tv_fangzhen) {
            mPageWidget.setPageMode(0);
            SpUtil.getInstance().putInt("read_turn_way", 0);
            theme_truan_way_drawable();
            HashMap<String, Object> event1 = new HashMap<>();
            event1.put("item_type", "setting_pagemode");
            event1.put("book_id", bookId);
            event1.put("business_value", tv_fangzhen.getText().toString());
            ReportPointUtils.umPoint("reader", event1);
        } else if (view.getId() == R.id.tv_slip) {
            mPageWidget.setPageMode(1);
            SpUtil.getInstance().putInt("read_turn_way", 1);
            theme_truan_way_drawable();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "setting_pagemode");
            event.put("book_id", bookId);
            event.put("business_value", tv_slip.getText().toString());
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tv_cover) {
            mPageWidget.setPageMode(2);
            SpUtil.getInstance().putInt("read_turn_way", 2);
            theme_truan_way_drawable();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "setting_pagemode");
            event.put("book_id", bookId);
            event.put("business_value", tv_cover.getText().toString());
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.not_add_shelf) {
            // The decline button finishes the reader in mode 1. In mode 2 it only dismisses the
            // dialog and resets the mode to 1. In mode 3 it does nothing.
            if (dialog_add_shelf_model == 1) {
                finish();
            } else if (dialog_add_shelf_model == 2) {
                if (addSheflfDialog.isShowing()) {
                    dialog_add_shelf_model = 1;
                    addSheflfDialog.dismissDialog();
                }
            }
        } else if (view.getId() == R.id.add_shelf) {
            if (addSheflfDialog.isShowing()) {
                addSheflfDialog.dismissDialog();
            }
            addBookShelf();
        } else if (view.getId() == R.id.iv_close) {
            closeDrawers();
        } else if (view.getId() == R.id.rl_guid) {
            // Hiding the guide also clears "isFirstStart", so the guide stays hidden from then on.
            rl_guid.setVisibility(View.GONE);
            SpUtil.getInstance().putBoolean("isFirstStart", false);
        } else if (view.getId() == R.id.ll_baoyue) {
            // For a free-for-limited-time book ("2"), the month-pay button is made unclickable and
            // the tap ends here. Otherwise it is re-enabled before the login check.
            if (isFree.equals("2")) {//限免不能点击订阅
                ib_is_baoyue.setClickable(false);
                return;
            } else {
                ib_is_baoyue.setClickable(true);
            }
            if (MyApp.user != null) {
                goRechageMonthPay();
            } else {
                goLogin("finish");
            }
        } else if (view.getId() == R.id.ib_is_baoyue) {
            if (isFree.equals("2")) {//限免不能点击订阅
                ib_is_baoyue.setClickable(false);
                return;
            } else {
                ib_is_baoyue.setClickable(true);
            }
            if (MyApp.user != null) {
                goRechageMonthPay();
            } else {
                goLogin("finish");
            }
        } else if (view.getId() == R.id.wenman) {
            // An empty related-book id does nothing. A non-empty one must parse as an integer. The
            // counter name depends on whether bookType is 1.
            if (!TextUtils.isEmpty(recommendBooks.wenManBookId)) {
                if (recommendBooks.bookType == 1) {
                    addCounter("read_samecomic_guidance");
                } else {
                    addCounter("read_samebook_guidance");
                }
                Book book = new Book();
                book.setArticleid(Integer.parseInt(recommendBooks.wenManBookId));
                goDetial(book);
            }
        } else if (view.getId() == R.id.iv_add_book_shelf) {
            tv_add_book_shelf.setSelected(false);
            dialog_add_shelf_model = 3;
            addBookShelf();
        } else if (view.getId() == R.id.tv_pre_chapter) {
            // The button never moves below index 1.
            if (currentChapter > 1) {
                if (!isFromSD) {
                    // For network books with no connection, the target chapter must already be
                    // cached. Otherwise a toast is shown and onClick returns before currentChapter
                    // changes, so no chapter event is reported. Books parsed from local storage
                    // skip this check.
                    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                        if (!CacheManager.getInstance().isExitChapter(bookId, currentChapter - 1)) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                            return;
                        }
                    }
                }
                // The index is changed and startRead set before the read call, so the load targets
                // the new chapter.
                currentChapter--;
                startRead = true;
                readCurrentChapterItemClick();
            } else {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.no_have_pre_chapter));
            }
            HashMap<String, Object> event10 = new HashMap<>();
            event10.put("item_type", "menu_previouschapter");
            event10.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event10);
        } else if (view.getId() == R.id.tv_next_chapter) {
            // Stops at the last catalogue index, mOrderList.size() - 1. The list size is the same
            // in either sort order.
            if (currentChapter < mOrderList.size() - 1) {
                if (!isFromSD) {
                    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                        if (!CacheManager.getInstance().isExitChapter(bookId, currentChapter + 1)) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                            return;
                        }
                    }
                }
                currentChapter++;
                startRead = true;
                readCurrentChapterItemClick();
            } else {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.no_have_next_chapter));
            }
            HashMap<String, Object> event11 = new HashMap<>();
            event11.put("item_type", "menu_nextchapter");
            event11.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event11);
        } else if (view.getId() == R.id.tv_protect_eyes) {//护眼
            // The stored flag is read before being flipped. The icon is chosen from the old value:
            // close when turning on, open when turning off. The new value is written before the
            // theme is reapplied and the ad background updated.
            boolean read_eye = SpUtil.getInstance().getBoolean("read_theme_eye", false);
            Drawable drawableOpen = getResources().getDrawable(R.mipmap.register_password_look_icon, null);
            Drawable drawableClose = getResources().getDrawable(R.mipmap.register_look_password, null);
            Drawable drawable = !read_eye ? drawableClose : drawableOpen;
            tv_protect_eyes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            SpUtil.getInstance().putBoolean("read_theme_eye", !read_eye);
            ReaderThemeManager.getInstance().changeTheme(ReadActivity.this, mPageWidget);
            changeAdViewBg();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "setting_eye");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tv_auto_read) {//自动阅读
            // Auto read only hides the settings panel here.
            rlReadAaSet.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_more_setting) {//更多设置
            rlReadAaSet.setVisibility(View.GONE);
            showMoreSettingDialog();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "setting_more");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tv_more_theme) {//更多背景
            Intent ii = new Intent(ReadActivity.this, ReadThemeListActivity.class);
            startActivity(ii);
        } else if (view.getId() == R.id.iv_close_ad_bottom) {//底部广告关闭
            showPopcloseAdBootom();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "bottom_ad_close");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tvThemeMenu) {//夜间/日间
            showThemeDialog();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "menu_theme");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        } else if (view.getId() == R.id.tv_tips_vip) {
            goVip();
        } else if (view.getId() == R.id.rl_read_get_fish) {
            getFishCoin();
            HashMap<String, Object> event = new HashMap<>();
            event.put("item_type", "page_task_click");
            event.put("book_id", bookId);
            ReportPointUtils.umPoint("reader", event);
        }
    }

}
