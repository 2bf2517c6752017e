/*
 * Empty type whose instances carry no state, only their class.
 */
package com.dordara.mofish.models.bean;

public class EventBusBuyVipSuc {
}
