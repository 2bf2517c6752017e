/*
 * Serves the book-search screens. Tag lists and keyword searches go through a search executor with
 * the presenter as listener. Weekly hot searches and recommendation-view reports are signed GET
 * requests sent directly. Each instance is built with either a search view or a hot-search view
 * and leaves the other null. netError and getFailure check searchView for null, but getSearchBook
 * and getHotSearchBook do not, so each result type must reach a presenter built with its matching
 * view. getRecommendBook reports to a listener passed in on each call, not to the stored views.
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
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.SearchHot;
import com.dordara.mofish.models.intel.HotSearchPresenterListener;
import com.dordara.mofish.models.intel.IBookSearchExecute;
import com.dordara.mofish.models.intel.ISearchHotView;
import com.dordara.mofish.models.intel.ISearchView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.SearchHotPresenterListener;
import com.dordara.mofish.models.intel.SearchPresenterListener;
import com.dordara.mofish.models.model.BookSearchExecuteImpl;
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

import org.json.JSONObject;

public class SearchPresenter implements SearchPresenterListener, SearchHotPresenterListener {

    private ISearchView searchView;
    private ISearchHotView searchHotView;
    /**
     * The executor is created at field initialisation, so both constructors share the same setup.
     */
    private IBookSearchExecute iBookSearchExecute = new BookSearchExecuteImpl();

    public SearchPresenter(ISearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * The constructors differ only by parameter type, and the argument's declared type decides
     * which view field is set.
     */
    public SearchPresenter(ISearchHotView searchHotView) {
        this.searchHotView = searchHotView;
    }

    /**
     * 获取书的分类
     */
    public void searchHot(){
        // Results return through this presenter's listener methods, which need searchHotView to be
        // set.
        iBookSearchExecute.getBookTagList(this);
    }

    /**
     * 根据关键字搜索列表
     * @param key
     * @param tag
     */
    public void searchByKey(String key, String tag){
        // The key and tag are forwarded unchanged; results come back through getSearchBook or the
        // failure callbacks.
        iBookSearchExecute.getBookListByKey(key, tag,this);
    }

    @Override
    public void getSearchBook(List<Book> bookList) {
        searchView.searchResult(bookList);
    }

    @Override
    public void getHotSearchBook(List<SearchHot> bookList) {
        searchHotView.searchResult(bookList);
    }

    @Override
    public void netError(String mesage) {
        // A presenter built for the hot-search view has a null searchView, so its errors are
        // silently dropped here.
        if (searchView != null){
            searchView.netError(mesage);
        }
    }

    @Override
    public void getFailure(String message) {
        if (searchView != null){
            searchView.getFailure(message);
        }
    }

    /**
     * 获取本周热搜
     * 大家都在找
     */
    public void getRecommendBook(final HotSearchPresenterListener hotSearchPresenterListener){
        // A new Gson is created on every call, and the response callback captures it.
        final Gson gson = new Gson();
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            hotSearchPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }

        final String[] checkurl = {""};
        // This request has no fields of its own, so the signature covers only what getSortMap puts
        // in the map. The map is discarded after signing because nothing is posted.
        String sign = MapUtil.getValueKeyStringMd5(MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlc) {
                checkurl[0] = urlc;
            }
        }, UrlConstant.GET_WEEK_THIS_HOTSEARCH), "SIGN_KEY_PLACEHOLDER", "search/getOneWeekHotSearch");
        checkurl[0] = String.format(checkurl[0],sign);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures go to failure and carry the same text the offline check sends
                // to netError.
                hotSearchPresenterListener.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // getString throws if either key is missing; the broad catch below absorbs
                    // that.
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if (code.equals("200")){
                        // The reply is parsed twice: org.json reads code and msg, and Gson's tree
                        // model reads the data array so each element can be bound to Book.
                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(response).getAsJsonObject();
                        JsonArray arry = obj.getAsJsonArray("data");
                        List<Book> bookList = new ArrayList<>();
                        // 取出每个列表中数据
                        Type type = new TypeToken<Book>(){}.getType();
                        for (int i = 0; i < arry.size(); i++) {
                            JsonElement jsonElement = arry.get(i);
                            Book bean = gson.fromJson(jsonElement, type);
                            bookList.add(bean);
                        }
                        hotSearchPresenterListener.getListHot(bookList);
                    }else {
                        // Non-200 codes go to netError rather than failure, carrying the server's
                        // msg.
                        hotSearchPresenterListener.netError(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 猜你喜欢上报接口
     */
    public void getBestChoiceView(String userid,String articleid,String source){
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // There is no listener on this call, so being offline is shown as a toast instead.
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlc) {
                checkurl[0] = urlc;
            }
        }, UrlConstant.GETBESTCHOICEVIEW);
        // Prefixing with "" turns a null userid into the text "null"; articleid and source get no
        // such conversion.
        MapUtil.putKeyValue(map, new String[]{"userid", "" + userid, "articleid", articleid, "source", source});
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bestChoice/addBestChoiceView");
        // The three fields are also appended to the query without URL encoding, so they reach the
        // server exactly as given.
        checkurl[0] = String.format(checkurl[0], sign)+"&userid="+userid+"&articleid="+articleid+"&source="+source;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // Both callbacks are empty: the report is sent without waiting for a reply, and the
            // caller learns nothing of success or failure.
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }
}
