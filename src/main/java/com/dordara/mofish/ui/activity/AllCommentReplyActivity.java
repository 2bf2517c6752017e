/*
 * Shows one book comment with its replies, and lets the user like it, reward it or reply to it.
 * onCreate reads the comment id, book id, poster id and a "money" flag from the Intent, builds the
 * list header and a bottom input dialog in initView, then getData asks the presenter for one page
 * of replies and HttpManager for the book details. The presenter answers through the
 * ICommentReplyView callbacks (getReplyList, failure, addCommentReplySuccess and
 * addCommentReplyFailure), which fill the header and feed the adapter. The money flag decides
 * whether those callbacks fill the reward list or the reply list. currentPage, dataBean, pid,
 * isReply and toUserId are shared between the click handlers and the callbacks, and liking goes
 * through a separate signed OkHttp GET.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.ReplyCommentBean;
import com.dordara.mofish.models.intel.ICommentReplyView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.RecyclerItemBtClickListener;
import com.dordara.mofish.models.presenter.BookCommentPresenter;
import com.dordara.mofish.ui.adapter.SingleCommentRecyViewAdapter;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.SpannableStringUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 评论回复详情
 */
@SuppressLint("WrongConstant")
public class AllCommentReplyActivity extends BaseAppActivity implements ICommentReplyView, View.OnClickListener, RecyclerItemBtClickListener {
    /**
     * Set to this activity in onCreate, and passed to the adapter and the image loaders.
     */
    private Context mContext;
    private XCRecyclerView all_comment_reply_lv;
    //返回按钮
    private RelativeLayout rl_back;
    private BookCommentPresenter bookCommentPresenter;
    private SingleCommentRecyViewAdapter singleCommentRecyViewAdapter;
    /**
     * This same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is what refreshes the rows; it is used only when moneyBoolean is not
     * "true".
     */
    private List<ReplyCommentBean.DataBean.ReplyBean> replist = new ArrayList<>();
    /**
     * Reward entries, filled in place of replist when moneyBoolean is "true"; onTitleClick indexes
     * this list in that mode.
     */
    private List<ReplyCommentBean.DataBean.MoneyListBean> moneyListBeanList = new ArrayList<>();
    private ImageView vipYonghu;
    /**
     * Comment id sent with every page request and reply; it starts from the Intent and
     * onTitleClick overwrites it with dataBean.getPid().
     */
    private String pid;
    /**
     * puid is compared with the logged-in user id in addCommentReplySuccess to decide whether the
     * balance is reduced.
     */
    private String bookId, puid;
    /**
     * Held as a string and compared with "true"; any other value selects the reply list.
     */
    private String moneyBoolean;
    private TextView reply_nums;
    private CircleImageView logo;
    private TextView nickname, vip_level;
    private TextView message, money, replyNum, dateline;
    private ImageView replyZan;
    private ImageView iv_vip2;
    private TextView replyZanNum;
    private DialogUtils editDialog;
    private ImageView img_jian, img_zeng;
    private EditText editText, comment_content_edit;
    private TextView residue, tv_comment;
    private TextView cancle_comment, send_comment;
    /**
     * One-based page number: refresh and a successful reply set it to 1, and load-more increments
     * it before fetching.
     */
    private int currentPage = 1;
    private final static int REQUEST_COUNT = 20;
    /**
     * Becomes true only in onTitleClick, and the send button checks it to decide whether toUserId
     * is sent or null is passed.
     */
    private boolean isReply = false;
    /**
     * The last response from the presenter, or null until the first page arrives; the like, reply
     * and header code check it or read from it.
     */
    private ReplyCommentBean.DataBean dataBean;
    /**
     * Author id of the reply the user tapped, sent as the target of a reply while isReply is true.
     */
    private String toUserId = "";

    private RelativeLayout rl_edit_comment;

