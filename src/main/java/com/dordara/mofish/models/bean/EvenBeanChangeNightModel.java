/*
 * Event holding one boolean, false until setNightModel(true) is called on it.
 */
package com.dordara.mofish.models.bean;

//改变夜间模式
public class EvenBeanChangeNightModel {
    private boolean isNightModel;

    public boolean isNightModel() {
        return isNightModel;
    }

    public void setNightModel(boolean nightModel) {
        isNightModel = nightModel;
    }
}
