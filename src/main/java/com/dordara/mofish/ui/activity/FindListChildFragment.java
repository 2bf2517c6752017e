/*
 * Shows a two-pane ranking browser for one channel, the int passed to getInstance: a menu list on
 * the left and a content list on the right. On view creation the menu is fetched with a signed GET
 * request, and its response fills the left adapter and selects the first entry. Selecting an entry
 * either shows that entry's own sub-items as a two-column grid (type "9999") or fetches a ranking
 * book list with a second signed request. The right RecyclerView switches its layout manager,
 * decoration and adapter between these two modes, and both response handlers share the gson field.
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
import androidx.fragment.app.Fragment;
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.RankingBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.adapter.RankingListContentAdapter;
import com.dordara.mofish.ui.adapter.RankingTypeAdapter;
import com.dordara.mofish.ui.adapter.TypeContentItemAdapter;
import com.dordara.mofish.ui.loadding.DialogLoadingView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.view.RvVerticalDivider;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class FindListChildFragment extends Fragment {
    /**
     * Channel values, sent as the "channel" query parameter and to BookRoom2Activity as "type1";
     * TYPE_BODY is the default when the argument is missing.
     */
    public static final int TYPE_BODY = 1;
    public static final int TYPE_GIRL = 2;
    public static final int TYPE_CARTOON = 3;

    private static final String BUNDLE_RANKING_TYPE = "bundle_ranking_type";
    /**
     * Channel read from the arguments in initView; it is zero until then.
     */
    private int mType;

    /**
     * Set in onAttach, so the click listeners and network callbacks can use it for toasts and
     * intents.
     */
    private Context mContext;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private RankingTypeAdapter mTypeAdapter;
    private RankingListContentAdapter mContentAdapter;
    private TypeContentItemAdapter mGridAdapter;
    /**
     * A single divider instance is added or removed as the content list switches between linear
     * and grid mode, so the item-decoration count shows which state the list is in.
     */
    private RvVerticalDivider mDivider;
    /**
     * Created lazily in getTypeData; getRankData is reached only after a menu response has
     * arrived, so it uses this without a null check.
     */
    private Gson gson;

    /**
     * Builds a fragment that carries the channel in its arguments, so the value survives the
     * framework recreating the fragment.
     */
    public static FindListChildFragment getInstance(int type) {
        FindListChildFragment viewFragment = new FindListChildFragment();
        Bundle b = new Bundle();
        b.putInt(BUNDLE_RANKING_TYPE, type);
        viewFragment.setArguments(b);
        return viewFragment;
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
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // Without arguments, no adapters or request are set up and only the loading dialog is
        // created.
        if (getArguments() != null) {
            mType = getArguments().getInt(BUNDLE_RANKING_TYPE, TYPE_BODY);
            rvType.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTypeAdapter = new RankingTypeAdapter(null);
            rvType.setAdapter(mTypeAdapter);
            mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks the tapped entry as selected and redraws the whole menu so the
                    // previous highlight is cleared, then loads that entry's content.
                    mTypeAdapter.setSelectPosition(position);
                    mTypeAdapter.notifyDataSetChanged();
                    getContentData(position);
                }
            });
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Puts 20dp of spacing between items, plus a 14dp gap above the first item.
            mDivider = new RvVerticalDivider(getActivity(), SizeUtils.dp2px(20), R.color.transparent);
            mDivider.setShowTopDiv(true, SizeUtils.dp2px(14.0f));
            rvContent.addItemDecoration(mDivider);
            mContentAdapter = new RankingListContentAdapter(null);
            rvContent.setAdapter(mContentAdapter);
            // Tapping a ranking book opens its detail page through the host activity, which must
            // be a BaseAppActivity; the article id is passed as a string.
            mContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ((BaseAppActivity) getActivity()).goDetilsBookAll(mContentAdapter.getData().get(position).getArticleid() + "");
                }
            });
            mGridAdapter = new TypeContentItemAdapter(null);
            mGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens BookRoom2Activity for the tapped grid sub-item, passing its key and
                    // value, the channel as a string and a fixed count_source tag.
                    Intent intent = new Intent();
                    intent.putExtra("count_source", "bestchoicebooklibrary");
                    intent.putExtra("type2_value", mGridAdapter.getData().get(position).getVal());
                    intent.putExtra("type2_key", mGridAdapter.getData().get(position).getKey());
                    intent.putExtra("type1", mType + "");
                    intent.setClass(mContext, BookRoom2Activity.class);
                    startActivity(intent);
                }
            });
            getData();
        }
        dialogLoadingView = DialogLoadingView.instance(mContext);
    }

    private void getData() {
        getTypeData();
    }

    private DialogLoadingView dialogLoadingView;

    private void getTypeData() {

        showPgsLoading();
        if (gson == null) {
            gson = new Gson();
        }
        // With no network, only a toast is shown and no request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(getResources().getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback hand the URL template back out of
        // MapUtil.getSortMap.
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_FIND_TOP_MENU);
        // putKeyValue takes alternating keys and values: channel=<mType> and
        // count_source=rank_selectchannel.
        MapUtil.putKeyValue(sortMap, new String[]{"channel", mType + "", "count_source", "rank_selectchannel"});
        // The signature key is computed from the sorted parameters, the signing key string and the
        // endpoint path.
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bookTop/classPageMenu");
        // The key fills the URL template's format placeholder; count_source and channel are then
        // appended as plain query parameters carrying the same values that were signed.
        checkurl[0] = String.format(checkurl[0], key);
        checkurl[0] = String.format(checkurl[0], key) + "&count_source=" + "rank_selectchannel";
        checkurl[0] = String.format(checkurl[0], key) + "&channel=" + mType;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Hides the loading dialog shown before the request and asks the user to retry.
                disPgsLoading();
                ToastUtils.showSingleToast(mContext.getResources().getString(R.string.request_fauil_retry));
            }

            @Override
            public void onResponse(String result) {
                try {
                    RankingBean rankingBean = gson.fromJson(result, RankingBean.class);
                    // Only code 200 fills the menu; any other code shows the server's msg. Parse
                    // errors are only logged, and the finally block hides the dialog in every
                    // case.
                    if (rankingBean.getCode() == 200) {
                        List<RankingBean.DataBean> dataBeans = rankingBean.getData();
                        initTypeData(dataBeans);
                    } else {
                        ToastUtils.showSingleToast(rankingBean.getMsg());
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
     * Replaces the menu data and, when at least one entry exists, loads content for the first
     * entry; for example, a three-entry menu loads entry 0.
     */
    private void initTypeData(List<RankingBean.DataBean> dataArray) {
        mTypeAdapter.setNewData(dataArray);
        if (dataArray != null && dataArray.size() > 0) {
            getContentData(0);
        }
    }

    /**
     * 获取右边详细内容数据
     *
     * @param position
     */
    private void getContentData(int position) {
        // The position indexes the menu adapter's current data, so it must fall within the list
        // last set by initTypeData.
        String type = mTypeAdapter.getData().get(position).getType();
        if ("9999".equals(type)) {
            // GridLayoutManager extends LinearLayoutManager, so this check holds in both modes and
            // the grid manager and adapter are set again on each "9999" selection; the
            // decoration-count check keeps the divider from being removed twice.
            if (rvContent.getLayoutManager() instanceof LinearLayoutManager) {
                rvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
                if (rvContent.getItemDecorationCount() != 0) {
                    rvContent.removeItemDecoration(mDivider);
                }
                rvContent.setAdapter(mGridAdapter);
            }
            // The grid shows the sub-items already held in the menu entry, and no request is made.
            List<RankingBean.DataBean.TypeBean> typeBeans = mTypeAdapter.getData().get(position).getData();
            mGridAdapter.setNewData(typeBeans);
        } else {
            // Any other type is sent to the server as the ranking section.
            getRankData(type);
        }
    }


    /**
     * 获取排行榜相关数据
     */
    private void getRankData(final String section) {
        // Without network this returns silently, and the right list keeps its previous content.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        final String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.RANKING);
        MapUtil.putKeyValue(sortMap, new String[]{"section", section, "channel", mType + ""});
        String key = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", "bookTop/getBookTop");
        // The key fills the template placeholder, then section and channel are appended with the
        // same values used for signing.
        checkurl[0] = String.format(checkurl[0], key) + "&section=" + section + "&channel=" + mType;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failure only shows a toast; this request never shows the loading dialog.
                ToastUtils.showSingleToast(mContext.getResources().getString(R.string.request_fauil_retry));
            }

            @Override
            public void onResponse(String result) {
                // Defaults to "0" so that a parse failure before code is read counts as
                // unsuccessful.
                String code = "0";
                Log.d("xxl", "排行榜" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // JSONObject.getString also returns numeric values as text, so a numeric 200
                    // still compares equal to "200" below.
                    code = json.getString("code");
                    JsonArray jsonArray = new JsonParser().parse(result).getAsJsonObject().getAsJsonArray("data");
                    List<Book> book = new ArrayList<>();
                    // For any code other than "200" the content is left unchanged and the user
                    // sees nothing.
                    if (code.equals("200")) {
                        Type entityType = new TypeToken<Book>() {
                        }.getType();
                        // Each element of the data array is mapped to a Book on its own and
                        // collected in order; an element that fails to map sends the whole
                        // response into the catch.
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            JsonElement jsonobject = jsonArray.get(i);
                            Book b = gson.fromJson(jsonobject, entityType);
                            book.add(b);
                        }
                        initRankingContent(book);
                    }
                } catch (Exception e) {
                    Log.i("rankdebug", "getListBySection:error:" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRankingContent(List<Book> body) {
        // Only a list in grid mode is switched back: this restores the linear manager, re-adds the
        // divider if it was removed and puts the ranking adapter back before the data is set.
        if (rvContent.getLayoutManager() instanceof GridLayoutManager) {
            rvContent.setLayoutManager(new LinearLayoutManager(mContext));
            if (rvContent.getItemDecorationCount() == 0) {
                rvContent.addItemDecoration(mDivider);
            }
            rvContent.setAdapter(mContentAdapter);
        }
        mContentAdapter.setNewData(body);
    }

    /**
     * Does nothing until initView has created dialogLoadingView, and skips a second show while the
     * dialog is visible; the dialog is shown and hidden through static DialogLoadingView calls.
     */
    public void showPgsLoading() {
        if (dialogLoadingView != null) {
            if (!dialogLoadingView.isShowing()) {
                DialogLoadingView.showLoadingDialog();
            }
        }
    }

    /**
     * Mirrors showPgsLoading: it dismisses only when an instance exists and is showing, so
     * repeated calls do nothing.
     */
    public void disPgsLoading() {
        if (dialogLoadingView != null) {
            if (dialogLoadingView.isShowing()) {
                DialogLoadingView.disLoadingDialog();
            }
        }
    }
}
