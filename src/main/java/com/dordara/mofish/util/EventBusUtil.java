/*
 * Wraps the default EventBus so that repeated register or unregister calls are ignored rather than
 * passed on, and posts String arrays as plain or sticky events.
 */
package com.dordara.mofish.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * Only static methods are offered, so no instances are created.
     */
    private EventBusUtil() {
    }

    /**
     * 注册事件
     *
     * @param subscribe
     */
    public static void register(Object subscribe) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscribe)) {
            bus.register(subscribe);
        }
    }


    /**
     * 注销事件
     *
     * @param subscribe
     */
    public static void unregister(Object subscribe) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscribe)) {
            bus.unregister(subscribe);
        }
    }


    /**
     * 发送普通事件
     * 这个事件在订阅者已激活状态下才能收到
     *
     * @param object
     */
    public static void post(String[] object) {
        EventBus.getDefault().post(object);
    }


    /**
     * 发送粘性事件
     *
     * @param object
     */
    public static void postSticky(String[] object) {
        // EventBus keeps the latest sticky String[] and delivers it to subscribers that register
        // later, until it is removed.
        EventBus.getDefault().postSticky(object);
    }


}
