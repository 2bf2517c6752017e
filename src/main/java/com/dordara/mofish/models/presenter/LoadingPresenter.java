/*
 * Requests startup info through HttpManager.init, sending userid when a stored user exists, and
 * routes the result to ILoadingView. Success delivers a LoadingBean, code 505 goes to getFiveCome
 * and any other failure goes to failure.
 */
package com.dordara.mofish.models.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.LoadingBean;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.models.intel.ILoadingView;
import com.dordara.mofish.util.LogUtil;

import java.util.HashMap;

public class LoadingPresenter {
    private ILoadingView iLoadingView;
    private Gson gson ;
    private Context mContext;


    public LoadingPresenter(Context context ,ILoadingView iLoadingView) {
        this.iLoadingView = iLoadingView;
        gson = new Gson();
        mContext = context;
    }

    /**
     * 获取启动信息
     */
    public void getLoadingInfo(UserTable userFromDb) {
        // Raw map that stays empty when userFromDb or its stored user is null, so the request then
        // carries no userid.
        HashMap map = new HashMap<>();

        if (userFromDb != null && userFromDb.getUserFromDb() != null){
            map.put("userid", userFromDb.getUserFromDb().getUserid());
        }
        // The view is passed to DialogObserver as well as used in the callbacks below.
        HttpManager.getInstance().init(map, new DialogObserver<LoadingBean>(iLoadingView) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoadingBean o, String message) {

                iLoadingView.getLoadingInfo(o);
            }

            @Override
            public void onFailMessage(int code, String message) {
                LogUtil.i("123321", message);

                // Code 505 is split from other failures so the view can handle it on its own path.
                if (code == 505) {
                    iLoadingView.getFiveCome(message);
                } else{
                    iLoadingView.failure(message);
                }

            }

            @Override
            public void onBaseComplete() {

            }
        });

    }


}
