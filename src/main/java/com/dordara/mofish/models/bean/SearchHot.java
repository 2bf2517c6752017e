/*
 * Holds one title string, read through its getter.
 */
package com.dordara.mofish.models.bean;

public class SearchHot {
    private String title;

    public String getTitle() {
        return title;
    }
}
