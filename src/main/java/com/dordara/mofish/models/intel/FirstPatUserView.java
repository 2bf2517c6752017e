/*
 * Declares success and failure pairs for a reward list and a comment list, each delivered as the
 * DataBean of its bean class.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.DialogCommentBean;
import com.dordara.mofish.models.bean.ReWardListBean;

public interface FirstPatUserView {

    void getReWardListSuc(ReWardListBean.DataBean data);

    void getReWardListFul(String message);

    void getCommentListSuc(DialogCommentBean.DataBean data);

    void getCommentListFul(String message);
}
