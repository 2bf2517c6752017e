// Plain stand-in for ShareSDK (MobTech): the WeChat Moments platform; its users carry the same
// unionid as on Wechat.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getUnionId() {
        return "stand-in-wechat-union";
    }
}
