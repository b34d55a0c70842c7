/*
 * Plugs app behaviour into the base CallManager call flow. Each way a call ends (hang up, cancel,
 * refuse, missed) writes a call-record chat message between the caller and the other side through
 * saveCallRecord. The remaining hooks open the call screen, post UI tasks to ThreadPool, or
 * refresh the incoming-call banner. A single instance comes from the companion, and
 * CallModuleAppInitializer wires it up.
 */
package com.cb.videocall

import callinfo.CallInfo
import a4.CallSettingsHelper
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.cb.call.CallManager
import com.cb.http.model.UserModel
import com.cb.router.provider.CALL_STORE_SOURCE
import com.cb.router.provider.ConstellationServiceProvider
import com.cb.router.provider.StoreServiceProvider
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.CallRecordMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.library.common.handler.ThreadPool
import com.net.httpworker.entity.payEventValue
import com.net.httpworker.response.AnchorProfileForCall
import app.ActivityTracker
import app.AppContextHolder
import app.call.end.CallEndTask
import app.call.end.DelayedCallTask
import app.call.end.MatchCancelTask
import app.call.end.MatchSuccessTask
import ui.listeners.showDialog
import app.session.UserSession

class CommonCallManager : CallManager() {

   /**
    * Opens the store dialog with CALL_STORE_SOURCE.
    */
   override fun showDeductionDialog() {
        val source = "video_deduction"
        if (source == "video_deduction") {
            // The shared payment event is read, given this call's order source and anchor id, then
            // stored back before the dialog opens.
            val payEvent = payEventValue
            payEvent.order_source = "video_noenough_balance"
            payEvent.anchor_id = getAnchorId()
            payEventValue = payEvent
        }
        val bundle = Bundle()
        bundle.putInt("source", CALL_STORE_SOURCE)
        showDialog("8101", bundle)
    }

    /**
     * Ignores profiles when this side placed a non-story call. Story calls match the profile
     * against the peer id; other calls match the anchor id. For example, with anchor "A" and
     * bean.anchorId "B" nothing is stored.
     */
    override fun showPeerInfo(bean: AnchorProfileForCall) {
        if (!isStoryCall() && isCaller()) {
            return
        }

        val anchorId = if (isStoryCall()) {
           getPeerId()
        } else {
            getAnchorId()
        }

        if (anchorId.isNullOrEmpty()) return
        if (anchorId != bean.anchorId) return
        // The profile is kept even when the current Activity has no banner, so a banner created
        // later can use it.
        CallNotificationManager.callerProfile = bean
        val activity = ActivityTracker.lifecycleCallback.currentActivity()
        CallNotificationManager.activeNotifications[activity]?.setCallerData(bean)

    }

    override fun clearCallView() {}

