/*
 * View contract a chat screen implements so its logic can push results back: the message list and
 * single incoming messages, remote and own account data, lock, unlock and blurred-content states,
 * quick replies, gift and status updates, and call price info. Every method is a one-way
 * notification with no return value.
 */
package app.chat.view

import app.base.BaseView
import app.message.ChatMessage2
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.net.httpworker.entity.CallPriceData
import com.net.httpworker.entity.MsgFreeData
import com.net.httpworker.entity.QuickReplyEntity
import com.net.httpworker.entity.anchor.AnchorData
import com.net.httpworker.entity.anchor.AnchorResourceAlbum
import com.net.httpworker.entity.profile.AccountData

interface ChatMessageView : BaseView {
    /**
     * The list may be null, and isOpenLimited arrives with it so the view receives both in one
     * call.
     */
    fun onMessageList(isOpenLimited: Boolean, msgList: MutableList<ChatMessage2>?)
    fun onReceiveMessage(msg: ChatMessage2)
    fun onLockClick(eventTag: String, pageStatus: String)
    fun onTopAnchorInfo(source: AnchorResourceAlbum)
    fun onRemoteUserInfo(anchor: AnchorData?)
    fun onMyAccountInfo(user: AccountData?)
    fun onUnlock()
    fun onMsgFreeInfo(msgFreeData: MsgFreeData?)
    fun showBlurTextView(msg: ChatMessage2)
    fun showBlurImageView(msg: ChatMessage2)
    fun showBlurContactInfoView(message: ChatMessage2)
    fun showBlurVideoView(msg: ChatMessage2, struct: java.util.ArrayList<BlurMsgVideoEntity>?)
    fun onUnlockVideoList(entity: BlurMsgEntity?, message: ChatMessage2)
    fun closeUI()
    fun showVipLimit()
    fun updateGiftMessage(msg: ChatMessage2)
    fun onQuickReplyList(data: QuickReplyEntity)
    fun updateMessageStatus(msgInfo: ChatMessage2)
    fun onAddFriendSuccess()
    fun updateFreeLimit()
    fun onShowCallPrice(data: CallPriceData?)
}
