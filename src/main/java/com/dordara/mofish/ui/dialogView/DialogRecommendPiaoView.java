/*
 * Shows a bottom dialog for spending recommendation votes on one article and for viewing its
 * monthly ranking. The constructor inflates and binds the layout, shows it through DialogUtils and
 * calls initRewardList. The asynchronous response to that call replaces mDataBean, builds the list
 * adapter, starts a Timer and calls initContent to render the ranking texts. Each timer tick goes
 * through doActionHandler, which scrolls the list one row and stops the timer at the end of the
 * recommender list. The minus and plus buttons adjust giftNum against the user's remaining votes,
 * the send button calls voteMonth, and disDialog cancels the timer and releases the dialog.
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
 * This View is not attached anywhere in this code; the dialog displays the separately inflated
 * layout, and this object serves as the binding target and the source of getResources and the
 * VISIBLE and GONE constants.
 */
public class DialogRecommendPiaoView extends View {
    @BindView(R.id.dialogRewardCommentView_Title_tvRanding)
    TextView titleTop;
    @BindView(R.id.dialogRewardCommentViewView_Title_tvRecommend)
    TextView titleBtn;
    @BindView(R.id.dialogRewardCommentTv_error)
    TextView tvError;
    @BindView(R.id.adapter_speciazt_title_tv_title)
    TextView title;
    @BindView(R.id.rewardViewDialog_tv_rewardNumber)
    TextView titlRigth;
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gift_sub)
    TextView giftSub;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.gift_add)
    TextView giftAdd;
    @BindView(R.id.tv_total_nums_anyegold)
    TextView tvNums;
    @BindView(R.id.email_sign_in_button)
    Button sendButton;
    @BindView(R.id.dialogRewardCommentView_Title)
    LinearLayout randingTitleRl;

    private Context mContext;
    private String mArticleid;
    private DialogUtils dialogUtils;
    private DialogDaShang1VerAdapter adapter;
    /**
     * Number of votes to send; it starts at 1 and the minus button never takes it below 1.
     */
    private int giftNum = 1;
    private Gson gson = new Gson();
    /**
     * Empty until a successful list response replaces it; onClick, initContent and the scroll
     * handler all read the remaining votes, ranking and lists from whichever object is current.
     */
    private ReWardListBean.DataBean mDataBean = new ReWardListBean.DataBean();
    //原始打赏列表的副本，滚动时用于补充数据
    private List<ReWardListBean.DataBean.RewardlistBean> llList = new ArrayList<>();

    public DialogRecommendPiaoView(Context context, String articleid) {
        super(context);
        this.mContext = context;
        this.mArticleid = articleid;
        init();

    }

    private void init() {

        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommend_piao, null);
        // Binds the annotated fields and onClick against the inflated layout rather than this
        // View, so every field is null until this line runs.
        ButterKnife.bind(this, view);
        title.setText("推荐票");
        dialogUtils.displayDialog(mContext, view, Gravity.BOTTOM, true, false);

        //拦截触摸事件，禁止手动滑动列表
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });


        // The request is asynchronous, so the dialog first appears with the layout's default
        // contents and is filled in when the response arrives.
        initRewardList();

    }

    @OnClick({R.id.email_sign_in_button, R.id.gift_sub, R.id.gift_add, R.id.image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_sign_in_button:
                // Sends the current giftNum with the source tag read_rewardrecommends.
                voteMonth(mArticleid, "" + MyApp.user.getUserid(), "" + giftNum, "read_rewardrecommends");
                break;
            case R.id.gift_sub:
                // Floor of 1: pressing minus at 1 leaves the count unchanged.
                if (giftNum != 1) {
                    giftNum = giftNum - 1;
                }
                // Re-checks the lowered count against the remaining votes; with 3 left, going from
                // 2 to 1 gives 1 > 3 false, so the send button turns orange and plus is
                // re-enabled.
                if (giftNum > Integer.parseInt(mDataBean.getUserRec())) {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                    giftAdd.setEnabled(false);
                } else {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                    giftAdd.setEnabled(true);
                }
                tvGiftNum.setText("" + giftNum);
                break;
            case R.id.gift_add:
                // Increments first and checks afterwards.
                giftNum++;
                // With no votes left the send button is greyed and plus is disabled, but the
                // incremented count is kept.
                if (Integer.parseInt(mDataBean.getUserRec()) == 0) {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                    giftAdd.setEnabled(false);
                } else if (giftNum > Integer.parseInt(mDataBean.getUserRec())) {
                    giftNum = giftNum - 1;
                    giftAdd.setEnabled(false);
                } else {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                    giftAdd.setEnabled(true);
                }
                tvGiftNum.setText("" + giftNum);
                break;
            // The view with id image closes the dialog.
            case R.id.image:
                disDialog();
                break;
        }
    }

    //渲染排行信息
    private void initContent() {
        // Sets the starting send-button colour and plus state from the remaining votes, enabling
        // plus only when more than zero are left.
        if (Integer.parseInt(mDataBean.getUserRec()) > 0) {
            sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
            giftAdd.setEnabled(true);
        } else {
            sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
            giftAdd.setEnabled(false);
        }
        //显示总共推荐人数
        if (!TextUtils.isEmpty(mDataBean.getRecCount())) {
            titlRigth.setText("(" + mDataBean.getRecCount() + "人推荐)");
        } else {
            titlRigth.setText("(0人推荐)");
        }

        //显示可投推荐票
        if (!TextUtils.isEmpty(mDataBean.getUserRec())) {
            tvNums.setText(mDataBean.getUserRec() + "推荐票");
        } else {
            tvNums.setText("0推荐票");
        }

        //排行文字

        if (!TextUtils.isEmpty(mDataBean.getTopNum())) {
            randingTitleRl.setVisibility(VISIBLE);
            // Rank 1 to 100 shows the numbered rank, rank 0 the none text, and anything else, such
            // as 150 or a negative value, the far-away text; each time, the fragment passed first
            // is the part of the message after the label.
            if (Integer.parseInt(mDataBean.getTopNum()) <= 100 && Integer.parseInt(mDataBean.getTopNum()) != 0) {
                String msgTop = "本月作品推荐票排行：第 " + mDataBean.getTopNum() + " 名";
                String startTop = "第 " + mDataBean.getTopNum() + " 名";
                String endTop = "";
                SpannableStringUtils.getMsgColor(startTop, endTop, msgTop, getResources().getColor(R.color.common), titleTop);
            } else if (Integer.parseInt(mDataBean.getTopNum()) == 0) {
                String msgTop = "本月作品推荐票排行：" + "无";
                String startTop = "无";
                String endTop = "";
                SpannableStringUtils.getMsgColor(startTop, endTop, msgTop, getResources().getColor(R.color.common), titleTop);
            } else {
                String msgTop = "本月作品推荐票排行：" + "千里之外";
                String startTop = "千里之外";
                String endTop = "";
                SpannableStringUtils.getMsgColor(startTop, endTop, msgTop, getResources().getColor(R.color.common), titleTop);
            }
        }

        if (!TextUtils.isEmpty(mDataBean.getTopNum())) {
            randingTitleRl.setVisibility(VISIBLE);
            String msg = "";
            // Ranks 0 to 5 and 10 have fixed messages; every other rank, such as 7, uses the
            // default text that quotes both the month count and getNeedNum.
            switch (Integer.parseInt(mDataBean.getTopNum())) {
                case 0:
                    msg = "还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~";
                    break;
                case 1:
                    msg = "本月收获推荐票：" + mDataBean.getMonthRecNum() + "张，收自己的推荐票，让第二名追去吧~";
                    break;
                case 2:
                    msg = "本月收获推荐票：" + mDataBean.getMonthRecNum() + "张，喜欢的作品已遭到碾压，快帮帮他吧~";
                    break;
                case 3:
                    msg = "本月收获推荐票：" + mDataBean.getMonthRecNum() + "张，喜欢的作品名落孙山，快来支持作品上位吧~";
                    break;
                case 4:
                    msg = "本月收获推荐票：" + mDataBean.getMonthRecNum() + "张，再不支持我，我就要跳崖啦~";
                    break;
                case 5:
                    msg = "本月收获推荐票：" + mDataBean.getMonthRecNum() + "张，我是个渺小的星辰，你是否注意到了我，快来支持我成为大神吧~";
                    break;
                case 10:
                    msg = "本月收获推荐票：" + mDataBean.getMonthRecNum() + "张，千里之行，始于足下，在不打赏，我就退出江湖从此不问世事~";
                    break;
                default:
                    msg = "本月收获推荐票：" + mDataBean.getMonthRecNum() + "张,还差" + mDataBean.getNeedNum() + "张追上前一名~";
                    break;
            }

            // A month count of zero overwrites titleTop with the none variant, replacing the rank
            // line set above, and puts the not-ranked prompt in titleBtn.
            if (!TextUtils.isEmpty(mDataBean.getMonthRecNum())) {
                if (Integer.parseInt(mDataBean.getMonthRecNum()) == 0) {
                    String msgNumber = "本月作品推荐排行：" + "无";
                    String startNumber = "无";
                    String endNumber = "";
                    SpannableStringUtils.getMsgColor(startNumber, endNumber, msgNumber, getResources().getColor(R.color.common), titleTop);
                    titleBtn.setText("还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~");
                } else {
                    // && binds tighter than ||, so this reads (rank below 6 and not 0) or rank 10;
                    // those messages contain only the month count, which is the single fragment
                    // passed. Rank 7 fails both parts and goes on.
                    if (Integer.parseInt(mDataBean.getTopNum()) < 6 && Integer.parseInt(mDataBean.getTopNum()) != 0 || Integer.parseInt(mDataBean.getTopNum()) == 10) {
                        SpannableStringUtils.getMsgColor(mDataBean.getMonthRecNum(), "", msg, getResources().getColor(R.color.common), titleBtn);
                    } else {
                        // Rank 0 gets its message as plain text; the remaining ranks pass both the
                        // month count and the needed count, which the default message contains.
                        if (Integer.parseInt(mDataBean.getTopNum()) == 0) {
                            titleBtn.setText(msg);
                        } else {
                            SpannableStringUtils.getMsgColor(mDataBean.getMonthRecNum(), mDataBean.getNeedNum(), msg, getResources().getColor(R.color.common), titleBtn);
                        }
                    }
                }
            } else {
                // Same prompt as the zero case when the month count is missing.
                titleBtn.setText("还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~");
            }

        }
    }

    /**
     * 投推荐票
     *
     * @param articleid
     * @param userid
     * @param num
     * @param countSource
     */
    public void voteMonth(String articleid, String userid, String num, String countSource) {
        // Without a network only a toast is shown and no request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
        } else {
            //初始化动态路由
            final String[] checkurl = {""};
            Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String commonUrlParameter) {
                    checkurl[0] = commonUrlParameter;
                }
            }, UrlConstant.ADD_PA_ARTICLERATE);

            //后面拼接路由传递参数
            MapUtil.putKeyValue(sortMap, "articleid", articleid, "userid", userid, "num", num);
            // count_source enters the signed map only when non-empty and is appended to the URL
            // under the same condition, so the query carries the parameters that were signed.
            if (!TextUtils.isEmpty(countSource)) {
                MapUtil.putKeyValue(sortMap, "count_source", countSource);
            }
            // The sorted parameters, a salt string and the endpoint path produce the key;
            // String.format then places it into the base URL, which must therefore contain a
            // format specifier.
            String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SALT_PLACEHOLDER", "bookDetails/addPaArticlerate");
            //后台约定的动态路由
            checkurl[0] = String.format(checkurl[0], key)
                    + "&articleid=" + articleid
                    + "&userid=" + userid
                    + "&num=" + num;
            if (!TextUtils.isEmpty(countSource)) {
                checkurl[0] = String.format(checkurl[0], key)
                        + "&count_source=" + countSource;
            }
            //访问服务器
            OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                }

                //json字符串解析
                @Override
                public void onResponse(String response) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String msg = jsonObject.get("msg").toString();
                        String code = jsonObject.get("code").toString();
                        // The code is compared as text; any code other than 200 is ignored without
                        // a message and the dialog stays open.
                        if (code.equals("200")) {
                            //投推荐票成功后  告诉外面来源
                            String num = jsonObject.getJSONObject("data").get("num").toString();
                            // Inside DetailActivity the server message and the returned num go to
                            // addPaArticleSuccess instead of a toast.
                            if (mContext instanceof DetailActivity) {
                                ((DetailActivity) mContext).addPaArticleSuccess(msg, num);
                            } else {
                                ToastUtils.showSingleToast(msg);
                            }
                            disDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Loads the user's remaining votes, the article's ranking data and its recommender and reward
     * lists, signing the request the same way as voteMonth, with userid and articleid.
     */
    public void initRewardList() {
        //初始化动态路由
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrlParameter) {
                checkurl[0] = commonUrlParameter;
            }
        }, UrlConstant.GETRECLIST);
        //后面拼接路由传递参数
        MapUtil.putKeyValue(sortMap, "userid", "" + MyApp.user.getUserid(), "articleid", mArticleid);
        //拿到加密key
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_SALT_PLACEHOLDER", "bookDetails/getRecList");
        //后台约定的动态路由
        checkurl[0] = String.format(checkurl[0], key) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + mArticleid;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {

                try {
                    ReWardListBean dataBean = gson.fromJson(response, ReWardListBean.class);
                    if (dataBean.getCode() == 200) {
                        ReWardListBean.DataBean data = dataBean.getData();
                        // Replaces the placeholder so later clicks and timer ticks see the loaded
                        // values.
                        mDataBean = data;
                        // Copies the initial reward rows into llList, which the handler appends
                        // back to the live list whenever it runs short.
                        llList.addAll(data.getRewardlist());

                        if (data.getReclist() != null && data.getReclist().size() > 0) {
                            tvError.setVisibility(GONE);
                            recyclerView.setVisibility(VISIBLE);
                            // First tick after 1000 ms, then every 2000 ms; TimerTask runs on the
                            // timer's own thread, so it only posts a message and the handler does
                            // the view work.
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    doActionHandler.sendMessage(message);
                                }
                            }, 1000, 2000);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            // The adapter gets the same mDataBean that the handler later extends,
                            // and the handler calls notifyDataSetChanged after each extension.
                            adapter = new DialogDaShang1VerAdapter("推荐", mContext, mDataBean);
                            recyclerView.setAdapter(adapter);
                        } else {
                            recyclerView.setVisibility(GONE);
                            tvError.setVisibility(VISIBLE);
                        }
                        // Runs on every 200 response, whether or not the recommender list is
                        // empty.
                        initContent();
                    } else {
                        // A non-200 response hides the list, shows the error view and toasts the
                        // server message; mDataBean keeps its previous value.
                        recyclerView.setVisibility(GONE);
                        tvError.setVisibility(VISIBLE);
                        ToastUtils.showSingleToast(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Index of the row last scrolled to; only the handler advances it, and nothing resets it.
     */
    private int handlerPosition = 0;
    private Handler doActionHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Advances first, so the first tick scrolls to row 1. With 5 recommender rows
                    // the ticks reach 1, 2, 3 and 4, and the fifth tick finds 5 not below 5 and
                    // cancels the timer.
                    handlerPosition++;
                    if (mDataBean.getReclist().size() > handlerPosition) {

                        // 当数据不够时就补满
                        if (mDataBean.getRewardlist().size() - handlerPosition < 4) {
                            mDataBean.getRewardlist().addAll(llList);
                            mDataBean.setRewardlist(mDataBean.getRewardlist());
                            adapter.notifyDataSetChanged();
                        }
                        // 移动下一个
                        BaseAppUtil.smoothMoveToPosition(recyclerView, handlerPosition);


                    } else {

                        // disDialog may already have cancelled and cleared the timer.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Timer mTimer;

    /**
     * Does nothing after disDialog because dialogUtils is then null, so a new instance is needed
     * to show the dialog again.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
            // Cancelling discards the scheduled task, so no new ticks are posted once the dialog
            // is closed.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            dialogUtils = null;
        }
    }

}
