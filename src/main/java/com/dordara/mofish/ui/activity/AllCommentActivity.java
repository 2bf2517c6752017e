/*
 * Shows every comment on one book, lets a logged-in user post a comment or a reply with an
 * optional tip, and shows the user's own star grade for the book. Each load first fetches the book
 * details over HTTP, updates the header from them, and only then asks the presenter for the
 * comment page named by currentpage. Results come back through the ICommentView and
 * ICommentReplyView callbacks. A single bottom dialog is reused for posting; the fields
 * isReplySomeOne, pid, toUseriid and pUid are set when it is opened and are read when Send is
 * tapped. The screen registers with EventBus in onCreate and unregisters in onDestroy, so grade
 * events from the evaluation screen update the header and trigger a reload.
 */
package com.dordara.mofish.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.CommentList;
import com.dordara.mofish.models.bean.EventBeanEvaluationBook;
import com.dordara.mofish.models.bean.Reply;
import com.dordara.mofish.models.bean.ReplyCommentBean;
import com.dordara.mofish.models.intel.ICommentReplyView;
import com.dordara.mofish.models.intel.ICommentView;
import com.dordara.mofish.models.intel.ItemRelyListener;
import com.dordara.mofish.models.presenter.BookCommentPresenter;
import com.dordara.mofish.ui.adapter.AllCommentRecyViewAdapter;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, item-reply listener and presenter view, so every callback below
 * changes this one instance's fields and views.
 */
public class AllCommentActivity extends BaseAppActivity implements ICommentView, View.OnClickListener, ItemRelyListener, ICommentReplyView {

    private RelativeLayout rl_back, rl_edit_comment;
    private TextView search_key_edit;
    private XCRecyclerView all_comment_lv;
    private String bookId;
    private AllCommentRecyViewAdapter allCommentRecyViewAdapter;

    /**
     * Backs the adapter; getAllComment clears and appends to this same list object rather than
     * replacing it, then notifies the adapter.
     */
    private List<CommentList> allCommentList = new ArrayList<>();
    /**
     * One-based page index: refresh resets it to 1, load-more increments it before fetching, and a
     * failed fetch past page 1 rolls it back.
     */
    private int currentpage = 1;
    private static final int REQUEST_COUNT = 20;
    private BookCommentPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private Context mContext;
    private String bookName;
    private TextView tv_title;
    private String user_gradenum;
    private TextView tv_evalution;
    private RatingBar ratingBar;
    private String isGrade;
    private DialogUtils editDialog;

    private TextView cancle_comment;
    private TextView residue;
    private TextView send_comment;
    private ImageView img_jian;
    private ImageView img_zeng;
    private EditText editMoney;
    View edit_comment_layout;
    private EditText comment_content_edit;
    /**
     * Selects the request made on Send: 0 posts a new comment, 1 replies to a comment (pid), and 2
     * replies to a reply's author (pid plus toUseriid).
     */
    private int isReplySomeOne = 0;
    /**
     * Parent comment id for modes 1 and 2, set by reply or onItemCommentClick before the dialog is
     * used.
     */
    private String pid = "";
    private String toUseriid;
    private String pUid = "";//评论者的UID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);

        mContext = this;
        // Any of these extras may be absent; initView falls back to a default title and an
        // ungraded header when they are empty.
        bookId = getIntent().getStringExtra("bookid");
        bookName = getIntent().getStringExtra("book_name");
        user_gradenum = getIntent().getStringExtra("user_gradenum");
        isGrade = getIntent().getStringExtra("isGrade");


