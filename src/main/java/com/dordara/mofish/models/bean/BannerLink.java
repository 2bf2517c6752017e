/*
 * Read-only holder of articleid, coverimg, link and title. Without an explicit serialVersionUID,
 * the JVM derives one from the class shape, so changing fields breaks reading older serialized
 * copies.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

/**
 * Book.bannerLink. Book is Serializable, so this is too.
 */
public class BannerLink implements Serializable {
    private String articleid;
    private String coverimg;
    private String link;
    private String title;

    public String getArticleid() {
        return articleid;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
