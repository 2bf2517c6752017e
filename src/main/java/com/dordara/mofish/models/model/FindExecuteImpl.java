/*
 * Loads the best-choice book list for a section and a user's task status through signed GET
 * requests, and passes the results to a FindPresenterListener. Each method checks connectivity
 * first, fills a sorted parameter map from MapUtil while a ParameterCallBack captures the URL
 * template, signs the map, and appends the same fields to the URL as query text. The book list is
 * decoded into Book objects with Gson, and the task status is read with org.json.
 */
package com.dordara.mofish.models.model;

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
import com.dordara.mofish.models.intel.FindPresenterListener;
import com.dordara.mofish.models.intel.IFindExecute;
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

public class FindExecuteImpl implements IFindExecute {
    /**
     * This single Gson instance decodes every book list received by this object.
     */
    private Gson gson= new Gson();

    @Override
    public void getFreeBook(final int section, final FindPresenterListener findPresenterListener) {
        NetType netType = NetUtils.checkNet();
        if (netType== NetType.TYPE_NONE) {
            findPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BEST_CHOICE_LIST);
        // A signed-in user adds userid to both the signed map and the query, and count_source has
        // the same fixed value in both branches. For section 3 with no user, the query ends in
        // &section=3&count_source=bookshelfrecentlyread.
        if (MyApp.user != null){
            MapUtil.putKeyValue(sortMap, new String[]{"section", section + "", "userid", MyApp.user.getUserid() + "", "count_source", "bookshelfrecentlyread"});
            String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "bestChoice/getList");
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&section=" + section + "&" + "userid=" + MyApp.user.getUserid() + "&count_source=bookshelfrecentlyread";
        }else {
            MapUtil.putKeyValue(sortMap, new String[]{"section", section + "",  "count_source", "bookshelfrecentlyread"});
            String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "bestChoice/getList");
            checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&section=" + section + "&count_source=bookshelfrecentlyread";
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String result) {
                Log.i("zhouke","getListBySection:"+result);

                try {
                    // The response text is parsed twice: org.json reads code, and Gson's
                    // JsonParser pulls data out as a JsonArray. The listener is called only when
                    // code is "200", and it gets an empty list if the array is empty.
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(result).getAsJsonObject();
                    JsonArray jsonData = json.getAsJsonArray("data");
                    List<Book>bookIntroBeanList = new ArrayList<>();
                    if (code.equals("200")) {
                        // Each array element becomes one Book, kept in array order. section is
                        // handed back so the listener can tell which section the list answers.
                        Type typeRemen = new TypeToken<Book>() {}.getType();
                        for (int i = 0; i < jsonData.size(); i++) {
                            JsonElement jsonElementRemen = jsonData.get(i);
                            Book bookIntroBean = gson.fromJson(jsonElementRemen, typeRemen);
                            bookIntroBeanList.add(bookIntroBean);
                        }
                        findPresenterListener.getBestChoice(section,bookIntroBeanList);
                    }

                } catch (Exception e) {
                    // Any parse or type error, including a data value that is not an array, is
                    // logged here and no callback follows.
                    Log.i("zhouke","getListBySection:error:"+e.toString());
                    e.printStackTrace();
                }



            }
        });
    }

    /**
     * Uses the caller's usr_id, not MyApp.user, for both the signature and the query.
     */
    @Override
    public void getUserTaskFin( String usr_id, final FindPresenterListener findPresenterListener) {
        NetType netType = NetUtils.checkNet();
        if (netType== NetType.TYPE_NONE) {
            findPresenterListener.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETUSERTASKFIN);
        MapUtil.putKeyValue(sortMap, new String[]{"userid", usr_id});
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "task/getUserTaskFin");
        checkurl[0] = String.format(checkurl[0], valueKeyStringMd5) + "&userid=" + usr_id ;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure is sent to getFailure with fixed text.
                findPresenterListener.getFailure("网路链接错误");
            }

            @Override
            public void onResponse(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    // On "200", data must be an object that holds task and message, and both are
                    // passed on as strings. Other codes and JSON errors produce no callback.
                    if (code.equals("200")) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        String task = jsonData.get("task").toString();
                        String message = jsonData.get("message").toString();
                        findPresenterListener.getUserTaskFin(task,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        });
    }
}