        // Views must exist before getData, because its callbacks write to the refresh layout and
        // header.
        initView();
        getData();
        EventBus.getDefault().register(this);

    }

    /**
     * Guards against dismissing a dialog that is already hidden, as happens when Cancel or Send is
     * tapped twice.
     */
    private void dismissDialog() {
        if (editDialog.isShowing()) {
            editDialog.dismissDialog();
        }
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refresh);
        rl_back =  findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        findViewById(R.id.tv_all_evalution).setOnClickListener(this);
        findViewById(R.id.rl_evalution).setOnClickListener(this);
        tv_evalution = findViewById(R.id.tv_evalution);
        ratingBar = findViewById(R.id.ratingBar);
        // Returning true consumes every touch, so the rating bar only displays the grade and
        // cannot be changed here.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        search_key_edit =  findViewById(R.id.edit_comment);
        tv_title =  findViewById(R.id.tv_title);
        search_key_edit.setOnClickListener(this);
        all_comment_lv =  findViewById(R.id.all_comment_lv);
        allCommentRecyViewAdapter = new AllCommentRecyViewAdapter(this, allCommentList, bookId, all_comment_lv,this);
        allCommentRecyViewAdapter.setItemRelyListener(this);

        search_key_edit.setOnClickListener(this);
        rl_edit_comment = findViewById(R.id.rl_edit_comment);
        rl_edit_comment.setOnClickListener(this);

        // The edit layout and dialog are built once and reused for each comment and reply;
        // showDialog and dismissDialog only show and hide them.
        edit_comment_layout = getLayoutInflater().inflate(R.layout.edit_comment_layout, null);
        editDialog = new DialogUtils();
        editDialog.displayDialog(this, edit_comment_layout, Gravity.BOTTOM, true, true);
        cancle_comment = (TextView) edit_comment_layout.findViewById(R.id.cancle_comment);
        img_jian = (ImageView) edit_comment_layout.findViewById(R.id.etit_comment_jian);
        img_jian.setOnClickListener(this);
        img_zeng = (ImageView) edit_comment_layout.findViewById(R.id.etit_comment_zeng);
        img_zeng.setOnClickListener(this);
        residue = (TextView) edit_comment_layout.findViewById(R.id.residue);
        send_comment = (TextView) edit_comment_layout.findViewById(R.id.send_comment);
        editMoney = (EditText) edit_comment_layout.findViewById(R.id.editText);
        cancle_comment.setOnClickListener(this);
        send_comment.setOnClickListener(this);
        comment_content_edit = (EditText) edit_comment_layout.findViewById(R.id.comment_content_edit);

        all_comment_lv.setLayoutManager(new LinearLayoutManager(all_comment_lv.getContext()));
        all_comment_lv.setAdapter(allCommentRecyViewAdapter);
