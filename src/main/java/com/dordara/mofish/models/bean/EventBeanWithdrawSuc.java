/*
 * Member-less marker type; creating one carries no values along.
 */
package com.dordara.mofish.models.bean;

public class EventBeanWithdrawSuc {
}
