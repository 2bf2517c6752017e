/*
 * Callbacks delivering task details as a string, or a message.
 */
package com.dordara.mofish.models.intel;

public interface TaskDetailsView {
    void getTaskDetailsSuc(String stringBeans);
    void getTaskDetailsFul(String msg);
    void Error(String msg);
}
