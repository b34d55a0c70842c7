/*
 * Runs one chat screen with a single peer: it loads and pages the local message history, sends
 * text, media, program and gift messages, and passes the results back to a ChatMessageView.
 * Setting peer starts the work for a conversation, so peer must be set before the view expects any
 * data. Each outgoing message takes the same path: it is built by MessageService, stored with
 * insertMessage, has its file uploaded if it carries one, and then goes through sendMessage, whose
 * observer sets its final send status. Blur unlocking, VIP limit checks, quick replies and call
 * prices are one-off server requests whose answers go to the view. start and onDetach pair up the
 * event bus and IM receive registrations.
 */
package com.cb.im.presenter

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.network.ResponseObserver
import app.network.RequestParams
import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.DiscoverModel
import com.cb.http.model.MessageModel
import com.cb.http.model.UserModel
import com.cb.http.repository.CallRepo
import com.cb.http.repository.MessageRepo
import com.cb.http.repository.UserRepo
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.service.gift.ISendGiftCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.AudioMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.CallVideoMessage
import com.cb.rtm.im.entity.custom.GiftMessage
import com.cb.rtm.im.entity.custom.ImageMessage
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.entity.custom.TipMessage
import com.cb.rtm.im.entity.custom.VideoMessage
import com.cb.rtm.im.entity.custom.IntimateUpgradeMessage
import com.cb.rtm.im.entity.custom.GiftSendMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.MsgServiceObserver
import com.library.common.handler.ThreadPool
import com.library.common.tool.GsonUtils
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.net.httpworker.entity.CallPriceData
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.IntimacyExplain
import com.net.httpworker.entity.MsgFreeData
import com.net.httpworker.entity.ProgramList
import com.net.httpworker.entity.QuickReplyEntity
import com.net.httpworker.entity.SendMsgResult
import com.net.httpworker.entity.UploadData
import com.net.httpworker.entity.anchor.AnchorData
import com.net.httpworker.entity.anchor.AnchorResourceAlbum
import com.net.httpworker.entity.profile.AccountData
import app.chat.view.ChatMessageView
import app.chat.listener.MessageReceiveListener
import app.message.ChatMessage
import app.message.ChatMessage2
import im.reply.ChatRegistry
import im.reply.UploadCallback
import im.reply.UploadResponseCallback as UploadObserver
import io.reactivex.Observable
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import org.greenrobot.eventbus.Subscribe
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.session.UserSession
import app.tracking.Analytics
import app.event.EventMessage
import rx.transformer.IoMainTransformer
import config.AppConfig
import callback.MessageListCallback

class ChattingPresenter : BaseUIPresenter<ChatMessageView>(), MessageReceiveListener, MessageListCallback {

    /**
     * Read once on first use, so it keeps the uid from that moment even if the session uid changes
     * later.
     */
    private val userId by lazy {
        UserSession.instance().uid
    }

    /**
     * Every assignment, even of the same value, runs the whole setter chain again and starts a
     * fresh first-page load.
     */
    var peer: String? = ""
        set(value) {
            // The field is stored first because every call below reads peer.
            field = value
            IMCore.getService(MessageService::class.java)
            // The unread counter is reset as soon as the chat opens, before any history arrives.
            IMCore.getService(ConversationService::class.java).clearUnReadCountByPeer(field)
            getMyAccountInfo()
            getRemoteInfo()
            getIntimacyInfo2()
            // A null anchor means the newest page, so this replaces whatever list the view showed
            // before.
            loadMoreIMMessageList(null)
        }

    /**
     * Set by loadMoreIMMessageList before each query and read when onMessageList answers, so the
     * view can tell a fresh first page (true) from an older page to prepend (false).
     */
    private var isRefresh: Boolean = true
    private val userModel by lazy {
        UserModel(lifecycle)
    }
    private val discoverModel by lazy {
        DiscoverModel(lifecycle)
    }
    private val messageModel by lazy {
        MessageModel(lifecycle)
    }

    /**
     * The presenter is registered as a receive listener here, so onReceiveMsg gets calls only
     * between start and onDetach.
     */
    override fun start() {
        registerEventBus()
        IMCore.getService(MsgServiceObserver::class.java).observerReceiveMessage(this, true)

        // Quick replies are fetched once per start and do not depend on peer.
        queryQuickReplyList()
    }

    /**
     * Undoes both registrations from start; leaving one out would keep this presenter reachable
     * after the view is gone.
     */
    override fun onDetach() {
        unRegisterEventBus()
        IMCore.getService(MsgServiceObserver::class.java).observerReceiveMessage(this, false)
    }

    /**
     * Receives every incoming IM message, not only those for this chat, so it filters by channel
     * first.
     */
    override fun onReceiveMsg(message: ChatMessage2) {
        // The message is kept only if its channel id appears inside the channel id for this user
        // and peer. If no channel exists, orEmpty gives an empty string, so any message with a
        // non-empty channel id is dropped.
        if (!IMCore.getService(ConversationService::class.java).getChannelId(userId, peer)
                .orEmpty().contains(message.channelId))
            return
        view?.onReceiveMessage(message)

        // Each accepted incoming message triggers its own read report to the server.
        reportMessageRead()
    }

