/*
 * Asks the server for one page of notification messages of a given type and passes the outcome to
 * the ReplyCommentView given at construction. No network, a transport failure or an unparsable
 * reply calls the view's Error. Otherwise getReplyCommentSuc is called.
 */
package com.dordara.mofish.models.model;

import android.text.TextUtils;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.ReplyCommentView;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 回复评论
 */

public class ReplyCommentPresenter {
    private ReplyCommentView replyCommentView;

    public ReplyCommentPresenter(ReplyCommentView replyCommentView) {
        this.replyCommentView = replyCommentView;
    }

    public void getReplyComment(String type,String page,String userId){
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            replyCommentView.Error(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETNOTIFYMESSAGE);
        // The parameters and md5 are added to the URL only while MyApp.user is not null.
        if (MyApp.user != null) {
            MapUtil.putKeyValue(sortMap, "userid", "" + userId, "type", type,"page",page);
            String md5 = MapUtil.getValueKeyStringMd5(sortMap, "huiwenanye", "notify/getNotifyMessage");
            checkurl[0] = String.format(checkurl[0], md5);
            checkurl[0] = checkurl[0] + "&userid=" + MyApp.user.getUserid() + "&type=" + type+"&page="+page;
        }
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            replyCommentView.Error(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String str) {
                try {
                    final JSONObject object = new JSONObject(str);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 200) {
                        // getString throws when data is absent, which sends the reply to the catch
                        // and to Error with request_error_retry. A 200 reply whose data is an
                        // empty string calls neither view method.
                        String data = object.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            // On success the view gets the whole raw reply, but on a non-200 code
                            // it gets only msg, through the same method, so the view must tell the
                            // two apart itself.
                            replyCommentView.getReplyCommentSuc(str);
                        }
                    } else {
                        replyCommentView.getReplyCommentSuc(msg);
                    }
                } catch (Exception e) {
                    replyCommentView.Error(MyApp.appContext.getString(R.string.request_error_retry));
                }
            }
        });
    }
}
