/*
 * Holds the content, image, title and url strings of a share, all read-only; any value that is not
 * filled stays null.
 */
package com.dordara.mofish.models.bean;

public class ShareBean {
    private String content;
    private String img;
    private String title;
    private String url;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
