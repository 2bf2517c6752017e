/*
 * Shows the signed-in user's reading time as a line chart with week, year and all-time tabs, plus
 * a list of reading footprints and a shareable summary card. On creation the views are set up for
 * the signed-in or signed-out state, and a week chart of zero values is drawn at once. If a user
 * exists, the chart data is fetched; when that request completes, the footprint list is requested
 * next. The three per-range series are stored in fields so tab clicks can redraw without a new
 * request. Each redraw rebuilds the shared entry list first, then the chart, then the minute
 * labels under it, in that order. Sharing fetches the share data once, fills a hidden card, waits
 * briefly, turns the card into a JPEG and hands its path to ShareActivity.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.bean.ReadLinesBean;
import com.dordara.mofish.models.bean.ReadTimeChartBean;
import com.dordara.mofish.models.bean.ReadTimeShareBean;
import com.dordara.mofish.ui.adapter.ReadFooterAdapter;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ThreadPoolUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.ZxingUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadTimeActivity extends BaseAppActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseTitle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_week)
    BLTextView tvWeek;
    @BindView(R.id.tv_year)
    BLTextView tvYear;
    @BindView(R.id.tv_all)
    BLTextView tvAll;
    @BindView(R.id.tv_read_time_week)
    TextView tvReadTimeWeek;
    @BindView(R.id.tv_read_time_all)
    TextView tvReadTimeAll;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_footprint)
    TextView tvFootprint;
    @BindView(R.id.ll_bottom_rv)
    LinearLayout llBottomRv;
    @BindView(R.id.rv_foot)
    RecyclerView rvFoot;
    @BindView(R.id.rl_bottom)
    BLRelativeLayout rlBottom;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_login)
    BLTextView tvLogin;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_selected)
    BLRelativeLayout rlSelected;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_book_img)
    ImageView ivBookImg;
    @BindView(R.id.tv_book_title)
    TextView tv_book_title;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.detail_class)
    TextView detailClass;
    @BindView(R.id.tv_chapter_title)
    TextView tvChapterTitle;
    @BindView(R.id.tv_chapter_content)
    TextView tvChapterContent;
    @BindView(R.id.tv_share_read_time)
    TextView tvShareReadTime;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.cardview_cover)
    CardView cardviewCover;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.rl_share_view)
    BLRelativeLayout rlShareView;
    /**
     * Created only in initView's signed-in branch, so it stays null while no user is signed in;
     * initFooter is reached only through initData, which also needs a user.
     */
    private ReadFooterAdapter footerAdapter;
    /**
     * Last chart response; the share button and the share card's total-time text read getAll_times
     * from it.
     */
    private ReadTimeChartBean chartData;
    /**
     * Per-range series from the last chart response. They stay null until that response arrives,
     * and initChartData(View, List) then fills the chart with zeros.
     */
    private List<ReadTimeChartBean.ChartBean> all_read;
    private List<ReadTimeChartBean.ChartBean> year_read;
    private List<ReadTimeChartBean.ChartBean> week_read;
    @BindView(R.id.chart)
    LineChart lineChart;
    @BindView(R.id.ll_text)
    LinearLayout ll_text;
    /**
     * Chart entries for the selected range, with one zero padding point at each end.
     * initChartData(View, List) rebuilds this list, and initLineChart, initBottomText and the
     * x-axis formatter all read it, so it must be filled before either of them runs.
     */
    private List<Entry> list = new ArrayList<>();
    /**
     * Also marks that the share card's views have been filled; once it is set, initShareData skips
     * rebuilding the card.
     */
    private Bitmap qrCode;
    /**
     * Share response cached after the first successful request, so later share taps reuse it
     * without another network call.
     */
    private ReadTimeShareBean shareBean;

    @Override
    public String curClassName() {
        return "阅读时长";
    }


    /**
     * The EventBus registration here is undone in onDestroy. The map reports a page-show analytics
     * event.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_time_layout);
        ButterKnife.bind(this);
        initView();
        initData();

        EventBus.getDefault().register(this);


        HashMap<String, Object> map = new HashMap<>();
        map.put("item_type", "show");
        map.put("child_page", "my_readtime");
        ReportPointUtils.umPoint("my", map);

    }

    /**
     * Does nothing without a signed-in user, which leaves the zero-valued chart from initView in
     * place. The footer request is started from onBaseComplete, so it follows the chart request
     * instead of running alongside it.
     */
    private void initData() {
        if (MyApp.user != null) {
            HttpManager.getInstance().readTimeChart(new DialogObserver<ReadTimeChartBean>(this) {


                @Override
                public void onStart() {
                    showCustomLoading(null);
                }

                @Override
                public void onBaseComplete() {
                    disCustomLoading();
                    getReadTimeLineData();
                }

                @Override
                public void onSuccess(ReadTimeChartBean data, String message) {
                    // Both totals are minute counts passed through getRemindStr, and initChartData
                    // then redraws whichever tab is selected with the new series.
                    if (data != null) {
                        chartData = data;
                        tvReadTimeWeek.setText(getResources().getString(R.string.week_read_time) + getRemindStr(data.getThis_week_times()));
                        tvReadTimeAll.setText(getResources().getString(R.string.read_all_time) + getRemindStr(data.getAll_times()));
                        initChartData(data);
                    }
                }

                @Override
                public void onFailMessage(int code, String message) {
                    ToastUtils.showSingleToast(message);
                }
            });
        }
    }

    /**
     * Turns a minute count string into hours plus minutes. For example "135" gives hour 2 and
     * minute 15, so it returns 2, the hour string, 15 and the minute string; "120" drops the
     * minutes and "45" drops the hours. A blank input gives zero minutes, and a non-numeric one
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String getRemindStr(String remind_time) {
        if (StringUtils.isBlank(remind_time)) {
            return "0" + getResources().getString(R.string.minute);
        } else {
            int tempRemind = Integer.parseInt(remind_time);
            int hour = tempRemind / 60;
            int minute = tempRemind % 60;
            if (minute == 0) {
                if (hour == 0) {
                    return "0" + getResources().getString(R.string.minute);
                } else {
                    return hour + getResources().getString(R.string.hour);
                }
            } else {
                if (hour > 0) {
                    return hour + getResources().getString(R.string.hour) + minute + getResources().getString(R.string.minute);
                } else if (hour == 0) {
                    return minute + getResources().getString(R.string.minute);
                } else {
                    return "0" + getResources().getString(R.string.minute);
                }
            }
        }
    }

    /**
     * Same as getRemindStr, except a total of at least an hour with leftover minutes becomes
     * decimal hours with one fraction digit. For example "100" gives 1 + 40/60 = 1.67, shown as
     * "1.7" plus the hour string.
     */
    private String getRemindShareStr(String remind_time) {
        if (StringUtils.isBlank(remind_time)) {
            return "0" + getResources().getString(R.string.minute);
        } else {
            int tempRemind = Integer.parseInt(remind_time);
            int hour = tempRemind / 60;
            int minute = tempRemind % 60;
            if (minute == 0) {
                if (hour == 0) {
                    return "0" + getResources().getString(R.string.minute);
                } else {
                    return hour + getResources().getString(R.string.hour);
                }
            } else {
                if (hour > 0) {
                    DecimalFormat df = new DecimalFormat("#0.0");
                    double temp = hour + minute * 1.0 / 60;
                    return df.format(temp) + getResources().getString(R.string.hour);
                } else if (hour == 0) {
                    return minute + getResources().getString(R.string.minute);
                } else {
                    return "0" + getResources().getString(R.string.minute);
                }
            }
        }
    }

    /**
     * Stores all three ranges so later tab clicks can redraw from memory. Only the selected tab is
     * rebuilt here; if the response has no read_tims, the chart keeps its earlier contents.
     */
    private void initChartData(ReadTimeChartBean data) {
        if (data.getRead_tims() != null) {
            all_read = data.getRead_tims().getAll_read();
            year_read = data.getRead_tims().getYear_read();
            week_read = data.getRead_tims().getWeek_read();

            if (tvWeek.isSelected()) {
                initChartData(tvWeek, week_read);
            } else if (tvYear.isSelected()) {
                initChartData(tvYear, year_read);
            } else if (tvAll.isSelected()) {
                initChartData(tvAll, all_read);
            }
            initLineChart();
            initBottomText();
        }
    }

    /**
     * Results go only to the footer list; the empty callbacks mean this request shows no loading
     * dialog and no error toast.
     */
    private void getReadTimeLineData() {
        HttpManager.getInstance().readTimeFooter(new DialogObserver<ReadLinesBean>(this) {


            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {

            }

            @Override
            public void onSuccess(ReadLinesBean data, String message) {
                initFooter(data);
            }

            @Override
            public void onFailMessage(int code, String message) {

            }
        });
    }

    /**
     * A null response or null line list leaves the adapter's current items, or its empty view,
     * unchanged.
     */
    private void initFooter(ReadLinesBean data) {
        if (data != null && data.getRead_lines() != null) {
            footerAdapter.setNewData(data.getRead_lines());
        }
    }

    /**
     * Runs from onCreate and again after a login event. Signed out, it shows the login prompt,
     * hides the footer list, disables the range selector and shows zero totals; signed in, it
     * builds a fresh footer adapter with an empty-state layout.
     */
    private void initView() {
        tvTitle.setText(getResources().getString(R.string.read_time));

        if (MyApp.user == null) {
            llLogin.setVisibility(View.VISIBLE);
            llBottomRv.setVisibility(View.GONE);
            rlSelected.setEnabled(false);
            tvReadTimeWeek.setText(getResources().getString(R.string.week_read_time) + " 0" + getString(R.string.minute));
            tvReadTimeAll.setText(getResources().getString(R.string.read_all_time) + " 0" + getString(R.string.minute));
        } else {
            llLogin.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            llBottomRv.setVisibility(View.VISIBLE);
            rlSelected.setEnabled(true);

            rvFoot.setLayoutManager(new LinearLayoutManager(this));
            footerAdapter = new ReadFooterAdapter(null);
            rvFoot.setAdapter(footerAdapter);
            footerAdapter.setEmptyView(R.layout.view_read_footer_empty_layout, rvFoot);
        }

        // The share icon is hidden only when the business share status is 2; with no business or
        // share config it stays visible.
        if (MyApp.getBusiness() != null && MyApp.getBusiness().getShare() != null && MyApp.getBusiness().getShare().getStatus() == 2) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
        }
        // Week is the default tab. Before any data arrives, week_read is null, so this draws nine
        // zero points.
        tvAll.setSelected(false);
        tvYear.setSelected(false);
        tvWeek.setSelected(true);
        initChartData(tvWeek, week_read);
        initLineChart();
        initBottomText();
    }

    /**
     * Places one minute label under each real data point, skipping the two padding points. The
     * chart width comes from initChartData's layout params, so that method must run first. Because
     * the list always has at least three entries, the divisor below is at least 2.
     */
    private void initBottomText() {
        int view_w = lineChart.getLayoutParams().width;//图表总宽度
        int item_w = view_w / (list.size() - 1);//两个点之间的间距
        ll_text.removeAllViews();
        //linearLayout的宽度
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ll_text.getLayoutParams();
        linearLayoutParams.width = view_w;
        ll_text.setLayoutParams(linearLayoutParams);
        // 设置一下两边的padding
        ll_text.setPadding(item_w / 2, 0, item_w / 2, 0);
        //两头不用分钟显示
        for (int i = 0; i < list.size() - 2; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_w, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setTextSize(10);
            textView.setTextColor(ContextCompat.getColor(this, R.color.black_99));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Labels use entries 1 through size-2, the same points the x-axis labels.
            textView.setText((int) list.get(i + 1).getY() + "min");
            ll_text.addView(textView, layoutParams);
        }
    }

    /**
     * Rebuilds the entry list for one range and sets the chart width. Week uses 7 points plus 2
     * padding points, giving 9. Year uses 12 plus 2, giving 14, on a chart 1.9 times the screen
     * width. All-time uses the series size plus 2, or 3 when the series is empty. Entry i takes
     * the value of data[i - 1]; the first entry, the last one and any index past the data are
     * zero. Values are parsed with Integer.parseInt, so a non-numeric value throws.
     */
    private void initChartData(View view, List<ReadTimeChartBean.ChartBean> data) {
        ViewGroup.LayoutParams layoutParams = lineChart.getLayoutParams();
        //计算数据点个数（两头各多一个空点）
        int count;
        list.clear();
        switch (view.getId()) {
            case R.id.tv_week:
                count = 9;
                layoutParams.width = ScreenUtils.getAppScreenWidth();
                break;
            case R.id.tv_year:
                count = 14;
                layoutParams.width = (int) (ScreenUtils.getAppScreenWidth() * 1.9);
                break;
            case R.id.tv_all:
                if (data != null && !data.isEmpty()) {
                    count = data.size();
                } else {
                    count = 1;
                }
                layoutParams.width = ScreenUtils.getAppScreenWidth();

                count = count + 2;
                break;
            // Only the three tab views are passed in, so this branch leaves the chart width as it
            // was.
            default:

                count = 9;
        }
        for (int i = 0; i < count; i++) {
            int c;
            if (data != null && i > 0 && (i - 1) < data.size()) {
                c = Integer.parseInt(data.get(i - 1).getValue());
            } else {
                c = 0;
            }

            list.add(new Entry(i, c));
        }
    }

    /**
     * Builds a new data set from the entry list each time, so it must run after initChartData.
     * Touch is turned off, grid lines appear only on the x axis, the y axes are hidden, and point
     * value labels are blanked, leaving the minute labels of initBottomText as the only numbers
     * shown.
     */
    private void initLineChart() {
        lineChart.setTouchEnabled(false);
        LineDataSet set1 = new LineDataSet(list, "");
        LineData data = new LineData(set1);
        lineChart.setData(data);
        //设置视图内的偏移量，比如 chartMap 中的所有元素排列在 YAxix 位置，左边已经无法绘制，可以用此方法设置
        lineChart.setViewPortOffsets(0, 50, 0, 0);
        //左轴不画网格线
        lineChart.getAxisLeft().setDrawGridLines(false);
        // 设置描述
        lineChart.getDescription().setEnabled(false);
        // 不显示图例
        lineChart.getLegend().setEnabled(false);
        /*  设置x轴的显示效果 */
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        //设置x轴的网格线颜色
        xAxis.setGridColor(ContextCompat.getColor(this, R.color.black_d8));
        //设置X轴轴线的颜色
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        //设置X轴坐标线的宽度
        xAxis.setAxisLineWidth(0f);
        // X轴显示在顶部
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        //字体大小
        xAxis.setTextSize(10f);
        // X轴字体的颜色
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.black_66));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 将float 转int
                Log.i("getFormattedValue", "getFormattedValue: " + value);
                // The modulo keeps the index inside the list even if the chart asks about a value
                // beyond the last entry.
                int intV = (int) value % list.size();
                int intVX = (int) list.get(intV).getX();
                // The two padding points get an empty label. Inner points use the server's key for
                // the selected range, or a built-in weekday, month or year string when that series
                // is missing or too short.
                if (intVX > list.get(0).getX() && intVX < list.get(list.size() - 1).getX()) {
                    if (tvWeek.isSelected()) {
                        if (week_read != null && intV > 0 && (intV - 1) < week_read.size()) {
                            return week_read.get(intV - 1).getKey();
                        } else {
                            return formatWeekStr(intV);
                        }

                    } else if (tvYear.isSelected()) {
                        if (year_read != null && intV > 0 && (intV - 1) < year_read.size()) {
                            return year_read.get(intV - 1).getKey();
                        } else {
                            return formatMonthStr(intV);
                        }
                    } else if (tvAll.isSelected()) {
                        if (all_read != null && intV > 0 && (intV - 1) < all_read.size()) {
                            return all_read.get(intV - 1).getKey();
                        } else {
                            return formatYearStr(intV);
                        }
                    }
                }
                return "";
            }
        });
        //设置坐标的最大值
        xAxis.setAxisMaximum(list.get(list.size() - 1).getX());
        //设置坐标的最小值
        xAxis.setAxisMinimum(list.get(0).getX());
        // Forcing exactly one label per entry across the min-to-max range puts each label on one
        // integer x, matching the entries.
        xAxis.setLabelCount(list.size(), true);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        //----------------设置左侧坐标轴（代表实际数值）
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        //折线的风格
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置折线的颜色
        set1.setColor(ContextCompat.getColor(this, R.color.main_color));
        //设置折线的宽度
        set1.setLineWidth(4f);
        //不显示点
        set1.setDrawCircles(false);
        //填充折线下方区域
        set1.setDrawFilled(true);
        //设置折线下面的背景图
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.shape_read_time));
        // The fill under the curve extends down to the left axis minimum, even though that axis is
        // hidden.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                //背景填充到左轴最小值处
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        // 更新图表库
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
        //设置动画
        lineChart.animateY(1000);

    }

    /**
     * Ignores its argument: every all-time fallback label is the same year string.
     */
    private String formatYearStr(int intVX) {
        return getResources().getString(R.string.year);
    }

    /**
     * Maps 1 to 12 to month strings; any other index gives an empty label.
     */
    private String formatMonthStr(int intVX) {
        String monString = "";
        switch (intVX) {
            case 1:
                monString = getResources().getString(R.string.month1);
                break;
            case 2:
                monString = getResources().getString(R.string.month2);
                break;
            case 3:
                monString = getResources().getString(R.string.month3);
                break;
            case 4:
                monString = getResources().getString(R.string.month4);
                break;
            case 5:
                monString = getResources().getString(R.string.month5);
                break;
            case 6:
                monString = getResources().getString(R.string.month6);
                break;
            case 7:
                monString = getResources().getString(R.string.month7);
                break;
            case 8:
                monString = getResources().getString(R.string.month8);
                break;
            case 9:
                monString = getResources().getString(R.string.month9);
                break;
            case 10:
                monString = getResources().getString(R.string.month10);
                break;
            case 11:
                monString = getResources().getString(R.string.month11);
                break;
            case 12:
                monString = getResources().getString(R.string.month12);
                break;
        }
        return monString;
    }

    /**
     * Maps 1 to 7, Monday first, to weekday strings; any other index gives an empty label.
     */
    private String formatWeekStr(int intVX) {
        String weekString = "";

        switch (intVX) {
            case 1:
                weekString = getResources().getString(R.string.Monday1);
                break;
            case 2:
                weekString = getResources().getString(R.string.Tuesday2);
                break;
            case 3:
                weekString = getResources().getString(R.string.Wednesday3);
                break;
            case 4:
                weekString = getResources().getString(R.string.Thursday4);
                break;
            case 5:
                weekString = getResources().getString(R.string.Friday5);
                break;
            case 6:
                weekString = getResources().getString(R.string.Saturday6);
                break;
            case 7:
                weekString = getResources().getString(R.string.Sunday7);
                break;
        }
        return weekString;
    }

    /**
     * The three tab cases keep exactly one tab selected, because the selected state decides which
     * series initChartData gets on refresh and which labels the axis formatter returns.
     */
    @OnClick({R.id.iv_share, R.id.rl_back, R.id.tv_week, R.id.tv_year, R.id.tv_all, R.id.tv_login, R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Tapping the share overlay hides it. initShareData disables it until the snapshot is
            // taken, so an early tap cannot hide the card first.
            case R.id.rl_share:
                rlShare.setVisibility(View.GONE);
                break;
            case R.id.tv_week:
                tvAll.setSelected(false);
                tvYear.setSelected(false);
                tvWeek.setSelected(true);
                initChartData(tvWeek, week_read);
                initLineChart();
                initBottomText();

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "btn_week");
                map.put("child_page", "my_readtime");
                ReportPointUtils.umPoint("my", map);
                break;
            case R.id.tv_year:
                tvAll.setSelected(false);
                tvYear.setSelected(true);
                tvWeek.setSelected(false);
                initChartData(tvYear, year_read);
                initLineChart();
                initBottomText();

                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("item_type", "btn_year");
                map1.put("child_page", "my_readtime");
                ReportPointUtils.umPoint("my", map1);
                break;
            case R.id.tv_all:
                tvAll.setSelected(true);
                tvYear.setSelected(false);
                tvWeek.setSelected(false);
                initChartData(tvAll, all_read);
                initLineChart();
                initBottomText();
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("item_type", "btn_all");
                map2.put("child_page", "my_readtime");
                ReportPointUtils.umPoint("my", map2);

                break;
            case R.id.tv_login:
                goLoginAll();
                break;
            case R.id.iv_share:
                if (MyApp.user == null) {
                    goLoginAll();
                } else {
                    // Sharing needs a loaded chart response with a positive all-time total. A
                    // missing or blank total gets the not-yet-read toast instead of a share card.
                    if (chartData != null && !TextUtils.isEmpty(chartData.getAll_times()) && Integer.parseInt(chartData.getAll_times()) > 0) {
                        shareReadTime();
                    } else {
                        ToastUtils.showSingleToast(getResources().getString(R.string.noyet_read_book));
                    }
                }

                // The share analytics event is reported on every tap, whether the user was sent to
                // login, shown a toast or given the share card.
                HashMap<String, Object> map3 = new HashMap<>();
                map3.put("item_type", "share");
                map3.put("child_page", "my_readtime");
                ReportPointUtils.umPoint("my", map3);

                break;
        }
    }

    /**
     * The first call fetches share data with a loading dialog and caches it. Later calls reuse the
     * cache, so a failed request simply retries on the next tap.
     */
    private void shareReadTime() {
        if (shareBean == null) {
            HttpManager.getInstance().readTimeShare(new DialogObserver<ReadTimeShareBean>(this) {
                @Override
                public void onStart() {
                    showCustomLoading(null);
                }

                @Override
                public void onBaseComplete() {
                    disCustomLoading();
                }

                @Override
                public void onSuccess(ReadTimeShareBean data, String message) {
                    if (data != null) {
                        shareBean = data;
                        initShareData(data);
                    }
                }

                @Override
                public void onFailMessage(int code, String message) {
                    ToastUtils.showSingleToast(message);
                }
            });
        } else {
            initShareData(shareBean);
        }


    }

    /**
     * Fills the card only on the first call, marked by qrCode still being null; later calls only
     * show it again. Serial books show their latest chapter, and other books show a word count.
     * For example, 123456 words gives 12 + "." + 3, which reads as 12.3 plus the
     * ten-thousand-words unit. Counts of 10000 or fewer are shown as is.
     */
    private void initShareData(ReadTimeShareBean data) {
        if (qrCode == null) {
            Book bookEntity = data.getBook_content();

            GlideAppUtil.loadCenterCropAndRoundCornerImg(this, bookEntity.getImagefname(), ivBookImg, 5, 0);
            tv_book_title.setText(bookEntity.getTitle());
            tvAuthor.setText(getResources().getString(R.string.author) + ":" + bookEntity.getAuthor());
            //完成状态（1为完结）
            StringBuilder detailClassStringBuilder = new StringBuilder();
            // A finish flag of "1" means completed; any other value is shown as still serializing.
            String isEnd = bookEntity.getFinishflag().equals("1") ? MyApp.appContext.getString(R.string.book_end_alread) : MyApp.appContext.getString(R.string.book_serialize_ing);
            detailClassStringBuilder.append(bookEntity.getSortTitle()).append(" · ").append(isEnd).append(" · ");
            String wordStr;
            if (bookEntity.getBookType() == 2) {
                wordStr = MyApp.appContext.getString(R.string.update_chapter) + ":" + bookEntity.getSubhead();
            } else {
                if (bookEntity.getWordtotal() > 10000) {
                    wordStr = (bookEntity.getWordtotal() / 10000) + "." + String.valueOf(bookEntity.getWordtotal() % 10000 / 1000) + MyApp.appContext.getString(R.string.million_words);
                } else {
                    wordStr = bookEntity.getWordtotal() + MyApp.appContext.getString(R.string.words);
                }
            }
            detailClassStringBuilder.append(wordStr);
            detailClass.setText(detailClassStringBuilder.toString());
            tvChapterTitle.setText(bookEntity.getFirst_chapter_title());
            tvChapterContent.setText(bookEntity.getFirst_chapter_content());
            // Reads chartData, which onClick has already checked is non-null before shareReadTime
            // can be reached.
            tvShareReadTime.setText(getResources().getString(R.string.read_time) + getRemindShareStr(chartData.getAll_times()));
            // The QR code encodes the share download link at 48 dp square and is kept in the field
            // so later shares skip both the encoding and the card filling.
            qrCode = ZxingUtils.createQRCode(data.getShare_info().getDown_link(), SizeUtils.dp2px(48), SizeUtils.dp2px(48), null);
            ivQrcode.setImageBitmap(qrCode);
        }
        rlShare.setEnabled(false);
        rlShare.setVisibility(View.VISIBLE);
        // Waits 400 ms after showing the card before taking the snapshot, giving the cover image
        // and layout time to appear. The overlay is enabled again only after the snapshot.
        ThreadPoolUtils.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareView();
                rlShare.setEnabled(true);
            }
        }, 400);
    }

    /**
     * Turns the card view into a bitmap and saves it as a JPEG at ShareActivity's fixed read-time
     * path, replacing the previous share image. ShareActivity starts only if both steps succeed;
     * otherwise nothing is shown.
     */
    private void shareView() {
        Bitmap cacheBitmap = ImageUtils.view2Bitmap(rlShareView);
        if (cacheBitmap != null) {
            String path = ShareActivity.SHARE_PATH_PIC_READ_TIME;
            boolean isSave = ImageUtils.save(cacheBitmap, path, Bitmap.CompressFormat.JPEG);
            if (isSave) {
                Intent shareIntent = new Intent(ReadTimeActivity.this, ShareActivity.class);
                shareIntent.putExtra(ShareActivity.SHARE_TYPE, ShareActivity.SHARE_TYPE_IMG);
                shareIntent.putExtra(ShareActivity.SHARE_PIC_PATH, path);
                startActivity(shareIntent);
            }
        }

    }

    /**
     * After a login event on the main thread, the signed-in layout is rebuilt and the chart and
     * footer data are loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuc(EventBeanLoginUserSuc eventBeanLoginUserSuc) {
        initView();
        initData();
    }


    /**
     * Unregisters the subscriber that onCreate registered, so the destroyed activity stops getting
     * login events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
