/*
 * Sends an empty message with what 0 to a Handler once a minute, on a background scheduler, until
 * stopScheduleTime shuts it down.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduleUtilOneMin implements Runnable{

  private ScheduledExecutorService service;
  private Handler handler;

  public void scheduleTime(Context context, Handler handler){
    this.handler = handler;
    service = Executors.newSingleThreadScheduledExecutor();
    // The first message comes after a full minute, not at once.
    service.scheduleWithFixedDelay(this, 60000L, 60000L, TimeUnit.MILLISECONDS);
  }

  public void stopScheduleTime() {
    if (service == null) {
      return;
    }
    if (!service.isShutdown()) {
      // shutdownNow cancels pending ticks, and the field is cleared so a second stop returns
      // early.
      service.shutdownNow();
      service = null;
    }
  }

  @Override
  public void run() {
    handler.sendEmptyMessage(0);
  }
}
