/*
 * Coroutine exception handler that acts only on API levels 26 and 27, where it passes the
 * exception to the thread pre-handler returned by Thread's getUncaughtExceptionPreHandler, found
 * by reflection; on other levels it does nothing.
 */
package android.coroutine

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kd.y_2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Suppress("unused")
class AndroidExceptionHandler : AbstractCoroutineContextElement(y_2.a_2.b), y_2 {
    /**
     * Starts as this, meaning the lookup has not run yet; afterwards it holds the found public
     * static Method, or null if lookup failed, so reflection runs only once.
     */
    @Volatile
    private var _preHandler: Any? = this
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT !in 26..27) {
            return
        }
        val preHandlerLocal = _preHandler
        val getPreHandlerMethod = if (preHandlerLocal != this) {
            preHandlerLocal as Method?
        } else {
            kotlin.runCatching {
                // Retrieve the observed `getUncaughtExceptionPreHandler` Thread.class method
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
            }.getOrNull().also { _preHandler = it }
        }
        val preHandler = getPreHandlerMethod?.invoke(null) as? Thread.UncaughtExceptionHandler
        preHandler?.uncaughtException(Thread.currentThread(), exception)
    }
}
