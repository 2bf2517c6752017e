// Plain stand-in for the JVerification (JiGuang one-key login) SDK: RequestCallback.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
