package rx.transformer

import executor.AppExecutors
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 线程转换
 */
class ThreadSchedulerTransformer<T> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // reads the shared thread pool so it is initialized first
        val executor = AppExecutors.threadPool
        return androidx.exifinterface.media.b_2.a(upstream)
    }
}
