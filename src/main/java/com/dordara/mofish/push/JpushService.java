/*
 * Subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.dordara.mofish.push;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
