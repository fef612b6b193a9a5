/*
 * Lazily created singleton holding two thread pools whose threads run at priority 2. One pool runs
 * immediate tasks and the other runs delayed ones. The holder class creates the pools on the first
 * getInstance call. Once destroy has run, both pools reject new work, and the instance is never
 * recreated.
 */
package com.aliyun.android.libqueen.aiobasic.helper;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHelper {

    private static class InstanceHolder {
        static ExecutorHelper instance = new ExecutorHelper();
    }

    public static ExecutorHelper getInstance() {
        return InstanceHolder.instance;
    }

    private ExecutorService executor;
    private ScheduledExecutorService scheduledExecutor;

    private ExecutorHelper() {
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread t = new Thread(r);
                // Priority 2 is below the default normal priority of 5.
                if (t.getPriority() != 2) {
                    t.setPriority(2);
                }
                return t;
            }
        };

        // Because the queue is unbounded, the pool never grows past its single core thread, so
        // tasks run one at a time.
        this.executor = new ThreadPoolExecutor(1, 8,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        this.scheduledExecutor = new ScheduledThreadPoolExecutor(1, factory);
    }

    public void destroy() {
        // shutdown lets queued immediate tasks finish, while shutdownNow drops pending delayed
        // tasks such as scheduled id writes.
        executor.shutdown();
        scheduledExecutor.shutdownNow();
    }

    public void submit(Runnable task) {
        executor.submit(task);
    }

    /**
     * The delay is in milliseconds.
     */
    public void submitDelay(Runnable task, long delay) {
        scheduledExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }
}
