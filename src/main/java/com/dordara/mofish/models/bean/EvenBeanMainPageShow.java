/*
 * Event carrying two int indexes, showPage and childPage, both 0 until set; setShowPage receives
 * its value as pageIndex.
 */
package com.dordara.mofish.models.bean;

//跳转到任意频道
public class EvenBeanMainPageShow {
    private int showPage;
    private int childPage;

    public int getChildPage() {
        return childPage;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage;
    }

    public int getShowPage() {
        return showPage;
    }

    public void setShowPage(int pageIndex) {
        this.showPage = pageIndex;
    }
}
