/*
 * Requests one page of short books, optionally filtered by a count_source value, and hands the
 * parsed Book list or an error message to the BookDetailListShortView. It builds the parameter map
 * and computes the URL string the same way as the comment-square presenter, then sends an
 * asynchronous GET. After the request, every unsuccessful outcome ends in getShortBookFul: a
 * network failure, a non-200 code or a parsing exception.
 */
package com.dordara.mofish.models.presenter;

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
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.BookDetailListShortView;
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

/**
 * 描述：获取短篇书籍
 */

public class BookDetailListShortPresenter {
    private BookDetailListShortView bookDetailListShortView;
    private Gson gson;

    public BookDetailListShortPresenter(BookDetailListShortView bookDetailListShortView) {
        this.bookDetailListShortView = bookDetailListShortView;
        gson = new Gson();
    }

    /**
     * 获取短篇书籍列表
     *
     * @param type 可选的count_source参数
     */
    public void getShortBook(int page, String type) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // When offline, the view's Error method gets the empty-view text and no request is
            // made.
            bookDetailListShortView.Error(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETSHORTBOOK);
        MapUtil.putKeyValue(map, new String[]{"page", page + ""});
        // A null or empty type is left out of both the parameter map and the URL, so the request
        // then carries only page.
        if (!TextUtils.isEmpty(type)) {
            MapUtil.putKeyValue(map, new String[]{"count_source", type});
        }

        String userUrl = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getShortBook");
        // With page 3 and type "2" the final URL ends in "&page=3&count_source=2"; with an empty
        // type it ends in "&page=3".
        checkurl[0] = String.format(checkurl[0], userUrl) + "&page=" + page;

        if (!TextUtils.isEmpty(type)) {
            checkurl[0] = String.format(checkurl[0], userUrl) + "&count_source=" + type;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookDetailListShortView.getShortBookFul("获取失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    // msg is read before the code is checked, so a response without msg throws
                    // even when code is "200" and lands in the catch below with an empty message.
                    String msg = json.getString("msg");
                    if (code.equals("200")) {
                        JsonParser parser = new JsonParser();
                        JsonObject resultObj = parser.parse(response).getAsJsonObject();
                        JsonArray dataAry = resultObj.getAsJsonArray("data");
                        List<Book> list = new ArrayList<Book>();
                        // Elements are converted one at a time to Book through a TypeToken,
                        // keeping their array order in the list.
                        Type type = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < dataAry.size(); i++) {
                            JsonElement obj = dataAry.get(i);
                            Book book = gson.fromJson(obj, type);
                            list.add(book);
                        }
                        bookDetailListShortView.getShortBookSuc(list);
                    } else {
                        bookDetailListShortView.getShortBookFul(msg);
                    }
                } catch (Exception e) {
                    // Any exception, whether from org.json or Gson, still reports a failure with
                    // an empty message, so a malformed response does not leave the view without a
                    // callback.
                    bookDetailListShortView.getShortBookFul("");
                    e.printStackTrace();
                }
            }
        });
    }
}
