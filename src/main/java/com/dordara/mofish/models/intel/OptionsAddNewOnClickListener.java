/*
 * Single callback with no arguments, so it carries no position or item data.
 */
package com.dordara.mofish.models.intel;

public interface OptionsAddNewOnClickListener {
    void addNewOnClick();
}
