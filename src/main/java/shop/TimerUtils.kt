package shop

import com.cb.store.TimerUpdateDisposable
import com.library.common.handler.ThreadPool
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The shared clock of the limited-time offers: endTime (epoch seconds) is when the current offer
 * ends; each tick refreshes the offers and tells the rows that show a countdown.
 */
object TimerUtils {
    @JvmStatic
    var endTime: Long? = null

    /** Called on every tick, on the main thread. */
    val tickListeners = mutableListOf<(Long) -> Unit>()

    private var remaining = 0L

    private var ticker: Disposable? = null

    /** A running offer (end in epoch seconds, or null) and the once-a-second tick while one runs. */
    @JvmStatic
    fun start(end: Long?) {
        endTime = end
        if (end != null && ticker?.isDisposed != false) {
            ticker = Observable.interval(1, TimeUnit.SECONDS).subscribe { TimerUpdateDisposable(it) }
        }
    }

    @JvmStatic
    fun refreshCountdowns() {
        remaining = endTime?.let { it - System.currentTimeMillis() / 1000 } ?: 0L
    }

    @JvmStatic
    fun refreshOffers() {
        if (remaining < 0) {
            endTime = null
            ticker?.dispose()
        }
    }

    @JvmStatic
    fun refreshPromotions() {
        if (remaining < 0) remaining = 0
    }

    @JvmStatic
    fun notifyTimerTick() {
        val left = remaining
        ThreadPool.runOnUiThread { tickListeners.toList().forEach { it(left) } }
    }
}
