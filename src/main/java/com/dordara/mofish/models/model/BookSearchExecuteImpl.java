/*
 * Implements IBookSearchExecute with three signed GET requests: a keyword book search, the hot
 * search tags, and the one-week hot book list. Each follows the same sequence as the other request
 * classes. It calls netError early when offline, captures a base URL through ParameterCallBack
 * while MapUtil builds the parameter map, builds a signature string with getValueKeyStringMd5, and
 * makes an asynchronous OkHttpClientManager call. The callbacks read code with org.json and the
 * data array with Gson's JsonParser. They map each element with the shared Gson instance before
 * handing the list to the matching presenter listener.
 */
package com.dordara.mofish.models.model;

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
import com.dordara.mofish.models.bean.SearchHot;
import com.dordara.mofish.models.intel.HotSearchPresenterListener;
import com.dordara.mofish.models.intel.IBookSearchExecute;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.SearchHotPresenterListener;
import com.dordara.mofish.models.intel.SearchPresenterListener;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.net.Uri;

import okhttp3.Request;

import org.json.JSONObject;

public class BookSearchExecuteImpl implements IBookSearchExecute {

    private Gson gson;

    public BookSearchExecuteImpl() {
        gson = new Gson();
    }

    /**
     * The keyword is encoded with Uri.encode only in the query string, while the signed map holds
     * it raw, e.g. a keyword with a space is sent as %20 but put into the map with the space.
     */
    @Override
    public void getBookListByKey(String keyword, String countSource, final SearchPresenterListener searchPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            searchPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String checkurl[] = {""};

        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.SEARCH_GETBOOK);

        // count_source goes into the map and the query string as given, without the emptiness
        // check used by the book library request.
        MapUtil.putKeyValue(sortMap, new String[]{"keyword", keyword, "count_source", countSource});

        String urlStr = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "search/getBook");

        checkurl[0] = String.format(checkurl[0], urlStr) + "&keyword=" + Uri.encode(keyword) + "&count_source=" + countSource;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure and a non-200 code both send the same search_error text, so
                // the listener cannot tell them apart by message.
                searchPresenterListener.getFailure(MyApp.appContext.getString(R.string.search_error));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Gson re-parses the body before the code is checked, so a reply whose data is
                    // not an array throws here even when it is an error reply; that exception is
                    // only printed and no listener is called.
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject1 = jsonParser.parse(response).getAsJsonObject();
                    JsonArray jsonArray = jsonObject1.getAsJsonArray("data");
                    List<Book> bookList = new ArrayList<>();
                    // A non-200 reply is reported to the listener as a search failure.
                    if (code.equals("200")) {
                        Type type = new TypeToken<Book>() {}.getType();
                        // Each data element becomes one Book, in order; an empty array gives an
                        // empty list passed to getSearchBook.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            final JsonElement jsonElement = jsonArray.get(i);
                            Book book = gson.fromJson(jsonElement, type);
                            bookList.add(book);
                        }
                        searchPresenterListener.getSearchBook(bookList);
                    } else {
                        searchPresenterListener.getFailure(MyApp.appContext.getString(R.string.search_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void getBookTagList(final SearchHotPresenterListener searchHotPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            searchHotPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String checkurl[] = {""};

        Map<String, String> Sortap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_HOT_SEARCH);

        String urlStr = MapUtil.getValueKeyStringMd5(Sortap, "YOUR_SIGN_KEY", "search/getHotSearch");

        // With no extra parameters, the formatted base URL is the whole request URL.
        checkurl[0] = String.format(checkurl[0], urlStr);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                searchHotPresenterListener.getFailure(MyApp.appContext.getString(R.string.search_error));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject1 = jsonParser.parse(response).getAsJsonObject();
                    JsonArray jsonArray = jsonObject1.getAsJsonArray("data");
                    List<SearchHot> list = new ArrayList<>();
                    // A non-200 reply or a parse error reaches no listener.
                    if (code.equals("200")) {
                        Type type = new TypeToken<SearchHot>() {}.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            final JsonElement jsonElement = jsonArray.get(i);
                            SearchHot bean = gson.fromJson(jsonElement, type);
                            list.add(bean);
                        }
                            // An empty data array still delivers an empty list.
                            searchHotPresenterListener.getHotSearchBook(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void getHotList(final HotSearchPresenterListener hotSearchPresenterListener) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            hotSearchPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String checkurl[] = {""};

        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_WEEK_THIS_HOTSEARCH);

        String urlStr = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "search/getOneWeekHotSearch");

        checkurl[0] = String.format(checkurl[0], urlStr);

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure goes to failure, while a non-200 reply goes to netError with
                // the server's msg.
                hotSearchPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // msg is read before the code check so it can be forwarded on a non-200 reply;
                    // a missing msg key throws, and that exception is only printed.
                    String msg = jsonObject.getString("msg");
                    if (code.equals("200")) {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject1 = jsonParser.parse(response).getAsJsonObject();
                        JsonArray jsonArray = jsonObject1.getAsJsonArray("data");
                        List<Book> datas = new ArrayList<>();
                        Type type = new TypeToken<Book>() {}.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement jsonElement = jsonArray.get(i);
                            Book book = gson.fromJson(jsonElement, type);
                            datas.add(book);
                        }
                        hotSearchPresenterListener.getListHot(datas);
                    }else {
                        hotSearchPresenterListener.netError(msg);
                    }



                } catch (Exception e) {
                    // Parse or mapping errors are only printed; the listener gets no callback.
                    e.printStackTrace();
                }
            }
        });


    }
}
