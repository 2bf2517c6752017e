/*
 * Single callback that receives a computed end time as a long.
 */
package com.dordara.mofish.models.intel;

public  interface TimeCallBack {
        void calcEndTime(long timeShow);
}
