package androidx.lifecycle

import com.ui.view.AiHelpView

/**
 * The app's merged runnable dispatcher (R8 lambda group): b picks the body run on c. 12 hides the
 * AI helper's tip (GameNewWebActivity); the other branches belong to their callers' owners.
 */
class h_2(@JvmField val c: Any?, @JvmField val b: Int) : Runnable {
    override fun run() {
        when (b) {
            12 -> (c as AiHelpView).hideTips()
        }
    }
}
