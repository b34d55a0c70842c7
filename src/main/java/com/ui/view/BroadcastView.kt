/*
 * showBroadcast cancels any pending step, resets the list, colour, index and callback, then shows
 * the first item at once. showNext swaps in the view for the current position, records and reports
 * it, and, when there is more than one item, posts itself again after 5000 ms through the single
 * next Runnable. Cancelling next on each restart and on detach keeps at most one step pending.
 */
package com.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cb.discover.R
import com.net.httpworker.entity.BroadcastInfo
import ui.adapter.ItemViewFactory
import ui.marquee.MarqueeAdapter

/**
 * The running-light banner: shows the broadcasts one after another, each a scrolling line made by
 * MarqueeAdapter, for a few seconds; the callback hears which one is shown.
 */
class BroadcastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var items: List<BroadcastInfo> = emptyList()
    private var adapter: ItemViewFactory? = null
    private var colorRes = 0
    private var index = 0
    private var callback: ((Int, BroadcastInfo) -> Unit)? = null
    private val next = Runnable { showNext() }

    /** The broadcast on show. */
    var shown: BroadcastInfo? = null
        private set

    fun showBroadcast(loop: Boolean, colorRes: Int, list: List<BroadcastInfo>, callback: (Int, BroadcastInfo) -> Unit) {
        removeCallbacks(next)
        // Without loop, only the first broadcast is kept, so the line never rotates.
        items = if (loop) list else list.take(1)
        adapter = MarqueeAdapter(items.map { it.msg })
        this.colorRes = colorRes
        index = 0
        this.callback = callback
        showNext()
    }

    private fun showNext() {
        val adapter = adapter ?: return
        // An empty list stops here, leaving the previous view and shown unchanged.
        if (adapter.getCount() == 0) return
        // The index keeps growing and the modulo wraps it: 3 items and index 4 give position 1.
        val position = index % adapter.getCount()
        removeAllViews()
        val view = adapter.createView(this, position, context)
        view.findViewById<TextView>(R.id.marqueeDesc)?.apply {
            setTextColor(ContextCompat.getColor(context, colorRes))
            // A TextView marquee only scrolls while it is selected.
            isSelected = true
        }
        addView(view)
        shown = items[position]
        callback?.invoke(position, items[position])
        index++
        if (adapter.getCount() > 1) postDelayed(next, 5000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
