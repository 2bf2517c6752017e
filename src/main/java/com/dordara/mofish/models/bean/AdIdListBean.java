/*
 * Holds the ad slot ID strings, one field per placement, covering the bookshelf, the reader,
 * chapter ends and middles, the reward slot and app launch. Unlike the other beans here, every
 * getter returns its field unchanged. An ID missing from the source data therefore comes back as
 * null, and callers must check it before requesting an ad.
 */
package com.dordara.mofish.models.bean;

/**
 * 广告中的所有广告位id
 */
public class AdIdListBean {
    /**
     * Each field is a plain String with no default. The setters store the value as given, and
     * nothing here validates or trims it.
     */
    private String ad_bookshelf_cover;//腾讯广告(广点通广告) 书架底部banner广告
    private String ad_bookshelf_list;//CSJ 穿山甲广告 书架中间列表广告

    private String ad_read_bottom;//广点通广告 书籍目录 弹窗广告
    private String ad_read_chapter_end;//广点通广告 书籍章底置广告
    private String ad_read_chapter_middle;//广点通广告 书章中置广告 分左右 左侧小图标 右标题描述 都是广点通

    /**
     * These two fields carry the same note but are kept as separate IDs, and neither getter falls
     * back to the other.
     */
    private String ad_reward_chapter_one;//开始游戏大图广告(需要放到广告位1)
    private String ad_read_chapter_middle_big;//开始游戏大图广告(需要放到广告位1)

    private String ad_open_app;//开屏广告

    public String getAd_bookshelf_cover() {
        return ad_bookshelf_cover;
    }

    public void setAd_bookshelf_cover(String ad_bookshelf_cover) {
        this.ad_bookshelf_cover = ad_bookshelf_cover;
    }

    public String getAd_bookshelf_list() {
        return ad_bookshelf_list;
    }

    public void setAd_bookshelf_list(String ad_bookshelf_list) {
        this.ad_bookshelf_list = ad_bookshelf_list;
    }

    public String getAd_read_bottom() {
        return ad_read_bottom;
    }

    public void setAd_read_bottom(String ad_read_bottom) {
        this.ad_read_bottom = ad_read_bottom;
    }

    public String getAd_read_chapter_end() {
        return ad_read_chapter_end;
    }

    public void setAd_read_chapter_end(String ad_read_chapter_end) {
        this.ad_read_chapter_end = ad_read_chapter_end;
    }

    public String getAd_read_chapter_middle() {
        return ad_read_chapter_middle;
    }

    public void setAd_read_chapter_middle(String ad_read_chapter_middle) {
        this.ad_read_chapter_middle = ad_read_chapter_middle;
    }

    public String getAd_reward_chapter_one() {
        return ad_reward_chapter_one;
    }

    public void setAd_reward_chapter_one(String ad_reward_chapter_one) {
        this.ad_reward_chapter_one = ad_reward_chapter_one;
    }

    public String getAd_read_chapter_middle_big() {
        return ad_read_chapter_middle_big;
    }

    public void setAd_read_chapter_middle_big(String ad_read_chapter_middle_big) {
        this.ad_read_chapter_middle_big = ad_read_chapter_middle_big;
    }

    public String getAd_open_app() {
        return ad_open_app;
    }

    public void setAd_open_app(String ad_open_app) {
        this.ad_open_app = ad_open_app;
    }
}
