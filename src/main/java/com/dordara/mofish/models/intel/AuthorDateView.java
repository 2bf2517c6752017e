/*
 * Declares a success callback that receives an AuthorDateBean.DataBean and a failure callback that
 * receives a message.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.AuthorDateBean;

public interface AuthorDateView {
    void getAuthorDateSuc(AuthorDateBean.DataBean data);
    void getAuthorDateFul(String message);
}
