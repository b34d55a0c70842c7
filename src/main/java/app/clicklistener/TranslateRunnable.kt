/*
 * Bundles a translation result with its list position and message so that
 * ChattingAdapter.translateResult can be posted as a Runnable. The text may be null.
 */
package app.clicklistener

import app.message.ChatMessage2
import com.cb.chat.adapter.ChattingAdapter

class TranslateRunnable(
    private val adapter: ChattingAdapter,
    private val text: String?,
    private val position: Int,
    private val message: ChatMessage2,
) : Runnable {
    override fun run() {
        adapter.translateResult(text, position, message)
    }
}
