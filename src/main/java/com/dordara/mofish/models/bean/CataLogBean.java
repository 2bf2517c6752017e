/*
 * Describes one catalogue chapter entry and is Serializable, with every field a String, long or
 * boolean. is_vip, is_paid, price and displayorder start as "0" and update_time as "", while
 * subhead and is_redpacket start null. The getters return fields unchanged, so those defaults show
 * until a setter replaces them. Local state sits beside them: the isCurrentChapter, isCheck,
 * isDownload and isNoDraw flags, plus the size and path values set through
 * setBookCatalogueStartPos and setBookpath.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

//目录
public class CataLogBean implements Serializable {
    private String update_time = "";

    /**
     * Defaults to false; its setter is named setNoDrawTitle, not setNoDraw.
     */
    private boolean isNoDraw = false;

    /**
     * displayorder ; 章节id
     */
    private String displayorder = "0";
    /**
     * subhead ; 标题
     */
    private String subhead;
    /**
     * size is written only by setBookCatalogueStartPos and read by getSize; for example
     * setBookCatalogueStartPos(2048) makes getSize() return 2048.
     */
    private long size;
    /**
     * Written only through setBookpath.
     */
    private String path;


    /**
     * is_vip:是否vip章节 0 不是 1 是
     */
    private String is_vip = "0";

    /**
     * is_paid :是否已经付费 0 否 1是
     */
    private String is_paid = "0";

    /**
     * price :当前章节的价格
     */
    private String price = "0";

    /**
     * 是否有红包
     */
    private String is_redpacket;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIs_redpacket() {
        return is_redpacket;
    }

    public void setIs_redpacket(String is_redpacket) {
        this.is_redpacket = is_redpacket;
    }

    public boolean isNoDraw() {
        return isNoDraw;
    }

    //是否是当前章节
    private boolean isCurrentChapter;
    /**
     * isCheck : 是否选中(当前)
     */

    private boolean isCheck;
    /**
     * 是否已经下载
     */
    private boolean isDownload;

    public long getSize() {
        return size;
    }

    public boolean isCurrentChapter() {
        return isCurrentChapter;
    }

    public void setCurrentChapter(boolean currentChapter) {
        isCurrentChapter = currentChapter;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Holds the raw string, so comparisons must match the exact text, such as "0" for the default.
     */
    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    //设置章节目录在本地中的起始位置
    public void setBookCatalogueStartPos(long bookCatalogueStartPost) {
        this.size = bookCatalogueStartPost;
    }

    public void setBookpath(String bookpath) {
        this.path = bookpath;
    }

    public void setNoDrawTitle(boolean isNoDraw) {
        this.isNoDraw = isNoDraw;
    }
}
