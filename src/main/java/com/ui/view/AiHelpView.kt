package com.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The customer-service helper: a movable button with a tips bubble beside it.
 */
class AiHelpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    class Binding(val fabCustomerService: MovableFloatingActionButton, val tvTips: TextView)

    val binding: Binding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_ai_help_view, this, true)
        binding = Binding(
            // Among the children: the view itself may carry the same id (the messages tab's layout gives it one).
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<MovableFloatingActionButton>().first(),
            root.findViewById<TextView>(R.id.tv_ai_help_tips)!!
        )
    }

    fun showTips(text: String?) {
        binding.tvTips.text = text
        binding.tvTips.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun hideTips() {
        binding.tvTips.visibility = View.GONE
    }

    fun setOnCustomerServiceClickListener(listener: () -> Unit) {
        binding.fabCustomerService.setOnClickListener { listener() }
    }
}
