/*
 * Wraps a single IdiomsDataBean; getData returns null until setData is called.
 */
package com.dordara.mofish.models.bean;

public class GameIdomBean {
    private IdiomsDataBean data;

    public IdiomsDataBean getData() {
        return data;
    }

    public void setData(IdiomsDataBean data) {
        this.data = data;
    }
}
