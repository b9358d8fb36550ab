/*
 * Process-wide holder of a fixed pool of three threads for background work; tasks submitted while
 * all three are busy wait in the pool's queue.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 后台线程池：io 类任务（读写文件、数据库）放到这里执行。
 */
public class HXThreadPoolManager {

    private static final int IO_THREAD_COUNT = 3;

    private final ExecutorService mIoExecutor = Executors.newFixedThreadPool(IO_THREAD_COUNT);

    private HXThreadPoolManager() {
    }

    public static HXThreadPoolManager getInstances() {
        return Holder.INSTANCE;
    }

    public Future<?> submitIoThreadExecutor(Runnable runnable) {
        return mIoExecutor.submit(runnable);
    }

    /**
     * Initialization-on-demand holder: the pool is created on the first getInstances call, and
     * class loading guarantees that happens once.
     */
    private static class Holder {
        static final HXThreadPoolManager INSTANCE = new HXThreadPoolManager();
    }
}
