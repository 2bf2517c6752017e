/*
 * One callback taking a type and a title, both as Strings, with no position.
 */
package com.dordara.mofish.models.intel;

public interface RecyclerItemFindNewTaskClickListener {
    void onTitleClick(String type, String title);
}
