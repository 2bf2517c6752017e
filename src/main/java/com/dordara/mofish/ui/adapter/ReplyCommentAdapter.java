/*
 * Lists reply and comment entries and lets the user answer one from a bottom dialog. boundData
 * supplies the rows, and each ReplyCommentHolder fills its row from one bean: the avatar, an
 * optional gift line with a coin icon, and a title in which the article name is a tappable link.
 * Tapping reply builds a fresh dialog through initCommentDialog, whose views are kept in adapter
 * fields shared by all rows, and then opens it with the keyboard. Sending checks the message and
 * the gift amount against the user's balance, then addCommentReply posts a signed request and
 * shows the server's message in a toast.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ReplyCommentFragmentBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Extends the untyped RecyclerView.Adapter, so onBindViewHolder casts each holder to
 * ReplyCommentHolder; the cast holds because onCreateViewHolder creates only that type.
 */
@SuppressLint("ResourceType")
public class ReplyCommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ReplyCommentFragmentBean.DataBeanX.DataBean> list;

    public ReplyCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself and redraws every row; later changes to that list show
     * only after another notify call.
     */
    public void boundData(List<ReplyCommentFragmentBean.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReplyCommentHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_reply_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ((ReplyCommentHolder) viewHolder).setData(i);

    }

    @Override
    public int getItemCount() {
        // With no list bound yet the count is 0, so the adapter can be attached before any data
        // arrives.
        return list != null ? list.size() : 0;
    }

    class ReplyCommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.replyComment_civ)
        CircleImageView replyCommentCiv;
        @BindView(R.id.replyComment_tv_title)
        TextView replyCommentTvTitle;
        @BindView(R.id.replyComment_tv_content)
        TextView replyCommentTvContent;
        @BindView(R.id.replyComment_tv_time)
        TextView replyCommentTvTime;
        @BindView(R.id.replyComment_tv_reply)
        TextView replyCommentTvReply;
        @BindView(R.id.replyComment_tv_zengsong)
        TextView replyCommentTvZengSong;
        private View itemView;
        private int position;

        public ReplyCommentHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        /**
         * Reads the bean at position from list, which is always bound here because getItemCount
         * returns 0 until boundData is called.
         */
        public void setData(int position) {

            this.position = position;

            final ReplyCommentFragmentBean.DataBeanX.DataBean dataBean = list.get(position);

            replyCommentTvContent.setText(dataBean.getContent());
            replyCommentTvTime.setText(dataBean.getAdd_time());
            // A blank avatar URL skips loading; otherwise Picasso shows R.mipmap.ic_def while
            // loading and on failure.
            if (!StringUtils.isBlank(dataBean.getReplyUserNameAvatar())) {
                Picasso.with(context).load(dataBean.getReplyUserNameAvatar()).placeholder(R.mipmap.ic_def).error(R.mipmap.ic_def).into(replyCommentCiv, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // On a failed load the same URL and avatar view are passed to
                        // PicassoUtil.loadErrorReload.
                        PicassoUtil.loadErrorReload(context, replyCommentCiv, dataBean.getReplyUserNameAvatar(),4);
                    }
                });
            }
            // getMoney must not be null; the gift line appears for any value other than exactly
            // the text "0", so "0.0" or "" still shows it.
            if (!dataBean.getMoney().equals("0")) {
                replyCommentTvZengSong.setVisibility(View.VISIBLE);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                // The fixed prefix is ten chars: 并赠送了您 at 0–4, a space at 5, 哈 at 6 as the slot
                // for the coin icon, then " x " at 7–9, so the amount always starts at index 10.
                SpannableString spannableString = new SpannableString("并赠送了您 哈 x " + dataBean.getMoney() + "个" + context.getString(R.string.gold_name));
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.anyebi, null);
                // ImageSpan sizes the image from these bounds, so they must be set before the span
                // is added; the icon is drawn in a 65 by 65 pixel box.
                drawable.setBounds(0, 0, 65, 65);
                // The colour runs from 7 to 10 plus the amount's length, covering " x " and the
                // digits: for money "25" that is 7..12, " x 25", which leaves 个 and the gold name
                // uncoloured.
                spannableString.setSpan(redSpan, 7, dataBean.getMoney().length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ImageSpan span = new ImageSpan(drawable);
                // The image replaces only char 6, the 哈 slot.
                spannableString.setSpan(span, 6, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                replyCommentTvZengSong.setText(spannableString);
            } else {
                replyCommentTvZengSong.setVisibility(View.GONE);
            }

            // getType must not be null; any value other than "comment" takes the reply layout
            // below, including "reply", which the reply button also checks.
            if (dataBean.getType().equals("comment")) {
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.black_66)));
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.black_66)));
                // Builds "name to 《title》 is_comment" from string resources, with one space on
                // each side of the to text.
                String allString = dataBean.getReplyUserName() + " " + context.getString(R.string.to) + " 《" + dataBean.getArticleName() + "》 " + context.getString(R.string.is_comment);
                SpannableStringBuilder style = new SpannableStringBuilder(allString);
                // The name span ends one char before the first occurrence of the to text, which
                // drops the space; for name "Ann" the to text starts at 4, so 0..3 covers "Ann".
                style.setSpan(yellowSpan, 0, allString.indexOf(context.getString(R.string.to)) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour covers both title marks, but the clickable span below stops before 》,
                // so the closing mark is coloured without being tappable.
                style.setSpan(redSpan, allString.indexOf("《"), allString.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    // context must be a BaseAppActivity or the tap throws ClassCastException; the
                    // tap opens the article by getArticleID.
                    @Override
                    public void onClick(View widget) {
                        ((BaseAppActivity) context).goDetilsBookAll(dataBean.getArticleID());
                    }
                }, allString.indexOf("《"), allString.indexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击后的颜色为透明，否则会一直出现高亮
                replyCommentTvTitle.setHighlightColor(Color.TRANSPARENT);
                // Without LinkMovementMethod the TextView passes no taps to the ClickableSpan.
                replyCommentTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                replyCommentTvTitle.setText(style);


            } else {
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.black_66)));
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.black_66)));
                // Reply rows use two spaces after the name and the replay_in text in place of to.
                String allString = dataBean.getReplyUserName() + "  " + context.getString(R.string.replay_in) + " 《" + dataBean.getArticleName() + "》 " + context.getString(R.string.is_comment);
                // getArticleName must not be null; because of trim, a title made only of spaces
                // counts as empty.
                if (!TextUtils.isEmpty(dataBean.getArticleName().trim())) {
                    SpannableStringBuilder style = new SpannableStringBuilder(allString);
                    // This branch ends the name span at the name's length, so it covers exactly
                    // the name.
                    style.setSpan(yellowSpan, 0, dataBean.getReplyUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Both spans run from one char before the title's first match to one char
                    // after its end, taking in 《 and 》: a title at index k with length n gives
                    // k−1..k+n+1. indexOf takes the first match, so the range lands on the title
                    // only while the title does not also occur inside the name.
                    style.setSpan(redSpan, allString.indexOf(dataBean.getArticleName()) - 1, allString.indexOf(dataBean.getArticleName()) + dataBean.getArticleName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            ((BaseAppActivity) context).goDetilsBookAll(dataBean.getArticleID());
                        }
                    }, allString.indexOf(dataBean.getArticleName()) - 1, allString.indexOf(dataBean.getArticleName()) + dataBean.getArticleName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击后的颜色为透明，否则会一直出现高亮
                    replyCommentTvTitle.setHighlightColor(Color.TRANSPARENT);
                    replyCommentTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    replyCommentTvTitle.setText(style);
                } else {
                    replyCommentTvTime.setText(allString);
                }
            }
            // Each tap builds a new dialog and rebinds the shared fields. The prefill must
            // therefore come after initCommentDialog, which clears the message field as its last
            // step.
            replyCommentTvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initCommentDialog(dataBean.getArticleID(), dataBean.getPid(), dataBean.getReplyUserID());
                    // Only reply rows get "@name" followed by two spaces; comment rows start empty
                    // and show the hint.
                    if (dataBean.getType().equals("reply"))
                        comment_content_edit.setText("@" + dataBean.getReplyUserName() + "  ");
                    showEditDialog();
                }
            });

        }
    }

    /**
     * One dialog state for the whole adapter: every reply tap replaces these fields, and the
     * dialog's listeners and showEditDialog read them.
     */
    private DialogUtils editDialog;

    private TextView cancle_comment;
    private TextView send_comment;
    private ImageView img_jian;
    private ImageView img_zeng;
    private EditText editText;
    private TextView residue;
    private EditText comment_content_edit;


    /**
     * The three ids are captured by the send listener and passed on to addCommentReply as the
     * article id, the reply id and the target user id.
     */
    private void initCommentDialog(final String bookid, final String pid, final String toUserid) {
        View view = View.inflate(context, R.layout.edit_comment_layout, null);
        editDialog = new DialogUtils();

        editDialog.displayDialog(context, view, Gravity.BOTTOM, true, false);

        cancle_comment = view.findViewById(R.id.cancle_comment);
        send_comment = view.findViewById(R.id.send_comment);

        img_jian = view.findViewById(R.id.etit_comment_jian);
        img_zeng = view.findViewById(R.id.etit_comment_zeng);
        editText = view.findViewById(R.id.editText);
        residue = view.findViewById(R.id.residue);
        comment_content_edit = view.findViewById(R.id.comment_content_edit);

        img_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text does nothing and non-numeric text throws. Any positive value drops by
                // 10 but not below 0, so 30 becomes 20 and 5 becomes 0.
                if ((!TextUtils.isEmpty(editText.getText().toString()))) {
                    if (Integer.parseInt(editText.getText().toString()) > 0) {
                        editText.setText("" + Math.max(0, Integer.parseInt(editText.getText().toString()) - 10));
                    }
                }


            }
        });
        // Empty text does nothing and non-numeric text throws. Below 100 the value rises by 10,
        // and from 100 by 50, so 90 becomes 100 and 100 becomes 150; this listener sets no upper
        // bound.
        img_zeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if (Integer.parseInt(editText.getText().toString()) < 100) {
                        editText.setText("" + (Integer.parseInt(editText.getText().toString()) + 10));
                    } else {
                        editText.setText("" + (Integer.parseInt(editText.getText().toString()) + 50));
                    }
                }
            }
        });
        // The balance text is filled only when MyApp.user is set; otherwise the layout's own text
        // stays.
        if (MyApp.user != null)
            residue.setText(MyApp.user.getRemain());
        cancle_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank message returns and leaves the dialog open.
                if(StringUtils.isBlank(comment_content_edit.getText().toString())){
                    return;
                }
                // An amount above getRemainNumber also returns silently with the dialog open: with
                // a balance of 50, "60" is refused and "50" passes. An empty amount skips this
                // check, and a non-numeric one throws from parseDouble.
                if (MyApp.user != null && (editText.getText().toString() != null && !TextUtils.isEmpty(editText.getText().toString())) && (Double.parseDouble(editText.getText().toString()) > MyApp.user.getRemainNumber())) {
                    return;
                }

                // The dialog closes before the request is made; with no user it still closes and
                // nothing is sent.
                dismissDialog();
                if (MyApp.user != null) {

                    addCommentReply(MyApp.user.getUserid() + "", bookid, MyApp.user.getUsername(), comment_content_edit.getText().toString(), pid, editText.getText().toString().trim(), toUserid);

                }
            }
        });

        comment_content_edit.setText("");
        comment_content_edit.setHint(context.getResources().getString(R.string.i_to_say));
    }

    /**
     * With no network it shows a toast and returns. Otherwise it builds a sorted parameter map for
     * the ADD_COMMENT route, signs it, writes the signature into the URL, and posts the map
     * without its base keys.
     */
    public void addCommentReply(String userid, String articleid, String userName, String comment, String reply_id, String money, String touserid) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback store the URL template, because Java
        // lets anonymous classes capture only effectively final locals.
        final String[] url = {""};

        //获取参数
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String uriParameter) {
                url[0] = uriParameter;
            }
        }, UrlConstant.ADD_COMMENT);

        // The parameter set narrows by what is present. A target user sends all seven keys, a
        // reply id without a target user drops touserid, and neither drops reply_id as well; money
        // is always sent, even when empty.
        if (!StringUtils.isBlank(touserid)) {
            MapUtil.putKeyValue(map, "userid", userid, "articleid", articleid, "username", userName,
                    "message", comment, "reply_id", reply_id, "money", money, "touserid", touserid
                    );
        } else if (!StringUtils.isBlank(reply_id)) {
            MapUtil.putKeyValue(map, "userid", userid, "articleid", articleid,
                    "username", userName, "message", comment, "reply_id", reply_id, "money", money);
        } else {
            MapUtil.putKeyValue(map, "userid", userid, "articleid", articleid, "username", userName, "message", comment
                    , "money", money);
        }

        // MapUtil builds an MD5 signature over the map, a signing key and the
        // bookDetails/addComment path.
        String md5 = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/addComment");

        // Relies on getSortMap having set url[0] through the callback before it returns;
        // String.format puts the signature into the template's placeholder.
        url[0] = String.format(url[0], md5);

        OkHttpClientManager.getInstance().postAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    // Success and failure both show msg in a toast, and neither does anything
                    // more. A missing msg or code key throws, which is caught and printed below.
                    if (code.equals("200")) {
                        ToastUtils.showSingleToast(msg);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * editDialog is set only by initCommentDialog, and this method is called only from that
     * dialog's own buttons, so the dialog exists here.
     */
    private void dismissDialog() {
        if (editDialog.isShowing()) {
            editDialog.dismissDialog();
        }
    }

    /**
     * Shows the dialog and moves focus to the message field. The keyboard toggle is then posted so
     * it runs after the current UI work, once the dialog's views are attached; toggleSoftInput
     * flips the keyboard state, so it opens the keyboard when it is hidden.
     */
    private void showEditDialog() {
        editDialog.showDialog();
        comment_content_edit.setFocusable(true);
        comment_content_edit.setFocusableInTouchMode(true);
        comment_content_edit.requestFocus();
        comment_content_edit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }
}
