/*
 * Holds a grade string and a CommentList; the class offers a getter for grade but only a setter
 * for comment.
 */
package com.dordara.mofish.models.bean;

public class EventBeanEvaluationBook {
    private String grade;
    private CommentList comment;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setComment(CommentList comment) {
        this.comment = comment;
    }
}
