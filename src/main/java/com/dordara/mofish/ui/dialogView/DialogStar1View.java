/*
 * Builds a bottom dialog where the user gives "星钻" to an article. It also shows the article's
 * monthly rank and scrolls through a list of past givers. Construction inflates the layout, binds
 * the views and requests the giver list. That response fills mDataBean, which every later step
 * reads: initContent, the plus and minus buttons, and the auto-scrolling handler. A Timer posts a
 * tick every two seconds to a Handler. The handler advances the RecyclerView and keeps appending
 * copies of the list so it seems endless. Dismissing the dialog cancels the timer and nulls
 * dialogUtils, so the instance can't be shown again.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.adapter.DialogDaShang1VerAdapter;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.BaseAppUtil;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.SpannableStringUtils;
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
 * Extends View only to act as the ButterKnife binding target and to reach getResources(). It is
 * never attached to a layout. The visible content is the separately inflated root held by
 * DialogUtils.
 */
public class DialogStar1View extends View {
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.gift_sub)
    TextView giftSub;
    @BindView(R.id.gift_add)
    TextView giftAdd;
    /**
     * Set to null by disDialog. After that, showDialog does nothing and the next handler tick
     * cancels the timer.
     */
    private DialogUtils dialogUtils;
    private Context mContext;
    /**
     * Starts at 1 and the minus button never lowers it below 1. The plus path undoes any step past
     * a known non-zero balance.
     */
    private int giftNum = 1;//投星钻数量
    private Gson gson = new Gson();
    private String mArticleid;
    @BindView(R.id.dialogRewardCommentTv_error)
    TextView tvError;//PS:作者辛苦了,投枚星钻鼓励一下吧~~
    /**
     * Empty until the list response arrives, so presses before then find no balance, grey the send
     * button and disable plus.
     */
    private ReWardListBean.DataBean mDataBean = new ReWardListBean.DataBean();
    @BindView(R.id.email_sign_in_button)
    Button sendButton;
    /**
     * Private copy of the entries from the first response, appended to the displayed list whenever
     * the scroll nears its end.
     */
    private List<ReWardListBean.DataBean.StarlistBean> llList = new ArrayList<>();
    private Timer mTimer;
    /**
     * Row index the auto-scroll has reached. It starts at 0 and rises by one per tick, never
     * reset.
     */
    private int handlerPosition = 0;
    @BindView(R.id.dialogRewardCommentView_Title)
    LinearLayout randingTitleRl;
    @BindView(R.id.dialogRewardCommentViewView_Title_tvRecommend)
    TextView titleBtn;
    @BindView(R.id.dialogRewardCommentViewView_Title_tvRanding)
    TextView titleTop;
    @BindView(R.id.tv_total_nums_anyegold)
    TextView tvNums;//星钻总数
    @BindView(R.id.adapter_speciazt_title_tv_title)
    TextView title;//标题
    @BindView(R.id.rewardViewDialog_tv_rewardNumber)
    TextView titlRigth;//标题右边的赠送人数
    private DialogDaShang1VerAdapter adapter;
    /**
     * Building the object starts everything: it inflates and binds the layout, prepares the dialog
     * and sends the list request for this article id.
     */
    public DialogStar1View(Context context, String mArticleid) {
        super(context);
        this.mContext = context;
        this.mArticleid = mArticleid;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        // Inflated with no parent, then bound with this object as target, so every @BindView field
        // refers into root rather than into this View.
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommend_piao, null);
        ButterKnife.bind(this, root);
        sendButton.setText("投星钻");
        title.setText("星钻");
        // Passes the inflated root to DialogUtils for a dialog anchored at the bottom of the
        // screen. Showing it is gated by showDialog and initContent.
        dialogUtils.displayDialog(mContext, root, Gravity.BOTTOM, true, false);
        // Returning true consumes every touch, so the user can't drag the list. Only the
        // timer-driven smoothMoveToPosition moves it.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initRewardList();
    }

    @OnClick({R.id.image, R.id.gift_sub, R.id.gift_add, R.id.email_sign_in_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                disDialog();
                break;
            case R.id.gift_sub:
                // Lower bound: at 1 the minus press leaves the count unchanged but still refreshes
                // the button state below.
                if (giftNum != 1) {
                    giftNum--;
                }
                // Example: balance "3" and giftNum 4, lowered to 3, gives 3 > 3 false, so the
                // button turns orange and plus is enabled again. An empty balance always greys it.
                if (TextUtils.isEmpty(mDataBean.getUserStar()) || giftNum > Integer.parseInt(mDataBean.getUserStar())) {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                    giftAdd.setEnabled(false);
                } else {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                    giftAdd.setEnabled(true);
                }
                tvGiftNum.setText(giftNum + "");
                break;
            case R.id.gift_add:
                giftNum++;
                // A missing or zero balance greys the button and disables plus, but the increment
                // above is not undone here.
                if (TextUtils.isEmpty(mDataBean.getUserStar()) || Integer.parseInt(mDataBean.getUserStar()) == 0) {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                    giftAdd.setEnabled(false);
                } else if (giftNum > Integer.parseInt(mDataBean.getUserStar())) {
                    --giftNum;
                    giftAdd.setEnabled(false);
                } else {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                    giftAdd.setEnabled(true);
                }
                tvGiftNum.setText(giftNum + "");
                break;
            case R.id.email_sign_in_button:
                // Sends the current count for this article. The count_source value is appended to
                // both the signed map and the URL.
                voteMonth(mArticleid, MyApp.user.getUserid() + "", giftNum + "", "read_rewardrecommends");
                break;
        }
    }
    private void initContent() {
        // The send button and plus start enabled only for a positive balance. A non-numeric
        // balance would throw from parseInt.
        if(!TextUtils.isEmpty(mDataBean.getUserStar()) && Integer.parseInt(mDataBean.getUserStar())>0){
            sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
            giftAdd.setEnabled(true);
        }else{
            sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
            giftAdd.setEnabled(false);
        }
        if (!TextUtils.isEmpty(mDataBean.getStarCount())) {
            titlRigth.setText("(" + mDataBean.getStarCount() + "人赠送" + ")");
        } else {
            titlRigth.setText("(0人赠送)");
        }
        if (!TextUtils.isEmpty(mDataBean.getUserStar())) {
            tvNums.setText(mDataBean.getUserStar() + "枚星钻");
        } else {
            tvNums.setText("0枚星钻");
        }
        if (!TextUtils.isEmpty(mDataBean.getTopNum())) {
            randingTitleRl.setVisibility(View.VISIBLE);
            // A rank from 1 to 100 shows "第 N 名" highlighted. 0 shows "无", and anything else,
            // including values above 100, shows "千里之外".
            if (Integer.parseInt(mDataBean.getTopNum()) <= 100 && Integer.parseInt(mDataBean.getTopNum()) != 0) {
                String content1 = "本月作品星钻排行：第 " + mDataBean.getTopNum() + " 名";
                String KeyChar1 = "第 " + mDataBean.getTopNum() + " 名";
                SpannableStringUtils.getMsgColor(KeyChar1, "", content1, getResources().getColor(R.color.common), titleTop);
            } else {
                if (Integer.parseInt(mDataBean.getTopNum()) == 0) {
                    String content1 = "本月作品星钻排行：无";
                    String KeyChar1 = "无";
                    SpannableStringUtils.getMsgColor(KeyChar1, "", content1, getResources().getColor(R.color.common), titleTop);
                } else {
                    String content1 = "本月作品星钻排行：千里之外";
                    String KeyChar1 = "千里之外";
                    SpannableStringUtils.getMsgColor(KeyChar1, "", content1, getResources().getColor(R.color.common), titleTop);
                }
            }

        }
        // Only when the host is DetailActivity does this decide between opening the dialog (any
        // balance other than empty or "0") and opening DialogStartMaxView instead.
        if (mContext instanceof DetailActivity) {
            if (!TextUtils.isEmpty(mDataBean.getUserStar()) && !mDataBean.getUserStar().equals("0")) {
                showDialog();
            } else {
                new DialogStartMaxView(mContext, "DetailActivity").show();
            }
        }
        if (!TextUtils.isEmpty(mDataBean.getTopNum())) {
            randingTitleRl.setVisibility(View.VISIBLE);
            // Default line for ranks without their own case. Example: month count "12" and need
            // "3" give "本月收获星钻：12枚,还差3枚追上前一名~".
            String content = "本月收获星钻：" + mDataBean.getStarMonthCount() + "枚,"+"还差" + mDataBean.getNeedNum() + "枚追上前一名~";
            // Ranks 0 to 5 and 10 replace the default text. Any other rank keeps the "还差 N 枚"
            // wording.
            switch (Integer.parseInt(mDataBean.getTopNum())) {
                case 0:
                    content = "还未进入排行，抓紧投星钻，为喜欢的作品打call吧~";
                    break;
                case 1:
                    content = "本月收获星钻：" + mDataBean.getStarMonthCount() + "枚，收自己的星钻，让第二名追去吧~";
                    break;
                case 2:
                    content = "本月收获星钻：" + mDataBean.getStarMonthCount() + "枚，喜欢的作品已遭到碾压，快帮帮他吧~";
                    break;
                case 3:
                    content = "本月收获星钻：" + mDataBean.getStarMonthCount() + "枚，喜欢的作品名落孙山，快来支持作品上位吧~";
                    break;
                case 4:
                    content = "本月收获星钻：" + mDataBean.getStarMonthCount() + "枚，再不支持我，我就要跳崖啦~";
                    break;
                case 5:
                    content = "本月收获星钻：" + mDataBean.getStarMonthCount() + "枚，" + "我是个渺小的星辰，你是否注意到了我，快来支持我成为大神吧~";
                    break;
                case 10:
                    content = "本月收获星钻：" + mDataBean.getStarMonthCount() + "枚，" + "千里之行，始于足下，在不打赏，我就退出江湖从此不问世事~";
                    break;
            }
            if (!TextUtils.isEmpty(mDataBean.getStarMonthCount())) {
                // A zero month count overrides both lines, replacing the rank text set above with
                // "无" whatever topNum was.
                if (Integer.parseInt(mDataBean.getStarMonthCount()) == 0) {
                    String content1 = "本月作品星钻排行：无";
                    String KeyChar1 = "无";
                    SpannableStringUtils.getMsgColor(KeyChar1, "", content1, getResources().getColor(R.color.common), titleTop);
                    titleBtn.setText("还未进入排行，抓紧投星钻，为喜欢的作品打call吧~");
                } else {
                    // && binds tighter than ||, so this reads as rank 1 to 5, or rank 10, the
                    // cases whose text holds only the month count to highlight.
                    if (Integer.parseInt(mDataBean.getTopNum()) < 6 && Integer.parseInt(mDataBean.getTopNum()) != 0 || Integer.parseInt(mDataBean.getTopNum()) == 10) {
                        String KeyChar = mDataBean.getStarMonthCount();

                        SpannableStringUtils.getMsgColor(KeyChar, "", content, getResources().getColor(R.color.common), titleBtn);
                    } else {
                        if (Integer.parseInt(mDataBean.getTopNum()) == 0) {
                            titleBtn.setText(content);
                        }else {
                            // Ranks above 5 other than 10 use the default text, so both the month
                            // count and the needed number are highlighted.
                            String KeyChar = mDataBean.getStarMonthCount();
                            String KeyChar1 = mDataBean.getNeedNum();
                            SpannableStringUtils.getMsgColor(KeyChar, KeyChar1, content, getResources().getColor(R.color.common), titleBtn);
                        }

                    }
                }
            } else {
                titleBtn.setText("还未进入排行，抓紧投星钻，为喜欢的作品打call吧~");
            }

        }
    }
    //投月票
    public void voteMonth(String articleId, String userId, String num, String count_source) {
        // With no network it stops at a toast and sends nothing.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback hand back the common URL that getSortMap
        // reports.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.VOTE_MONTH_TICKET);
        // The map carries the same parameters that are appended to the URL, so the signature
        // covers what the server receives.
        MapUtil.putKeyValue(map, new String[]{"articleid", articleId,
                "userid", userId, "num", num});
        if (!TextUtils.isEmpty(count_source)) {
            MapUtil.putKeyValue(map, new String[]{"count_source", count_source});
        }
        String mMD5 = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/voteMonthTicket");
        // The common URL acts as a format pattern that receives the signature, then the three
        // query parameters are appended.
        checkurl[0] = String.format(checkurl[0], mMD5) + "&articleid=" + articleId + "&userid=" + userId + "&num=" + num;
        if (!TextUtils.isEmpty(count_source)) {
            // Formats the already-formatted URL once more and then appends count_source after
            // articleid, userid and num.
            checkurl[0] = String.format(checkurl[0], mMD5) + "&count_source=" + count_source;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msgT = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    // Only code "200" has an effect. Any other code leaves the dialog open with no
                    // message shown.
                    if (code.equals("200")) {
                        JSONObject myObj = jsonObject.getJSONObject("data");
                        String num = myObj.get("num").toString();
                        // A DetailActivity host receives the message and the returned num through
                        // voteMonthSuccess. Any other host only sees a toast.
                        if (mContext instanceof DetailActivity) {
                            ((DetailActivity) mContext).voteMonthSuccess(msgT, num);
                        } else {
                            ToastUtils.showSingleToast(msgT);
                        }
                        // Closing after a successful vote also stops the scroll timer and makes
                        // this instance unusable.
                        disDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //星钻列表
    public void initRewardList() {
        // Signs userid and articleid in the same way voteMonth does and fetches this article's
        // giver list and counts.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GETSTARLIST);
        MapUtil.putKeyValue(map, new String[]{"userid", MyApp.user.getUserid() + "", "articleid", mArticleid});
        String mMD5 = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookDetails/getStarList");
        checkurl[0] = String.format(checkurl[0], mMD5) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + mArticleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A response that Gson can't map, or a null result, ends in the catch below
                    // with no UI change.
                    ReWardListBean result = gson.fromJson(response, ReWardListBean.class);//把请求到的数据转换为ReWardListBean对象
                    ReWardListBean.DataBean list = result.getData();
                    // A missing data block becomes an empty DataBean, so initContent and later
                    // presses see empty fields rather than a null bean.
                    if (list == null) {
                        list = new ReWardListBean.DataBean();
                    }
                    mDataBean = list;
                    if (list.getStarlist() != null) {
                        // Copies the entries into llList. This is the fixed batch the handler
                        // appends again and again to the list the adapter shows.
                        llList.addAll(list.getStarlist());
                    }
                    // Runs before the code check, so the counts, the rank text and the decision to
                    // show the dialog happen even for a non-200 reply.
                    initContent();
                    if (result.getCode() == 200) {
                        if (list.getStarlist() == null || list.getStarlist().size() <= 0) {
                            tvError.setText("作者辛苦了,投枚星钻鼓励一下吧~~");
                            tvError.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            tvError.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Ticks start after 1000 ms and repeat every 2000 ms on the Timer
                            // thread. Each tick is posted to doActionHandler to reach the view.
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    doActionHandler.sendMessage(msg);
                                }
                            }, 1000, 2000);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            // The adapter gets the whole bean, so growing its starlist in place
                            // and calling notifyDataSetChanged is how new rows appear.
                            adapter = new DialogDaShang1VerAdapter("星钻", mContext, mDataBean);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        tvError.setText("作者辛苦了,投枚星钻鼓励一下吧~~");
                        tvError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        ToastUtils.showSingleToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that built this
     * object. Only what == 1 is acted on.
     */
    private Handler doActionHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each tick advances one row. When fewer than 4 rows remain past the new position,
                // the first-fetched entries in llList are appended again so the scroll appears
                // endless. For example, with 5 entries the list grows to 10 at position 2. With
                // two or more entries the list keeps growing while the dialog shows. The first
                // tick after it closed (back, the close button, a vote) or when it was never
                // shown (a zero balance from DetailActivity) cancels the timer, and so does the
                // first tick with a single entry.
                handlerPosition++;
                if (dialogUtils != null && dialogUtils.isShowing() && mDataBean.getStarlist().size() > handlerPosition) {

                    if (mDataBean.getStarlist().size() - handlerPosition < 4) {
                        mDataBean.getStarlist().addAll(llList);
                        // Passes back the same list that addAll just grew in place.
                        mDataBean.setStarlist(mDataBean.getStarlist());
                        adapter.notifyDataSetChanged();
                    }
                    // Scrolls smoothly so the row at handlerPosition comes into view.
                    BaseAppUtil.smoothMoveToPosition(recyclerView, handlerPosition);
                } else {
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                }
            }
        }
    };

    /**
     * Opens the prepared dialog unless it is already showing or has been dismissed for good.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing())
            dialogUtils.showDialog();
    }

    /**
     * Dismisses the dialog, cancels any timer and drops dialogUtils, so later show calls and
     * handler ticks find it null.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            // Nulling this is what makes the next handler tick cancel its timer and what blocks a
            // later showDialog.
            dialogUtils = null;
        }
    }

}
