/*
 * Holds a chapter id, title and percent as public String fields with no accessors; all start as
 * null.
 */
package com.dordara.mofish.models.bean;

public class ReadInfo {
    public String chapterid;
    public String title;
    public String percent;
}