    /**
     * Observed by the view; it stays unset until a successful answer arrives and is set to null if
     * the response carries no data.
     */
    var intimacyInfo: MutableLiveData<IntimacyExplain> = MutableLiveData()

    fun getIntimacyInfo2() {
        peer?.run {
            // Peers whose id is not all digits are skipped, because the request needs an Int id.
            if (!TextUtils.isDigitsOnly(this)) return
            UserRepo.requestFriend(this.toInt(), lifecycle,
                object : ResponseObserver<IntimacyExplain>(null) {
                    override fun handleResponse(response: BaseResponse<IntimacyExplain?>?) {
                        intimacyInfo.value = response?.data
                    }

                    // Failures leave intimacyInfo as it was.
                    override fun handleError(e: Throwable?) {

                    }
                })
        }
    }

    /**
     * Called by MessageService after either form of queryMessageList; the list may be null.
     */
    override fun onMessageList(list: MutableList<ChatMessage2>?) {
        view?.onMessageList(isRefresh, list)
    }

    /**
     * The own profile is requested without depending on peer. The view receives null on failure
     * and the data, possibly null, on success.
     */
    fun getMyAccountInfo() {
        UserRepo.fetchProfile(null, object : ResponseObserver<AccountData>(null) {
            override fun handleError(e: Throwable?) {
                view?.onMyAccountInfo(null)
            }

            override fun handleResponse(response: BaseResponse<AccountData?>?) {
                view?.onMyAccountInfo(response?.data)
            }
        })
    }

    /**
     * Needs a non-empty, all-digit peer; otherwise nothing is requested and the view gets no
     * callback.
     */
    private fun getRemoteInfo() {
        if (peer.isNullOrEmpty()) return
        if (TextUtils.isDigitsOnly(peer!!)) {
            userModel.fetchAnchorInfo(peer!!.toInt(), object : ResponseObserver<AnchorData>(null) {
                override fun handleResponse(response: BaseResponse<AnchorData?>?) {
                    view?.onRemoteUserInfo(response?.data)

                    // clientScale is a JSON string in the anchor data. For example
                    // {"favoriteLanguage":"es"} stores "es" under fav_language, and a JSON object
                    // without that key stores "" because optString falls back to an empty string.
                    val clientScale =
                        if (response != null) {
                            response.data?.clientScale
                        } else null
                    if (clientScale.isNullOrEmpty()) {
                        // A missing or empty clientScale clears the stored language instead of
                        // keeping the previous peer's value.
                        ConfigCenter.instance.preferences.putString("fav_language", "")
                    } else {
                        val configCenter = ConfigCenter.instance
                        val json = response?.data?.clientScale!!
                        // A malformed client setting leaves the stored language untouched
                        try {
                            val favLanguage = JSONObject(json).optString("favoriteLanguage")
                            configCenter.preferences.putString("fav_language", favLanguage)
                        } catch (e: Exception) {
                        }
                    }
                    // The anchor album request runs only after a successful anchor info response,
                    // and only from this success branch.
                    anchorResource(peer?.toInt()!!)
                }

                override fun handleError(e: Throwable?) {
                    // On failure the view is told there is no remote user, and the album request
                    // never starts.
                    view?.onRemoteUserInfo(null)
                }
            })
        }
    }

    /**
     * Keeps the local store and the conversation list in step: the message is saved first, then a
     * conversation for this peer is made sure to exist, and finally it is updated with the
     * message.
     */
    fun insertMessage(chatMessage: ChatMessage2) {
        IMCore.getService(MessageService::class.java).insertMessage(chatMessage)
        val conversationService = IMCore.getService(ConversationService::class.java)
        val conversation = conversationService.getConversation(userId, peer)
        // An existing conversation is passed back in unchanged; only when none exists is a new one
        // generated for userId and peer.
        conversationService.addConversation(
            conversation ?: conversationService.generateConversation(
                userId,
                peer
            )
        )
        conversationService.addOrUpdateConversation(chatMessage)
    }

    /**
     * The bundle travels with the observer so that UnlockBlurObserver can find the message by
     * message_id once the payment succeeds.
     */
    fun requestUnlockBlurMsg(
        message_id: String?,
        video_id: Int,
        cardType: String,
        image_url: String? = ""
    ) {
        val bundle = Bundle()
        bundle.putString("anchor_id", peer)
        bundle.putString("image_url", image_url)
        bundle.putString("message_id", message_id)
        bundle.putString("card_type", cardType)
        bundle.putInt("video_id", video_id)

        val unLockPay = UnlockBlurObserver(bundle, this)
        // Each known card type sends its own name as card_type. Any other value builds the bundle
        // but sends no request, so the message stays blurred.
        when (cardType) {
            "message" -> {
                val params = RequestParams()
                params.add("message", "card_type")
                userModel.subscribeWithCallback(
                    userModel.getPaymentStrategyService().unlockBlurMsg(params.body()),
                    userModel.lifecycle,
                    unLockPay
                )
            }
            "img" -> {
                val params = RequestParams()
                params.add("img", "card_type")
                userModel.subscribeWithCallback(
                    userModel.getPaymentStrategyService().unlockBlurMsg(params.body()),
                    userModel.lifecycle,
                    unLockPay
                )
            }
            "contact_info" -> {
                val params = RequestParams()
                params.add("contact_info", "card_type")
                userModel.subscribeWithCallback(
                    userModel.getPaymentStrategyService().unlockBlurMsg(params.body()),
                    userModel.lifecycle,
                    unLockPay
                )
            }
            "video" -> {
                val params = RequestParams()
                params.add("video", "card_type")
                userModel.subscribeWithCallback(
                    userModel.getPaymentStrategyService().unlockBlurMsg(params.body()),
                    userModel.lifecycle,
                    unLockPay
                )
            }
        }
    }

