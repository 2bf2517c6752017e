/*
 * Pairs a book's articleid with a banner image string. Both are returned unchanged, so either may
 * be null.
 */
package com.dordara.mofish.models.bean;

/**
 * 首页中部Banner广告
 */
public class Banner {
    private String articleid;
    private String bannerImg;

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }
}
