package app.call.callback

import com.cb.call.CallManager
import com.net.httpworker.entity.CallBaseInfo

/** A match that ran out of time with a fake video in its answer: the call screen plays the clip. */
class CallStartRunnable(private val manager: CallManager, private val info: CallBaseInfo?) : Runnable {
    override fun run() {
        val video = info?.fakeVideoContent ?: return
        manager.callView?.playFakeVideo(video.videoUrl, video.endTime, info.channel ?: "")
    }
}
