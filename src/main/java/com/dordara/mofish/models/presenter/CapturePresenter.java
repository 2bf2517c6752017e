/*
 * Fetches the details of one book over HTTP and reports the outcome to a CaptureView.
 * getBookDetail checks connectivity first. It then has MapUtil build a sorted parameter map and a
 * base URL, computes a hash value from those parameters, puts it into the URL and appends the raw
 * query parameters. Finally it sends an asynchronous GET through the shared OkHttpClientManager.
 * The response callback reads the JSON envelope and hands the view either a parsed Book or the
 * server's message.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.intel.CaptureView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CapturePresenter {
    private CaptureView captureView;
    private Gson gson = new Gson();

    public CapturePresenter(CaptureView captureView) {
        this.captureView = captureView;
    }

    public void getBookDetail(String bookId, String uerId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // With no network the method returns before any request is built, and the view gets
            // only netError.
            captureView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback store the URL into a final local. The
        // value is read right after getSortMap returns, so this relies on the callback having run
        // by then.
        final String[] checkurl = {""};
        Map<String, String> maps = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_DETAIL);
        // The map and the StringBuilder must carry the same parameters. The map feeds the hash and
        // sb becomes the query string, so a parameter added to only one of them makes the URL and
        // the hash disagree.
        MapUtil.putKeyValue(maps, new String[]{"articleid", bookId});
        StringBuilder sb = new StringBuilder();
        sb.append("&articleid=" + bookId);
        // A null, empty or whitespace-only user id leaves userid out of both the map and the query
        // string.
        if (!StringUtils.isBlank(uerId)) {
            MapUtil.putKeyValue(maps, new String[]{"userid", uerId});
            sb.append("&userid=" + uerId);
        }
        String hw = MapUtil.getValueKeyStringMd5(maps, "huiwenanye", "bookDetails/getBookDetails");
        // Example: bookId "42" with a blank user id gives the template formatted with hw, followed
        // by "&articleid=42".
        checkurl[0] = String.format(checkurl[0], hw) + sb.toString();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                captureView.getFailure("加载失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get() throws JSONException when a key is absent. The catch below only prints
                    // the trace, so the view receives no callback in that case.
                    String data = jsonObject.get("data").toString();
                    String msg = jsonObject.get("msg").toString();
                    String code = jsonObject.get("code").toString();
                    // Only the string "200" counts as success. Any other code passes the server's
                    // msg to getFailure.
                    if (code.equals("200")) {
                        Book book=gson.fromJson(data,Book.class);
                        captureView.getBook(book);
                    } else {
                        captureView.getFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
