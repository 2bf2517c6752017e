/*
 * Callbacks receiving hot-topic data as a TopicHotBean, or a message string.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.TopicHotBean;

public interface TopicHotView {
    void getTopicHotSuc(TopicHotBean bean);
    void getTopicHotFul(String msg);
    void Error(String msg);
}
