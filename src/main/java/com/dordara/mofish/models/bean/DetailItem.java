/*
 * Public-field item: a type code defaulting to 0, two Books, comments and recommended Books.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class DetailItem {
    public int type = 0;
    public Book book_intor;
    public Book book_1chapter;
    public List<Comment> commentList;
    public List<Book> recommandList;
}
