/*
 * Loads and deletes the user's recently read books for a RecentReadPresenterListenr. Each call
 * builds its URL from the common URL that MapUtil.getSortMap hands to a callback, formatted with
 * the string computed over the parameter map. Those parameters are then appended as query text,
 * and the request goes out through OkHttpClientManager. getRecent turns a data array into Book
 * objects; deleteRecentRead only checks the code and passes msg to a success or failure method.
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
import com.dordara.mofish.models.intel.IRecentReadExecute;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.RecentReadPresenterListenr;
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

public class RecentReadExecuteImpl implements IRecentReadExecute{
    private Gson gson=new Gson();
    /**
     * from must be non-null, since it is compared with equals. When it is "bookShelf" limit 1 goes
     * into both map and URL, for example "&userid=7&limit=1"; any other value sends no limit.
     */
    @Override
    public void getRecent(String userId, String from, final RecentReadPresenterListenr recentReadPresenterListenr) {
        if(NetUtils.checkNet()==NetType.TYPE_NONE){
            recentReadPresenterListenr.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // One-element array so the anonymous callback can hand the common URL out of getSortMap
        // into this method.
        final String [] checkurl={""};

        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] =commonUrl;
            }
        }, UrlConstant.RECETN_READ);
        if(from.equals("bookShelf")){
            MapUtil.putKeyValue(map,new String[]{"userid",userId,"limit","1"});
            String str=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY","my/recentlyRead");
            checkurl[0]=String.format(checkurl[0],str)+"&userid="+userId+"&limit=1";
        }else{
            MapUtil.putKeyValue(map,new String[]{"userid",userId});
            String str=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY","my/recentlyRead");
            checkurl[0]=String.format(checkurl[0],str)+"&userid="+userId;
        }


        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                recentReadPresenterListenr.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json=new JSONObject(response);
                    String code=json.getString("code");
                    String msg=json.get("msg").toString();
                    // Code 500 goes to noRecent with msg, the same call used below for any other
                    // code that is not 200.
                    if(code.equals("500")){
                        recentReadPresenterListenr.noRecent(msg);
                        return;
                    }
                    JsonParser jsonParser=new JsonParser();
                    JsonObject jsonObject=jsonParser.parse(response).getAsJsonObject();
                    JsonArray jsonArray=jsonObject.getAsJsonArray("data");
                    List<Book> mData=new ArrayList<>();
                    // An empty data array still calls getRecent, with an empty list.
                    if(code.equals("200")){
                        Type type=new TypeToken<Book>(){}.getType();
                        for(int i=0;i<jsonArray.size();i++){
                            Book book;
                            JsonElement jsonElement=jsonArray.get(i);
                            book=gson.fromJson(jsonElement,type);
                            mData.add(book);
                        }
                        recentReadPresenterListenr.getRecent(mData);
                    }else{
                        recentReadPresenterListenr.noRecent(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Deletes one recently read entry by userid and articleid and reports the server's msg to
     * deleteRecentReadSuccess on code 200 or to deleteRecentReadFailure otherwise.
     */
    @Override
    public void deleteRecentRead(String userid, String articleid, final RecentReadPresenterListenr recentReadPresenter) {
        if(NetUtils.checkNet()==NetType.TYPE_NONE){
            recentReadPresenter.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final  String[] loginurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                loginurl[0] = commonUrl;
            }
        }, UrlConstant.DEL_RECENTLAY_READ);
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid});
        String str = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY", "my/delRecentlyRead");
        loginurl[0] = String.format(loginurl[0], str) + "&userid=" + userid + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                recentReadPresenter.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The result is discarded, but get throws when data is absent, so a reply
                    // without data skips both callbacks and ends in the catch.
                    json.get("data").toString();
                    String msg = json.get("msg").toString();
                    // code is compared as text, so a numeric 200 and the string "200" both count
                    // as success.
                    if (json.get("code").toString().equals("200")) {
                        recentReadPresenter.deleteRecentReadSuccess(msg);
                    } else {
                        recentReadPresenter.deleteRecentReadFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
