/*
 * Delivers a ChapterCommentBean.DataBean on success, or a message through getChapterCommentFul or
 * Error.
 */
package com.dordara.mofish.models.intel;

import com.dordara.mofish.models.bean.ChapterCommentBean;

public interface ChapterCommentView {
        void getChapterCommentSuc(ChapterCommentBean.DataBean data);

        void getChapterCommentFul(String message);

        void Error(String message);
}
