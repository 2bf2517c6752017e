/*
 * Runs background work on one shared fixed-size thread pool, created lazily as a singleton.
 * Immediate tasks go straight to the pool. Delayed tasks wait on a main-looper Handler and are
 * then handed to the same pool, so the delay costs no pool thread. The pool threads are built by a
 * factory that sets each thread's OS scheduling priority before running its work.
 */
package com.dordara.mofish.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {

    private static ThreadPoolUtils instance = null;

    private InternalHandler mHandler;
    private final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Limits the pool to between 2 and 4 threads. With 8 CPUs, min(7, 4) = 4 and max(2, 4) = 4;
     * with 2 CPUs, min(1, 4) = 1 and max(2, 1) = 2.
     */
    private final int DEAFULT_THREAD_COUNT = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private final int KEEP_ALIVE;
    private ThreadFactory mBackgroundThreadFactory;
    private ExecutorService mThreadPool;

    private ThreadPoolUtils() {
        KEEP_ALIVE = 3;

        // Thread.NORM_PRIORITY is 5, so the value 10 is used as a Linux nice value by
        // Process.setThreadPriority, which ranks below the default of 0.
        mBackgroundThreadFactory = new PriorityThreadFactory(Thread.NORM_PRIORITY + 5);
        // Core and maximum sizes are equal, so the pool always stays at that many threads. Up to
        // 10000 tasks can queue. When the queue is full, the oldest queued task is silently
        // dropped to make room for the new one.
        mThreadPool = new ThreadPoolExecutor(DEAFULT_THREAD_COUNT, DEAFULT_THREAD_COUNT, KEEP_ALIVE, TimeUnit.SECONDS,
                new ArrayBlockingQueue< Runnable >(10000), mBackgroundThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Checks once without the lock for speed, then again under the lock so only one instance is
     * built.
     */
    public static ThreadPoolUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolUtils.class) {
                if (instance == null) {
                    instance = new ThreadPoolUtils();
                }
            }
        }
        return instance;
    }

    public static void execute(Runnable r) {
        getInstance().executeRunnable(r);
    }

    /**
     * delay is in milliseconds, as for Handler.postDelayed. The task starts no earlier than that
     * and may wait longer if the pool is busy.
     */
    public static void executeDelayed(Runnable r, long delay) {
        getInstance().executeRunnableDelayed(r, delay);
    }

    private void executeRunnable(Runnable r) {
        mThreadPool.execute(r);
    }

    private void executeRunnableDelayed(final Runnable r, final long delay) {
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mThreadPool.execute(r);
            }
        }, delay);
    }

    /**
     * Creates the handler on first use. It is bound to the main looper, so it can be created from
     * any thread.
     */
    public Handler getMainHandler() {
        synchronized (this) {
            if (mHandler == null) {
                mHandler = new InternalHandler();
            }
            return mHandler;
        }
    }

    /**
     * 线程工厂
     */
    public class PriorityThreadFactory implements ThreadFactory {
        private final int mThreadPriority;
        private final AtomicInteger mCount = new AtomicInteger(1);

        public PriorityThreadFactory(int threadPriority) {
            mThreadPriority = threadPriority;
        }


        public Thread newThread(final Runnable runnable) {
            Runnable wrapperRunnable = new Runnable() {
                public void run() {
                    // Set inside the new thread because Process.setThreadPriority applies to the
                    // thread that calls it.
                    Process.setThreadPriority(mThreadPriority);
                    runnable.run();
                }
            };
            // Threads are numbered from 1, for example "ThreadPoolUtils #1" and then
            // "ThreadPoolUtils #2".
            return new Thread(wrapperRunnable, "ThreadPoolUtils #" + mCount.getAndIncrement());
        }
    }

    /**
     * Tied to the main looper and used only to post delayed runnables, so it handles no messages.
     */
    private static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // empty
        }

    }
}
