/*
 * Recent-read list and delete requests keyed by a loginCode, with the page passed as a String and
 * results sent to a RecentReadPresenterListenr.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.presenter.RecentReadPresenterListenr;

public interface IRecentReadExecute {
    void deleteRecentRead(String loginCode, String bookId, RecentReadPresenterListenr listenr);

    void getRecent(String loginCode, String page, RecentReadPresenterListenr listenr);
}
