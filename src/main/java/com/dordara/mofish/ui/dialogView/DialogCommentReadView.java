/*
 * Shows a dialog at the bottom of the screen where the reader writes a comment on an article,
 * picks a money amount, and sees existing comments in a bullet view. Each constructor stores the
 * context and calls init, which inflates the layout, hands it to DialogUtils and wires the clicks.
 * setRewardData records the article id and asks the presenter for the comment list. The presenter
 * answers through getCommentListSuc or getCommentListFul, which fill the bullet view and the count
 * label. Sending goes through addComment; a 200 code clears the input and reloads the list.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.DialogCommentBean;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.models.intel.FirstPatUserView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.CheckFirstPayUserPresenter;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.readView.BulletCommentView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class DialogCommentReadView extends View implements View.OnClickListener, FirstPatUserView {

    /**
     * Owns the dialog window that holds rewardView; every show, hide and isShowing query goes
     * through it.
     */
    private DialogUtils dialogUtils;
    private Context context;
    private View rewardView;
    private ImageView imageClose;
    private EditText edit_comment;
    private BulletCommentView bulletCommentView;
    private TextView fasongs;
    private TextView tvError;
    private TextView rewardNumber;
    private TextView tv_gift_num, gift_add, gift_sub;
    private TextView tv_total_nums_anyegold;
    /**
     * Loads the comment list and answers through the FirstPatUserView callbacks below, with this
     * view passed in as the receiver.
     */
    private CheckFirstPayUserPresenter checkFirstPayUserPresenter;

    /**
     * Assigns every widget field and dialogUtils, so it must run before any other method. Each
     * constructor stores context first because inflation here reads that field.
     */
    private void init() {
        checkFirstPayUserPresenter = new CheckFirstPayUserPresenter( this);
        dialogUtils = new DialogUtils();
        rewardView = LayoutInflater.from(context).inflate(R.layout.reward_view_dialog3, null);
        dialogUtils.displayDialog(context, rewardView, Gravity.BOTTOM, true, true);

        // Lookups go through rewardView, not this View, because a plain View has no children of
        // its own.
        rewardNumber = rewardView.findViewById(R.id.rewardViewDialog_tv_rewardNumber);
        rewardNumber.setOnClickListener(this);

        imageClose = rewardView.findViewById(R.id.image);
        edit_comment = rewardView.findViewById(R.id.edit_comment);
        fasongs = rewardView.findViewById(R.id.fasongs);
        fasongs.setOnClickListener(this);
        bulletCommentView = rewardView.findViewById(R.id.dialogRewardComment_bv);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogCommentReadView.this.dismiss();
            }
        });

        tvError = rewardView.findViewById(R.id.dialogRewardCommentTv_error);

        tv_gift_num = rewardView.findViewById(R.id.tv_gift_num);

        tv_total_nums_anyegold = rewardView.findViewById(R.id.tv_total_nums_anyegold);
        // The balance label is filled only when a user is logged in; otherwise it keeps its layout
        // text.
        if (MyApp.user != null) {
            tv_total_nums_anyegold.setText(MyApp.user.getRemain());
        }

        gift_add = rewardView.findViewById(R.id.gift_add);
        gift_sub = rewardView.findViewById(R.id.gift_sub);
        gift_add.setOnClickListener(this);
        gift_sub.setOnClickListener(this);


    }

    public DialogCommentReadView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public DialogCommentReadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogCommentReadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public boolean isShowPop() {
        return dialogUtils.isShowing();
    }

    /**
     * Stops the bullet view and then starts it again before the dialog is shown, so each opening
     * calls startShow on a freshly stopped view.
     */
    public void showPop() {
        if (dialogUtils != null) {
            bulletCommentView.stop();
            bulletCommentView.startShow();
            dialogUtils.showDialog();
        }
    }

    /**
     * Dismisses only while showing, so calling it on a hidden dialog does nothing.
     */
    public void dismiss() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }


    /**
     * The stored id is read by the send click, the count-label click and the reload after a
     * successful post. Setting it here also starts the first list load.
     */
    public void setRewardData(String articleid) {
        this.articleid = articleid;
        checkFirstPayUserPresenter.getBookCommentList(articleid);
    }

    private String articleid;
    private DialogCommentBean.DataBean dataBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Empty text leaves the amount unchanged. Below 100 it steps by 10 and from 100 up by
            // 50, so 90 becomes 100, then 150, then 200.
            case R.id.gift_add:
                if (!TextUtils.isEmpty(tv_gift_num.getText().toString())) {
                    if (Integer.parseInt(tv_gift_num.getText().toString()) < 100) {
                        tv_gift_num.setText("" + (Integer.parseInt(tv_gift_num.getText().toString()) + 10));
                    } else {
                        tv_gift_num.setText("" + (Integer.parseInt(tv_gift_num.getText().toString()) + 50));
                    }
                }
                break;
            // Steps down by 10 but not below zero.
            case R.id.gift_sub:
                if (!TextUtils.isEmpty(tv_gift_num.getText().toString())) {
                    if (Integer.parseInt(tv_gift_num.getText().toString()) > 0) {
                        tv_gift_num.setText("" + Math.max(0, Integer.parseInt(tv_gift_num.getText().toString()) - 10));
                    }
                }
                break;
            // Checks run in order: a non-empty comment, a logged-in user, then an amount within
            // the balance. A failed check shows a toast and keeps the dialog open; otherwise the
            // dialog closes before the request starts.
            case R.id.fasongs:
                if (TextUtils.isEmpty(edit_comment.getText().toString())) {
                    ToastUtils.showSingleToast("请输入内容");
                } else {

                    if (MyApp.user == null) {
                        ToastUtils.showSingleToast("请先登录");
                        return;
                    }
                    if (edit_comment.getText().toString() != null && !TextUtils.isEmpty(edit_comment.getText().toString())) {
                        // The amount text is parsed as a double and compared with the cached
                        // balance, so an amount of 60 against a balance of 50 is refused.
                        if (Double.parseDouble(tv_gift_num.getText().toString()) > MyApp.user.getRemainNumber()) {
                            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.sorry_insufficient_balance));
                            return;
                        }
                    }
                    dismiss();
                    // reply_id and touserId are passed as null, so addComment takes its last
                    // branch and sends neither key.
                    addComment("" + MyApp.user.getUserid(), articleid, MyApp.user.getUsername(), edit_comment.getText().toString(), null, tv_gift_num.getText().toString().trim(), null);
                }
                break;
            case R.id.rewardViewDialog_tv_rewardNumber:
                // Opens the full comment list only for a real article id; an empty, null or "0" id
                // does nothing.
                if (!TextUtils.isEmpty(articleid) && !articleid.equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("bookid", articleid);
                    intent.setClass(context, AllCommentActivity.class);
                    context.startActivity(intent);
                }
                break;

        }
    }


    /**
     * Builds and posts a signed comment request. getSortMap returns a URL template through its
     * callback, and the fields are added to the sorted map. An MD5 signature over that map is
     * formatted into the template. The map left after MapUtil.removeBaseKey becomes the POST body.
     */
    public void addComment(String userid, final String articleid, String username, final String message, String reply_id, final String money, String touserId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络");
            return;
        }

        // A one-element array lets the anonymous callback store the template, since a captured
        // local cannot be reassigned.
        String[] strings = {""};
        Map valueSort = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                strings[0] = str;
            }
        }, UrlConstant.ADD_COMMENT);
        // The keys sent depend on which optional ids are present. With a target user, both
        // touserid and reply_id go out. With only a reply id, reply_id goes out alone. Otherwise
        // neither is sent.
        if (!TextUtils.isEmpty(touserId)) {
            MapUtil.putKeyValue(valueSort, new String[]{"userid", userid, "articleid", articleid, "username", username, "message", message, "reply_id", reply_id, "money", money, "touserid", touserId});
        } else if (!TextUtils.isEmpty(reply_id)) {
            MapUtil.putKeyValue(valueSort, new String[]{"userid", userid, "articleid", articleid, "username", username, "message", message, "reply_id", reply_id, "money", money});
        } else {
            MapUtil.putKeyValue(valueSort, new String[]{"userid", userid, "articleid", articleid, "username", username, "message", message, "money", money});
        }
        String sign = MapUtil.getValueKeyStringMd5(valueSort, "huiwenanye", "bookDetails/addComment");
        // String.format places the signature at the format specifier in the template that
        // getSortMap supplied.
        String formatUrl = String.format(strings[0], sign);

        OkHttpClientManager.getInstance().postAsyn(formatUrl, new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            // A response whose code is not the string "200" shows the server message as a toast. A
            // parse error is only logged.
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.getString("msg");
                    if (json.getString("code").equals("200")) {
                        ToastUtils.showSingleToast(msg);

                        // On success, listeners registered under the "ReadActivity" key are
                        // notified first. Then the comment box is cleared and the list is reloaded
                        // for the same article.
                        ObservableManager.newInstance().notify("ReadActivity", "ok");
                        edit_comment.setText("");
                        checkFirstPayUserPresenter.getBookCommentList(articleid);
                    } else {
                        ToastUtils.showSingleToast(msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(valueSort));
    }

    @Override
    public void getReWardListSuc(ReWardListBean.DataBean result) {

    }

    @Override
    public void getReWardListFul(String message) {

    }

    @Override
    public void getCommentListSuc(DialogCommentBean.DataBean dataBean) {
        // A null result shows the error label and leaves the bullet view and count label
        // untouched.
        if (dataBean != null) {
            this.dataBean = dataBean;
            tvError.setVisibility(GONE);
            bulletCommentView.setData(dataBean.getCommentList());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
            String input = "(" + dataBean.getPostsCount() + "人评论)";
            SpannableStringBuilder builder = new SpannableStringBuilder(input);
            // Only the count is coloured. For a count of "12", the span runs from index 1 to 3,
            // just after the opening parenthesis and before the suffix.
            builder.setSpan(foregroundColorSpan, 1, dataBean.getPostsCount().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rewardNumber.setText(builder);
        } else {
            tvError.setVisibility(VISIBLE);
        }
    }

    @Override
    public void getCommentListFul(String message) {
        // On failure the error label is shown and the message appears as a toast; the bullet view
        // keeps whatever data it already had.
        tvError.setVisibility(VISIBLE);
        ToastUtils.showSingleToast(message);
    }
}
