package com.cb.videocall.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.cb.videocall.R
import com.applovin.impl.adview.activity.b.h_2

/**
 * The screen a finished video call leaves behind: it says the call has ended; its close button
 * (h_2 kind 14) closes it.
 */
class VideoFinishActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_finish)
        requireViewById<View>(R.id.tv_video_finish_close).setOnClickListener(h_2(this, 14))
    }

    companion object {
        @JvmStatic
        fun handleClick(activity: VideoFinishActivity, v: View?) {
            activity.finish()
        }
    }
}
