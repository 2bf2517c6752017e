/*
 * Shows a tabbed ranking screen. onCreate reads the saved channel preference ("1" boys, "2" girls,
 * "3" comics, anything else treated as boys), sets both titles and the matching check mark in a
 * channel popup, then calls getData. getData builds a signed GETTOPMENU URL and fetches it
 * asynchronously. A reply with code 200 goes to initView, which rebuilds one tab and one
 * RankingFragment per returned entry and keeps the TabLayout and ViewPager in step. Tapping the
 * title toggles the popup, whose entries change the static AppBean.RANDINGISWOMAN and refetch.
 * getData reads that static to build its channel parameter, so the channel must be set before each
 * fetch.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.RankingBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.adapter.BookRollPagerAdapter;
import com.dordara.mofish.ui.fragment.RankingFragment;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PackageNameUtils;
import com.dordara.mofish.util.ScreenUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

@SuppressLint("WrongConstant")
public class Ranking2Activity extends BaseAppActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rankingTabLayout)
    TabLayout rankingTabLayout;
    @BindView(R.id.rankingViewPager)
    ViewPager rankingViewPager;
    @BindView(R.id.randingTitle)
    TextView randingTitle;
    @BindView(R.id.ranking2_title_tv)
    TextView ranking2TitleTv;
    @BindView(R.id.ranking2_title_iv)
    ImageView ranking2TitleIv;
    @BindView(R.id.ranking2_title_Ll)
    LinearLayout ranking2TitleLl;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * Holds one fragment per tab, in the same order as the tabs. It is reused and cleared across
     * refetches.
     */
    private ArrayList<Fragment> listFragment;
    /**
     * Created by initShowPopuWindow. The three image fields below are check marks inside its
     * content, and after any channel pick only one of them is visible.
     */
    private PopupWindow popupWindow;
    private ImageView nanImage;
    private ImageView nvImage;
    private ImageView cartoonImage;
    /**
     * Optional source tag from the launching intent. It is added to the request only when
     * non-empty.
     */
    private String count_source;
    private Gson gson;
    /**
     * Starts as the intent's "typeItem" extra, or "0" when that is empty. initView replaces it
     * with the index of the tab whose name equals it, so callers may pass either a tab name or an
     * index string.
     */
    private String typeItem;


    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking2);
        ButterKnife.bind(this);
        count_source = getIntent().getStringExtra("count_source");
        typeItem = getIntent().getStringExtra("typeItem");
        if (TextUtils.isEmpty(typeItem)) {
            typeItem = "0";
        }
        // Reads the saved channel, defaulting to "1" when nothing is stored.
        String isWoman = SpUtil.getInstance().getString("ISWOMAN", "1");//1男，2女，3漫画
        // The same package check also picks the popup's triangle drawable in initShowPopuWindow.
        if (PackageNameUtils.getPackageNames(this)) {
            ranking2TitleTv.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
        } else {
            ranking2TitleTv.setTextColor(Color.parseColor(getString(R.color.common)));
        }
        // Must run before the branches below, because they set visibility on nanImage, nvImage and
        // cartoonImage, which only exist after this call.
        initShowPopuWindow();
        if (isWoman.equals("1")) {
            randingTitle.setText("男生排行榜");
            ranking2TitleTv.setText(MyApp.appContext.getString(R.string.boy));
            nanImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 1;
        } else if (isWoman.equals("2")) {
            randingTitle.setText("女生排行榜");
            ranking2TitleTv.setText(MyApp.appContext.getString(R.string.girl));
            nvImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 2;
        } else if (isWoman.equals("3")) {
            randingTitle.setText("漫画排行榜");
            ranking2TitleTv.setText("漫画");
            cartoonImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 3;
        } else {//先给他默认看男生的
            randingTitle.setText("男生排行榜");
            ranking2TitleTv.setText(MyApp.appContext.getString(R.string.boy));
            nanImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 1;
        }
        // The first fetch uses the intent's count_source; later fetches from the popup pass
        // "rank_selectchannel".
        getData(count_source);
    }

    /**
     * Shows the spinner and fetches the ranking menu for the current channel. Every path hides the
     * spinner again: no network, request failure, or any response, including one that fails to
     * parse.
     */
    private void getData(String count_source) {
        showPgsLoading();
        // Created once and reused by every response callback.
        if (gson == null) {
            gson = new Gson();
        }
        // With no network, no request is made; the user sees a toast instead.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disPgsLoading();
            ToastUtils.showSingleToast(getResources().getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback write the base URL into a local variable
        // that must be effectively final.
        String[] checkurl = {""};
        // The callback stores the URL that getSortMap reports for GETTOPMENU; the returned map
        // collects the request parameters.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETTOPMENU);
        // Parameters are added to the map before the signature is computed, so the signature
        // covers count_source (when present) and the channel.
        if (!TextUtils.isEmpty(count_source)) {
            MapUtil.putKeyValue(map,
                    new String[]{"count_source", count_source});
        }
        MapUtil.putKeyValue(map, new String[]{"channel", "" + AppBean.RANDINGISWOMAN});
        // value is derived from every entry in the map plus the two fixed strings, so it changes
        // whenever the channel or count_source changes.
        String value = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bookTop/getTopMenu");
        // The signature fills the base URL's format placeholder, then the same parameters are
        // appended as query text. For example, channel 2 with count_source "rank_selectchannel"
        // gives a URL ending "&count_source=rank_selectchannel&channel=2".
        checkurl[0] = String.format(checkurl[0], value);
        if (!TextUtils.isEmpty(count_source)) {
            checkurl[0] = String.format(checkurl[0], value) + "&count_source=" + count_source;
        }
        checkurl[0] = String.format(checkurl[0], value) + "&channel=" + AppBean.RANDINGISWOMAN;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a transport failure, the existing tabs are kept and a retry toast is shown.
                disPgsLoading();
                ToastUtils.showSingleToast(getResources().getString(R.string.request_fauil_retry));
            }

            @Override
            public void onResponse(String response) {
                // Any parsing problem is caught and printed, and finally hides the spinner in all
                // three outcomes.
                try {
                    RankingBean bean = gson.fromJson(response, RankingBean.class);
                    // Any code other than 200 shows the server's msg and leaves the current tabs
                    // untouched.
                    if (bean.getCode() == 200) {
                        List<RankingBean.DataBean> data = bean.getData();
                        initView(data);
                    } else {
                        ToastUtils.showSingleToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    disPgsLoading();
                }
            }
        });
    }

    /**
     * Rebuilds the tabs and pages from the server entries, selects the page given by typeItem, and
     * registers listeners that keep tab and page selection in sync.
     */
    private void initView(List<RankingBean.DataBean> data) {
        if (listFragment == null) {
            listFragment = new ArrayList<>();
        }
        // On a refetch, the old tabs and fragments are cleared together, so tab i always matches
        // fragment i.
        if (rankingTabLayout.getTabCount() > 0) {
            rankingTabLayout.removeAllTabs();
            listFragment.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            rankingTabLayout.addTab(rankingTabLayout.newTab().setText(data.get(i).getName()));
            // Each page's fragment receives that entry's type and is_show values.
            listFragment.add(new RankingFragment(data.get(i).getType(), data.get(i).getIs_show()));
        }
        // Turns a tab name into its index string. For example, typeItem "Hot" with entries A, Hot,
        // C becomes "1". If no name matches, typeItem keeps its current value.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getName().equals(typeItem)) {
                typeItem = i + "";
            }
        }
        // A new adapter is built on each call, over the shared fragment list.
        BookRollPagerAdapter bookListAdapter = new BookRollPagerAdapter(getSupportFragmentManager(), listFragment);
        rankingViewPager.setAdapter(bookListAdapter);
        // The page and the tab are both set from the same index, so they start out matching.
        rankingViewPager.setCurrentItem(Integer.parseInt(typeItem));
        rankingTabLayout.getTabAt(Integer.parseInt(typeItem)).select();
        // A page swipe selects the matching tab, and a tab tap moves the pager, so either control
        // drives the other.
        rankingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                rankingTabLayout.getTabAt(position).select();
                rankingViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rankingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                rankingViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * The title area toggles the channel popup; the back area closes the screen. If no popup
     * exists yet, this tap only builds it and does not show it.
     */
    @OnClick({R.id.rl_back, R.id.ranking2_title_Ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ranking2_title_Ll:
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        // Shifts the popup 200 dp to the left (converted to pixels) and 45 pixels
                        // down from the title.
                        popupWindow.showAsDropDown(view, -ScreenUtils.dpToPxInt(200), 45);
                    } else {
                        popupWindow.dismiss();
                    }
                } else {
                    initShowPopuWindow();
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    /**
     * Inflates the channel popup and assigns the three check-mark fields. The comic entry is
     * hidden when the "cartoon_status" preference is "0". It then wires the dismiss and channel
     * listeners. Each call creates a new PopupWindow and replaces the image fields.
     */
    private void initShowPopuWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ranking_popuwindows, null);
        if(SpUtil.getInstance().getString("cartoon_status", "1").equals("0")) {
            view.findViewById(R.id.ranking2_popowindows_cartoonLl).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.ranking2_popowindows_cartoonLl).setVisibility(View.VISIBLE);
        }
        nanImage = view.findViewById(R.id.ranking2_popowindows_nan);
        nvImage = view.findViewById(R.id.ranking2_popowindows_nv);
        View sanjiaoView = view.findViewById(R.id.sanjiao);
        if(PackageNameUtils.getPackageNames(this)){
            sanjiaoView.setBackgroundResource(R.drawable.sanjiao_black);
        }else {
            sanjiaoView.setBackgroundResource(R.drawable.sanjiao);
        }
        cartoonImage = view.findViewById(R.id.ranking2_popowindows_cartoon);
        popupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // Alpha is zero, so this background is fully transparent and only the inflated content
        // shows.
        ColorDrawable dw = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popmenu_animation);
        // Tapping the popup's root area closes it without changing the channel.
        view.findViewById(R.id.popuwindwos_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //男生
        view.findViewById(R.id.ranking2_popowindows_nanLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each channel entry shows only its own check mark, updates both titles, closes
                // the popup and sets the channel before refetching.
                nanImage.setVisibility(View.VISIBLE);
                nvImage.setVisibility(View.GONE);
                cartoonImage.setVisibility(View.GONE);
                ranking2TitleTv.setText(MyApp.appContext.getString(R.string.boy));
                randingTitle.setText("男生排行榜");
                popupWindow.dismiss();
                AppBean.RANDINGISWOMAN = 1;
                getData("rank_selectchannel");
            }
        });
        //女生
        view.findViewById(R.id.ranking2_popowindows_nvLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nanImage.setVisibility(View.GONE);
                nvImage.setVisibility(View.VISIBLE);
                cartoonImage.setVisibility(View.GONE);
                ranking2TitleTv.setText(MyApp.appContext.getString(R.string.girl));
                randingTitle.setText("女生排行榜");
                popupWindow.dismiss();
                // The channel is set before getData, because getData reads it to build both the
                // signed map and the query text.
                AppBean.RANDINGISWOMAN = 2;
                getData("rank_selectchannel");
            }
        });
        //漫画
        view.findViewById(R.id.ranking2_popowindows_cartoonLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nanImage.setVisibility(View.GONE);
                nvImage.setVisibility(View.GONE);
                cartoonImage.setVisibility(View.VISIBLE);
                ranking2TitleTv.setText("漫画");
                randingTitle.setText("漫画排行榜");
                popupWindow.dismiss();
                AppBean.RANDINGISWOMAN = 3;
                getData("rank_selectchannel");
            }
        });

    }
}
