/*
 * Holds no data; any use depends solely on the class identity.
 */
package com.dordara.mofish.models.bean;

public class EventBeanLoginUserSuc {

}