    /**
     * Called once an unlock has succeeded. It clears the blur flag on the content, saves the
     * message, and asks the view to redraw it in the matching unblurred form.
     */
    fun alreadyUnlockBlurMsg(imMessage: ChatMessage2, v: ArrayList<BlurMsgVideoEntity>?) {
        when (imMessage.content) {
            is BlurTextMessage -> {
                (imMessage.content as BlurTextMessage).set_blur(false)
                IMCore.getService(MessageService::class.java).updateMessage(imMessage)
                view?.showBlurTextView(imMessage)
            }
            is BlurImageMessage -> {
                (imMessage.content as BlurImageMessage).set_blur(false)
                IMCore.getService(MessageService::class.java).updateMessage(imMessage)
                view?.showBlurImageView(imMessage)
            }
            is BlurVideoMessage -> {
                (imMessage.content as BlurVideoMessage).is_blur = false
                IMCore.getService(MessageService::class.java).updateMessage(imMessage)
                // Only the video case passes the unlocked video list on to the view.
                view?.showBlurVideoView(imMessage, v)
            }
            is AnchorContactMessage -> {
                (imMessage.content as AnchorContactMessage).set_blur(false)
                IMCore.getService(MessageService::class.java).updateMessage(imMessage)
                view?.showBlurContactInfoView(imMessage)
            }
        }
    }

    /**
     * action runs only when the server reports success. A failed response or an error skips it
     * without notice.
     */
    fun checkFuncEnable(fun_id: Int, action: () -> Unit) {
        discoverModel.requestDiscoverFunction(fun_id, object : ResponseObserver<Any>(null) {
            override fun handleResponse(response: BaseResponse<Any?>?) {
                if (response?.isSuccess == true) {
                    action()
                }
            }

            override fun handleError(e: Throwable?) {

            }
        })
    }

    /**
     * A null anchor loads the newest 20 messages between the current uid and peer. A non-null
     * anchor loads 20 messages counted from that message, and onMessageList later delivers them
     * with isRefresh false.
     */
    fun loadMoreIMMessageList(chatMessage: ChatMessage2?) {
        if (chatMessage == null) {
            isRefresh = true
            IMCore.getService(MessageService::class.java)
                .queryMessageList(20L, UserSession.instance().uid, peer, this)
            return
        }
        isRefresh = false
        IMCore.getService(MessageService::class.java).queryMessageList(20L, chatMessage, this)
    }

    /**
     * The status change, the database write and the view update are handed to ThreadPool.post
     * together, so they happen in that order as one task.
     */
    fun updateIMMessageSendStatus(status: Status, chatMessage: ChatMessage2) {
        ThreadPool.post(Runnable {
            chatMessage.sendStatus = status
            IMCore.getService(MessageService::class.java).updateMessage(chatMessage)
            view?.updateMessageStatus(chatMessage)
        })
    }

    /**
     * Same as updateIMMessageSendStatus, but the view redraws the message as a gift message.
     */
    fun updateIMGiftMessage(status: Status, chatMessage: ChatMessage2) {
        ThreadPool.post(Runnable {
            chatMessage.sendStatus = status
            IMCore.getService(MessageService::class.java).updateMessage(chatMessage)
            view?.updateGiftMessage(chatMessage)
        })
    }

    fun sendTextMessage(msg: String?) {
        // Null or empty text is dropped before any message is created.
        if (msg.isNullOrEmpty()) return
        val textMessage = TextMessage()
        textMessage.message_content = msg
        val chatMessage =
            IMCore.getService(MessageService::class.java).generateIMMessage(userId, peer, textMessage)
        // The message is stored before sending, so it shows up locally even if the send fails.
        // SendMessageObserver later sets its status.
        insertMessage(chatMessage)
        sendMessage(chatMessage)
    }

    fun sendSayHiTextMessage(textMessage: TextMessage) {
        val chatMessage =
            IMCore.getService(MessageService::class.java).generateIMMessage(userId, peer, textMessage)
        // The scene tag marks this message as a quick say-hi inside the content that sendMessage
        // builds.
        chatMessage.scene = "quick_say_hi"
        insertMessage(chatMessage)
        sendMessage(chatMessage)
    }

