/*
 * Shows a bottom dialog where the user picks a reward gift, sees its coin cost against their
 * balance, and then either spends the balance or goes to a top-up. setData has to come before the
 * dialog is created, or updateUi has to follow it, because initUI reads giftListBean.
 * onCreateDialog inflates the layout, binds the views and runs initUI. initUI picks the payment
 * way from MyApp's pay config, splits the gifts into pages of eight for the ViewPager, preselects
 * the first gift and fills the recharge grid. Gift taps call payCoin, which stores payCoin; the
 * buy button compares that value with the balance and hands every outward action to the listener,
 * which may be null.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.models.bean.RewardGiftListBean;
import com.dordara.mofish.ui.adapter.ReadBottomThemeAdapter;
import com.dordara.mofish.ui.adapter.RechargeAdapter;
import com.dordara.mofish.ui.read.adapter.RewardGiftVpAdapter;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.ui.view.PileLayout;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 赞赏
 */
public class DialogRewardGift extends DialogFragment {
    /**
     * Set in onCreateDialog and used in onDestroyView, so onDestroyView depends on onCreateDialog
     * having run.
     */
    private Unbinder unbinder;

    public static String PAY_WAY_WX = "pay_way_wx";
    public static String PAY_WAY_ZFB = "pay_way_zfb";
    public static String PAY_WAY_GOOGLE = "google";

