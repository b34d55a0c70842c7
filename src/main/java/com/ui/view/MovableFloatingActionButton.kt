/*
 * Lets the button be dragged with one finger inside its parent's bounds while it still works as a
 * button. The view listens to its own touches. A press stores the raw finger point and the offset
 * to the view's corner, and each move places the view at finger plus offset, clamped to the
 * parent. A release that stayed within the system touch slop of the press point is passed on as a
 * click.
 */
package com.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Floating button that the finger can drag inside its parent; a touch that does not move is a click.
 */
class MovableFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr), View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var dX = 0f
    private var dY = 0f

    init {
        setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val parent = view.parent as? View ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // Keeping the offset from the finger to the view's corner stops the button from
                // jumping its corner under the finger on the first move.
                dX = view.x - downRawX
                dY = view.y - downRawY
            }
            MotionEvent.ACTION_MOVE -> {
                // The upper bound is floored at 0 because coerceIn throws when its maximum is
                // below its minimum. That happens when the button is wider than its parent, and
                // the button is then pinned at 0.
                view.x = (event.rawX + dX).coerceIn(0f, (parent.width - view.width).toFloat().coerceAtLeast(0f))
                view.y = (event.rawY + dY).coerceIn(0f, (parent.height - view.height).toFloat().coerceAtLeast(0f))
            }
            MotionEvent.ACTION_UP -> {
                // With a touch slop of 8 px, a release 5 px from the press is a click and one 8 px
                // away is not.
                if (Math.abs(event.rawX - downRawX) < touchSlop && Math.abs(event.rawY - downRawY) < touchSlop) {
                    performClick()
                }
            }
            else -> return false
        }
        return true
    }
}
