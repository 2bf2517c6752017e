/*
 * Groups one top Book, a list of Books and a list of HeadlinesBean entries, each headline pairing
 * a title with a JumpBean. No getter applies a default, so any part not set reads as null.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class BookShelfRecommendBookBean {

    private Book book_shelf_top;
    private List<Book> book_shelf_three;
    private List<HeadlinesBean> app_headlines;

    public Book getBook_shelf_top() {
        return book_shelf_top;
    }

    public void setBook_shelf_top(Book book_shelf_top) {
        this.book_shelf_top = book_shelf_top;
    }

    public List<Book> getBook_shelf_three() {
        return book_shelf_three;
    }

    public void setBook_shelf_three(List<Book> book_shelf_three) {
        this.book_shelf_three = book_shelf_three;
    }

    public List<HeadlinesBean> getApp_headlines() {
        return app_headlines;
    }

    public void setApp_headlines(List<HeadlinesBean> app_headlines) {
        this.app_headlines = app_headlines;
    }
    /**
     * HeadlinesBean is a non-static inner class, so creating one with new requires an enclosing
     * BookShelfRecommendBookBean instance.
     */
    public class HeadlinesBean {

        private String title;
        private JumpBean jump_conf;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public JumpBean getJump_conf() {
            return jump_conf;
        }

        public void setJump_conf(JumpBean jump_conf) {
            this.jump_conf = jump_conf;
        }
    }
}
