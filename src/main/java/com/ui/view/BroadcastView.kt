package com.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.net.httpworker.entity.BroadcastInfo

/**
 * The running-light banner: shows the broadcasts one after another as a single scrolling line,
 * each for a few seconds; the callback hears which one is shown.
 */
class BroadcastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var items: List<BroadcastInfo> = emptyList()
    private var index = 0
    private var callback: ((Int, BroadcastInfo) -> Unit)? = null
    private val next = Runnable { showNext() }

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    fun showBroadcast(loop: Boolean, colorRes: Int, list: List<BroadcastInfo>, callback: (Int, BroadcastInfo) -> Unit) {
        removeCallbacks(next)
        setTextColor(ContextCompat.getColor(context, colorRes))
        items = if (loop) list else list.take(1)
        index = 0
        this.callback = callback
        showNext()
    }

    private fun showNext() {
        if (items.isEmpty()) return
        val position = index % items.size
        text = items[position].msg
        callback?.invoke(position, items[position])
        index++
        if (items.size > 1) postDelayed(next, 5000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
