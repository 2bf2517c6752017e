/*
 * Single callback that passes the int position whose checked state changed.
 */
package com.dordara.mofish.models.intel;

public interface CheckListener {
    void checkChanged(int position);
}
