/*
 * Passes an observable through b_2.a. When a lifecycle is given, it also composes bindToLifecycle
 * from an RxLifeCycleProvider built on that lifecycle. With a null lifecycle, only the b_2.a
 * wrapping is applied.
 */
package rx.transformer

import androidx.lifecycle.Lifecycle
import com.cb.http.RxLifeCycleProvider
import executor.AppExecutors
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * 生命周期转换
 */
class LifecycleTransformer<T>(
    @JvmField val lifecycle: Lifecycle?
) : ObservableTransformer<T, T> {
    override fun apply(observable: Observable<T>): ObservableSource<T> {
        // reads the shared thread pool so it is initialized first
        val executor = AppExecutors.threadPool
        return if (lifecycle != null) {
            // A new provider is built on every apply call, so each stream gets its own binding.
            val provider = RxLifeCycleProvider(lifecycle)
            androidx.exifinterface.media.b_2.a(observable).compose(provider.bindToLifecycle<T>())
        } else {
            androidx.exifinterface.media.b_2.a(observable)
        }
    }
}
