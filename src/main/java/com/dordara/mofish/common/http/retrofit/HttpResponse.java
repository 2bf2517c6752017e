/*
 * Generic envelope that Gson fills by field name, with data typed by T. business and task_alert
 * have getters but no setters, so only parsing sets them.
 */
package com.dordara.mofish.common.http.retrofit;

/**
 * The common envelope of every Retrofit response: {code, msg, data, business, task_alert}.
 * Success is code 200. The static key names are not serialized.
 */
public class HttpResponse<T> {
    public static final String CODE_NAME = "code";
    public static final String MSG_NAME = "msg";
    public static final String DATA_NAME = "data";

    private int code;
    private String msg;
    private T data;
    /**
     * Optional feature switches. When present they replace the app's global ones.
     */
    private BusinessBean business;
    /**
     * Optional text of a task toast.
     */
    private String task_alert;

    /**
     * Compare with Constants.CODE_SUC (200) to tell success. When the key is missing the value
     * stays 0, which does not match.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public BusinessBean getBusiness() {
        return business;
    }

    public String getTask_alert() {
        return task_alert;
    }
}
