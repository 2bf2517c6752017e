// Plain stand-in for the JVerification (JiGuang one-key login) SDK: AuthPageEventListener, events of
// the authorization page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
