/*
 * Runs a 60-step, one-second countdown on a background scheduler and reports each step to a
 * Handler.
 */
package com.dordara.mofish.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduleUtil implements Runnable{

  private ScheduledExecutorService service;
  private Handler handler;
  private int count;

  public void scheduleTime(Handler handler){
    // Only the first handler passed is kept; later calls reuse it.
    if (this.handler == null) {
      this.handler = handler;
    }
    //倒计时
    count = 60;
    service = Executors.newSingleThreadScheduledExecutor();
    // The first tick runs at once, so arg1 counts from 59 down to 1 with what 1; then what 2 at
    // zero stops the scheduler.
    service.scheduleWithFixedDelay(this, 0, 1000, TimeUnit.MILLISECONDS);
  }

  public void stopScheduleTime() {
    if (service == null) {
      return;
    }
    if (!service.isShutdown()) {
      //倒计时
      count = 0;
      service.shutdownNow();
      service = null;
    }
  }

  @Override
  public void run() {
    count--;
    if (count != 0) {
      Message m = new Message();
      m.what = 1;
      m.arg1 = count;
      handler.sendMessage(m);
    } else {
      Message m = new Message();
      m.what = 2;
      m.arg2 = count;
      handler.sendMessage(m);
      stopScheduleTime();
    }
  }
}
