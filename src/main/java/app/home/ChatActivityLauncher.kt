/*
 * Runnable that, when run, routes to the chat activity path with peerId as a string and
 * isCustomService false.
 */
package app.home

import router.RouterHolder

@Suppress("unused")
class ChatActivityLauncher(val peerId: Long) : Runnable {
    override fun run() {
        RouterHolder.getInstance()
        RouterHolder.build("/im/chat/activity")
            .withString("peerId", peerId.toString())
            .withBoolean("isCustomService", false)
            .navigation()
    }
}
