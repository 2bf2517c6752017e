/*
 * Builds a bottom dialog for voting "星钻" (star diamonds) on an article: it shows the user's
 * balance, the monthly ranking, a scrolling list of givers and a gift count. setRewardData asks
 * CheckFirstPayUserPresenter for the reward list, and the result returns through getReWardListSuc
 * or getReWardListFul. getReWardListSuc stores dataBean, fills the texts and, outside
 * ReadActivity, either shows the dialog or opens DialogStartMaxView. The plus and minus buttons
 * change giftNum within the balance held in dataBean. The send button closes the dialog and either
 * opens login or calls voteMonth, which signs a URL and sends an asynchronous GET.
 */
package com.dordara.mofish.ui.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.dordara.mofish.ui.read.readView.StartBulletView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 星钻打赏弹窗View
 */
public class DialogStarView extends View implements View.OnClickListener, FirstPatUserView {
    /**
     * Set by setRewardData and reused when the send button is pressed, so a vote goes to the
     * article whose data was last requested.
     */
    private String articleid;
    private View rewardView;
    private Context context;
    private TextView title;
    private ImageView imageClose;
    private TextView rewardNumber;
    private StartBulletView bulletView;
    private Button sendButton;
    private TextView tvError;
    private TextView tv_gift_num;
    private TextView tv_total_nums_anyegold;
    private CheckFirstPayUserPresenter checkFirstPayUserPresenter;
    private LinearLayout randingTitleLl;
    private TextView TitleRanding;
    private TextView TitleStart;
    /**
     * Null until getReWardListSuc runs; until then onClick ignores the plus and minus buttons.
     */
    private ReWardListBean.DataBean dataBean;
    private TextView gift_add;
    private TextView gift_sub;
    /**
     * Number of stars to send; the minus button never takes it below 1.
     */
    private int giftNum = 1;
    private DialogUtils dialogUtils;
    private DialogStartMaxView dialogStartMaxView;
    /**
     * Passed to the presenter with each reward list request.
     */
    private String source;

    /**
     * Construction inflates the layout and sets up the dialog at once; showing is left to showPop
     * or getReWardListSuc.
     */
    public DialogStarView(Context context, String source) {
        super(context);
        this.context = context;
        this.source = source;
        init();
    }

    private void init() {
        dialogUtils=new DialogUtils();
        checkFirstPayUserPresenter = new CheckFirstPayUserPresenter(this);
        rewardView = LayoutInflater.from(context).inflate(R.layout.reward_view_dialog_star, null);
        title = rewardView.findViewById(R.id.adapter_speciazt_title_tv_title);
        // The title is "投" followed by the vote_month string resource.
        title.setText("投"+context.getString(R.string.vote_month));
        rewardNumber = rewardView.findViewById(R.id.rewardViewDialog_tv_rewardNumber);
        imageClose = rewardView.findViewById(R.id.image);
        bulletView = rewardView.findViewById(R.id.dialogRewardComment_bv);
        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvError = rewardView.findViewById(R.id.dialogRewardCommentTv_error);
        tv_gift_num = rewardView.findViewById(R.id.tv_gift_num);
        tv_total_nums_anyegold = rewardView.findViewById(R.id.tv_total_nums_anyegold);
        sendButton = rewardView.findViewById(R.id.email_sign_in_button);
        sendButton.setOnClickListener(this);
        randingTitleLl = rewardView.findViewById(R.id.dialogRewardCommentViewView_Title);
        TitleRanding = rewardView.findViewById(R.id.dialogRewardCommentViewView_Title_tvRanding);
        TitleStart = rewardView.findViewById(R.id.dialogRewardCommentViewView_Title_tvStart);

        // Hands the inflated layout to DialogUtils anchored at the bottom; showPop later calls
        // showDialog on this same DialogUtils instance.
        dialogUtils.displayDialog(context,rewardView, Gravity.BOTTOM,true,false);

        gift_add = rewardView.findViewById(R.id.gift_add);
        gift_sub = rewardView.findViewById(R.id.gift_sub);
        // Both gift buttons share this class's onClick and are told apart by view id.
        gift_add.setOnClickListener(this);
        gift_sub.setOnClickListener(this);
    }


