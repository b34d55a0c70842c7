/*
 * Each draw paints the text first, then strokes the outline over it with a corner radius of half
 * the height, which gives capsule ends.
 */
package com.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text with a rounded border drawn in its own text colour.
 */
class BorderTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // One density-independent pixel: a density of 3 gives a 3-pixel stroke.
        strokeWidth = resources.displayMetrics.density
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke straddles its path, so insetting by half its width keeps the line unclipped: a
        // width of 3 gives an inset of 1.5.
        val inset = borderPaint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        borderPaint.color = currentTextColor
        canvas.drawRoundRect(rect, height / 2f, height / 2f, borderPaint)
    }
}
