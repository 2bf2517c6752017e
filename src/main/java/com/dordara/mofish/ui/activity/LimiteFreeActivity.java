/*
 * Lists the time-limited free books, with a countdown to the end of the offer. onCreate binds the
 * views, wires the RecyclerView and the refresh layout to mList through LimitFreeAdapter, fetches
 * the list once and starts a countdown from AppBean.freeTime. Refresh and load-more both rerun
 * initData, which replaces mList with the response. Each timer tick splits the remaining
 * milliseconds into hour, minute and second fields.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.adapter.LimitFreeAdapter;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.StringUtil;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 限时免费
 *
 */
public class LimiteFreeActivity extends BaseAppActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_hour)
    BLTextView tvHour;
    @BindView(R.id.tv_min)
    BLTextView tvMin;
    @BindView(R.id.tv_sec)
    BLTextView tvSec;
    @BindView(R.id.ll_countdown_time)
    LinearLayout llCountdownTime;

    /**
     * Shared by the adapter and the item click handler; initData refills it in place.
     */
    ArrayList<Book> mList = new ArrayList<>();

    private int mPage = 1;
    private Gson gson;
    private LimitFreeAdapter mAdapter;
    /**
     * startTime creates this at most once, so later calls leave a running timer alone.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_free_layout);
        ButterKnife.bind(this);

        tvTitle.setText("限时免费");

        initRv();
        initData();

        // AppBean.freeTime is parsed as the remaining milliseconds for the countdown.
        if (Long.parseLong(AppBean.freeTime) == 0) {
            startTime(0L);
        } else {
            startTime(Long.parseLong(AppBean.freeTime));
        }
    }

    private void initData() {
        // Loading is dismissed when the request ends, or at once when offline.
        showPgsLoading();

        // Created lazily because initData runs again on every refresh and load-more.
        if (gson == null) {
            gson = new Gson();
        }
        // When offline, shows the empty-view text and stops both refresh indicators so the pull
        // gesture doesn't keep spinning.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext
                    .getString(R.string.empty_view_text));
            disPgsLoading();
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
            return;
        }


        // A one-slot array lets the anonymous callback hand the URL template back out of
        // getSortMap.
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String strUrl) {
                checkurl[0] = strUrl;

            }
        }, UrlConstant.GET_BEST_CHOICE_LIST);
        String[] agrs = {"section", "6", "limit", "10page"};
        MapUtil.putKeyValue(map, agrs);
        String strEncode = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bestChoice/getList");
        // String.format puts the MD5 signature of the sorted parameters into the template, then
        // the section and limit query values are appended.
        checkurl[0] = String.format(checkurl[0], strEncode) + "&section=6&limit=10";

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();

                disPgsLoading();
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
            }

            @Override
            public void onResponse(String strBody) {
                // The code is read with org.json and the data array with Gson's JsonParser, both
                // from the same body.
                try {
                    JSONObject jsonObject = new JSONObject(strBody);
                    String code = jsonObject.getString("code");

                    JsonParser jsonParser = new JsonParser();
                    JsonObject boutiquebody = jsonParser.parse(strBody).getAsJsonObject();
                    JsonArray dataArray = boutiquebody.getAsJsonArray("data");

                    List<Book> bookList = new ArrayList<>();
                    // Only a "200" code replaces mList; any other code keeps the old rows.
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < dataArray.size(); i++) {
                            JsonElement recommend = dataArray.get(i);
                            Book book = gson.fromJson(recommend, type);
                            bookList.add(book);
                        }
                        // Clears and then refills, so every successful load replaces the rows
                        // rather than adding to them.
                        mList.clear();
                        mList.addAll(bookList);

                        mAdapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs for success, other codes and parse errors alike, so the loading dialog
                    // and both refresh indicators stop after every response.
                    disPgsLoading();
                    smartRefresh.finishLoadMore();
                    smartRefresh.finishRefresh();
                }
            }
        });
    }

    private void initRv() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                initData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LimitFreeAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index mList directly, the same list the adapter shows.
                goDetilsBookAll(mList.get(position).getArticleid() + "");
            }
        });
    }

    private void startTime(long freeTime) {
        if (countDownTimer == null) {
            // Counts down freeTime milliseconds with a tick each second; a freeTime of 0 finishes
            // at once and shows 00.
            countDownTimer = new CountDownTimer(freeTime, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Cancels itself once the activity is finishing, so no further ticks update
                    // its views.
                    if (isFinishing()) {
                        cancel();
                        return;
                    }
                    initTime(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    tvHour.setText("00");
                    tvMin.setText("00");
                    tvSec.setText("00");
                }
            };
            countDownTimer.start();
        }
    }

    private void initTime(Long lTimeLeft) {
        // Example: 3,725,000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min. The fields
        // therefore get 1, 2 and 5 through StringUtil.addZero. Hours are not wrapped at 24.
        if (lTimeLeft > 0) {
            //转换剩余时间
            int second = lTimeLeft.intValue() / 1000;
            int hour = 0;
            int minute;
            if (second >= 60) {
                minute = second / 60;
                second = second % 60;
            } else {
                minute = 0;
            }
            if (minute >= 60) {
                hour = minute / 60;
                minute = minute % 60;
            }
            tvHour.setText(StringUtil.addZero(hour));
            tvMin.setText(StringUtil.addZero(minute));
            tvSec.setText(StringUtil.addZero(second));
        } else { // 活动结束
            tvHour.setText("00");
            tvMin.setText("00");
            tvSec.setText("00");
        }
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

}
