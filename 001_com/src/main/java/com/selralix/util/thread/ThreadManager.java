package com.selralix.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared worker threads for background jobs (loading and saving lists).
 */
public class ThreadManager {

    private static ExecutorService normalPool;

    /** Pool of up to as many threads as processors (at least 2); idle threads end after 60 s. */
    public static synchronized ExecutorService getNormalPool() {
        if (normalPool == null) {
            int size = Math.max(2, Runtime.getRuntime().availableProcessors());
            ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            pool.allowCoreThreadTimeOut(true);
            normalPool = pool;
        }
        return normalPool;
    }
}
