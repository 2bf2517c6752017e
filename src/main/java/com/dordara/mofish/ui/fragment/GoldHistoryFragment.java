/*
 * Shows one of two record histories for the current user in a list: recharge records or
 * consumption records, chosen by an int argument passed through newInstance. onCreateView binds
 * the views, reads that type, sets up the RecyclerView with an adapter built on mList, and then
 * starts a single signed GET request. Both request paths turn the server's JSON data array into
 * ConsumeBean items and hand them to getConsumeRecord, which appends them to mList and refreshes
 * the adapter. Every failure path goes through noConsumeRecord, which hides the activity's
 * progress loader and shows a toast.
 */
package com.dordara.mofish.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ConsumeBean;
import com.dordara.mofish.models.bean.RechagedRecordBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.adapter.GoldHistoryAdapter;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.MyRVItemDecoration;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class GoldHistoryFragment extends BaseFragment {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  private Unbinder unbinder;

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  private GoldHistoryAdapter mAdapter;
  private ArrayList<ConsumeBean> mList = new ArrayList<>();
  /**
   * Values for the HISTORY_TYPE argument. initData treats any value other than TYPE_RECHARGE as
   * consumption.
   */
  public static final int TYPE_RECHARGE = 1;
  public static final int TYPE_CONSUME = 2;
  private static final String HISTORY_TYPE = "HISTORY_TYPE";
  private int mType;

  /**
   * The type travels in the arguments Bundle and is read back in onCreateView. For example,
   * newInstance(TYPE_CONSUME) makes mType 2, and initData then calls getConsume.
   */
  public static Fragment newInstance(int type) {
    GoldHistoryFragment fragment = new GoldHistoryFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(HISTORY_TYPE, type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_gold_history_layout, container, false);
    unbinder = ButterKnife.bind(this, inflate);
    // Falls back to TYPE_RECHARGE when the key is missing. getArguments is dereferenced directly,
    // so the fragment expects to be built through newInstance.
    mType = getArguments().getInt(HISTORY_TYPE, TYPE_RECHARGE);
    // initView must run before initData: the response callbacks call
    // mAdapter.notifyDataSetChanged, and mAdapter is only created in initRv.
    initView();
    initData();
    return inflate;
  }

  private void initData() {
    ((BaseAppActivity) getActivity()).showPgsLoading();
    if (mType == TYPE_RECHARGE)
      getRecharge();
    else getConsume();

  }

  private void getConsume() {
    //消费记录
    Gson mGson = new Gson();
    // With no network, the request is skipped and the empty-view message is shown instead.
    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
      noConsumeRecord(MyApp.appContext.getString(R.string.empty_view_text));
      return;
    }
    // A one-element array lets the anonymous callback write the base URL reported by getSortMap,
    // because a captured local must be effectively final.
    final String[] LOGINGURL = {""};
    Map teckerSring = MapUtil.getSortMap(new ParameterCallBack() {
      @Override
      public void commonUrlParameter(String value) {
        LOGINGURL[0] = value;
      }
    }, UrlConstant.MY_RECORD);
    // userid is added to the sorted parameter map before signing, so it is part of the input to
    // the signature value computed on the next line.
    MapUtil.putKeyValue(teckerSring, new String[]{"userid", MyApp.user.getUserid() + ""});
    String s1 = MapUtil.getValueKeyStringMd5(teckerSring, "YOUR_SIGN_KEY", "my/getMyRecord");
    // The base URL is used as a format pattern with the signature as its argument, and userid is
    // then appended again as a plain query parameter.
    LOGINGURL[0] = String.format(LOGINGURL[0], s1);
    LOGINGURL[0] = LOGINGURL[0] + "&userid=" + MyApp.user.getUserid();

    OkHttpClientManager.getInstance().getAsyn(LOGINGURL[0],
        new OkHttpClientManager.StringCallback() {
          @Override
          public void onFailure(Request request, IOException e) {
            noConsumeRecord(MyApp.appContext.getString(R.string.empty_view_text));
          }

          @Override
          public void onResponse(String response) {
            try {
              JSONObject jb = new JSONObject(response);
              // getString throws if code, msg or data is missing; that lands in the catch below,
              // which shows the no-record message.
              String code = jb.getString("code");
              String msg = jb.getString("msg");
              String data = jb.getString("data");
              if (code.equals("200")) {
                ArrayList<ConsumeBean> list = new ArrayList<>();
                // data is first checked as text. The whole response is then parsed a second time
                // with Gson to read data as an array, so a data value that is not an array throws
                // and is handled by the catch.
                if (!TextUtils.isEmpty(data)) {
                  JsonParser ja = new JsonParser();
                  JsonObject objectData = ja.parse(response).getAsJsonObject();
                  JsonArray array = objectData.getAsJsonArray("data");

                  Type listType = new TypeToken<ConsumeBean>() {
                  }.getType();
                  for (int i = 0; i < array.size(); i++) {
                    JsonElement jsonObject = array.get(i);
                    list.add(mGson.fromJson(jsonObject, listType));
                  }
                }
                // A 200 response with empty data still reaches getConsumeRecord with an empty
                // list, which hides the loader without showing a toast.
                getConsumeRecord(list);
              } else {
                noConsumeRecord(msg);
              }
            } catch (Exception e) {
              noConsumeRecord(MyApp.appContext.getString(R.string.no_expenses_record));
              e.printStackTrace();
            }
          }
        });
  }

  private void getRecharge() {
    //充值记录
    Gson mGson = new Gson();
    if (NetUtils.checkNet() == NetType.TYPE_NONE) {
      noConsumeRecord(MyApp.appContext.getString(R.string.empty_view_text));
      return;
    }
    final String[] LOGINGURL = {""};
    Map teckerSring = MapUtil.getSortMap(new ParameterCallBack() {
      @Override
      public void commonUrlParameter(String value) {
        LOGINGURL[0] = value;
      }
    }, UrlConstant.MY_REC_RECORD);
    MapUtil.putKeyValue(teckerSring, new String[]{"userid", MyApp.user.getUserid() + ""});
    String s1 = MapUtil.getValueKeyStringMd5(teckerSring, "YOUR_SIGN_KEY", "my/getMyRecRecord");
    LOGINGURL[0] = String.format(LOGINGURL[0], s1);
    LOGINGURL[0] = LOGINGURL[0] + "&userid=" + MyApp.user.getUserid();

    OkHttpClientManager.getInstance().getAsyn(LOGINGURL[0],
        new OkHttpClientManager.StringCallback() {
          @Override
          public void onFailure(Request request, IOException e) {
            noConsumeRecord(MyApp.appContext.getString(R.string.empty_view_text));
          }

          @Override
          public void onResponse(String response) {
            try {
              JSONObject jb = new JSONObject(response);
              String code = jb.getString("code");
              String msg = jb.getString("msg");
              String data = jb.getString("data");
              if (code.equals("200")) {
                ArrayList<ConsumeBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                  JsonParser ja = new JsonParser();
                  JsonObject objectData = ja.parse(response).getAsJsonObject();
                  JsonArray array = objectData.getAsJsonArray("data");

                  // Recharge rows are parsed into their own bean and then copied field by field
                  // into ConsumeBean, so both histories share one list type. coin_num becomes
                  // price, channel_type becomes subject, and time is copied as is.
                  Type listType = new TypeToken<RechagedRecordBean>() {
                  }.getType();
                  for (int i = 0; i < array.size(); i++) {
                    JsonElement jsonObject = array.get(i);
                    RechagedRecordBean bean = mGson.fromJson(jsonObject, listType);
                    ConsumeBean consumeBean = new ConsumeBean();
                    consumeBean.setPrice(bean.getCoin_num());
                    consumeBean.setSubject(bean.getChannel_type());
                    consumeBean.setTime(bean.getTime());
                    list.add(consumeBean);
                  }
                }
                getConsumeRecord(list);
              } else {
                noConsumeRecord(msg);
              }
            } catch (Exception e) {
              e.printStackTrace();
              noConsumeRecord(MyApp.appContext.getString(R.string.no_recharge_record));
            }
          }
        });
  }

  /**
   * Shared failure path of both histories. The activity may already be gone when an async callback
   * arrives, hence the null check; the toast is shown either way.
   */
  private void noConsumeRecord(String msg) {
    BaseAppActivity activity = (BaseAppActivity) getActivity();
    if (activity != null) {
      activity.disPgsLoading();
    }
    ToastUtils.showSingleToast(msg);
  }

  private void getConsumeRecord(List<ConsumeBean> list) {
    BaseAppActivity activity = (BaseAppActivity) getActivity();
    if (activity != null) {
      activity.disPgsLoading();
    }
    // Items are appended rather than replaced, so mList grows with each successful call. mList is
    // the list handed to the adapter in initRv, and notifyDataSetChanged redraws every row.
    mList.addAll(list);
    mAdapter.notifyDataSetChanged();
  }

  private void initView() {
    initRv();
  }

  private void initRv() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Rows are separated by a vertical divider drawn with the line shape drawable.
    MyRVItemDecoration decoration = new MyRVItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
    Drawable drawable = getResources().getDrawable(R.drawable.shape_rv_item_decoration_line);
    decoration.setDrawable(drawable);
    recyclerView.addItemDecoration(decoration);
    mAdapter = new GoldHistoryAdapter(mList);
    recyclerView.setAdapter(mAdapter);
    // The adapter receives mType, which onCreateView has already read from the arguments before
    // calling initView.
    mAdapter.setType(mType);
  }
}
