/*
 * Bottom dialog that lets a user spend recommendation tickets on one article. setRewardData stores
 * the article id and asks CheckFirstPayUserPresenter for reward data. The presenter answers
 * through the FirstPatUserView callbacks, and getReWardListSuc then fills the ticket counts,
 * ranking texts and bullet list and stores dataBean. dataBean in turn enables the +/- controls,
 * which keep giftNum between 1 and the user's ticket balance. The send button closes the dialog
 * and then either opens login or calls voteMonth, which builds a signed GET URL and sends it
 * through OkHttpClientManager. The expected order is: construct, setRewardData, then showPop.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.DialogCommentBean;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.models.intel.FirstPatUserView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.CheckFirstPayUserPresenter;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.readView.ReCommendBulletView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class DialogReCommendView extends View implements View.OnClickListener, FirstPatUserView {

    private DialogUtils dialogUtils;
    private Context context;
    private String source;
    private ReCommendBulletView bulletView;
    /**
     * Labels for the vote count, error state, the two title lines, the chosen amount, the user's
     * ticket balance, and the +/- controls.
     */
    private TextView rewardNumber, tvError, titleRanding, titleStart, tv_gift_num, tv_total_nums_anyegold, gift_add, gift_sub;
    private ImageView imageClose;

    private LinearLayout randingTitleRl;
    private CheckFirstPayUserPresenter checkFirstPayUserPresenter;

    /**
     * Amount to send. It only changes in the +/- handlers and is not reset when new reward data
     * arrives.
     */
    private int giftNum = 1; // 礼物数量默认是1
    private ReWardListBean.DataBean dataBean;
    private Button sendButton;
    private View rewardView;
    /**
     * Kept so the send button can pass it to voteMonth.
     */
    private String articleid;

    public DialogReCommendView(Context context, String source) {
        super(context);
        this.context = context;
        this.source = source;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();

        // The presenter receives this view, so its results come back through getReWardListSuc or
        // getReWardListFul.
        checkFirstPayUserPresenter = new CheckFirstPayUserPresenter(this);
        rewardView = LayoutInflater.from(context).inflate(R.layout.reward_view_dialog_recommend, null);
        rewardNumber = rewardView.findViewById(R.id.rewardViewDialog_tv_rewardNumber);

        imageClose = rewardView.findViewById(R.id.image);
        bulletView = rewardView.findViewById(R.id.dialogRewardComment_bv);
        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        tvError = rewardView.findViewById(R.id.dialogRewardCommentTv_error);
        tv_gift_num = rewardView.findViewById(R.id.tv_gift_num);
        tv_total_nums_anyegold = rewardView.findViewById(R.id.tv_total_nums_anyegold);
        sendButton = rewardView.findViewById(R.id.email_sign_in_button);
        sendButton.setOnClickListener(this);
        randingTitleRl = rewardView.findViewById(R.id.dialogRewardCommentView_Title);
        titleRanding = rewardView.findViewById(R.id.dialogRewardCommentViewView_Title_tvRanding);
        titleStart = rewardView.findViewById(R.id.dialogRewardCommentViewView_Title_tvRecommend);

        // The dialog is created before gift_add and gift_sub are looked up. This works because the
        // lookups run on the same inflated rewardView.
        dialogUtils.displayDialog(context, rewardView, Gravity.BOTTOM, true, false);

        gift_add = rewardView.findViewById(R.id.gift_add);
        gift_sub = rewardView.findViewById(R.id.gift_sub);
        gift_add.setOnClickListener(this);
        gift_sub.setOnClickListener(this);


    }

    // 只有一种颜色根据字段设置颜色的
    private void getMsgColor(String msgone, String msgTwo, String valuear, int color, TextView tv) {
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(valuear);
        if (TextUtils.isEmpty(msgTwo)) {
            ssBuilder.setSpan(span, valuear.indexOf(msgone), valuear.indexOf(msgone) + msgone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan span1 = new ForegroundColorSpan(color);
            ssBuilder.setSpan(span, valuear.indexOf(msgone), valuear.indexOf(msgone) + msgone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssBuilder.setSpan(span1, valuear.indexOf(msgTwo), valuear.indexOf(msgTwo) + msgTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ssBuilder);
    }

    public boolean isShowPop() {
        return dialogUtils.isShowing();
    }

    /**
     * stop before startTimer restarts the bullet animation each time the dialog is shown.
     */
    public void showPop() {
        if (dialogUtils != null) {
            dialogUtils.showDialog();
            bulletView.stop();
            bulletView.startTimer();
        }

    }

    public void dismiss() {


        // Reached from the close icon and after every parsed vote response; the guard skips an
        // already hidden dialog.
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    /**
     * articleid is kept for voteMonth. dataBean stays null until getReWardListSuc runs, and the
     * +/- handlers do nothing until then.
     */
    public void setRewardData(String articleid) {
        this.articleid = articleid;
        checkFirstPayUserPresenter.getRewardList(articleid, source);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_sign_in_button:
                // The dialog closes before the login or vote starts, and the vote result arrives
                // later, asynchronously.
                dialogUtils.dismissDialog();
                if (MyApp.user == null) {
                    goLogin();
                } else {
                    // The count_source value depends on the host: reading screen versus any other
                    // host.
                    if (context instanceof ReadActivity) {
                        voteMonth(articleid, "" + MyApp.user.getUserid(), "" + giftNum, "read_rewardrecommends");
                    } else {
                        voteMonth(articleid, "" + MyApp.user.getUserid(), "" + giftNum, "bookdetail_rewardrecommends");

                    }

                }
                break;
            case R.id.gift_add:
                if (dataBean == null) {
                    break;
                }
                // Increment first, then clamp. With UserRec "3" and giftNum 3, the count goes to
                // 4, fails 4 > 3, drops back to 3, and + is disabled.
                giftNum++;
                if (Integer.parseInt(dataBean.getUserRec()) == 0) {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                    gift_add.setEnabled(false);
                } else if (giftNum > Integer.parseInt(dataBean.getUserRec())) {
                    giftNum--;
                    gift_add.setEnabled(false);
                } else {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                    gift_add.setEnabled(true);
                }
                tv_gift_num.setText(giftNum + "");
                break;
            case R.id.gift_sub:
                if (dataBean == null) {
                    break;
                }
                // The count never goes below 1.
                if (giftNum != 1) {
                    giftNum--;
                }
                // Rechecked after decrementing so + comes back. Example: UserRec "3" and giftNum 3
                // give 2 here, 2 <= 3, so send turns orange and + is enabled.
                if (giftNum > Integer.parseInt(dataBean.getUserRec())) {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                    gift_add.setEnabled(false);
                } else {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                    gift_add.setEnabled(true);
                }
                tv_gift_num.setText(giftNum + "");
                break;
        }
    }

    public void goLogin() {

        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getCommentListSuc(DialogCommentBean.DataBean data) {

    }

    @Override
    public void getCommentListFul(String message) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReWardListSuc(ReWardListBean.DataBean data) {
        // A null payload is handled like a failure: only the error label is shown.
        if (data != null) {
            dataBean = data;
            // UserRec is parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException. A balance of 0 greys send and disables +.
            if (Integer.parseInt(dataBean.getUserRec()) > 0) {
                sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                gift_add.setEnabled(true);
            } else {
                sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                gift_add.setEnabled(false);
            }
            tvError.setVisibility(GONE);
            // With a null or empty recommendation list, the error text shows instead of feeding
            // the bullet view.
            if (data.getReclist() != null && data.getReclist().size() > 0) {
                tvError.setVisibility(GONE);
                bulletView.setData(data.getReclist());
            } else {
                tvError.setVisibility(VISIBLE);
            }
            // A missing count still renders as "(0人推荐)".
            if (data.getRecCount() != null && !TextUtils.isEmpty(data.getRecCount())) {
                rewardNumber.setText("(" + data.getRecCount() + "人推荐)");
            } else {
                rewardNumber.setText("(" + 0 + "人推荐)");
            }
            if (!TextUtils.isEmpty(data.getUserRec()) && Integer.parseInt(data.getUserRec()) != 0) {
                tv_total_nums_anyegold.setText(data.getUserRec() + "推荐票");

            } else {
                tv_total_nums_anyegold.setText(0 + "推荐票");
            }

            String tvrandingvalue;
            String tvstartvaue;
            int color = getResources().getColor(R.color.common);
            // Ranking headline by TopNum: 1 to 100 highlights "第 N 名", 0 shows "无", and anything
            // else shows "千里之外". Example: TopNum "57" colours "第 57 名".
            if (!TextUtils.isEmpty(data.getTopNum())) {
                randingTitleRl.setVisibility(VISIBLE);
                if (Integer.parseInt(data.getTopNum()) <= 100 && Integer.parseInt(data.getTopNum()) != 0) {
                    tvrandingvalue = "本月作品推荐票排行：" + "第 " + data.getTopNum() + " 名";
                    getMsgColor("第 " + data.getTopNum() + " 名", "", tvrandingvalue, color, titleRanding);
                } else {
                    if (Integer.parseInt(data.getTopNum()) == 0) {
                        tvrandingvalue = "本月作品推荐票排行：" + "无";
                        getMsgColor("无", "", tvrandingvalue, color, titleRanding);

                    } else {
                        tvrandingvalue = "本月作品推荐票排行：" + "千里之外";
                        getMsgColor("千里之外", "", tvrandingvalue, color, titleRanding);

                    }
                }
            }
            // Picks the second line by rank. 0 gives the not-ranked prompt; 1 to 5 and 10 give
            // fixed lines with the month count; any other rank shows the month count and NeedNum,
            // the gap to the next rank.
            if (!TextUtils.isEmpty(data.getTopNum())) {
                randingTitleRl.setVisibility(VISIBLE);
                switch (Integer.parseInt(data.getTopNum())) {
                    case 0:
                        tvrandingvalue = "还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~";
                        break;
                    case 1:
                        tvrandingvalue = "本月收获推荐票：" + data.getMonthRecNum() + "张" + "，" + "收自己的推荐票，让第二名追去吧~";
                        break;
                    case 2:
                        tvrandingvalue = "本月收获推荐票：" + data.getMonthRecNum() + "张" + "，" + "喜欢的作品已遭到碾压，快帮帮他吧~";
                        break;
                    case 3:
                        tvrandingvalue = "本月收获推荐票：" + data.getMonthRecNum() + "张" + "，" + "喜欢的作品名落孙山，快来支持作品上位吧~";
                        break;
                    case 4:
                        tvrandingvalue = "本月收获推荐票：" + data.getMonthRecNum() + "张" + "，" + "再不支持我，我就要跳崖啦~";
                        break;
                    case 5:
                        tvrandingvalue = "本月收获推荐票：" + data.getMonthRecNum() + "张" + "，" + "我是个渺小的星辰，你是否注意到了我，快来支持我成为大神吧~";
                        break;
                    case 10:
                        tvrandingvalue = "本月收获推荐票：" + data.getMonthRecNum() + "张" + "，" + "千里之行，始于足下，在不打赏，我就退出江湖从此不问世事~";
                        break;

                    default:
                        tvrandingvalue = "本月收获推荐票：" + data.getMonthRecNum() + "张" + ",还差" + data.getNeedNum() + "张追上前一名~";
                        break;
                }
                // A month count of "0" also rewrites the ranking headline to the "无" form,
                // whatever TopNum was.
                if (!TextUtils.isEmpty(data.getMonthRecNum())) {
                    if (Integer.parseInt(data.getMonthRecNum()) == 0) {
                        tvstartvaue = "本月作品推荐排行：" + "无";
                        getMsgColor("无", "", tvstartvaue, color, titleRanding);
                        titleStart.setText("还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~");
                    } else if (((Integer.parseInt(data.getTopNum()) >= 6) || (Integer.parseInt(data.getTopNum()) == 0)) && (Integer.parseInt(data.getTopNum()) != 10)) {
                        if (Integer.parseInt(data.getTopNum()) == 0) {
                            titleStart.setText(tvrandingvalue);
                        } else {
                            getMsgColor(data.getMonthRecNum(), data.getNeedNum(), tvrandingvalue, color, titleStart);
                        }
                    } else {
                        // Ranks 1 to 5, 10 and negative ranks colour only the month count.
                        getMsgColor(data.getMonthRecNum(), "", tvrandingvalue, color, titleStart);
                    }
                } else {
                    titleStart.setText("还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~");
                }
            }

        } else {
            tvError.setVisibility(VISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReWardListFul(String message) {
        // Shows the error label and toasts the presenter's message.
        tvError.setVisibility(VISIBLE);
        ToastUtils.showSingleToast(message);

    }

    //投推荐票
    public void voteMonth(String articleid, String userid, String count, String countsource) {
        // Without a network, it toasts and sends nothing.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback write the URL template back, since
        // captured locals must be effectively final.
        final String[] checkurl = {""};
        // The lines after this read checkurl[0], so they rely on commonUrlParameter having run by
        // the time getSortMap returns.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.ADD_PA_ARTICLERATE);
        // Values are passed as alternating key, value pairs.
        MapUtil.putKeyValue(map, new String[]{"articleid", articleid, "userid", userid, "num", count});
        if (!TextUtils.isEmpty(countsource)) {
            MapUtil.putKeyValue(map, new String[]{"count_source", countsource});
        }
        // The signature is computed over the sorted parameter map, then String.format inserts it
        // into the URL template before the plain query parameters are appended.
        String key = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/addPaArticlerate");
        checkurl[0] = String.format(checkurl[0], key) + "&articleid=" + articleid + "&userid=" + userid + "&num=" + count;
        if (!TextUtils.isEmpty(countsource))
            checkurl[0] = String.format(checkurl[0], key) + "&count_source=" + countsource;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request arg0, IOException arg1) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));

            }

            @Override
            public void onResponse(String arg0) {
                try {
                    JSONObject js = new JSONObject(arg0);
                    String msg = js.get("msg").toString();
                    // Only code "200" reads data.num. A DetailActivity host receives msg and num;
                    // any other host just toasts msg.
                    if (js.get("code").toString().equals("200")) {
                        JSONObject jo = js.getJSONObject("data");
                        String feedbackrecword = jo.get("num").toString();
                        if (context instanceof DetailActivity) {
                            ((DetailActivity) context).addPaArticleSuccess(msg, feedbackrecword);
                        } else {
                            ToastUtils.showSingleToast(msg);

                        }
                    }
                    // Runs for every parseable response, success or not. JSON errors skip it and
                    // are only printed.
                    dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
