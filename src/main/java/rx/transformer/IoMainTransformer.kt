package rx.transformer

import executor.AppExecutors
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 线程转换
 */
class IoMainTransformer : ObservableTransformer<Any?, Any?> {
    /**
     * Same wrapping as ThreadSchedulerTransformer; types stay Any?, so composed streams need a
     * cast.
     */
    override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> {
        // reads the shared thread pool so it is initialized first
        val executor = AppExecutors.threadPool
        return androidx.exifinterface.media.b_2.a(upstream)
    }

}
