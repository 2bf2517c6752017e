/*
 * Three callbacks with no arguments, so the implementer must already hold any state it needs.
 */
package com.dordara.mofish.models.intel;

public interface JumpToReadListener {
    void addPaArticlerate();

    void jumpToRead();

    void voteMonth();
}
