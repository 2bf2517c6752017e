/*
 * Wraps one IWXAPI from the WeChat Open SDK to share links and images, start login, send payment
 * requests and check whether WeChat is installed. getInstance builds it once with double-checked
 * locking from the first Context passed, and the constructor creates the API and registers the app
 * ID. Each action fills in an SDK request object and hands it to api.sendReq. The share methods
 * send to a chat session for SHARE_WX_FRIENDS and to the timeline for any other value.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.dordara.mofish.models.bean.PayInfoWx;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXUtils {
    public static int SHARE_WX_FRIENDS = 1;
    public static int SHARE_WX_CIRCLE = 2;
    private final IWXAPI api;
    /**
     * Set by getInstance on first use; Context arguments passed after that are ignored.
     */
    private static WXUtils instance;

    public static WXUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (WXUtils.class) {
                if (instance == null) {
                    instance = new WXUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so extra instances can be built, each creating and registering
     * its own API object.
     */
    public WXUtils(Context context) {
        //微信
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The bitmap is compressed to JPEG at quality 85 and used as the thumbnail; title and content
     * become the message title and description.
     */
    public void shareLink(Bitmap imageId, String shareUrl, String title, String content
            , String desc, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = content;
        //压缩图片 首先将Bitmap压缩到适合的大小并转换成字节数组。
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imageId.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (shareType == SHARE_WX_FRIENDS) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * The tag plus the current milliseconds, e.g. "webpage" followed by the clock value; the SDK
     * returns this value in its response.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The full bitmap is placed in the image object and no separate thumbnail is set.
     */
    public void shareImg(Bitmap bitmap, int shareType) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        if (shareType == SHARE_WX_FRIENDS) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }

    /**
     * 微信登录
     */
    public void wechatLogin() {
        // The snsapi_userinfo scope asks for the user's profile; state comes back unchanged in the
        // login response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);

    }

    /**
     * 微信支付
     */
    public void wechatPay(PayInfoWx data) {
        // Every field is copied unchanged from PayInfoWx, because sign has to match these exact
        // values.
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getMch_id();
        request.prepayId = data.getPrepay_id();
        request.packageValue = data.getPackages();
        request.nonceStr = data.getNonce_str();
        request.timeStamp = data.getTime();
        request.sign = data.getSign();
        api.sendReq(request);
    }

    /**
     * 判断 微信是否安装
     */
    public boolean isWeixinAvilible(Context context) {
        // Only the SDK's install check decides the result; the context argument is not read.
        if (!api.isWXAppInstalled()) {
            // 未安装
            return false;
        }
        // 已安装
        return true;
    }
}
