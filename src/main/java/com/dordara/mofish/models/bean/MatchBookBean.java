/*
 * Wraps one Book, returned as stored and null until setMatch_book runs.
 */
package com.dordara.mofish.models.bean;

public class MatchBookBean {
    private Book match_book;

    public Book getMatch_book() {
        return match_book;
    }

    public void setMatch_book(Book match_book) {
        this.match_book = match_book;
    }
}
