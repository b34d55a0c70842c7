/*
 * Loads an anchor's profile, comments and call price into LiveData fields, and handles liking,
 * subscribing, reporting and gift sending for a profile screen. start() needs a lifecycle owner so
 * that the companion likeLiveData, which every instance shares, can flip the like flag and adjust
 * the count on the current anchorData. like() changes the same fields itself once the server
 * confirms, and isDoLike keeps like requests from overlapping. A gift goes through
 * GiftServiceProvider first. Its GiftSendMessage is then stored locally by insertMessage and sent
 * to the server by sendMessage, which saves message status on worker threads and reports back
 * through giftSendResult.
 */
package com.cb.home

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.event.EventMessage
import app.message.ChatMessage2
import app.network.RequestParams
import app.network.ResponseObserver
import app.session.UserSession
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.model.NewUserModel
import com.cb.http.model.UserModel
import com.cb.http.repository.CallRepo
import com.cb.http.repository.MessageRepo
import com.cb.http.repository.ReportRepo
import com.cb.http.repository.UserRepo
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.service.gift.ISendGiftCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.GiftSendMessage
import com.cb.rtm.im.entity.custom.IntimateUpgradeMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.library.common.handler.ThreadPool
import com.library.common.tool.GsonUtils
import com.net.httpworker.entity.CallPriceData
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.SendMsgResult
import com.net.httpworker.entity.anchor.AnchorCommentEntity
import com.net.httpworker.entity.anchor.AnchorData
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AnchorHomePresenter : BaseNoUIPresenter() {
    // 用户模块
    private val userModel by lazy { UserModel(lifecycle) }
    private val newUserModel by lazy { NewUserModel(lifecycle) }
    val anchorCommentData = MutableLiveData<AnchorCommentEntity?>()
    val anchorData = MutableLiveData<AnchorData?>()
    val likeData = MutableLiveData<AnchorData?>()//用来设置详情页点赞后ui
    val likeNumData = MutableLiveData<Int?>()//用来设置右侧点赞和详情页点赞数
    val fold = MutableLiveData<Boolean?>()//详情页展开、收起
    /**
     * Set from checkLike == 1 in getUserProfile, toggled in like(), and overwritten by the shared
     * like observer in start().
     */
    private var isLiked = false // 是否喜欢
    val isLikedLiveData = MutableLiveData<Int?>()//用来设置右侧点赞ui
    /**
     * True while a like request is in flight; cleared on success, on a non-success response and on
     * error.
     */
    private var isDoLike = false // 是否正在喜欢
    val callPriceData = MutableLiveData<CallPriceData?>()
    val buySubscribeEvent = MutableLiveData<Boolean?>()
    val giftSendResult = MutableLiveData<Boolean?>()

    override fun start() {
        val owner = lifecycleOwner
        owner?.let {
            // A value of 1 means liked; null or any other value means not liked. The stored count
            // moves by one from its current value: with profile.like 10, a value of 1 gives 11 and
            // 0 gives 9. When profile.like is null, the count becomes 1 if liked and 0 otherwise.
            likeLiveData.observe(it) { integer ->
                isLiked = integer != null && integer == 1
                val mAnchorData = anchorData.value
                val likeCount = mAnchorData?.profile?.like
                mAnchorData?.checkLike = if (isLiked) 1 else 0
                isLikedLiveData.value = mAnchorData?.checkLike
                mAnchorData?.profile?.like =
                    if (isLiked) likeCount?.plus(1) ?: (if (isLiked) 1 else 0) else likeCount?.minus(1) ?: (if (isLiked) 1 else 0)
                likeData.value = mAnchorData
            }
        }
    }

    override fun onDetach() {

    }

    init {
        // The property initializers above run before this block, so fold already exists here and
        // starts as true before any observer attaches.
        fold.value = true
    }

    /**
     * Called only from getUserProfile. An error, a null response or null data leaves callPriceData
     * unchanged.
     */
    private fun getCallPrice(anchorId: Int) {
        CallRepo.instance.fetchCallPrice(anchorId, lifecycle, object : ResponseObserver<CallPriceData>(null) {
            override fun handleResponse(response: BaseResponse<CallPriceData?>?) {
                if (response != null && response.data != null) {
                    callPriceData.value = response.data
                }
            }

            override fun handleError(e: Throwable?) {
            }
        })
    }

    /**
     * 将消息插入IM
     * @param peerId 会话peerId
     * @param message 要插入的消息
     */
    fun insertMessage(peerId: String?, message: ChatMessage2) {
        // The message is stored first. Then a conversation between the session user and peerId is
        // added, reusing an existing one or generating a new one, and finally it is updated from
        // the message.
        val messageService = IMCore.getService(MessageService::class.java)
        messageService.insertMessage(message)
        val conversationService = IMCore.getService(ConversationService::class.java)
        val conversation = conversationService.getConversation(UserSession.getInstance().userId, peerId)
        // 没有会话时新建会话
        conversationService.addConversation(
            conversation ?: conversationService.generateConversation(UserSession.getInstance().userId, peerId)
        )
        conversationService.addOrUpdateConversation(message)
    }

    fun sendMessage(peerId: String?, message: ChatMessage2, giftBean: GiftsBean? = null) {
        // With a giftBean, the content must parse as a JSON object, or the JSONObject constructor
        // throws. The bean is serialised with Gson and added under gift_content as a JSON string,
        // not as a nested object.
        var content = message.buildContent()
        if (giftBean != null) {
            val giftContent = GsonUtils.toJson(giftBean)
            val tmp = JSONObject(content)
            tmp.put("gift_content", giftContent)
            content = tmp.toString()
        }
        MessageRepo.sendMessage(content, object : ResponseObserver<SendMsgResult>(null) {
            override fun handleResponse(response: BaseResponse<SendMsgResult?>?) {
                // On success, if the gift's ask_message_id finds a stored message, that message's
                // content is cast to IntimateUpgradeMessage, marked as sent and saved. The
                // outgoing message is then marked SUCCESS. Any other response marks it FAIL.
                if (response != null && response.isSuccess()) {
                    val status = Status.SUCCESS
                    val askMessageId  = giftBean?.ask_message_id
                    val messageService = IMCore.getService(MessageService::class.java)
                    val msgFromDb = messageService.queryMessageByMessageId(askMessageId)
                    if (msgFromDb != null) {
                        val content = msgFromDb.content as IntimateUpgradeMessage
                        content.set_send(true)
                        updateIMGiftMessage(status, msgFromDb)
                    }
                    updateIMMessageSendStatus(status, message)
                } else {
                    updateIMMessageSendStatus(Status.FAIL, message)
                }
                // Set to true whenever a response arrives, even a failed one; only handleError
                // posts false.
                giftSendResult.setValue(true)
            }

            override fun handleError(e: Throwable?) {
                giftSendResult.setValue(false)
            }
        })
    }

    /**
     * 更新送礼消息发送状态
     * @param status 发送状态
     * @param message 要更新的消息
     */
    fun updateIMGiftMessage(status: Status, message: ChatMessage2) {
        // The status is set and saved on a ThreadPool thread, so this returns before the update
        // happens. It differs from updateIMMessageSendStatus only by the extra true argument
        // passed there.
        ThreadPool.execute {
            message.status = status
            // 更新消息
            val messageService = IMCore.getService(MessageService::class.java)
            messageService.updateMessage(message)
        }
    }

    /**
     * 更新消息发送状态
     * @param status 发送状态
     * @param message 要更新的消息
     */
    fun updateIMMessageSendStatus(status: Status, message: ChatMessage2) {
        ThreadPool.execute {
            message.status = status
            // 更新消息
            val messageService = IMCore.getService(MessageService::class.java)
            messageService.updateMessage(message, true)
        }
    }

    fun buySubscribe(lockType: Int, lockValue: String?) {
        UserRepo.setUserLock(lifecycle, lockType, lockValue, object :
            ResponseObserver<Any>(null) {
            override fun handleError(e: Throwable?) {

            }

            override fun handleResponse(response: BaseResponse<Any?>?) {
                // Posts true or false from isSuccess, or null when the response is null. Errors
                // post nothing.
                buySubscribeEvent.value = response?.isSuccess()
            }
        })
    }
    fun getAnchorComments(anchorId: Int) {
        val callback = object : ResponseObserver<AnchorCommentEntity>(null) {
            override fun handleResponse(response: BaseResponse<AnchorCommentEntity?>?) {
                val result = response?.data
                // Posts the response data, or null when the response or its data is missing.
                // Errors are only printed.
                anchorCommentData.value = result
            }

            override fun handleError(e: Throwable?) {
                e?.printStackTrace()
            }
        }
        val commParam = RequestParams()
        // RequestParams.put takes the value first and the key second.
        commParam.put(anchorId, "anchor_id")
        val api = userModel.api
        userModel.request(api.getProfileMarks(commParam.body()), userModel.lifecycle, callback)
    }
    fun getUserProfile(anchorId: Int) {
        userModel.getAnchorDetail(anchorId, object : ResponseObserver<AnchorData>(null) {
            override fun handleResponse(response: BaseResponse<AnchorData?>?) {
                val anchorProfileData = response?.data
                // anchorData and likeData hold the same object, so changes made later through
                // anchorData's value also show in likeData.
                anchorData.value = anchorProfileData
                likeData.value = anchorProfileData
                // False when the response or its data is null.
                isLiked =
                    if (response != null && anchorProfileData != null) anchorProfileData.checkLike == 1 else false
            }

            override fun handleError(e: Throwable?) {
            }
        })

        // The call price request starts alongside the profile request, not after it.
        getCallPrice(anchorId)
    }

    /**
     * 喜欢
     * @param anchorId 主播ID
     */
    fun like(anchorId: Int) {
        // Liking yourself is ignored by comparing the id as a string with the session userId.
        if (anchorId.toString() == UserSession.getInstance().userId) {
            return
        }
        // Taps made while a request is pending are dropped.
        if (isDoLike) return
        isDoLike = true
        userModel.likeUser(anchorId.toString(), "anchor_profile_page", object :
            ResponseObserver<Any>(null) {
            override fun handleResponse(response: BaseResponse<Any?>?) {
                // A non-success response releases the guard and leaves the like state unchanged.
                if (response?.isSuccess != true) {
                    isDoLike = false
                    return
                }
                // The new state is toggled locally rather than read from the response. The count
                // then changes by one, as in the observer in start().
                isLiked = !isLiked
                val mAnchorData = anchorData.value
                val mLikeNum = mAnchorData?.profile?.like
                mAnchorData?.checkLike = if (isLiked) 1 else 0
                isLikedLiveData.value = mAnchorData?.checkLike
                mAnchorData?.profile?.like =
                    if (isLiked) mLikeNum?.plus(1) ?: (if (isLiked) 1 else 0) else mLikeNum?.minus(1) ?: (if (isLiked) 1 else 0)
                likeData.value = mAnchorData
                likeNumData.value = mAnchorData?.profile?.like
                isDoLike = false
                // Two events carry anchorId to other EventBus subscribers after every successful
                // toggle.
                EventBus.getDefault().post(EventMessage(9016, anchorId))
                EventBus.getDefault().post(EventMessage(9006, anchorId))
            }

            override fun handleError(e: Throwable?) {
                isDoLike = false
            }
        })
    }

    fun reportScript(id: Int) {
        ReportRepo.reportEvent(id, "profile")
    }

    companion object {
        /**
         * One instance is shared by all presenters, so every presenter that has called start()
         * observes the same value.
         */
        private val likeLiveData =  MutableLiveData<Int?>()
    }

    fun requestVipPopCode() {
        val commParam = RequestParams()
        commParam.put(4, "op_type")
        // The callback is null, so the response is not handled here.
        newUserModel.request(newUserModel.api.getVipPopCode(commParam.body()), newUserModel.lifecycle, null)
    }

    fun sendGiftMessageToServer(toUserId: String?, count: Int, giftBean: GiftsBean?) {
        // Returns silently when the id is empty or not made only of digits, or when giftBean is
        // null. The digit check lets toUserId.toInt() below parse without a format error.
        if (toUserId.isNullOrEmpty() || !TextUtils.isDigitsOnly(toUserId) || giftBean == null) return
        GiftServiceProvider.sendGift(
            toUserId.toInt(), 6, "", count, giftBean,
            object : ISendGiftCallback {
                override fun sendSuccess(
                    sendId: Int,
                    extra: String?,
                    bean: GiftsBean
                ) {
                    // 发送成功后插入发送消息
                    val giftMessage = GiftSendMessage()
                    giftMessage.setId(bean.id.toLong())
                    giftMessage.setName(bean.name)
                    giftMessage.setMid_pic(bean.mid_pic)
                    giftMessage.setState(bean.state)
                    giftMessage.setSortv(bean.sortv)
                    giftMessage.setPrice(bean.price)
                    giftMessage.setPallocate(bean.pallocate)
                    giftMessage.setApp_id(bean.app_id)
                    giftMessage.setCreated_at(bean.created_at)
                    giftMessage.setUpdated_at(bean.updated_at)
                    giftMessage.setStay_time(bean.dynamic.stay_time)
                    giftMessage.setEffect_img(bean.dynamic.effect_img)
                    giftMessage.setCount(count)
                    giftMessage.setType(bean.sendType)
                    giftMessage.setAsk_message_id(bean.ask_message_id)
                    val chatMessage =
                        IMCore.getService(MessageService::class.java)
                            .generateIMMessage(
                                UserSession.getInstance().userId,
                                toUserId,
                                giftMessage
                            )
                    if (!TextUtils.isEmpty(bean.scene)) {
                        chatMessage.scene = bean.scene
                    }
                    // The message is stored locally before the network send. Its messageId is then
                    // taken from the original giftBean, and count is set on the returned bean
                    // before sendMessage serialises it into gift_content.
                    insertMessage(toUserId, chatMessage)
                    chatMessage.messageId = giftBean.messageId
                    bean.count = count
                    sendMessage(toUserId, chatMessage, bean)
                }

                override fun onFailure(msg: String?) {
                    // The failure message is ignored; only false is posted.
                    giftSendResult.value = false
                }
            })
    }
}
