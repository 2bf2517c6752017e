/*
 * Carries a book id string and an addBookShelf flag through plain accessors; until they are set,
 * the id is null and the flag is false.
 */
package com.dordara.mofish.models.bean;

public class EventBeanAddBookShelf {
    private String bookId;
    private boolean addBookShelf;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean isAddBookShelf() {
        return addBookShelf;
    }

    public void setAddBookShelf(boolean addBookShelf) {
        this.addBookShelf = addBookShelf;
    }
}
