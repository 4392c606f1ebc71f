package com.solvivo.lib_apidata;

import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Waits for the app's background work in tests. */
public final class Wait {

    /** Until the database thread has run everything posted so far. */
    public static void forDbThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundHandler.postForDbTasks(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    /** Until the condition holds, for at most 10 seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
