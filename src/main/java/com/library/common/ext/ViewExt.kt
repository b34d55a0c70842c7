/*
 * Adds extension helpers to views and RecyclerViews for visibility, click listeners and dp
 * conversion. Many functions are aliases: visible, gone, click and clickWithDebounce hold the real
 * behaviour. Each click helper replaces any listener set before on that view.
 */
package com.library.common.ext

import android.content.res.Resources
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show() = visible()

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() = gone()

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Takes the view away once what it showed has been handled. */
fun View.updateVisibility() = gone()

/** dp to px with the system display density. */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

fun View.click(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.onClick(action: (View) -> Unit) = click(action)

fun View.setOnClick(action: (View) -> Unit) = click(action)

fun View.setOnViewClick(action: (View) -> Unit) = click(action)

/** Clicks within [intervalMillis] of the last accepted one are dropped. */
fun View.clickWithDebounce(intervalMillis: Long, action: (View) -> Unit) {
    // last lives in this one listener's closure, so each clickWithDebounce call starts a new
    // window; 0 means no click accepted yet.
    var last = 0L
    setOnClickListener {
        // elapsedRealtime ignores wall-clock changes, so setting the clock cannot shorten or
        // stretch the interval.
        val now = SystemClock.elapsedRealtime()
        // With intervalMillis 500 and an accepted click at 1000, a click at 1300 is dropped and
        // one at 1500 runs; dropped clicks leave last unchanged.
        if (last == 0L || now - last >= intervalMillis) {
            last = now
            action(it)
        }
    }
}

fun View.quickClick(intervalMillis: Long, action: (View) -> Unit) = clickWithDebounce(intervalMillis, action)

fun throttleClick(intervalMillis: Long, view: View, action: (View) -> Unit) =
    view.clickWithDebounce(intervalMillis, action)

fun setThrottledClickListener(intervalMillis: Long, view: View, action: (View) -> Unit) =
    view.clickWithDebounce(intervalMillis, action)

/** [scroll] false lets an enclosing scroll view do the scrolling. */
fun RecyclerView.initRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>?,
    scroll: Boolean
) {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = scroll
}

fun RecyclerView.initGridRecyclerViewWithoutEmpty(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>?,
    scroll: Boolean
) = initRecyclerView(layoutManager, adapter, scroll)
