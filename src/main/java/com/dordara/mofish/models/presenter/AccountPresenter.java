/*
 * Connects an IAccountView to two server operations. The first is the daily sign-in, run through
 * IBookExecute with this presenter as its listener. The second is the init request made in
 * checkVersion. Sign-in outcomes arrive on the listener methods and are forwarded unchanged to the
 * view. The bookshelf-related listener methods have empty bodies, so any such results are dropped
 * here. checkVersion builds its own signed GET carrying the analytics channel and turns a
 * successful data object into a LoadingBean.
 */
package com.dordara.mofish.models.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.LoadingBean;
import com.dordara.mofish.models.bean.TopBanner;
import com.dordara.mofish.models.intel.BookShelfPresenterLisenter;
import com.dordara.mofish.models.intel.IAccountView;
import com.dordara.mofish.models.intel.IBookExecute;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.model.BookExecuteImpl;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPresenter implements BookShelfPresenterLisenter {
    private IAccountView iAccountView;
    /**
     * Performs the sign-in request and reports back through the BookShelfPresenterLisenter methods
     * of this class.
     */
    private IBookExecute bookExecute = new BookExecuteImpl();
    private Gson gson = new Gson();
    /**
     * Used only to read the analytics channel in checkVersion.
     */
    private Context mContext;
    public AccountPresenter(Context context,IAccountView iAccountView) {
        this.iAccountView = iAccountView;
        this.mContext = context;
    }

    /**
     * Passes this presenter as the listener, so whatever BookExecuteImpl reports through the
     * listener methods below reaches iAccountView.
     */
    public void userSign(String userId) {
        bookExecute.UserSign(userId,this);
    }
    
    @Override
    public void getSelfBookList(List<Book> selfBookList) {

    }

    @Override
    public void getSelfBookFailure() {

    }

    @Override
    public void netError(String error) {
        iAccountView.netError(error);
    }

    @Override
    public void failure(String msg) {
        iAccountView.failure(msg);
    }

    @Override
    public void signSuccess(String data, String toast) {
        iAccountView.signSuccess(data,toast);
    }

    @Override
    public void signFailure(String msg) {
        iAccountView.signFailure(msg);
    }

    @Override
    public void deleteFailure(String s, List<Book> data) {

    }

    @Override
    public void deleteSuccess(String s) {

    }

    @Override
    public void getBookUpdateStatusSuc(JSONObject jsonObject) {

    }

    @Override
    public void getRecommandMsg(List<TopBanner> topBanners) {

    }

    @Override
    public void getBestChoiceViewSuc(List<Book> book_list) {

    }

    @Override
    public void getBestChoiceViewFuc(String error) {

    }

    public void checkVersion() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            // A missing network is reported through netError, while a failed request is reported
            // through failure, so the view can tell the two apart.
            iAccountView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] loginurl = {""};
        String jsonBack = UrlConstant.INIT_FUNCTION;
        Map mmp = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        },jsonBack);
        // The channel from the Umeng configuration is both signed and appended to the URL, so both
        // places must use this same value.
        String channelID = AnalyticsConfig.getChannel(mContext);
        MapUtil.putKeyValue(mmp,"channel_source",channelID);
        String md5Sign = MapUtil.getValueKeyStringMd5(mmp,"huiwenanye","function/init");
        loginurl[0] = String.format(loginurl[0],md5Sign) + "&channel_source=" + channelID;
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iAccountView.failure(MyApp.appContext.getString(R.string.empty_view_text));
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject myRank = new JSONObject(response);
                    String msg = myRank.get("msg").toString();
                    // Comparing the toString() result matches both a numeric 200 and a string
                    // "200" in the JSON.
                    if (myRank.get("code").toString().equals("200")){
                        String data = myRank.get("data").toString();
                        // The data value is turned back into JSON text with toString and then
                        // mapped onto LoadingBean by Gson.
                        LoadingBean loadingBean = gson.fromJson(data,LoadingBean.class);
                        iAccountView.getLoadingInfo(loadingBean);
                    }else {
                        iAccountView.failure(msg);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key is only printed, so the view gets no
                    // callback.
                    e.printStackTrace();
                }
            }
        });
    }
}
