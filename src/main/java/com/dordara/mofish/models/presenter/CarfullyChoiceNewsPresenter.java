/*
 * Loads the sections of a curated-books page and reports each result to an ICarfullyView. Every
 * public method follows the same path. It checks connectivity, lets MapUtil build a sorted
 * parameter map and a URL template, computes a hash value over the map and an endpoint path, and
 * formats that value into the template. It then appends any query parameters and fires an
 * asynchronous GET through OkHttpClientManager. Each response handler checks the envelope's
 * "code", decodes "data" with the shared Gson instance into Book, BannerLink or TopBanner objects,
 * and calls the matching view method. Every path, whether offline, failed, errored or successful,
 * ends in getAllCareFullyAccomplish, so the view can clear its loading state whichever request
 * finishes.
 */
package com.dordara.mofish.models.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BannerLink;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.ICarfullyView;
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

public class CarfullyChoiceNewsPresenter {
    private ICarfullyView careFullyView;
    /**
     * One Gson instance is reused by every response handler in this presenter.
     */
    private Gson gson = new Gson();

    public CarfullyChoiceNewsPresenter(ICarfullyView careFullyView) {
        this.careFullyView = careFullyView;
    }

    /**
     * Requests a list of books for one section. The section and limit are echoed back to the view
     * through getBestChoice so it can tell which section the books belong to.
     */
    public void getListBySection(final int section, final int limit, String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Offline, the view first gets the completion signal and then bannerFailure with the
            // empty-view text, and no request is sent.
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.bannerFailure(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // The callback fills in this one-element array while getSortMap runs, and the value is
        // used as the format template below.
        final String[] checkurl = {""};
        Map<String, String> maps = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BEST_CHOICE_LIST);

        // limit == -1 means the request is sent without a limit parameter
        if (limit == -1) {
            // The map entries must match the query parameters appended to the URL, because the
            // hash is computed over the map while the server receives the URL.
            MapUtil.putKeyValue(maps, new String[]{"section", section + ""});
            if (!TextUtils.isEmpty(countSource)) {
                MapUtil.putKeyValue(maps, new String[]{"count_source", countSource});
            }
            String hw1 = MapUtil.getValueKeyStringMd5(maps, "huiwenanye", "bestChoice/getList");
            // Example: section 3 with an empty countSource gives the template formatted with hw1,
            // followed by "&section=3".
            checkurl[0] = String.format(checkurl[0], hw1) + "&section=" + section;
            if (!TextUtils.isEmpty(countSource)) {
                MapUtil.putKeyValue(maps, new String[]{"count_source", countSource});
            }
            if (!TextUtils.isEmpty(countSource)) {
                checkurl[0] = String.format(checkurl[0], hw1) + "&count_source=" + countSource;
            }
        } else {
            // putKeyValue takes alternating keys and values, so this adds both section and limit
            // in a single call.
            MapUtil.putKeyValue(maps, new String[]{"section", section + "", "limit", limit + ""});
            if (!TextUtils.isEmpty(countSource)) {
                MapUtil.putKeyValue(maps, new String[]{"count_source", countSource});
            }
            String hw1 = MapUtil.getValueKeyStringMd5(maps, "huiwenanye", "bestChoice/getList");
            // Example: section 3, limit 10 and an empty countSource give the formatted template
            // followed by "&section=3&limit=10". A non-empty countSource adds "&count_source="
            // plus its value below.
            checkurl[0] = String.format(checkurl[0], hw1) + "&section=" + section + "&limit=" + limit;
            if (!TextUtils.isEmpty(countSource)) {
                checkurl[0] = String.format(checkurl[0], hw1) + "&count_source=" + countSource;
            }
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure only signals completion. No failure message reaches the view
                // for this request.
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                   // "data" is read as an array before the code is checked. A non-array or missing
                   // "data" makes this throw, and the catch then reports bannerFailure with an
                   // empty message.
                   JsonArray rootArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                    List<Book> bookList=new ArrayList<>();
                    if (code.equals("200")) {
                        // Each array element is decoded one at a time into a Book. An empty array
                        // still reaches getBestChoice, carrying an empty list.
                        Type type = new TypeToken<Book>() {}.getType();
                        for (int i = 0; i < rootArray.size(); i++) {
                            JsonElement customerElement = rootArray.get(i);
                            Book book = gson.fromJson(customerElement, type);
                            bookList.add(book);
                        }
                        // The view receives the limit the caller passed, including -1.
                        careFullyView.getBestChoice(section, bookList, limit);
                    }else{
                        careFullyView.bannerFailure("获取失败");
                    }
                } catch (Exception e) {
                    // Any exception, from either JSON library or from Gson, ends here with an
                    // empty failure message.
                    careFullyView.bannerFailure("");
                    e.printStackTrace();
                }finally {
                    // This runs after the success or failure callback, so the completion signal
                    // always comes last for a request that got a response.
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }


    /**
     * Requests the middle banner for one type. The type is sent both in the hashed map and in the
     * query string, and is passed back to the view with the result.
     */
    public void getCenterBanner(final String type) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            // Offline, this reports through netError, not bannerFailure as getListBySection does.
            careFullyView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> maps = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_CENTER_BANNER);
         MapUtil.putKeyValue(maps, new String[]{"type", type});
        String hw = MapUtil.getValueKeyStringMd5(maps, "huiwenanye", "bestChoice/getMidbanner");
        // Example: type "1" gives the formatted template followed by "&type=1".
        checkurl[0] = String.format(checkurl[0], hw) + "&type=" + type;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // getString throws JSONException when "data" is missing, and that case is
                    // handled by getCneterBannerFul below.
                    String data = jsonObject.getString("data");
                    if (code.equals("200")) {
                        // "data" is decoded as a single BannerLink object, not as an array.
                        BannerLink bannerLink= gson.fromJson(data,BannerLink.class);
                        careFullyView.getCneterBanner(bannerLink,type);
                    }else{
                        careFullyView.getCneterBannerFul("");
                    }
                } catch (JSONException e) {
                    careFullyView.getCneterBannerFul("");
                    e.printStackTrace();
                }finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * The caller supplies both the endpoint URL and the path used in the hash. No extra parameters
     * are added, so the hash covers only what getSortMap put into the map.
     */
    public void getIndexBook(String url, String path) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> maps = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, url);
        String hw = MapUtil.getValueKeyStringMd5(maps, "huiwenanye", path);
        // Without appended parameters, the formatted template is the whole request URL.
        checkurl[0] = String.format(checkurl[0], hw);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonArray rootArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                    List<Book> bookList=new ArrayList<>();
                    // A non-200 code produces no view callback other than the completion signal in
                    // finally.
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>() {}.getType();
                        for (int i = 0; i < rootArray.size(); i++) {
                            JsonElement customerElement = rootArray.get(i);
                            Book book=gson.fromJson(customerElement,type);
                            bookList.add(book);
                        }
                        careFullyView.getIndexBook(bookList);
                    }
                } catch (Exception e) {

                    // Parse errors are only printed. The view learns that the request ended
                    // through the finally block alone.
                    e.printStackTrace();
                }finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * 获取中部banner
     */
    public void getMidBannerNewBanner() {
        // Offline, the failure goes to getMidBannerNewFul, the matching failure method for this
        // banner, and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.getMidBannerNewFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> maps = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETMIDBANNERNEW);
        // The map holds only what getSortMap added, and the path string must match this endpoint
        // for the hash to line up.
        String hw = MapUtil.getValueKeyStringMd5(maps, "huiwenanye", "bestChoice/getMidBannerNew");
        checkurl[0] = String.format(checkurl[0], hw);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // As in the other list loaders, "data" must be a JSON array, or the parse
                    // throws before the code check.
                    JsonArray rootArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                    List<TopBanner> topBanners=new ArrayList<>();
                    // Elements are decoded into TopBanner. A non-200 code calls neither
                    // getMidBannerNewSuc nor getMidBannerNewFul.
                    if (code.equals("200")) {
                        Type type = new TypeToken<TopBanner>() {}.getType();
                        for (int i = 0; i < rootArray.size(); i++) {
                            JsonElement customerElement = rootArray.get(i);
                            TopBanner topBanner=gson.fromJson(customerElement, type);
                            topBanners.add(topBanner);
                        }
                        careFullyView.getMidBannerNewSuc(topBanners);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * 查询最底部的banner
     */
    public void getBottomBanner() {
        // Offline, this reports through netError, and the completion signal is sent first.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> maps = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOTTOMBANNER);
        // No query parameters follow, so the template formatted with the hash is the full URL.
        String hw = MapUtil.getValueKeyStringMd5(maps, "huiwenanye", "bestChoice/getBottomBanner");
        checkurl[0] = String.format(checkurl[0], hw);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonArray rootArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                    List<TopBanner> topBanners=new ArrayList<>();
                    if (code.equals("200")) {
                        Type type = new TypeToken<TopBanner>() {}.getType();
                        for (int i = 0; i < rootArray.size(); i++) {
                            JsonElement customerElement = rootArray.get(i);
                            TopBanner topBanner=gson.fromJson(customerElement, type);
                            topBanners.add(topBanner);
                        }
                        // The decoded list, possibly empty, goes to getBottomBannerList only when
                        // the code is "200".
                        careFullyView.getBottomBannerList(topBanners);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * 获取顶部banner
     */
    public void getTopbanner() {
        // Offline, netError is sent after the completion signal, and no request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> maps = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETTOPBANNER);
        // The hash path must match this endpoint, so change it together with
        // UrlConstant.GETTOPBANNER.
        String hw = MapUtil.getValueKeyStringMd5(maps, "huiwenanye", "bestChoice/getTopbanner");
        checkurl[0] = String.format(checkurl[0], hw);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonArray rootArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("data");
                    List<TopBanner> topBanners=new ArrayList<>();

                    if (code.equals("200")) {
                        Type type = new TypeToken<TopBanner>() {}.getType();
                        for (int i = 0; i < rootArray.size(); i++) {
                            JsonElement customerElement = rootArray.get(i);
                           TopBanner topBanner =gson.fromJson(customerElement, type);
                            topBanners.add(topBanner);
                        }
                        // The top banner list reaches the view only on code "200". Other codes and
                        // parse errors end in the completion signal alone.
                        careFullyView.getTopBannerList(topBanners);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }
}
