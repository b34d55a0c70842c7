package com.library.common.handler

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * post / postDelayed / runDelayed / runOnUiThread run on the main thread; execute runs on a
 * shared pool of background threads.
 */
object ThreadPool {
    val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    fun execute(task: Runnable) = executor.execute(task)

    fun post(task: Runnable) {
        handler.value.post(task)
    }

    fun postDelayed(delayMillis: Long, task: Runnable) {
        handler.value.postDelayed(task, delayMillis)
    }

    fun runDelayed(delayMillis: Long, task: Runnable) = postDelayed(delayMillis, task)

    /** Runs [task] at once when called on the main thread, else posts it there. */
    fun runOnUiThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else post(task)
    }
}
