/*
 * Payload-free class; an instance tells its receiver nothing beyond its own type.
 */
package com.dordara.mofish.models.bean;

public class EvenBeanMonthVideoAdComplete {
}
