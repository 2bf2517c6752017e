// Plain stand-in for ShareSDK (MobTech): the WeChat (friends) platform; its users carry a unionid.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getUnionId() {
        return "stand-in-wechat-union";
    }
}
