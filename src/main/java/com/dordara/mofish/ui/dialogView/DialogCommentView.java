/*
 * Shows a bottom dialog for posting a comment or reply, with a money amount that plus and minus
 * buttons adjust. Its fields are bound by ButterKnife. The four-argument constructor also stores
 * the book id, reply id and target user id; initView then inflates and binds the layout and hands
 * it to DialogUtils. showEditDialog opens the dialog and raises the soft keyboard. Sending checks
 * the text and the amount, then addCommentReply posts a signed request. On success it may subtract
 * the returned money from the cached balance and notify the CommentDialogView listener. The dialog
 * closes once the request answers or fails.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class DialogCommentView extends View {
    /**
     * The buttons step this value and write it into editText, but they never read editText back. A
     * typed amount is therefore replaced on the next button press.
     */
    private int num = 0;//默认数字
    private Context context;


    @BindView(R.id.cancle_comment)
    TextView cancleComment;
    @BindView(R.id.send_comment)
    TextView sendComment;
    @BindView(R.id.ll_comment_top)
    LinearLayout llCommentTop;
    @BindView(R.id.etit_comment_jian)
    ImageView etitCommentJian;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.etit_comment_zeng)
    ImageView etitCommentZeng;
    @BindView(R.id.residue)
    TextView residue;
    @BindView(R.id.dialog_comment_ll)
    LinearLayout dialogCommentLl;
    @BindView(R.id.comment_content_edit)
    EditText commentContentEdit;
    @BindView(R.id.edit_comment_rl)
    RelativeLayout editCommentRl;


    /**
     * Target article, sent as articleid. It is set by the four-argument constructor or by
     * setRewardData.
     */
    private String bookId;
    /**
     * Sent as reply_id and compared with the user id after a successful post. Only the
     * four-argument constructor sets it, and the same holds for toUserId.
     */
    private String pid;
    private String toUserId;
    private DialogUtils editDialog;
    private CommentDialogView commentDialogView;

    public DialogCommentView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    public DialogCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DialogCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public DialogCommentView(Context context, String bookId, String pid, String toUserId) {
        super(context);
        this.context = context;
        this.bookId = bookId;
        this.pid = pid;
        this.toUserId = toUserId;

        initView(context);
    }

    /**
     * ButterKnife.bind must come before residue is used, because the bound fields stay null until
     * then. The inflated layout is the lookup root because this View has no children.
     */
    private void initView(Context context) {
        View parent = LayoutInflater.from(context).inflate(R.layout.edit_comment_layout, null);
        ButterKnife.bind(this, parent);
        editDialog = new DialogUtils();
        editDialog.displayDialog(context, parent, Gravity.BOTTOM, true, true);
        if (MyApp.user != null) {
            residue.setText("剩余:" + MyApp.user.getRemain());

        }
    }

    @OnClick({R.id.cancle_comment, R.id.etit_comment_jian, R.id.send_comment, R.id.etit_comment_zeng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_comment:
                disEditDialog();
                break;
            case R.id.etit_comment_jian:
                // Below 100 it steps down by 10 and from 100 up by 50, and it subtracts only when
                // the value is at least the step, so it never goes below zero. For example, 150
                // goes to 100, then 50, then 40.
                num = (int) (double) (num < 100 ? (num >= 10 ? num - 10 : num) : (num >= 50 ? num - 50 : num));
                editText.setText("" + num);
                break;
            case R.id.etit_comment_zeng:
                double remain = MyApp.user.getRemainNumber();
                // It stops once the amount reaches the balance, and otherwise adds 10 below 100 or
                // 50 from 100 up. With a balance of 120, 90 becomes 100 and then 150, and stays at
                // 150, which the send check will refuse.
                num = (int) (double) (num < 100 ? (num >= remain ? num : num + 10) : (num >= remain ? num : num + 50));
                editText.setText("" + num);

                break;
            case R.id.send_comment:
                // isBlank rejects whitespace-only text as well as empty text.
                if (StringUtils.isBlank(commentContentEdit.getText().toString())) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.tips_post_message));
                    return;
                }
                // An empty amount skips the balance check and is sent as it is; a filled amount
                // must not exceed getRemainNumber.
                if (editText.getText().toString() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                    if (Double.parseDouble(editText.getText().toString()) > MyApp.user.getRemainNumber()) {
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.sorry_insufficient_balance));
                        return;
                    }
                }
                addCommentReply("" + MyApp.user.getUserid(), bookId, MyApp.user.getUsername(), commentContentEdit.getText().toString(), pid, editText.getText().toString().trim(), toUserId);
                break;
        }
    }

    /**
     * Builds and signs the request the same way as addComment in DialogCommentReadView. Here the
     * optional ids are tested with isBlank, so ids made only of whitespace count as absent.
     */
    private void addCommentReply(String userid, final String articleid, String username, final String message, final String reply_id, final String money, String touserId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络...");
            return;
        }
        String[] strings = {""};
        Map valueSort = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                strings[0] = str;
            }
        }, UrlConstant.ADD_COMMENT);
        if (!StringUtils.isBlank(touserId)) {
            MapUtil.putKeyValue(valueSort, new String[]{"userid", userid, "articleid", articleid, "username", username, "message", message, "reply_id", reply_id, "money", money, "touserid", touserId});
        } else if (!StringUtils.isBlank(reply_id)) {
            MapUtil.putKeyValue(valueSort, new String[]{"userid", userid, "articleid", articleid, "username", username, "message", message, "reply_id", reply_id, "money", money});
        } else {
            MapUtil.putKeyValue(valueSort, new String[]{"userid", userid, "articleid", articleid, "username", username, "message", message, "money", money});
        }
        String urlMd5L = MapUtil.getValueKeyStringMd5(valueSort, "huiwenanye", "bookDetails/addComment");
        String bulidUrl = String.format(strings[0], urlMd5L);
        OkHttpClientManager.getInstance().postAsyn(bulidUrl, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure only closes the dialog and shows no message.
                disEditDialog();

            }

            @Override
            public void onResponse(String response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    String msg = json.get("msg").toString();
                    if (json.get("code").toString().equals("200")) {
                        JSONObject object = json.getJSONObject("data");
                        String moneys = object.getString("money");
                        // The balance changes only when the user id differs from reply_id and the
                        // returned money is non-empty. A balance of "50" and money of "10" become
                        // "40.0", since String.valueOf is applied to a double. The listener is
                        // called only on this path.
                        if (!String.valueOf(MyApp.user.getUserid()).equals(reply_id)) {
                            if (!TextUtils.isEmpty(moneys)) {
                                double remain = Double.parseDouble(MyApp.user.getRemain()) - Double.parseDouble(moneys.toString());
                                MyApp.user.setRemain(String.valueOf(remain));
                                commentDialogView.commentDialogView(message);
                            }
                        }
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the dialog whether the code was 200, some other code, or parsing
                    // threw.
                    disEditDialog();
                }

            }
        }, MapUtil.removeBaseKey(valueSort));
    }

    public void setRewardData(String bookId) {
        this.bookId = bookId;
    }


    /**
     * Does nothing if the dialog is already open. Otherwise it focuses the comment box and posts
     * the keyboard toggle, so the toggle runs on a later pass of the UI queue, after the dialog
     * has been shown.
     */
    public void showEditDialog() {
        if (editDialog != null && !editDialog.isShowing()) {
            editDialog.showDialog();
            commentContentEdit.setFocusable(true);
            commentContentEdit.setFocusableInTouchMode(true);
            commentContentEdit.requestFocus();
            commentContentEdit.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }
    }

    public void disEditDialog() {
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismissDialog();
        }
    }

    /**
     * Callback told about a successful post that changed the balance; it receives the text of the
     * posted message.
     */
    public interface CommentDialogView {


        void commentDialogView(String message);
    }

    public void setCommentDialogView(CommentDialogView commentDialogView) {
        this.commentDialogView = commentDialogView;
    }
}
