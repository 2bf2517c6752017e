/*
 * Single callback taking one String, passed as commonUrlParameter.
 */
package com.dordara.mofish.models.intel;

public interface ParameterCallBack {
    void commonUrlParameter(String parameter);
}
