/*
 * Runnable that, when run, routes to the anchor activity path, passing anchorId narrowed to Int, a
 * fixed source and isFromChatting false.
 */
package app.home

import router.RouterHolder

@Suppress("unused")
class AnchorActivityLauncher(val anchorId: Long) : Runnable {
    override fun run() {
        RouterHolder.getInstance()
        RouterHolder.build("/home/anchor/activity")
            .withInt("anchorId", anchorId.toInt())
            .withString("source", "yxWebView")
            .withBoolean("isFromChatting", false)
            .navigation()
    }
}
