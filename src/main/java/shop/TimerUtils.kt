package shop

import com.library.common.handler.ThreadPool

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

    @JvmStatic
    fun refreshCountdowns() {
        remaining = endTime?.let { it - System.currentTimeMillis() / 1000 } ?: 0L
    }

    @JvmStatic
    fun refreshOffers() {
        if (remaining < 0) endTime = null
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
