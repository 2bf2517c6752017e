/*
 * Share callbacks. Content arrives as a message, a ShareBean and an int type; friend-share success
 * arrives as a message and a data string; cancellation and failures arrive as messages.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.ShareBean;

public interface IShareDetailView {
    void cancelShare(String msg);

    void getShareContentFailure(String msg);

    void getShareContet(String msg, ShareBean shareBean, int type);

    void netError(String msg);

    void shareFriendFailure(String msg);

    void shareFriendSuccess(String msg, String data);
}