    private SmartRefreshLayout refreshLayout;
    private ImageView iv_book_cover;
    private TextView tv_book_name, tv_book_author;
    private RelativeLayout rl_book;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment_reply);
        mContext = this;
        // Missing extras come back as null, so pid, bookId and puid can be null if the caller
        // leaves them out.
        pid = getIntent().getStringExtra("pid");
        bookId = getIntent().getStringExtra("bookid");
        puid = getIntent().getStringExtra("puid");
        moneyBoolean = getIntent().getStringExtra("money");
        // An absent or empty flag becomes "false", so the later moneyBoolean.equals(...) calls
        // never run on null.
        if (moneyBoolean == null || TextUtils.isEmpty(moneyBoolean)) {
            moneyBoolean = "false";
        }
        // initView must run before getData, because the request callbacks write into views that
        // initView looks up.
        initView();
        getData();
    }

    /**
     * 获取全部回复及书籍信息
     */
    private void getData() {
        // The presenter is made lazily on the first call and reused by refresh, load-more and the
        // reply callbacks.
        if (bookCommentPresenter == null) {
            bookCommentPresenter = new BookCommentPresenter(this);
        }
        // Asks for page currentPage, and the answer arrives in getReplyList or failure.
        bookCommentPresenter.getCommentAllReply(pid, currentPage);

        // Book details are fetched on every getData call, including load-more pages, and only
        // toggle and refill the book block in the header.
        HttpManager.getInstance().getBookDetails(bookId, new DialogObserver<Book>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onFailMessage(int code, String msg) {
                // A failed book lookup hides the whole book block instead of leaving empty fields.
                rl_book.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Book book, String msg) {
                // A successful call with a null book also hides the block.
                if (book != null) {
                    rl_book.setVisibility(View.VISIBLE);
                    tv_book_name.setText(book.getTitle());
                    tv_book_author.setText(book.getAuthor());
                    // The cover is loaded with a corner radius of 10 and falls back to ic_def.
                    GlideAppUtil.loadImg_Gif_File_RoundCorner(AllCommentReplyActivity.this,
                            book.getImagefname(), iv_book_cover, R.mipmap.ic_def, 10);
                } else {
                    rl_book.setVisibility(View.GONE);
                }
            }
        });
    }

    //初始化view
    @SuppressLint("ResourceType")
    private void initView() {
        // The bottom bar's text view; initHeaderData later sets its hint to the comment author's
        // nickname.
        tv_comment = findViewById(R.id.edit_comment);
        refreshLayout = findViewById(R.id.refresh);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.book_evluate_detail));
        ((TextView) findViewById(R.id.chakanbook)).setOnClickListener(this);

        rl_edit_comment = findViewById(R.id.rl_edit_comment);
        rl_edit_comment.setOnClickListener(this);

        // The input view is inflated once and its dialog reused; every opening just resets the
        // fields and calls showDialog.
        View view = getLayoutInflater().inflate(R.layout.view_replay_layout, null);
        editDialog = new DialogUtils();
        editDialog.displayDialog(this, view, Gravity.BOTTOM, true, true);
        // The soft keyboard follows the dialog, so it rises with the input field and hides when
        // the dialog closes.
        editDialog.dialogShowDismissListener(new DialogUtils.IDialogShowDismiss() {
            @Override
            public void showDialog() {
                KeyboardUtils.showSoftInput(comment_content_edit);
            }

            @Override
            public void dismissDialog() {
                KeyboardUtils.hideSoftInput(comment_content_edit);
            }
        });
        cancle_comment = view.findViewById(R.id.cancle_comment);
        send_comment = view.findViewById(R.id.send_comment);
        img_jian = view.findViewById(R.id.etit_comment_jian);
        img_jian.setOnClickListener(this);
        img_zeng = view.findViewById(R.id.etit_comment_zeng);
        img_zeng.setOnClickListener(this);
        editText = view.findViewById(R.id.editText);
        residue = view.findViewById(R.id.residue);
        cancle_comment.setOnClickListener(this);
        send_comment.setOnClickListener(this);
        comment_content_edit = view.findViewById(R.id.comment_content_edit);
        all_comment_reply_lv = findViewById(R.id.all_comment_reply_lv);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        // The header holds both the original comment and the book block, and scrolls as the first
        // row of the list.
        View headView = LayoutInflater.from(this).inflate(R.layout.reply_item_head, null);

        reply_nums = headView.findViewById(R.id.reply_nums);
        rl_book = headView.findViewById(R.id.rl_book);
        iv_book_cover = headView.findViewById(R.id.iv_book_cover);
        tv_book_name = headView.findViewById(R.id.tv_book_name);
        tv_book_author = headView.findViewById(R.id.tv_book_author);

        logo = headView.findViewById(R.id.best_choice_book_iv);
        replyZan = headView.findViewById(R.id.replt_zan);
        iv_vip2 = headView.findViewById(R.id.iv_vip2);
        replyZan.setOnClickListener(this);
        replyZanNum = headView.findViewById(R.id.replt_zanNum);
        nickname = headView.findViewById(R.id.tv_user_name_item);
        vip_level = headView.findViewById(R.id.choice_vip_tv_item);
        message = headView.findViewById(R.id.comment_content_item);
        dateline = headView.findViewById(R.id.tv_date_item);
        money = headView.findViewById(R.id.comment_reward);
        replyNum = headView.findViewById(R.id.reply);
        vipYonghu = headView.findViewById(R.id.iv_vip);

        money.setOnClickListener(this);
        replyNum.setOnClickListener(this);

        singleCommentRecyViewAdapter =
                new SingleCommentRecyViewAdapter(moneyBoolean, moneyListBeanList, replist, mContext, this);
        // Adds the header only if the list has none yet, so it appears once.
        if (all_comment_reply_lv.getHeaderViewsCount() == 0) {
            all_comment_reply_lv.addHeaderView(headView);
        }
        all_comment_reply_lv.setLayoutManager(new LinearLayoutManager(all_comment_reply_lv.getContext()));
        all_comment_reply_lv.setAdapter(singleCommentRecyViewAdapter);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1, so getReplyList replaces the lists instead
                // of appending.
                currentPage = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number rises before the request, so getReplyList sees a value above 1
                // and appends; for example, a first load-more asks for page 2.
                currentPage++;
                getData();
            }
        });
    }

    /**
     * 获取所有全部回复信息
     *
     * @param bean
     */
    @SuppressLint("ResourceType")
    @Override
    public void getReplyList(ReplyCommentBean.DataBean bean) {
        // Stored before initHeaderData runs, since that method reads the field, not the parameter.
        dataBean = bean;
        disPgsLoading();
        // Both indicators are stopped because the page may come from either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An is_like of "0" means not liked and shows the plain icon in the hint color; any other
        // value shows the selected icon in the common color.
        if (dataBean.getIs_like().equals("0")) {
            replyZan.setBackgroundResource(R.mipmap.dianzan);
            replyZanNum.setTextColor(Color.parseColor(getString(R.color.update_info_hintcolor)));
        } else {
            replyZan.setBackgroundResource(R.mipmap.dianzan_sel);
            replyZanNum.setTextColor(Color.parseColor(getString(R.color.common)));
        }
        replyZanNum.setText(dataBean.getLike_num());

        List<ReplyCommentBean.DataBean.ReplyBean> list = bean.getReply();
        List<ReplyCommentBean.DataBean.MoneyListBean> moneyListBeans = bean.getMoneyList();
        // The header is rebuilt from dataBean on every page, including load-more pages.
        initHeaderData();

        // Only the list matching the money flag is touched, and the other list stays as it was.
        if (moneyBoolean.equals("true")) {
            // When getMoneyNum is empty the label reads the all_reply text followed by "·0";
            // otherwise it shows getReplyNum after the dot.
            if (TextUtils.isEmpty(bean.getMoneyNum())) {
                reply_nums.setText(getString(R.string.all_reply) + "·" + 0);
            } else {
                reply_nums.setText(getString(R.string.all_reply) + "·" + bean.getReplyNum());
            }

            // Page 1 replaces the reward list; a later page appends, and an empty later page
            // returns before notifyDataSetChanged.
            if (currentPage == 1) {
                moneyListBeanList.clear();
                moneyListBeanList.addAll(moneyListBeans);
            } else {
                if (moneyListBeans.size() == 0) return;
                moneyListBeanList.addAll(moneyListBeans);
            }
        } else {
            if (TextUtils.isEmpty(bean.getMoneyNum())) {
                reply_nums.setText(getString(R.string.all_reply) + "·" + 0);
            } else {
                reply_nums.setText(getString(R.string.all_reply) + "·" + bean.getReplyNum());
            }

            // Same replace-or-append rule for replies: page 1 clears replist, and later pages add
            // to its end unless they are empty.
            if (currentPage == 1) {
                replist.clear();
                replist.addAll(list);
            } else {
                if (list.size() == 0) return;
                replist.addAll(list);
            }
        }
        // One notification after the backing list changes redraws the header and all rows.
        singleCommentRecyViewAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化评论头部信息
     */
    private void initHeaderData() {
        // Returns early when no response has arrived, leaving the header views as they are.
        if (dataBean == null) return;
        //头像
        PicassoUtil.setPiscassoLoadImage(mContext, dataBean.getLogo(), R.mipmap.ic_avatar_def, logo);
        //vip等级
        vipYonghu.setVisibility(View.GONE);
        if (dataBean.getVip_level() != null) {
            vipYonghu.setVisibility(View.VISIBLE);
            if (dataBean.getVip_level().equals("1")) {
                vipYonghu.setImageResource(R.mipmap.dengji_vip1);
            } else if (dataBean.getVip_level().equals("2")) {
                vipYonghu.setImageResource(R.mipmap.dengji_vip2);
            } else if (dataBean.getVip_level().equals("3")) {
                vipYonghu.setImageResource(R.mipmap.dengji_vip3);
            } else if (dataBean.getVip_level().equals("4")) {
                vipYonghu.setImageResource(R.mipmap.dengji_vip4);
            } else if (dataBean.getVip_level().equals("5")) {
                vipYonghu.setImageResource(R.mipmap.dengji_vip5);
            } else if (dataBean.getVip_level().equals("6")) {
                vipYonghu.setImageResource(R.mipmap.dengji_vip6);
            } else if (dataBean.getVip_level().equals("7")) {
                vipYonghu.setImageResource(R.mipmap.dengji_vip7);
            } else {
                vipYonghu.setVisibility(View.GONE);
            }
        }
        // The bottom bar hint names the comment author, for example the reply text, a space, the
        // nickname and a full-width colon.
        tv_comment.setHint(getString(R.string.reply) + " " + dataBean.getNickname() + "：");
        //名称
        nickname.setText(dataBean.getNickname());
        //用户等级
        if (TextUtils.isEmpty(dataBean.getLevel()) || dataBean.getLevel().equals("0")) {
            vip_level.setVisibility(View.GONE);
        } else {
            vip_level.setVisibility(View.VISIBLE);
            vip_level.setText("LV." + dataBean.getLevel());
        }

        // "1".equals(...) also covers a null vip_show: "1" shows the common badge, "2" the yearly
        // badge, and anything else hides it.
        if ("1".equals(dataBean.getVip_show())) {
            iv_vip2.setVisibility(View.VISIBLE);
            iv_vip2.setBackgroundResource(R.mipmap.ic_vip_common);
        } else if ("2".equals(dataBean.getVip_show())) {
            iv_vip2.setVisibility(View.VISIBLE);
            iv_vip2.setBackgroundResource(R.mipmap.ic_vip_year);
        } else {
            iv_vip2.setVisibility(View.GONE);
        }
        //评论内容
        message.setText(SpannableStringUtils.addNetImageViewSpan(mContext, message,
                dataBean.getMessage().toString(),
                dataBean.getItem_image()));

        //打赏
        money.setText(dataBean.getMoney());
        //回复
        replyNum.setText(dataBean.getReplyNum());
        //回复时间
        dateline.setText(dataBean.getDateline());
    }

    @Override
    public void netError(String message) {
        // Only shows the message; the refresh indicators and loading dialog are left as they are.
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void failure(String message) {
        // Stops both refresh indicators and the loading dialog, so the list can be pulled again
        // after a failed page.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
    }

    @Override
    public void addCommentReplySuccess(String message, String moneynum) {
        // No balance change when nobody is logged in or the poster is the current user; otherwise
        // a non-empty moneynum is subtracted from the stored balance.
        if (MyApp.user == null || puid.equals(String.valueOf(MyApp.user.getUserid()))) {
        } else {
            if (moneynum != null && !TextUtils.isEmpty(moneynum)) {
                double user = Double.parseDouble(MyApp.user.getRemain());//计算出用户余额减去回复所花的钱,再把这个数值存到user里备用
                double money = Double.parseDouble(moneynum.toString());
                // For example, a remain of "50" and moneynum "10" give 40.0, which is stored back
                // as the string "40.0".
                double newMoney = user - money;
                MyApp.user.setRemain(String.valueOf(newMoney));
            }
        }
        // After a successful reply the list reloads from page 1, so the new reply shows up in the
        // refreshed data.
        currentPage = 1;
        getData();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void addCommentReplyFailure(String message) {
        // A failed reply reloads the current page without resetting currentPage.
        getData();
        ToastUtils.showSingleToast(message);
    }

    public void goLogin() {
        // Opens LoginActivity; the tapped action is not carried out or retried after login.
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    //弹出打赏及回复的输入框
    private void showEditDialog() {
        editDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Bottom bar: clears isReply so no target user is sent, resets the amount to "0",
            // clears the text and shows the remaining balance before opening the dialog.
            case R.id.rl_edit_comment:
                if (MyApp.user == null) {
                    goLogin();
                } else {
                    isReply = false;
                    editText.setText("0");
                    comment_content_edit.setText("");
                    if (dataBean != null) {
                        comment_content_edit.setHint(getString(R.string.reply) + " " + dataBean.getNickname() + ":");
                    }

                    if (MyApp.user != null) {
                        residue.setText("剩余:" + MyApp.user.getRemain());
                        showEditDialog();
                    }
                }
                break;
            // A like needs a logged-in user and a loaded dataBean; without dataBean the tap does
            // nothing.
            case R.id.replt_zan://回复点赞
                if (MyApp.user != null) {
                    if (dataBean != null) praiseBook("" + MyApp.user.getUserid(), dataBean.getPid());
                } else {
                    goLogin();
                }
                break;
            // Reward and reply buttons prepare the dialog like the bottom bar but leave the input
            // hint unchanged.
            case R.id.comment_reward://评论打赏
                isReply = false;
                if (MyApp.user == null) {
                    goLogin();
                    return;
                }
                editText.setText("0");
                comment_content_edit.setText("");
                if (MyApp.user != null) {
                    residue.setText("剩余:" + MyApp.user.getRemain());
                }
                showEditDialog();
                break;
            case R.id.reply://评论回复
                isReply = false;
                if (MyApp.user == null) {
                    goLogin();
                    return;
                }
                editText.setText("0");
                comment_content_edit.setText("");
                if (MyApp.user != null) {
                    residue.setText("剩余:" + MyApp.user.getRemain());
                }
                showEditDialog();
                break;
            case R.id.cancle_comment:
                dismissDialog();
                break;
            // The step depends on the current amount: below 100 adds 10, from 100 up adds 50. For
            // example 90 becomes 100, then 100 becomes 150; an empty field is left alone.
            case R.id.etit_comment_zeng:
                if (TextUtils.isEmpty(editText.getText().toString())) {

                } else {
                    if (Integer.parseInt(editText.getText().toString()) < 100) {
                        editText.setText(Integer.parseInt(editText.getText().toString()) + 10 + "");
                    } else {
                        editText.setText(Integer.parseInt(editText.getText().toString()) + 50 + "");
                    }
                }
                break;
            // Subtracts 10 only when the amount is positive, so 150 becomes 140; an empty or zero
            // amount stays unchanged.
            case R.id.etit_comment_jian:
                if (TextUtils.isEmpty(editText.getText().toString()) || Integer.parseInt(editText.getText().toString()) <= 0) {

                } else {
                    editText.setText(Integer.parseInt(editText.getText().toString()) - 10 + "");
                }
                break;
            case R.id.send_comment:
                // Blank content, including whitespace only, is rejected with a toast and the
                // dialog stays open.
                if (StringUtils.isBlank(comment_content_edit.getText().toString())) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.tips_post_message));
                    return;
                }
                // An empty amount skips the balance check; otherwise an amount above
                // getRemainNumber is rejected and the dialog stays open.
                if (editText.getText().toString() == null || TextUtils.isEmpty(editText.getText().toString())) {

                } else {
                    if (Double.parseDouble(editText.getText().toString()) > MyApp.user.getRemainNumber()) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.sorry_insufficient_balance));
                        return;
                    }
                }
                dismissDialog();
                if (MyApp.user != null) {
                    // A reply started from a row sends toUserId as the target; the others pass
                    // null, and the outcome returns through addCommentReplySuccess or
                    // addCommentReplyFailure.
                    if (isReply) {
                        bookCommentPresenter.addCommentReply("" + MyApp.user.getUserid(), bookId, MyApp.user.getUsername(), comment_content_edit.getText().toString(), pid, editText.getText().toString().trim(), toUserId);
                    } else {
                        bookCommentPresenter.addCommentReply("" + MyApp.user.getUserid(), bookId, MyApp.user.getUsername(), comment_content_edit.getText().toString(), pid, editText.getText().toString().trim(), null);
                    }
                }
                break;
            case R.id.chakanbook:
                // Records the event key before opening the full book page for bookId.
                addAcctorList("discover_bookcomment_commentdetail_lookbookdetail");
                goDetilsBookAll(bookId);
                break;
        }
    }

    private void dismissDialog() {
        // Dismisses only when the dialog is showing.
        if (editDialog.isShowing()) {
            editDialog.dismissDialog();
        }
    }

    /**
     * 点击评论后对评论的回复
     *
     * @param posotn
     */
    @Override
    public void onTitleClick(View view, int posotn) {
        // The position indexes the list chosen by moneyBoolean, the same list the adapter is
        // showing, and the text is prefilled with "@ nickname " for the tapped author.
        if (MyApp.user != null) {
            isReply = true;
            if (moneyBoolean.equals("true")) {
                toUserId = moneyListBeanList.get(posotn).getAuthorid();
                // pid is reset to the loaded comment's id, so this path needs dataBean to be
                // loaded before a row can be tapped.
                pid = dataBean.getPid();
                comment_content_edit.setText("@ " + moneyListBeanList.get(posotn).getNickname() + " ");
            } else {
                toUserId = replist.get(posotn).getAuthorid();
                pid = dataBean.getPid();
                comment_content_edit.setText("@ " + replist.get(posotn).getNickname() + " ");
            }
            // Moves the cursor after the prefilled mention so typing continues from there.
            comment_content_edit.setSelection(comment_content_edit.getText().toString().length());
            showEditDialog();
        } else {
            goLogin();
        }
    }


    /**
     * 回复点赞
     *
     * @param userId
     * @param pid
     */
    private void praiseBook(String userId, String pid) {
        NetType netType = NetUtils.checkNet();
        // Without a network it shows a toast and sends no request.
        if (netType == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback pass the URL template out.
        final String[] checkurl = {""};
        // getSortMap returns the parameter map and hands the URL template for COMMENTLIKE to the
        // callback.
        Map parameterMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.COMMENTLIKE);

        // Alternating key and value entries: userid, then pid.
        String[] parmater = new String[]{"userid", "" + userId, "pid", pid};
        MapUtil.putKeyValue(parameterMap, parmater);
        // The MD5 signature is computed over the sorted parameters, filled into the template with
        // String.format, and then userid and pid are appended as plain query parameters.
        String md5Encrypt = MapUtil.getValueKeyStringMd5(parameterMap, "SIGN_KEY_PLACEHOLDER", "bookDetails/commentLike");
        checkurl[0] = String.format(checkurl[0], md5Encrypt);
        String url = checkurl[0];
        url += "&userid=" + userId + "&pid=" + pid;

        OkHttpClientManager.getInstance().getAsyn(url, new OkHttpClientManager.StringCallback() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code "200" flips the state. For example, is_like "0" with like_num "5"
                    // becomes is_like "1" with "6"; the new count is written back to dataBean so
                    // the next toggle starts from it.
                    if (json.getString("code").equals("200")) {
                        if (dataBean.getIs_like().equals("0")) {
                            dataBean.setIs_like("1");
                            replyZan.setBackgroundResource(R.mipmap.dianzan_sel);
                            int num = Integer.parseInt(dataBean.getLike_num());
                            replyZanNum.setText((num + 1) + "");
                            replyZanNum.setTextColor(Color.parseColor(getString(R.color.common)));

                            dataBean.setLike_num(replyZanNum.getText().toString().trim());
                        } else {
                            dataBean.setIs_like("0");
                            replyZan.setBackgroundResource(R.mipmap.dianzan);
                            int num = Integer.parseInt(dataBean.getLike_num());
                            replyZanNum.setText((num - 1) + "");
                            replyZanNum.setTextColor(Color.parseColor(getString(R.color.update_info_hintcolor)));
                            dataBean.setLike_num(replyZanNum.getText().toString().trim());
                        }
                    }
                    // The like icon is made clickable again after any response that parses,
                    // whatever the code.
                    replyZan.setClickable(true);
                } catch (Exception e) {
                    // JSON or number errors are only printed, and the icon and count stay as they
                    // were.
                    e.printStackTrace();
                }

            }

            // A network failure is ignored, so the like state and count stay as they were.
            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }


    @Override
    public String curClassName() {
        // Returns a fixed Chinese page label for this screen.
        return "书评详情";
    }
}
