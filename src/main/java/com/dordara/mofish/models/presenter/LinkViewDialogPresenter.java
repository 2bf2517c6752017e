/*
 * Loads the recommended-book list for a link-view dialog through a single method. getListBySection
 * signs a request with MapUtil and adds userid when MyApp.user is set. It then issues an
 * asynchronous GET through OkHttpClientManager and passes either the parsed Book list or an error
 * message to the LinkViewDialogView given at construction.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.LinkViewDialogView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class LinkViewDialogPresenter {


    /**
     * Receives the book list, request errors and the offline message.
     */
    private LinkViewDialogView linkViewDialogView;
    private Gson gson;

    public LinkViewDialogPresenter(LinkViewDialogView linkViewDialogView) {
        this.linkViewDialogView = linkViewDialogView;
        gson = new Gson();
    }

    /**
     * 获取推荐书籍
     */
    public void getListBySection() {

        // Offline goes to Error, while request and server failures further down go to
        // getLinkViewFul.
        if(NetUtils.checkNet() == NetType.TYPE_NONE){
            linkViewDialogView.Error(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // One-element array so the anonymous callback can store the URL template that
        // String.format fills below.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETRECOMMENDBOOK);
        // This check and the one after signing must agree, so that userid is appended exactly when
        // it was part of the signed map.
        if (MyApp.user!=null){
            MapUtil.putKeyValue(map, "userid", MyApp.user.getUserid() + "");
        } else {
            MapUtil.putKeyValue(map);
        }

        String md5Url = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bookshelf/getRecommendBook");
        if (MyApp.user!=null){
            checkurl[0] = String.format(checkurl[0], md5Url) + "&userid=" + MyApp.user.getUserid();
        } else {
            checkurl[0] = String.format(checkurl[0], md5Url);
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure reports a fixed "guess you like failed" message.
                linkViewDialogView.getLinkViewFul("获取猜你喜欢失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String errno = json.getString("code");
                    String message = json.getString("msg");
                    // The data array is fetched before the code check. A missing data field gives
                    // null, which is only touched on the 200 path, while a non-array data field
                    // throws into the catch.
                    JsonObject o = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray array = o.getAsJsonArray("data");
                    List<Book> allCatalog = new ArrayList<>();
                    if (errno.equals("200")) {
                        // A single-Book TypeToken, since each array element is mapped separately.
                        Type listType = new TypeToken<Book>() {}.getType();
                        for (int i = 0; i < array.size(); i++) {
                            JsonElement elem = array.get(i);
                            allCatalog.add(gson.fromJson(elem, listType));
                        }

                        // An empty data array still reports success, with an empty list.
                        linkViewDialogView.getLinkViewSuc(allCatalog);
                    } else {
                        linkViewDialogView.getLinkViewFul(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
