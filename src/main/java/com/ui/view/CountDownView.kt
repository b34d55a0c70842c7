/*
 * Shows a countdown as HH:MM:SS text that one CountDownTimer refreshes about once a second. start
 * cancels any running timer, draws the full time at once and starts a new timer whose ticks and
 * finish all go through show. show formats the text, tints the colons when a colour is set, and
 * passes the remaining milliseconds to the tick listener.
 */
package com.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Counts down to zero as HH:MM:SS, once a second; the colons may have a colour of their own.
 * The tick listener gets the milliseconds left, 0 at the end.
 */
class CountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var colonColor: Int? = null
    private var onTick: ((Long) -> Unit)? = null
    private var timer: CountDownTimer? = null

    fun setTextColonColor(color: Int) {
        // Read on each later show call, so a colour set during a countdown applies from the next
        // tick.
        colonColor = color
    }

    fun setOnTickListener(listener: (Long) -> Unit) {
        onTick = listener
    }

    fun start(millis: Long) {
        // Cancelling first stops two timers from writing to the view at once when start is called
        // again.
        timer?.cancel()
        show(millis)
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)
            // The last tick may arrive with time still left, so the finish always draws 00:00:00
            // and reports 0.
            override fun onFinish() = show(0)
        }.start()
    }

    private fun show(millis: Long) {
        // Rounds up to whole seconds, so 1500 ms shows as 2 and 1 ms as 1. 3661000 ms gives 3661
        // s, drawn as 01:01:01, and negative input counts as zero.
        val seconds = (millis.coerceAtLeast(0) + 999) / 1000
        val text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        val spannable = SpannableString(text)
        colonColor?.let { color ->
            text.forEachIndexed { i, c ->
                if (c == ':') spannable.setSpan(ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        setText(spannable)
        onTick?.invoke(millis.coerceAtLeast(0))
    }

    override fun onDetachedFromWindow() {
        // Stops ticks from changing the text or calling the listener once the view has left the
        // window.
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
