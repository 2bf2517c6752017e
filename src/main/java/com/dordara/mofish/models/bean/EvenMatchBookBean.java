/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.dordara.mofish.models.bean;

public class EvenMatchBookBean {
}
