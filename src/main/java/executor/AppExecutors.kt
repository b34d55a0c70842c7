package executor

import io.reactivex.ObservableTransformer
import rx.transformer.IoMainTransformer
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object AppExecutors {
    /** The shared pool for background work; idle threads end after 60 seconds. */
    @JvmField
    val threadPool = ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue())

    fun <T> ioToMain(): ObservableTransformer<T, T> = IoMainTransformer()
}
