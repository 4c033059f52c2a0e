package com.belvivex.utils;

import android.os.AsyncTask;

public class MyAsync {

    /**
     * Runs the task on the thread pool, so tasks started together do not wait for each other.
     */
    public static void callAsync(AsyncTask<Void, Void, Void> asyncTask) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
