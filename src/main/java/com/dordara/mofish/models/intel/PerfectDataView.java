/*
 * Info-setting callbacks with String messages, except Error, which takes no message.
 */
package com.dordara.mofish.models.intel;

public interface PerfectDataView {
    void Error();

    void setMyInfiFul(String msg);

    void setMyInfoSuc(String msg);
}
