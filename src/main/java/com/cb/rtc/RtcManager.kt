package com.cb.rtc

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

/**
 * Holds the RTC engine (camera preview, call channels) and its event listener.
 */
class RtcManager private constructor() {
    @Volatile
    var isInit: Boolean = false
        private set
    val initialized: Boolean get() = isInit
    var rtcEngine: RtcEngine? = null
        private set
    var rtcListener: RtcListener? = RtcListener()

    /** Creates the engine once, with video on. */
    @Synchronized
    fun initEngine(context: Context?, appId: String, version: String?) {
        if (isInit) return
        try {
            rtcEngine = RtcEngine.create(context, appId, rtcListener)
            rtcEngine?.enableVideo()
            isInit = rtcEngine != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createTextureView(context: Context?): TextureView? = context?.let { RtcEngine.CreateTextureView(it) }

    fun createRenderView(context: Context): SurfaceView? = RtcEngine.CreateRendererView(context)

    fun startPreview() {
        rtcEngine?.startPreview()
    }

    fun setupLocalVideo(view: View?, uid: Int) {
        rtcEngine?.setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    /** A call without a channel (a scripted video) still shows the user's own camera. */
    fun tickTime() = startPreview()

    /** Unbinds the local video from the view it was shown in. */
    fun disableLocalVideo() {
        rtcEngine?.setupLocalVideo(VideoCanvas(null))
    }

    /** Leaves the call's channel. */
    fun callFinish() {
        rtcEngine?.leaveChannel()
        rtcListener?.channel = null
    }

    /** Leaves any channel and destroys the engine (logout). */
    @Synchronized
    fun release() {
        callFinish()
        RtcEngine.destroy()
        rtcEngine = null
        isInit = false
    }

    companion object CompanionHolder {
        private val manager by lazy { RtcManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}
