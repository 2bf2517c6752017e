/*
 * Models a response holding a status code, a message and a list of activity prompt entries, where
 * each entry is a flat set of string fields. Each getter for a string field or the list turns null
 * into an empty value, so a missing JSON key reads as "" or an empty list. Both classes implement
 * Serializable, so a whole response, entries included, can be passed as one serialized object.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityTaskBean implements Serializable {

    /**
     * code : 200
     * msg : OK
     * data : [{"type":"1","content":"测试","target":"/ota/activityMission","location":"1","button":"活动触发onresume","prompt_type":"2"}]
     */

    private int code;
    /**
     * Stays null when the source data has no message, but getMsg hides this by returning "".
     */
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg == null ?"":msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * When data is null, each call returns a new empty ArrayList that is not stored. Items added
     * to that list are lost, so call setData to attach a list that persists.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * Stores the given list reference as is. Null is accepted and later reads as an empty list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One prompt entry. Every field is a String, including numeric-looking ones such as type,
     * location, prompt_type and num, so they are compared as text, for example
     * "2".equals(getPrompt_type()), not against an int.
     */
    public static class DataBean implements Serializable {
        /**
         * type : 1
         * content : 测试
         * target : /ota/activityMission
         * location : 1
         * button : 活动触发onresume
         * prompt_type : 2
         *
         * prompt_type  1 弹窗提醒   2红点提醒
         * type 弹窗类型 1更新弹窗 2缺省提醒
         */

        private String type;
        private String content;
        private String target;
        private String location;
        private String button;
        private String prompt_type;
        /**
         * num, articleid and imagefname do not appear in the sample above but are read the same
         * way. Each getter below returns "" when its field is null.
         */
        private String num;
        private String articleid;
        private String imagefname;
        private String title;//缺省图的时候的书名
        private String content_text;//缺省加上按钮文字一并传过来
        /**
         * Returns "" rather than null, so a test for an absent value has to use isEmpty().
         */
        public String getContent_text() {
            return content_text == null ? "" : content_text;
        }

        public void setContent_text(String content_text) {
            this.content_text = content_text;
        }
        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTarget() {
            return target == null ? "" : target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getLocation() {
            return location == null ? "" : location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getButton() {
            return button == null ? "" : button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getPrompt_type() {
            return prompt_type == null ? "" : prompt_type;
        }

        public void setPrompt_type(String prompt_type) {
            this.prompt_type = prompt_type;
        }

        public String getNum() {
            return num == null ? "" : num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getArticleid() {
            return articleid == null ? "" : articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        public String getImagefname() {
            return imagefname == null ? "" : imagefname;
        }

        public void setImagefname(String imagefname) {
            this.imagefname = imagefname;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
