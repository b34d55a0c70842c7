/*
 * Callbacks a live-room view implements to receive results: broadcast and channel messages, like
 * status, replay bookings, sent messages, sent gifts and match-call tips.
 */
package chat.view

import app.message.ChatMessage2
import com.net.httpworker.entity.BroadcastInfo
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.MatchTips
import com.net.httpworker.entity.ProgramList
import app.base.BaseView

interface LiveRoomView : BaseView {
    /**
     * 拉取广播消息
     */
    fun onReceiveBroadInfo(infos: List<BroadcastInfo>)

    /**
     * 拉取频道消息
     */
    fun onReceiveChannelMsg(message: ChatMessage2)

    /**
     * 点赞主播
     */
    fun onLikeAnchor(isLike: Boolean)

    /**
     * 查询自己的预约回播列表
     */
    fun onProgramList(programs: List<ProgramList>?)

    /**
     * 回播预约结果
     */
    fun onPlaceOrderSuccess(orderId: String, it: ProgramList)

    /**
     * Failure counterpart of onPlaceOrderSuccess; the message may be null.
     */
    fun onPlaceOrderFailure(msg: String?)

    fun onSendMsgSuccess(msg2: ChatMessage2)

    /**
     * Receives the gift's coin id, name and remaining coins as the caller passes them; name and
     * gift may be null.
     */
    fun onSendGiftSuccess(giftsCoinId: Int, name: String?, successRemainCoins: Int, gift: GiftsBean?)

    fun showMatchCallTips(matchTips: MatchTips?)
}
