/*
 * Drives the bookshelf screen's server calls and reports results to an IBookSelfListView. Covered
 * calls include recently read books, notices, view records, update status, sign-in, collection
 * removal, recommendations and the user's shelf. Every request is built the same way: a
 * connectivity check, a parameter map from MapUtil.getSortMap whose callback supplies a URL
 * template, an MD5 check value over that map, then the same parameters appended to the formatted
 * URL and an asynchronous GET through OkHttpClientManager. Responses are read with org.json for
 * "code" and "msg", while Gson turns "data" arrays into Book or TopBanner lists. Only the shared
 * Gson instance and the view are held as state, and the methods need no call order.
 */
package com.dordara.mofish.models.presenter;

import android.util.Log;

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
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.IBookSelfListView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BookShelfFragmentPresenter  {
    /**
     * Shared by every response callback to turn elements of the "data" arrays into beans.
     */
    private Gson gson = new Gson();
    /**
     * Receives the results of all requests; some failure paths use toasts instead of this view.
     */
    private IBookSelfListView iBookSelfListView;

    public BookShelfFragmentPresenter(IBookSelfListView iBookSelfListView) {
        this.iBookSelfListView = iBookSelfListView;
    }
    //获取最近阅读
    public void getBestChoiceView(String userid){
        // Without a network this method only shows a toast; the view is not told.
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        // Holder array so the anonymous callback can set the URL template from inside its method.
        final String []checkurl = {""};

        Map<String,String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.RECENTLYREAD);

        MapUtil.putKeyValue(valuesMap,"userid",""+userid);

        String md5Check = MapUtil.getValueKeyStringMd5(valuesMap,"huiwenanye",
                "bookshelf/recentlyRead");

        // The userid put into the signed map must equal the one appended here, since the check
        // value covers only the map contents.
        checkurl[0] = String.format(checkurl[0],md5Check)+"&userid="+userid ;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is reported with an empty message, the same as a malformed
                // response.
                iBookSelfListView.getBestChoiceViewFuc("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // "code" is compared as a string, so a numeric 200 in the JSON also matches
                    // after getString coerces it.
                    if (code.equals("200")){
                        // The body is parsed a second time with Gson's JsonParser to walk the
                        // "data" array element by element, decoding each into a Book.
                        JsonParser parser = new JsonParser();
                        JsonObject jsonData = parser.parse(response).getAsJsonObject();
                        JsonArray jsonarray = jsonData.getAsJsonArray("data");
                        List<Book> entityList = new ArrayList<>();
                        Type type = new TypeToken<Book>(){}.getType();
                        for (int i=0;i<jsonarray.size();i++) {
                            JsonElement element=jsonarray.get(i);
                            Book entity= gson.fromJson(element,type);
                            entityList.add(entity);
                        }
                        iBookSelfListView.getBestChoiceViewSuc(entityList);
                    }else {
                        iBookSelfListView.getBestChoiceViewFuc(msg);
                    }
                } catch (JSONException e) {
                    iBookSelfListView.getBestChoiceViewFuc("");
                    e.printStackTrace();
                }
            }
        });
    }

    //获取书架公告
    public void getRecommandMsg(){
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            // Unlike the recent-reading request, the no-network case here reaches the view through
            // netError.
            iBookSelfListView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String []checkurl = {""};

        Map<String,String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETAFFICHE);

        // Only the common parameters from getSortMap are signed; no extra keys are added for this
        // endpoint.
        String md5Check = MapUtil.getValueKeyStringMd5(valuesMap,"huiwenanye", "bookshelf/getAffiche");

        checkurl[0] = String.format(checkurl[0],md5Check);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

                iBookSelfListView.failure("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObj = parser.parse(response).getAsJsonObject();
                    // "data" is taken as an array before the code is checked. A non-array value
                    // throws and is reported through failure.
                    JsonArray jsonarray = jsonObj.getAsJsonArray("data");
                    List<TopBanner> entityList = new ArrayList<>();

                    // A code other than "200" produces no callback, so the view keeps whatever
                    // notices it already shows.
                    if (code.equals("200")){
                        Type type = new TypeToken<TopBanner>(){}.getType();
                        for (int i=0;i<jsonarray.size();i++) {
                            JsonElement element=jsonarray.get(i);
                            TopBanner entity= gson.fromJson(element,type);
                            entityList.add(entity);
                        }
                        iBookSelfListView.getRecommandMsg(entityList);
                    }

                } catch (Exception e) {
                    iBookSelfListView.failure("");
                    e.printStackTrace();
                }
            }
        });

    }

    //记录精选浏览
    public void getBestChoiceView(String userid,String articleid,String source){
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String []checkurl = {""};

        Map<String,String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBESTCHOICEVIEW);

        // putKeyValue takes alternating keys and values here; the same three pairs are appended to
        // the URL below in the same order.
        MapUtil.putKeyValue(valuesMap,"userid",""+userid,"articleid",articleid,"source",source);

        String md5Check = MapUtil.getValueKeyStringMd5(valuesMap,"huiwenanye",
                "bestChoice/addBestChoiceView");

        checkurl[0] = String.format(checkurl[0],md5Check)
                +"&userid="+userid
                +"&articleid="+articleid
                +"&source="+source;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * Needs MyApp.user to be set, since the user id is read from it for both the signed map and
     * the query.
     */
    public void getBookUpdateStatus(String articleids) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String[] checkurl = {""};

        Map<String, String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKUPDATESTATUS);

        MapUtil.putKeyValue(valuesMap, "userid", "" + MyApp.user.getUserid(), "articleids",
                articleids);

        String md5Check = MapUtil.getValueKeyStringMd5(valuesMap, "huiwenanye",
                "bookshelf/getBookUpdateStatus");

        checkurl[0] = String.format(checkurl[0], md5Check)
                + "&userid=" + MyApp.user.getUserid()
                + "&articleids=" + articleids;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager
                .StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure shows a toast with an empty text, and the view is not
                // called.
                ToastUtils.showSingleToast("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Only a "200" code passes the "data" object to the view. Other codes, and
                    // JSON errors, produce no callback.
                    if (code.equals("200")) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        iBookSelfListView.getBookUpdateStatusSuc(jsonData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户签到
     */
    public void UserSign (String chartId){
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iBookSelfListView.netError("");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.USER_SIGN);
        // Both pairs go into the signed map so the appended count_source is covered by the check
        // value.
        MapUtil.putKeyValue(valuesMap, "userid",chartId,"count_source","bookshelfsign");
        String md5Check = MapUtil.getValueKeyStringMd5(valuesMap, "huiwenanye","bookshelf/signIn");
        checkurl[0] = String.format(checkurl[0], md5Check)+"&userid="+ chartId + "&count_source=bookshelfsign";
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback
                            () {
                        @Override
                        public void onFailure(Request request, IOException e) {

                            iBookSelfListView.failure("");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("devlog","签到返回");
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // "data" and "msg" are read before the code check. If either key
                                // is missing, JSONException is thrown, so neither signSuccess nor
                                // signFailure is called.
                                String data = jsonObject.get("data").toString();
                                String msg = jsonObject.get("msg").toString();

								// toString() on the raw value lets a numeric or string code both
								// compare against "200".
								if (jsonObject.get("code").toString().equals("200")){
									iBookSelfListView.signSuccess(msg, data);
                                }else {
                                    iBookSelfListView.signFailure(msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
    }

    /**
     * Removes one article from the user's collection, tagging the request with the fixed
     * count_source "bookshelfdeletebooks" in both the map and the query.
     */
    public void deletMyCollect(String userid,String articleid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iBookSelfListView.netError("");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.DELETE_MY_COLLECT);
        MapUtil.putKeyValue(valuesMap, "userid", userid, "articleid", articleid, "count_source", "bookshelfdeletebooks");

        String md5Check = MapUtil.getValueKeyStringMd5(valuesMap, "huiwenanye", "bookshelf/delMyCollect");
        checkurl[0] = String.format(checkurl[0], md5Check) + "&userid=" + userid + "&articleid=" + articleid + "&count_source=bookshelfdeletebooks";
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager
                .StringCallback
                () {
            @Override
            public void onFailure(Request request, IOException e) {

                iBookSelfListView.failure("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // The server's msg is passed on for both outcomes; a malformed body only
                    // prints the stack trace.
                    if (code.equals("200")) {
                        iBookSelfListView.deleteSuccess(msg);
                    } else {
                        iBookSelfListView.deleteFailure(msg);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * 智能推荐
     */
    public void getRecommend() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // With no network the view gets getRecommendFul with an empty message, the same as a
            // transport failure.
            iBookSelfListView.getRecommendFul("");
            return;
        }

        final String[] checkurl = {""};

        Map<String, String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETNEWINTELLIGENT);
        String md5Check;
        // Signed-in users add their userid to both the signed map and the query. Without a user,
        // only the common parameters are signed and sent, against the same endpoint.
        if (MyApp.user!=null){
            MapUtil.putKeyValue(valuesMap, "userid", "" + MyApp.user.getUserid());
            md5Check = MapUtil.getValueKeyStringMd5(valuesMap, "huiwenanye", "bookshelf/getNewIntelligent");
            checkurl[0] = String.format(checkurl[0], md5Check)+"&userid="+MyApp.user.getUserid();
        }else {
            md5Check = MapUtil.getValueKeyStringMd5(valuesMap, "huiwenanye", "bookshelf/getNewIntelligent");
            checkurl[0] = String.format(checkurl[0], md5Check);
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.getRecommendFul("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObj = parser.parse(response).getAsJsonObject();
                    // The list stays empty unless the code is "200".
                    List<Book> entityList = new ArrayList<>();

                    // "data" is read only for "200", where the Book list is built; any other code
                    // passes msg to the view, whatever "data" holds.
                    if (code.equals("200")) {
                        JsonArray jsonarray = jsonObj.getAsJsonArray("data");

                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < jsonarray.size(); i++) {
                            JsonElement element = jsonarray.get(i);
                            Book entity = gson.fromJson(element, type);
                            entityList.add(entity);
                        }
                        iBookSelfListView.getRecommendSuc(entityList);
                    }else {
                        iBookSelfListView.getRecommendFul(msg);
                    }
                } catch (JSONException e) {
                    iBookSelfListView.getRecommendFul("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取收藏
     */
    public void getCollect() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // No network reports a fixed message, while every other failure below reports an empty
            // one.
            iBookSelfListView.getcollectFul("网络错误");
            return;
        }

        final String[] checkurl = {""};

        Map<String, String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETMYSHELF);
        String md5Check;
        if (MyApp.user!=null){
            MapUtil.putKeyValue(valuesMap, "userid", "" + MyApp.user.getUserid());
            md5Check = MapUtil.getValueKeyStringMd5(valuesMap, "huiwenanye", "bookshelf/getMyShelf");
            checkurl[0] = String.format(checkurl[0], md5Check)+"&userid="+MyApp.user.getUserid();
        }else {
            md5Check = MapUtil.getValueKeyStringMd5(valuesMap, "huiwenanye", "bookshelf/getMyShelf");
            checkurl[0] = String.format(checkurl[0], md5Check);
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.getcollectFul("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObj = parser.parse(response).getAsJsonObject();
                    // "data" is fetched as an array before the code check. A non-array value
                    // throws an exception that is not a JSONException, so it is not handled here.
                    JsonArray jsonarray = jsonObj.getAsJsonArray("data");
                    List<Book> entityList = new ArrayList<>();

                    if (code.equals("200")) {

                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < jsonarray.size(); i++) {
                            JsonElement element = jsonarray.get(i);
                            Book entity = gson.fromJson(element, type);
                            entityList.add(entity);
                        }
                        // An empty shelf counts as a failure: a "200" response with zero books
                        // calls getcollectFul("") instead of passing an empty list.
                        if (jsonarray.size()>0) {
                            iBookSelfListView.getcollectSuc(entityList);
                        }else {
                            iBookSelfListView.getcollectFul("");
                        }
                    }else {
                        iBookSelfListView.getcollectFul("");
                    }
                } catch (JSONException e) {
                    iBookSelfListView.getcollectFul("");
                    e.printStackTrace();
                }
            }
        });
    }
}
