/*
 * Shows a bottom dialog that lists an article's comments, auto-scrolls through them, and lets the
 * user post a comment with an optional gift amount. The constructor inflates the dialog layout,
 * binds its widgets onto this object's fields, hands the layout to DialogUtils, and starts the
 * comment-list request. A successful response builds the adapter and starts a Timer whose ticks go
 * through doActionHandler, which scrolls one row at a time and re-appends the original comments so
 * the list keeps looping. The send button posts a signed request, and success closes the dialog.
 * disDialog cancels the timer and drops dialogUtils, after which showDialog does nothing and any
 * later tick stops.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.adapter.DialogDaShang1VerAdapter;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.BaseAppUtil;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Used here only as the binding target and holder of the dialog's state; the widgets live in the
 * inflated dialog layout, not inside this view.
 */
@SuppressLint("WrongConstant")
public class DialogCommentListView extends View {
    private Context mContext;
    /**
     * Set to null by disDialog; showDialog, disDialog, the handler and the timer setup all check
     * it, so it also marks whether the dialog is still alive.
     */
    private DialogUtils dialogUtils;
    @BindView(R.id.adapter_speciazt_title_tv_title)
    TextView title;
    @BindView(R.id.rewardViewDialog_tv_rewardNumber)
    TextView titlRigth;

    @BindView(R.id.dialogRewardCommentTv_error)
    TextView tvError; // 无评论或出错时的提示

    @BindView(R.id.tv_total_nums_anyegold)
    TextView tvNums;//小主拥有淼币
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum; // 赠送金额
    @BindView(R.id.gift_add)
    TextView giftAdd; // 赠送金额  +

    @BindView(R.id.edit_comment)
    EditText edit_comment; // 输入内容
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    /**
     * Created only after a non-empty comment list arrives, and it shares mDataBean with the
     * scrolling handler.
     */
    private DialogDaShang1VerAdapter adapter;
    private String mArticleid;
    private Timer mTimer;
    /**
     * Gift amount in steps of 10, with a jump of 50 from exactly 100, e.g. 90 → 100 → 150 → 160;
     * tvGiftNum mirrors it and is what actually gets sent.
     */
    private int giftNum = 0;
    private Gson gson = new Gson();
    /**
     * Replaced wholesale by the server's data; its comment list grows in place while the dialog
     * scrolls.
     */
    private ReWardListBean.DataBean mDataBean = new ReWardListBean.DataBean();
    /**
     * Snapshot of the comments as first received, appended again each time the scroll nears the
     * end.
     */
    private List<ReWardListBean.DataBean.CommentListBean> llList = new ArrayList<>();
    /**
     * Index of the row the last tick scrolled to; incremented before each check.
     */
    private int handlerPosition = 0;

