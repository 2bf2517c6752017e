/*
 * Sends runnables to one process-wide cached thread pool through a singleton; tasks run in no
 * fixed order.
 */
package com.dordara.mofish.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work (chapter prefetch, downloads, database reads) on a shared pool. The pool
 * grows as needed, so a long-running task such as AESThread never blocks the others.
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    /**
     * Idle threads are reused, and a new thread is created whenever all are busy, with no upper
     * limit; threads left unused for sixty seconds end.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void ExecutorServiceThread(Runnable runnable) {
        executorService.execute(runnable);
    }
}
