// Plain stand-in for the Meishu ad SDK: AdPlatformError, an error reported by an ad platform.
package com.meishu.sdk.core.loader;

public class AdPlatformError {
    private final String message;
    private final int code;

    public AdPlatformError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return "AdPlatformError{code=" + code + ", message=" + message + "}";
    }
}
