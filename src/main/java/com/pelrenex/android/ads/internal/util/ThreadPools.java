/*
 * Holds shared threading: a main-thread Handler for UI updates and three lazily created executors,
 * one for background work, one for HTTP requests and one for timed tasks. The executors are built
 * on first use by their getters and then reused. Each names its threads with a fixed prefix plus a
 * counter, so pool threads can be told apart in thread dumps and in the thread names that Logger
 * prints.
 */
package com.pelrenex.android.ads.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    /**
     * Bound to the main looper when the class loads, so a Runnable posted from any thread runs on
     * the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService workerExecutor;

    //use this thread pool to specifically execute http requests
    private static ExecutorService httpExecutor;

    //use this thread pool to specifically execute timer task
    private static ScheduledExecutorService timerExecutor;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    //single-thread executor for background work
    public static ExecutorService getWorkerExecutor() {
        if (workerExecutor == null) {
            // Has one thread, so tasks run one at a time in the order they are submitted.
            workerExecutor = Executors.newSingleThreadExecutor(newThreadFactory("pelrenex-worker"));
        }
        return workerExecutor;
    }

    public static ExecutorService getHttpExecutor() {
        if (httpExecutor == null) {
            // A cached pool creates threads as needed and reuses idle ones, so concurrent requests
            // do not queue behind each other.
            httpExecutor = Executors.newCachedThreadPool(newThreadFactory("pelrenex-http-request"));
        }
        return httpExecutor;
    }

    public static ScheduledExecutorService getTimerExecutor() {
        if (timerExecutor == null) {
            timerExecutor = Executors.newScheduledThreadPool(0, newThreadFactory("pelrenex-timer-task"));
        }
        return timerExecutor;
    }

    private static ThreadFactory newThreadFactory(final String name) {
        return new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                // The counter starts at 1, so threads are named prefix-1, prefix-2 and so on, with
                // a separate counter per factory.
                return new Thread(r, name + "-" + counter.getAndIncrement());
            }
        };
    }
}