    fun sendImageMessage(file_path: String?) {
        val imageMessage = ImageMessage()
        imageMessage.file_path = file_path
        val chatMessage = IMCore.getService(MessageService::class.java)
            .generateIMMessage(userId, peer, imageMessage)
        insertMessage(chatMessage)
        // Media messages are not sent here: upload sends them once the file URL is known, or marks
        // them FAIL.
        uploadFile(chatMessage)
    }

    fun sendProgramMessage(receiver: String?, program: ProgramList) {
        val programMessage = ProgramMessage()
        programMessage.programId = program.programId
        programMessage.programName = program.programName
        programMessage.programPrice = program.programPrice
        val chatMessage = IMCore.getService(MessageService::class.java)
            .generateIMMessage(userId, receiver, programMessage)
        insertMessage(chatMessage)
        sendMessage(chatMessage)
    }

    fun sendAudioMessage(filePath: String?, duration: Long) {
        val audioMessage = AudioMessage()
        audioMessage.file_path = filePath
        audioMessage.audio_duration = duration
        val chatMessage = IMCore.getService(MessageService::class.java)
            .generateIMMessage(userId, peer, audioMessage)
        insertMessage(chatMessage)
        uploadFile(chatMessage)
    }

    fun sendVideoMessage(filePath: String?) {
        val videoMessage = VideoMessage()
        videoMessage.file_path = filePath
        val chatMessage = IMCore.getService(MessageService::class.java).generateIMMessage(userId, peer, videoMessage)
        insertMessage(chatMessage)
        uploadFile(chatMessage)
    }

    /**
     * Only an all-digit peer and a non-null bean reach the gift service. The chat message itself
     * is created only after the gift service reports success, in GiftSendCallback.
     */
    fun sendGiftMessageToServer(count: Int, bean: GiftsBean?) {
        if (peer.isNullOrEmpty()) return
        if (TextUtils.isDigitsOnly(peer!!) && bean != null) {
            GiftServiceProvider.sendGift(
                peer!!.toInt(),
                6,
                "",
                count,
                bean,
                GiftSendCallback(count, this, bean)
            )
        }
    }

    class GiftSendCallback(
        private val count: Int,
        private val presenter: ChattingPresenter,
        private val bean: GiftsBean
    ) :
        ISendGiftCallback {
        /**
         * The bean parameter here is the one the gift service returns. this.bean is the one given
         * to the constructor, and the two are used separately below.
         */
        override fun sendSuccess(pageType: Int, tabName: String?, bean: GiftsBean) {
            val giftSendMessage = GiftSendMessage()
            giftSendMessage.id = bean.id.toLong()
            giftSendMessage.name = bean.name
            giftSendMessage.mid_pic = bean.mid_pic
            giftSendMessage.state = bean.state
            giftSendMessage.sortv = bean.sortv
            giftSendMessage.price = bean.price
            giftSendMessage.pallocate = bean.pallocate
            giftSendMessage.app_id = bean.app_id
            giftSendMessage.created_at = bean.created_at
            giftSendMessage.updated_at = bean.updated_at
            giftSendMessage.stay_time = bean.dynamic.stay_time
            giftSendMessage.effect_img = bean.dynamic.effect_img
            giftSendMessage.count = count
            giftSendMessage.type = bean.sendType
            giftSendMessage.ask_message_id = bean.ask_message_id
            // The gift message is addressed to the presenter's current peer at callback time, not
            // at the time the gift was sent.
            val chatMessage =
                IMCore.getService(MessageService::class.java)
                    .generateIMMessage(UserSession.instance().uid, presenter.peer, giftSendMessage)
            if (!TextUtils.isEmpty(bean.scene)) {
                // A non-empty scene on the bean replaces the default scene of the generated
                // message.
                chatMessage.scene = bean.scene
            }
            presenter.insertMessage(chatMessage)
            // This messageId is set after insertMessage has already stored the message, so it
            // affects only what sendMessage sends and reports.
            chatMessage.messageId = this.bean.messageId
            bean.count = count
            // Passing the bean makes sendMessage add the gift data under gift_content.
            presenter.sendMessage(chatMessage, bean)
        }

        /**
         * A failed gift send leaves the chat unchanged: no message is stored and nothing is shown.
         */
        override fun onFailure(errmsg: String?) {

        }
    }

