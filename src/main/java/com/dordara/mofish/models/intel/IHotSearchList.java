/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.dordara.mofish.models.intel;

public interface IHotSearchList {
}
