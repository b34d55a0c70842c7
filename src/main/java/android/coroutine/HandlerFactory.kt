/*
 * Builds Handlers that post asynchronous messages where the platform allows, and exposes a
 * main-looper dispatcher built from one. On API 28 and above it calls Handler.createAsync by
 * reflection. Below that it uses the hidden constructor with the looper, no callback and async
 * true, or a plain Handler if that constructor is absent.
 */
package android.coroutine

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.a_2

object HandlerFactory {
    /**
     * Null if building the handler or wrapping it throws, because runCatching swallows the
     * failure.
     */
    val MainDispatcher: AndroidDispatcher? = runCatching { a_2(createHandler(Looper.getMainLooper())) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @VisibleForTesting
    fun createHandler(looper: Looper): Handler {
        return when {
            Build.VERSION.SDK_INT >= 28 -> {
                // Async since 28
                val method =
                    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                 method.invoke(null, looper) as Handler
            }
            else -> {
                // Async via hidden constructor
                val ctor =
                    try {
                        Handler::class.java
                            .getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                Boolean::class.javaPrimitiveType
                            )
                    } catch (e: NoSuchMethodException) {
                        // Hidden constructor absent. Fall back to a plain Handler.
                        return Handler(looper)
                    }
                ctor.newInstance(looper, null, true)
            }
        }
    }
}