    /**
     * The status goes to SENDING first so the view shows progress, then the branch picks the send
     * path for the content type. Null content matches the first branch and is sent as it is.
     */
    fun resendMessage(chatMessage: ChatMessage2?) {
        if (chatMessage == null) return
        updateIMMessageSendStatus(Status.SENDING, chatMessage)
        when (chatMessage.content) {
            null, is TextMessage -> {
                sendMessage(chatMessage, null)
            }
            is GiftMessage -> {
                // Gift content is turned back into a bean so the resent message carries
                // gift_content again.
                sendMessage(chatMessage, (chatMessage.content as GiftMessage).toGiftBean())
            }
            null, is ProgramMessage -> {
                sendMessage(chatMessage, null)
            }

            null, is AudioMessage -> {
                // Media whose media_url is still empty never finished uploading, so the upload is
                // repeated. Otherwise the stored URL is reused and only the send is repeated.
                if ((chatMessage.content as AudioMessage).media_url.isNullOrEmpty()) {
                    uploadFile(chatMessage)
                } else {
                    sendMessage(chatMessage, null)
                }
            }

            null, is ImageMessage -> {
                if ((chatMessage.content as ImageMessage).media_url.isNullOrEmpty()) {
                    uploadFile(chatMessage)
                } else {
                    sendMessage(chatMessage, null)
                }
            }
            null, is VideoMessage -> {
                if ((chatMessage.content as VideoMessage).media_url.isNullOrEmpty()) {
                    uploadFile(chatMessage)
                } else {
                    sendMessage(chatMessage, null)
                }
            }
            else -> {
                // Content of any type not listed here cannot be resent and is marked FAIL.
                updateIMMessageSendStatus(Status.FAIL, chatMessage)
            }
        }
    }

    /**
     * Only image, video and audio content have a file to upload. Any other content is marked FAIL
     * directly on the calling thread rather than through ThreadPool.
     */
    private fun uploadFile(chatMessage: ChatMessage2) {
        val content = chatMessage.content
        when (content) {
            is ImageMessage -> {
                upload(content.file_path, chatMessage)
            }
            is VideoMessage -> {
                upload(content.file_path, chatMessage)
            }
            is AudioMessage -> {
                upload(content.file_path, chatMessage)
            }
            else -> {
                chatMessage.sendStatus = Status.FAIL
                IMCore.getService(MessageService::class.java).updateMessage(chatMessage)
                view?.updateMessageStatus(chatMessage)
            }
        }
    }

    /**
     * Writes the uploaded URL into the media content. It returns false for other content types,
     * and upload then marks the message FAIL.
     */
    private fun uploadFileSuccess(url: String?, chatMessage: ChatMessage2): Boolean {
        val content = chatMessage.content
        when (content) {
            is ImageMessage -> {
                content.media_url = url
            }
            is VideoMessage -> {
                content.media_url = url
            }
            is AudioMessage -> {
                content.media_url = url
            }
            else -> {
                return false
            }
        }
        return true
    }

    private fun upload(file: String?, chatMessage: ChatMessage2) {
        // The shared ChatRegistry is created lazily on first upload.
        if (ChatRegistry.instance == null) {
            ChatRegistry.instance = ChatRegistry()
        }
        // Both outcomes end in a status change: a failure marks the message FAIL, and a success
        // either sends the message or marks it FAIL.
        val callback = object : UploadCallback {
            override fun onFailure() {
                updateIMMessageSendStatus(Status.FAIL, chatMessage)
            }

            override fun onSuccess(url: String) {
                if (uploadFileSuccess(url, chatMessage)) {
                    sendMessage(chatMessage, null)
                } else {
                    updateIMMessageSendStatus(Status.FAIL, chatMessage)
                }
            }
        }
        // An empty path or a missing file fails at once without a network call.
        if (TextUtils.isEmpty(file)) {
            callback.onFailure()
            return
        }
        val localFile = File(file!!)
        if (!localFile.exists()) {
            callback.onFailure()
            return
        }
        val appId = AppConfig.appId.toString()
        val fileBody = localFile.asRequestBody("multipart/form-data".toMediaType())
        // The form has two parts, the file under "file" with its original name and the app id
        // under "app_id".
        val multipartBody = MultipartBody.Builder()
            .addFormDataPart("file", localFile.name, fileBody)
            .addFormDataPart("app_id", appId)
            .setType(MultipartBody.FORM)
            .build()
        val observable: Observable<BaseResponse<UploadData?>?> = MessageRepo.api.uploadFile(multipartBody)
        // IoMainTransformer is applied before the upload response reaches UploadObserver, which
        // passes the result to the callback above.
        observable.compose(IoMainTransformer()).subscribe(UploadObserver(callback))
    }

    /**
     * With a bean, the normal content JSON gets an extra gift_content entry holding the bean's
     * Gson JSON. Without one, buildContent is sent as it is.
     */
    fun sendMessage(chatMessage: ChatMessage2, bean: GiftsBean? = null) {
        var json: String
        json = if (bean != null) {
            val bundle = GsonUtils.toJson(bean)
            val jsonObject = JSONObject(chatMessage.buildContent())
            jsonObject.put("gift_content", bundle)
            jsonObject.toString()
        } else {
            chatMessage.buildContent()
        }
        // anchorId and messageId go to the observer's base class in this bundle, together with the
        // message and bean the observer uses itself.
        val bundle = Bundle()
        bundle.putString("anchorId", peer)
        bundle.putString("messageId", chatMessage.messageId)
        MessageRepo.sendMessage(json, SendMessageObserver(bundle, chatMessage, bean, this))
    }

