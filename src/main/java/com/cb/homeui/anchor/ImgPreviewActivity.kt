/*
 * Shows the URL from the media_url extra either as a looping video or as an image, chosen by its
 * file extension. The back button finishes the activity, and a tap on either media view shows or
 * hides the back button through onViewClick. The player is released in onDestroy before the base
 * class tears down.
 */
package com.cb.homeui.anchor

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.base.BaseView
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.homeui.CardVideoPlayer
import com.cb.homeui.R
import image.ImageLoader
import app.dispatch.DialogFragmentClickDispatcher
import ui.listeners.DialogClickListener

/**
 * Full-screen preview of one album item of an anchor (extras anchorId, media_url, albumIndex):
 * a photo, or a video that plays in a loop. A tap on the media shows or hides the back button.
 */
class ImgPreviewActivity : BaseActivity<BaseNoUIPresenter?, BaseView?>() {

    private lateinit var backView: View
    private lateinit var videoView: CardVideoPlayer

    override fun getLayoutResId(): Int = R.layout.activity_img_preview

    override fun initView(savedInstanceState: Bundle?) {
        backView = requireViewById(R.id.iv_back)
        backView.setOnClickListener(DialogFragmentClickDispatcher(this, 6))
        val image = requireViewById<ImageView>(R.id.iv_preview)
        videoView = requireViewById(R.id.video_preview)
        image.setOnClickListener(DialogClickListener(this, 5))
        videoView.setOnClickListener(DialogClickListener(this, 5))
        // Only URLs ending in ".mp4" play as video; a null or any other URL goes to the image
        // loader. Example: a URL ending "a.mp4" plays, and one ending "a.jpg" loads as an image.
        val url = intent.getStringExtra("media_url")
        if (url?.endsWith(".mp4") == true) {
            image.visibility = View.GONE
            // The player is initialised and given the URL before playback starts.
            videoView.initPlayer()
            videoView.setUp(url, true, "")
            videoView.isLooping = true
            videoView.startPlayLogic()
        } else {
            videoView.visibility = View.GONE
            ImageLoader.load(this, url, image)
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Released whether or not a video played, since initView always assigns videoView.
        videoView.release()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: ImgPreviewActivity, v: View?) = activity.finish()

        @JvmStatic
        fun onViewClick(activity: ImgPreviewActivity, v: View?) {
            // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; VISIBLE becomes
            // GONE.
            activity.backView.visibility = if (activity.backView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
