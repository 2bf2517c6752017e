/*
 * Callback interface whose one method is handed a SwipeMenu to populate.
 */
package com.dordara.mofish.swipe;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
