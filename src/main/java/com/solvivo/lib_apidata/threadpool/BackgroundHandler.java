package com.solvivo.lib_apidata.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background threads: a pool for file, network and other slow work, and one thread that runs
 * database writes in the order they were posted.
 */
public class BackgroundHandler {
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "background");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService IO = Executors.newCachedThreadPool(DAEMON);
    private static final ExecutorService DB = Executors.newSingleThreadExecutor(DAEMON);

    public static void postForIoTasks(Runnable task) {
        IO.execute(task);
    }

    public static void postForDbTasks(Runnable task) {
        DB.execute(task);
    }

    public static void execute(Runnable task) {
        IO.execute(task);
    }
}
