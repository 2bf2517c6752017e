/*
 * Holds one theme's id, title, download url and three image strings, all read-only.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

/**
 * One reader theme of the theme list. The list is handed to ReadThemeDetailActivity as a
 * Serializable extra.
 */
public class ThemeListItemBean implements Serializable {
    /**
     * All fields are Strings, which are themselves Serializable, so instances serialize without
     * extra handling.
     */
    private String theme_down_url;
    private String theme_id;
    private String theme_image;
    /**
     * The long, min and plain images are three separate strings; nothing here picks one for the
     * caller.
     */
    private String theme_long_image;
    private String theme_min_image;
    private String theme_title;

    public String getTheme_down_url() {
        return theme_down_url;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getTheme_image() {
        return theme_image;
    }

    public String getTheme_long_image() {
        return theme_long_image;
    }

    public String getTheme_min_image() {
        return theme_min_image;
    }

    public String getTheme_title() {
        return theme_title;
    }
}