    class SendMessageObserver(
        bundle: Bundle, private val chatMessage: ChatMessage2,
        private val bean: GiftsBean?,
        private val presenter: ChattingPresenter
    ) : ResponseObserver<SendMsgResult>(
        bundle
    ) {
        /**
         * Only a successful response marks the message SUCCESS. Every response, successful or not,
         * ends with updateFreeLimit, while a transport error in handleError does not.
         */
        override fun handleResponse(response: BaseResponse<SendMsgResult?>?) {
            if (response?.isSuccess == true) {
                response.data?.run {
                    presenter.view?.onMsgFreeInfo(msgFree)
                    // The free-message data always goes to the view, and the VIP limit is shown
                    // only when showLock is true.
                    if (msgFree?.showLock == true) {
                        presenter.view?.showVipLimit()
                    }
                }
                // For msgType 14 the message named by the bean's ask_message_id is also marked
                // sent. Its content is cast to IntimateUpgradeMessage, and it is saved with
                // SUCCESS and redrawn as a gift message.
                if (chatMessage.msgType == 14) {
                    val askMessage =
                        IMCore.getService(MessageService::class.java).queryMessageByMessageId(bean?.ask_message_id)
                    if (askMessage != null) {
                        (askMessage.content as IntimateUpgradeMessage).set_send(true)
                        presenter.updateIMGiftMessage(Status.SUCCESS, askMessage)
                    }
                }
                presenter.updateIMMessageSendStatus(Status.SUCCESS, chatMessage)
            } else {
                // A failed response marks the message FAIL first, and the two error codes below
                // can then add more feedback.
                presenter.updateIMMessageSendStatus(Status.FAIL, chatMessage)
                if ("10001" == response?.errorCode) {
                    // Error code 10001 adds a local tip message to the chat.
                    presenter.sendTipMessage()
                }
                if ("8003" == response?.errorCode) {
                    // Error code 8003 shows the VIP limit, the same UI as a showLock answer on
                    // success.
                    presenter.view?.showVipLimit()
                }
            }
            presenter.view?.updateFreeLimit()
        }

        override fun handleError(e: Throwable?) {
            presenter.updateIMMessageSendStatus(Status.FAIL, chatMessage)
        }
    }

    /**
     * The tip is only stored and shown locally through insertMessage; it is never sent to the
     * server.
     */
    fun sendTipMessage() {
        val textMessage = TipMessage()
        insertMessage(
            IMCore.getService(MessageService::class.java)
                .generateIMMessage(userId, peer, textMessage)
        )
    }

    /**
     * Builds and sends the pop_fuzzy_msg analytics event. Empty codes and any code outside the
     * five listed are ignored, as are messages that are none of the five checked types.
     */
    private fun trackBlurPopFuzzyEvent(code: String, imMsg: ChatMessage) {
        if (code.isEmpty()) return
        if (code != "8205" && code != "8204" && code != "8203" && code != "8201" && code != "8202") {
            return
        }
        val isTextMsg = imMsg is BlurTextMessage
        if (!isTextMsg && imMsg !is BlurImageMessage && imMsg !is BlurVideoMessage
            && imMsg !is AnchorContactMessage && imMsg !is CallVideoMessage
        )
            return
        // A LinkedHashMap keeps the parameters in the order they are added, with pop_code last.
        val params: MutableMap<String, Any> = LinkedHashMap()
        if (isTextMsg) {
            val blurTextMessage = imMsg as BlurTextMessage
            // Null story fields are sent as empty strings so every key is always present in the
            // event.
            params["story_id"] = blurTextMessage.story_id ?: ""
            params["story_group_id"] = blurTextMessage.story_group_id ?: ""
            params["number_id"] = blurTextMessage.number_id ?: ""
            params["story_type"] = blurTextMessage.story_type ?: ""
            params["anchor_id"] = peer.toString()
            params["msg_flag"] = blurTextMessage.getMsgFlag(imMsg.icon)
        } else if (imMsg is BlurVideoMessage) {
            val blurVideoMessage = imMsg
            params["story_id"] = blurVideoMessage.story_id ?: ""
            params["story_group_id"] = blurVideoMessage.story_group_id ?: ""
            params["number_id"] = blurVideoMessage.number_id ?: ""
            params["story_type"] = blurVideoMessage.story_type ?: ""
            params["anchor_id"] = peer.toString()
            params["msg_flag"] = blurVideoMessage.getMsgFlag(imMsg.icon)
            params["video_id"] = imMsg.video_id ?: ""
        } else if (imMsg is BlurImageMessage) {
            val blurImageMessage = imMsg
            params["story_id"] = blurImageMessage.story_id ?: ""
            params["story_group_id"] = blurImageMessage.story_group_id ?: ""
            params["number_id"] = blurImageMessage.number_id ?: ""
            params["story_type"] = blurImageMessage.story_type ?: ""
            params["anchor_id"] = peer.toString()
            params["msg_flag"] = blurImageMessage.getMsgFlag(imMsg.icon)
            params["photo_id"] = imMsg.photo_id ?: ""
        } else if (imMsg is CallVideoMessage) {
            val message = imMsg
            params["story_id"] = message.story_id ?: ""
            params["story_group_id"] = message.story_group_id ?: ""
            params["number_id"] = message.number_id ?: ""
            params["story_type"] = message.story_type ?: ""
            params["anchor_id"] = peer.toString()
            // Call video messages have no msg_flag and send an empty one.
            params["msg_flag"] = ""
        } else if (imMsg is AnchorContactMessage) {
            val message = imMsg
            params["story_id"] = message.story_id ?: ""
            params["story_group_id"] = message.story_group_id ?: ""
            params["number_id"] = message.number_id ?: ""
            params["story_type"] = message.story_type ?: ""
            params["anchor_id"] = peer.toString()
            params["msg_flag"] = message.getMsgFlag(imMsg.icon)
        }
        params["pop_code"] = code
        Analytics.trackEvent("pop_fuzzy_msg", params)
    }

