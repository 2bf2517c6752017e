// Plain stand-in for the JPush (JiGuang push) SDK: JPushMessage, the result of an alias operation.
package cn.jpush.android.api;

public class JPushMessage {
    private String alias;
    private int sequence;
    private int errorCode;

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', sequence=" + sequence + ", errorCode=" + errorCode + "}";
    }
}
