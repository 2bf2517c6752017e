/*
 * Fetches the content of a book-recommendation screen from a remote API and hands it to a
 * CareFullyPresenterListener. Each public method follows the same path. It stops with an error
 * callback when NetUtils reports no network. Otherwise it builds a parameter map and URL template
 * through MapUtil.getSortMap, computes a sign from the map, formats the sign into the template,
 * appends query parameters, and sends an asynchronous GET through OkHttpClientManager. Responses
 * are checked for a code of "200", and their data field is mapped by the shared Gson instance into
 * Banner, BannerLink, Book or TopBanner objects. Several methods also call
 * getAllCareFullyAccomplish when a request ends, though which paths reach it differs from method
 * to method.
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
import com.dordara.mofish.models.bean.Banner;
import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.CareFullyPresenterListener;
import com.dordara.mofish.models.intel.ICarFullyChoiceExecute;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only field is the Gson instance, so calls share no request data: each call builds its own
 * map, URL and callback.
 */
public class CareFullChoiceExecuteImpl implements ICarFullyChoiceExecute {

    /**
     * A single Gson instance is reused by every response callback in this class; Gson instances
     * can be shared across threads.
     */
    private Gson gson = new Gson();

    @Override
    public void getBanner(final CareFullyPresenterListener listener) {
        // With no connection the listener gets netError with the empty-view text, and no request
        // is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            listener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        // One-element array so the anonymous ParameterCallBack can write the URL template back
        // into this method; a plain local captured by the inner class would have to be effectively
        // final and could not be assigned there.
        final String[] checkurl = {""};
        // getSortMap receives the URL constant and hands a URL template back through
        // commonUrlParameter; checkurl[0] is read right after this call, so the template must have
        // been delivered by then.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BANNER);

        // The sign is computed from the map, a key and the API path; String.format then gets the
        // sign as its only argument, so the template must hold a format slot for it.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getBanner");
        checkurl[0] = String.format(checkurl[0], sign);


        // onFailure is empty, so a transport error reaches the listener through no callback at
        // all.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    // The body is parsed twice: by org.json for the code and by Gson for the data
                    // array. Any exception is caught and printed. A 200 response whose data is missing
                    // or not an array, or an element Gson cannot map, ends without a listener call.
                    JsonObject arrayres = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray dataArray = arrayres.getAsJsonArray("data");

                    List<Banner> listArray = new ArrayList<>();
                    if (code.equals("200")) {
                        Type type = new TypeToken<Banner>(){}.getType();
                        for (int i = 0; i <dataArray.size(); i++) {
                            JsonElement elm = dataArray.get(i);
                            Banner banner = gson.fromJson(elm, type);
                            listArray.add(banner);
                        }
                        // An empty data array still produces a call, with an empty list.
                        listener.getBannerList(listArray);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 根据id获取list内容
     * @param careFullyPresenterListener
     */
    @Override
    public void getListBySection(final CareFullyPresenterListener careFullyPresenterListener, final int section, final int limit , final String countSource) {
        // Unlike getBanner, a missing network is reported here through getFailure, not netError.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            careFullyPresenterListener.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BEST_CHOICE_LIST);


        String sign = "";
        // A limit of -1 means no limit is signed or sent. Section 3 gives "&section=3", while
        // limit 10 gives "&section=3&limit=10". The limit value, -1 included, is handed back
        // unchanged through getBestChoice.
        if(limit == -1){
            // Parameters go into the map before signing, because the sign is computed from the map
            // and must cover what the URL carries.
            MapUtil.putKeyValue(map,"section",  section+"");
            if (!TextUtils.isEmpty(countSource))
                MapUtil.putKeyValue(map, "count_source", countSource);
            sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getList");
            // Query parameters are appended after String.format, so the sign fills the template's
            // slot before the query string grows.
            checkurl[0] = String.format(checkurl[0], sign) + "&section="+section;
            if (!TextUtils.isEmpty(countSource)) {
                MapUtil.putKeyValue(map, "count_source", countSource);
            }
            if (!TextUtils.isEmpty(countSource)){
                // count_source follows section in the URL. Section 3 with countSource "abc" ends
                // the URL with "&section=3&count_source=abc".
                checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+countSource;
            }
        }else {
            // Both section and limit enter the map in this branch, so both are covered by the
            // sign.
            MapUtil.putKeyValue(map,"section",  section+"","limit",limit+"");
            if (!TextUtils.isEmpty(countSource))
                MapUtil.putKeyValue(map, "count_source", countSource);
            sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getList");
            // Section 3, limit 10 and countSource "abc" end the URL with
            // "&section=3&limit=10&count_source=abc".
            checkurl[0] = String.format(checkurl[0], sign) + "&section="+section + "&limit="+limit;
            if (!TextUtils.isEmpty(countSource)){
                checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+countSource;
            }
        }



        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport error only signals completion; getFailure is not called on this
                // path.
                careFullyPresenterListener.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    JsonObject arrayres = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray dataArray = arrayres.getAsJsonArray("data");

                    List<Book> listArray = new ArrayList<>();
                    // A non-200 code sends the fixed message "获取失败" to getFailure, and the list
                    // built above is dropped.
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < dataArray.size(); i++) {
                            JsonElement elm = dataArray.get(i);
                            Book book = gson.fromJson(elm, type);
                            listArray.add(book);
                        }
                        // section and limit are handed back with the list exactly as the caller
                        // passed them.
                        careFullyPresenterListener.getBestChoice(section, listArray, limit);
                    } else {

                        careFullyPresenterListener.getFailure("获取失败");
                    }
                } catch (Exception e) {
                    // Any exception, including a missing code field, a 200 response without a data
                    // array (null array in the loop), or an element Gson cannot map, reports an
                    // empty message.
                    careFullyPresenterListener.getFailure("");
                    e.printStackTrace();
                }finally {
                    // finally makes the completion call follow success, a non-200 code and an
                    // exception alike, so each response ends with exactly one
                    // getAllCareFullyAccomplish.
                    careFullyPresenterListener.getAllCareFullyAccomplish();
                }

            }
        });
    }

    /**
     * 获取中间的banner
     * @param careFullyPresenterListener
     * @param type
     */
    @Override
    public void getCenterBanner(final CareFullyPresenterListener careFullyPresenterListener, final String type) {
        // A missing network is reported through netError and ends without a completion call.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            careFullyPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_CENTER_BANNER);

        // type is signed here and appended after formatting; type "1" ends the URL with "&type=1".
        MapUtil.putKeyValue(map,"type",type);
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getMidbanner");
        checkurl[0] = String.format(checkurl[0], sign) + "&type="+type;


        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport error only signals completion; neither banner callback runs.
                careFullyPresenterListener.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // getString returns the data field as text, so an object arrives as its JSON
                    // text and Gson parses it again into BannerLink. It runs before the code
                    // check, so a missing data field throws JSONException whatever the code is.
                    String data = jsonObject.getString("data");
                    if(code.equals("200")){
                        BannerLink bannerLink = gson.fromJson(data,BannerLink.class);
                        careFullyPresenterListener.getCneterBanner(bannerLink,type);
                    }else {
                        // A non-200 code reports an empty message through getCneterBannerFul, the
                        // same as a JSON error.
                        careFullyPresenterListener.getCneterBannerFul("");
                    }

                } catch (JSONException e) {
                    careFullyPresenterListener.getCneterBannerFul("");
                    e.printStackTrace();
                }finally {
                    careFullyPresenterListener.getAllCareFullyAccomplish();
                }

            }
        });
    }

    /**
     * 按页获取某个推荐位的图书列表
     * @param careFullyPresenterListener
     * @param section
     */
    @Override
    public void getListBySectionByPage(final CareFullyPresenterListener careFullyPresenterListener, final int section,int page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            careFullyPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BEST_CHOICE_LIST2);
        // rec_id carries the section number and page the page index; both enter the map, so both
        // are signed.
        MapUtil.putKeyValue(map,"rec_id",section+"","page",page+"");
        // Eight sections get a count_source value; any other section is signed and requested
        // without one.
        if(section == 15){
            MapUtil.putKeyValue(map, "count_source","bestchoice_midnightsection_more");
        }else if(section == 2){
            MapUtil.putKeyValue(map, "count_source","bestchoicebiggodmore");
        }else if(section == 12){//最新上架
            MapUtil.putKeyValue(map, "count_source","bestchoicenewbooksendmore");
        }else if(section == 3){//热读图书
            MapUtil.putKeyValue(map, "count_source","bestchoicehotbookmore");
        }else if(section == 11){//完结推荐
            MapUtil.putKeyValue(map, "count_source","bestchoicefinishrecommendmore");
        }else if(section == 8){//完结图书
            MapUtil.putKeyValue(map, "count_source","bestchoicefinishedbook");
        }else if(section == 9){//原创首发
            MapUtil.putKeyValue(map, "count_source","bestchoiceonlysubmit");
        }else if(section == 10){//每日推荐
            MapUtil.putKeyValue(map, "count_source","bestchoicedaysrecommend");
        }

        // This endpoint uses its own signing path, and its template comes from
        // GET_BEST_CHOICE_LIST2.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "backend/senior-rec/more-list");
        checkurl[0] = String.format(checkurl[0], sign) + "&rec_id="+section+"&page="+page;

        // This chain repeats the one above, so the count_source that is signed is also the one
        // sent; editing one chain without the other makes them differ. Section 3, page 2 gives
        // "&rec_id=3&page=2&count_source=bestchoicehotbookmore".
        if(section == 15){
            checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+"bestchoice_midnightsection_more";
        }else if(section == 2){
            checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+"bestchoicebiggodmore";
        }else if(section == 12){//最新上架
            checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+"bestchoicenewbooksendmore";
        }else if(section == 3){//热读图书
            checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+"bestchoicehotbookmore";
        }else if(section == 11){//完结推荐
            checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+"bestchoicefinishrecommendmore";
        }else if(section == 8){//完结图书
            checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+"bestchoicefinishedbook";
        }else if(section == 9){//原创首发
            checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+"bestchoiceonlysubmit";
        }else if(section ==10){//每日推荐
            checkurl[0] = String.format(checkurl[0], sign) + "&count_source="+"bestchoicedaysrecommend";
        }





        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Unlike the other list requests, a transport error here reports getFailure, and
                // this method never calls getAllCareFullyAccomplish.
                careFullyPresenterListener.getFailure("获取精选失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");



                    // The Gson parse runs only after the code check, so a non-200 response without
                    // a data array still reaches getFailure through the else branch.
                    if (code.equals("200")) {
                        JsonObject arrayres = new JsonParser().parse(response).getAsJsonObject();
                        JsonArray dataArray = arrayres.getAsJsonArray("data");

                        List<Book> listArray = new ArrayList<>();
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < dataArray.size(); i++) {
                            JsonElement elm = dataArray.get(i);
                            Book book = gson.fromJson(elm, type);
                            listArray.add(book);
                        }
                        // The limit argument is 0 because this request carries no limit; section
                        // is echoed back as passed.
                        careFullyPresenterListener.getBestChoice(section, listArray,0);
                    } else {

                        careFullyPresenterListener.getFailure("zanwu");
                    }
                } catch (Exception e) {
                    // Any exception, a 200 response without a data array included, gives the same
                    // "zanwu" message as a non-200 code.
                    careFullyPresenterListener.getFailure("zanwu");
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取每日推荐的图书
     * @param carfullyPresenter
     * @param section
     */
    @Override
    public void getEveryDayRecommend(final CareFullyPresenterListener carfullyPresenter, final int section) {
        // A missing network is reported through netError; this method has no completion call on
        // any path.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            carfullyPresenter.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_EVERYDAY_RECOMMEND);

        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getEverydayRecommend");
        checkurl[0] = String.format(checkurl[0], sign);


        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport error reports the empty-view text through getFailure.
                carfullyPresenter.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // data is read before the code check, so a response without it throws
                    // JSONException and ends with no listener call, whatever its code.
                    String data = jsonObject.getString("data");
                    // A non-200 code ends silently, with no failure callback.
                    if(code.equals("200")){
                        // data must be a single JSON object, mapped to one Book rather than a
                        // list. Only JSONException is caught, so a Gson mapping error escapes the
                        // callback.
                        Book book = gson.fromJson(data,Book.class);
                        carfullyPresenter.getEveryDayRecommend(book,section);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取完结推荐的图书
     * @param section
     */
    @Override
    public void getFinishRecommend(final CareFullyPresenterListener carfullyPresenter, final int section) {
        // Same path as getEveryDayRecommend, with its own URL constant and signing path, and the
        // same silent endings on a missing data field or a non-200 code.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            carfullyPresenter.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_FINISH_RECOMMEND);

        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getFinishRecommend");
        checkurl[0] = String.format(checkurl[0], sign);


        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                carfullyPresenter.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    if(code.equals("200")){
                        Book book = gson.fromJson(data,Book.class);
                        // The Book and the caller's section go to getFinshRecommend.
                        carfullyPresenter.getFinshRecommend(book,section);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取底部的图片的集合
     * @param listener
     */
    @Override
    public void getTopBanner(final CareFullyPresenterListener listener) {
        // A missing network is reported through netError with no completion call.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            listener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOTTOMBANNER);

        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getBottomBanner");
        checkurl[0] = String.format(checkurl[0], sign);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport error only signals completion.
                listener.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    // Only JSONException is caught. A Gson error or a 200
                    // response without a data array escapes, but the finally block still calls
                    // getAllCareFullyAccomplish.
                    JsonObject arrayres = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray dataArray = arrayres.getAsJsonArray("data");

                    List<TopBanner> listArray = new ArrayList<>();
                    if (code.equals("200")) {
                        Type type = new TypeToken<TopBanner>(){}.getType();
                        for (int i = 0; i <dataArray.size(); i++) {
                            JsonElement elm = dataArray.get(i);
                            TopBanner banner = gson.fromJson(elm, type);
                            listArray.add(banner);
                        }
                        // The TopBanner list goes to getTopBannerList; a non-200 code produces
                        // only the completion call from finally.
                        listener.getTopBannerList(listArray);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    listener.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * 获取新人banner的集合
     * @param listener
     */
    @Override
    public void getMidBannerNewBanner(final CareFullyPresenterListener listener) {
        // A missing network is reported through getMidBannerNewFul instead of netError, and no
        // completion call follows.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            listener.getMidBannerNewFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETMIDBANNERNEW);

        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getMidBannerNew");
        checkurl[0] = String.format(checkurl[0], sign);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport error only signals completion; getMidBannerNewFul is not called.
                listener.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    // Parsing mirrors getTopBanner: TopBanner elements, only JSONException caught,
                    // completion in finally.
                    JsonObject arrayres = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray dataArray = arrayres.getAsJsonArray("data");

                    List<TopBanner> listArray = new ArrayList<>();
                    if (code.equals("200")) {
                        Type type = new TypeToken<TopBanner>(){}.getType();
                        for (int i = 0; i <dataArray.size(); i++) {
                            JsonElement elm = dataArray.get(i);
                            TopBanner banner = gson.fromJson(elm, type);
                            listArray.add(banner);
                        }
                        // The list goes to getMidBannerNewSuc; a non-200 code gives no failure
                        // callback, only the completion call.
                        listener.getMidBannerNewSuc(listArray);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    listener.getAllCareFullyAccomplish();
                }
            }
        });

    }

    /**
     * 按传入的地址和接口路径获取图书列表
     * @param careFullyPresenterListener
     * @param urlConstant
     * @param apiPath
     */
    @Override
    public void getIndexBook(final CareFullyPresenterListener careFullyPresenterListener, final String urlConstant, final String apiPath) {
        // A missing network is reported through netError with no completion call.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            careFullyPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String[] checkurl = {""};
        // Both the URL constant and the signing path come from the caller; the template it names
        // must hold a format slot for the sign.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, urlConstant);

        // apiPath takes the place of the fixed endpoint path the other methods pass when signing.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", apiPath);
        checkurl[0] = String.format(checkurl[0], sign);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport error only signals completion.
                careFullyPresenterListener.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");

                    JsonObject arrayres = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray dataArray = arrayres.getAsJsonArray("data");

                    List<Book> listArray = new ArrayList<>();
                    // The data elements are mapped to Book, not a banner type, despite the local
                    // name.
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>(){}.getType();
                        for (int i = 0; i <dataArray.size(); i++) {
                            JsonElement elm = dataArray.get(i);
                            Book banner = gson.fromJson(elm, type);
                            listArray.add(banner);
                        }
                        // The Book list goes to getIndexBookSuc; a non-200 code leaves only the
                        // completion call from finally.
                        careFullyPresenterListener.getIndexBookSuc(listArray);
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught; a 200 response without a data array throws
                    // outside this catch, but finally still calls getAllCareFullyAccomplish.
                    e.printStackTrace();
                }finally {
                    careFullyPresenterListener.getAllCareFullyAccomplish();
                }
            }
        });
    }

}
