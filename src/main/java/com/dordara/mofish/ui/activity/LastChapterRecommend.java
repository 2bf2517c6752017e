/*
 * Shows the screen reached after a book's last chapter: a finished or to-be-continued banner,
 * recommendation grids, and share, reward and back-to-shelf actions. onCreate reads the intent
 * extras, builds one grid adapter when lengthType is "1" or two otherwise, and asks
 * LastChapterPresenter for the matching list. Results come back through the ILastChapterView
 * callbacks. getRecommendList fills the single grid. getLastChapterNewRecSuc binds the short and
 * long lists and rebuilds bookList with short books first, so both grids' click handlers can index
 * that one list. Share buttons pass a flag from 1 to 4 to the presenter, and getShareContet routes
 * the returned content by the same flag.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.LastChapterNewRecBean;
import com.dordara.mofish.models.bean.ShareBean;
import com.dordara.mofish.models.intel.ILastChapterView;
import com.dordara.mofish.models.presenter.LastChapterPresenter;
import com.dordara.mofish.ui.adapter.LastRecGridViewAdapter;
import com.dordara.mofish.ui.dialogView.DialogDaShangView;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 完结推荐页面
 */

public class LastChapterRecommend extends BaseAppActivity implements View.OnClickListener, ILastChapterView {
    /**
     * Set to this activity in onCreate and used as the Context for adapters, intents, dialogs and
     * share calls.
     */
    private Context mContext;
    private RelativeLayout rl_back;
    private TextView book_title, tv_isfinish;
    private ImageView share, iv_isfinish;
    private LinearLayout share_layout, linearLayout;
    private View share_back;

    private RelativeLayout rl_base_title;


    // 分享
    private TextView tvShareWechat, tvShareWebo, tvShareFriend, tvShareQQ;
    private LinearLayout bookshelf_huan;

    private TextView reward, comment, textViewShort, textViewLong;

    /**
     * From the "isFinish" extra; initview uses it to choose the finished banner.
     */
    boolean isFinsh = false;
    String title = "";
    /**
     * Captured from the static MainActivity.instance in onCreate and possibly null, which the
     * comment click checks before use.
     */
    private MainActivity mainActivity;

    private GridView gridView, gridViewlong;
    private RelativeLayout rl_boutique, rl_boutique1;
    /**
     * The second adapter feeds gridViewlong and is created only when lengthType isn't "1". That is
     * the only mode that requests the short/long data this adapter is bound to.
     */
    private LastRecGridViewAdapter lastRecGridViewAdapter, lastRecGridViewAdapter1;

    private LastChapterPresenter lastChapterPresenter;

    /**
     * Rows behind the grid clicks. In lengthType "1" it holds the whole recommend list; otherwise
     * it holds the short books followed by the long books. Both adapters receive this list at
     * construction.
     */
    private List<Book> bookList = new ArrayList<>();
    // Number of short books at the front of bookList; long books follow them.
    private int shortCount = 0;

