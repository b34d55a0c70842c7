/*
 * Backs a call or live-room view: it fetches the peer's program list, likes, match tips, program
 * orders and fake-video reports over HTTP, sends chat-room and gift messages through IMCore, and
 * passes each result to the view. start registers for EventBus and IM receive and send-status
 * callbacks, and onDetach undoes this and leaves the chat room. joinChatRoom stores the channel
 * and peer id that message filtering, every chat-room send and startCall rely on. A sticky
 * broadcast event caches gift data that startCall can replay to the view.
 */
package com.cb.call.presenter

import android.text.TextUtils
import android.util.Log
import app.message.ChatMessage2
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.CallModel
import com.cb.http.model.UserModel
import com.cb.http.repository.MessageRepo
import com.cb.http.repository.ProgramRepo
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.service.gift.ISendGiftCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.GiftMessage
import com.cb.rtm.im.entity.custom.GiftSendMessage
import com.cb.rtm.im.entity.custom.LikeMessage
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.entity.custom.ToastMessage
import com.cb.rtm.im.service.ChatRoomService
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.MsgServiceObserver
import com.library.common.tool.GsonUtils
import com.net.httpworker.entity.BroadcastDataList
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.MatchTips
import com.net.httpworker.entity.ProgramList
import org.greenrobot.eventbus.Subscribe
import app.chat.listener.MessageReceiveListener
import app.chat.listener.MessageSendListener
import app.network.RequestParams
import app.network.ResponseObserver
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.session.UserSession
import chat.view.LiveRoomView

/**
 * The presenter registers itself as the IM message and send-status listener, so the same instance
 * must be unregistered in onDetach.
 */
class CallPresenter : BaseUIPresenter<LiveRoomView>(), MessageReceiveListener, MessageSendListener {
    private val userModel by lazy { UserModel(lifecycle) }
    private val callModel by lazy { CallModel(lifecycle) }
    /**
     * Last broadcast received from EventBus, kept so requestBroadcast can hand its gifts to the
     * view again later.
     */
    private var broadcastDataList: BroadcastDataList? = null
    /**
     * Empty until joinChatRoom runs; while empty, the chat-room send methods return early.
     */
    private var channel: String? = ""
    /**
     * Also empty until joinChatRoom; startCall then sends an empty id to getProgramList, which
     * reports null to the view.
     */
    private var peerId: String? = ""

    /**
     * 获取节目列表
     */
    private fun getProgramList(userId: String?) {
        // The id is converted with toInt, so only non-empty all-digit ids make a request; anything
        // else reports null without a network call.
        if (!userId.isNullOrEmpty() && TextUtils.isDigitsOnly(userId)) {
            ProgramRepo.getProgramList(
                userId.toInt(),
                object : ResponseObserver<ProgramList>(null) {
                    override fun handleError(e: Throwable?) {
                        // A failure and an empty result both reach the view as null, so the view
                        // must treat null as having no programs.
                        view?.onProgramList(null)
                    }

                    override fun handleResponse(response: BaseResponse<ProgramList>?) {
                        view?.run {
                            onProgramList(response?.data?.list)
                        }
                    }
                })
        } else {
            view?.onProgramList(null)
        }
    }

    /**
     * 获取主播当前礼物列表即时更新礼物
     */
    private fun requestBroadcast() {
        // Replays only cached data; nothing happens before a broadcast event has arrived or when
        // it carries no gift.
        broadcastDataList?.gift?.let {
            view?.onReceiveBroadInfo(it)
        }
    }

    fun doAnchorLike(peerId: String?) {
        // An empty or non-digit id reports failure at once without calling likeUser.
        if (!peerId.isNullOrEmpty() && TextUtils.isDigitsOnly(peerId)) {
            userModel.likeUser(
                peerId,
                "video_call_page",
                object : ResponseObserver<Any>(null) {
                    override fun handleError(e: Throwable?) {
                        view?.onLikeAnchor(false)
                    }

                    override fun handleResponse(response: BaseResponse<Any>?) {
                        // A null response counts as failure, the same as an unsuccessful one.
                        view?.onLikeAnchor(response != null && response.isSuccess)
                    }
                })
        } else {
            view?.onLikeAnchor(false)
        }
    }

    fun getMatchTips(channel: String?) {
        Log.d("[ CallManager ]", "request 222---> getMatchTips")
        // Only successful responses reach the view; errors and unsuccessful responses are dropped
        // silently.
        val matchTipsObserver = object : ResponseObserver<MatchTips>(null) {
            override fun handleResponse(response: BaseResponse<MatchTips>?) {
                if (response != null && response.isSuccess) {
                    view?.showMatchCallTips(response.data)
                }
            }

            override fun handleError(e: Throwable?) {}
        }

        val param = RequestParams().apply {
            // RequestParams.add takes the value first and the key second; the channel goes in even
            // when null.
            add(channel, "channel_name")
        }.build()
        val matchTipsApi = callModel.callService.getMatchTips(param)
        // The request is tied to callModel's lifecycle.
        callModel.subscribeWithCallback(matchTipsApi, callModel.lifecycle, matchTipsObserver)
    }

