/*
 * Shows one ranking channel as a category menu on the left and a content list on the right. On
 * view creation it requests the channel's menu, preselects the entry whose type matches the
 * rankType given by the host, then either requests that ranking's books or shows the entry's
 * embedded sub-types as a grid. Both requests build a signed URL through MapUtil and load it with
 * OkHttpClientManager, and their responses fill the adapters. The content RecyclerView switches
 * between a linear book list and a two-column grid depending on the selected entry. Visibility
 * changes and clicks are reported through ReportPointUtils.
 */
package com.dordara.mofish.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.RankingBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.adapter.RankingListContentAdapter;
import com.dordara.mofish.ui.adapter.RankingTypeAdapter;
import com.dordara.mofish.ui.adapter.TypeContentItemAdapter;
import com.dordara.mofish.ui.fragment.BaseFragmentChild;
import com.dordara.mofish.ui.loadding.DialogLoadingView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.RvVerticalDivider;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class RankingListFragment extends BaseFragmentChild {


    /**
     * Argument key for the channel, read back in initView with TYPE_BODY as the fallback.
     */
    private static final String BUNDLE_RANKING_TYPE = "bundle_ranking_type";
    public static final int TYPE_BODY = 1;//男生
    public static final int TYPE_GIRL = 2;//女生
    public static final int TYPE_CARTOON = 3;//漫画
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Captured in onAttach, used for toasts, layout managers and intents in the network callbacks.
     */
    private Context mContext;
    private int mType;  //- 1-男生 - 2-女生 - 3-漫画
    private RankingTypeAdapter mTypeAdapter;         //左边类别菜单
    private RankingListContentAdapter mContentAdapter;    //榜单列表
    private TypeContentItemAdapter mGridAdapter;    //类型网格列表
    private DialogLoadingView dialogLoadingView;
    /**
     * Section to preselect, compared as a string with each menu entry's type in initTypeData; it
     * is 0 unless setRankType was called.
     */
    private int rankType;
    /**
     * Created lazily in getTypeData and also used by getRankData, which only runs after a menu
     * response, so the type request must come first.
     */
    private Gson gson;

    /**
     * 获取实例 排行榜
     *
     * @param type 1-男生  2-女生 3-漫画
     * @return
     */
    public static RankingListFragment getInstance(int type) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_RANKING_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_list_layout, container, false);
        // Binding must precede initView, which uses rvType and rvContent.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only becoming visible is reported. Any mType other than 1, including the comic channel
        // 3, is reported as girl.
        if(isVisible){
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            if (mType == 1) {
                map.put("child_page", "boy");
            }else {
                map.put("child_page", "girl");
            }

            ReportPointUtils.umPoint("bookrank",map);
        }
    }


    private void initView() {
        // Without arguments, no adapters are created and nothing is requested; only the loading
        // dialog is set up.
        if (getArguments() != null) {
            mType = getArguments().getInt(BUNDLE_RANKING_TYPE, TYPE_BODY);
            rvType.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTypeAdapter = new RankingTypeAdapter(null);//排行榜 分类列表
            rvType.setAdapter(mTypeAdapter);
            mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The selection is updated before loading content, because getContentData and
                    // the content-click report both read the selected position.
                    mTypeAdapter.setSelectPosition(position);
                    mTypeAdapter.notifyDataSetChanged();
                    getContentData(position);

                    //埋点
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item_type", "left_list");
                    if (mType == 1) {
                        map.put("child_page", "boy");
                    }else {
                        map.put("child_page", "girl");
                    }
                    map.put("index", position);
                    // The business value is the clicked menu entry's name, while a content click
                    // reports the selected entry's type instead.
                    map.put("business_value", ((RankingBean.DataBean)mTypeAdapter.getData().get(position)).getName());

                    ReportPointUtils.umPoint("bookrank",map);
                }
            });

            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            RvVerticalDivider divider = new RvVerticalDivider(getActivity(), SizeUtils.dp2px(20), R.color.transparent);
            divider.setShowTopDiv(true, SizeUtils.dp2px(14));
            rvContent.addItemDecoration(divider);
            mContentAdapter = new RankingListContentAdapter(null);
            rvContent.setAdapter(mContentAdapter);
            mContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The cast requires the host to be RankingListActivity; any other host throws
                    // ClassCastException on click.
                    RankingListActivity rankingListActivity = (RankingListActivity) getActivity();
                    rankingListActivity.goDetilsBookAll(mContentAdapter.getData().get(position).getArticleid() + "");

                    //埋点
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item_type", "list");
                    if (mType == 1){
                        map.put("child_page", "boy");
                    }else {
                        map.put("child_page", "girl");
                    }
                    map.put("index",position);
                    map.put("book_id",mContentAdapter.getData().get(position).getArticleid());
                    map.put("business_value",((RankingBean.DataBean)mTypeAdapter.getData()
                            .get(mTypeAdapter.getSelectPosition())).getType());
                    ReportPointUtils.umPoint("bookrank",map);
                }
            });

            // This adapter is not attached at first; getContentData swaps it in when a grid entry
            // is selected.
            mGridAdapter = new TypeContentItemAdapter(null);  //分类适配器 网格适配器
            mGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("count_source", "bestchoicebooklibrary");
                    intent.putExtra("type2_value", mGridAdapter.getData().get(position).getVal());
                    intent.putExtra("type2_key", mGridAdapter.getData().get(position).getKey());
                    // Passes the channel number as a string, for example "2" for the girl channel.
                    intent.putExtra("type1", mType + "");

                    intent.setClass(mContext, BookRoom2Activity.class);
                    startActivity(intent);
                }
            });

            // Runs before dialogLoadingView is assigned below, so the loading dialog shown by this
            // first request depends on dialogLoadingView's state at that moment.
            getData();

        }
        dialogLoadingView = DialogLoadingView.instance(mContext);
    }

    private void getData() {
        getTypeData();
    }

    /**
     * 获取分类数据
     */
    private void getTypeData() {
        showPgsLoading();
        if (gson == null) {
            gson = new Gson();
        }
        // With no network, a toast is shown and no request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(getResources().getString(R.string.empty_view_text));
            return;
        }

        // A one-element array lets the anonymous callback hand the URL template back to this
        // method.
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GETTOPMENU);

        // These pairs are added to the map before signing, so they are part of the value MapUtil
        // hashes.
        MapUtil.putKeyValue(map, new String[]{"count_source", "rank_selectchannel"});
        MapUtil.putKeyValue(map, new String[]{"channel", mType + ""});                //- 1-男生 - 2-女生 - 3-漫画
        String md5Value = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookTop/getTopMenu");

        checkurl[0] = String.format(checkurl[0], md5Value);
        checkurl[0] = String.format(checkurl[0], md5Value) + "&" + "count_source=rank_selectchannel";
        checkurl[0] = String.format(checkurl[0], md5Value) + "&" + "channel=" + mType;
        // The response callback reuses the gson field and feeds initTypeData, which starts the
        // content load.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disPgsLoading();
                ToastUtils.showSingleToast(mContext.getResources().getString(R.string.request_fauil_retry));
            }

            @Override
            public void onResponse(final String response) {
                try {
                    RankingBean rankingBean = gson.fromJson(response, RankingBean.class);
                    // Only code 200 fills the menu; any other code shows the server message, and
                    // parse errors are printed and swallowed.
                    if (rankingBean.getCode() == 200) {
                        List<RankingBean.DataBean> dataBeans = rankingBean.getData();
                        initTypeData(dataBeans);
                    } else {
                        ToastUtils.showSingleToast(rankingBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the dialog is dismissed on success, error code and parse
                    // failure alike.
                    disPgsLoading();
                }

            }

        });


    }

    /**
     * 初始化分类数据
     *
     * @param dataBeans
     */
    private void initTypeData(List<RankingBean.DataBean> dataBeans) {
        // Selects the first entry whose type equals rankType. For example, rankType 3 with types
        // "1", "3", "9999" selects position 1; with no match the adapter keeps its previous
        // selection.
        for (int i = 0;i<dataBeans.size(); i++) {
            if (String.valueOf(rankType).equals(dataBeans.get(i).getType())){
                mTypeAdapter.setSelectPosition(i);
                break;
            }
        }
        mTypeAdapter.setNewData(dataBeans);
        // An empty menu loads no content, so the right-hand list stays as it was.
        if (dataBeans != null && dataBeans.size() > 0) {
            getContentData(mTypeAdapter.getSelectPosition());
        }
    }

    /**
     * 获取排行榜数据
     */
    private void getContentData(int position) {
        // The position must be valid in the menu adapter's data, and both the initial load and
        // clicks guarantee this.
        String type = mTypeAdapter.getData().get(position).getType();
        if ("9999".equals(type)) {
            //是分类 以网格展示
            if (rvContent.getLayoutManager() instanceof LinearLayoutManager) {
                //修改为网格布局
                rvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvContent.setAdapter(mGridAdapter);
            }
            // Grid entries come from the menu response itself, so no request is made for them.
            List<RankingBean.DataBean.TypeBean> data = mTypeAdapter.getData().get(position).getData();
            mGridAdapter.setNewData(data);
        } else {
            //是排行榜 请求榜单内容
            getRankData(type);
        }
    }

    /**
     * 获取榜单数据
     */
    private void getRankData(String section) {
        // With no network, this returns silently, leaving the current content unchanged.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }

        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.RANKING);

        // Both section and channel are signed, and the same pairs are appended to the URL after
        // formatting the template.
        MapUtil.putKeyValue(map, new String[]{"section", section, "channel", mType + ""});
        String md5Value = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bookTop/getBookTop");

        checkurl[0] = String.format(checkurl[0], md5Value) + "&" + "section=" + section + "&channel=" + mType;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // Only a toast; this request never shows the loading dialog.
                ToastUtils.showSingleToast(mContext.getResources().getString(R.string.request_fauil_retry));
            }

            @Override
            public void onResponse(String response) {
                Log.d("ranklog", "排行榜" + response);
                try {
                    // The code is read as a string, so a numeric 200 and "200" in the JSON both
                    // match.
                    String code = new JSONObject(response).getString("code");
                    JsonElement jelement = new JsonParser().parse(response);
                    JsonObject jobject = jelement.getAsJsonObject();
                    // Each element of the data array is converted to a Book one by one with Gson;
                    // a missing array or a non-200 code leaves the list unchanged.
                    JsonArray jarray = jobject.getAsJsonArray("data");
                    List<Book> bookList = new ArrayList();
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < jarray.size(); i++) {
                            JsonElement book = jarray.get(i);
                            Book site = gson.fromJson(book, type);
                            bookList.add(site);
                        }
                        initRankingContent(bookList);
                    }
                } catch (Exception e) {
                    Log.i("devlog", "getListBySection:error:" + e.toString());
                    e.printStackTrace();
                }
            }
        });


    }

    private void initRankingContent(List<Book> bookList) {
        // Switching back from the grid needs both a linear manager and the list adapter; if the
        // manager is already linear, only the data is replaced.
        if (rvContent.getLayoutManager() instanceof GridLayoutManager) {
            //改为线性布局
            rvContent.setLayoutManager(new LinearLayoutManager(mContext));
            rvContent.setAdapter(mContentAdapter);
        }
        mContentAdapter.setNewData(bookList);
    }


    public void showPgsLoading() {
        // The isShowing checks make repeated show or dismiss calls harmless; with no dialog
        // instance, nothing happens.
        if (dialogLoadingView != null && !dialogLoadingView.isShowing()) {
            DialogLoadingView.showLoadingDialog();
        }
    }

    public void disPgsLoading() {
        if (dialogLoadingView != null && dialogLoadingView.isShowing()) {
            DialogLoadingView.disLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String curClassName() {
        // As in the reports, any channel other than 1 is named girl.
        return "排行榜-" + (mType == 1 ? "boy" : "girl");
    }

    /**
     * Must be called before the view is created, because initTypeData reads it when the menu
     * response arrives.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