    /**
     * 设置TextView的某些文字的颜色
     *
     * @param tv    TextView
     * @param color 改变的颜色
     */
    private void getMsgColor(String msgColor, String msgStart, String strings, int color, TextView tv) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder s = new SpannableStringBuilder(strings);
        // Only the first occurrence of each highlighted piece is colored, and each must occur in
        // strings, or indexOf gives -1 and setSpan gets a negative start; with an empty msgStart
        // only msgColor is colored.
        if (TextUtils.isEmpty(msgStart)) {
            s.setSpan(colorSpan, strings.indexOf(msgColor), strings.indexOf(msgColor) + msgColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {

            // A separate span object is needed, because setting the same span instance a second
            // time moves it instead of adding another color range.
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(color);

            s.setSpan(colorSpan, strings.indexOf(msgColor), strings.indexOf(msgColor) + msgColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(colorSpan1, strings.indexOf(msgStart), strings.indexOf(msgStart) + msgStart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv.setText(s);
    }

    public void showPop() {
        if (dialogUtils!=null){
            dialogUtils.showDialog();
            // Stopping before startTimer makes the bullet list restart each time the dialog opens.
            bulletView.stop();
            bulletView.startTimer();
        }

    }

    public void dismiss() {
        if (dialogUtils.isShowing()){
            dialogUtils.dismissDialog();
        }
    }

    /**
     * The result is delivered later to getReWardListSuc or getReWardListFul, not returned here.
     */
    public void setRewardData(String articleid) {
        this.articleid = articleid;
        checkFirstPayUserPresenter.getRewardList(articleid, source);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is closed before the login check, so it is gone whether the user is sent to
        // login or the vote is sent; the count_source differs between ReadActivity and other
        // hosts.
        if (id == R.id.email_sign_in_button) {
            dialogUtils.dismissDialog();
            if (MyApp.user == null) {
                goLogin();
            } else {
                if (context instanceof ReadActivity) {
                    voteMonth(articleid, MyApp.user.getUserid() + "", giftNum + "", "read_rewardstars");
                } else {
                    voteMonth(articleid, MyApp.user.getUserid() + "", giftNum + "", "bookdetail_rewardstars");
                }


            }
        } else if (id == R.id.gift_add && dataBean != null) {
            giftNum++;
            // Runs only once getReWardListSuc has set dataBean; needs a numeric getUserStar().
            // Clamps to the balance: with 3 stars, pressing at 3 goes to 4, then back to 3, and
            // disables the button.
            if (Integer.parseInt(dataBean.getUserStar()) == 0) {
                gift_add.setEnabled(false);
            } else {
                if (giftNum > Integer.parseInt(dataBean.getUserStar())) {
                    giftNum--;
                    gift_add.setEnabled(false);
                } else {
                    gift_add.setEnabled(true);
                }
            }
            tv_gift_num.setText("" + giftNum);
        } else if (id == R.id.gift_sub && dataBean != null) {
            // giftNum has a floor of 1, so pressing minus at 1 leaves it at 1.
            if (giftNum != 1) {
                giftNum--;
            }
            // Re-enables the plus button once the count is at or below the balance again.
            if (giftNum > Integer.parseInt(dataBean.getUserStar())) {
                gift_add.setEnabled(false);
            } else {
                gift_add.setEnabled(true);
            }
            tv_gift_num.setText("" + giftNum);
        }
    }


    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReWardListSuc(ReWardListBean.DataBean reWardListBean) {
        // A null bean only shows the error text and leaves dataBean as it was.
        if (reWardListBean != null) {
            dataBean = reWardListBean;
            tvError.setVisibility(View.GONE);

            //现在剩余的星钻数量
            if (Integer.parseInt(reWardListBean.getUserStar()) > 0) {
                sendButton.setText("投星钻");
                gift_add.setEnabled(true);
            } else {
                sendButton.setText("如何获取星钻");
                gift_add.setEnabled(false);
            }
            if (reWardListBean.getStarlist() != null && reWardListBean.getStarlist().size() > 0) {
                tvError.setVisibility(View.GONE);
                bulletView.setData(reWardListBean.getStarlist());
            } else {
                tvError.setVisibility(View.VISIBLE);
            }

            //赠送人数
            if (reWardListBean.getStarCount() == null || TextUtils.isEmpty(reWardListBean.getStarCount())) {
                rewardNumber.setText("(0人赠送)");
            } else {
                rewardNumber.setText("(" + reWardListBean.getStarCount() + "人赠送)");
            }
            tv_total_nums_anyegold.setText(reWardListBean.getUserStar() + "枚" + context.getString(R.string.vote_month));
            String msgStart;
            String msgColor;
            int customFontColor = getResources().getColor(R.color.common);
            if (!TextUtils.isEmpty(reWardListBean.getTopNum())) {
                randingTitleLl.setVisibility(View.VISIBLE);

                // Rank 1 to 100 shows "第 N 名", 0 shows "无", and anything else, such as 150 or a
                // negative value, shows "千里之外"; for example, topNum "42" gives "本月作品星钻排行：第 42 名"
                // with "第 42 名" colored.
                if (Integer.parseInt(reWardListBean.getTopNum()) <= 100 && Integer.parseInt(reWardListBean.getTopNum()) != 0) {
                    msgStart = "本月作品星钻排行：第 " + reWardListBean.getTopNum() + " 名";
                    msgColor = "第 " + reWardListBean.getTopNum() + " 名";
                    getMsgColor(msgColor, "", msgStart, customFontColor, TitleRanding);
                } else if (Integer.parseInt(reWardListBean.getTopNum()) == 0) {
                    msgColor = "无";
                    msgStart = "本月作品星钻排行：无";
                    getMsgColor(msgColor, "", msgStart, customFontColor, TitleRanding);
                } else {
                    msgStart = "本月作品星钻排行：千里之外";
                    msgColor = "千里之外";
                    getMsgColor(msgColor, "", msgStart, customFontColor, TitleRanding);
                }
            }
            String tip = null;
            if (!TextUtils.isEmpty(reWardListBean.getTopNum())) {
                randingTitleLl.setVisibility(View.VISIBLE);
                // Ranks 0 to 5 and 10 get fixed messages; any other rank uses the default, for
                // example topNum 7, month count 120 and needNum 15 give "本月收获星钻：120枚,还差15枚追上前一名~".
                switch (Integer.parseInt(reWardListBean.getTopNum())) {
                    case 0:
                        tip = "还未进入排行，抓紧投星钻，为喜欢的作品打call吧~";
                        break;
                    case 1:
                        tip = "本月收获星钻：" + reWardListBean.getStarMonthCount() + "枚，收自己的星钻，让第二名追去吧~";
                        break;
                    case 2:
                        tip = "本月收获星钻：" + reWardListBean.getStarMonthCount() + "枚，喜欢的作品已遭到碾压，快帮帮他吧~";
                        break;
                    case 3:
                        tip = "本月收获星钻：" + reWardListBean.getStarMonthCount() + "枚，喜欢的作品名落孙山，快来支持作品上位吧~";
                        break;
                    case 4:
                        tip = "本月收获星钻：" + reWardListBean.getStarMonthCount() + "枚，再不支持我，我就要跳崖啦~";
                        break;
                    case 5:
                        tip = "本月收获星钻：" + reWardListBean.getStarMonthCount() + "枚，我是个渺小的星辰，你是否注意到了我，快来支持我成为大神吧~";
                        break;
                    case 10:
                        tip = "本月收获星钻：" + reWardListBean.getStarMonthCount() + "枚，千里之行，始于足下，在不打赏，我就退出江湖从此不问世事~";
                        break;
                    default:
                        tip = "本月收获星钻：" + reWardListBean.getStarMonthCount() + "枚,还差" + reWardListBean.getNeedNum() + "枚追上前一名~";
                        break;
                }
                // Outside ReadActivity the arrival of data decides what appears: an empty or "0"
                // balance opens DialogStartMaxView instead of this dialog; inside ReadActivity
                // this method shows nothing.
                if (!(context instanceof ReadActivity)) {
                    if (TextUtils.isEmpty(reWardListBean.getUserStar()) || reWardListBean.getUserStar().equals("0")) {
                        dialogStartMaxView = new DialogStartMaxView(context, "DetailActivity");
                        dialogStartMaxView.show();
                    } else {
                        showPop();
                    }
                }

                // This step can overwrite the ranking text set above: a month count of 0 forces
                // "无". Ranks 1 to 5 and 10 color the month count, rank 0 shows the tip plainly,
                // and other ranks color both the month count and needNum inside the tip.
                if (!TextUtils.isEmpty(reWardListBean.getStarMonthCount())) {
                    if (Integer.parseInt(reWardListBean.getStarMonthCount()) == 0) {
                        msgColor = "无";
                        msgStart = "本月作品星钻排行：无";
                        getMsgColor(msgColor, "", msgStart, customFontColor, TitleRanding);

                        TitleStart.setText("还未进入排行，抓紧投星钻，为喜欢的作品打call吧~");
                    } else if ((Integer.parseInt(reWardListBean.getTopNum()) < 6 && Integer.parseInt(reWardListBean.getTopNum()) != 0) || Integer.parseInt(reWardListBean.getTopNum()) == 10) {
                        getMsgColor(reWardListBean.getStarMonthCount(), "", tip, customFontColor, TitleStart);
                    } else if (Integer.parseInt(reWardListBean.getTopNum()) == 0) {

                        TitleStart.setText(tip);
                    } else {
                        getMsgColor(reWardListBean.getStarMonthCount(), reWardListBean.getNeedNum(), tip, customFontColor, TitleStart);
                    }
                } else {
                    // With no month count the default "not ranked" prompt is shown, whatever the
                    // rank.
                    TitleStart.setText("还未进入排行，抓紧投星钻，为喜欢的作品打call吧~");
                }
            }
        } else {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReWardListFul(String error) {
        // On failure only the error text and a toast appear; dataBean keeps any earlier value.
        tvError.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void getCommentListSuc(DialogCommentBean.DataBean dataBean) {

    }

    @Override
    public void getCommentListFul(String error) {

    }




    /**
     * Stops early with a toast when there is no network. Otherwise it collects the parameters into
     * the sorted map, computes a checksum from that map, the key string and the endpoint path, and
     * formats the checksum into the URL template before appending the same parameters as query
     * text.
     */
    public void voteMonth(String articleid, String userid, final String num, final String countSource) {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        // A one-element array lets the anonymous callback store the URL template, since a local
        // variable it captures cannot be reassigned.
        final String[] checkurl = new String[]{""};
        ParameterCallBack getDatatest = new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        };

        // The callback must have filled checkurl[0] by the time it is used below as the
        // String.format template for the checksum.
        Map<String, String> getCommonListHashMap = MapUtil.getSortMap(getDatatest, UrlConstant.VOTE_MONTH_TICKET);

        MapUtil.putKeyValue(getCommonListHashMap, new String[]{"articleid", articleid, "userid", userid, "num", num});
        // count_source is added to the signed map only when non-empty, and the URL gets it under
        // the same condition, so the signature and the query carry the same parameters.
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(getCommonListHashMap, new String[]{"count_source", countSource});
        }

        String apiKey = "YOUR_API_KEY";
        String checksum = MapUtil.getValueKeyStringMd5(getCommonListHashMap, apiKey, "bookDetails/voteMonthTicket");
        checkurl[0] = String.format(checkurl[0], checksum) + "&articleid=" + articleid + "&userid=" + userid + "&num=" + num;
        if (!TextUtils.isEmpty(countSource)) {
            checkurl[0] = String.format(checkurl[0], checksum) + "&count_source=" + countSource;
        }
        // The callback reads the JSON reply: code "500" shows the message in ReadActivity or opens
        // DialogStartMaxView elsewhere. Any other code reads data.num and passes it with the
        // message to DetailActivity.voteMonthSuccess, or shows the message as a toast in other
        // hosts.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();

                    // code is compared as text, so a numeric 500 and the string "500" in the JSON
                    // both match after toString.
                    if (code.equals("500")) {
                        if (context instanceof ReadActivity) {
                            ToastUtils.showSingleToast(msg);
                        } else {
                            new DialogStartMaxView(context, "DetailActivity").show();
                        }
                    } else {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String Num = object.get("num").toString();
                        if (context instanceof DetailActivity) {
                            ((DetailActivity) context).voteMonthSuccess(msg, Num);
                        } else {
                            ToastUtils.showSingleToast(msg);
                        }
                    }

                } catch (Exception e) {
                    // A malformed reply or a missing msg, code, data or num field is only logged;
                    // the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
