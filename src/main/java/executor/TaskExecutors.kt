package executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Background executors by kind: 0 = the pool for requests, 1 = one thread that runs tasks in order. */
object TaskExecutors {
    private val pool: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val serial: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    fun getExecutor(kind: Int): ExecutorService = if (kind == 1) serial else pool
}
