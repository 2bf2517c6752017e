/*
 * Callbacks for banner images, login days, read length and task results. Read length has its own
 * success and failure pair, updateUserInfoSucess takes no data, and other failures share
 * getFailure or netError.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.BannerNewsBean;
import com.dordara.mofish.models.bean.ReadLengthBean;

public interface IMainView {
    void getBannerImg(BannerNewsBean bannerNewsBean);

    void getFailure(String msg);

    void getLoginDays(String msg);

    void getReadLengthFailure(String msg);

    void getReadLengthSuccess(ReadLengthBean readLengthBean);

    void getUserTaskFin(String result, String msg);

    void netError(String msg);

    void updateUserInfoSucess();
}