    String bookId = "";
    /**
     * Defaults to "1" when the extra is missing or empty. "1" means a single grid; any other value
     * selects the short/long layout.
     */
    private String lengthType;
    private String bookType;//小说类型 区分出一些 漫画小说
    private String visible;//0.不可见 1可见



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_chapter_recommend);
        mContext = this;
        mainActivity = MainActivity.instance;

        Intent intent = getIntent();
        isFinsh = intent.getBooleanExtra("isFinish", false);
        title = intent.getStringExtra("title");
        bookId = intent.getStringExtra("bookid");
        lengthType = intent.getStringExtra("lengthType");
        bookType = intent.getStringExtra("bookType");
        visible=intent.getStringExtra("visible");
        lastChapterPresenter = new LastChapterPresenter(this);

        // Must run before initview, which reads lengthType for visibility and inside the click
        // listeners.
        if (TextUtils.isEmpty(lengthType)) {
            lengthType = "1";
        }

        initview();

        // Both modes give gridView an adapter over bookList; only the other mode adds the second
        // adapter for gridViewlong.
        if (lengthType.equals("1")) {
            lastRecGridViewAdapter = new LastRecGridViewAdapter(bookList, mContext, lengthType);
            gridView.setAdapter(lastRecGridViewAdapter);
        } else {
            lastRecGridViewAdapter = new LastRecGridViewAdapter(bookList, mContext, lengthType);
            gridView.setAdapter(lastRecGridViewAdapter);


            lastRecGridViewAdapter1 = new LastRecGridViewAdapter(bookList, mContext, lengthType);
            gridViewlong.setAdapter(lastRecGridViewAdapter1);
        }


        // The first request matches the swap button. lengthType "1" asks for the recommend list
        // for this bookId; any other value asks for the short/long set, which takes no book id.
        if (lengthType.equals("1")) {
            lastChapterPresenter.getLastChapterRecommendList(bookId);
        } else {
            lastChapterPresenter.getLastChapterNewRec();
        }
        // Reports a view event for this page under the "reader" point.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("item_type", "show");
        hashMap.put("child_page", "book_done");
        hashMap.put("book_id", bookId);
        ReportPointUtils.umPoint("reader", hashMap);

    }

    @SuppressLint("WrongConstant")
    private void initview() {
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        share_back = findViewById(R.id.share_back);
        rl_base_title=(RelativeLayout)findViewById(R.id.rl_base_title);


        bookshelf_huan = (LinearLayout) findViewById(R.id.bookshelf_huan);
        bookshelf_huan.setOnClickListener(this);


        // 分享回退
        share_back.setOnClickListener(this);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        book_title = (TextView) findViewById(R.id.tv_title);
        tv_isfinish = (TextView) findViewById(R.id.tv_isfinish);
        rl_boutique = (RelativeLayout) findViewById(R.id.rl_boutique);
        rl_boutique1 = (RelativeLayout) findViewById(R.id.rl_boutique1);

        book_title.setText(title);

        book_title.setTextColor(ContextCompat.getColor(this,R.color.black_33));

        share = (ImageView) findViewById(R.id.share);
        // The share button is hidden when the "visible" extra is "0".
        if (visible.equals("0")){
            share.setVisibility(View.GONE);
        }

        rl_back.setOnClickListener(this);
        share.setOnClickListener(this);

        iv_isfinish = (ImageView) findViewById(R.id.iv_isfinish);
        gridView = (GridView) findViewById(R.id.gridview);
        gridViewlong = (GridView) findViewById(R.id.gridview1);

        linearLayout = (LinearLayout) findViewById(R.id.duanpianll);
        textViewShort = (TextView) findViewById(R.id.textViewshort);
        textViewLong = (TextView) findViewById(R.id.textViewlong);

        // In lengthType "1" the short/long header row is hidden and gridView gets a single
        // guess-you-like title. For bookType "2" nothing here changes, so the row keeps its layout
        // state.
        if (lengthType.equals("1")) {
            linearLayout.setVisibility(View.GONE);
            textViewShort.setText("猜你喜欢");
            linearLayout.setVisibility(View.GONE);
        } else {
            if ("2".equals(bookType)) {//漫画单独处理
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                textViewShort.setText("优秀短篇");
                textViewLong.setText("优秀长篇");
            }
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clicks from a user who isn't signed in send user id "0".
                String userid = "0";
                if (MyApp.user != null) {
                    userid = MyApp.user.getUserid() + "";
                }

                // The best-choice view report is sent only in lengthType "1"; the detail page
                // opens in both modes.
                if (lengthType.equals("1")) {
                    lastChapterPresenter.getBestChoiceView(userid, bookList.get(position).getArticleid() + "", "chapterEnd");
                }

                // The position maps straight into bookList because gridView's items are its first
                // entries: the whole list in mode "1", and the short books otherwise.
                goDetilsBookAll(bookList.get(position).getArticleid() + "");

                HashMap<String, Object> hashMap = new HashMap();
                hashMap.put("item_type", "guess_like");
                hashMap.put("child_page", "book_done");
                hashMap.put("book_id", bookId);
                hashMap.put("index", position);
                ReportPointUtils.umPoint("reader", hashMap);

            }
        });

        gridViewlong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String userid = "0";
                if (MyApp.user != null) {
                    userid = MyApp.user.getUserid() + "";
                }
                if (lengthType.equals("1")) {
                    // Long books sit after the short ones in bookList, so the grid position is
                    // offset by shortCount. With 3 short books, position 1 here reads bookList
                    // index 4.
                    lastChapterPresenter.getBestChoiceView(userid, bookList.get(shortCount + position).getArticleid() + "", "chapterEnd");
                }

                goDetilsBookAll(bookList.get(shortCount + position).getArticleid() + "");
            }
        });


        //第三方分享 初始化
        tvShareWechat = (TextView) findViewById(R.id.tvShareWechat);
        tvShareWebo = (TextView) findViewById(R.id.tvShareWebo);
        tvShareFriend = (TextView) findViewById(R.id.tvShareFriend);
        tvShareQQ = (TextView) findViewById(R.id.tvShareQQ);

        tvShareWechat.setOnClickListener(this);
        tvShareWebo.setOnClickListener(this);
        tvShareFriend.setOnClickListener(this);
        tvShareQQ.setOnClickListener(this);

        // Finished books get the end picture. Otherwise bookType "1" gets the writing text and any
        // other non-empty type gets the drawing text. An empty type sets only the picture, with no
        // text.
        if (isFinsh) {
            iv_isfinish.setImageResource(R.mipmap.picture_end);
            tv_isfinish.setText("这本书已经完结了，感谢您长久的支持~");
        } else {
            if (!TextUtils.isEmpty(bookType)) {//bookType  1小说  2漫画
                if (bookType.equals("1")) {
                    iv_isfinish.setImageResource(R.mipmap.picture_serialise);
                    tv_isfinish.setText("未完待续哦，作者努力码字中...");
                } else {
                    iv_isfinish.setImageResource(R.mipmap.picture_serialise);
                    tv_isfinish.setText("未完待续哦，作者努力绘画中...");
                }
            } else {
                iv_isfinish.setImageResource(R.mipmap.picture_serialise);
            }
        }

        comment = (TextView) findViewById(R.id.comment);
        comment.setOnClickListener(this);

        reward = (TextView) findViewById(R.id.reward);
        reward.setOnClickListener(this);

        rl_base_title.setBackgroundColor(ContextCompat.getColor(this,R.color.white_fd));

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            // Opens ShareActivity with the book id and hides the in-page share panel.
            case R.id.share:
                Intent intentShare = new Intent(mContext, ShareActivity.class);
                intentShare.putExtra("bookId", bookId);
                startActivity(intentShare);

                share_layout.setVisibility(View.GONE);
                break;

            // Each share button asks for share content with its own flag: 1 tvShareWechat, 2
            // tvShareWebo, 3 tvShareFriend, 4 tvShareQQ. getShareContet dispatches on the same
            // numbers.
            case R.id.tvShareWechat:
                lastChapterPresenter.getShareContent(bookId, 1);
                break;

            case R.id.tvShareWebo:
                lastChapterPresenter.getShareContent(bookId, 2);
                break;

            case R.id.tvShareFriend:
                lastChapterPresenter.getShareContent(bookId, 3);
                break;

            case R.id.tvShareQQ:
                lastChapterPresenter.getShareContent(bookId, 4);
                break;
            case R.id.share_back:
                share_layout.setVisibility(View.GONE);

                break;

            // The swap button reissues the same request as onCreate, so the new results replace
            // the grid contents through the callbacks.
            case R.id.bookshelf_huan:
                if (lengthType.equals("1")) {
                    lastChapterPresenter.getLastChapterRecommendList(bookId);
                } else {
                    lastChapterPresenter.getLastChapterNewRec();
                }
                break;

            // Returns to MainActivity. The navigation is switched on the stored instance if there
            // is one, and BookShelfFragment observers get this bookId through ObservableManager.
            // Then the activity is started and the click is reported.
            case R.id.comment:
                //添加友盟策略点
                MobclickAgent.onEvent(getApplicationContext(), "lastrecommend_back");
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);

                if (mainActivity != null) {
                    mainActivity.setNavigationByUserType(0);
                }

                ObservableManager.newInstance().notify("BookShelfFragment", "LastChapterRecommend", bookId);

                startActivity(intent);

                HashMap<String, Object> hashMap = new HashMap();
                hashMap.put("item_type", "bookshelf");
                hashMap.put("child_page", "book_done");
                hashMap.put("book_id", bookId);
                ReportPointUtils.umPoint("reader", hashMap);

                break;

            case R.id.reward:
                // Rewarding needs a signed-in user; otherwise the login page opens and nothing
                // else happens.
                if (MyApp.user == null) {
                    goLogin();
                    return;
                }

                MobclickAgent.onEvent(getApplicationContext(), "lastrecommend_reward");

                // The dialog type is "5" for bookType "1" and "7" for any other non-empty type. An
                // empty bookType shows no dialog.
                if (!TextUtils.isEmpty(bookType)) {
                    if (bookType.equals("1")) {
                        new DialogDaShangView(mContext, bookId, "5").showDialog();
                    } else {
                        new DialogDaShangView(mContext, bookId, "7").showDialog();
                    }
                }
                break;

        }
    }

    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    //接口
    //完结推荐阅读list推荐
    @Override
    public void getRecommendList(List<Book> list) {
        // Replaces the contents in place rather than the reference, keeping the list the adapters
        // were built with.
        bookList.clear();
        bookList.addAll(list);

        // An empty result returns here, before the adapter is notified and before the grids are
        // resized.
        if (bookList.size() == 0) {
            return;
        }

        lastRecGridViewAdapter.notifyDataSetChanged();

        disPgsLoading();

        // gridViewlong has no adapter in lengthType "1", so this call returns at the null-adapter
        // check.
        setListViewHeightBasedOnChildren(gridView);
        setListViewHeightBasedOnChildren(gridViewlong);
    }


    /**
     * Both failure callbacks dismiss the loading indicator and toast the message.
     */
    @Override
    public void netError(String error) {
        disPgsLoading();
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void getFailure(String error) {
        disPgsLoading();
        ToastUtils.showSingleToast(error);
    }


    //获取分享信息
    @Override
    public void getShareContet(ShareBean data, int flag) {
        // Flags come from the share buttons in onClick; a flag outside 1 to 4 does nothing.
        if (flag == 3) {
            lastChapterPresenter.shareWechatFriend(data, mContext);
        } else if (flag == 1) {
            lastChapterPresenter.shareWechat(data, mContext);
        } else if (flag == 2) {
            lastChapterPresenter.shareWeiBo(data, mContext);
        } else if (flag == 4) {
            lastChapterPresenter.shareQQ(data, mContext);
        }
    }

    /**
     * 分享回调监听
     *
     * @param data
     */
    @Override
    @SuppressLint("WrongConstant")
    public void shareFriendSuccess(String data) {
        disPgsLoading();
        ToastUtils.showSingleToast(data);
        // The share-finish report is sent only for a signed-in user; the share panel is hidden
        // either way.
        if (MyApp.user != null) {
            lastChapterPresenter.addShareFinish(MyApp.user.getUserid() + "");
        }
        share_layout.setVisibility(View.GONE);
    }

    @Override
    public void shareFriendFailure(String error) {
        disPgsLoading();
        ToastUtils.showSingleToast(error);
    }

    /**
     * A cancelled share only toasts; the share panel stays as it is, unlike on success.
     */
    @Override
    public void cancelShare(String data) {
        disPgsLoading();
        ToastUtils.showSingleToast(data);
    }



    //获取数据成功
    @Override
    @SuppressLint("WrongConstant")
    public void getLastChapterNewRecSuc(LastChapterNewRecBean lastChapterNewRecBean) {
        disPgsLoading();
        // Each section is shown only when its list is non-null and non-empty.
        if (lastChapterNewRecBean.getData().getShortBook() != null) {
            if (lastChapterNewRecBean.getData().getShortBook().size() > 0) {
                rl_boutique.setVisibility(View.VISIBLE);
            } else {
                rl_boutique.setVisibility(View.GONE);
            }
        } else {
            rl_boutique.setVisibility(View.GONE);
        }

        if (lastChapterNewRecBean.getData().getLongBook() != null) {
            if (lastChapterNewRecBean.getData().getLongBook().size() > 0) {
                rl_boutique1.setVisibility(View.VISIBLE);
            } else {
                rl_boutique1.setVisibility(View.GONE);
            }

        } else {
            rl_boutique1.setVisibility(View.GONE);
        }

        // The adapters get the lists as returned, which may be null.
        lastRecGridViewAdapter.boundData(lastChapterNewRecBean.getData().getShortBook());
        lastRecGridViewAdapter1.boundData(lastChapterNewRecBean.getData().getLongBook());

        // bookList is cleared and refilled. Short books come before long ones.
        bookList.clear();
        // shortCount resets to 0, so when the short list is missing the long books start at index
        // 0, matching gridViewlong positions.
        shortCount = 0;
        if (lastChapterNewRecBean.getData().getShortBook() != null) {
            bookList.addAll(lastChapterNewRecBean.getData().getShortBook());
            shortCount = lastChapterNewRecBean.getData().getShortBook().size();
        }
        if (lastChapterNewRecBean.getData().getLongBook() != null) {
            bookList.addAll(lastChapterNewRecBean.getData().getLongBook());
        }

    }

    @Override
    public void getLastChapterNewRecFul(String error) {
        disPgsLoading();
        ToastUtils.showSingleToast(error);
    }


    // 根据GridView中的数据，对GridView的高度进行控制。
    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // A grid without an adapter keeps its current size.
        if (listAdapter == null) {
            return;
        }
        // Rows are taken to hold 4 items, so only items 0, 4, 8 and so on are measured, one per
        // row. With 10 items, items 0, 4 and 8 give three row heights.
        int totalHeight = 0;

        // 每行4个，只测量每行的第一个子项
        for (int i = 0, len = listAdapter.getCount(); i < len; i += 4) {
            // 计算子项View
            View listItem = listAdapter.getView(i, null, gridView);
            // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so each item reports its natural
            // height.
            listItem.measure(0, 0);// 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // 80 pixels are added on top of the summed row heights.
        params.height = totalHeight + 80;

        // The cast requires the grid's LayoutParams to be MarginLayoutParams; the margins are raw
        // pixels, not dp.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(36, 10, 10, 10);
        //参数值赋值给GridView显示区域
        gridView.setLayoutParams(params);
    }

    @Override
    public String curClassName() {
        // Fixed page label for this activity.
        return "完结推荐";
    }
}
