/*
 * Exposes one type string; nothing in the class assigns it.
 */
package com.dordara.mofish.models.bean;

public class EventBeanMainType {
    private String type;

    public String getType() {
        return type;
    }
}
