package callobserver

import com.cb.videocall.CommonCallManager

/** Runs a second after a match call ended: the match is closed on the server as well. */
class MatchFinishTask : Runnable {
    override fun run() {
        CommonCallManager.getInstance().finishMatch()
    }
}
