/*
 * Declares no members, so an instance is distinguishable only by its type.
 */
package com.dordara.mofish.models.bean;

public class EventBeanUpdateUserInfo {
}
