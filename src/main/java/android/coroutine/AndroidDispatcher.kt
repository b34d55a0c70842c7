/*
 * Abstract dispatcher that passes m's time, Runnable and context straight to e_2.a_2.a.
 */
package android.coroutine

import kd.i1_2
import kd.o0_2
import kotlinx.coroutines.e_2
import kotlin.coroutines.CoroutineContext

abstract class AndroidDispatcher : i1_2(), e_2 {
    override fun m(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): o0_2 = e_2.a_2.a(timeMillis, block, context)
}
