package rx.transformer

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.reactivex.ObservableTransformer

/**
 * Base of the repositories: runs a request off the main thread, delivers on it, and ends it with
 * the given activity or fragment (a null one binds nothing).
 */
open class ResponseTransformer {
    fun <T> bindActivity(activity: Activity?): ObservableTransformer<T, T> = forActivity(activity)

    fun <T> bindFragment(fragment: Fragment?): ObservableTransformer<T, T> = LifecycleTransformer(fragment?.lifecycle)

    companion object {
        @JvmStatic
        fun <T> forActivity(activity: Activity?): ObservableTransformer<T, T> =
            LifecycleTransformer((activity as? LifecycleOwner)?.lifecycle)

        @JvmStatic
        fun <T> transform(activity: Activity?): ObservableTransformer<T, T> = forActivity(activity)

        @JvmStatic
        fun <T> transFormer(activity: Activity?): ObservableTransformer<T, T> = forActivity(activity)

        @JvmStatic
        fun <T> create(activity: Activity?): ObservableTransformer<T, T> = forActivity(activity)

        @JvmStatic
        fun <T> bind(activity: Activity?): ObservableTransformer<T, T> = forActivity(activity)
    }
}
