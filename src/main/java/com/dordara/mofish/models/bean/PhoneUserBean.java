/*
 * Response wrapper with a code, a message and a DataBean describing one user: age, logo, nickname,
 * phone, preference, sex and username. All are strings with getters only, so age must be parsed
 * before numeric use and absent fields read as null.
 */
package com.dordara.mofish.models.bean;

public class PhoneUserBean {
    private int code;
    private PhoneUserBean.DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public PhoneUserBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String age;
        private String logo;
        private String nickname;
        private String phone;
        /**
         * preference is one string; this class does not split or interpret whatever it holds.
         */
        private String preference;
        private String sex;
        private String username;

        public String getAge() {
            return age;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getPreference() {
            return preference;
        }

        public String getSex() {
            return sex;
        }

        public String getUsername() {
            return username;
        }
    }
}
