/*
 * Gives the app one shared executor for background work through a single static instance.
 */
package com.fenrolio.zhundao.app;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's worker thread pool.
 */
public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    /**
     * A cached pool starts threads as tasks need them and reuses idle ones, with no fixed limit.
     */
    private final Executor workThread = Executors.newCachedThreadPool();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor workThread() {
        return workThread;
    }
}
