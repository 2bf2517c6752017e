/*
 * Shows a bottom-anchored dialog where the user picks a gift item, sets how many to send and
 * rewards the article with them. It also can show a list of earlier rewarders that scrolls on its
 * own. Item data is fetched by initBookDash into mData for a 6-column grid, and the item marked
 * "1" becomes the selection in mBonus, mItemId and mRewardName. setBtnView compares the cost with
 * the user's balance and sets isRich, which decides whether the send button posts a reward or
 * opens the pay page. When the source is "3", initRewardList fills the rewarder list and starts a
 * Timer whose ticks reach doActionHandler to scroll it. disDialog stops the timer and drops
 * dialogUtils, so an instance cannot be shown again afterwards.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.models.bean.RewardBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.adapter.DialogDaShang1VerAdapter;
import com.dordara.mofish.ui.adapter.DialogDaShangAdapter;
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
 * The View itself is never laid out; it serves as the ButterKnife binding target and state holder,
 * while the inflated dialog_dashang layout is what DialogUtils displays.
 */
public class DialogDaShangView extends View {
    @BindView(R.id.email_sign_in_button)
    Button emailSignInBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gift_add)
    TextView giftAdd;
    @BindView(R.id.gift_sub)
    TextView giftSub;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.tv_total_nums_anyegold)
    TextView tvTotalNums;
    @BindView(R.id.edit_send_message)
    EditText editSendMsg;
    @BindView(R.id.recyclerVer)
    RecyclerView recyclerViewVer;
    @BindView(R.id.rewardViewDialog_tv_rewardNumber)
    TextView Number;
    @BindView(R.id.rl_gift_messaage)
    RelativeLayout rlGiftMsg;
    private Context mContext;
    private Gson gson = new Gson();
    private List<RewardBean.DataBean> mData = new ArrayList<>();
    private ReWardListBean.DataBean dataBean = new ReWardListBean.DataBean();
    private List<ReWardListBean.DataBean.RewardlistBean> rewardlistBeanList = new ArrayList<>();
    private DialogDaShangAdapter dialogDaShangAdapter;
    private DialogDaShang1VerAdapter dialogDaShangVerView;
    private DialogUtils dialogUtils;
    /**
     * Price unit of the selected item, parsed from its bonus string; it stays 0 until an item is
     * chosen or a default arrives.
     */
    private int mBonus = 0;
    private int mItemId = 0;
    private String mRewardName;
    /**
     * Gift count, kept at 1 or more by the minus button.
     */
    private int mMoneyNum = 1;
    private int mSumMoney = 0;
    /**
     * Written only by setBtnView; true means the current total fits the balance, so the send
     * button posts a reward instead of opening the pay page.
     */
    private boolean isRich = false;
    private String mArticleid;
    private String mRewardFrom;
    private Timer mTimer;


    public DialogDaShangView(Context context, String articleid, String from) {
        super(context);
        this.mContext = context;
        this.mArticleid = articleid;
        this.mRewardFrom = from;
        init();
    }


    /**
     * Built with no Looper argument, so it runs messages on the thread that constructed this
     * object, letting Timer ticks from a background thread touch the RecyclerView safely.
     */
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // handlerPosition is the row the list scrolls to next; it advances by one on
                    // each tick, every 2 s.
                    handlerPosition++;
                    if (dialogUtils != null && dialogUtils.isShowing() && rewardlistBeanList.size() > handlerPosition) {
                        // When fewer than 4 rows lie past the position, another copy of the first
                        // loaded list is appended, which keeps the scroll going in a loop. For
                        // example, 6 rows at position 3 leave 3, so the list grows to 12.
                        if (rewardlistBeanList.size() - handlerPosition < 4) {
                            rewardlistBeanList.addAll(llList);
                            // The adapter was built around dataBean, whose list is the response's
                            // own list object, so the grown list has to be set back on dataBean
                            // before the adapter can see it.
                            dataBean.setRewardlist(rewardlistBeanList);
                            if (dialogDaShangVerView != null) {
                                dialogDaShangVerView.notifyDataSetChanged();
                            }

                        }

                        BaseAppUtil.smoothMoveToPosition(recyclerViewVer, handlerPosition);
                    } else {
                        // The timer is cancelled once the position passes the end of the list,
                        // or on the first tick after the dialog closed (back or disDialog).
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                    }
                    break;
            }
        }
    };

    private String[] strings = new String[]{"打赏-小说-                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  ", "打赏-小说-阅读页", "打赏-小说-作者有话说", "打赏-漫画-详情页", "打赏-小说-最后一章推荐", ".打赏-漫画-阅读页", "打赏-漫画-最后一章推荐"};

    /**
     * Order matters: views must be bound before the adapter and listeners are attached. The item
     * request is asynchronous, so the dialog shows at once and the grid fills in later.
     */
    private void init() {
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_dashang, null);
        ButterKnife.bind(this, view);
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        recyclerView.setLayoutManager(manager);
        dialogDaShangAdapter = new DialogDaShangAdapter(mData);

        recyclerView.setAdapter(dialogDaShangAdapter);
        initBookDash();

        // mRewardFrom must be non-null here. Only source "3" shows the rewarder count and list and
        // hides the message input.
        if (mRewardFrom.equals("3")) {
            Number.setVisibility(View.VISIBLE);
            rlGiftMsg.setVisibility(View.GONE);
            // The reward list scrolls on its own, so touches are swallowed
            recyclerViewVer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            initRewardList();
        } else {
            Number.setVisibility(View.GONE);
            rlGiftMsg.setVisibility(View.VISIBLE);
        }

        dialogUtils.displayDialog(mContext, view, Gravity.BOTTOM, true, false);

        // Selecting an item clears every defaultX to "0", marks the tapped one "1" and reparses
        // its price and id, so exactly one item is flagged after a tap. The item's comment becomes
        // the hint, which is also the fallback message on send.
        dialogDaShangAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setDefaultX("0");
                }
                mBonus = Integer.parseInt(mData.get(position).getBonus());
                mItemId = Integer.parseInt(mData.get(position).getItemid());
                mRewardName = mData.get(position).getName();
                mData.get(position).setDefaultX("1");
                editSendMsg.setHint(mData.get(position).getComment());
                dialogDaShangAdapter.notifyDataSetChanged();
                setBtnView();
            }
        });
    }

    /**
     * The count buttons change mMoneyNum and recompute the total. The image closes the dialog. The
     * send button acts on the isRich value from the last setBtnView call.
     */
    @OnClick({R.id.email_sign_in_button, R.id.gift_add, R.id.gift_sub, R.id.image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_sign_in_button:
                if (isRich) {
                    // An empty input falls back to the selected item's hint, so a reward is never
                    // sent with an empty comment unless the hint itself is empty.
                    String comment = !TextUtils.isEmpty(editSendMsg.getText().toString()) ? editSendMsg.getText().toString() : editSendMsg.getHint().toString();
                    if (!TextUtils.isEmpty(mRewardFrom)) {
                        int i = strings.length;
                        int j = Integer.parseInt(mRewardFrom);
                        if (j < i) {
                        }

                    }
                    if (!TextUtils.isEmpty(mRewardName)) {

                    }
                    reward(mArticleid, MyApp.user.getUserid() + "", mMoneyNum + "", comment, mItemId + "", mRewardFrom);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                    intent.putExtra("source", "pay");
                    // The pay page gets a source tag made of PAGE_SOURCE_6, an underscore and the
                    // reward source, for example "<PAGE_SOURCE_6>_3".
                    intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_6+"_"+mRewardFrom);
                    intent.setClass(mContext, AdvActivity.class);
                    mContext.startActivity(intent);
                }

                break;
            case R.id.image:
                disDialog();
                break;
            case R.id.gift_add:
                // No upper bound is checked here; setBtnView disables this button once the total
                // exceeds the balance, so the count can overshoot by at most one step.
                mMoneyNum++;
                setBtnView();
                break;
            case R.id.gift_sub:
                if (mMoneyNum > 1) {
                    mMoneyNum--;
                    setBtnView();
                } else {
                    ToastUtils.showSingleToast("小主，数量最少是一个哦！");
                }
                break;
        }
    }

    /**
     * Cost is mBonus × 100 × count. For example, bonus 5 and count 3 give 1500; with a balance of
     * 1200 the button switches to the recharge text, plus is disabled and isRich becomes false.
     * With no item selected, mBonus is 0, the cost is 0 and it fits any non-negative balance.
     */
    private void setBtnView() {
        mSumMoney = mBonus * 100 * mMoneyNum;
        double remain = MyApp.user.getRemainNumber();
            if (mSumMoney <= remain) {
                emailSignInBtn.setText(MyApp.appContext.getString(R.string.book_read_dashang));
                giftAdd.setEnabled(true);
                isRich = true;
            } else {
                emailSignInBtn.setText(MyApp.appContext.getString(R.string.no_balance_to_recharge));
                giftAdd.setEnabled(false);
                isRich = false;
            }
        tvGiftNum.setText(mMoneyNum + "");

        tvTotalNums.setText(mSumMoney + MyApp.appContext.getString(R.string.gold_name));
    }


    /**
     * Posts a signed reward request. The parameters go into a sorted map, an md5 signature is
     * computed over them, that signature is placed into the URL template, and the map minus its
     * base keys becomes the POST body.
     */
    public void reward(String articleid, String userid, String num, String comment, String itemid, String reward_from) {
        // A one-element array lets the anonymous callback write the URL template into a local. The
        // code relies on getSortMap having invoked the callback before String.format runs below.
        String[] loginurl = {""};

        Map<String, String> stringMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String params) {
                loginurl[0] = params;
            }
        }, UrlConstant.BOOK_DETAIL_REWARD);
        MapUtil.putKeyValue(stringMap, new String[]{"articleid", articleid, "userid", userid, "num", num, "comment", comment, "itemid", itemid, "reward_from", reward_from});
        String md5 = MapUtil.getValueKeyStringMd5(stringMap, "SIGN_KEY_PLACEHOLDER", "bookDetails/reward");
        loginurl[0] = String.format(loginurl[0], md5);
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {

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
                    ToastUtils.showSingleToast(msg);
                    // The server message is shown for every response, but only code "200"
                    // refreshes the user's balance and closes the dialog. The cast requires the
                    // dialog's Context to be a BaseAppActivity; if it isn't, the exception is
                    // caught below and the dialog stays open.
                    if (code.equals("200")) {
                        ((BaseAppActivity) mContext).getMyInfo(MyApp.user.getUserid() + "");
                        disDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, MapUtil.removeBaseKey(stringMap));
    }

    /**
     * Loads the gift items. With no network it shows a toast and returns without a request,
     * leaving the grid empty and the totals unset.
     */
    private void initBookDash() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        String[] checkurl = {""};
        Map<String, String> stringMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String params) {
                checkurl[0] = params;
            }
        }, UrlConstant.GETREWARDITEMS);
        MapUtil.putKeyValue(stringMap, new String[]{"userid", MyApp.user.getUserid() + ""});
        String md5 = MapUtil.getValueKeyStringMd5(stringMap, "SIGN_KEY_PLACEHOLDER", "bookDetails/getRewardItems");
        // The signed URL also carries the userid in its query string, in addition to being part of
        // the signed map.
        checkurl[0] = String.format(checkurl[0], md5) + "&userid=" + MyApp.user.getUserid();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    RewardBean bean = gson.fromJson(response, RewardBean.class);
                    List<RewardBean.DataBean> data = bean.getData();
                    // mData is replaced in place because the adapter holds this same list object.
                    mData.clear();
                    mData.addAll(data);
                    for (int i = 0; i < mData.size(); i++) {
                        // The loop does not stop at the first match, so if several items are
                        // flagged "1", the last one becomes the selection.
                        if (mData.get(i).getDefaultX().equals("1")) {
                            editSendMsg.setHint(mData.get(i).getComment());
                            mBonus = Integer.parseInt(mData.get(i).getBonus());
                            mItemId = Integer.parseInt(mData.get(i).getItemid());
                            mRewardName = mData.get(i).getName();
                        }
                    }
                    dialogDaShangAdapter.notifyDataSetChanged();
                    // Runs after the selection is restored so that the button text, total and
                    // isRich reflect the default item.
                    setBtnView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the first loaded rewarder list; the handler appends it again each time the scrolling
     * list nears its end.
     */
    private List<ReWardListBean.DataBean.RewardlistBean> llList = new ArrayList<>();
    private int handlerPosition = 0;

    /**
     * Fetches the rewarders for this article. On code 200 it fills both lists, attaches a fresh
     * adapter and, when there are more than 4 rows, starts the scrolling timer. Any other code
     * only shows the server's message.
     */
    public void initRewardList() {
        String[] checkurl = {""};
        Map<String, String> stringMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String params) {
                checkurl[0] = params;
            }
        }, UrlConstant.GETREWARDLIST);
        MapUtil.putKeyValue(stringMap, new String[]{"userid", MyApp.user.getUserid() + "", "articleid", mArticleid});
        String md5 = MapUtil.getValueKeyStringMd5(stringMap, "SIGN_KEY_PLACEHOLDER", "bookDetails/getRewardList");
        checkurl[0] = String.format(checkurl[0], md5) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + mArticleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    ReWardListBean bean = gson.fromJson(response, ReWardListBean.class);
                    if (bean.getCode() == 200) {
                        recyclerViewVer.setVisibility(View.VISIBLE);
                        dataBean = bean.getData();
                        Number.setText("(" + bean.getData().getRewardCount() + "人打赏)");
                        rewardlistBeanList.clear();
                        rewardlistBeanList.addAll(bean.getData().getRewardlist());
                        // llList is appended to and never cleared, so each call to this method
                        // adds another copy of the list to it.
                        llList.addAll(bean.getData().getRewardlist());
                        recyclerViewVer.setLayoutManager(new LinearLayoutManager(mContext));
                        dialogDaShangVerView = new DialogDaShang1VerAdapter(MyApp.appContext.getString(R.string.book_read_dashang), mContext, dataBean);
                        recyclerViewVer.setAdapter(dialogDaShangVerView);
                        if (rewardlistBeanList.size() > 4) {
                            // 打开自动跑马灯的效果
                            mTimer = new Timer();
                            // The first tick comes after 1000 ms and then one every 2000 ms. Each
                            // tick only posts message 1; all list work happens in doActionHandler.
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // 需要做的事:发送消息
                                    Message message = new Message();
                                    message.what = 1;
                                    doActionHandler.sendMessage(message);
                                }
                            }, 1000, 2000);
                        }
                    } else {
                        ToastUtils.showSingleToast(bean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /***
     * 显示整个dialog
     */
    public void showDialog() {
        // Does nothing once disDialog has cleared dialogUtils.
        if (dialogUtils != null) {
            if (!dialogUtils.isShowing()) {
                dialogUtils.showDialog();
            }
        }
    }


    /***
     * 消失整个dialog
     */
    public void disDialog() {
        // Acts only while the dialog is visible. It cancels the timer so no more ticks arrive and
        // nulls dialogUtils, which makes later showDialog calls do nothing and sends any queued
        // handler tick to its cancel branch.
        if (dialogUtils != null) {
            if (dialogUtils.isShowing()) {
                dialogUtils.dismissDialog();
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                dialogUtils = null;
            }
        }
    }
}
