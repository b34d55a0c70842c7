/*
 * View contract for an anchor card screen that reports whether enough cards exist, with a nullable
 * video list, remote anchor data and like-count updates.
 */
package app.chat.view

import app.base.BaseView
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.net.httpworker.entity.anchor.AnchorData

interface AnchorCardView : BaseView {
    fun onCardEnough(videoList: java.util.ArrayList<BlurMsgVideoEntity>?)
    fun onCardNotEnough()
    fun onRemoteInfo(anchor: AnchorData?)
    /**
     * success arrives as an Int status, not a Boolean, together with the new count.
     */
    fun updateLikeCount(success:Int, likeCount: Int)
}
