/*
 * Holds two Book lists, man and woman, returned exactly as stored; either may be null, so check
 * before iterating.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class GuessLikeListBean {
    private List<Book> man;
    private List<Book> woman;

    public List<Book> getMan() {
        return man;
    }

    public void setMan(List<Book> man) {
        this.man = man;
    }

    public List<Book> getWoman() {
        return woman;
    }

    public void setWoman(List<Book> woman) {
        this.woman = woman;
    }

}
