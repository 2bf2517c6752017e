/*
 * Groups Books into numbered section lists plus one accumulating listAll list, and is
 * Serializable. The section lists start null and have getter/setter pairs, while listAll starts as
 * an empty ArrayList with no setter. Serializing it works only if the Book objects in the lists
 * are serializable.
 */
package com.dordara.mofish.models.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceSectionBean implements Serializable {

    /**
     * The same list instance lives for the bean's lifetime; callers fill or clear it through
     * getListAll and cannot replace it.
     */
    private List<Book> listAll = new ArrayList<>();

    private List<Book> section14;//所有盈利作品
    private List<Book> section15;//热门作品

    /**
     * section5, section6 and section1 to section4 return null until set, unlike listAll.
     */
    private List<Book> section5;
    private List<Book> section6;
    private List<Book> section1;//推荐
    private List<Book> section2;
    private List<Book> section3;
    private List<Book> section4;

    public List<Book> getSection14() {
        return section14;
    }

    public void setSection14(List<Book> section14) {
        this.section14 = section14;
    }

    public List<Book> getSection15() {
        return section15;
    }

    public void setSection15(List<Book> section15) {
        this.section15 = section15;
    }

    public List<Book> getSection5() {
        return section5;
    }

    public void setSection5(List<Book> section5) {
       this.section5 = section5;
    }

    public List<Book> getSection6() {
        return section6;
    }

    public void setSection6(List<Book> section6) {
       this.section6 = section6;
    }

    public List<Book> getSection1() {
        return section1;
    }

    public void setSection1(List<Book> section1) {
       this.section1 = section1;
    }

    public List<Book> getSection2() {
        return section2;
    }

    public void setSection2(List<Book> section2) {
        this.section2 = section2;
    }

    public List<Book> getSection3() {
        return section3;
    }

    public void setSection3(List<Book> section3) {
        this.section3 = section3;
    }

    public List<Book> getSection4() {
        return section4;
    }

    public void setSection4(List<Book> section4) {
        this.section4 = section4;
    }
    public List<Book> getListAll() {
        return listAll;
    }
}
