/*
 * A single shared callback whose invoke does nothing at all.
 */
package com.cb.chat.ui

internal object QuickReplyVisibleNoop : Function0<Unit> {
    override fun invoke() {}
}
