/*
 * Sends signed GET requests about sharing to the server and hands the share content to the share
 * platforms. Each request method first checks the network, builds a sorted parameter map, signs it
 * and appends the same keys to the URL template before calling OkHttpClientManager asynchronously.
 * getShareContent reports parsed ShareBean data or errors to IShareDetailView. The three share
 * methods take that ShareBean, build ShareSDK parameters through getQqParams or
 * getWeChatMomentsPararms, and route the completion, error and cancel callbacks back to the view.
 * addShareView and addShareFinish discard their responses. addshareFinishSuc only shows the server
 * message as a toast.
 */
package com.dordara.mofish.models.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.ShareBean;
import com.dordara.mofish.models.intel.IShareDetailView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePresenter{
    /**
     * Used only by getShareContent, to turn the response "data" text into a ShareBean.
     */
    private Gson gson = new Gson();
    /**
     * Receives every result of getShareContent and of the share platform callbacks.
     */
    private IShareDetailView mIShareDetailView;

    public SharePresenter(IShareDetailView mIShareDetailView) {
        this.mIShareDetailView = mIShareDetailView;
    }

    /**
     * Reassigned on each getShareContent call. The other request methods declare their own local
     * map instead.
     */
    private Map<String, String> checkMap;
    /**
     * A one-element array, so the anonymous ParameterCallBack in getShareContent can write to it.
     * It first holds the URL template, then the full signed URL, and it keeps that value between
     * calls on this presenter.
     */
    final String[] checkurl = {""};
    /**
     * shareid   	书籍ID
     * userid     	用户ID
     *
     */

    public void addShareView(String userid , String shareid){

        // With no network, a toast is shown and no request is sent. The view gets no callback.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // Wrapped in an array because the anonymous callback can only capture effectively final
        // locals. The string it receives is later used as a String.format template.
        final String[] checkurl = {""};
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String s) {
                checkurl[0] = s;
            }
        }, UrlConstant.ADDSHAREVIEW);
        // shareid is sent under the key "articleid". The "" + userid concatenation turns a null
        // userid into the text "null".
        MapUtil.putKeyValue(checkMap, new String[]{"userid", "" + userid, "articleid", shareid});
        // The signature covers every key already in checkMap, so any new parameter must be put in
        // before this call. The last argument names the endpoint path.
        String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "function/addShareView");
        // The template is filled with the sign, then the same keys are appended by hand. A key
        // added to only one of map and URL would leave the query different from the signed set.
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&articleid=" +shareid ;
        // Both callbacks are empty, so the server reply and any network failure are ignored.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {

            }
        });

    }
    /**
     *userid     	用户ID
     *
     */
    public void addShareFinish(String userid){
        // Follows the addShareView flow with userid as the only signed and appended parameter.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String s) {
                checkurl[0] = s;
            }
        }, UrlConstant.ADDSHAREFINISH);
        MapUtil.putKeyValue(checkMap, new String[]{"userid", userid});
        String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "function/addShareFinish");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid ;

        // The result is ignored here as well.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }
    /**
     * 请求分享完成接口并提示返回的消息
     * userid
     */
    public void addshareFinishSuc(String userid) {
        // Unlike addShareFinish, this calls SHAREFINISH with path activity/shareFinish and shows
        // the reply's message.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> checkMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String s) {
                checkurl[0] = s;
            }
        }, UrlConstant.SHAREFINISH);
        MapUtil.putKeyValue(checkMap, new String[]{"userid", userid});
        String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "activity/shareFinish");
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "msg" is absent. The exception is then only printed,
                    // and no toast appears.
                    ToastUtils.showSingleToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }
    /**
     * 获取分享相关内容
     *  shareType 为 share 或 lottery 时获取活动分享内容，否则作为书籍id获取书籍分享内容
     */

    public void getShareContent(final String shareType, int type){

        // Offline status goes to the view's netError instead of a toast.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            mIShareDetailView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // shareType is either an activity type or a book id. A null shareType throws a
        // NullPointerException here.
        if(shareType.equals("share") || shareType.equals("lottery") ){
            // Writes the instance fields checkMap and checkurl rather than locals.
            checkMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String s) {
                    checkurl[0] = s;
                }
            }, UrlConstant.ACTIVITYSHARE);

            // The same MyApp.user check decides both the signed map and the appended URL, so
            // userid is either in both or in neither.
            if (MyApp.user != null) {
                MapUtil.putKeyValue(checkMap, new String[]{"type", shareType, "userid", "" + MyApp.user.getUserid()});
                String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "activity/activityShare");
                checkurl[0] = String.format(checkurl[0], sign) + "&type=" + shareType + "&userid=" + MyApp.user.getUserid();
            } else {
                MapUtil.putKeyValue(checkMap, new String[]{"type", shareType});
                String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "activity/activityShare");
                checkurl[0] = String.format(checkurl[0], sign) + "&type=" + shareType;
            }

        }else{
            // Any other shareType value is sent as "articleid" to the book share endpoint.
            checkMap = MapUtil.getSortMap(new ParameterCallBack() {
                @Override
                public void commonUrlParameter(String s) {
                    checkurl[0] = s;
                }
            }, UrlConstant.GET_SHARE_CONTENT);

            if (MyApp.user != null) {
                MapUtil.putKeyValue(checkMap, new String[]{"articleid", shareType, "userid", "" + MyApp.user.getUserid()});
                String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "function/shareBook");
                checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + shareType + "&userid=" + MyApp.user.getUserid();
            } else {
                MapUtil.putKeyValue(checkMap, new String[]{"articleid", shareType});
                String sign = MapUtil.getValueKeyStringMd5(checkMap, "huiwenanye", "function/shareBook");
                checkurl[0] = String.format(checkurl[0], sign) + "&articleid=" + shareType;
            }
        }

        // Requests whichever URL the branch above built in checkurl[0].
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Only a toast is shown. The view receives no failure callback.
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws if code is absent; a missing data or msg is read as null
                    // or "". Any parse error is reported to the view as a failure.
                    String code = object.getString("code");
                    String data = object.optString("data", null);
                    String msg = object.optString("msg");

                    // For example, {"code":"200","data":{...}} yields a ShareBean.
                    // {"code":"500","msg":"x"}, or "200" without data, reports "x" or "" to
                    // getShareContentFailure.
                    if (code != null && data != null && code.equals("200")) {
                        ShareBean shareBean = gson.fromJson(data,ShareBean.class);
                        // shareType and type are passed back unchanged, so the view can tell which
                        // request this answer belongs to.
                        mIShareDetailView.getShareContet(shareType, shareBean,type);
                    }else {
                        mIShareDetailView.getShareContentFailure(msg);
                    }
                } catch (Exception e) {
                    // Also catches Gson errors when "data" does not match ShareBean.
                    mIShareDetailView.getShareContentFailure(MyApp.appContext.getString(R.string.share_fauil));
                }

            }
        });
    }
    public void shareWeiBo(final String shareType, ShareBean shareBean, Context mContext) {
    }

    public void shareWechat(final String shareType, ShareBean shareBean, Context mContext) {
        // The listener is attached before share() is called, so every outcome of this share
        // reaches the view.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // 设置分享监听
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                // shareType is echoed back, so the view knows which share succeeded.
                mIShareDetailView.shareFriendSuccess(shareType, MyApp.appContext.getString(R.string.share_suc));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mIShareDetailView.shareFriendFailure(MyApp.appContext.getString(R.string.share_fauil));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mIShareDetailView.cancelShare(MyApp.appContext.getString(R.string.share_cancel));

            }
        });
        // 执行图文分享
        platform.share(getWeChatMomentsPararms(shareBean));
    }

    public void shareWechatFriend(final String shareType, ShareBean shareBean,  Context mContext) {
        // Uses the WechatMoments platform with the same webpage parameters as shareWechat. Only
        // the platform differs.
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        // 设置分享监听
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                mIShareDetailView.shareFriendSuccess(shareType, MyApp.appContext.getString(R.string.share_suc));

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mIShareDetailView.shareFriendFailure(MyApp.appContext.getString(R.string.share_fauil));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mIShareDetailView.cancelShare(MyApp.appContext.getString(R.string.share_cancel));
            }
        });
        // 执行图文分享
        platform.share(getWeChatMomentsPararms(shareBean));
    }

    public void shareQQ(final String shareType, ShareBean shareBean, Context mContext) {
        // The QQ platform gets its own parameter layout from getQqParams.
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // 设置分享监听
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                mIShareDetailView.shareFriendSuccess(shareType, MyApp.appContext.getString(R.string.share_suc));

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mIShareDetailView.shareFriendFailure(MyApp.appContext.getString(R.string.share_fauil));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mIShareDetailView.cancelShare(MyApp.appContext.getString(R.string.share_cancel));

            }
        });
        // 执行图文分享
        platform.share(getQqParams(shareBean));
    }

    /**
     * 封装qq分享的参数
     * @return
     */
    private Platform.ShareParams getQqParams(ShareBean shareBean) {
        // Any of these four values may be empty, and each is checked before use.
        String title = shareBean.getTitle();
        String content =shareBean.getContent();
        String image_url = shareBean.getImg();
        String  url= shareBean.getUrl();

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitleUrl(url);
        // text是分享文本
        if (!TextUtils.isEmpty(content)) {
            // Content and url are joined with no separator. For example, content "Read this " and
            // url "U" give the text "Read this U".
            sp.setText(content + url);
        } else {
            sp.setText(url);
        }
        // The local image path is always set to an empty string. When the bean has no image, an
        // empty image URL is set explicitly.
        sp.setImagePath("");
        if (!TextUtils.isEmpty(image_url)) {
            sp.setImageUrl(image_url);
        } else {
            sp.setImageUrl("");
        }

        // 设置title标题
        if (!TextUtils.isEmpty(title)) {

            // The title stays unset when the bean's title is empty.
            sp.setTitle(title);
        }
        return sp;
    }

    /**
     * 微信分享参数
     * @param shareBean
     * @return
     */
    private Platform.ShareParams getWeChatMomentsPararms(ShareBean shareBean) {
        String title = shareBean.getTitle();
        String content =shareBean.getContent();
        String image_url = shareBean.getImg();
        String  url= shareBean.getUrl();

        Platform.ShareParams sp = new Platform.ShareParams();
        // Shares as a web page, using the title, text, image and URL set below.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // 分享的标题
        StringBuilder builder = new StringBuilder();
        // The title is the bean's title followed directly by its content. Title "T" and content
        // "C" give "TC", and when one is empty the other stands alone.
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
        } else {
            builder.append("");
        }
        sp.setTitle(builder.toString());
        // Text is the content only when both content and url are present. Otherwise it is empty.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(url)) {
            sp.setText("");
        } else {
            sp.setText(content);
        }
        if (!TextUtils.isEmpty(image_url)) {
            sp.setImageUrl(image_url);
        } else {
            sp.setImageUrl("");
        }
        // The URL stays unset when the bean has none.
        if (!TextUtils.isEmpty(url)) {
            sp.setUrl(url);
        }

        return sp;
    }

}
