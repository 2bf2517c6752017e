/*
 * Shows a bottom-anchored dialog for buying book chapters. The caller supplies price data with
 * setData and a listener, then shows the fragment. onCreateDialog inflates and binds the layout,
 * then runs initUI, which picks the payment method from the business config and fills in the
 * price, balance, a grid of chapter bundles and a grid of recharge products. Choosing a bundle
 * refreshes the price text and, through showPayUI, recomputes needPay against the balance and
 * coupons. The click handlers then either hand the selected bundle key and mPayWay to the listener
 * or open the recharge panel. selectedPos, selectedRechargePos, needPay and mPayWay are shared by
 * these paths.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.ui.adapter.BuyChapterAdapter;
import com.dordara.mofish.ui.adapter.ReadBottomThemeAdapter;
import com.dordara.mofish.ui.adapter.RechargeAdapter;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.ThreadPoolUtils;

public class DialogBuyChapter extends DialogFragment {

    /**
     * Payment-method tags; mPayWay holds one of them and it is passed to buyChapter as payWay,
     * compared with equals.
     */
    public static String PAY_WAY_WX = "pay_way_wx";

    public static String PAY_WAY_ZFB = "pay_way_zfb";

    public static String PAY_WAY_GOOGLE = "google";

    /**
     * Starts as WeChat; initUI may switch it to Alipay or Google, and the two pay-row clicks set
     * it directly.
     */
    private String mPayWay = PAY_WAY_WX;

    /**
     * Stays null until setData; while null, initUI skips all price and list setup and the buy
     * clicks do nothing.
     */
    private BuyChapterPriceListBean priceListBean;

    /**
     * May be null, so every call site checks it before use.
     */
    private DialogBuyChapterListener buyChapterListener;

    /**
     * Bound against the dialog in onCreateDialog and usable only until onDestroyView unbinds them.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_recharge)
    RecyclerView rvRecharge;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_buy_left)
    BLTextView tvBuyLeft;
    @BindView(R.id.tv_buy_right)
    BLTextView tvBuyRight;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_convert_coin)
    TextView tv_convert_coin;
    @BindView(R.id.tv_triangle)
    TextView tv_triangle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_recharge)
    BLRelativeLayout rlRecharge;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_need_coin)
    TextView tvNeedCoin;
    @BindView(R.id.tv_send_coin)
    BLTextView tvSendCoin;
    @BindView(R.id.tv_top)
    TextView tvTop;

    @BindView(R.id.rl_pay_wx)
    RelativeLayout rl_pay_wx;
    @BindView(R.id.rl_pay_zfb)
    RelativeLayout rl_pay_zfb;
    @BindView(R.id.ll_bottom_wx_zfb)
    LinearLayout ll_bottom_wx_zfb;
    @BindView(R.id.tv_wx_pay)
    TextView tv_wx_pay;
    @BindView(R.id.tv_zfb_pay)
    TextView tv_zfb_pay;

    private ReadBottomThemeAdapter themeAdapter;


    /**
     * 在onDestroyView中解绑ButterKnife，之后不能再使用控件
     */
    private Unbinder unbinder;


    /**
     * Index into chapter_item_list of the chosen bundle; reset to 0 on every initUI.
     */
    private int selectedPos;
    /**
     * -1 means no recharge product is picked yet; initUI does not reset it, so it survives
     * updateUi.
     */
    private int selectedRechargePos = -1;
    /**
     * Set by showPayUI; true only when the bundle's real price exceeds both the gold balance and
     * the coupon balance.
     */
    private boolean needPay;
    private String isSubAuto;

    public static DialogBuyChapter newInstance() {
        return new DialogBuyChapter();
    }

    /**
     * Order matters: configDialog sets the content view, ButterKnife can only bind once that view
     * exists, and initUI needs the bound views. setData must therefore run before the dialog is
     * shown.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //初始化dialog
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        this.configDialog(dialog);
        //绑定Fragment
        unbinder = ButterKnife.bind(this, dialog);
        //初始化界面
        initUI();
        return dialog;
    }

    private void configDialog(Dialog dialog) {
        // The Android window feature request has to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_buy_chapter_layout, null));
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //隐藏底部导航栏
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void initUI() {
        //支付方式以MyApp.getBusiness()为准（MyApp.getBusiness()为空时以LanguageEvnUtils.app_environment_google为准）
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getPay() != null && MyApp.getBusiness().getPay().getChild() != null) {
            if (MyApp.getBusiness().getPay().getChild().getGooglepay() == 1) {
                mPayWay = PAY_WAY_GOOGLE;
            } else {
                if (MyApp.getBusiness().getPay().getChild().getWxpay() == 2 && MyApp.getBusiness().getPay().getChild().getAlipay() == 1) {
                    rl_pay_wx.setVisibility(View.GONE);
                    rl_pay_zfb.setVisibility(View.VISIBLE);
                    mPayWay = PAY_WAY_ZFB;
                } else if (MyApp.getBusiness().getPay().getChild().getWxpay() == 1 && MyApp.getBusiness().getPay().getChild().getAlipay() == 2) {
                    rl_pay_wx.setVisibility(View.VISIBLE);
                    rl_pay_zfb.setVisibility(View.GONE);
                    mPayWay = PAY_WAY_WX;
                } else {
                    rl_pay_wx.setVisibility(View.VISIBLE);
                    rl_pay_zfb.setVisibility(View.VISIBLE);
                    mPayWay = PAY_WAY_WX;
                }
            }
        } else {
            // Used only when the business config is missing; if the flag is false, mPayWay keeps
            // whatever value it already held.
            if (LanguageEvnUtils.app_environment_google) {
                mPayWay = PAY_WAY_GOOGLE;
            }
        }

        // Stretches the root to the full app screen width so the bottom sheet spans the screen.
        ViewGroup.LayoutParams linearParams = rl_root.getLayoutParams();
        linearParams.width = ScreenUtils.getAppScreenWidth();
        rl_root.setLayoutParams(linearParams);
        // The VIP button shows when there is no business config or when its vip value is 1.
        if (MyApp.getBusiness() == null || (MyApp.getBusiness() != null && MyApp.getBusiness().getVip() == 1)) {
            tvBuyRight.setVisibility(View.VISIBLE);
        } else {
            tvBuyRight.setVisibility(View.GONE);
        }
        selectedPos = 0;
        if (priceListBean != null) {
            tv2.setText(MyApp.appContext.getString(R.string.begin_chapter) + "：" + priceListBean.getNow_chapter_title());
            tv_convert_coin.setText(priceListBean.getExchange_ratio() + "");
            // Draws a right-pointing triangle in white_f2, sized to the view's canvas. On a 20×10
            // canvas the points are (0,0), (20,5) and (0,10).
            ShapeDrawable mDrawable = new ShapeDrawable(new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    int iWidth = canvas.getWidth();
                    int iHeight = canvas.getHeight();
                    Path path = new Path();
                    path.moveTo(0, 0);
                    path.lineTo(iWidth, iHeight / 2);
                    path.lineTo(0, iHeight);
                    path.lineTo(0, 0);
                    path.close();
                    paint.setColor(ContextCompat.getColor(getContext(), R.color.white_f2));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    canvas.drawPath(path, paint);
                }
            });
            tv_triangle.setBackground(mDrawable);

            tvBalance.setText(MyApp.appContext.getString(R.string.balance) + "：" + priceListBean.getBalance() + MyApp.appContext.getString(R.string.gold_name) + " | " + priceListBean.getRemain2() + MyApp.appContext.getString(R.string.book_coupon));

            // initUI expects chapter_item_list to hold at least one item, because it reads index
            // selectedPos (0) directly.
            BuyChapterPriceListBean.ChapterItemListBean proBean = priceListBean.getChapter_item_list().get(selectedPos);
            updatePriceUi(proBean);

            // Bundles are laid out three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            //选择购买数量
            BuyChapterAdapter buyChapterAdapter = new BuyChapterAdapter(priceListBean.getChapter_item_list());
            recyclerView.setAdapter(buyChapterAdapter);
            buyChapterAdapter.setSelectPosition(selectedPos);
            buyChapterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // An item whose value equals the localized "customize" string is not
                    // selectable. It closes the dialog and calls toInit, and does nothing at all
                    // when no listener is set.
                    if (MyApp.appContext.getString(R.string.customize).equals(priceListBean.getChapter_item_list().get(position).getValue())) {
                        //自定义
                        if (buyChapterListener != null) {
                            dismiss();
                            buyChapterListener.toInit();
                        }
                    } else {
                        // Any other item becomes the selection; the whole grid is redrawn, and the
                        // price text and pay state are recomputed for it.
                        selectedPos = position;
                        buyChapterAdapter.setSelectPosition(selectedPos);
                        buyChapterAdapter.notifyDataSetChanged();
                        BuyChapterPriceListBean.ChapterItemListBean bean = priceListBean.getChapter_item_list().get(position);
                        updatePriceUi(bean);
                        showPayUI(priceListBean.getChapter_item_list().get(position));
                    }
                }
            });


            //充值item数据源
            if (priceListBean.getIos_iap_list() != null) {
                // The recharge grid is built only when the data carries an iap list, and its items
                // come from prod_list.
                rvRecharge.setLayoutManager(new GridLayoutManager(getContext(), 3));
                RechargeAdapter rechargeAdapter = new RechargeAdapter(priceListBean.getIos_iap_list().getProd_list());
                rechargeAdapter.setSelectPos(selectedRechargePos);
                rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Marks the tapped product, but forwards it to googlePayRecharge only when
                        // its product id is non-empty.
                        selectedRechargePos = position;
                        rechargeAdapter.setSelectPos(selectedRechargePos);
                        rechargeAdapter.notifyDataSetChanged();
                        RechargeListBean.RechargeBean bean = rechargeAdapter.getData().get(selectedRechargePos);
                        if (!TextUtils.isEmpty(bean.getProduct_id())) {
                            if (buyChapterListener != null) {
                                buyChapterListener.googlePayRecharge(bean);
                            }
                        }
                    }
                });
                rvRecharge.setAdapter(rechargeAdapter);

                // Replaces the layout's description only when the content is non-empty.
                if (priceListBean.getIos_iap_list().getDesc_text() != null && !TextUtils.isEmpty(priceListBean.getIos_iap_list().getDesc_text().getDesc_content())) {
                    tvDesc.setText(priceListBean.getIos_iap_list().getDesc_text().getDesc_content());
                }
            }

            // Sets the pay state for the first bundle so it matches the initial selection.
            showPayUI(proBean);
        }

        // Runs even without data: the tip is hidden (INVISIBLE keeps its space) and the recharge
        // panel is closed.
        ll_tips.setVisibility(View.INVISIBLE);
        rlRecharge.setVisibility(View.GONE);//充值弹框
    }

    /**
     * Empty strings count as 0, and parseDouble is applied to everything else. Payment is needed
     * only if the price beats both balances, so either gold or coupons alone can cover it. With
     * price 30, balance 20 and coupons 10, needPay is true; with coupons at 40, it is false.
     */
    private void showPayUI(BuyChapterPriceListBean.ChapterItemListBean item) {
        double price = 0.0d;
        if (!TextUtils.isEmpty(item.getReal_price())) {
            price = Double.parseDouble(item.getReal_price());
        }
        double balance = 0.0d;
        if (!TextUtils.isEmpty(priceListBean.getBalance())) {
            balance = Double.parseDouble(priceListBean.getBalance());
        }

        double remain2 = 0.0d;
        if (!TextUtils.isEmpty(priceListBean.getRemain2())) {
            remain2 = Double.parseDouble(priceListBean.getRemain2());
        }

        if (price > balance && price > remain2) {
            needPay = true;

            if (PAY_WAY_GOOGLE.equals(mPayWay)) {
                //谷歌支付
                String needRecharge = getContext().getString(R.string.need_recharge) + ":";
                // The shortfall is measured against the gold balance only and truncated by the int
                // cast: a price of 30 against a balance of 20.5 shows 9.
                SpanUtils.with(tvNeedCoin)
                        .append(needRecharge)
                        .append((int) (price - balance) + getContext().getString(R.string.gold_name))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.main_color))
                        .create();
            } else {
                //微信/支付宝支付
                ll_bottom_wx_zfb.setVisibility(View.VISIBLE);
                ll_bottom_wx_zfb.setSelected(true);
                tv_wx_pay.setText(MyApp.appContext.getString(R.string.pay_wx) + "¥" + item.getReal_amount());
                tv_zfb_pay.setText(MyApp.appContext.getString(R.string.pay_zfb) + "¥" + item.getReal_amount());
            }
        } else {
            needPay = false;
            // Only the selected state is cleared here; the panel's visibility is left as it was.
            ll_bottom_wx_zfb.setSelected(false);
        }
    }

    /**
     * Builds the price label, then the original price struck through in grey (only if present),
     * then the real price with the first-use-coupon note. SpanUtils styles apply to the segment
     * appended just before them.
     */
    private void updatePriceUi(BuyChapterPriceListBean.ChapterItemListBean proBean) {
        //更新价格UI
        SpanUtils spanUtils = SpanUtils.with(tvPrice)
                .append(MyApp.appContext.getString(R.string.price) + "：");
        if (!TextUtils.isEmpty(proBean.getPrice())) {
            spanUtils.append(proBean.getPrice() + MyApp.appContext.getString(R.string.gold_name))
                    .setStrikethrough()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_999990));
        }
        spanUtils.append(proBean.getReal_price() + MyApp.appContext.getString(R.string.gold_name) + "（" + MyApp.appContext.getString(R.string.first_use_coupon) + "）")
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, ButterKnife nulls the bound fields, which is why the delayed tip
        // callback checks ll_tips for null.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.iv_tip, R.id.tv_buy_left, R.id.tv_buy_right, R.id.rl_pay_wx, R.id.rl_pay_zfb})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping a pay row both picks the method and at once requests the purchase of the
            // selected bundle.
            case R.id.rl_pay_wx://微信
                mPayWay = PAY_WAY_WX;
                if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()) {
                    buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos).getKey(), mPayWay);
                }
                break;
            case R.id.rl_pay_zfb://支付宝
                mPayWay = PAY_WAY_ZFB;
                if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()) {
                    buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos).getKey(), mPayWay);
                }
                break;
            case R.id.iv_close:
                rlRecharge.setVisibility(View.GONE);
                break;
            case R.id.iv_tip:
                // Shows the tip for 3 seconds; taps while it is already visible schedule no extra
                // hide.
                if (ll_tips.getVisibility() != View.VISIBLE) {
                    ll_tips.setVisibility(View.VISIBLE);
                    ThreadPoolUtils.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ll_tips != null) {
                                ll_tips.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 3 * 1000);
                }
                break;
            case R.id.tv_buy_left://提交订单   google
                // When payment is needed, Google mode opens the recharge panel, while WeChat or
                // Alipay does nothing here because those go through the pay rows. When balances
                // suffice, the bundle is bought with the current mPayWay.
                if (needPay) {
                    if (PAY_WAY_GOOGLE.equals(mPayWay)) {
                        rlRecharge.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()) {
                        buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos).getKey(), mPayWay);
                    }
                }
                break;
            case R.id.tv_buy_right:
                if (buyChapterListener != null) {
                    // Leaves the purchase flow for the VIP page through the listener.
                    buyChapterListener.toVip();
                }
                break;
        }
    }

    /**
     * Only stores the reference; the data takes effect on the next initUI, from onCreateDialog or
     * updateUi.
     */
    public void setData(BuyChapterPriceListBean bean) {
        priceListBean = bean;
    }

    public void updateUi() {
        // Reruns the full setup: adapters are rebuilt and selectedPos returns to 0. It needs bound
        // views, so call it only between dialog creation and onDestroyView.
        initUI();
    }

    /**
     * Registers the callbacks used by the buy, recharge, VIP and custom-amount actions.
     */
    public void setDialogMoreSeetingClickListener(DialogBuyChapterListener dialogBuyChapterListener) {
        this.buyChapterListener = dialogBuyChapterListener;
    }

    /**
     * 购买章节监听
     */
    public interface DialogBuyChapterListener {
        /**
         * Receives the selected bundle's key and one of the PAY_WAY tags.
         */
        void buyChapter(String chapterKey, String payWay);

        /**
         * Called only with a product whose id is non-empty.
         */
        void googlePayRecharge(RechargeListBean.RechargeBean rechargeBean);

        void toVip();

        /**
         * Called after the dialog has dismissed itself for the custom-amount item.
         */
        void toInit();
    }
}
