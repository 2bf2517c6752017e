/*
 * Loads a book's chapter catalog and its purchase price for an ICatalogView, and caches a fetched
 * catalog locally. Each method checks connectivity and only logs when offline. Otherwise it builds
 * and signs a MapUtil parameter map, fills the signature into the captured URL template, appends
 * the signed parameters and issues an asynchronous GET through OkHttpClientManager. A successful
 * catalog goes to the view first and is then written on a ThreadManager worker to SettingManager,
 * and also to ACache for logged-out users, using the Context kept from construction.
 */
package com.dordara.mofish.models.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.ChapterList;
import com.dordara.mofish.models.intel.ICatalogView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ThreadManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class CatalogPresenter {

    private Gson gson;
    private ICatalogView iCatalogView;
    /**
     * Kept for the presenter's lifetime and used only by the background caching step in
     * getCataList.
     */
    private Context mContext;


    public CatalogPresenter(Context context, ICatalogView iCatalogView) {

        gson = new Gson();
        this.iCatalogView = iCatalogView;
        this.mContext = context;
    }

    public void getCataList(final String bookid) {
        // When offline the view is not called at all; the method only logs and returns.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            Log.i("AppLog", MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // The callback stores the endpoint template into this single slot, which must be set
        // before the String.format below reads it.
        final String[] checkurl = {""};
        Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BOOK_CHAPTER_LIST);
        MapUtil.putKeyValue(urlmap, new String[]{"articleid", bookid});
        if (MyApp.user != null)

            MapUtil.putKeyValue(urlmap, new String[]{"userid", MyApp.user.getUserid() + ""});

        // The signature is computed over the map, so the query text appended next must carry the
        // same articleid and, when logged in, the same userid.
        String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "chapter/getChapterList");
        checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + bookid;
        if (MyApp.user != null)
            checkurl[0] = checkurl[0] + "&userid=" + MyApp.user.getUserid();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                iCatalogView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    final List<CataLogBean> cataLogBeanList;
                    // The Gson tree is read before the code check. If data is present but is not
                    // an array, getAsJsonArray throws and the catch reports data_error.
                    JsonElement element = new JsonParser().parse(response);
                    JsonArray jsonArray = element.getAsJsonObject().getAsJsonArray("data");
                    cataLogBeanList = new ArrayList<>();
                    // Only a 200 code leads to a view callback here; any other code returns
                    // without calling the view.
                    if (code.equals("200")) {
                        Type type = new TypeToken<CataLogBean>() {
                        }.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement data = jsonArray.get(i);
                            CataLogBean cataLogBean = gson.fromJson(data, type);
                            cataLogBeanList.add(cataLogBean);

                        }
                        // The view receives the list before caching starts, so display does not
                        // wait on the writes below.
                        iCatalogView.getCatalogList(cataLogBeanList);

                        // Cache the chapter list off the main thread
                        ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cataLogBeanList != null) {
                                    // Removal comes before the save further down, so the list
                                    // saved there replaces whatever was stored for this book.
                                    SettingManager.getInstance().removeChapterList(mContext, bookid);
                                }
                                if (MyApp.user == null) {
                                    // Only logged-out users get the raw response body cached,
                                    // under the key bookid + "_cha_list", for example
                                    // "123_cha_list".
                                    ACache.get(mContext).put(bookid + "_cha_list", response);
                                }
                                // This wraps the same list already handed to the view, so the
                                // saved catalog and the displayed one hold identical entries.
                                ChapterList mChapterList = new ChapterList();
                                mChapterList.mChapterList = cataLogBeanList;
                                SettingManager.getInstance().saveChapterList(mContext, bookid, mChapterList);
                            }
                        });
                    }
                } catch (Exception e) {
                    iCatalogView.getFailure(MyApp.appContext.getString(R.string.data_error));
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Uses the same signing and URL steps as getCataList, against the article-price endpoint. The
     * view gets the price and paid flag, the server's msg, or a generic failure.
     */
    public void getArticlePrice(final String bookid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            Log.i("AppLog", MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map urlmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETARTICLEPRICE);
        MapUtil.putKeyValue(urlmap, new String[]{"articleid", bookid});
        if (MyApp.user != null)

            MapUtil.putKeyValue(urlmap, new String[]{"userid", MyApp.user.getUserid() + ""});

        String sign = MapUtil.getValueKeyStringMd5(urlmap, "YOUR_APP_CHECK_TOKEN", "chapter/getArticlePrice");
        checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + bookid;
        if (MyApp.user != null)
            checkurl[0] = checkurl[0] + "&userid=" + MyApp.user.getUserid();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                iCatalogView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String tip = jsonObject.getString("msg");

                    if (code.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // These casts require price and is_paid to arrive as JSON strings. A
                        // number would raise ClassCastException and end in the catch, which
                        // reports data_error.
                        String price = (String) data.get("price");
                        String isPad = (String) data.get("is_paid");
                        iCatalogView.getArticlePriceSuc(price, isPad);
                    } else {
                        iCatalogView.getArticlePriceFul(tip);
                    }
                } catch (Exception e) {
                    // Parse failures and transport failures both go through getFailure but with
                    // different texts: data_error here and empty_view_text in onFailure.
                    iCatalogView.getFailure(MyApp.appContext.getString(R.string.data_error));
                    e.printStackTrace();

                }
            }
        });
    }
}
