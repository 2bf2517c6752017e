// Plain stand-in for the GroMore ad SDK: GMAdConstant (the age group a privacy config reports).
package com.bytedance.msdk.api.v2;

public class GMAdConstant {

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
