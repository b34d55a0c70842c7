/*
 * When the adapter holds more than maxLine items, measures the list as maxLine copies of the first
 * item's decorated size. Otherwise LinearLayoutManager's auto-measure is kept.
 */
package com.ui.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 条目数超过 maxLine 时，按第一个条目的尺寸把测量大小限制为 maxLine 个条目
 */
class MaxLineLinearLayoutManager : LinearLayoutManager {

    private var mMaxLine = 0

    constructor(context: Context?, maxLine: Int) : super(context) {
        mMaxLine = maxLine
    }

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean, maxLine: Int) : super(context, orientation, reverseLayout) {
        mMaxLine = maxLine
    }

    override fun isAutoMeasureEnabled(): Boolean {
        // Turning auto-measure off above the cap makes RecyclerView call the onMeasure override
        // below.
        return if (itemCount <= mMaxLine) {
            super.isAutoMeasureEnabled()
        } else false
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        if (itemCount <= mMaxLine || itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        } else {
            // Item 0 is bound, measured and recycled only to read its size; it is not left
            // attached.
            val view = recycler.getViewForPosition(0)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            var width = getDecoratedMeasuredWidth(view)
            var height = getDecoratedMeasuredHeight(view)
            removeAndRecycleView(view, recycler)
            val widthMode = View.MeasureSpec.getMode(widthSpec)
            val heightMode = View.MeasureSpec.getMode(heightSpec)

            if (orientation == HORIZONTAL) {
                if (heightMode == View.MeasureSpec.EXACTLY) {
                    height = View.MeasureSpec.getSize(heightSpec)
                }
                // Along the scroll axis the size is one item times mMaxLine, e.g. 48px rows with
                // maxLine 3 give 144px. The cross axis takes an EXACTLY spec's size, or else the
                // item's own size.
                width *= mMaxLine
            } else {
                if (widthMode == View.MeasureSpec.EXACTLY) {
                    width = View.MeasureSpec.getSize(widthSpec)
                }
                height *= mMaxLine
            }
            setMeasuredDimension(width, height)
        }
    }
}
