/*
 * Builds the book store screen: a ViewPager of four or five tabs, a tab indicator with the same
 * titles, a top background whose gradient follows the selected page, a recently-read card and
 * promotional dialogs. The set of tabs depends on a stored new-user flag. onCreateView picks the
 * titles first, because initView, the indicator and the saved-tab restore all index into that
 * array. Child pages report banner colors through setTopBgColor and scroll offsets through
 * setScrollViewScrollY. Both calls write per-page state (colorMap and five scrolled flags) that
 * onPageSelected reads again when the user switches tabs. The recently-read card comes from a
 * signed request when a user is logged in and online, otherwise from a cached book, and is
 * highlighted for six seconds.
 */
package com.dordara.mofish.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.bean.StoreActivityBean;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.activity.SearchActivity;
import com.dordara.mofish.ui.adapter.BookRollPagerAdapter;
import com.dordara.mofish.ui.dialogView.DialogActvityMainView;
import com.dordara.mofish.ui.dialogView.DialogNewBookView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.CountDownTimerUtils;
import com.dordara.mofish.util.LogUtil;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;
import com.dordara.mofish.util.magicindicator.ScaleTransitionPagerTitleView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseFragmentChild, which supplies mContext and the onFragmentVisibleChange hook used
 * below.
 */
public class CarfullyChoiceNewsFragment extends BaseFragmentChild {
    /**
     * Page codes accepted by showChildPage; they follow the five-tab order, with 1 as the new-user
     * page.
     */
    public static final int TAB_CITY_CHILD_NEW_USER = 1;//新用户
    public static final int TAB_CITY_CHILD_RECOMMEND = 2;//推荐
    public static final int TAB_CITY_CHILD_MAN = 3;//男频
    public static final int TAB_CITY_CHILD_WOMAN = 4;//女频
    public static final int TAB_CITY_CHILD_PLANET = 5;//星球
    /**
     * Looked up by id in initInflate rather than bound by ButterKnife, so initInflate must run
     * before initView.
     */
    private ViewPager jingxuanViewPager;
    /**
     * Tab titles; page i, indicator tab i and the ISWOMAN code saved on selection are all derived
     * from strings[i].
     */
    private String[] strings ;
    private Unbinder unbinder;
    private BookRollPagerAdapter pagerAdapter;
    @BindView(R.id.v_top_bg)
    View v_top_bg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_recendy_reading)
    BLRelativeLayout rlRecendyReading;
    @BindView(R.id.tv_continuance_read)
    TextView tvContinuanceRead;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.tv_capter)
    TextView tvCapter;
    private Gson gson=new Gson();
    /**
     * Clears the recently-read card's selected state when its countdown ends; the close and
     * continue buttons cancel it early.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Banner per page index, saved by setTopBgColor even for pages that are not selected, so
     * setPicTheme can reuse its colors when that page is selected later.
     */
    private Map<Integer,TopBanner> colorMap=new HashMap<>();
    /**
     * One flag per page index 0–4, set once that page reports a scrollY of 35 or more and cleared
     * when it reports less; a set flag means the plain white theme.
     */
    private boolean firstScrolled;
    private boolean secondScrolled;
    private boolean thirdScrolled;
    private boolean fourScrolled;
    private boolean fiveScrolled;
    /**
     * True when sp_book_city_new_user_to_book is stored as true; then the new-user tab is left out
     * and every later page index shifts down by one.
     */
    private boolean bookCityNewUserToBookDetail;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    /**
     * Index last passed to onPageSelected; setTopBgColor repaints only when the reporting page
     * matches it.
     */
    private int selectPosition;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_carfully_choice_news, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Read before the titles are built and before initView, which uses it to decide whether
        // index 0 is the new-user page.
        bookCityNewUserToBookDetail = SpUtil.getInstance().getBoolean("sp_book_city_new_user_to_book", false);
        if(bookCityNewUserToBookDetail){
            strings =new String[]{MyApp.appContext.getString(R.string.recommend),
                    MyApp.appContext.getString(R.string.boy), MyApp.appContext.getString(R.string.girl),
                    MyApp.appContext.getString(R.string.read_planet)};
        }else {
            strings =new String[]{MyApp.appContext.getString(R.string.new_user_recommend),
                    MyApp.appContext.getString(R.string.recommend),MyApp.appContext.getString(R.string.boy),
                    MyApp.appContext.getString(R.string.girl),MyApp.appContext.getString(R.string.read_planet)};
        }
        // initInflate must come first because it finds the ViewPager that initView fills.
        initInflate(view);
        initView();
        // The dialog request and the recently-read request run independently of each other and of
        // the pager.
        initDialogData();
        initRecendyReading();
        return view;
    }

    /**
     * Chooses the source for the recently-read card and, when a cached book exists, binds it
     * directly and starts the highlight.
     */
    private void initRecendyReading() {
        NetType type = NetUtils.checkNet();
        // Network path only when logged in and online; a logged-out user or a missing connection
        // falls back to the cached book.
        if(MyApp.user!=null && type != NetType.TYPE_NONE ){
            getRecendyReadBookData(MyApp.user.getUserid()+"");
        }else {
            // Cached book stored under BookShelfRecomeBooks; when absent the card is hidden.
            RecommendBooks bookShelfRecomeBooks = SpUtil.getInstance().getObject("BookShelfRecomeBooks", null);
            if(bookShelfRecomeBooks!=null){
                GlideAppUtil.loadCenterCropAndRoundCornerImg(getContext(),bookShelfRecomeBooks.cover,ivBookCover,8,0);
                tvBookTitle.setText(bookShelfRecomeBooks.title);
                // The chapter shown is readProgress[0], or 0 when no progress is stored for this
                // book id.
                int[] readProgress = SettingManager.getInstance().getReadProgress(bookShelfRecomeBooks._id);
                if(readProgress!=null){
                    // The %s between the two resource strings receives the chapter number.
                    tvCapter.setText(String.format(MyApp.appContext.getString(R.string.last_read_to)+"%s"+MyApp.appContext.getString(R.string.chapter), readProgress[0]));
                }else {
                    tvCapter.setText(String.format(MyApp.appContext.getString(R.string.last_read_to)+"%s"+MyApp.appContext.getString(R.string.chapter), 0));
                }
                tvContinuanceRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stops the countdown and clears the selection before leaving, as the
                        // close button does.
                        if(countDownTimer!=null){
                            countDownTimer.cancel();
                        }
                        rlRecendyReading.setSelected(false);
                        // bookType 1 opens the text reader; any other type opens the cartoon
                        // reader with the tab_bookshelf_last_cartoon tag.
                        if(bookShelfRecomeBooks.bookType ==1){
                            if(getActivity()!=null)
                                ((BaseAppActivity)getActivity()).goReadBookAll(bookShelfRecomeBooks._id);
                        }else {
                            if(getActivity()!=null)
                                ((BaseAppActivity)getActivity()).goCartoonBookAll(bookShelfRecomeBooks._id, "tab_bookshelf_last_cartoon", 0);
                        }
                    }
                });
                startAnimRecendyRead();
            }else {
                rlRecendyReading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the user's recently read books and hands the parsed list to getBestChoiceViewSuc; a
     * transport failure or a code other than "200" hides the card.
     */
    private void getRecendyReadBookData(final String userid) {
        // Offline shows a toast and returns, leaving the card as it is.
        if(NetUtils.checkNet()== NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // One-element array so the anonymous callback can store the URL template, since inner
        // classes can only capture effectively final locals.
        final String []checkurl ={""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urls) {
                checkurl[0] = urls;
            }
        },UrlConstant.RECENTLYREAD);
        // userid is added to the sorted parameter map so it is covered by the signature, and is
        // appended to the URL again after formatting.
        MapUtil.putKeyValue(sortMap,new String[]{"userid",userid+""} );
        // MapUtil computes an MD5 signature over the sorted map, a key string and the endpoint
        // path.
        final String md5Sign = MapUtil.getValueKeyStringMd5(sortMap,"YOUR_SIGN_KEY","bookshelf/recentlyRead");
        // Formats the template saved by the callback with the signature, then appends userid as a
        // query parameter.
        checkurl[0] = (String.format(checkurl[0],md5Sign))+"&userid="+userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                rlRecendyReading.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                try{
                    // org.json reads code and msg first; a missing field throws JSONException,
                    // which is only logged, so the card keeps its current state.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    jsonObject.getString("msg");
                    if(code.equals("200")){
                        // The same body is parsed again with Gson to turn each element of data
                        // into a Book, keeping the server's order.
                        JsonParser parser =new JsonParser();
                        JsonObject jsonObject1 = parser.parse(response).getAsJsonObject();
                        JsonArray jsonArray  = jsonObject1.getAsJsonArray("data");
                        List<Book> list=new ArrayList<>();
                        Type tempType = new TypeToken<Book>(){}.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement jsonElement = jsonArray.get(i);
                            Book bean = gson.fromJson(jsonElement, tempType);
                            list.add(bean);
                        }
                        getBestChoiceViewSuc(list);
                    }else {
                        rlRecendyReading.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Only the first book is shown; a null or empty list hides the card.
     */
    public void getBestChoiceViewSuc(List<Book> result) {
        if(result==null||result.isEmpty()){
            rlRecendyReading.setVisibility(View.GONE);
            return;
        }
        // A first book with status "2" or "3" hides the card instead of being shown.
        if(result.get(0).getBookStatus().equals("2")||result.get(0).getBookStatus().equals("3")){
            rlRecendyReading.setVisibility(View.GONE);
        }else {
            GlideAppUtil.loadCenterCropAndRoundCornerImg(getContext(),result.get(0).getImagefname(),ivBookCover,8,0);
            tvBookTitle.setText(result.get(0).getTitle());
            // recentlyRead fills the %s as the chapter reached.
            tvCapter.setText(String.format(MyApp.appContext.getString(R.string.last_read_to)+"%s"+MyApp.appContext.getString(R.string.chapter), result.get(0).recentlyRead));
            tvContinuanceRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    rlRecendyReading.setSelected(false);
                    // Same reader choice as the cached path, but the book id is articleid.
                    if(result.get(0).getBookType()==1){
                        if(getActivity()!=null)
                            ((BaseAppActivity)getActivity()).goReadBookAll(result.get(0).getArticleid()+"");
                    }else {
                        if(getActivity()!=null)
                            ((BaseAppActivity)getActivity()).goCartoonBookAll(result.get(0).getArticleid()+"", "tab_bookshelf_last_cartoon", 0);
                    }

                }
            });
            startAnimRecendyRead();
        }
    }

    /**
     * Waits 800 ms, then shows the card, marks it selected and starts a 6000 ms countdown ticking
     * every 1000 ms. When the countdown finishes, the selection is cleared if the fragment is
     * still added. The null check covers the view being gone when the delayed runnable runs.
     */
    private void startAnimRecendyRead() {
        rlRecendyReading.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(rlRecendyReading!=null){
                    rlRecendyReading.setVisibility(View.VISIBLE);
                    rlRecendyReading.setSelected(true);
                    countDownTimer = CountDownTimerUtils.getCountDownTimer();
                    countDownTimer.setCountDownInterval(1000);
                    countDownTimer.setMillisInFuture(6000);
                    countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            if(rlRecendyReading!=null&&isAdded())
                                rlRecendyReading.setSelected(false);
                        }
                    });
                    countDownTimer.start();
                }
            }
        },800);
    }

    /**
     * Wires the search icon and finds the ViewPager that initView needs.
     */
    private void initInflate(View view) {
        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SearchActivity, then reports a search event tagged with the bookstore
                // child page.
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);

                HashMap<String,Object> childpageMap=new HashMap<>();
                childpageMap.put("item_type", "search");
                childpageMap.put("child_page", "bookstore");
                ReportPointUtils.umPoint("search", childpageMap);
            }
        });
        jingxuanViewPager = (ViewPager)view.findViewById(R.id.jingxuan_viewPager);
    }

    /**
     * Builds one page per title, attaches the adapter and indicator, registers the page listener,
     * then restores the saved tab.
     */
    private void initView() {
        ArrayList<Fragment> pageList=new ArrayList<>();
        // With five titles: 0 is the new-user page, 1–3 are BookCityChildFragment (recommend, boy,
        // girl) and 4 is ReadPlanetFragment. With four titles: 0–2 are child pages and 3 is the
        // planet page.
        for (int i=0;i<strings.length;i++){
            if(i ==0&&!bookCityNewUserToBookDetail){//新用户
                pageList.add(new BookCityChildNewUserFragment());
            }else if(i==strings.length-1){
                pageList.add(new ReadPlanetFragment());
            }
            else {
                BookCityChildFragment bookCityChildFragment = new BookCityChildFragment();
                Bundle bundle =new Bundle();
                // Each child page receives its own tab title as bundle_type.
                bundle.putString("bundle_type",strings[i]);
                bookCityChildFragment.setArguments(bundle);
                pageList.add(bookCityChildFragment);
            }
        }
        pagerAdapter = new BookRollPagerAdapter(getChildFragmentManager(),pageList);
        jingxuanViewPager.setAdapter(pagerAdapter);//给ViewPager设置适配器
        // With at most five pages, a limit of 4 keeps every page within reach of the current one,
        // so no page is destroyed when switching tabs.
        jingxuanViewPager.setOffscreenPageLimit(4);//设置缓存页面 ，必须以不能小于平常页面数量
        // The indicator uses the same titles and pager, so tab i and page i stay aligned.
        initMagicIndicator();
        // Registered before the restore below so that jumping to a saved index runs
        // onPageSelected. ViewPager reports a selection only when the index changes, and
        // selectPosition already starts at 0 for index 0.
        jingxuanViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;

                // Matches the selected title against the resource strings and saves its code under
                // ISWOMAN: 0 new-user, 4 recommend, 1 boy, 2 girl, 5 planet.
                if(strings.length>position){
                    // On the planet page the pager asks its parents not to intercept touches; any
                    // other page allows interception again.
                    if(MyApp.appContext.getString(R.string.read_planet).equals(strings[position])){
                        jingxuanViewPager.requestDisallowInterceptTouchEvent(true);//禁止父view消费事件
                    }else {
                        jingxuanViewPager.requestDisallowInterceptTouchEvent(false);
                    }
                    if(MyApp.appContext.getString(R.string.boy).equals(strings[position])){
                        SpUtil.getInstance().putString("ISWOMAN","1");
                    }else if(MyApp.appContext.getString(R.string.girl).equals(strings[position])){
                        SpUtil.getInstance().putString("ISWOMAN","2");
                    }else if("漫画".equals(strings[position])){
                        SpUtil.getInstance().putString("ISWOMAN","3");
                    }else if(MyApp.appContext.getString(R.string.new_user_recommend).equals(strings[position])){
                        SpUtil.getInstance().putString("ISWOMAN","0");
                    }else if(MyApp.appContext.getString(R.string.recommend).equals(strings[position])){
                        SpUtil.getInstance().putString("ISWOMAN","4");
                    }else if(MyApp.appContext.getString(R.string.read_planet).equals(strings[position])){
                        SpUtil.getInstance().putString("ISWOMAN","5");
                    }
                }
                // A page that has scrolled past the threshold gets the white theme; otherwise it
                // gets its banner colors from colorMap, or white if none have been reported yet.
                if (position == 0){
                    if(firstScrolled){
                        setWhiteTheme(position);
                    }else {
                        setPicTheme(position);
                    }
                }else if(position==1){
                    if(secondScrolled){
                        setWhiteTheme(position);
                    }else {
                        setPicTheme(position);
                    }
                }else if(position==2){
                    if(thirdScrolled){
                        setWhiteTheme(position);
                    }else {
                        setPicTheme(position);
                    }
                }else if(position==3){
                    if(fourScrolled){
                        setWhiteTheme(position);
                    }else {
                        setPicTheme(position);
                    }
                } else if(position==4){
                    if(fiveScrolled){
                        setWhiteTheme(position);
                    }else {
                        setPicTheme(position);
                    }
                }
            }
        });
        // Turns the stored code back into a page index using the five-tab order: 0→0, 4→1, 1→2,
        // 2→3, 5→4; without the new-user page 4, 1 and 2 move down by one. When nothing is stored
        // the default "1" opens the boy page. "5" is restored only when there are at least five
        // tabs, and any other code opens index 0.
        int skip = bookCityNewUserToBookDetail ? 1 : 0;
        if(SpUtil.getInstance().getString("ISWOMAN","1").equals("1")){
            jingxuanViewPager.setCurrentItem(2 - skip);
        }else if(SpUtil.getInstance().getString("ISWOMAN","1").equals("2")){
            jingxuanViewPager.setCurrentItem(3 - skip);
        }else if(SpUtil.getInstance().getString("ISWOMAN","1").equals("0")){
            jingxuanViewPager.setCurrentItem(0);
        }else if(SpUtil.getInstance().getString("ISWOMAN","1").equals("4")){
            jingxuanViewPager.setCurrentItem(1 - skip);
        }else if(SpUtil.getInstance().getString("ISWOMAN","1").equals("5")&&strings.length>=5){
            jingxuanViewPager.setCurrentItem(4);
        } else {
            jingxuanViewPager.setCurrentItem(0);
        }
    }
    /**
     * Requires the host activity to be a BaseAppActivity, which builds the navigator from the
     * titles with two equal orange colors and bold selected titles.
     */
    private void initMagicIndicator() {
        int[] startcolors = new int[]{Color.parseColor("#FFFF8D19"), Color.parseColor("#FFFF8D19")};
        CommonNavigator commonNavigator = ((BaseAppActivity) getActivity()).getCommonNavigator(strings, jingxuanViewPager, startcolors, ScaleTransitionPagerTitleView.BOLD_SELECTED);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, jingxuanViewPager);
    }
    /**
     * Flat white_f5 gradient with the black search icon. The top background must be a
     * GradientDrawable for this cast.
     */
    private void setWhiteTheme(int position) {
        ((GradientDrawable)v_top_bg.getBackground()).setColors(new int[]{ ContextCompat.getColor(mContext,R.color.white_f5),
                ContextCompat.getColor(mContext,R.color.white_f5)});
        iv_search.setImageResource(R.mipmap.ic_search_black);
    }

    /**
     * Uses the banner saved for this page. If there is no banner, or either color is empty, it
     * falls back to plain white with the black search icon. When both colors exist the icon is
     * left unchanged, and both must be strings Color.parseColor accepts, such as #RRGGBB.
     */
    private void setPicTheme(int position) {
        String start=null;
        String end=null;
        if(colorMap.get(position)!=null){
            start = Objects.requireNonNull(colorMap.get(position)).getColor_top();
            end = Objects.requireNonNull(colorMap.get(position)).getColor_down();
        }
        if(TextUtils.isEmpty(start)||TextUtils.isEmpty(end)){
            ((GradientDrawable)v_top_bg.getBackground()).setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
            iv_search.setImageResource(R.mipmap.ic_search_black);
        }else {
            ((GradientDrawable)v_top_bg.getBackground()).setColors(new int[]{ Color.parseColor(start), Color.parseColor(end)});
        }
    }

    /**
     * Always stores the banner, but repaints only when the reporting page is selected and has not
     * scrolled past the threshold. Example: page 2 reports while page 1 is selected, so the banner
     * is only stored; selecting page 2 later paints it through setPicTheme.
     */
    public void setTopBgColor(int position, TopBanner banner){
        colorMap.put(position,banner);
        if(selectPosition==position){
            switch (position){
                case 0:
                    if(!firstScrolled){
                        setBannerColorTheme(banner,position);
                    }
                    break;
                case 1:
                    if(!secondScrolled){
                        setBannerColorTheme(banner,position);
                    }
                    break;
                case 2:
                    if(!thirdScrolled){
                        setBannerColorTheme(banner,position);
                    }
                    break;
                case 3:
                    if(!fourScrolled){
                        setBannerColorTheme(banner,position);
                    }
                    break;
                case 4:
                    if(!fiveScrolled){
                        setBannerColorTheme(banner,position);
                    }
                    break;
            }

        }
    }

    /**
     * Acts only when a page crosses a scrollY of 35. Example: page 1 reports 10, 50, 80, 20 →
     * nothing (flag already false), white theme, nothing, banner theme. Positions outside 0–4
     * match no case and repaint on every call.
     */
    public void setScrollViewScrollY(int position, int scrollY){
        if(scrollY>=35){
            switch (position){
                case 0:
                    if(firstScrolled)return;
                    firstScrolled=true;
                    break;
                case 1:
                    if(secondScrolled)return;
                    secondScrolled=true;
                    break;
                case 2:
                    if(thirdScrolled)return;
                    thirdScrolled=true;
                    break;
                case 3:
                    if(fourScrolled)return;
                    fourScrolled=true;
                    break;
                case 4:
                    if(fiveScrolled)return;
                    fiveScrolled=true;
                    break;
            }
            setWhiteTheme(position);
        }else {
            switch (position){
                case 0:
                    if(!firstScrolled)return;
                    firstScrolled=false;
                    break;
                case 1:
                    if(!secondScrolled)return;
                    secondScrolled=false;
                    break;
                case 2:
                    if(!thirdScrolled)return;
                    thirdScrolled=false;
                    break;
                case 3:
                    if(!fourScrolled)return;
                    fourScrolled=false;
                    break;
                case 4:
                    if(!fiveScrolled)return;
                    fiveScrolled=false;
                    break;
            }
            setPicTheme(position);
        }
    }

    /**
     * Same fallback as setPicTheme, but reads the banner passed in instead of colorMap.
     */
    private void setBannerColorTheme(TopBanner banner, int position) {
        String start=null;
        String end=null;
        if(banner!=null){
            start = banner.getColor_top();
            end = banner.getColor_down();
        }
        if(TextUtils.isEmpty(start)||TextUtils.isEmpty(end)){
            ((GradientDrawable)v_top_bg.getBackground()).setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
            iv_search.setImageResource(R.mipmap.ic_search_black);
        }else {
            ((GradientDrawable)v_top_bg.getBackground()).setColors(new int[]{ Color.parseColor(start), Color.parseColor(end)});
        }
    }

    /**
     * Reaches TabLayout's private mTabStrip by reflection and gives each tab equal width (width 0,
     * weight 1) with the given margins. getDeclaredField finds only fields declared on the exact
     * runtime class of tabs.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to px with the system display metrics and truncates: leftDip 8 at density
        // 2.0 gives 16 px, and 7 at density 1.5 gives 10 from 10.5.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Fetches store activities and shows one dialog per item. Type "1" shows a new-book dialog,
     * type "2" an activity dialog, and other types are skipped. A failed request is ignored, and
     * any exception while parsing or showing is only logged.
     */
    private void initDialogData() {
        final String[] checkurl={""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urls) {
                checkurl[0] = urls;
            }
        },UrlConstant.STOREACTIVITY);
        // For a logged-in user the userid is signed and appended; otherwise the signature covers
        // only the base parameters.
        if(MyApp.user!=null){
            MapUtil.putKeyValue(sortMap,new String[]{"userid", MyApp.user.getUserid()+""} );
            final String md5Sign = MapUtil.getValueKeyStringMd5(sortMap,"YOUR_SIGN_KEY","activity/storeActivity");
            checkurl[0] = (String.format(checkurl[0],md5Sign))+"&userid="+MyApp.user.getUserid();
        }else {
            MapUtil.putKeyValue(sortMap,new String[]{} );
            final String md5Sign = MapUtil.getValueKeyStringMd5(sortMap,"YOUR_SIGN_KEY","activity/storeActivity");
            checkurl[0] = (String.format(checkurl[0],md5Sign));
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    StoreActivityBean storeActivityBean = gson.fromJson(response, StoreActivityBean.class);
                    if(storeActivityBean.getCode()==200){
                        // Several matching items open several dialogs, in list order.
                        for(int i=0;i<storeActivityBean.getData().size();i++){
                            StoreActivityBean.DataBean item = storeActivityBean.getData().get(i);
                            if(item.getType().equals("1")){
                                new DialogNewBookView(getActivity(),item).showDialog();
                            }else if(item.getType().equals("2")){
                                new DialogActvityMainView(getActivity(),item).showDialog();
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Close ends the highlight early by stopping the countdown and clearing the selection; the
     * card itself stays visible.
     */
    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                rlRecendyReading.setSelected(false);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume2");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("setUserVisibleHint2_"+isVisibleToUser);
    }

    /**
     * Reports a bookstore show event each time the base class marks this fragment visible.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible){
            HashMap<String,Object> bookMap=new HashMap<>();
            bookMap.put("item_type", "show");
            ReportPointUtils.umPoint("bookstore", bookMap);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("onHiddenChanged2_"+hidden);
        if(!hidden){
            //埋点数据,show
            HashMap<String,Object> bookMap=new HashMap<>();
            bookMap.put("item_type", "show");
            ReportPointUtils.umPoint("bookstore", bookMap);
        }
    }

    @Override
    public String curClassName() {
        return "主页面-书城";
    }

    public void showChildPage(int childPageNum) {
        // Maps TAB_CITY_CHILD_* values 1–5 to page indexes 0–4. Without the new-user page the
        // indexes shift down by one (new-user then opens recommend). Other values are ignored.
        if (bookCityNewUserToBookDetail && childPageNum > TAB_CITY_CHILD_NEW_USER) childPageNum--;
        switch (childPageNum){
            case TAB_CITY_CHILD_NEW_USER://新用户
                jingxuanViewPager.setCurrentItem(0);
                break;
            case TAB_CITY_CHILD_RECOMMEND://推荐
                jingxuanViewPager.setCurrentItem(1);
                break;
            case TAB_CITY_CHILD_MAN://男频
                jingxuanViewPager.setCurrentItem(2);
                break;
            case TAB_CITY_CHILD_WOMAN://女频
                jingxuanViewPager.setCurrentItem(3);
                break;
            case TAB_CITY_CHILD_PLANET://星球
                jingxuanViewPager.setCurrentItem(4);
                break;
        }
    }
}
