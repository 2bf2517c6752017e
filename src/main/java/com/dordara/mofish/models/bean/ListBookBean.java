/*
 * Exposes two public Book lists directly, with no accessors or null handling.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;
import java.util.List;

public class ListBookBean implements Serializable {
    //所有加起来的书籍
    public List<Book> adapterSumBook;
    public List<Book> bookList;
}
