/*
 * Single callback, OnMyDismiss, with no arguments, so it passes no data to the implementer.
 */
package com.dordara.mofish.models.intel;

public interface PopDismallListener {
    void OnMyDismiss();
}
