/*
 * Carries no fields; an instance conveys information only through its type.
 */
package com.dordara.mofish.models.bean;

public class EbLoginOut {

}
