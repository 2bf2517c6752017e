/*
 * Loads the topic home list and pages of a topic section's "more" list, each by a signed
 * asynchronous GET whose whole reply Gson maps onto a bean. Both requests share one SpecialZtView.
 * A 200 code hands the bean's data list to a success method, while a transport error or any other
 * code sends a message to getAuthorDateFul. The URL is MapUtil's base URL with md5 formatted into
 * it. For the more list, the same type and page values go into both the md5 map and the query.
 */
package com.dordara.mofish.models.model;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.SpecialMoreBean;
import com.dordara.mofish.models.bean.SpecialZtBean;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.SpecialZtView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 专题首页
 */

public class SpecialZtPresenter {
    private SpecialZtView specialZtView;
    /**
     * Shared by both response handlers, and each reply is parsed whole into SpecialZtBean or
     * SpecialMoreBean.
     */
    private Gson gson;

    /**
     * In this presenter, having no network only shows a toast. A failed request reaches the view
     * through getAuthorDateFul; a reply that does not parse reaches it not at all.
     */
    public SpecialZtPresenter(SpecialZtView specialZtView) {
        gson = new Gson();
        this.specialZtView = specialZtView;
    }

    //专题
    public void getSpecialData(String type) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETACTIVITYLIST);
        // No parameters are added to the map, so md5 covers only what getSortMap put there, and no
        // query string is appended.
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "bestChoice/getActivityList");
        checkurl[0] = String.format(checkurl[0], md5);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                specialZtView.getAuthorDateFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String str) {
                try {
                    // Here the reply is not read with org.json; the bean's code is an int compared
                    // directly with 200.
                    SpecialZtBean specialZtBean = gson.fromJson(str, SpecialZtBean.class);
                    int code = specialZtBean.getCode();
                    String msg = specialZtBean.getMsg();
                    if (code == 200) {
                        List<SpecialZtBean.DataBean> dataList = specialZtBean.getData();
                        // The home list goes to getAuthorDateSuc, while getSpecialMoreData uses
                        // getSpecialDateSuc; both report non-200 codes through getAuthorDateFul.
                        specialZtView.getAuthorDateSuc(dataList);

                    }else {
                        specialZtView.getAuthorDateFul(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    //专区更多
    public void getSpecialMoreData(String type, String page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETACTIVITYMORE);
        // type and page go into the map before md5 is computed and are appended to the query after
        // it with the same values, so the two stay in step. For type "3" and page "2" the query
        // gains "&type=3&page=2".
        MapUtil.putKeyValue(sortMap, "type", type, "page", page);
        String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "bestChoice/getActivityMore");
        checkurl[0] = String.format(checkurl[0], md5);
        checkurl[0] = checkurl[0] + "&type=" + type + "&page=" + page;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                specialZtView.getAuthorDateFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String str) {
                try {
                    SpecialMoreBean specialAuthorBean = gson.fromJson(str, SpecialMoreBean.class);
                    int code = specialAuthorBean.getCode();
                    String msg = specialAuthorBean.getMsg();
                    if (code == 200) {
                        List<SpecialMoreBean.DataBean> dataList = specialAuthorBean.getData();
                        specialZtView.getSpecialDateSuc(dataList);

                    }else {
                        specialZtView.getAuthorDateFul(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
