/*
 * Implements IBookExecute with three asynchronous GET calls: a bookshelf sign-in, the book-room
 * category and filter lists, and a filtered, paged book library query. Each method follows the
 * same order. It returns early through the listener's netError when NetUtils reports no network.
 * It then lets MapUtil.getSortMap hand a base URL back through a ParameterCallBack while returning
 * a parameter map, adds the request parameters to that map, and signs the map with
 * MapUtil.getValueKeyStringMd5. Finally it formats the signed string into the base URL and appends
 * the same parameters as a query string. Responses arrive in OkHttpClientManager callbacks, which
 * check the JSON envelope's code field and report to the presenter listener.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;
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
import com.dordara.mofish.models.bean.BookRoomCategoryBean;
import com.dordara.mofish.models.bean.BookRoomData;
import com.dordara.mofish.models.intel.BookRoomPresenterListener;
import com.dordara.mofish.models.intel.BookShelfPresenterLisenter;
import com.dordara.mofish.models.intel.IBookExecute;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookExecuteImpl implements IBookExecute {

    /**
     * Created once in the constructor and reused by the category and library callbacks to map JSON
     * elements onto bean classes.
     */
    private Gson gson;

    public BookExecuteImpl() {
        gson = new Gson();
    }

    /**
     * The signed map and the query string both carry userid and count_source=bookshelfsign, so a
     * parameter added to one list has to be added to the other to keep them identical.
     */
    @Override
    public void UserSign(String userId, final BookShelfPresenterLisenter presenterLisenter) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            presenterLisenter.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        // A one-element array lets the anonymous ParameterCallBack store the base URL it receives
        // in a local that this method reads afterwards; a plain captured local would have to be
        // final and could not be reassigned.
        final String checkurl[] = {""};
        Map<String, String> Sortap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.USER_SIGN);

        MapUtil.putKeyValue(Sortap, new String[]{"userid", userId, "count_source", "bookshelfsign"});

        // Builds the signature string from the collected map, the key string and the endpoint
        // path; String.format later inserts it into the base URL.
        String urlStr = MapUtil.getValueKeyStringMd5(Sortap, "YOUR_SIGN_KEY", "bookshelf/signIn");

        // The base URL acts as the format template for the signature, and the same two parameters
        // are then appended in plain form, e.g. userId 42 gives
        // ...&userid=42&count_source=bookshelfsign.
        checkurl[0] = String.format(checkurl[0], urlStr) + "&userid=" + userId + "&count_source=bookshelfsign";

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                presenterLisenter.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                // JSONObject.get throws when data, msg or code is absent; that JSONException is
                // only printed, so neither signSuccess nor signFailure is called for such a body.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.get("data").toString();
                    String msg = jsonObject.get("msg").toString();
                    // toString makes the comparison below work whether code arrives as the number
                    // 200 or the string "200".
                    String code = jsonObject.get("code").toString();
                    if (code.equals("200")) {
                        presenterLisenter.signSuccess(msg, data);
                    } else {
                        presenterLisenter.signFailure(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * position is not sent to the server; it is passed back unchanged with the parsed categories.
     */
    @Override
    public void getCategory(final BookRoomPresenterListener bookRoomPresenterListener,
                            String channel, final String position) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String checkurl[] = {""};

        Map<String, String> Sortap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CATEGORY);

        MapUtil.putKeyValue(Sortap, new String[]{"channel", channel});

        String urlStr = MapUtil.getValueKeyStringMd5(Sortap, "YOUR_SIGN_KEY", "discover/getCategory");

        checkurl[0] = String.format(checkurl[0], urlStr) + "&channel=" + channel;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure reports a fixed message here, not the string resource used
                // for the offline case.
                bookRoomPresenterListener.getFailure("获取失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString coerces a numeric code to text, so 200 and "200" both match below;
                    // for data it returns the JSON text of the array, which is parsed again
                    // further down.
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    if (code.equals("200")) {
                        // The whole response is mapped onto BookRoomCategoryBean and delivered
                        // before the filter lists are extracted, so a later failure in filter
                        // parsing still leaves the categories delivered and only shows the toast.
                        BookRoomCategoryBean bookRoomCategory  = gson.fromJson(response, BookRoomCategoryBean.class);
                            bookRoomPresenterListener.getCategory(bookRoomCategory, position);
                        /*获取筛选list数据*/
                        JSONArray jsonArray = new JSONArray(data);
                        // Takes the fifth element of data (index 4) as the one holding the select
                        // array of filter options; with fewer than five elements jsonArray.get
                        // throws JSONException, the catch turns it into a toast, and getFilter is
                        // not called.
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(4);
                        JsonParser jsonParser = new JsonParser();
                        // Turns the org.json object back into text and re-parses it with Gson's
                        // JsonParser, so its select array can be mapped with gson.
                        JsonObject jsonObject2 = jsonParser.parse(jsonObject1.toString()).getAsJsonObject();
                        JsonArray jsonArrayobject = jsonObject2.getAsJsonArray("select");
                        List<BookRoomData> datas = new ArrayList<>();
                        datas.clear();
                        Type typeobject = new TypeToken<BookRoomData>() {
                        }.getType();
                        // Each select element is mapped to one BookRoomData in order, e.g. three
                        // entries yield a three-item list; a missing select key leaves
                        // jsonArrayobject null and size() throws into the catch.
                        for (int i = 0; i < jsonArrayobject.size(); i++) {
                            JsonElement jsonElement = jsonArrayobject.get(i);
                            BookRoomData bookRoomData = gson.fromJson(jsonElement, typeobject);
                            datas.add(bookRoomData);
                        }
                        bookRoomPresenterListener.getFilter(datas);
                    }else {
                        // On a non-200 code, the data string itself is passed as the failure
                        // message.
                        bookRoomPresenterListener.getFailure(data);
                    }
                } catch (Exception e) {
                    // Any exception here, including a malformed body, ends with a toast only;
                    // getFailure is not called.
                    ToastUtils.showSingleToast("信息更新失败");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Every filter and paging argument is passed through as a string, and only channel and
     * countSource are checked, each for emptiness.
     */
    @Override
    public void getBookLibrary(final BookRoomPresenterListener bookRoomPresenter, String
            sortid, String order, String word, String update_date, String finish,
                               String vip, String page, String channel, String lengthType, String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookRoomPresenter.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String checkurl[] = {""};
        Map<String, String> sortap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_LIBRARY);

        MapUtil.putKeyValue(sortap, new String[]{"channel", channel});
        MapUtil.putKeyValue(sortap, new String[]{"sortid", sortid});
        MapUtil.putKeyValue(sortap, new String[]{"order", order});
        MapUtil.putKeyValue(sortap, new String[]{"word", word});
        MapUtil.putKeyValue(sortap, new String[]{"update_date", update_date});
        MapUtil.putKeyValue(sortap, new String[]{"finish", finish});
        MapUtil.putKeyValue(sortap, new String[]{"vip", vip});
        MapUtil.putKeyValue(sortap, new String[]{"length_type", lengthType});
        MapUtil.putKeyValue(sortap, new String[]{"page", page});
        if (!TextUtils.isEmpty(countSource)){
            MapUtil.putKeyValue(sortap,new String[]{"count_source",countSource});
        }

        String urlStr = MapUtil.getValueKeyStringMd5(sortap, "YOUR_SIGN_KEY",
                "discover/bookLibrary");

        // The two query-string variants differ only in whether channel is appended; the remaining
        // parameters keep the same order in both.
        if (!TextUtils.isEmpty(channel)) {
            checkurl[0] = String.format(checkurl[0], urlStr) + "&sortid=" + sortid + "&order=" +
                    order + "&word=" + word + "&update_date=" + update_date + "&finish=" + finish + "&vip=" + vip + "&page=" + page + "&channel=" +
                    channel + "&length_type=" + lengthType;
        } else {
            checkurl[0] = String.format(checkurl[0], urlStr) + "&sortid=" + sortid + "&order=" +
                    order + "&word=" + word + "&update_date=" + update_date + "&finish=" + finish + "&vip=" + vip + "&page=" + page + "&length_type=" + lengthType;
        }

        // count_source follows the same emptiness rule as for the signed map, so it is appended
        // only when it was also put into the map.
        if (!TextUtils.isEmpty(countSource)){
            checkurl[0] = checkurl[0] + "&count_source=" + countSource;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookRoomPresenter.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                // Logs the full response body under the tag xxl before parsing.
                Log.i("xxl", response);
                try {
                    JSONObject  jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    List<Book> bookList = new ArrayList<>();
                    if (code.equals("200")) {
                        // A 200 reply with an empty data string still calls getBookLibrary, with
                        // an empty list; a missing data key makes getString throw and ends in
                        // getFailure below.
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            JsonParser jsonParser = new JsonParser();
                            // org.json reads code and msg, while Gson re-parses the whole body to
                            // walk the data array; if data is not an array, getAsJsonArray throws
                            // ClassCastException, which the catch also reports.
                            JsonObject jsonObject1 = jsonParser.parse(response).getAsJsonObject();
                            JsonArray jsonArray = jsonObject1.getAsJsonArray("data");
                            Type type = new TypeToken<Book>() {
                            }.getType();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonElement jsonElement = jsonArray.get(i);
                                Book book = gson.fromJson(jsonElement, type);
                                bookList.add(book);
                            }
                        }
                            bookRoomPresenter.getBookLibrary(bookList);
                    }else {
                        bookRoomPresenter.getFailure(msg);
                    }

                } catch (Exception e) {
                    // Any parse or mapping error reaches the listener with a fixed message, unlike
                    // getCategory, which only shows a toast.
                    bookRoomPresenter.getFailure("失败了");
                    e.printStackTrace();
                }
            }
        });

    }
}