    /**
     * Fetches the album for a numeric anchor id. Only a successful response with data reaches the
     * view; null responses, failures and errors are ignored.
     */
    private fun anchorResource(innerId: Int) {
        val params = RequestParams()
        params.add(innerId, "anchor_id")
        messageModel.subscribeWithCallback(
            messageModel.getMessageService().fetchAnchorResource(
                params.body()
            ),
            messageModel.lifecycle,
            object : ResponseObserver<AnchorResourceAlbum>(null) {
                override fun handleResponse(response: BaseResponse<AnchorResourceAlbum?>?) {
                    if (response == null) return
                    if (response.isSuccess) {
                        response.data?.let {
                            view?.onTopAnchorInfo(it)
                        }
                    }
                }

                override fun handleError(e: Throwable?) {

                }
            }
        )
    }

    /**
     * Asks the server whether chatting with peer is limited. VipLimitObserver turns the answer
     * into a lock or an unlock call on the view.
     */
    fun vipLimitCheck() {
        val bundle = Bundle()
        bundle.putBoolean("isFilter", true)
        val params = RequestParams()
        params.add(peer, "peer_id")
        userModel.subscribeWithCallback(
            userModel.getUserService().checkChatLimit(params.body()),
            userModel.lifecycle,
            VipLimitObserver(bundle, this)
        )
    }

    /**
     * The view hears only about success. Failed responses and errors are dropped.
     */
    fun addFriends() {
        userModel.subscribeWithCallback(
            userModel.friendService.addFriends(RequestParams().put(peer, "anchor_id").body()),
            userModel.lifecycle,
            object : ResponseObserver<Any>(null) {
                override fun handleResponse(response: BaseResponse<Any?>?) {
                    if (response?.isSuccess == true) {
                        view?.onAddFriendSuccess()
                    }
                }

                override fun handleError(e: Throwable?) {

                }
            }
        )
    }

    fun queryQuickReplyList() {
        messageModel.subscribeWithCallback(
            messageModel.getMessageService().fetchQuickReplyList(
                RequestParams().body()
            ),
            messageModel.lifecycle,
            object : ResponseObserver<QuickReplyEntity>(null) {
                // System replies are marked as not the user's own and personal replies as their
                // own, so the view can tell them apart in a single object.
                override fun handleResponse(response: BaseResponse<QuickReplyEntity?>?) {
                    if (response?.isSuccess == true) {
                        response.data?.run {
                            sys?.forEach {
                                it.set_my(false)
                            }
                            my?.forEach {
                                it.set_my(true)
                            }
                            view?.onQuickReplyList(this)
                        }
                    }
                }

                override fun handleError(e: Throwable?) {

                }
            }
        )
    }

    /**
     * anchorId must be all digits, because toInt throws on anything else before a request is made.
     */
    fun getCallPrice(anchorId: String) {
        CallRepo.instance.fetchCallPrice(
            anchorId.toInt(),
            lifecycle,
            object : ResponseObserver<CallPriceData>(null) {
                override fun handleResponse(response: BaseResponse<CallPriceData?>?) {
                    // A response without data gives no view callback, while an error gives null.
                    response?.data?.run {
                        view?.onShowCallPrice(this)
                    }
                }

                override fun handleError(e: Throwable?) {
                    view?.onShowCallPrice(null)
                }

            })
    }

    /**
     * chatMessage is handed back with the result so the view knows which message the video list is for.
     */
    fun getUnlockVideos(cardType: String, chatMessage: ChatMessage2) {
        // card_type is the only parameter, so the server picks the video list by card type alone.
        val params = RequestParams()
        params.add(cardType, "card_type")
        userModel.subscribeWithCallback(
            userModel.getPaymentStrategyService().fetchUnlockVideos(
                params.body()
            ),
            userModel.lifecycle,
            object : ResponseObserver<BlurMsgEntity>(null) {
                override fun handleResponse(response: BaseResponse<BlurMsgEntity?>?) {
                    // Non-successful responses and errors never reach the view.
                    if (response?.isSuccess == true) {
                        view?.onUnlockVideoList(response.data, chatMessage)
                    }
                }

                override fun handleError(e: Throwable?) {
                }
            }
        )
    }

