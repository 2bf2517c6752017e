/*
 * Fetches the book-room category list and a filtered page of the book library from the server, and
 * reports each outcome to the BookRoomView it was built with. Both methods follow the same steps.
 * They check connectivity, then fill a parameter map that MapUtil.getSortMap creates for an
 * endpoint while it hands back a URL template. They compute an MD5 check value from that map,
 * format it into the template, append the query parameters and issue an asynchronous GET through
 * OkHttpClientManager. Responses are decoded with the shared Gson instance and end in the view's
 * paired Suc or Ful method.
 */
package com.dordara.mofish.models.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.BookRoomCategoryBean;
import com.dordara.mofish.models.bean.BookRoomLibraryBean;
import com.dordara.mofish.models.intel.BookRoomView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class BookRoom2Presenter  {

    /**
     * Shared by the response callbacks of both requests; responses are decoded into
     * BookRoomCategoryBean or BookRoomLibraryBean with it.
     */
    private Gson gson = new Gson();
    /**
     * Set once in the constructor; every outcome of both requests, including the no-network case,
     * is delivered to this view.
     */
    private BookRoomView bookRoomView;

    public BookRoom2Presenter (BookRoomView bookRoomView){
        this.bookRoomView = bookRoomView;
    }

    public void getCategory(String channel){
        // With no network, the failure is reported at once using the app's empty-view string, and
        // no request is built or sent.
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            bookRoomView.getCategoryFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        // A one-element array lets the anonymous ParameterCallBack write the URL template into a
        // local that Java requires to be effectively final.
        final String []checkurl = {""};

        Map<String,String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CATEGORY);

        MapUtil.putKeyValue(valuesMap,"channel",channel);

        // The check value is computed only from valuesMap plus the fixed key and the endpoint
        // path. Any parameter appended to the query must also be put into the map, or the two will
        // differ.
        String md5Check = MapUtil.getValueKeyStringMd5(valuesMap,"huiwenanye",
                "discover/getCategory");

        // The template receives the check value through String.format, and the raw channel is then
        // appended; for channel "1" the URL ends with "&channel=1".
        checkurl[0] = String.format(checkurl[0],md5Check)+"&channel="+channel;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure reports a fixed message, while the no-network case above
                // uses the string resource.
                bookRoomView.getCategoryFul("获取失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    BookRoomCategoryBean categoryBean = gson.fromJson(response, BookRoomCategoryBean.class);
                    // A code of 200 means success and passes the category data on; any other code
                    // forwards the server's msg.
                    if (categoryBean.getCode()==200){
                        bookRoomView.getCategorySuc(categoryBean.getData());
                    }else {
                        bookRoomView.getCategoryFul(categoryBean.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while decoding, such as a null bean from an empty body, ends
                    // in a failure with an empty message.
                    bookRoomView.getCategoryFul("");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The nine string filters are sent as given, even when empty; count_source is the only
     * optional one. The signed map and the appended query must list the same keys.
     */
    public void getBookLibrary(String channel,String sortid,String order,String finish,String length_type,String vip,String word,String update_date,String page,String count_source){
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            bookRoomView.getBookLibraryFul(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String []checkurl = {""};

        Map<String,String> valuesMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_LIBRARY);

        MapUtil.putKeyValue(valuesMap,"channel",channel);
        MapUtil.putKeyValue(valuesMap,"sortid",sortid);
        MapUtil.putKeyValue(valuesMap,"order",order);
        MapUtil.putKeyValue(valuesMap,"word",word);
        MapUtil.putKeyValue(valuesMap,"update_date",update_date);
        MapUtil.putKeyValue(valuesMap,"finish",finish);
        MapUtil.putKeyValue(valuesMap,"vip",vip);
        MapUtil.putKeyValue(valuesMap,"length_type",length_type);
        MapUtil.putKeyValue(valuesMap,"page",page);
        // count_source joins the signed map only when it is non-empty, matching the identical
        // check on the query string below.
        if (!TextUtils.isEmpty(count_source)){
            MapUtil.putKeyValue(valuesMap,"count_source",count_source);
        }

        String md5Check = MapUtil.getValueKeyStringMd5(valuesMap,"huiwenanye",
                "discover/bookLibrary");

        // Each filter is appended verbatim in a fixed order. For example, channel "1", page "2"
        // and empty others give "&channel=1&sortid=&order=...&page=2".
        checkurl[0] = String.format(checkurl[0],md5Check)+"&channel="+channel
                        +"&sortid="+ sortid
                        +"&order="+ order
                        +"&word="+ word
                        +"&update_date="+ update_date
                        +"&finish="+ finish
                        +"&vip="+ vip
                        +"&length_type="+ length_type
                        +"&page="+ page;
        if (!TextUtils.isEmpty(count_source)) {
            checkurl[0] = checkurl[0]+"&count_source="+ count_source;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookRoomView.getBookLibraryFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An empty "data" string skips Gson decoding and reports the server's msg. A
                    // missing "data" or "msg" key throws JSONException, which is caught below.
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))){
                        BookRoomLibraryBean libraryBean = gson.fromJson(response, BookRoomLibraryBean.class);
                        // Only when "data" is non-empty does the bean's code decide between
                        // success and the server message.
                        if (libraryBean.getCode()==200){
                            bookRoomView.getBookLibrarySuc(libraryBean.getData());
                        }else {
                            bookRoomView.getBookLibraryFul(libraryBean.getMsg());
                        }
                    }else {
                        bookRoomView.getBookLibraryFul(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    bookRoomView.getBookLibraryFul("");
                    e.printStackTrace();
                }
            }
        });

    }
}
