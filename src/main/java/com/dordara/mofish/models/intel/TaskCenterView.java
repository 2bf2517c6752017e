/*
 * Callbacks delivering task-center and complete-task results as plain strings, plus an Error
 * message.
 */
package com.dordara.mofish.models.intel;

public interface TaskCenterView {
    void getTaskCenterSuc(String stringBeans);
    void getTaskCenterFul(String msg);
    void Error(String msg);
    void getcompleteTaskSuc(String stringBeans);
    void getcompleteTaskFul(String msg);
}
