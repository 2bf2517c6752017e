/*
 * Fetches the discover page's comment banner and paged comment square over HTTP and reports the
 * results to the BookCommentSquareView given at construction. Both methods follow the same path:
 * check connectivity, let MapUtil build the sorted parameter map while handing back the base URL,
 * compute a string from that map, a fixed key and the endpoint path, and format it into the URL.
 * They then issue an asynchronous GET whose callbacks parse the response and report success or
 * failure to the view.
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
import com.dordara.mofish.models.bean.BookCommentSquareBean;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.BookCommentSquareView;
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
 * 描述：发现页的presenter
 */

public class BookCommentSquarePresenter {

    private BookCommentSquareView bookCommentSquareView;
    /**
     * One Gson instance, created in the constructor, is reused by every response callback to
     * deserialize beans.
     */
    private Gson gson;

    public BookCommentSquarePresenter(BookCommentSquareView bookCommentSquareView) {
        this.bookCommentSquareView = bookCommentSquareView;
        gson = new Gson();
    }

    /**
     * 获取评论Banner数据
     */
    public void getCommentBanner() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentSquareView.getCommentBannerFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback store the base URL, since a captured
        // local must be effectively final; the format call below assumes it has been set by the
        // time getSortMap returns.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETCOMMENTBANNER);
        // The map, the key and the endpoint path feed the string that String.format then
        // substitutes into the base URL's format specifier.
        String userUrl = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/getCommentBanner");
        checkurl[0] = String.format(checkurl[0], userUrl);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure reports an empty message, while the offline case passes the
                // empty-view text.
                bookCommentSquareView.getCommentBannerFul("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The code field is read with org.json as a string while the data array is
                    // read with Gson; a missing code throws JSONException, which is only printed
                    // and leaves the view without a callback.
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject resultObj = parser.parse(response).getAsJsonObject();
                    JsonArray dataAry = resultObj.getAsJsonArray("data");
                    List<TopBanner> list = new ArrayList<>();
                    // Only code "200" reaches the view; any other code produces no callback.
                    if (code.equals("200")) {
                        // Each array element is deserialized one by one into TopBanner, so an
                        // empty data array yields an empty list passed to getCommentBannerSuc.
                        Type type = new TypeToken<TopBanner>() {
                        }.getType();
                        for (int i = 0; i < dataAry.size(); i++) {
                            JsonElement obj = dataAry.get(i);
                            TopBanner topBanner = gson.fromJson(obj, type);
                            list.add(topBanner);
                        }
                        bookCommentSquareView.getCommentBannerSuc(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取评论广场数据
     */
    public void getCommentSquare(int page) {
        // When offline, the view gets the empty-view text, as in getCommentBanner.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentSquareView.getCommentSquareFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.COMMENTSQUARE);
        // page, and userid when a user is logged in, go into the map before the URL string is
        // computed so they take part in it, and are appended again as plain query parameters
        // below.
        MapUtil.putKeyValue(map, new String[]{"page", page + ""});
        if (MyApp.user != null) {
            MapUtil.putKeyValue(map, new String[]{"userid", MyApp.user.getUserid() + ""});
        }
        String userUrl = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "discover/commentSquare");
        // For page 2 and a user whose id is 15, the URL gets "&page=2" here and "&userid=15"
        // appended next; with no user, only the page is added.
        checkurl[0] = String.format(checkurl[0], userUrl) + "&page=" + page;
        if (MyApp.user != null) {
            checkurl[0] = String.format(checkurl[0], userUrl) + "&userid=" + MyApp.user.getUserid();
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentSquareView.getCommentSquareFul("加载失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The whole response maps into BookCommentSquareBean; a 200 code sends its
                    // data to the view and any other code sends the server's msg to
                    // getCommentSquareFul.
                    BookCommentSquareBean bookCommentSquareBean = gson.fromJson(response, BookCommentSquareBean.class);
                    int code = bookCommentSquareBean.getCode();
                    String message = bookCommentSquareBean.getMsg();
                    if (code == 200) {
                        bookCommentSquareView.getCommentSquareSuc(bookCommentSquareBean.getData());
                    } else {
                        bookCommentSquareView.getCommentSquareFul(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