    /**
     * Holds one of the three PAY_WAY constants. initUI sets it from the pay config, taps on rl_wx
     * or rl_zfb change it, and the buy button reads it.
     */
    private String mPayWay = PAY_WAY_WX;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.pl_avatar)
    PileLayout plAvatar;
    @BindView(R.id.tv_reward_num)
    BLTextView tvRewardNum;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_gift_say)
    TextView tvGiftSay;
    @BindView(R.id.tv_pay_coin)
    TextView tvPayCoin;
    @BindView(R.id.tv_buy_left)
    BLTextView tvBuyLeft;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_zfb)
    TextView tv_zfb;
    @BindView(R.id.rl_zfb)
    BLRelativeLayout rlZfb;
    @BindView(R.id.rl_wx)
    BLRelativeLayout rlWx;
    @BindView(R.id.rl_recharge)
    BLRelativeLayout rlRecharge;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_recharge)
    RecyclerView rvRecharge;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_need_coin)
    TextView tvNeedCoin;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    private DialogRewardGiftListener listener;
    private RewardGiftListBean giftListBean;
    private RewardGiftVpAdapter giftVpAdapter;
    private RewardGiftListBean.RewardGiftBean selectGiftBean;
    /**
     * Coin amount of the current selection as text, as last passed to payCoin. The buy button does
     * nothing while it is null or empty.
     */
    private String payCoin;
    /**
     * -1 means no recharge item is chosen. The value is kept across updateUi, so a rebuilt grid
     * shows the last tapped item as selected again.
     */
    private int selectedRechargePos = -1;
    /**
     * Formats with two decimals and at least one integer digit: 6 becomes "6.00" and 0.5 becomes
     * "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    private ReadBottomThemeAdapter themeAdapter;
    private int selectedPos;
    private String isSubAuto;

    public static DialogRewardGift newInstance() {
        return new DialogRewardGift();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are bound to the dialog only after configDialog has set its content, so every
        // bound id must exist in dialog_reward_gift_layout. initUI runs after binding because it
        // writes to those fields.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        configDialog(dialog);
        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    private void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        // The view is inflated with no parent, so explicit layout params give it the full app
        // screen width and a content height.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_reward_gift_layout, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtils.getAppScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(contentView);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Hides the navigation bar and lays out full screen with sticky immersive mode, so a swipe
        // shows the bar only briefly.
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void initUI() {
        // When the config is present, a googlepay value of 1 wins. Otherwise wxpay 2 with alipay 1
        // shows only rl_zfb, wxpay 1 with alipay 2 shows only rl_wx, and any other pair shows both
        // with wx chosen. Without config, only the Google environment flag changes mPayWay;
        // otherwise it keeps its current value, including a choice made before updateUi.
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getPay() != null && MyApp.getBusiness().getPay().getChild() != null) {
            if (MyApp.getBusiness().getPay().getChild().getGooglepay() == 1) {
                mPayWay = PAY_WAY_GOOGLE;
            } else {
                if (MyApp.getBusiness().getPay().getChild().getWxpay() == 2 && MyApp.getBusiness().getPay().getChild().getAlipay() == 1) {
                    rlWx.setVisibility(View.GONE);
                    rlZfb.setVisibility(View.VISIBLE);
                    mPayWay = PAY_WAY_ZFB;
                } else if (MyApp.getBusiness().getPay().getChild().getWxpay() == 1 && MyApp.getBusiness().getPay().getChild().getAlipay() == 2) {
                    rlWx.setVisibility(View.VISIBLE);
                    rlZfb.setVisibility(View.GONE);
                    mPayWay = PAY_WAY_WX;
                } else {
                    rlWx.setVisibility(View.VISIBLE);
                    rlZfb.setVisibility(View.VISIBLE);
                    mPayWay = PAY_WAY_WX;
                }
            }
        } else {
            if (LanguageEvnUtils.app_environment_google) {
                mPayWay = PAY_WAY_GOOGLE;
            }
        }
        // Under Google pay the ll_pay block is hidden and neither rl_wx nor rl_zfb has its
        // selected state changed below.
        if (PAY_WAY_GOOGLE.equals(mPayWay)) {
            llPay.setVisibility(View.GONE);
        }

        if (PAY_WAY_WX.equals(mPayWay)) {
            rlWx.setSelected(true);
            rlZfb.setSelected(false);
        } else if (PAY_WAY_ZFB.equals(mPayWay)) {
            rlWx.setSelected(false);
            rlZfb.setSelected(true);
        }
        // Everything up to the balance depends on setData. With no bean, only the pay way is
        // applied and rlRecharge is hidden.
        if (giftListBean != null) {
            // Cleared first so that calling updateUi again does not stack a second set of avatars.
            plAvatar.removeAllViews();
            if (giftListBean.getUser_logo() != null && giftListBean.getUser_logo().size() > 0) {
                plAvatar.setVisibility(View.VISIBLE);
                for (String url : giftListBean.getUser_logo()) {
                    CircleImageView avatar = (CircleImageView) LayoutInflater.from(getContext()).inflate(R.layout.adapter_zan_avatar_layout, plAvatar, false);
                    avatar.setBorderWidth(SizeUtils.dp2px(1f));
                    avatar.setBorderColor(ContextCompat.getColor(getContext(), R.color.white_final));
                    GlideAppUtil.loadImage(getContext(), url, R.mipmap.ic_avatar_def, avatar);
                    plAvatar.addView(avatar);
                }
            } else {
                plAvatar.setVisibility(View.GONE);
            }
            tvRewardNum.setText(giftListBean.getSum_user() + "人");

            List<RewardGiftListBean.RewardGiftBean> giftList = giftListBean.getGift_list();
            List<List<RewardGiftListBean.RewardGiftBean>> list = new ArrayList<>();
            //将集合拆分
            for (int i = 0; i < giftList.size() / 8; i++) {
                List<RewardGiftListBean.RewardGiftBean> _list = new ArrayList<>();
                list.add(_list);
            }

            if (giftList.size() % 8 > 0) {
                List<RewardGiftListBean.RewardGiftBean> _list = new ArrayList<>();
                list.add(_list);
            }
            for (int i = 0; i < giftList.size(); i++) {
                if (list.size() > i / 8) {
                    list.get(i / 8).add(giftList.get(i));
                }
            }

            // Tapping a gift shows its message and its own price and unit price, then stores it as
            // selectGiftBean. Reduce and add scale by the bean's count instead: price "10" with
            // count 3 pays (int) 30, and unit price "1.5" becomes 4.5, shown as "4.50".
            giftVpAdapter = new RewardGiftVpAdapter(getActivity(), list, new RewardGiftVpAdapter.IClickListener() {
                @Override
                public void clickItem(RewardGiftListBean.RewardGiftBean bean) {
                    // 选中赞赏
                    giftSay(bean.getComment());
                    double coinUnitPrice = Double.parseDouble(bean.getUnit_price());
                    payCoin(bean.getPrice(), coinUnitPrice);
                    selectGiftBean = bean;
                    giftVpAdapter.notifyDataSetChanged();
                }

                @Override
                public void clickReduce(RewardGiftListBean.RewardGiftBean bean) {
                    // 减
                    if (TextUtils.isEmpty(bean.getPrice())) {
                        // An empty price passes "" and 0. payCoin then treats the amount as 0,
                        // shows the send label with no amount, and drops the ¥ price from both pay
                        // labels.
                        payCoin("", 0);
                    } else {
                        int pay = (int) (Double.parseDouble(bean.getPrice()) * bean.getCount());
                        double coinUnitPrice = Double.parseDouble(bean.getUnit_price()) * bean.getCount();
                        payCoin("" + pay, coinUnitPrice);
                    }
                }

                @Override
                public void clickAdd(RewardGiftListBean.RewardGiftBean bean) {
                    // 加
                    if (TextUtils.isEmpty(bean.getPrice())) {
                        payCoin("", 0);
                    } else {
                        int pay = (int) (Double.parseDouble(bean.getPrice()) * bean.getCount());
                        double coinUnitPrice = Double.parseDouble(bean.getUnit_price()) * bean.getCount();
                        payCoin("" + pay, coinUnitPrice);
                    }
                }
            });
            // The first gift is preselected both in the adapter and in selectGiftBean. Its price
            // is shown below, so the dialog opens in the same state a tap on it would give.
            if (!giftList.isEmpty()) {
                giftVpAdapter.setSelectRewardGiftId(giftList.get(0).getId());
                selectGiftBean = giftList.get(0);
            }
            viewPager.setAdapter(giftVpAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (giftListBean.getGift_list() != null && !giftListBean.getGift_list().isEmpty()) {
                RewardGiftListBean.RewardGiftBean bean = giftListBean.getGift_list().get(0);
                giftSay(bean.getComment());
                double coinUnitPrice = Double.parseDouble(bean.getUnit_price());
                payCoin(bean.getPrice(), coinUnitPrice);
            }
            // The recharge products appear in a three-column grid, and the last chosen position is
            // restored before the click handler is set.
            if (giftListBean.getIos_iap_list() != null) {
                rvRecharge.setLayoutManager(new GridLayoutManager(getContext(), 3));
                RechargeAdapter rechargeAdapter = new RechargeAdapter(giftListBean.getIos_iap_list().getProd_list());
                rechargeAdapter.setSelectPos(selectedRechargePos);

                rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position is stored even when the listener is null. The recharge
                        // callback fires only if the item has a non-empty product_id.
                        selectedRechargePos = position;
                        rechargeAdapter.setSelectPos(selectedRechargePos);
                        rechargeAdapter.notifyDataSetChanged();
                        RechargeListBean.RechargeBean item = (RechargeListBean.RechargeBean) rechargeAdapter.getData().get(selectedRechargePos);
                        if (!TextUtils.isEmpty(item.getProduct_id())) {
                            if (listener != null)
                                listener.googlePayRecharge(item);
                        }
                    }
                });
                rvRecharge.setAdapter(rechargeAdapter);
                if (giftListBean.getIos_iap_list().getDesc_text() != null && !TextUtils.isEmpty(giftListBean.getIos_iap_list().getDesc_text().getDesc_content())) {
                    tvDesc.setText(giftListBean.getIos_iap_list().getDesc_text().getDesc_content());
                }
            }
            myBalanct(giftListBean.getRemain());
        }

        // Runs on every initUI, so updateUi also closes the recharge panel. The panel opens only
        // from tv_buy_left under Google pay and closes from iv_close2.
        rlRecharge.setVisibility(View.GONE);
    }


    /**
     * 留言
     */
    private void giftSay(String say) {
        SpanUtils.with(tvGiftSay)
                .append("留言：").setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_99))
                .append("" + say).setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_66))
                .create();
    }

    /**
     * 支付
     */
    private void payCoin(String coin, double coinUnitPrice) {
        // Reads giftListBean without a null check, so this is called only from inside initUI's
        // non-null branch.
        payCoin = coin;
        // an empty price counts as nothing to pay
        double pay = TextUtils.isEmpty(payCoin) ? 0 : Double.parseDouble(payCoin);
        double remain = TextUtils.isEmpty(giftListBean.getRemain()) ? 0 : Double.parseDouble(giftListBean.getRemain());
        // With payCoin "30" and remain "12", rechargeCoin is 18.0 and appears as "18.0" through
        // Double's text form, with the button reading recharge_and_send. A pay equal to the
        // balance takes the else branch.
        if (pay > remain) {
            //充值
            double rechargeCoin = pay - remain;
            SpanUtils.with(tvPayCoin)
                    .append(MyApp.appContext.getString(R.string.need_recharge)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_33))
                    .append("" + rechargeCoin).setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FA573E))
                    .append(MyApp.appContext.getString(R.string.gold_name)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_33))
                    .create();
            tvBuyLeft.setText(getString(R.string.recharge_and_send));
            //展示需要充值的额度
            if (PAY_WAY_GOOGLE.equals(mPayWay)) {
                String needRecharge = getContext().getString(R.string.need_recharge) + ":";
                SpanUtils.with(tvNeedCoin)
                        .append(needRecharge)
                        .append(rechargeCoin + getContext().getString(R.string.gold_name))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.main_color))
                        .create();
            }

        } else {
            SpanUtils.with(tvPayCoin)
                    .append(MyApp.appContext.getString(R.string.pay) + "：").setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_33))
                    .append("" + payCoin).setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FA573E))
                    .append(MyApp.appContext.getString(R.string.gold_name)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_33))
                    .create();
            tvBuyLeft.setText(MyApp.appContext.getString(R.string.send));
        }
        // A unit price of 0 leaves both pay labels without a ¥ amount. Any other value is shown
        // with two decimals.
        if (coinUnitPrice != 0f) {
            String _coinUnitPrice = decimalFormat.format(coinUnitPrice);
            tv_wx.setText(MyApp.appContext.getString(R.string.pay_wx) + "¥" + _coinUnitPrice);
            tv_zfb.setText(MyApp.appContext.getString(R.string.pay_zfb) + "¥" + _coinUnitPrice);
        } else {
            tv_wx.setText(MyApp.appContext.getString(R.string.pay_wx));
            tv_zfb.setText(MyApp.appContext.getString(R.string.pay_zfb));
        }
    }


    /**
     * Shows remain exactly as the text it is given, between the balance label and the coin name.
     */
    private void myBalanct(String remain) {
        SpanUtils.with(tvBalance)
                .append(MyApp.appContext.getString(R.string.balance)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_99))
                .append("" + remain).setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FA573E))
                .append(MyApp.appContext.getString(R.string.gold_name)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_99))
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and releases the views bound in onCreateDialog.
        unbinder.unbind();
    }

    /**
     * Only stores the bean. It takes effect at the next initUI, which runs from onCreateDialog or
     * updateUi.
     */
    public void setData(RewardGiftListBean bean) {
        this.giftListBean = bean;
    }

    /**
     * A single handler covers seven ids and branches on the id of the tapped view.
     */
    @OnClick({R.id.iv_close, R.id.rl_reward_top, R.id.rl_zfb, R.id.rl_wx, R.id.tv_buy_left, R.id.iv_close2, R.id.tv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.iv_close2:
                rlRecharge.setVisibility(View.GONE);
                break;

            case R.id.rl_reward_top:
                if (listener != null)
                    listener.toRewardRankList();
                break;

            case R.id.rl_wx:
                mPayWay = PAY_WAY_WX;
                rlWx.setSelected(true);
                rlZfb.setSelected(false);
                break;

            case R.id.rl_zfb:
                mPayWay = PAY_WAY_ZFB;
                rlWx.setSelected(false);
                rlZfb.setSelected(true);
                break;

            case R.id.tv_buy_left:
                // If any of these is missing (no user, no data, no listener, or no built pager),
                // the dialog is dismissed and the login flow starts. The host activity must be a
                // BaseAppActivity for the cast.
                if (MyApp.user == null || giftListBean == null || listener == null || giftVpAdapter == null) {
                    dismiss();
                    ((BaseAppActivity) getActivity()).goLoginAll();
                } else {
                    // Nothing happens while the balance or payCoin is empty. With payCoin "30" and
                    // remain "12", Google pay opens rlRecharge and the other ways call toPayWxZfb.
                    // With "12" against "12", toPayBalanceReward is called.
                    if (!TextUtils.isEmpty(giftListBean.getRemain()) && !TextUtils.isEmpty(payCoin)) {
                        if (Double.parseDouble(payCoin) > Double.parseDouble(giftListBean.getRemain())) {
                            //余额不足
                            if (PAY_WAY_GOOGLE.equals(mPayWay)) {
                                //google支付
                                rlRecharge.setVisibility(View.VISIBLE);

                            } else {
                                //充值，调起原来的,打赏
                                listener.toPayWxZfb(mPayWay, selectGiftBean);

                            }
                        } else {
                            //已有额度
                            listener.toPayBalanceReward(selectGiftBean);
                        }
                    }
                }
                break;


            case R.id.tv_rule:
                // The rule action runs only after data has been loaded and a listener has been
                // set.
                if (giftListBean != null) {
                    if (listener != null) {
                        listener.toRule();
                    }
                }
                break;
        }
    }

    /**
     * Reruns the whole initUI, for example after setData with fresh data. It resets the gift
     * selection to the first gift and restores the chosen recharge position.
     */
    public void updateUi() {
        initUI();
    }

    public void setDialogRewardGiftListener(DialogRewardGiftListener dialogRewardGiftListener) {
        listener = dialogRewardGiftListener;
    }


    /**
     * Callbacks the host implements. Each is called only from a tap in this dialog, and a null
     * listener skips them all.
     */
    public interface DialogRewardGiftListener {
        void toRewardRankList();

        void toPayWxZfb(String payWay, RewardGiftListBean.RewardGiftBean selectGiftBean);

        void toPayBalanceReward(RewardGiftListBean.RewardGiftBean selectGiftBean);

        void googlePayRecharge(RechargeListBean.RechargeBean item);

        void toRule();
    }
}