    public DialogCommentListView(Context mContext, String mArticleid) {
        super(mContext);
        this.mContext = mContext;
        this.mArticleid = mArticleid;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.reward_view_dialog3, null);
        ButterKnife.bind(this, dialogView);
        title.setText(MyApp.appContext.getString(R.string.new_comment));
        dialogUtils.displayDialog(mContext, dialogView, Gravity.BOTTOM, true, false);
        //首先设置OnTouchListener，滑到指定的位置，拦截RecyclerView的点击事件供滑动用(解决滑动和点击事件的冲突)
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /*停止滑动，false不会停止，true停止*/
                return true;
            }
        });


        // Runs after binding because its callback writes to the bound views and the adapter.
        initBookComment();
    }


    /**
     * Dispatches the four clickable views wired in by the binding class: close, gift plus, gift
     * minus and send.
     */
    @OnClick({R.id.image, R.id.gift_add, R.id.gift_sub, R.id.fasongs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                disDialog();
                break;
            case R.id.gift_sub:
                // At zero it only shows a toast; otherwise it subtracts 10, so going down from 150
                // gives 140, not 100.
                if (giftNum == 0) {
                    ToastUtils.showSingleToast("小主，数量已到达最少哦！");
                } else {
                    giftNum -= 10;
                }
                tvGiftNum.setText("" + giftNum);
                break;
            case R.id.gift_add:
                // Only the inner if/else is guarded, so at or above the balance nothing changes
                // and the text is just re-set. With a balance of 120, 100 is below it and becomes
                // 150, which the send check then rejects.
                if (giftNum < MyApp.user.getRemainNumber())
                    if (giftNum == 100) {
                        giftNum += 50;
                    } else {
                        giftNum += 10;
                    }
                tvGiftNum.setText("" + giftNum);
                break;
            case R.id.fasongs:
                if (TextUtils.isEmpty(edit_comment.getText().toString())) {
                    ToastUtils.showSingleToast("请输入内容");
                    break;
                }
                if (edit_comment.getText().toString() != null && !TextUtils.isEmpty(edit_comment.getText().toString())) {
                    // The amount comes from the displayed text, not giftNum, and is compared with
                    // the balance as a double.
                    if (Double.parseDouble(tvGiftNum.getText().toString()) > MyApp.user.getRemainNumber()) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.sorry_insufficient_balance));
                        break;
                    }
                }
                // The gift amount is sent as trimmed text alongside the user's id and name.
                addComment("" + MyApp.user.getUserid(), mArticleid, MyApp.user.getUsername(), edit_comment.getText().toString(), tvGiftNum.getText().toString().trim());
                break;
        }
    }

    /**
     * 显示评论人数和当前登陆人的余额
     */
    private void initContent() {
        // 显示当前评论人数
        if (!TextUtils.isEmpty(mDataBean.getPostsCount())) {
            // The count arrives as a string; null or empty is shown as zero.
            titlRigth.setText("(" + mDataBean.getPostsCount() + "人评论)");
        } else {
            titlRigth.setText("(0人评论)");
        }
        // 显示当前登陆人拥有淼币钱数
        if (!TextUtils.isEmpty(MyApp.user.getRemain())) {
            tvNums.setText(MyApp.user.getRemain() + MyApp.appContext.getString(R.string.gold_name));
        } else {
            tvNums.setText("0" + MyApp.appContext.getString(R.string.gold_name));
        }

    }

    /**
     * 发送评论
     */
    public void addComment(String userid, String articleid, String username, final String message,
                           final String money) {
        // Without a network it returns before building any request.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络");
            return;
        }
        // One-element array lets the anonymous callback store the base URL it receives from
        // getSortMap.
        final String[] loginurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String sbUrl) {
                loginurl[0] = sbUrl;
            }
        }, UrlConstant.ADD_COMMENT);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid, "username", username, "message", message, "money", money});
        // The signature covers the sorted parameter map plus the key and endpoint path, and is
        // then formatted into a placeholder in the base URL.
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/addComment");
        loginurl[0] = String.format(loginurl[0], sign);
        // The body is the same parameter map with its base keys removed, while the signature
        // travels in the URL.
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                //操作异常
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String reason = object.getString("msg");
                    // Here the code is compared as a string, whereas the list response compares an
                    // int.
                    if (object.getString("code").equals("200")) {
                        // Refreshes the user's info through the hosting activity, presumably to
                        // update the balance after a gift; skipped when the context isn't a
                        // BaseAppActivity.
                        if (mContext instanceof BaseAppActivity) {
                            if (MyApp.user != null) {
                                ((BaseAppActivity) mContext).getMyInfo("" + MyApp.user.getUserid());
                            }
                        }
                        disDialog();
                        ToastUtils.showSingleToast(reason);
                    } else {
                        ToastUtils.showSingleToast(reason);
                    }
                } catch (Exception e) {
                    // A missing msg or code throws from JSONObject and ends up here, so the user
                    // sees no toast.
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * The no-argument Handler posts to the looper of the thread that builds this view, so timer
     * ticks from the Timer's background thread touch views only through here.
     */
    @SuppressLint("HandlerLeak")
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Advances one row per tick. A tick that finds the position at or past the list
                // size, or the dialog closed (back or disDialog), cancels the timer.
                handlerPosition++;
                // Because the increment comes first, a list of one comment stops on the first
                // tick: position 1 is not below size 1.
                if (dialogUtils != null && dialogUtils.isShowing() && mDataBean.getCommentList().size() > handlerPosition) {
                    // 剩余不足四条时重复追加原评论，实现循环滚动
                    if (mDataBean.getCommentList().size() - handlerPosition < 4) {
                        // With 5 comments, at position 2 only 3 rows remain, so 5 more are
                        // appended, giving 10; this repeats whenever fewer than 4 remain.
                        mDataBean.getCommentList().addAll(llList);
                        mDataBean.setCommentList(mDataBean.getCommentList());
                        adapter.notifyDataSetChanged();
                    }
                    // Scrolls to the new position only after any appended rows have been announced
                    // to the adapter.
                    BaseAppUtil.smoothMoveToPosition(recyclerView, handlerPosition);
                } else {
                    if (mTimer != null) { // 滚动到底取消滚动事件
                        mTimer.cancel();
                    }
                }
            }
        }
    };

    /**
     * Loads the comment list once per call; each call adds its comments to llList again.
     */
    public void initBookComment() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("网络错误");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String sbUrl) {
                checkurl[0] = sbUrl;
            }
        }, UrlConstant.GETBOOKCOMMENTLIST);
        MapUtil.putKeyValue(map, new String[]{"userid", "" + MyApp.user.getUserid(), "articleid", mArticleid});
        String sign = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/getBookCommentList");
        // A GET request, so besides the signature the user and article ids are appended to the URL
        // as query parameters.
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + mArticleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("网络连接错误");
            }

            @Override
            public void onResponse(String response) {
                try {
                    ReWardListBean bean = gson.fromJson(response, ReWardListBean.class);
                    // Any parse failure, or a null data or bean, lands in the catch and leaves the
                    // error view as the layout set it.
                    if (bean.getCode() == 200) {
                        ReWardListBean.DataBean dataBean = bean.getData();
                        mDataBean = dataBean;
                        if (dataBean.getCommentList() != null) {
                            // Keeps a separate copy, because mDataBean's own list is grown by the
                            // handler.
                            llList.addAll(dataBean.getCommentList());
                        }
                        if (dataBean.getCommentList() != null && dataBean.getCommentList().size() > 0) {
                            tvError.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // 从第一条看起 延时1秒开始滚动 间隔2秒
                            if (dialogUtils != null) {
                            // First tick after 1 second, then every 2 seconds; it is not started
                            // if the dialog was already closed.
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    doActionHandler.sendMessage(message);
                                }
                            }, 1000, 2000);
                            }
                            // 没有为空
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            // The adapter gets mDataBean itself, the same object whose list the
                            // handler extends.
                            adapter = new DialogDaShang1VerAdapter(MyApp.appContext.getString(R.string.leave_message), mContext, mDataBean);
                            recyclerView.setAdapter(adapter);
                        } else {
                            tvError.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        // Counts and balance are refreshed only on a 200 response.
                        initContent();
                    } else {
                        tvError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        ToastUtils.showSingleToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the dialog only when it still exists and is hidden; after disDialog it does nothing.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing())
            dialogUtils.showDialog();
    }

    /**
     * Closes the dialog, stops scrolling and discards dialogUtils, so a closed instance can't be
     * reopened.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            // Nulling this makes every later tick fail its check, and makes showDialog and
            // disDialog no-ops.
            dialogUtils = null;
        }
    }

}
