/*
 * Carries one idiom's state: the original text, the entered text, two flags and a selected index,
 * each with a plain getter and setter and no checks between them.
 */
package com.dordara.mofish.models.bean;

public class IdiomBean {
    private String wordOriginal;//原始成语
    private String wordInput;
    /**
     * Exposed as isInput() and setInput(boolean), the JavaBean accessor names for a boolean
     * property called input.
     */
    private boolean isInput;
    private boolean wordComplete;
    /**
     * Defaults to 0, so an unset index cannot be told apart from index 0.
     */
    private int selectWordIndex;

    public int getSelectWordIndex() {
        return selectWordIndex;
    }

    public void setSelectWordIndex(int selectWordIndex) {
        this.selectWordIndex = selectWordIndex;
    }

    public String getWordOriginal() {
        return wordOriginal;
    }

    public void setWordOriginal(String wordOriginal) {
        this.wordOriginal = wordOriginal;
    }

    public String getWordInput() {
        return wordInput;
    }

    public void setWordInput(String wordInput) {
        this.wordInput = wordInput;
    }

    public boolean isInput() {
        return isInput;
    }

    public void setInput(boolean input) {
        isInput = input;
    }

    public boolean isWordComplete() {
        return wordComplete;
    }

    public void setWordComplete(boolean wordComplete) {
        this.wordComplete = wordComplete;
    }
}
