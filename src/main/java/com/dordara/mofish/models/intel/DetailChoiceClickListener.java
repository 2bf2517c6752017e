/*
 * Declares one no-argument callback, startDetailActivity, for the implementer to act on.
 */
package com.dordara.mofish.models.intel;

public interface DetailChoiceClickListener {
    void startDetailActivity();
}
