package net.melsatia

import com.net.httpworker.entity.Payment

abstract class ListCallback {
    /**
     * The list may be null.
     */
    abstract fun onLoaded(payments: ArrayList<Payment>?)
}
