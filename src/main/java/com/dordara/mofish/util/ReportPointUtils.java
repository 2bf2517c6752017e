/*
 * Sends Umeng analytics events, folding a caller's parameter map into one event name and a single
 * label-value pair before reporting. umPoint appends child_page and item_type to the event id. It
 * then replaces the map's contents with one entry whose key comes from book_id and whose value
 * joins index, book_id and business_value. When none of those three keys are present, the event is
 * sent with no parameters.
 */
package com.dordara.mofish.util;

import android.text.TextUtils;

import com.dordara.mofish.app.MyApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ReportPointUtils {


    //splash
    public static final String UM_EVENT_ID_SPLASH = "splash";//启动页
    //主界面
    public static final String UM_EVENT_ID_MAIN_TAB = "tab";//主界面底部tab
    public static final String UM_EVENT_ID_BOOKSTORE = "bookstore";//书城
    public static final String UM_EVENT_ID_CLASSIFY = "classify";//分类
    public static final String UM_EVENT_ID_BOOKSHELF = "bookshelf";//书架
    public static final String UM_EVENT_ID_MY = "my";//我的

    //书城
    public static final String UM_EVENT_ID_SEARCH = "search";//搜索
    public static final String UM_EVENT_ID_MUSTREAD = "mustread";//栏目
    public static final String UM_EVENT_ID_BOOK_RANK = "bookrank";//榜单
    public static final String UM_EVENT_ID_BOOK_WELFARE = "welfare";//领金币
    public static final String UM_EVENT_ID_BOOK_DONE = "bookdone";//完结小说
    public static final String UM_EVENT_ID_BOOK_MONTH_ACT = "monthactivity";//包月活动
    public static final String UM_EVENT_ID_BOOK_STOREHOUSE = "booklibrary";//小说库

    //小说详情
    public static final String UM_EVENT_ID_BOOKDETAIL = "bookdetail";
    //分享
    public static final String UM_EVENT_ID_SHARE = "share";
    //广告
    public static final String UM_EVENT_AD = "ad";
    //活动弹窗
    public static final String UM_EVENT_DIALOG = "activity_alert";


    /**
     * Parameter keys read by umPoint; KEY_EVENT is the prefix of the label written back into the
     * map.
     */
    public static final String KEY_CHILD_PAGE = "child_page";
    public static final String KEY_ITEM_TYPE = "item_type";
    public static final String KEY_EVENT = "item_value";
    public static final String KEY_BOOK_ID = "book_id";

    public static final String KEY_BUSINESS_VALUE = "business_value";
    public static final String KEY_INDEX = "index";
    public static final String UM_EVENT_ID_READER = "reader";

    /**
     * @param eventId
     * @param params
     */
    public static void umPoint(String eventId, Map<String, Object> params) {
        String eventName = eventId;
        if (params != null && !params.isEmpty()) {
            if (params.containsKey(KEY_CHILD_PAGE)) {
                // Example: eventId "bookstore", child_page "rank" and item_type "book" give the
                // event name "bookstore-rank-book".
                eventName = eventName + "-" + params.get(KEY_CHILD_PAGE);
            }
            if (params.containsKey(KEY_ITEM_TYPE)) {
                eventName = eventName + "-" + params.get(KEY_ITEM_TYPE);
            }
            String eventlabel = KEY_EVENT;
            if (params.containsKey(KEY_BOOK_ID)) {
                String book_id = ("" + params.get(KEY_BOOK_ID)).trim();
                // The label ends with the last character of book_id, so book_id 12345 gives
                // "item_value_5".
                eventlabel = KEY_EVENT + "_" + book_id.substring(book_id.length() - 1);
            }
            String index = "";
            if (params.containsKey(KEY_INDEX)) {
                index = index + params.get(KEY_INDEX);
            }
            if (params.containsKey(KEY_BOOK_ID)) {
                index = index + "-" + params.get(KEY_BOOK_ID);
            }
            if (params.containsKey(KEY_BUSINESS_VALUE)) {
                index = index + "-" + params.get(KEY_BUSINESS_VALUE);
            }
            if (!TextUtils.isEmpty(index)) {
                // Each part after index is added with a leading dash, so one leading dash is
                // stripped here. For example, book_id 12345 and business_value "buy" without index
                // build "-12345-buy", which is sent as "12345-buy".
                if ("-".equals(index.substring(0, 1))) {
                    index = index.substring(1);
                }
                // The caller's map is cleared and rewritten here, so it no longer holds the keys
                // it was passed with.
                params.clear();
                params.put(eventlabel, index);
            } else {
                // With no value to send, the event goes out by name alone.
                params = null;
            }
        }

        if (params != null) {
            MobclickAgent.onEventObject(MyApp.appContext, eventName, params);
        } else {
            MobclickAgent.onEvent(MyApp.appContext, eventName);
        }
        LogUtil.i("umlog_pointutils", eventName + " : " + (params != null ? params.toString() : null));

    }
}
