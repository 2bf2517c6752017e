/*
 * Callbacks reporting collect and subscription outcomes as String messages; collectSuccess also
 * carries the collect state as a boolean.
 */
package com.dordara.mofish.models.intel;

public interface ICollectView {
    void addSubAutoFailure(String msg);

    void addSubAutoSuccess(String msg);

    void cloolectFailure(String msg);

    void collectSuccess(String msg, boolean isCollect);

    void failure(String msg);

    void netError(String msg);
}
