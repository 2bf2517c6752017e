/*
 * Unchecked exception that carries a server result code with its message; the message-only
 * constructor leaves the code at 0.
 */
package com.dordara.mofish.common.http.retrofit;

public class ApiException extends RuntimeException {
    private int mResultCode;
    public ApiException(int resultCode, String detailMessage) {
        this(detailMessage);
        mResultCode = resultCode;
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public int getCode() {
        return mResultCode;
    }
}
