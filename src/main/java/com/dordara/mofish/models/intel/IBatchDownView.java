/*
 * Receives batch chapter results: purchase success or the failed chapter id, and an unsubscribed
 * chapter's NoSubReaderBean. It also covers autoMoneyNotEnough, showing a text or cartoon chapter,
 * failures, exceptions and the outcome of the user-info refresh.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.NoSubReaderBean;
import com.dordara.mofish.models.bean.RederBookBean;

public interface IBatchDownView {

    void purchSuccess(String message);

    void purchFailure(String chapterid);

    void noSubChapter(NoSubReaderBean data);

    void autoMoneyNotEnough();

    void showChapterRead(RederBookBean data, String bookid, String chapterid);

    void showChapterCartoonRead(String bookid, String chapterid);

    void showFailure(String message);

    void netError(String message);

    void showExection();

    /**
     * 更新用户信息
     */
    void updateMyInfoSuccess(boolean isSuccess);
}
