/*
 * Fetches a book's chapter list and its details from the server for a CartoonView, and reports
 * each outcome back through the view's Suc and Ful callbacks. Both methods follow the same path.
 * They return early with a failure callback when NetUtils reports no network. Otherwise they build
 * a MapUtil parameter map while capturing the endpoint's URL template, sign the map, fill the
 * signature into the template and append the signed parameters as query text. They then issue an
 * asynchronous GET through OkHttpClientManager and decode the reply with the shared Gson instance.
 */
package com.dordara.mofish.models.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BookInfoBaseBean;
import com.dordara.mofish.models.bean.BookInfoBean;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.intel.CartoonView;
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

public class CartoonPresenter {

    /**
     * Shared by both response handlers to turn reply JSON into beans.
     */
    private Gson gson = new Gson();

    /**
     * Receiver of every result; it is set once in the constructor and called from the asynchronous
     * handlers.
     */
    private CartoonView cartoonView;

    public CartoonPresenter(CartoonView cartoonView) {
        this.cartoonView = cartoonView;

    }

    /**
     * 获取书的章节列表
     */
    public void getCataList(final String bookId) {
        // The network is checked before any URL work, so an offline device gets the data_error
        // text at once and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            cartoonView.getChapterListFul(MyApp.appContext.getString(R.string.data_error));
            return;
        }
        // This is a one-element array because the anonymous callback can only capture effectively
        // final locals. Its slot receives the endpoint template, and the code relies on that
        // having happened by the time getSortMap returns.
        final String[] checkurl = {""};
        Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CHAPTER_LIST);
        MapUtil.putKeyValue(urlmap, new String[]{"articleid", bookId});
        if (MyApp.user != null)
            MapUtil.putKeyValue(urlmap, new String[]{"userid", MyApp.user.getUserid() + ""});
        // The signature covers the map's entries, so the parameters appended below must match the
        // ones put into the map. Example: bookId "123" with user id 45 gives the filled template
        // followed by "&articleid=123&userid=45".
        String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "chapter/getChapterList");
        checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + bookId;
        if (MyApp.user != null)
            checkurl[0] = checkurl[0] + "&userid=" + MyApp.user.getUserid();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures report the empty-view text, while the offline check reports
                // data_error.
                cartoonView.getChapterListFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    List<CataLogBean> cataLogBeanList;
                    String tip = jsonObject.getString("msg");
                    // The body is parsed twice: org.json reads code and msg, and Gson's tree
                    // supplies the data array, which is mapped element by element.
                    JsonElement element = new JsonParser().parse(response);
                    JsonArray jsonArray = element.getAsJsonObject().getAsJsonArray("data");
                    cataLogBeanList = new ArrayList<>();
                    // code is read as a string, so a numeric 200 in the JSON still matches "200".
                    // Any other code forwards the server's msg to the view.
                    if (code.equals("200")) {
                        Type type = new TypeToken<CataLogBean>() {
                        }.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement data = jsonArray.get(i);
                            CataLogBean cataLogBean = gson.fromJson(data, type);
                            cataLogBeanList.add(cataLogBean);
                        }
                        cartoonView.getChapterListSuc(cataLogBeanList);
                    } else {
                        cartoonView.getChapterListFul(tip);
                    }
                } catch (Exception e) {
                    // Any parse or mapping failure is only printed, so the view receives neither
                    // callback in that case.
                    e.printStackTrace();
                }
            }
        });
    }


    public void getBookInfo(String articalid) {

        // Offline, transport, non-200 and parse failures all pass an empty message, so the view
        // cannot tell them apart by text.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            cartoonView.getBookInfoFul("");
            return;
        }
        final String[] checkurl = {""};
        Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKINFO);
        // Both branches sign the map and then append exactly the parameters it holds; only the
        // logged-in branch adds userid.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(urlmap, new String[]{"articleid", articalid, "userid", "" + MyApp.user.getUserid()});
            String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "bookshelf/getBookInfo");
            checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + articalid;
        } else {
            MapUtil.putKeyValue(urlmap, new String[]{"articleid", articalid});
            String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "bookshelf/getBookInfo");
            checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + articalid;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                cartoonView.getBookInfoFul("");
            }

            @Override
            public void onResponse(String response) {
                try {
                    BookInfoBaseBean infoBaseBean = gson.fromJson(response, BookInfoBaseBean.class);
                    // One Gson deserialization yields both code and data. A non-200 code or a
                    // thrown exception both end in getBookInfoFul.
                    if (infoBaseBean.getCode() == 200) {
                        BookInfoBean bookInfoBean = infoBaseBean.getData();
                        cartoonView.getBookInfoSuc(bookInfoBean);
                    } else {
                        cartoonView.getBookInfoFul("");
                    }
                } catch (Exception e) {
                    cartoonView.getBookInfoFul("");
                    e.printStackTrace();
                }
            }
        });

    }


}
