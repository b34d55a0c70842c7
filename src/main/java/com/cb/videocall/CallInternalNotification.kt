/*
 * A banner view for an incoming call that lays itself over the top of an Activity's window and
 * forwards the pickup and decline buttons to a listener. A caller sets `target` to the Activity,
 * registers a listener, fills the caller's details with setCallerData and then calls show. show
 * attaches the view to that Activity's decor view at full width and content height. dismiss
 * detaches it and clears both `target` and the listener, so the same instance needs a new target
 * and listener before it can be shown again.
 */
package com.cb.videocall

import age.AgeFormatter
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cb.videocall.databinding.NotifyCallInternalBinding
import com.library.common.ext.setOnViewClick
import com.net.httpworker.response.AnchorProfileForCall
import image.ImageLoader
import kotlin.math.abs

class CallInternalNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks for the two buttons; they fire only while a listener is set, and dismiss clears
     * it.
     */
    interface CallInternalListener {
        fun onPickup()
        fun onDecline()
    }

    /**
     * Inflating with attachToRoot set to true adds the layout as a child of this FrameLayout, and
     * bind then reads the views from that child.
     */
    private val binding = NotifyCallInternalBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.notify_call_internal, this, true)
    )

    /**
     * Must hold an Activity when show or dismiss runs, because both cast it; when null, both
     * return without doing anything.
     */
    var target: Any? = null
    private var listener: CallInternalListener? = null
    private var touchStartY = 0f

    init {
        binding.ivDecline.setOnViewClick {
            listener?.onDecline()
        }
        binding.ivPickup.setOnViewClick {
            listener?.onPickup()
        }
    }

    fun setCallInternalListener(listener: CallInternalListener?) {
        this.listener = listener
    }

    fun show() {
        val activity = target ?: return
        val decorView = (activity as Activity).window.decorView as ViewGroup
        // Removing first means a second show on the same Activity re-adds the banner rather than
        // failing on a view that already has a parent.
        decorView.removeView(this)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Added as the decor view's last child, so it is drawn above the Activity's content.
        decorView.addView(this, lp)
    }

    fun dismiss() {
        val activity = target ?: return
        val decorView = (activity as Activity).window.decorView as ViewGroup
        decorView.removeView(this)
        // After this, show returns early until a new target is set.
        target = null
        listener = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.y
            }

            MotionEvent.ACTION_UP -> {
                val deltaY = ev.y - touchStartY
                if (ev.y < touchStartY) {
                    abs(deltaY)
                }
            }
        }
        // Every event is still handed to FrameLayout's own interception, so touches reach the
        // buttons as usual.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * A null profile leaves the views showing whatever they held before; the images load through
     * ImageLoader with the banner's own context.
     */
    fun setCallerData(myNotification: AnchorProfileForCall?) {
        myNotification?.let {
            binding.tvTitle.text = it.anchorName
            binding.tvRemoteAge.text =
                AgeFormatter.formatAge(it.birthday)
            ImageLoader.load(binding.root.context, it.anchorAvatar, binding.ivAvatar)
            ImageLoader.load(binding.root.context, it.countryImg, binding.ivCountry)
        }
    }
}
