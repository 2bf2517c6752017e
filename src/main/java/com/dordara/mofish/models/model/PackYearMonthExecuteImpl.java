/*
 * Fetches book lists for the yearly and monthly packages, further pages of the yearly list, and a
 * banner, each through one asynchronous GET. Every method follows the same path. It stops with
 * netError when there is no network. MapUtil.getSortMap hands back the common URL through a
 * callback into a one-slot array, and the request parameters are added to the map. The URL is
 * formatted with the string MapUtil.getValueKeyStringMd5 computes over that map, and the same
 * parameters are appended as query text. OkHttpClientManager then sends it. Responses are judged
 * by their code field. Book lists are decoded element by element into Book objects with the shared
 * Gson and passed to the PackYearPresenterListener together with the caller's section or page.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.PackYearMonthExecute;
import com.dordara.mofish.models.intel.PackYearPresenterListener;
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

public class PackYearMonthExecuteImpl implements PackYearMonthExecute {
    /**
     * One Gson instance shared by all requests of this object; it decodes every Book in a data
     * array and the banner object.
     */
    private Gson gson=new Gson();
    /**
     * Loads the yearly package list and reports it with getPackMonthYear, passing section back
     * unchanged so the listener can tell which list the books belong to. countSource is optional:
     * null or empty leaves it out of both the map and the URL.
     */
    @Override
    public void getPackYear(final PackYearPresenterListener packYearPresenterListener,final int section,String countSource) {
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            // No request is sent offline; the listener gets netError with the empty-view text and
            // nothing else.
            packYearPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));

            return;
        }
        // One-element array so the anonymous callback can write the common URL into a final local,
        // which the code below then formats and sends.
        final String[] checkurl = {""};

        // The format below reads checkurl[0], so it relies on getSortMap having invoked
        // commonUrlParameter before it returns.
        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] =commonUrl;
            }
        }, UrlConstant.GET_YEAR_PAYEMNT);
        // count_source goes into the map before the string below is computed, and it is also
        // appended to the URL query further down, so the query carries the same parameters that
        // went into the map.
        if(!TextUtils.isEmpty(countSource)){
            MapUtil.putKeyValue(map,new String[]{"count_source",countSource});
        }
        // str is computed from the map, including any count_source; the third argument names the
        // endpoint path handed to MapUtil.
        String str=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY","discover/yearPayment");
        // str fills the format specifier in the common URL; with countSource "ad" the final URL is
        // that formatted URL followed by "&count_source=ad".
        checkurl[0]=String.format(checkurl[0],str);
        if(!TextUtils.isEmpty(countSource)){
            checkurl[0]=String.format(checkurl[0],str)+"&count_source="+countSource;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                packYearPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {

                try {
                    // getString coerces a numeric code to text, so 200 and "200" both match below;
                    // a missing code or msg throws and lands in the catch.
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg=json.get("msg").toString();
                    // Code 500 is reported with the server's msg before the data field is looked
                    // at.
                    if(code.equals("500")){
                        packYearPresenterListener.getFailure(msg);
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                    // data is read for every code except 500; getAsJsonArray gives null when the
                    // key is absent and throws when the value is not an array, which the catch
                    // turns into the generic text.
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    List<Book> mData = new ArrayList<>();
                    // Only 200 builds the list; any other code goes to getFailure with msg. An
                    // empty array gives an empty list, which is still passed to the listener.
                    if(code.equals("200")){
                        // The TypeToken type is built once per response and reused for each
                        // element.
                        Type type=new TypeToken<Book>(){}.getType();
                        for(int i=0;i<jsonArray.size();i++){
                            Book book;
                            JsonElement jsonElement=jsonArray.get(i);
                            book=gson.fromJson(jsonElement,type);
                            mData.add(book);
                        }
                        packYearPresenterListener.getPackMonthYear(mData,section);
                    }else{
                        packYearPresenterListener.getFailure(msg);
                    }
                } catch (Exception e) {
                    // Any parse error, including a null data array under code 200, is reported
                    // with the generic empty-view text rather than the server's msg.
                    packYearPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
                    e.printStackTrace();
                }


            }

        });
    }

    /**
     * Same flow as getPackYear against the month endpoint, also reporting through
     * getPackMonthYear. Here the failure texts for code 500 and for exceptions carry the request
     * URL appended to the message.
     */
    @Override
    public void getPackMonth(final PackYearPresenterListener packYearPresenterListener, final int section,String countSource) {
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            packYearPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};

        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] =commonUrl;
            }
        }, UrlConstant.GET_MONTH_PAYMENT);

        if(!TextUtils.isEmpty(countSource)){
            MapUtil.putKeyValue(map,new String[]{"count_source",countSource});
        }

        String str=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY","discover/monthPayment");
        checkurl[0]=String.format(checkurl[0],str);
        if(!TextUtils.isEmpty(countSource)){
            checkurl[0]=String.format(checkurl[0],str)+"&count_source="+countSource;;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                packYearPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg=json.get("msg").toString();
                    if(code.equals("500")){
                        // msg and the full URL are joined with no separator between them.
                        packYearPresenterListener.getFailure(msg+checkurl[0]);
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    List<Book> mData = new ArrayList<>();
                    if(code.equals("200")){
                        Type type=new TypeToken<Book>(){}.getType();
                        for(int i=0;i<jsonArray.size();i++){
                            Book book;
                            JsonElement jsonElement=jsonArray.get(i);
                            book=gson.fromJson(jsonElement,type);
                            mData.add(book);
                        }
                        packYearPresenterListener.getPackMonthYear(mData,section);
                    }else{
                        packYearPresenterListener.getFailure(msg);
                    }
                } catch (Exception e) {
                    packYearPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text)+checkurl[0]);
                    e.printStackTrace();
                }


            }

        });
    }

    /**
     * Requests one page of the yearly list; page goes into the map and, as "&page=", into the URL.
     * Unlike the first load it takes no countSource, treats code 201 as the end of the data and
     * reports books through getPackYear with the page number.
     */
    @Override
    public void reqeustYearNextPage(final int page, final PackYearPresenterListener packYearPresenterListener) {
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            packYearPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));

            return;
        }
        final String[] checkurl = {""};

        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] =commonUrl;
            }
        }, UrlConstant.GET_YEAR_PAYEMNT);
        MapUtil.putKeyValue(map,new String[]{"page",page+""});

        String str=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY","discover/yearPayment");
        checkurl[0]=String.format(checkurl[0],str)+"&page="+page;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                packYearPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg=json.get("msg").toString();
                    if(code.equals("500")){
                        packYearPresenterListener.getFailure(msg);
                        return;
                    }
                    // 201 means no more items: the listener's noData gets msg and no list is
                    // built.
                    if(code.equals("201")){
                        packYearPresenterListener.noData(msg);
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    List<Book> mData = new ArrayList<>();
                    if(code.equals("200")){
                        Type type=new TypeToken<Book>(){}.getType();
                        for(int i=0;i<jsonArray.size();i++){
                            Book book;
                            JsonElement jsonElement=jsonArray.get(i);
                            book=gson.fromJson(jsonElement,type);
                            mData.add(book);
                        }
                        // page is passed back unchanged, so a request for page 3 ends in
                        // getPackYear(books, 3).
                        packYearPresenterListener.getPackYear(mData,page);
                    }else{
                        packYearPresenterListener.getFailure(msg);
                    }
                } catch (Exception e) {
                    packYearPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
                    e.printStackTrace();
                }


            }

        });
    }
    /**
     * Fetches the middle banner for a given type; type is always sent, and count_source only when
     * it is non-empty. On code 200 the data field is decoded into one BannerLink and passed to
     * getCneterBanner.
     */
    @Override
    public void getBanner(final PackYearPresenterListener presenterListener, int type,String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] = commonUrl;
            }
        }, UrlConstant.GET_BAG_BANNER);
        MapUtil.putKeyValue(map, new String[]{"type", type + ""});

        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(map, new String[]{"count_source", countSource});
        }
        String str = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY", "discover/getBagMiddleBanner");
        // With type 2 and countSource "ad", "&type=2" is appended first and "&count_source=ad"
        // after it.
        checkurl[0] = String.format(checkurl[0], str) + "&type=" + type;
        if (!TextUtils.isEmpty(countSource)) {
            checkurl[0] = String.format(checkurl[0], str) + "&count_source=" + countSource;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                presenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    // getString returns data as text; when data is a JSON object this is its JSON
                    // text, which fromJson then parses.
                    String data = json.getString("data");
                    if (code.equals("200")) {
                        BannerLink bannerLink = gson.fromJson(data, BannerLink.class);
                        presenterListener.getCneterBanner(bannerLink);
                    } else {
                        // Non-200 codes only show a toast; no listener method is called, so
                        // callers get no banner result in that case.
                        ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
