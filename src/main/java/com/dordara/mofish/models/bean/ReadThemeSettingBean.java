/*
 * Holds one reading theme as plain data: an int id, a display name and a nested ColorBean of
 * colour strings. Callers fill it through setters and read it back through getters. No method
 * checks, converts or defaults a value, so each getter returns null, or 0 for tid, until its
 * setter has run. ColorBean groups its strings by screen area, and every key has a twin ending in
 * _eye, so a consumer chooses one member of each pair by the suffix.
 */
package com.dordara.mofish.models.bean;

/**
 * 阅读主题style样式
 */
public class ReadThemeSettingBean {

    /**
     * Plain int, so a theme whose id was never set reports 0 rather than null; any code that
     * treats 0 as "no theme" relies on that default.
     */
    private int tid;
    private String name;
    /**
     * Nested colour table that stays null until setColor runs, so callers must check getColor
     * before reading any entry from it.
     */
    private ColorBean color;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ColorBean getColor() {
        return color;
    }

    /**
     * Stores the reference as given, so later changes made to the passed ColorBean also show
     * through this theme.
     */
    public void setColor(ColorBean color) {
        this.color = color;
    }

    /**
     * Static nested class, so a ColorBean can be created and filled without any
     * ReadThemeSettingBean instance.
     */
    public static class ColorBean {

        /**
         * Every colour entry is a String with no parsing or validation here; whatever text the
         * data source supplies is what a consumer receives.
         */
        private String bg_1;
        /**
         * Each name ending in _eye is a separate field from its base name; setting bg_1 leaves
         * bg_1_eye untouched, so both members of a pair have to be filled.
         */
        private String bg_1_eye;
        private String line_1;
        private String line_1_eye;
        /**
         * The cover group has four numbered slots, 1 to 4, and each slot has its own _eye twin
         * declared below.
         */
        private String cover_1;
        private String cover_2;
        private String cover_3;
        private String cover_4;
        private String cover_1_eye;
        private String cover_2_eye;
        private String cover_3_eye;
        private String cover_4_eye;
        /**
         * The directory group has the same shape as cover: slots 1 to 4 plus four _eye twins.
         */
        private String directory_1;
        private String directory_2;
        private String directory_3;
        private String directory_4;
        private String directory_1_eye;
        private String directory_2_eye;
        private String directory_3_eye;
        private String directory_4_eye;
        /**
         * The read group has eight slots, but read_8 and read_8_eye are declared after read_7_eye,
         * so declaration order does not follow the number.
         */
        private String read_1;
        private String read_2;
        private String read_3;
        private String read_4;
        private String read_5;
        private String read_6;
        private String read_7;
        private String read_1_eye;
        private String read_2_eye;
        private String read_3_eye;
        private String read_4_eye;
        private String read_5_eye;
        private String read_6_eye;
        private String read_7_eye;
        /**
         * Declared apart from read_1 to read_7 but stored and returned the same way as every other
         * slot.
         */
        private String read_8;
        private String read_8_eye;

        /**
         * Returns the stored string or null; no fallback colour is supplied when the entry was
         * never set.
         */
        public String getBg_1() {
            return bg_1;
        }

        public void setBg_1(String bg_1) {
            this.bg_1 = bg_1;
        }

        public String getBg_1_eye() {
            return bg_1_eye;
        }

        public void setBg_1_eye(String bg_1_eye) {
            this.bg_1_eye = bg_1_eye;
        }

        public String getLine_1() {
            return line_1;
        }

        public void setLine_1(String line_1) {
            this.line_1 = line_1;
        }

        public String getLine_1_eye() {
            return line_1_eye;
        }

        public void setLine_1_eye(String line_1_eye) {
            this.line_1_eye = line_1_eye;
        }

        public String getCover_1() {
            return cover_1;
        }

        public void setCover_1(String cover_1) {
            this.cover_1 = cover_1;
        }

        public String getCover_2() {
            return cover_2;
        }

        public void setCover_2(String cover_2) {
            this.cover_2 = cover_2;
        }

        public String getCover_3() {
            return cover_3;
        }

        public void setCover_3(String cover_3) {
            this.cover_3 = cover_3;
        }

        public String getCover_4() {
            return cover_4;
        }

        public void setCover_4(String cover_4) {
            this.cover_4 = cover_4;
        }

        public String getCover_1_eye() {
            return cover_1_eye;
        }

        public void setCover_1_eye(String cover_1_eye) {
            this.cover_1_eye = cover_1_eye;
        }

        public String getCover_2_eye() {
            return cover_2_eye;
        }

        public void setCover_2_eye(String cover_2_eye) {
            this.cover_2_eye = cover_2_eye;
        }

