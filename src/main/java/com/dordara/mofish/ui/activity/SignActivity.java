/*
 * Shows the daily sign-in screen for the logged-in user. onCreate asks SignPresenter for the
 * user's sign-in info. The presenter answers through the ISignDetailView callbacks: getSignDetail
 * stores the bean and builds the whole screen in initview, and the two failure callbacks only show
 * a toast. initview marks the returned day numbers on the current month's calendar and shows the
 * running total and the usable coupon count. It also loads the avatar and an optional
 * recommendation banner. onClick later reads the stored bean to decide where the banner leads.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.MonthSignData;
import com.dordara.mofish.models.bean.SignInfoBean;
import com.dordara.mofish.models.intel.ISignDetailView;
import com.dordara.mofish.models.presenter.SignPresenter;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.ui.view.ObservableScrollView;
import com.dordara.mofish.ui.view.ScrollViewListener;
import com.dordara.mofish.ui.view.SignCalendars;
import com.dordara.mofish.util.PackageNameUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ToastUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Views are looked up lazily in initview rather than in onCreate, so most fields stay null until
 * the presenter delivers data.
 */
@SuppressLint("WrongConstant")
public class SignActivity extends BaseAppActivity implements ISignDetailView, View.OnClickListener {

    private TextView tv_title;
    private CircleImageView user_photo;
    private TextView user_name;
    private ImageView back;
    private SignCalendars calendar;
    private RelativeLayout bottomRl;
    private ImageView bottomImg;
    private ImageView bottomImgClose;
    private RelativeLayout rlBack, titleLayout1;
    private View line;
    private RelativeLayout rl_base_title;
    private ObservableScrollView scrollView;
    private RelativeLayout rl_back;
    private SignPresenter signPresenter;
    /**
     * Set by getSignDetail before initview registers the banner click listener, so onClick can
     * read it whenever the banner is tapped.
     */
    private SignInfoBean signInfoBean;
    private TextView tv_rule, date_tv, sign_days, book_coupons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        signPresenter = new SignPresenter(this);
        // The layout is inflated before the request so that initview, which runs from the
        // presenter's callback, can find every view.
        setContentView(R.layout.activity_sign);
        // The user id is turned into a string by concatenation; this line needs MyApp.user to be
        // non-null.
        signPresenter.getSignInfo(MyApp.user.getUserid() + "");

    }


    /**
     * Binds all views and fills them from antiBean, in three parts: title styling, user and coupon
     * text, and then the calendar and banner. Several steps call antiBean.getData().getDates()
     * without a null check, so the bean must carry a dates list.
     */
    private void initview(final SignInfoBean antiBean) {
        line = findViewById(R.id.line);
        rl_base_title = findViewById(R.id.rl_base_title);
        back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);
        rlBack = findViewById(R.id.rl_back1);
        rlBack.setOnClickListener(this);
        titleLayout1 = findViewById(R.id.title_layout1);
        bottomRl = findViewById(R.id.sign_bottom_rl);
        scrollView = findViewById(R.id.scrollView);
        bottomImg = findViewById(R.id.sign_bottom_img);
        bottomImg.setOnClickListener(this);
        bottomImgClose = findViewById(R.id.sign_bottom_img_close);
        bottomImgClose.setOnClickListener(this);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        user_photo = findViewById(R.id.user_photo);
        user_name = findViewById(R.id.user_name);
        // The title bar is made transparent and its divider hidden so the bar sits over the page
        // background.
        rl_base_title.setBackgroundColor(Color.TRANSPARENT);
        line.setVisibility(View.GONE);
        // In night mode the title text and back icon are switched to dark variants.
        if (ReaderThemeManager.getInstance().isNight()) {//夜间模式
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.black_33_final));
            back.setBackgroundResource(R.mipmap.ic_back_black);
        }
        tv_title.setText(MyApp.appContext.getString(R.string.every_day_sign_in));
        if (null != MyApp.user) user_name.setText(MyApp.user.getUsername());
        // The recommendation banner is hidden whenever PackageNameUtils.getPackageNames returns
        // false.
        if (!PackageNameUtils.getPackageNames(this)) {
            bottomRl.setVisibility(View.GONE);
        }
        tv_rule = findViewById(R.id.tv_rule);
        // The rule text is replaced only when every link of the chain is present; otherwise the
        // layout's own text stays.
        if (null != antiBean && null != antiBean.getData() && null != antiBean.getData().getDesc_text() && null != antiBean.getData().getDesc_text().getDesc_content()) {
            tv_rule.setText(antiBean.getData().getDesc_text().getDesc_content());
        }
        book_coupons = findViewById(R.id.book_coupons);
        // setForegroundColor applies to the last appended piece, so only the count and its unit
        // take main_color, not the label.
        SpanUtils.with(book_coupons)
                .append(getString(R.string.can_use_coupon) + ": ")
                .append(MyApp.user.getRemain2() + getString(R.string.zhang))
                .setForegroundColor(ContextCompat.getColor(this, R.color.main_color))
                .create();

        calendar = findViewById(R.id.calender);
        date_tv = findViewById(R.id.date_tv);
        sign_days = findViewById(R.id.sign_days);
        // setFontSize with true gives sizes in dp. The total is the number of entries in the dates
        // list: three entries show an 18dp label, a 29dp "3" and an 18dp unit.
        SpanUtils.with(sign_days)
                .append(getString(R.string.cumulative_check_in))
                .setFontSize(18, true)
                .append(antiBean.getData().getDates().size() + "")
                .setFontSize(29, true)
                .append(MyApp.appContext.getString(R.string.day))
                .setFontSize(18, true)
                .create();

        Calendar now = Calendar.getInstance();
        String mYear = now.get(Calendar.YEAR) + "";// 当前年
        // Calendar.MONTH is zero-based, so one is added for display: index 0 is shown as 1.
        String mMonth = (now.get(Calendar.MONTH) + 1) + "";// 当前月

        date_tv.setText(mYear + getString(R.string.year) + mMonth + getString(R.string.month));

        ArrayList<MonthSignData> mothSignDatas = new ArrayList<>();

        int year = now.get(Calendar.YEAR);
        // The month stays zero-based here because both MonthSignData and the Date constructor
        // below take zero-based months.
        int month = now.get(Calendar.MONTH);

        int day = now.get(Calendar.DAY_OF_MONTH);

        MonthSignData monthSignData = new MonthSignData();
        monthSignData.setYear(year);
        monthSignData.setMonth(month);

        ArrayList<Date> d = new ArrayList<>();
        // Each entry is a day-of-month string parsed as an int, e.g. "7" marks the seventh of the
        // current month. Date(int, int, int) counts years from 1900, hence year - 1900. A
        // non-numeric entry makes parseInt throw NumberFormatException.
        for (int i = 0; i < antiBean.getData().getDates().size(); i++) {
            d.add(new Date(year - 1900, month, Integer.parseInt((String) antiBean.getData().getDates().get(i))));
        }

        monthSignData.setSignDates(d);
        mothSignDatas.add(monthSignData);


        // Today is built the same way, at midnight of the current day, so it lines up with the
        // sign dates passed to the calendar.
        Date today = new Date(year - 1900, month, day);
        calendar.setToday(today);
        calendar.setSignDatas(mothSignDatas);
        scrollView.setVisibility(View.VISIBLE);
        // The banner image is requested only when a cover URL exists; the same placeholder
        // drawable is shown while loading and on error.
        if (null != antiBean && null != antiBean.getData() && null != antiBean.getData().getRecommend() && null != antiBean.getData().getRecommend().getCoverimg())
            Picasso.with(this)
                    .load(antiBean.getData()
                            .getRecommend()
                            .getCoverimg())
                    .placeholder(R.mipmap.smallbanner_bj)
                    .error(R.mipmap.smallbanner_bj)
                    .into(bottomImg, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // On a failed load, the same URL is handed to
                            // PicassoUtil.loadErrorReload with the argument 4.
                            PicassoUtil.loadErrorReload(SignActivity.this, bottomImg, antiBean.getData()
                                    .getRecommend()
                                    .getCoverimg(), 4);
                        }
                    });
        // 加载个人中心头像
        PicassoUtil.setPiscassoLoadImage(this, MyApp.user.getLogo(), R.mipmap.ic_avatar_def, user_photo);

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(final ObservableScrollView scrollView, final int x, final int y, final int oldx, final int oldy) {

            }
        });
    }

    /**
     * Puts two clickable spans into tv_rule, one for the user agreement and one for the privacy
     * policy; each opens AdvActivity. Span bounds come from indexOf of the bracketed titles inside
     * stringNew. If setting the spans throws, the builder is dropped and the rule text is cleared
     * rather than left half-styled.
     */
    private void initRule() {
        String xieyi = getResources().getString(R.string.user_agreement);
        String ys = getResources().getString(R.string.privacy_policy_str);

        String stringNew = "";

        SpannableStringBuilder spannableString = new SpannableStringBuilder("");
        try {
            spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            Intent intent = new Intent(SignActivity.this, AdvActivity.class);
                                            intent.putExtra("url", "url");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            // Each link is drawn in black_97, underlined and
                                            // without shadow, on top of the default link paint.
                                            super.updateDrawState(ds);
                                            ds.setColor(ContextCompat.getColor(SignActivity.this, R.color.black_97));
                                            ds.setUnderlineText(true);
                                            ds.clearShadowLayer();
                                        }
                                    }, stringNew.indexOf("《" + xieyi + "》"),
                    stringNew.indexOf("《" + xieyi + "》") + ("《" + xieyi + "》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            Intent intent = new Intent(SignActivity.this, AdvActivity.class);
                                            intent.putExtra("url", "url");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(ContextCompat.getColor(SignActivity.this, R.color.black_97));
                                            ds.setUnderlineText(true);
                                            ds.clearShadowLayer();
                                        }
                                    }, stringNew.indexOf("《" + ys + "》"),
                    stringNew.indexOf("《" + ys + "》") + ("《" + ys + "》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is needed for ClickableSpan to receive taps; the transparent
            // highlight stops the tapped link from keeping a background.
            tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
            // 消除点击之后的背景颜色
            tv_rule.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            spannableString = null;
        }
        if (null != spannableString) {
            tv_rule.setText(spannableString);
        } else {
            tv_rule.setText("");
        }
    }


    @Override
    public void getSignDetail(SignInfoBean antiBean) {
        // The bean is stored first because the listeners registered inside initview read
        // signInfoBean.
        this.signInfoBean = antiBean;
        initview(antiBean);
    }

    @Override
    public void getSignFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onClick(View view) {
        // Both back layouts close the screen. The banner opens its recommendation, and the close
        // icon only hides the banner row.
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.rl_back1:
                finish();
                break;
            case R.id.sign_bottom_img:
                if (signInfoBean.getData().getRecommend() != null) {
                    Intent intent = new Intent();
                    // An article id of "0" means the recommendation is a web link opened in
                    // AdvActivity with its title. Any other id is treated as a book and passed to
                    // goDetilsBookAll.
                    if (signInfoBean.getData().getRecommend().getArticleid().equals("0")) {
                        intent.putExtra("url", signInfoBean.getData().getRecommend().getLink());
                        intent.putExtra("title", signInfoBean.getData().getRecommend().getTitle());
                        intent.setClass(this, AdvActivity.class);
                        startActivity(intent);
                    } else {
                        goDetilsBookAll(signInfoBean.getData().getRecommend().getArticleid() + "");
                    }

                }

                break;
            case R.id.sign_bottom_img_close:
                bottomRl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public String curClassName() {
        return "签到日历";
    }
}