    /**
     * Fetches the free-message allowance. Only successful responses with data are passed on,
     * through the same onMsgFreeInfo callback that SendMessageObserver uses.
     */
    fun getMsgFreeLimit() {
        userModel.subscribeWithCallback(
            userModel.getUserService().fetchMsgFreeLimit(
                RequestParams().body()
            ),
            userModel.lifecycle,
            object : ResponseObserver<MsgFreeData>(null) {
                override fun handleResponse(response: BaseResponse<MsgFreeData?>?) {
                    if (response?.isSuccess == true) {
                        response.data?.run {
                            view?.onMsgFreeInfo(this)
                        }
                    }
                }

                override fun handleError(e: Throwable?) {
                }
            }
        )
    }

    /**
     * Runs on ThreadPool.execute. It reports reply_sayhi_message_new only when the most recently
     * received message has msgType 1 and a non-empty say_hi_id.
     */
    fun trackLastMsg() {
        ThreadPool.execute(Runnable {
            val recent =
                IMCore.getService(MessageService::class.java).queryRecentReceiveMessage(userId)
            if (recent == null || recent.msgType != 1) return@Runnable
            val content = recent.content ?: return@Runnable
            // The content is cast to TextMessage here, so a msgType 1 message must carry
            // TextMessage content.
            val textMessage = content as TextMessage
            if (textMessage.say_hi_id == null || textMessage.say_hi_id == "") return@Runnable
            val sayHiId: String? = textMessage.say_hi_id
            val userId = UserSession.instance().uid
            val map: MutableMap<String, Any> = HashMap()
            // anchor_id is the sender of that received message, which may differ from the current
            // peer.
            map["anchor_id"] = recent.sender_id
            map["user_id"] = UserSession.instance().uid
            map["sayhi_id"] = textMessage.say_hi_id.toString()
            Analytics.trackEvent("reply_sayhi_message_new", map)
        })
    }

    /**
     * An answer without success leads to onLockClick with the server's code and text, a successful
     * one to onUnlock. Null responses and errors give no callback.
     */
    class VipLimitObserver(bundle: Bundle, private val presenter: ChattingPresenter) :
        ResponseObserver<Any>(bundle) {
        override fun handleError(e: Throwable?) {
        }

        override fun handleResponse(response: BaseResponse<Any?>?) {
            if (response != null) {
                if (!response.isSuccess) {
                    presenter.view?.onLockClick(response.errorCode, response.errorMsg)
                } else {
                    presenter.view?.onUnlock()
                }
            }
        }
    }

    class UnlockBlurObserver(bundle: Bundle, private val presenter: ChattingPresenter) : ResponseObserver<Any>(bundle) {
        override fun handleError(e: Throwable?) {
        }

        /** Unlocked: the message named in the bundle loses its blur. */
        override fun handleResponse(response: BaseResponse<Any?>?) {
            // extras is the bundle built in requestUnlockBlurMsg, so message_id names the local
            // message to unblur.
            if (response?.isSuccess != true) return
            IMCore.getService(MessageService::class.java).queryMessageByMessageId(extras?.getString("message_id"))
                ?.let { presenter.alreadyUnlockBlurMsg(it, (response.data as? BlurMsgEntity)?.list) }
        }
    }

    /**
     * While the screen is resumed, peer is registered as the user being chatted with, and onPause
     * removes it again.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        IMCore.getService(ConversationService::class.java).setChatingUser(peer)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // This removes the peer value current at pause time, which matches the one set in onResume
        // only if peer did not change in between.
        IMCore.getService(ConversationService::class.java).removeChatingUser(peer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveZEvent(event: EventMessage?) {
        // Null events are ignored, and codes other than those listed fall through without effect.
        event ?: return
        when (event.code) {
            // Event 9015 carries a Block; the chat closes when the peer got blocked
            9015 -> {
                val block = event.args[0] as Block
                // The screen closes only when the event sets the block flag and its uid equals the
                // current peer.
                if (block.block && block.uid == peer) {
                    view?.closeUI()
                }
            }
        }
    }

    /**
     * Tells the server that messages from peer to the current user were read. It is called after
     * each received message and does nothing without a peer.
     */
    fun reportMessageRead() {
        if (peer.isNullOrEmpty()) return
        val peerId = peer!!
        val uid = UserSession.instance().uid
        val read = ReadReceiptObserver()
        val params = RequestParams()
        // Both ids must parse as Int. If peer fails, neither id is added; if only the uid fails,
        // only send_id is added. In both cases the exception is printed and the request is still
        // sent.
        try {
            params.add(peerId.toInt(), "send_id")
            params.add(uid.toInt(), "receive_id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // reportRead may return null, and then the safe calls skip subscribing.
        MessageRepo.api.reportRead(params.body())?.compose(IoMainTransformer())
            ?.subscribe(read)
    }

    /**
     * Read reports need no follow-up, so both the result and any error are ignored.
     */
    class ReadReceiptObserver : ResponseObserver<Any>(null) {
        override fun handleError(e: Throwable?) {
        }

        override fun handleResponse(response: BaseResponse<Any?>?) {
        }
    }
}
