// Plain stand-in for the JVerification (JiGuang one-key login) SDK: VerifyListener, the result of
// loginAuth (code 6000 and a login token on success).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
