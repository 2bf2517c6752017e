/*
 * Pairs a view-type int, fixed at construction, with a payload of type T that setT can replace;
 * getItemType reports that type to the list adapter.
 */
package com.dordara.mofish.models.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a multi-type list: the view type and the object the row shows (a book, a book-city
 * block, a type mode, an ad or an ad view).
 */
public class MultipleItemBean<T> implements MultiItemEntity {
    private int itemType;
    private T t;

    public MultipleItemBean(int itemType, T t) {
        this.itemType = itemType;
        this.t = t;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
