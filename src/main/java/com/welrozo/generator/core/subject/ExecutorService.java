/*
 * Process-wide singleton holding two lazily created pools: a fixed pool of MAX_TASK_SIZE threads
 * for one-off tasks, and a scheduled pool for one repeating task. Starting a new scheduled task
 * first shuts the previous scheduled pool down and builds a fresh one.
 */
package com.welrozo.generator.core.subject;

import com.welrozo.generator.utils.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * executor service
 */
public class ExecutorService {

    /**
     * max task size
     */
    public static final int MAX_TASK_SIZE = 8;

    private static volatile ExecutorService mInstance;

    private ExecutorService() {
    }

    /**
     * get instance
     *
     * @return executor service
     */
    public static ExecutorService getInstance() {
        if (mInstance == null) {
            synchronized (ExecutorService.class) {
                if (mInstance == null) {
                    mInstance = new ExecutorService();
                }
            }
        }
        return mInstance;
    }

    private java.util.concurrent.ExecutorService executorService;

    /**
     * start async task
     */
    public synchronized void startTaskAsync(Runnable runnable) {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(MAX_TASK_SIZE);
        }

        executorService.execute(runnable);
    }

    private ScheduledExecutorService scheduledThreadPool;

    /**
     * schedule async task
     *
     * @param intervalTime 毫秒
     */
    public void startScheduledTaskAsync(long intervalTime, Runnable runnable) {
        // Shutting the old pool down cancels its periodic task, so each call replaces whatever
        // repeating task ran before; the new task first runs 1000 ms after this call, then every
        // intervalTime ms.
        cancelScheduledtaskAsync();
        if (scheduledThreadPool == null) {
            scheduledThreadPool = Executors.newScheduledThreadPool(5);
        }
        scheduledThreadPool.scheduleAtFixedRate(runnable, 1000, intervalTime, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel async task
     */
    public void cancelScheduledtaskAsync() {
        try {
            if (scheduledThreadPool != null && !scheduledThreadPool.isShutdown()) {
                scheduledThreadPool.shutdown();
                scheduledThreadPool = null;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * get active task count
     *
     * @return active count
     */
    public int getActiveTaskCount() {
        if (executorService == null) {
            // If called before any task was started, this creates a cached pool, and
            // startTaskAsync then reuses it, since it creates the fixed pool only while the field
            // is null.
            executorService = Executors.newCachedThreadPool();
        }
        if (executorService instanceof ThreadPoolExecutor) {
            return ((ThreadPoolExecutor) executorService).getActiveCount();
        }
        // Executors returns ThreadPoolExecutor instances for both its fixed and cached pools, so
        // neither pool created here reaches this fallback.
        return MAX_TASK_SIZE;
    }

}
