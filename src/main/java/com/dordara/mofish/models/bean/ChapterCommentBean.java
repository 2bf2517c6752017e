/*
 * Holds an int code, a msg and data with a list of CommentList entries, postsCount, and the
 * grading fields grade, gradenum and is_grade, all strings.
 */
package com.dordara.mofish.models.bean;

import java.util.List;

public class ChapterCommentBean {
    private int code;
    private ChapterCommentBean.DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public ChapterCommentBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private List<CommentList> commentList;
        private String grade;
        private String gradenum;
        private String is_grade;
        private String postsCount;

        public List<CommentList> getCommentList() {
            return commentList;
        }

        public String getGrade() {
            return grade;
        }

        public String getGradenum() {
            return gradenum;
        }

        public String getIs_grade() {
            return is_grade;
        }

        /**
         * is_grade is the one writable field, so the grading state can change on the parsed object
         * while the counts stay as read.
         */
        public void setIs_grade(String is_grade) {
            this.is_grade = is_grade;
        }

        public String getPostsCount() {
            return postsCount;
        }
    }
}
