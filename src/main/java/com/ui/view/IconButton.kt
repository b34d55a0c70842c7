/*
 * Lays out a centered, clickable horizontal row with an icon followed by a one-line label. The
 * icon, text, colour and size are read once from styled attributes in the initializer, and nothing
 * changes them afterwards.
 */
package com.ui.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class IconButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private var text: String
    private var textColor = 0
    private var textSize = 0f
    private var iconResId = 0

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        isClickable = true

        /**
         * 获取自定义属性分配数值
         */
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconButton)
        // An absent btn_text yields an empty label.
        text = a.getString(R.styleable.IconButton_btn_text) ?: ""
        textColor =
            a.getColor(R.styleable.IconButton_btn_text_color, context.resources.getColor(R.color.white))
        // 0 marks an absent size, so the check below keeps the TextView's default text size.
        textSize = a.getDimensionPixelSize(R.styleable.IconButton_btn_text_size, 0).toFloat()
        iconResId = a.getResourceId(R.styleable.IconButton_btn_icon, -1)

        /** 初始化组件  */
        val iv = ImageView(context)
        val tv = TextView(context)
        iv.setImageResource(iconResId)
        tv.text = text
        if (textSize > 0f) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tv.setMaxLines(1)
        tv.setTextColor(textColor)
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 12dp gap before the label is converted with the system display metrics, e.g. 24px at
        // density 2.0.
        lp.marginStart = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f,
            Resources.getSystem().displayMetrics
        ).toInt()
        tv.layoutParams = lp
        addView(iv)
        addView(tv)
        // The values were copied into fields above, so the TypedArray can be released here.
        a.recycle()
    }
}
