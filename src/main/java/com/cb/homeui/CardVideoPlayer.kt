package com.cb.homeui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ui.view.video.EmptyControlVideo

/**
 * The video of one anchor card: a player with no controls of its own (the card draws its own
 * play button and progress bar).
 */
class CardVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EmptyControlVideo(context, attrs) {

    fun initPlayer() {
        backButton?.visibility = View.GONE
        fullscreenButton?.visibility = View.GONE
        titleTextView?.visibility = View.GONE
    }
}
