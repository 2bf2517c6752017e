/*
 * Reader callbacks deliver the catalog as a CataLogBean list. A chapter arrives either as a
 * RederBookBean or as a JSON String via getReaderChapterLocal, each with bookId and chapter.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.models.bean.RederBookBean;

import java.util.List;

public interface IReaderView {
    void failure(String msg);

    void getCataLogList(List<CataLogBean> list);

    void getReaderChapter(RederBookBean bookBean, String bookId, String chapter);

    void getReaderChapterLocal(String json, String bookId, String chapter);

    void netError(String msg);
}