//      加载监听、刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currentpage = 1;
                getData();
            }
        });
        // The page is incremented before the fetch; onFailMessage undoes this so a later load-more
        // asks for the same page again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                currentpage++;
                getData();
            }
        });

        if (!TextUtils.isEmpty(bookName)) {
            tv_title.setText(bookName);
        } else {
            tv_title.setText(getString(R.string.look_all_directory3));
        }
        // An isGrade of "0" means not yet graded. Otherwise user_gradenum must be an integer
        // string: it sets the stars and, when it is in range, indexes the label array. For
        // example, grade 4 with a five-entry array shows the "already commented" text, a dot, and
        // label 4. A non-numeric value throws NumberFormatException.
        if ("0".equals(isGrade)) {
            tv_evalution.setText(MyApp.appContext.getString(R.string.click_comment));
            ratingBar.setRating(0);
        } else {
            if (!TextUtils.isEmpty(user_gradenum)) {
                int isGradeInt = Integer.parseInt(user_gradenum);
                ratingBar.setRating(isGradeInt);
                if (EvaluateBookActivity.evaluation_str.length > isGradeInt) {
                    tv_evalution.setText(MyApp.appContext.getString(R.string.already_comment) + "·" + EvaluateBookActivity.evaluation_str[Integer.parseInt(user_gradenum)]);
                }
            } else {
                tv_evalution.setText(MyApp.appContext.getString(R.string.click_comment));
                ratingBar.setRating(0);
            }
        }

    }

    /**
     * The presenter is created once and reused. Every load, including refresh and load-more,
     * fetches the book details first and requests the comment page only if they arrive, so a
     * failed detail request leaves the list unchanged.
     */
    private void getData() {
        if (presenter == null) {
            presenter = new BookCommentPresenter(this, this);
        }

        HttpManager.getInstance().bookDetail_1Chapter(bookId, new DialogObserver<Book>(this) {

            private Book mBookInfo;

            @Override
            public void onStart() {
                showCustomLoading(refreshLayout);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(Book object, String msg) {
                // The server values replace the intent extras, so the header shows the current
                // grade even if the caller passed stale or empty extras.
                if (object != null) {
                    mBookInfo = object;
                    bookName = mBookInfo.getTitle();
                    user_gradenum = mBookInfo.getUser_gradenum();
                    isGrade = mBookInfo.getIs_grade();
                    resetView();
                    // Passes the current page at the time of the response, so a refresh or
                    // load-more started meanwhile changes which page is requested.
                    presenter.getAllComment(bookId, "1", currentpage);
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // Example: a load-more from page 2 makes the page 3; if that fails it goes back to
                // 2, and the next load-more requests 3 again. Page 1 is never decremented.
                if (currentpage > 1) {
                    currentpage--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                ToastUtils.showSingleToast("" + msg);
            }
        });
    }

    /**
     * Applies the same title and grade rules as initView, using the values just returned by the
     * book-detail request.
     */
    private void resetView(){
        if (!TextUtils.isEmpty(bookName)) {
            tv_title.setText(bookName);
        } else {
            tv_title.setText(getString(R.string.look_all_directory3));
        }
        if ("0".equals(isGrade)) {
            tv_evalution.setText(MyApp.appContext.getString(R.string.click_comment));
            ratingBar.setRating(0);
        } else {
            if (!TextUtils.isEmpty(user_gradenum)) {
                int isGradeInt = Integer.parseInt(user_gradenum);
                ratingBar.setRating(isGradeInt);
                if (EvaluateBookActivity.evaluation_str.length > isGradeInt) {
                    tv_evalution.setText(MyApp.appContext.getString(R.string.already_comment) + "·" + EvaluateBookActivity.evaluation_str[Integer.parseInt(user_gradenum)]);
                }
            } else {
                tv_evalution.setText(MyApp.appContext.getString(R.string.click_comment));
                ratingBar.setRating(0);
            }
        }
    }

    @Override
    public void netError(String message) {
    }



    /**
     * Page 1 replaces the whole list; later pages append. An empty later page stops at
     * finishLoadMore and returns early, so the list is not redrawn and currentpage stays on the
     * empty page, making the next load-more skip ahead.
     */
    @Override
    public void getAllComment(List<CommentList> allCommentList) {
        if (currentpage == 1) {
            this.allCommentList.clear();
            this.allCommentList.addAll(allCommentList);
        } else {
            if (allCommentList.size() == 0) {
                refreshLayout.finishLoadMore();
                return;
            }
            this.allCommentList.addAll(allCommentList);
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        allCommentRecyViewAdapter.notifyDataSetChanged();
    }



    /**
     * Stops both refresh indicators so the user can retry, and shows the presenter's message.
     */
    @Override
    public void failure(String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Deducts the tip from the locally cached balance unless the replier is pUid, the author being
     * replied to. Example: balance "50" and money "10" give "40.0". The list is then reloaded from
     * page 1 to show the new reply.
     */
    @Override
    public void addCommentReplySuccess(String message, String money) {
        //只有不是自己回复自己才扣钱
        if (MyApp.user != null && !pUid.equals(String.valueOf(MyApp.user.getUserid()))) {
            if (money != null && !TextUtils.isEmpty(money)) {
                double moneyHave = Double.parseDouble(MyApp.user.getRemain()) - Double.parseDouble(money.toString());
                MyApp.user.setRemain(String.valueOf(moneyHave));
            }
        }
        currentpage = 1;
        getData();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void addCommentReplyFailure(String message) {
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void getReplyList(ReplyCommentBean.DataBean allCommentList) {

    }

    /**
     * Same local balance deduction as for replies, but with no own-comment check, since a new
     * comment has no target author.
     */
    @Override
    public void addCommentSuccess(String message, String money) {
        if (MyApp.user != null) {
            if (money != null && !TextUtils.isEmpty(money)) {
                double moneyHave = Double.parseDouble(MyApp.user.getRemain()) - Double.parseDouble(money.toString());
                MyApp.user.setRemain(String.valueOf(moneyHave));
            }

        }
        currentpage = 1;
        getData();
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void addCommentFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Opening the box from the input field or its container starts a new top-level
            // comment, clearing any earlier reply mode and text.
            case R.id.edit_comment:
                if (MyApp.user != null) {
                    isReplySomeOne = 0;
                    comment_content_edit.setText("");
                    showDialog();
                } else {
                    goLogin();
                }
                break;
            case R.id.rl_edit_comment:
                //去登录
                if (MyApp.user != null) {
                    isReplySomeOne = 0;
                    comment_content_edit.setText("");
                    showDialog();
                } else {
                    goLogin();
                }
                break;
            // Both controls open the evaluation screen; the grade chosen there comes back through
            // onMessageEvent, not through an activity result.
            case R.id.rl_evalution:
            case R.id.tv_all_evalution:
                if (MyApp.user != null) {
                    Intent intent = new Intent(this, EvaluateBookActivity.class);
                    intent.putExtra("is_grade", isGrade);
                    intent.putExtra("articleid", bookId);
                    startActivity(intent);
                } else {
                    goLogin();
                }
                break;

            case R.id.cancle_comment:
                dismissDialog();
                break;
            case R.id.etit_comment_jian:
                if (!TextUtils.isEmpty(editMoney.getText().toString())) {
                    // The tip steps down by 10 but not below 0, so 10 and 5 become 0 and 0
                    // stays 0; a non-numeric entry throws NumberFormatException.
                    if (Integer.parseInt(editMoney.getText().toString()) > 0)
                        editMoney.setText("" + Math.max(0, Integer.parseInt(editMoney.getText().toString()) - 10));
                }
                break;
            case R.id.etit_comment_zeng:
                // The tip increases by 10 below 100 and by 50 from 100 up, for example 90 to 100
                // to 150. An empty field is left unchanged.
                if (!TextUtils.isEmpty(editMoney.getText().toString())) {
                    if (Integer.parseInt(editMoney.getText().toString()) < 100) {
                        editMoney.setText("" + (Integer.parseInt(editMoney.getText().toString()) + 10));
                    } else {
                        editMoney.setText("" + (Integer.parseInt(editMoney.getText().toString()) + 50));
                    }
                }

                break;
            case R.id.send_comment:
                // Blank or whitespace-only text is rejected before any balance check.
                if (StringUtils.isBlank(comment_content_edit.getText().toString())) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.tips_post_message));
                } else {
                    // Compares the tip against the cached balance and assumes a logged-in user. A
                    // tip equal to the balance is allowed; a non-numeric tip throws
                    // NumberFormatException.
                    if (editMoney.getText().toString() != null && !TextUtils.isEmpty(editMoney.getText().toString()) && Double.parseDouble(editMoney.getText().toString()) > MyApp.user.getRemainNumber()) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.sorry_insufficient_balance));
                    } else {
                        // The dialog closes before the request starts, so the user does not wait
                        // on it; the outcome is shown only as a toast from the success or failure
                        // callback.
                        dismissDialog();
                        // A new comment passes null for both the parent id and the target user; a
                        // mode-1 reply passes the parent id; a mode-2 reply also passes the
                        // replied-to author.
                        if (isReplySomeOne == 0) {
                            presenter.addComment("" + MyApp.user.getUserid(), bookId, MyApp.user.getUsername(), comment_content_edit.getText().toString(), null, editMoney.getText().toString().trim(),null);
                        } else if (isReplySomeOne == 1) {
                            presenter.addCommentReply("" + MyApp.user.getUserid(), bookId, MyApp.user.getUsername(), comment_content_edit.getText().toString(), pid, editMoney.getText().toString().trim(),null);
                        } else if (isReplySomeOne == 2) {
                            presenter.addCommentReply("" + MyApp.user.getUserid(), bookId, MyApp.user.getUsername(), comment_content_edit.getText().toString(), pid, editMoney.getText().toString().trim(),toUseriid);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Does nothing while the dialog is visible. Each opening resets the tip to "0" and shows the
     * current balance.
     */
    public void showDialog() {
        if (editDialog != null && !editDialog.isShowing()) {
            editMoney.setText("0");
            if (MyApp.user != null) {
                residue.setText("剩余:" + MyApp.user.getRemain());
            }
            editDialog.showDialog();
            comment_content_edit.setFocusable(true);
            comment_content_edit.setFocusableInTouchMode(true);
            comment_content_edit.requestFocus();
            // The keyboard toggle is posted so that it runs after the dialog has laid out and the
            // text field has taken focus.
            comment_content_edit.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

        }
    }

    @Override
    public void reply(CommentList comment) {
        comment_content_edit.setText("");
        showDialog();
        isReplySomeOne = 1;
        pid = comment.getPid();
        pUid = comment.getAuthorid();
    }

    @Override
    public void onItemCommentClick(View view, int position, Reply reply) {
        if (MyApp.user != null) {
            isReplySomeOne = 2;
            toUseriid = reply.getAuthorid();
            pid = allCommentList.get(position).getPid();
            comment_content_edit.setText("@ " + reply.getNickname()+" ");
            comment_content_edit.setSelection(comment_content_edit.getText().toString().length());
            showDialog();
        } else {
            goLogin();
        }
    }

    @Override
    public String curClassName() {
        return "全部评价";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBeanEvaluationBook bookEvent) {
        if (bookEvent != null) {
            if (!TextUtils.isEmpty(bookEvent.getGrade())) {
                int isGradeInt = Integer.parseInt(bookEvent.getGrade());
                ratingBar.setRating(isGradeInt);
                if (EvaluateBookActivity.evaluation_str.length > isGradeInt) {
                    tv_evalution.setText(MyApp.appContext.getString(R.string.already_comment) + "·" + EvaluateBookActivity.evaluation_str[isGradeInt]);
                }
            } else {
                tv_evalution.setText(MyApp.appContext.getString(R.string.click_comment));
                ratingBar.setRating(0);
            }
        }
        refreshLayout.autoRefresh();
    }


}
