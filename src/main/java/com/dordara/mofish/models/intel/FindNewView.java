/*
 * Declares success and failure pairs for a task list bean, a task-completion result string and a
 * list of selected comment beans; every failure carries a message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.FindNewCommentBean;
import com.dordara.mofish.models.bean.FindNewTaskBean;

import java.util.List;

public interface FindNewView {
    void getTaskListSuc(FindNewTaskBean.DataBean data);

    void getTaskListFul(String message);

    void getcompleteTaskSuc(String data);

    void getcompleteTaskFul(String message);

    void getSelectCommentSuc(List<FindNewCommentBean.DataBean> data);


    void getSelectCommentFul(String message);

}
