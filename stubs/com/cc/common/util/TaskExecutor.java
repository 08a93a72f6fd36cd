// Stand-in for the maker's app library (com.cc.common), which no registry serves: background work and
// hand-back to the main thread.
package com.cc.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void executeTask(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runTaskOnUiThread(Runnable task) {
        MAIN.post(task);
    }
}