        public String getCover_3_eye() {
            return cover_3_eye;
        }

        public void setCover_3_eye(String cover_3_eye) {
            this.cover_3_eye = cover_3_eye;
        }

        public String getCover_4_eye() {
            return cover_4_eye;
        }

        public void setCover_4_eye(String cover_4_eye) {
            this.cover_4_eye = cover_4_eye;
        }

        public String getDirectory_1() {
            return directory_1;
        }

        public void setDirectory_1(String directory_1) {
            this.directory_1 = directory_1;
        }

        public String getDirectory_2() {
            return directory_2;
        }

        public void setDirectory_2(String directory_2) {
            this.directory_2 = directory_2;
        }

        public String getDirectory_3() {
            return directory_3;
        }

        public void setDirectory_3(String directory_3) {
            this.directory_3 = directory_3;
        }

        public String getDirectory_4() {
            return directory_4;
        }

        public void setDirectory_4(String directory_4) {
            this.directory_4 = directory_4;
        }

        public String getDirectory_1_eye() {
            return directory_1_eye;
        }

        public void setDirectory_1_eye(String directory_1_eye) {
            this.directory_1_eye = directory_1_eye;
        }

        public String getDirectory_2_eye() {
            return directory_2_eye;
        }

        public void setDirectory_2_eye(String directory_2_eye) {
            this.directory_2_eye = directory_2_eye;
        }

        public String getDirectory_3_eye() {
            return directory_3_eye;
        }

        public void setDirectory_3_eye(String directory_3_eye) {
            this.directory_3_eye = directory_3_eye;
        }

        public String getDirectory_4_eye() {
            return directory_4_eye;
        }

        public void setDirectory_4_eye(String directory_4_eye) {
            this.directory_4_eye = directory_4_eye;
        }

        /**
         * The read accessors are not in numeric order either: 1 to 6 come first, then their _eye
         * twins, then 7 and 8, then 7_eye and 8_eye.
         */
        public String getRead_1() {
            return read_1;
        }

        public void setRead_1(String read_1) {
            this.read_1 = read_1;
        }

        public String getRead_2() {
            return read_2;
        }

        public void setRead_2(String read_2) {
            this.read_2 = read_2;
        }

        public String getRead_3() {
            return read_3;
        }

        public void setRead_3(String read_3) {
            this.read_3 = read_3;
        }

        public String getRead_4() {
            return read_4;
        }

        public void setRead_4(String read_4) {
            this.read_4 = read_4;
        }

        public String getRead_5() {
            return read_5;
        }

        public void setRead_5(String read_5) {
            this.read_5 = read_5;
        }

        public String getRead_6() {
            return read_6;
        }

        public void setRead_6(String read_6) {
            this.read_6 = read_6;
        }

        public String getRead_1_eye() {
            return read_1_eye;
        }

        public void setRead_1_eye(String read_1_eye) {
            this.read_1_eye = read_1_eye;
        }

        public String getRead_2_eye() {
            return read_2_eye;
        }

        public void setRead_2_eye(String read_2_eye) {
            this.read_2_eye = read_2_eye;
        }

        public String getRead_3_eye() {
            return read_3_eye;
        }

        public void setRead_3_eye(String read_3_eye) {
            this.read_3_eye = read_3_eye;
        }

        public String getRead_4_eye() {
            return read_4_eye;
        }

        public void setRead_4_eye(String read_4_eye) {
            this.read_4_eye = read_4_eye;
        }

        public String getRead_5_eye() {
            return read_5_eye;
        }

        public void setRead_5_eye(String read_5_eye) {
            this.read_5_eye = read_5_eye;
        }

        public String getRead_6_eye() {
            return read_6_eye;
        }

        public void setRead_6_eye(String read_6_eye) {
            this.read_6_eye = read_6_eye;
        }

        /**
         * The read_7 accessors sit after read_6_eye, so search by name rather than by position
         * when editing a slot.
         */
        public String getRead_7() {
            return read_7;
        }

        public void setRead_7(String read_7) {
            this.read_7 = read_7;
        }

        public String getRead_8() {
            return read_8;
        }

        public void setRead_8(String read_8) {
            this.read_8 = read_8;
        }

        public String getRead_7_eye() {
            return read_7_eye;
        }

        public void setRead_7_eye(String read_7_eye) {
            this.read_7_eye = read_7_eye;
        }

        /**
         * Last accessor pair; a new colour key needs its own field, getter and setter added to
         * this nested class.
         */
        public String getRead_8_eye() {
            return read_8_eye;
        }

        public void setRead_8_eye(String read_8_eye) {
            this.read_8_eye = read_8_eye;
        }
    }
}
