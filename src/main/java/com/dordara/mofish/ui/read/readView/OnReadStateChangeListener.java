/*
 * Callbacks a reading view fires on chapter or page changes, chapter load failures, centre taps
 * and flips.
 */
package com.dordara.mofish.ui.read.readView;

import java.util.Vector;

/**
 * 小说状态监听类
 */

public interface OnReadStateChangeListener {

    void onChapterChanged(int chapterIndex);
    void onLoadChapterFailure(int chapterIndex);
    void onPageChanged(int chapterIndex, int pageIndex, int pageSum, Vector<String> lines);
    void onCenterClick();
    void onFlip();
}
