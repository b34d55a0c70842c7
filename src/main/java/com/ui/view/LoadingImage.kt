/*
 * Plays the frame animation held as this image's drawable and stops it on its first or last frame.
 * startLoading posts this view as a Runnable 300 ms later, and run starts the animation. For
 * one-shot animations, run also schedules an ANIM_STOP message after the summed frame durations,
 * so the handler clears isLoading. The isLoading flag gates each step, so a stop before the
 * delayed run prevents the start.
 */
package com.ui.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.DrawableContainer
import android.os.Handler
import android.os.Message
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import java.lang.ref.WeakReference

class LoadingImage : AppCompatImageView, Runnable {

    private var animLoadingDrawable: AnimationDrawable? = null

    private var isLoading = false

    private var ANIM_STOP = 5456

    private var mHandler: LoadingHandler? = LoadingHandler(this)

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    private fun initAnim() {
        // The cast requires the image's drawable to be an AnimationDrawable; it is resolved once
        // and cached, so a drawable set later is not picked up.
        if (animLoadingDrawable == null) animLoadingDrawable = drawable as AnimationDrawable
    }

    /**
     * 当前是否在加载动画
     */
    fun isLoading(): Boolean {
        return isLoading
    }

    override fun onDetachedFromWindow() {
        // Removing the pending run keeps the handler from starting the animation after the view
        // has left the window.
        mHandler?.removeCallbacks(this)
        super.onDetachedFromWindow()
    }

    override fun run() {
        if (this.isLoading) {
            animLoadingDrawable?.start()
            if (animLoadingDrawable?.isOneShot == true) {
                // Adds up every frame's duration, e.g. 3 frames of 100 ms give 300 ms, which is
                // when a one-shot animation ends.
                var duration = animLoadingDrawable?.let { a ->
                    (0 until a.numberOfFrames).fold(0L) { count, index ->
                        count + a.getDuration(index).toLong()
                    }
                }
                duration?.let{
                    mHandler?.sendEmptyMessageDelayed(ANIM_STOP, it)
                }
            }
        }
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * 开始加载
     */
    fun startLoading(isOneShot: Boolean = false) {
        initAnim()
        mHandler?.removeCallbacks(this)
        if (!isLoading) {
            mHandler?.removeMessages(ANIM_STOP)
            isLoading = true
            animLoadingDrawable?.isOneShot = isOneShot
            mHandler?.postDelayed(this, 300)
        }
    }

    fun stopByFirst() {
        (animLoadingDrawable as DrawableContainer?)?.selectDrawable(0)
        animLoadingDrawable?.stop()
        mHandler?.removeCallbacks(this)
        isLoading = false
    }

    fun stopLoading() {
        initAnim()
        //需要先刷新一下，帧动画停在第一帧，再从第一帧开始
        if (isLoading) {
            isLoading = false
            (animLoadingDrawable as DrawableContainer?)?.selectDrawable(0)
            animLoadingDrawable?.stop()
        }
        mHandler?.removeCallbacks(this)
    }

    /**
     * Unlike stopLoading, this rewinds to frame 0 even when no loading is in progress.
     */
    fun stopLoadingByFirst() {
        initAnim()
        //需要先刷新一下，帧动画停在第一帧，再从第一帧开始
        (animLoadingDrawable as DrawableContainer?)?.selectDrawable(0)
        animLoadingDrawable?.stop()
        mHandler?.removeCallbacks(this)
        isLoading = false
    }

    fun stopLoadingByLast() {
        initAnim()
        //帧动画停在最后一帧
        if (isLoading) {
            isLoading = false
            // The frame index becomes numberOfFrames - 1 and stays 0 only when there is no
            // drawable.
            var index = 0
            animLoadingDrawable?.let {
                index = it.numberOfFrames - 1
            }
            (animLoadingDrawable as DrawableContainer?)?.selectDrawable(index)
            animLoadingDrawable?.stop()
        }
        mHandler?.removeCallbacks(this)
    }

    // 单次动画播放完毕后重置加载状态
    inner class LoadingHandler(loadingImage: LoadingImage) : Handler() {
        private val loadingImage: WeakReference<LoadingImage> = WeakReference(loadingImage)

        override fun handleMessage(msg: Message) {
            if (msg.what == ANIM_STOP) {
                // This writes the outer view's flag, so after a one-shot run finishes isLoading
                // reads false while the animation rests on its last frame.
                isLoading = false
            }
        }

    }
}
