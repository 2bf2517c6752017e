/*
 * Fetches recommendations and share data for the last-chapter screen and posts shares through
 * ShareSDK. Each network method first checks connectivity, then lets MapUtil.getSortMap supply a
 * URL template through a ParameterCallBack. It fills that template with String.format using the
 * value from MapUtil.getValueKeyStringMd5, appends the plain parameters and issues an asynchronous
 * GET through OkHttpClientManager. Parsed results or error text go to the ILastChapterView given
 * at construction. A ShareBean delivered by getShareContent is what the caller later hands to
 * shareWechat, shareQQ or shareWechatFriend, whose listeners report complete, error or cancel back
 * to the same view.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.LastChapterNewRecBean;
import com.dordara.mofish.models.bean.ShareBean;
import com.dordara.mofish.models.intel.ILastChapterView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class LastChapterPresenter {
    /**
     * Receives the parsed results, error text and share outcomes produced by the request and share
     * methods below.
     */
    private ILastChapterView iLastChapterView;
    /**
     * One Gson instance, reused to map Book, LastChapterNewRecBean and ShareBean JSON.
     */
    private Gson gson;

    public LastChapterPresenter(ILastChapterView iLastChapterView) {
        this.iLastChapterView = iLastChapterView;
        gson = new Gson();
    }

    /**
     * Requests the books recommended after the last chapter of articleId. When there is no network
     * it returns without calling the view, so the screen gets neither a list nor an error.
     */
    public void getLastChapterRecommendList(String articleId) {
        if (NetUtils.checkNet()== NetType.TYPE_NONE) {
            return;
        }
        // One-element array so the anonymous ParameterCallBack can write into a local. The lines
        // after getSortMap read it back, so they rely on the callback having stored the template
        // by the time getSortMap returns.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_LAST_CHAPTER_RECOMMEND);
        // With no logged-in user, only the filled template is sent and neither userid nor
        // articleid goes into the signed map.
        if(MyApp.user != null){
            MapUtil.putKeyValue(map, "userid", MyApp.user.getUserid() + "", "articleid", articleId);
            String md5Url = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bestChoice/getLastChapterRecommend");
            // The signature goes into the template and the same pairs that were signed follow as
            // query text. For example, userid 7 and articleid 42 end the URL with
            // "&userid=7&articleid=42".
            checkurl[0] = String.format(checkurl[0], md5Url) + "&userid=" + MyApp.user.getUserid() + "&articleid=" + articleId;

        }else {
            String md5Url = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bestChoice/getLastChapterRecommend");
            checkurl[0] = String.format(checkurl[0], md5Url);
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure shows the generic empty-view text rather than any server
                // message.
                iLastChapterView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The code is read with getString, so a numeric 200 and the string "200" both
                    // pass the check below. A missing code or msg key throws and ends in the
                    // catch.
                    JSONObject json = new JSONObject(response);
                    String errno = json.getString("code");
                    String message = json.getString("msg");
                    if (errno.equals("200")) {
                        // The body is parsed a second time with Gson's tree API to walk the data
                        // array, mapping each element to a Book one at a time.
                        JsonObject o = new JsonParser().parse(response).getAsJsonObject();
                        JsonArray array = o.getAsJsonArray("data");
                        List<Book> allCatalog = new ArrayList<>();
                        // The TypeToken is for a single Book, matching the per-element fromJson
                        // call in the loop.
                        Type listType = new TypeToken<Book>() {
                        }.getType();
                        for (int i = 0; i < array.size(); i++) {
                            JsonElement elem = array.get(i);
                            allCatalog.add(gson.fromJson(elem, listType));
                        }
                        // An empty data array gives an empty list here, not a failure.
                        iLastChapterView.getRecommendList(allCatalog);
                    } else {
                        iLastChapterView.getFailure(message);
                    }
                } catch (Exception e) {
                    // Any parse problem, such as a missing or non-array data field, reports this
                    // fixed "no suitable book" text instead of the server message.
                    iLastChapterView.getFailure("没有合适的书");
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the new-recommendation block shown after the last chapter. Unlike
     * getLastChapterRecommendList, it shows a toast when offline and sends no request-specific
     * parameters.
     */
    public void getLastChapterNewRec() {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETLASTCHAPTERNEWREC);
        // No pairs are added, so nothing is appended after the filled template below.
        MapUtil.putKeyValue(map);
        String md5Url = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bestChoice/getLastChapterNewRec");
        checkurl[0] = String.format(checkurl[0], md5Url);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iLastChapterView.getLastChapterNewRecFul(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The whole body maps to LastChapterNewRecBean. An empty body makes fromJson
                    // return null, and the getCode call then throws into the catch, which reports
                    // the generic text.
                    LastChapterNewRecBean bean = gson.fromJson(response, LastChapterNewRecBean.class);
                    // The code is compared as an int here, unlike the string comparison in the
                    // other handlers.
                    if (bean.getCode() == 200) {
                        iLastChapterView.getLastChapterNewRecSuc(bean);
                    } else {
                        iLastChapterView.getLastChapterNewRecFul(bean.getMsg());
                    }
                } catch (Exception e) {
                    iLastChapterView.getLastChapterNewRecFul(MyApp.appContext.getString(R.string.empty_view_text));
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends userId as userid. Both callbacks are empty, so neither the outcome nor the reply
     * reaches the view.
     */
    public void addShareFinish(String userId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.ADDSHAREFINISH);
        MapUtil.putKeyValue(map, "userid", userId);
        String md5Url = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "function/addShareFinish");
        // The same userId that was signed is appended as the only query pair.
        checkurl[0] = String.format(checkurl[0], md5Url) + "&userid=" + userId;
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
     * Fetches the share title, text, image and link for articleId. The type argument takes no part
     * in the request and is handed back unchanged with the ShareBean through getShareContet.
     */
    public void getShareContent(String articleId, final int type) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Offline is reported through netError rather than a toast, so the view decides how to
            // show it.
            iLastChapterView.netError(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_SHARE_CONTENT);
        MapUtil.putKeyValue(map, "articleid", articleId);
        String md5Url = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "function/shareBook");
        checkurl[0] = String.format(checkurl[0], md5Url) + "&articleid=" + articleId;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iLastChapterView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String errno = json.getString("code");
                    // Android's org.json getString returns the JSON text of a nested object, which
                    // Gson then maps to ShareBean. A missing data key throws into the catch.
                    String data = json.getString("data");
                    String message = json.getString("msg");
                    if (errno.equals("200")) {
                        ShareBean shareBean = gson.fromJson(data, ShareBean.class);
                        iLastChapterView.getShareContet(shareBean, type);
                    } else {
                        iLastChapterView.getFailure(message);
                    }
                } catch (Exception e) {
                    iLastChapterView.getFailure(MyApp.appContext.getString(R.string.empty_view_text));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分享微信好友
     */
    public void shareWechat(ShareBean shareBean, Context context) {
        // The listener is set before share is called, so this share's complete, error or cancel
        // result reaches the view as a fixed resource string.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                iLastChapterView.shareFriendSuccess(MyApp.appContext.getString(R.string.share_suc));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                iLastChapterView.shareFriendFailure(MyApp.appContext.getString(R.string.share_fauil));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                iLastChapterView.cancelShare(MyApp.appContext.getString(R.string.share_cancel));
            }
        });
        // Built by the same helper as shareWechatFriend, so this share and the Moments share
        // receive the same web-page params.
        Platform.ShareParams shareParams = getWeChatMomentsPararms(shareBean);
        plat.share(shareParams);
    }

    /**
     * 分享qq
     */
    public void shareQQ(ShareBean shareBean, final Context context) {
        // The QQ share uses getQqParams, which puts the link into the text rather than setting a
        // page URL.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                iLastChapterView.shareFriendSuccess(MyApp.appContext.getString(R.string.share_suc));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                iLastChapterView.shareFriendFailure(MyApp.appContext.getString(R.string.share_fauil));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                iLastChapterView.cancelShare(MyApp.appContext.getString(R.string.share_cancel));
            }
        });

        // When the bean's image is empty, the params carry an empty image URL and an empty image
        // path.
        Platform.ShareParams qqSp = getQqParams(shareBean);
        qq.share(qqSp);
    }

    /**
     * 分享朋友圈
     */
    public void shareWechatFriend(ShareBean shareBean, Context context) {
        // Posts to the WechatMoments platform, with the same listener outcomes as the other share
        // methods.
        Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                iLastChapterView.shareFriendSuccess(MyApp.appContext.getString(R.string.share_suc));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                iLastChapterView.shareFriendFailure(MyApp.appContext.getString(R.string.share_fauil));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                iLastChapterView.cancelShare(MyApp.appContext.getString(R.string.share_cancel));
            }
        });
        Platform.ShareParams shareParams = getWeChatMomentsPararms(shareBean);
        plat.share(shareParams);
    }

    public void shareWeiBo(ShareBean shareBean, Context context) {
    }

    /**
     * qq参数
     */
    private Platform.ShareParams getQqParams(ShareBean bean) {
        // The text is content immediately followed by url, or url alone when content is empty. For
        // example, content "Read" and url "u" give "Readu". The title link is always url.
        String title = bean.getTitle();
        String content = bean.getContent();
        String icon = bean.getImg();
        String url = bean.getUrl();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText("");
        sp.setTitleUrl(url); // 标题的超链接

        if (!TextUtils.isEmpty(content)) {
            sp.setText(content + url);
        } else {
            sp.setText(url);
        }
        sp.setImagePath("");
        sp.setImagePath("");
        sp.setImageUrl("");
        // The image URL is icon when icon is non-empty and empty otherwise. The image path stays
        // empty either way.
        if (!TextUtils.isEmpty(icon)) {
            sp.setImageUrl(icon);
        } else {
            sp.setImageUrl("");
        }


        return sp;
    }

    /**
     * 微信（朋友圈）分享的参数
     */
    private Platform.ShareParams getWeChatMomentsPararms(ShareBean bean) {
        String title = bean.getTitle();
        String content = bean.getContent();
        String icon = bean.getImg();
        String url = bean.getUrl();
        Platform.ShareParams wechatMoments = new Platform.ShareParams();
        // The params are always of the web-page share type, whether or not url is empty.
        wechatMoments.setShareType(Platform.SHARE_WEBPAGE);

        // The title is title then content with no separator, so title "A" and content "B" give
        // "AB". Either part may be empty, which can leave the title empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append(title);
        }
        if (!TextUtils.isEmpty(content)) {
            stringBuilder.append(content);
        } else {
            stringBuilder.append("");
        }
        wechatMoments.setText("");
        wechatMoments.setTitle(stringBuilder.toString());


        wechatMoments.setText("");
        // The body text is content only when both content and url are non-empty, so content
        // without a link gives empty text.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(url)) {
            wechatMoments.setText(content);
        } else {
            wechatMoments.setText("");
        }
        wechatMoments.setUrl("");
        if (!TextUtils.isEmpty(icon)) {
            wechatMoments.setImageUrl(icon);
        } else {
            wechatMoments.setImageUrl("");
        }
        wechatMoments.setUrl("");
        // The link stays empty when url is empty.
        if (!TextUtils.isEmpty(url)) {
            wechatMoments.setUrl(url);
        }


        return wechatMoments;
    }


    /**
     * Reports a view of articleId from source for userId. All three values are signed and
     * appended, and both callbacks are empty, so the reply is not read.
     */
    public void getBestChoiceView(String userId, String articleId, String source) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBESTCHOICEVIEW);
        // userId + "" turns a null userId into the text "null" in both the signature and the URL.
        MapUtil.putKeyValue(map, "userid", userId + "", "articleid", articleId, "source", source);
        String md5Url = MapUtil.getValueKeyStringMd5(map, "huiwenanye", "bestChoice/addBestChoiceView");
        checkurl[0] = String.format(checkurl[0], md5Url) + "&userid=" + userId + "&articleid=" + articleId + "&source=" + source;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }
}
