/*
 * A bottom-sheet dialog for buying or downloading a batch of chapters. The caller supplies price
 * data through setData and setBuyChapterPriceListBean and a DialogBuyChapterListener before the
 * dialog is shown. onCreateDialog inflates and styles the window, binds views, then initUI chooses
 * a payment way from the business config, fills the chapter grid and recharge grid, and computes
 * whether the balance covers the first item. Later grid taps and button clicks update selectedPos,
 * mPayWay and needPay, and hand purchases, VIP, custom-range and recharge requests to the
 * listener. updateUi re-runs the whole setup and resets the selection to the first item.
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
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.BuyChapterPriceListBean;
import com.dordara.mofish.models.bean.RechargeListBean;
import com.dordara.mofish.ui.adapter.BuyChapterAdapter;
import com.dordara.mofish.ui.adapter.ReadBottomThemeAdapter;
import com.dordara.mofish.ui.adapter.RechargeAdapter;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ThreadPoolUtils;

import java.util.HashMap;

public class DialogDownloadChapter extends DialogFragment {

    /**
     * Pay-way tokens kept in mPayWay and passed to the listener's buyChapter; the Google token
     * also sends a shortfall to the recharge panel instead of the WeChat/Alipay rows.
     */
    public static String PAY_WAY_ZFB =  "pay_way_zfb";
    public static String PAY_WAY_WX =  "pay_way_wx";
    public static String PAY_WAY_GOOGLE =  "google";

    @BindView(R.id.rl_root) RelativeLayout rl_root;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.rv_recharge) RecyclerView rvRecharge;
    @BindView(R.id.tv1) TextView tv1;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_triangle) TextView tv_triangle;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.line) View line;
    @BindView(R.id.line2) View line2;
    @BindView(R.id.line3) View line3;
    @BindView(R.id.tv2) TextView tv2;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.tv_need_coin) TextView tvNeedCoin;
    @BindView(R.id.tv_buy_left) BLTextView tvBuyLeft;
    @BindView(R.id.tv_buy_right) BLTextView tvBuyRight;
    @BindView(R.id.tv_send_coin) BLTextView tvSendCoin;
    @BindView(R.id.tv5) TextView tv5;
    @BindView(R.id.tv6) TextView tv6;
    @BindView(R.id.tv_balance) TextView tvBalance;
    @BindView(R.id.rl_bottom) RelativeLayout rlBottom;
    @BindView(R.id.rl_recharge) RelativeLayout rl_recharge;
    @BindView(R.id.iv_tip) ImageView ivTip;
    @BindView(R.id.tv_top) TextView tvTop;
    @BindView(R.id.ll_tips) LinearLayout ll_tips;
    @BindView(R.id.tv_zfb_pay) TextView tv_zfb_pay;
    @BindView(R.id.tv_wx_pay) TextView tv_wx_pay;
    @BindView(R.id.rl_pay_wx) RelativeLayout rl_pay_wx;
    @BindView(R.id.rl_pay_zfb) RelativeLayout rl_pay_zfb;
    @BindView(R.id.ll_bottom_wx_zfb) LinearLayout ll_bottom_wx_zfb;
    @BindView(R.id.tv_convert_coin) TextView tv_convert_coin;
    private Unbinder unbinder;
    /**
     * Starts as WeChat and is overwritten by initUI from the business pay config, or by a tap on
     * one of the pay rows.
     */
    private String mPayWay = PAY_WAY_WX;

    private ReadBottomThemeAdapter themeAdapter;
    private BuyChapterPriceListBean buyChapterPriceListBean;
    /**
     * Set by showPayUI when the selected item's real price exceeds both balances; decides whether
     * the left buy button purchases directly or opens recharge.
     */
    private boolean needPay;
    private DialogBuyChapterListener buyChapterListener;

    public static DialogDownloadChapter newInstance() {
        return new DialogDownloadChapter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content view must be set in configDialog before ButterKnife.bind, because bind finds
        // views inside the dialog; initUI comes last because it reads those bound fields.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        configDialog(dialog);
        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    private void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_download_chapter_layout, null);
        // Sizes the inflated root to the app screen width so the bottom sheet spans the whole
        // width instead of wrapping its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getAppScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // Immersive mode with the navigation bar hidden is applied to the dialog's own decor view,
        // so the system bars stay hidden while the sheet is up.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void initUI() {
        //默认微信支付
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getPay() != null && MyApp.getBusiness().getPay().getChild() != null){
            // The Google flag is checked first and wins over the WeChat and Alipay flags; only the
            // two exact flag pairs below hide one of the rows, and any other combination shows
            // both with WeChat as the default.
            if (MyApp.getBusiness().getPay().getChild().getGooglepay() == 1) {
                mPayWay = PAY_WAY_GOOGLE;
            } else if (MyApp.getBusiness().getPay().getChild().getWxpay() == 2 && MyApp.getBusiness().getPay().getChild().getAlipay() == 1) {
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
        } else {
            // Without a business pay config, the Google build environment alone decides; otherwise
            // the WeChat default stays.
            if (LanguageEvnUtils.app_environment_google) {
                mPayWay = PAY_WAY_GOOGLE;
            }
        }
        ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
        layoutParams.width = (int) ScreenUtils.getAppScreenWidth();
        rl_root.setLayoutParams(layoutParams);

        // The VIP button shows when no business config exists or its vip value is 1, and is hidden
        // for any other value.
        if (MyApp.getBusiness() == null || (MyApp.getBusiness() != null && MyApp.getBusiness().getVip() == 1)) {
            tvBuyRight.setVisibility(View.VISIBLE);
        } else {
            tvBuyRight.setVisibility(View.GONE);
        }
        // Reset on every initUI call, including updateUi, so the first chapter item is always the
        // selected one after a refresh.
        selectedPos = 0;
        if (priceListBean != null) {
            tv2.setText("" + priceListBean.getTitle());
            tv6.setText(MyApp.appContext.getString(R.string.begin_chapter) + "：" + priceListBean.getNow_chapter_title());
            tv_convert_coin.setText("" + priceListBean.getExchange_ratio());
            // A right-pointing filled triangle used as the background of tv_triangle. For a 20×30
            // canvas the path runs (0,0) → (20,15) → (0,30) and back.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new Shape() {
                /**
                 * 画一个三角形
                 * @param canvas 画布对象
                 * @param paint 画笔对象
                 */
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    int width = canvas.getWidth();
                    int height = canvas.getHeight();
                    Path trianglePath = new Path();
                    trianglePath.moveTo(0, 0);
                    trianglePath.lineTo(width, height / 2);
                    trianglePath.lineTo(0, height);
                    trianglePath.lineTo(0, 0);
                    trianglePath.close();
                    paint.setColor(ContextCompat.getColor(getContext(), R.color.white_f2));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    canvas.drawPath(trianglePath, paint);
                }

            });
            tv_triangle.setBackground(shapeDrawable);
            tvBalance.setText(MyApp.appContext.getString(R.string.balance) + "："+ priceListBean.getBalance() + MyApp.appContext.getString(R.string.gold_name) + " | " + priceListBean.getRemain2()+ MyApp.appContext.getString(R.string.book_coupon));
            // The price label and the grid highlight both start from index 0, which matches the
            // reset above.
            updatePriceUi(priceListBean.getChapter_item_list().get(selectedPos));

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            BuyChapterAdapter buyChapterAdapter = new BuyChapterAdapter(priceListBean.getChapter_item_list());
            recyclerView.setAdapter(buyChapterAdapter);
            buyChapterAdapter.setSelectPosition(selectedPos);
            buyChapterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // An item whose value equals the "customize" string is an entry point rather
                    // than a quantity. It asks the listener to open custom selection and closes
                    // this dialog, but only when a listener is set.
                    if (MyApp.appContext.getString(R.string.customize).equals(priceListBean.getChapter_item_list().get(position).getValue())) {
                        if (buyChapterListener != null) {
                            buyChapterListener.toInit();
                            dismiss();
                        }
                    } else {
                        // The adapter is told the new index and fully redrawn so the old highlight
                        // clears. Then the price line and pay state are recomputed for the tapped
                        // item.
                        selectedPos = position;
                        buyChapterAdapter.setSelectPosition(selectedPos);
                        buyChapterAdapter.notifyDataSetChanged();
                        updatePriceUi(priceListBean.getChapter_item_list().get(position));
                        showPayUI(priceListBean.getChapter_item_list().get(position));

                        // Analytics event recording a list tap in the download alert, with the
                        // book id and the tapped index.
                        HashMap<String, Object> eventData = new HashMap<>();
                        eventData.put("item_type", "list");
                        eventData.put("child_page", "download_alert");
                        eventData.put("book_id", bookid);
                        eventData.put("index", position);
                        ReportPointUtils.umPoint("bookdetail", eventData);
                    }
                }
            });

            if (priceListBean.getIos_iap_list() != null){
                rvRecharge.setLayoutManager(new GridLayoutManager(getContext(), 3));
                RechargeAdapter rechargeAdapter = new RechargeAdapter(priceListBean.getIos_iap_list().getProd_list());
                // selectedRechargePos starts at -1, which matches no list index until the user
                // taps a product.
                rechargeAdapter.setSelectPos(selectedRechargePos);
                rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        selectedRechargePos = position;
                        rechargeAdapter.setSelectPos(selectedRechargePos);
                        rechargeAdapter.notifyDataSetChanged();

                        RechargeListBean.RechargeBean rechargeBean = rechargeAdapter.getData().get(selectedRechargePos);
                        // A recharge is requested only for products with a non-empty product id;
                        // other taps just move the highlight.
                        if (!TextUtils.isEmpty(rechargeBean.getProduct_id())) {
                            if (buyChapterListener != null){
                                buyChapterListener.googlePayRecharge(rechargeBean);
                            }
                        }
                    }
                });
                rvRecharge.setAdapter(rechargeAdapter);
                // The description text is replaced only when the server sends a non-empty one;
                // otherwise the layout's text stays.
                if (priceListBean.getIos_iap_list().getDesc_text() != null && !TextUtils.isEmpty(priceListBean.getIos_iap_list().getDesc_text().getDesc_content())){
                    tvDesc.setText(priceListBean.getIos_iap_list().getDesc_text().getDesc_content());
                }
            }

        }
        // Each setup ends with the tip hidden, the recharge panel collapsed and the pay state
        // computed for the first item.
        ll_tips.setVisibility(View.INVISIBLE);
        rl_recharge.setVisibility(View.GONE);
        showPayUI(priceListBean.getChapter_item_list().get(0));
    }

    private void showPayUI(BuyChapterPriceListBean.ChapterItemListBean chapterItemListBean) {
        // Empty price or balance strings count as 0. Example: real price 30, balance 10 and
        // remain2 20 gives needPay true, because 30 exceeds both; a remain2 of 40 would cover it.
        double needPayMoney = !TextUtils.isEmpty(chapterItemListBean.getPrice()) ? Double.parseDouble(chapterItemListBean.getReal_price()) : 0;
        // Balances come from the bean set through setBuyChapterPriceListBean, not from the one set
        // through setData.
        double aavilableMoney = !TextUtils.isEmpty(buyChapterPriceListBean.getBalance()) ?  Double.parseDouble(buyChapterPriceListBean.getBalance()) : 0;
        double aavilableMoney2 = !TextUtils.isEmpty(buyChapterPriceListBean.getRemain2()) ?  Double.parseDouble(buyChapterPriceListBean.getRemain2()) : 0;
        if (needPayMoney > aavilableMoney && needPayMoney > aavilableMoney2) {
            needPay = true;
            if (PAY_WAY_GOOGLE.equals(mPayWay)) {
                String needPayStr = getContext().getString(R.string.need_recharge) + ":";
                // The shortfall is measured against the gold balance only and truncated to an int.
                // For a price of 30 and a balance of 10.5, the label shows 19.
                SpanUtils.with(tvNeedCoin).append(needPayStr).append((int) (needPayMoney - aavilableMoney) + getContext().getString(R.string.gold_name))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.main_color))
                        .create();
            } else {
                //展示微信支付宝支付
                ll_bottom_wx_zfb.setVisibility(View.VISIBLE);
                // The selected state on the WeChat/Alipay container marks that payment is needed;
                // the else branch clears it when the balance covers the price.
                ll_bottom_wx_zfb.setSelected(true);
                tv_wx_pay.setText(MyApp.appContext.getString(R.string.pay_wx) + "¥" + chapterItemListBean.getReal_amount());
                tv_zfb_pay.setText(MyApp.appContext.getString(R.string.pay_zfb) + "¥" + chapterItemListBean.getReal_amount());
            }
        } else {
            needPay = false;
            ll_bottom_wx_zfb.setSelected(false);
        }
    }

    private void updatePriceUi(BuyChapterPriceListBean.ChapterItemListBean chapterItemListBean) {
        // Builds one spanned line: the original price in grey with a strikethrough when present,
        // then the real price with the first-use coupon note. With price "50" and real price "30",
        // 50 appears struck through before 30.
        SpanUtils spanUtils = SpanUtils.with(tvPrice).append(MyApp.appContext.getString(R.string.price) + "：");
        if (!TextUtils.isEmpty(chapterItemListBean.getPrice())) {
            spanUtils.append(chapterItemListBean.getPrice() + MyApp.appContext.getString(R.string.gold_name))
                    .setStrikethrough()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_999990));
        }
        spanUtils.append(chapterItemListBean.getReal_price() + MyApp.appContext.getString(R.string.gold_name) + "（" + MyApp.appContext.getString(R.string.first_use_coupon) + "）")
                .create();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the views bound in onCreateDialog; unbind throws if called a second time, so
        // this must be the only call.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_buy_left, R.id.tv_buy_right, R.id.rl_pay_wx, R.id.rl_pay_zfb, R.id.iv_close, R.id.iv_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_left:
                // When payment is needed, only the Google path does something here, by opening the
                // recharge panel. WeChat and Alipay purchases go through their own pay rows
                // instead.
                if (needPay) {
                    //充值
                    if (PAY_WAY_GOOGLE.equals(mPayWay)) {
                        rl_recharge.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With enough balance, the item at selectedPos is bought with the current pay
                    // way. This is guarded so a missing listener, missing data or empty list does
                    // nothing.
                    if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()) {
                        buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos), mPayWay);
                    }
                }
                break;
            case R.id.tv_buy_right:
                if (buyChapterListener != null) {
                    buyChapterListener.toVip();
                }
                break;
            // Tapping a pay row both picks the pay way and starts the purchase at once; there is
            // no separate confirm step.
            case R.id.rl_pay_wx:
                //微信支付
                mPayWay = PAY_WAY_WX;
                if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()) {
                    buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos), mPayWay);
                }
                break;
            case R.id.rl_pay_zfb:
                //支付宝支付
                mPayWay = PAY_WAY_ZFB;
                if (buyChapterListener != null && priceListBean != null && priceListBean.getChapter_item_list() != null && !priceListBean.getChapter_item_list().isEmpty()) {
                    buyChapterListener.buyChapter(priceListBean.getChapter_item_list().get(selectedPos), mPayWay);
                }
                break;
            case R.id.iv_close:
                rl_recharge.setVisibility(View.GONE);
                break;
            case R.id.iv_tip:
                // Shows the tip for 3 seconds. The null check matters because unbinding sets
                // ll_tips to null if the dialog is destroyed before the delayed task runs.
                if (ll_tips.getVisibility() != View.VISIBLE) {
                    ll_tips.setVisibility(View.VISIBLE);
                    ThreadPoolUtils.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ll_tips != null){
                                ll_tips.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 3000L);
                }
                break;
        }
    }

    /**
     * Index into the setData bean's chapter list of the item that will be bought. It is read by
     * getSelectedPos and is only changed by initUI and non-custom grid taps.
     */
    private int selectedPos;
    private BuyChapterPriceListBean priceListBean;
    /**
     * Must be called before the dialog is shown or before updateUi, since initUI reads this bean
     * when building the UI.
     */
    public void setData(BuyChapterPriceListBean priceListBean) {
        this.priceListBean = priceListBean;
    }

    public void setBuyChapterPriceListBean(BuyChapterPriceListBean priceListBean) {
        this.buyChapterPriceListBean = priceListBean;
    }

    /**
     * Re-runs the full setup on the bound views, so the chapter selection goes back to the first
     * item and the adapters are rebuilt.
     */
    public void updateUi() {
        initUI();
    }

    private String bookid;
    public void setBookID(String bookID) {
        bookid = bookID;
    }

    public void setDialogDoanloadListener(DialogBuyChapterListener listener) {
        this.buyChapterListener = listener;
    }

    private String isSubAuto;
    public int getSelectedPos() {
        return selectedPos;
    }

    public BuyChapterPriceListBean getPriceListBean() {
        return priceListBean;
    }

    private int selectedRechargePos = -1;

    /**
     * Callbacks the host implements. buyChapter receives the chosen item and a PAY_WAY token,
     * toInit opens custom chapter selection, toVip opens membership, and googlePayRecharge
     * receives a recharge product that has a product id.
     */
    public interface DialogBuyChapterListener {
        void buyChapter(BuyChapterPriceListBean.ChapterItemListBean priceListBean, String payway);

        void toInit();

        void toVip();

        void googlePayRecharge(RechargeListBean.RechargeBean rechargeBean);
    }
}