    fun joinChatRoom(channel: String?, peerId: String?) {
        // Both values are stored before joining, so filtering in onReceiveMsg and onSendSuccess
        // works from the first message on.
        this.channel = channel
        this.peerId = peerId
        IMCore.getService(ChatRoomService::class.java).joinChatRoom(channel, null)
    }

    override fun onDetach() {
        unRegisterEventBus()
        // Leaves the channel stored by joinChatRoom, which may still be empty if that was never
        // called.
        IMCore.getService(ChatRoomService::class.java).leaveChatRoom(channel, null)
        IMCore.getService(MsgServiceObserver::class.java).observerReceiveMessage(this, false)
        IMCore.getService(MsgServiceObserver::class.java).observerMsgSendStatus(this, false)
    }

    /**
     * Because the event is sticky, a BroadcastDataList posted before start registered the bus is
     * delivered right away, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceiveBroadcastEvent(dataList: BroadcastDataList?) {
        // Stored even when null, which clears older data so that requestBroadcast then does
        // nothing.
        this.broadcastDataList = dataList
        dataList?.gift?.let {
            view?.onReceiveBroadInfo(it)
        }
    }

    //过滤消息
    override fun onReceiveMsg(message: ChatMessage2) {
        // A gift from the peer is shown whatever its channel; for example, a GiftMessage whose
        // senderId equals peerId passes even if channelId differs. All other messages must belong
        // to the joined channel.
        if (message.content is GiftMessage && message.senderId == peerId) {
            view?.onReceiveChannelMsg(message)
        } else if (message.channelId.equals(channel)) {
            view?.onReceiveChannelMsg(message)
        }
    }

    override fun onSending(message: ChatMessage2) {

    }

    override fun onSendFailure(code: Int, errorInfo: String?, message: ChatMessage2) {
        Log.d("CallPresenter", "onSendFailure: ")
    }

    override fun onSendSuccess(message: ChatMessage2) {
        // Sends to any other target are ignored here, including gift messages that sendGiftMessage
        // addresses to tid.
        if (!message.channelId.equals(channel)) {
            return
        }

        Log.d("CallPresenter", "onSendSuccess: ")
        view?.onSendMsgSuccess(message)
    }

    fun placeProgramN(targetId: String?, pointType: String, project: String, program: ProgramList) {
        // An empty or non-digit targetId reports failure without placing an order, since the value
        // is passed on with toInt.
        if (targetId.isNullOrEmpty() || !TextUtils.isDigitsOnly(targetId)) {
            view?.onPlaceOrderFailure("program is null")
            return
        }

        val placeOrderObserver = object : ResponseObserver<Any>(null) {
            override fun handleError(e: Throwable?) {
                view?.onPlaceOrderFailure(e?.message)
            }

            override fun handleResponse(response: BaseResponse<Any>?) {
                // On success the view gets back the targetId and program, so it can tell which
                // order went through.
                if (response != null && response.isSuccess) {
                    view?.onPlaceOrderSuccess(targetId, program)
                } else {
                    response?.errorCode
                    // errorMsg may be null when the response itself is null.
                    view?.onPlaceOrderFailure(response?.errorMsg)
                }
            }
        }

        // The price comes from the program object, not from the caller.
        ProgramRepo.sendProgramReward(
            program.programId,
            targetId.toInt(),
            program.programPrice,
            pointType,
            project,
            placeOrderObserver
        )
    }

    fun reportFakeVideoToServer(channelName: String?, remoteId: String?) {
        Log.d(
            "[ CallManager ]",
            "reportFakeVideoToServer: channelName: $channelName, remoteId: $remoteId"
        )
        val params = RequestParams().apply {
            add(channelName, "channel_name")
            // A null remoteId is added as null; otherwise the string is parsed to a Long.
            add(remoteId?.toLong(), "remote_id")
        }.build()

        val observable = callModel.callService.reportFakeVideo(params)
        // No observer is given, so the result of the report is never read.
        callModel.subscribeUntilDestroy(callModel.lifecycle, observable)
    }

    fun sendEnterMessage(message: String?, msgId: String?) {
        // Nothing is sent to the chat room: the message is built locally and handed straight to
        // the view's success callback.
        if (channel.isNullOrEmpty() || message.isNullOrEmpty()) {
            return
        }

        val textMessage = TextMessage()
        textMessage.message_content = message
        val chatMessage = IMCore.getService(MessageService::class.java).generateIMMessage(
            UserSession.getInstance().getUUID(),
            channel,
            textMessage
        )

        view?.onSendMsgSuccess(chatMessage)
    }

    fun sendGift(anchorId: String?, tid: String?, count: Int, bean: GiftsBean?) {
        // anchorId needs digits only because it is converted with toInt before the call.
        if (anchorId.isNullOrEmpty() || !TextUtils.isDigitsOnly(anchorId) || bean == null) return

        GiftServiceProvider.sendGift(
            anchorId.toInt(),
            5,
            tid,
            count,
            bean,
            object : ISendGiftCallback {
                override fun sendSuccess(receiverId: Int, error: String?, gift: GiftsBean) {
                    // The server's receiverId becomes the IM target, and the original bean is sent
                    // rather than the callback's gift, with count as its gift count.
                    sendGiftMessage(receiverId.toString(), count,bean)

                    // Reports the anchorId the caller passed, not the receiverId from the server;
                    // failures in onFailure never reach the view.
                    view?.onSendGiftSuccess(0, anchorId, count, bean)
                }

                override fun onFailure(msg: String?) {}
            })
    }

    fun sendGiftMessage(tid: String?, count: Int, giftbean: GiftsBean?) {
        // 发送礼物
        if (giftbean == null) return

        // Without a target id no message is built, although the gift itself was already sent by
        // the caller.
        if (tid.isNullOrEmpty()) {
            return
        }

        val giftSendMessage = GiftSendMessage()
        // Copies the bean field by field into the IM payload; the id is widened to Long.
        giftSendMessage.id = giftbean.id.toLong()
        giftSendMessage.name = giftbean.name
        giftSendMessage.mid_pic = giftbean.mid_pic
        giftSendMessage.state = giftbean.state
        giftSendMessage.sortv = giftbean.sortv
        giftSendMessage.price = giftbean.price
        giftSendMessage.pallocate = giftbean.pallocate
        giftSendMessage.app_id = giftbean.app_id
        giftSendMessage.created_at = giftbean.created_at
        giftSendMessage.updated_at = giftbean.updated_at
        giftSendMessage.stay_time = giftbean.dynamic.stay_time
        giftSendMessage.effect_img = giftbean.dynamic.effect_img
        giftSendMessage.type = giftbean.sendType
        giftSendMessage.count = count
        // The bean itself is changed too, so the gift_content JSON below and the caller's bean
        // both carry the count.
        giftbean.count = count

        val chatMessage =
            IMCore.getService(MessageService::class.java).generateIMMessage(
                UserSession.getInstance().getUUID(),
                tid,
                giftSendMessage
            )
        // Set before insertMessage so the locally stored message carries the scene.
        chatMessage.scene = "customer_send_gift"
        // Stored locally before the network send; MessageStatusCallback then updates this record
        // to SUCCESS or FAIL.
        IMCore.getService(MessageService::class.java).insertMessage(chatMessage)

        // Assigned after the insert, so the conversation update and the send callback use the
        // bean's messageId.
        chatMessage.messageId = giftbean.messageId

        IMCore.getService(ConversationService::class.java)
            .addOrUpdateConversation(chatMessage)

        val giftContentStr = GsonUtils.toJson(giftbean)
        var convertObject = JSONObject(chatMessage.buildContent())
        // The bean is put in as a JSON string, not a nested object, so the payload looks like
        // {"...":...,"gift_content":"{\"id\":...}"}.
        convertObject.put("gift_content", giftContentStr)

        // Gift messages go over HTTP through MessageRepo, not through ChatRoomService like the
        // other send methods.
        MessageRepo.sendMessage(convertObject.toString(), MessageStatusCallback(chatMessage))
    }

    fun sendLikeMessage(msgId: String?) {
        if (channel.isNullOrEmpty()) {
            return
        }

        val likeMessage = LikeMessage()
        // The like message carries no fields set here; only the channel gives it meaning.
        IMCore.getService(ChatRoomService::class.java)
            .sendMessage(channel, likeMessage, LikeMessageCallback())
    }

    fun sendProgramMessage(program: ProgramList) {
        if (channel.isNullOrEmpty()) {
            return
        }

        // Only the id, name and price of the program are copied into the message.
        val msg = ProgramMessage()
        msg.programId = program.programId
        msg.programName = program.programName
        msg.programPrice = program.programPrice
        IMCore.getService(ChatRoomService::class.java)
            .sendMessage(channel, msg, ProgramMessageCallback())
    }

    fun sendTextMessage(msgText: String?, msgId: String?) {
        // Unlike the toast and enter methods, this one also needs a non-empty msgId.
        if (msgId.isNullOrEmpty() || msgText.isNullOrEmpty() || channel.isNullOrEmpty()) {
            return
        }

        val msg = TextMessage()
        msg.message_content = msgText
        IMCore.getService(ChatRoomService::class.java)
            .sendMessage(channel, msg, TextMessageCallback())
    }

    fun sendToastMessageText(msgText: String?, msgId: String?) {
        if (channel.isNullOrEmpty() || msgText.isNullOrEmpty()) {
            return
        }

        val msg = ToastMessage()
        msg.message_content = msgText
        IMCore.getService(ChatRoomService::class.java)
            .sendMessage(channel, msg, ToastMessageCallback())
    }

    /**
     * Must run before any messages are expected, since onReceiveMsg and onSendSuccess only fire
     * after this registration.
     */
    override fun start() {
        registerEventBus()
        IMCore.getService(MsgServiceObserver::class.java).observerReceiveMessage(this, true)
        IMCore.getService(MsgServiceObserver::class.java).observerMsgSendStatus(this, true)
    }

    /**
     * Call after joinChatRoom; otherwise peerId is still empty and the program list comes back as
     * null.
     */
    fun startCall() {
        getProgramList(peerId)
        requestBroadcast()
    }

}
