/*
 * Pairs share information, here a single download link string, with a Book holding the content
 * being shared. Both parts are stored and returned by reference with no defaults.
 */
package com.dordara.mofish.models.bean;

/**
 * 阅读时长分享
 */
public class ReadTimeShareBean {

    private ShareInfoBean share_info;
    private Book book_content;

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    public Book getBook_content() {
        return book_content;
    }

    public void setBook_content(Book book_content) {
        this.book_content = book_content;
    }

    /**
     * Static nested holder for the one link string, which stays null until setDown_link runs.
     */
    public static class ShareInfoBean {

        private String down_link;

        public String getDown_link() {
            return down_link;
        }

        public void setDown_link(String down_link) {
            this.down_link = down_link;
        }
    }
}
