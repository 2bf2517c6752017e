/*
 * Holds one top banner: article id, id, cover image, link and two colour strings, color_top and
 * color_down. The colours stay Strings, so callers parse them before use.
 */
package com.dordara.mofish.models.bean;

public class TopBanner {
    private String articleid;
    private String color_down;
    private String color_top;
    private String coverimg;
    private String id;
    private String link;

    public String getArticleid() {
        return articleid;
    }

    public String getColor_down() {
        return color_down;
    }

    public String getColor_top() {
        return color_top;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }
}
