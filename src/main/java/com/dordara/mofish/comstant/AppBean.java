/*
 * Holds mutable static flags and countdown values that screens read and write directly, plus fixed
 * type strings for activity/getActivity. Nothing persists or synchronizes the mutable ones, so
 * they return to these defaults whenever the process restarts.
 */
package com.dordara.mofish.comstant;

/**
 * App-wide state shared between screens.
 */
public class AppBean {
    // 书架限时免费倒计时剩余毫秒，0 表示没有倒计时
    public static long time = 0L;
    // 精选列表倒计时剩余毫秒
    public static long recyclerViewTime = 0L;
    // 限时免费页倒计时剩余毫秒（数字文本）
    public static String freeTime = "0";

    // 是否从其他关联页面进入登录，登录成功后回到首页
    public static boolean isOtherLogin = false;

    // 排行榜频道：1 男生，2 女生，3 漫画
    public static int RANDINGISWOMAN = 1;

    // activity/getActivity 的 type 参数：触发活动弹窗的场景
    public static final String type_login = "login";
    public static final String type_login_weibo = "login_weibo";
    public static final String type_login_qq = "login_qq";
    public static final String type_login_wechat = "login_wechat";
    public static final String type_bookshelf = "bookshelf";
}
