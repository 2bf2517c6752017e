/*
 * Both callbacks deliver a list of BookRollBean.DataBean, one for each BookRollExecute request of
 * the same name.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.BookRollBean;

import java.util.List;

public interface BookRollListener {
    void getBookRoll(List<BookRollBean.DataBean> bookRolls);

    void getXsbByCode(List<BookRollBean.DataBean> bookRolls);
}
