/*
 * Loads one ranking list of books for a section and channel and reports it to an IRankingView. The
 * URL comes from the common URL that MapUtil.getSortMap passes to a callback. It is formatted with
 * the string computed over the map of section and channel, and both values are then appended as
 * query text. On code 200 each element of the data array is turned into a Book with the shared
 * Gson.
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
import com.dordara.mofish.models.intel.IRankingExecute;
import com.dordara.mofish.models.intel.IRankingView;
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

public class RankingExecuteImpl implements IRankingExecute {
    private Gson gson=new Gson();
    /**
     * Offline, the method returns without calling the view at all, so the view gets neither a list
     * nor a failure. section is handed back with the books so the view can tell which ranking they
     * belong to.
     */
    @Override
    public void getRanking(final String section, final IRankingView iRankingView, int channel) {
        if (NetUtils.checkNet()== NetType.TYPE_NONE){
            return;
        }
        final String[] checkurl = {""};

        Map map=MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrl) {
                checkurl[0] =commonUrl;
            }
        }, UrlConstant.RANKING);
        MapUtil.putKeyValue(map,new String[]{"section",section,"channel",channel+""});

        String str=MapUtil.getValueKeyStringMd5(map,"SIGN_KEY","bookTop/getBookTop");
        // With section "hot" and channel 1, "&section=hot&channel=1" is appended after the
        // formatted URL.
        checkurl[0]=String.format(checkurl[0],str)+"&section="+section+"&channel="+channel;

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iRankingView.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                Log.d("xxl","排行榜"+response);
                try {
                    JSONObject json=new JSONObject(response);
                    String code=json.getString("code");
                    // The data array is read before the code check, so a data value that is not an
                    // array throws under any code and is reported as a failure.
                    JsonParser jsonParser=new JsonParser();
                    JsonObject jsonObject=jsonParser.parse(response).getAsJsonObject();
                    JsonArray jsonArray=jsonObject.getAsJsonArray("data");
                    List<Book> mData=new ArrayList<>();
                    // Codes other than 200 and exceptions are reported to the view as a failure.
                    if(code.equals("200")){
                        Type type=new TypeToken<Book>(){}.getType();
                        for(int i=0;i<jsonArray.size();i++){
                            Book book;
                            JsonElement jsonElement=jsonArray.get(i);
                            book=gson.fromJson(jsonElement,type);
                            mData.add(book);
                        }
                        iRankingView.getBook(section,mData);
                    }else{
                        iRankingView.failure(MyApp.appContext.getString(R.string.empty_view_text));
                    }
                } catch (Exception e) {
                    Log.i("devlog","getListBySection:error:"+e.toString());
                    e.printStackTrace();
                    iRankingView.failure(MyApp.appContext.getString(R.string.empty_view_text));
                }

            }

        });
    }

}