    /** Opens the call screen (dialling, ringing or in a call, as the manager's state says). */
    override fun openCallActivity() {
        val context = AppContextHolder.context
        context.startActivity(Intent().setClassName(context, "com.cb.videocall.activity.CallActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onHangUp(info: CallInfo?) {
        // Checks the manager's own callInfo, not the argument; a call whose source is
        // "match_success" also posts MatchSuccessTask.
        val isTimeEnd = callInfo?.source == "match_success"
        if (isTimeEnd) {
            ThreadPool.post(MatchSuccessTask(0))
        }

        val record = CallRecordMessage().apply {
            setMessage_content(
                AppContextHolder.context.getString(R.string.str_video_call)
            )
            // A null info gives a zero duration.
            duration = info?.duration ?: 0L
        }
        // Requires a logged-in session; `!!` throws otherwise.
        val myId = UserSession.current()!!.userId
        val sender =  if (info == null || info.isConnected) {
            if (isCaller()) myId else getCallerId()
        } else {
            if(getCallerId() == myId) getCallerId() else getPeerId()
        }

        val receiver =  if (info == null || info.isConnected) {
            if (isCaller()) getPeerId() else myId
        } else {
            if(getCallerId() == myId) getPeerId() else getCallerId()
        }
        saveCallRecord(sender, receiver, record)

        // A follow-up task runs 2000 ms after the record is saved.
        ThreadPool.postDelayed(2000L, androidx.core.widget.a_2(this, 9))
    }

    /**
     * Writes a zero-duration record from the caller to the other side. The caller sees refuse text
     * on a story call and cancel text otherwise; the callee sees the other-side-cancelled text.
     */
    override fun onCancelCall() {
        val record = CallRecordMessage().apply {
            setMessage_content(
                if (isCaller()) {
                    if (isStoryCall()) {
                        AppContextHolder.context.getString(R.string.str_call_refuse)
                    } else
                        AppContextHolder.context.getString(R.string.cancel)
                } else {
                AppContextHolder.context.getString(R.string.str_opposite_cancel)
                }
            )
            duration= 0
        }
        val userId = UserSession.current()!!.userId
        Log.d("[ CallManager ]", "callCancel==userId: $userId ")
        val sender = if(isCaller()) userId else getCallerId()
        val receiver= if(isCaller()) getPeerId() else userId
        Log.d("[ CallManager ]", "callCancel==sender: $sender,reveive:$receiver ")
        saveCallRecord(sender, receiver, record)
    }

    /**
     * Writes a zero-duration missed-call record, from the caller to the other side.
     */
    override fun releaseCallUi() {
        val record = CallRecordMessage().apply {
            setMessage_content(
                if (isCaller()) {
                    AppContextHolder.context.getString(R.string.str_call_missed)
                } else {
                    AppContextHolder.context.getString(R.string.str_call_missed)
                }
            )
            duration = 0
        }
        val userId = UserSession.current()!!.userId
        val sender = if(isCaller()) userId else getCallerId()
        val receiver= if(isCaller()) getPeerId() else userId
        saveCallRecord(sender, receiver, record)
    }

    /**
     * Writes a zero-duration record from the caller to the other side. The caller sees the
     * other-side-cancelled text; the callee sees the refuse text.
     */
    override fun onRefuseCallSuccess() {
        val record = CallRecordMessage().apply {
            setMessage_content(
                if (isCaller()) {
                    AppContextHolder.context.getString(R.string.str_opposite_cancel)
                } else {
                    AppContextHolder.context.getString(R.string.str_call_refuse)
                }
            )
            duration = 0
        }
        val userId = UserSession.current()!!.userId
        val sender = if(isCaller()) userId else getCallerId()
        val receiver= if(isCaller()) getPeerId() else userId
        saveCallRecord(sender, receiver, record)
    }

    override fun resetCallPage(connectId: String?) {
        ThreadPool.post(
            androidx.activity.a_2(connectId, 10))
    }

    override fun showCallUi() {
        ThreadPool.post(
            CallSettingsHelper(
                1
            )
        )
    }

    /**
     * True while a match is running or a payment is in progress; otherwise false.
     */
    override fun isBackground(): Boolean {
        return if (ConstellationServiceProvider.currentMatching()) true
        else StoreServiceProvider.isInPayment()
    }

    /**
     * Matched calls get DelayedCallTask after 500 ms; any other source posts MatchCancelTask at
     * once.
     */
    override fun onCallActivityOpened() {
        if (callInfo?.source == "match_success") {
            ThreadPool.postDelayed(500L, DelayedCallTask(0))
        } else {
            ThreadPool.post(MatchCancelTask(0))
        }
    }

    override fun showCallNotification(connectId: String?) {
        ThreadPool.post(
            androidx.media3.exoplayer.audio.b_2(
                11, connectId, this)
        )
    }

    override fun showIncomingCall() {
        ThreadPool.post(CallEndTask(0))
    }

    companion object CallManagerHolder {
        /**
         * Kotlin's default lazy is synchronized, so getInstance returns one shared manager.
         */
        val instance: Lazy<CommonCallManager> = lazy { CommonCallManager() }
        fun getInstance(): CommonCallManager = instance.value

        /**
         * Does nothing if either id is null or empty. Otherwise it stores the message first, then
         * fetches the sender–receiver conversation or generates one, adds it, and updates it with
         * the new message.
         */
        fun saveCallRecord(sender: String?, receiver: String?, record: CallRecordMessage) {
            if (sender.isNullOrEmpty() || receiver.isNullOrEmpty()) return
            val chatMessage = IMCore.getService(
                MessageService::class.java
            ).generateIMMessage(sender, receiver, record)
            IMCore.getService(MessageService::class.java).insertMessage(
                chatMessage
            )
            val conversationService = IMCore.getService(ConversationService::class.java)
            var conversation =
                conversationService.getConversation(
                    sender, receiver
                )
            if (conversation == null) {
                conversation = conversationService.generateConversation(
                    sender, receiver
                )
            }
            conversationService.addConversation(
                conversation
            )
            conversationService.addOrUpdateConversation(
                chatMessage
            )
        }
    }

    private val userModel by lazy {
        UserModel(null)
    }
}
