/*
 * On each call, ignores its argument, refreshes countdowns, offers and promotions, and then
 * signals a timer tick.
 */
package com.cb.store

import shop.TimerUtils

internal object TimerUpdateDisposable : (Long?) -> Unit {
    override fun invoke(p: Long?) {
        TimerUtils.refreshCountdowns()
        TimerUtils.refreshOffers()
        TimerUtils.refreshPromotions()
        TimerUtils.notifyTimerTick()
    }
}
