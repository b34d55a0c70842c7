/*
 * Holds the show_call_window flag read at call end.
 */
package com.net.httpworker.entity

data class CallEndData(
    val show_call_window: Boolean,
) {
    /**
     * Returns Any's class-name-and-hash form instead of the generated field listing.
     */
    override fun toString(): String {
        return super.toString()
    }
}
