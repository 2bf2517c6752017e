/*
 * Mutable, Serializable record of one book with public fields and no accessors. Most strings start
 * non-null, while _id and cover start as null and the int fields start at 0 or 1.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;

public class RecommendBooks implements Serializable {
    /**
     * source_id
     */
    public String _id;
    public String author = "";
    public String shortIntro = "";
    public String title = "";
    /**
     * One of the fields without an initializer, so it is null until something assigns it.
     */
    public String cover;
    //是否为精品shu,默认为0 , 1为精品
    public String isPaid = "1";
    /*记录书籍编号、阅读位置（便于读取本地、显示已读、更新）*/
    public int currentChapter = 0;
    /**
     * Starts at 0 like currentChapter; both are plain ints with no range check.
     */
    public int percent = 0;

    public boolean isInShelf = false;

    public String isfinish = "0";
    public String isFree = "0";
    public int bookType = 1;
    public int cartoon_type = 1;
    public int visible = 1;//1具有互动插图，0没有，2是否错字反馈
    public String count_source = "";
    /**
     * Has no initializer, so it holds the int default of 0 until assigned.
     */
    public int length_type;
    public String wenMan = "0";
    public String wenManBookId = "";

    public String is_grade = "0";//是否是书的等级 0 默认， 1 是书的等级

    public String wordTotal = "0";//字数

    public String bookMark = "0";//评分

    public String bookStatus = "1";//书籍的状态 1.连载，2完结 ，3 上架，4下架

}
