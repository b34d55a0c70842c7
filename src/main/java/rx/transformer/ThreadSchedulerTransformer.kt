package rx.transformer

import executor.AppExecutors
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 线程转换
 */
class ThreadSchedulerTransformer : ObservableTransformer<Any?, Any?> {
    /**
     * Input and output are untyped Any?, so typed streams need a cast after composing.
     */
    override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> {
        // reads the shared thread pool so it is initialized first
        val executor = AppExecutors.threadPool
        return androidx.exifinterface.media.b_2.a(upstream)
    }
}
