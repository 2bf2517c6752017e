/*
 * Result codes that PageFactory page turns return and BaseReadView checks.
 */
package com.dordara.mofish.ui.read.readView;

public enum BookStatus {
    NO_PRE_PAGE,
    NO_NEXT_PAGE,
    PRE_CHAPTER_LOAD_FAILURE,
    NEXT_CHAPTER_LOAD_FAILURE,
    LOAD_SUCCESS,
    FIRST_PAGE
}
