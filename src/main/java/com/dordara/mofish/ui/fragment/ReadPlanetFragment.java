/*
 * Loads the reading-planet data from the server and shows it in two places: a 3D tag cloud of
 * recommended books, and a horizontal row of book cards under a match-count line. initData is the
 * only load path. It runs on first visibility, from the retry text, and on each login, logout or
 * match-book EventBus event. On success it fills the cloud only while mStarModelList is empty and
 * builds the card row only while planetBookAdapter is null. Taps on tags and cards open the book
 * through goDetilsBookAll and report an analytics point, and the match area acts on the soulMatch
 * kept from the latest load.
 */
package com.dordara.mofish.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meiji.library.MarqueeTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.BookCityRecommendBean;
import com.dordara.mofish.models.bean.EbLoginOut;
import com.dordara.mofish.models.bean.EvenMatchBookBean;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.bean.ReadPlanetDataBean;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.ReadMatchActivity;
import com.dordara.mofish.ui.adapter.PlanetBookAdapter;
import com.dordara.mofish.ui.view.tagcloudlib.view.TagCloudView;
import com.dordara.mofish.ui.view.tagcloudlib.view.TagsAdapter;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadPlanetFragment extends BaseFragmentChild {

    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Unbinder mBind;
    @BindView(R.id.tv_match_num)
    TextView tv_match_num;
    @BindView(R.id.loadingFul)
    LinearLayout loadingFul;
    /**
     * Shared by the tag cloud adapter and the tag click listener, so a tag's position indexes
     * straight into it. Its emptiness gates building the cloud, so once filled, later loads leave
     * the cloud as it is.
     */
    private List<BookCityRecommendBean.RecommendBookBean> mStarModelList = new ArrayList<>();
    @BindView(R.id.tagCloudView)
    TagCloudView tagCloudView;
    /**
     * Null until a load brings a planet card. It is replaced on every such load, even with null,
     * and onClick reads it to choose between opening the match screen and showing the notice.
     */
    private ReadPlanetDataBean.SoulMatch soulMatch;
    /**
     * Created once in loadBottomUI. While it is non-null, later loads only change the match text
     * and leave the card row alone.
     */
    private PlanetBookAdapter planetBookAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_read_planet_layout, container, false);
        // Released in onDestroy. Calling unbind a second time on the same binding throws
        // IllegalStateException.
        mBind = ButterKnife.bind(this, inflate);

        // Paired with unregister in onDestroy. Registering twice without it makes EventBus throw,
        // and the view can be recreated before onDestroy, so register only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return inflate;
    }

    /**
     * Only rewrites the match text to a login prompt when the page is shown with no user. The null
     * check covers calls that arrive before onCreateView has bound tv_match_num.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (MyApp.user == null) {
                if (tv_match_num != null) {
                    tv_match_num.setText(MyApp.appContext.getString(R.string.please_login));
                }
            }
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The first load waits until the page is first shown instead of running in onCreateView.
        initData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reported on every change to visible, not only the first one.
        if (isVisible) {
            //埋点---书城-阅读星球
            Map<String, Object> map4 = new HashMap<>();
            map4.put("item_type", "show");
            map4.put("child_page", "planet");
            ReportPointUtils.umPoint("bookstore", map4);
        }
    }

    private void initData() {
        //加载星球数据
        HttpManager.getInstance().planetData(new DialogObserver<ReadPlanetDataBean>(this) {
            @Override
            public void onStart() {
                ((MainActivity) ReadPlanetFragment.this.mContext).showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                ((MainActivity) ReadPlanetFragment.this.mContext).disCustomLoading();
            }

            @Override
            public void onSuccess(ReadPlanetDataBean readPlanetDataBean, String msg) {
                // A null bean counts as a failure, handled like onFailMessage: toast the message
                // and show the retry layout.
                if (readPlanetDataBean != null) {
                    loadingFul.setVisibility(View.GONE);
                    if (mStarModelList.isEmpty()) {
                        mStarModelList.addAll(readPlanetDataBean.getPlanet_data());
                        // The adapter is given mStarModelList itself, so tag positions in the
                        // click listener match indexes in that list.
                        TagCloudViewAdapter mTagCloudAdapter2 = new TagCloudViewAdapter(getActivity(), mStarModelList);
                        tagCloudView.setAdapter(mTagCloudAdapter2);

                        tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, int position) {
                                //加载对应书籍
                                String articleid = mStarModelList.get(position).getArticleid();
                                goDetilsBookAll(articleid);

                                //埋点 图书详情页  -- 阅读星球
                                Map<String, Object> map2 = new HashMap<>();
                                map2.put("item_type", "click_book");
                                map2.put("child_page", "planet");
                                map2.put("book_id", mStarModelList.get(position).getArticleid());
                                ReportPointUtils.umPoint("bookstore", map2);
                            }


                            @Override
                            public void onSlidePlanet() {
                                //埋点 书城  -- 星球滑动
                                Map<String, Object> map7 = new HashMap<>();
                                map7.put("item_type", "planet_sliding");
                                map7.put("child_page", "planet");
                                ReportPointUtils.umPoint("bookstore", map7);
                            }
                        });

                    }

                    // The card is optional. Without it, the match text and book cards keep
                    // whatever the previous load set.
                    if (readPlanetDataBean.getPlanet_card() != null) {
                        loadBottomUI(readPlanetDataBean.getPlanet_card());
                    }

                } else {
                    ToastUtils.showSingleToast(msg);
                    loadingFul.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
                loadingFul.setVisibility(View.VISIBLE);
            }

        });
    }

    /*加载底部ui*/
    private void loadBottomUI(ReadPlanetDataBean.PlanetCard pCard) {

        // Assigned even when null, which clears a match left by an earlier load.
        soulMatch = pCard.getSoul_match();
        // A logged-in user with a soul match sees its show_info. A logged-out user, or a response
        // without a soul match, sees the login prompt.
        if (MyApp.user != null && soulMatch != null) {
            tv_match_num.setText(soulMatch.getShow_info());
        } else {
            tv_match_num.setText(MyApp.appContext.getString(R.string.please_login));
        }

        if (planetBookAdapter == null) {
            // Horizontal layout, so the cards scroll sideways in one row.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            planetBookAdapter = new PlanetBookAdapter(pCard.getBook_list());
            planetBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //加载对应书籍
                    goDetilsBookAll(planetBookAdapter.getData().get(position).getArticleid());

                    //埋点 书籍卡片  -- 阅读星球
                    Map<String, Object> map3 = new HashMap<>();
                    map3.put("item_type", "book_card");
                    map3.put("child_page", "planet");
                    // The card's position is sent along with the book id.
                    map3.put("index", position);
                    map3.put("book_id", planetBookAdapter.getData().get(position).getArticleid());
                    ReportPointUtils.umPoint("bookstore", map3);

                }
            });
            recyclerView.setAdapter(planetBookAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBind.unbind();

        EventBus.getDefault().unregister(this);
    }


    /**
     * tv_loading retries the load. rl_match_root either sends a logged-out user to login or opens
     * or refuses the match screen.
     */
    @OnClick({R.id.tv_loading, R.id.rl_match_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_loading:
                initData();
                break;
            case R.id.rl_match_root:
                if (MyApp.user == null) {
                    goLogin();
                } else {
                    // With a user but no soulMatch yet, a tap opens nothing and is only reported.
                    if (soulMatch != null) {
                        // Example: have_number 2 opens ReadMatchActivity; have_number 0 shows the
                        // server's notice instead.
                        if (soulMatch.getHave_number() != 0) {
                            Intent intent = new Intent(mContext, ReadMatchActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showSingleToast(soulMatch.getNotice());

                        }
                    }
                }

                //埋点 书城  -- 阅读星球
                Map<String, Object> map5 = new HashMap<>();
                map5.put("item_type", "planet_swimming");
                map5.put("child_page", "planet");
                ReportPointUtils.umPoint("bookstore", map5);
                break;
        }
    }


    /**
     * Each of these events reloads. The cloud and the card row are built only once, so a reload
     * mainly refreshes soulMatch and the match text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void loginSuc(EventBeanLoginUserSuc beanLoginSuc) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onMessageEvent(EbLoginOut loginOut) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchBook(EvenMatchBookBean bean) {
        initData();
    }

    /*星球3d标签*/
    class TagCloudViewAdapter extends TagsAdapter {
        private Context mContext;
        private List<BookCityRecommendBean.RecommendBookBean> mList;
        private LayoutInflater inflater;

        public TagCloudViewAdapter(Context context, List<BookCityRecommendBean.RecommendBookBean> list) {
            this.mContext = context;
            this.mList = list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public View getView(Context context, final int position, ViewGroup parent) {
            // Inflates a new view on every call, with no reuse of earlier views.
            ViewHolder viewHolder = new ViewHolder();
            View view = inflater.inflate(R.layout.layout_3d_item, null);
            viewHolder.point = view.findViewById(R.id.point);
            viewHolder.tv_star_name = view.findViewById(R.id.tv_star_name);
            viewHolder.tv_star_name2 = view.findViewById(R.id.tv_star_name2);
            view.setTag(viewHolder);

            // Example: a 6-character title scrolls in the marquee. A 5-character title goes into
            // the plain tv_star_name2, and the marquee gets an empty string and is stopped.
            if (this.mList.get(position).getTitle().length() > 5) {
                viewHolder.tv_star_name.setText(new String[]{this.mList.get(position).getTitle()}).setStep(1f).setOrientation(0).create()
                        .startScroll();
            } else {
                viewHolder.tv_star_name.setText(new String[]{""}).setStep(1f).setOrientation(0).create()
                        .stopScroll();
                viewHolder.tv_star_name2.setText(this.mList.get(position).getTitle());
            }

            // Color.parseColor throws on an unparsable colour string. The catch skips the
            // background, and the point keeps its layout default.
            try {
                //设置圆点背景颜色
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                // A 60dp radius on a 10dp square rounds it into a circle.
                gd.setCornerRadius(SizeUtils.dp2px(60));

                gd.setSize(SizeUtils.dp2px(10), SizeUtils.dp2px(10));//设置大小
                gd.setColor(Color.parseColor(this.mList.get(position).getBg_color()));
                viewHolder.point.setBackground(gd);
            } catch (Exception e) {
            }


            return view;
        }

        /**
         * Returns the same value for every position.
         */
        @Override
        public int getPopularity(int position) {
            int result = 7;

            return result;
        }

        @Override
        public void onThemeColorChanged(View view, int themeColor, float alpha) {
        }

        class ViewHolder {
            private MarqueeTextView tv_star_name;
            private TextView point, tv_star_name2;
        }

    }

    @Override
    public String curClassName() {
        // Returns this page's fixed label.
        return "书城-阅读星球";
    }
}
