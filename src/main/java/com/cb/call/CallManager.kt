/*
 * Runs one video call at a time through dialing or ringing, joining the RTC channel, the connected
 * phase and teardown, and leaves screens and notifications to subclasses through the abstract UI
 * hooks. Signalling, RTC, socket, chat and EventBus callbacks all arrive here. Each is checked
 * against the current callInfo and the state field, which is 0 when idle, 1 while dialing or
 * ringing, 2 during a call and -1 before any change, so events for an older call are dropped.
 * Server requests go through callModel. Rx timers are kept in the disposables map under fixed
 * keys, so finishCall can dispose them together before it clears callInfo and callView and returns
 * to state 0.
 */
package com.cb.call

import app.session.UserSession
import analytics.EventReporter
import analytics.TrackRootHolder
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.annotation.UiThread
import androidx.exifinterface.media.b_2
import appcore.AppContext
import app.ActivityTracker as AppLifecycleTracker
import appcore.CallConfig
import app.util.ToastUtil
import callbase.BaseCallManager
import callbase.CallSignal
import callbase.CallStateListener
import app.call.CallViewCallback as CallView
import callinfo.CallInfo
import callinfo.CallProcess
import callinfo.CallProcessUtils
import callobserver.CallStateCheckObserver
import callobserver.CancelInvitationCallback
import callobserver.HangUpObserver
import callobserver.MatchFinishTask
import callobserver.RefuseObserver
import callobserver.RefuseResultObserver
import com.cb.call.bean.CallProcessEnum
import com.cb.http.ApiResult
import com.cb.http.BaseResponse
import com.cb.http.model.CallModel
import com.cb.router.provider.ACCEPT_CALL_SOURCE
import com.cb.router.service.socket.CallRelatedCallback
import com.cb.rtc.RtcManager
import com.cb.rtm.im.call.RtmCallSignalManager
import com.cb.videocall.CommonCallManager
import com.google.gson.Gson
import com.library.common.handler.ThreadPool
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.CallBaseInfo
import com.net.httpworker.entity.DeductionData
import com.net.httpworker.response.AnchorProfileForCall
import app.event.EventMessage
import app.message.ChatMessage2
import app.chat.listener.MessageReceiveListener as MessageCallback
import interceptor.CallInterceptor
import io.agora.rtc.video.CameraCapturerConfiguration
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import app.network.RequestParams
import app.network.ResponseObserver
import rtccallback.RtcEventCallback
import signal.LocalCallInvitation
import signal.RefuseInvitationCallback
import signal.RemoteCallInvitation

/**
 * Subclasses supply the screens, and this base class implements every caller, callee, RTC, chat,
 * lifecycle and socket callback against one shared callInfo. hangUpOrRefuse and agreeCall2 cast
 * this to CommonCallManager, so those casts throw for any subclass that is not one.
 */
abstract class CallManager :
        BaseCallManager(),
        CallSignal.CallerCallback,
        CallSignal.CalleeCallback,
        RtcEventCallback,
        MessageCallback,
        AppLifecycleTracker.Listener,
        CallRelatedCallback {

    /**
     * Every use goes through a safe call or a null check, so while this is null, invitations are
     * neither created, sent, cancelled nor refused.
     */
    var callSignalManager: RtmCallSignalManager? = null
    /**
     * The call being handled. Callbacks compare their CallInfo argument to it with == to decide
     * whether an event still belongs to this call. createCallInfo, onIncomingCall and onCallEnded
     * replace it, and finishCall and finishMatch set it to null.
     */
    var callInfo: CallInfo? = null
    var callView: CallView? = null
    /**
     * Job of the delayed match start launched by matchCall. finishMatch cancels it, which stops
     * inviteMatchCall if the one-second delay has not yet passed.
     */
    var callStatus: Job? = null
    /**
     * Progress record advanced by CallProcessUtils.setCurrentState and pushed to the view with
     * updateCallProcessState. It is a val that is never replaced, so the same object serves every
     * call.
     */
    val callProcess = CallProcess()

    // 0 空闲, 1 呼叫或来电中, 2 通话中
    @JvmField
    var state = -1
    val callSignal = CallSignal()
    val mContext: AppContext by lazy { AppContext.getInstance() }
    val callModel: CallModel by lazy(callModelInit)
    /**
     * Active Rx subscriptions under fixed keys: push_wait_timeout, story_user_not_operation,
     * wait_timeout, duration and match_limit_time. Putting a new value under an existing key
     * replaces the map entry without disposing the old subscription.
     */
    val disposables: MutableMap<String, Disposable> by lazy(disposablesInit)
    /**
     * runInterceptors walks these before startCall dials (interceptors) or before agreeCall2
     * accepts (calleeInterceptors).
     */
    val interceptors: MutableList<CallInterceptor> by lazy(interceptorsFactory)
    val calleeInterceptors: MutableList<CallInterceptor> by lazy(calleeInterceptorsFactory)
    val gson: Gson by lazy(gsonInit)
    /**
     * setState notifies each of these after every state change.
     */
    val callStateListeners: MutableList<CallStateListener> by lazy(callstateListenersFactory)

    // 心跳检查失败次数, 按频道记录
    val heartCheckErrorMap: HashMap<String, Int> by lazy(heartCheckErrorMapFactory)
    /**
     * Caller-side entries of a multi-invite match. The first entry's source makes isMatchCall
     * true, and its channel and free-call fields feed the duration timer.
     */
    val matchCallInfos = ArrayList<CallInfo>()
    /**
     * Invitations still pending in a match. onRefusedByPeer drops refusals, sendCancelRequest
     * cancels all the rest, and onCallEnded cancels those on the accepted channel that went to
     * other callees.
     */
    val matchCalleeInfos = ArrayList<LocalCallInvitation?>()

    /**
     * finishCall calls this only for a hang-up, before callInfo is cleared, so the implementation
     * still sees the ending call.
     */
    abstract fun onHangUp(callInfo: CallInfo?)

    abstract fun onCancelCall()

    /**
     * onRequestResult and onSetupResult call this when a non-zero status arrives before the call
     * connects.
     */
    abstract fun releaseCallUi()

    /**
     * Called after a refusal completes, after the peer refuses, and when a callee tears down a
     * call that has no channel.
     */
    abstract fun onRefuseCallSuccess()

    @UiThread abstract fun resetCallPage(anchorId: String?)

    @UiThread abstract fun clearCallView()

    @UiThread abstract fun onCallActivityOpened()

    /**
     * onIncomingCall ignores an invitation while this returns true.
     */
    abstract fun isBackground(): Boolean

    /**
     * openToCallAct uses this in the foreground, and invitedCall uses it directly when a story
     * call's video arrives.
     */
    @UiThread abstract fun openCallActivity()

    @UiThread abstract fun showCallNotification(anchorId: String?)

    @UiThread abstract fun showIncomingCall()

    @UiThread abstract fun showDeductionDialog()

    @UiThread abstract fun showCallUi()

    @UiThread abstract fun showPeerInfo(profile: AnchorProfileForCall)

    /**
     * The caller shows the first callee it dialled (getPeerId), and the callee shows the anchor.
     * On a cache miss, getAnchorProfile starts a fetch whose completion calls this method again.
     * The view receives the profile only when it reports isLoadUserInfo as false; otherwise it
     * receives null.
     */
    fun refreshUserInfo() {
        val anchorProfile = getAnchorProfile(if (isCaller()) getPeerId() else getAnchorId())
        val isLoadUserInfo = callView?.isLoadUserInfo

        // 更新用户信息
        callView?.updateUserInfo(if (isLoadUserInfo == false) anchorProfile else null)
    }

    /**
     * Example: failures on channel c1 count 1, 2, 3. At the third, if c1 is still the current
     * channel (case-sensitive) and state is 2, the call ends as a hang-up. Below three failures,
     * or on another channel, only the count changes.
     */
    fun onHeartCheckError(channel: String) {
        val count = (heartCheckErrorMap[channel] ?: 0) + 1
        heartCheckErrorMap[channel] = count
        val isCurrentChannel = channel.equals(getChannelName(), false)
        if (state == 2 && isCurrentChannel && count >= 3) {
            finishCall("心跳检查,错误次数>=3次", true)
        }
    }

    /**
     * Only the caller may cancel, and only before the call connects; both refusals re-enable the
     * call button. With no channel yet there is nothing to cancel on the server, so the call is
     * torn down locally. Otherwise the server is asked first.
     */
    fun cancelCall() {
        if (!isCaller()) {
            showToast(mContext.getString(R.string.not_cancel_call))
            callView?.aboutCallBtn(true)
            return
        }

        if (state == 2) {
            showToast(mContext.getString(R.string.call_in_progress))
            callView?.aboutCallBtn(true)
            return
        }

        val channelName = getChannelName()
        if (channelName.isNullOrEmpty()) {
            onCancelCall()
            finishCall(CallProcessUtils.describe(callProcess, "cancel(),channel is null"), false)
            return
        }
        sendCancelRequest(getChannelName())
    }

    /**
     * A successful answer only cancels signalling invitations and reports the event; this path
     * never calls finishCall on success.
     */
    fun sendCancelRequest(channel: String?) {
        val observer = object : ResponseObserver<Any>(null) {
            override fun handleError(e: Throwable?) {
                showToast(mContext.getString(R.string.cancel_call_failure_reason, e?.message))
                callView?.aboutCallBtn(true)
            }

            override fun handleResponse(response: BaseResponse<Any>?) {
                // This branch runs before the success check, so for a match call every pending
                // invitation is cancelled whatever the server answered, and the button is not
                // re-enabled.
                if (matchCalleeInfos.isNotEmpty() && isMatchCall()) {
                    for (invitation in matchCalleeInfos) {
                        cancelInvitation(invitation)
                    }
                    return
                }
                if (response != null && response.isSuccess) {
                    cancelInvitation(callInfo?.localInvitation)
                } else {
                    matchCalleeInfos.clear()
                    matchCallInfos.clear()
                    val errorCode = response?.errorCode
                    // These six codes end the call locally. Any other failure keeps the call and
                    // shows the server's message.
                    when (errorCode) {
                        "6004", "6005", "6006", "6007", "6008", "6009" ->
                            finishCall("cancelCall接口:$errorCode-${response?.errorMsg}", false)
                        else ->
                            showToast(mContext.getString(R.string.cancel_call_failure_reason, response?.errorMsg))
                    }
                    callView?.aboutCallBtn(true)
                }
            }
        }
        val params = RequestParams()
        params.add(channel, "channel_name")
        callModel.request(callModel.api.cancelCall(params.build()), callModel.requestTag, observer)
    }

    /**
     * Single handler for the end button, and also what the 30-second story timer calls. Disposing
     * that timer first means it cannot fire again. A connected call hangs up, a caller cancels,
     * and a callee refuses.
     */
    fun hangUpOrRefuse() {
        disposables["story_user_not_operation"]?.dispose()

        if (state == 2) {
            hangUp("主动挂断", false)
            return
        }
        if (isCaller()) {
            cancelCall()
        } else {
            if (isCaller()) {
                showToast(mContext.getString(R.string.not_refuse_call))
                callView?.aboutCallBtn(true)
            } else {
                val channelName = getChannelName()
                if (channelName.isNullOrEmpty()) {
                    onRefuseCallSuccess()
                    finishCall(CallProcessUtils.describe(callProcess, "refused(),channel is null"), false)
                } else {
                    // With a channel, the refusal goes to the server, and RefuseObserver handles
                    // the answer.
                    callModel.refuseCall(getChannelName(), RefuseObserver(this as CommonCallManager))
                }
            }
        }
    }

    /**
     * Tells the server about the hang-up without an observer, so the answer is ignored, then tears
     * down at once. hangUpOrKill is true only if the call had connected. The getAnchorProfile call
     * is kept for its side effect of fetching a missing profile.
     */
    fun leaveChannel(reason: String?) {
        getAnchorProfile(getAnchorId())
        val params = RequestParams()
        params.add(getChannelName(), "channel_name")
        callModel.request(callModel.api.hangUp(params.build()), callModel.requestTag, null)

        finishCall(reason, state == 2)
    }

    /**
     * @param reason 结束的原因,
     * @param hangUpOrKill true 表示挂断 false表示取消
     */
    fun finishCall(reason: String?, hangUpOrKill: Boolean) {
        // The view is told first, while callInfo still exists. isRealCall defaults to true when
        // there is no call info.
        callView?.callFinish(hangUpOrKill, callInfo?.isRealCall ?: true)
        // Only on a hang-up: a match schedules MatchFinishTask one second later, onHangUp sees the
        // old call, and finish_call is reported with the full call details.
        if (hangUpOrKill) {
            if (isMatchCall()) {
                ThreadPool.runDelayed(1000L, MatchFinishTask())
            }
            onHangUp(callInfo)
            reportCallEvent("finish_call")
        }
        // Match-success calls post event 9007 on every finish, whether hang-up or cancel.
        if (callInfo?.source == "match_success") {
            EventBus.getDefault().post(EventMessage(9007))
        }
        // Every stored timer is disposed so none can fire after teardown and touch the next call.
        disposables.forEach { map -> map.value?.dispose() }
        disposables.clear()
        matchCallInfos.clear()
        matchCalleeInfos.clear()
        resetCallPage(getAnchorId())
        clearCallView()
        // Idle from here on, but callInfo is still set, so the report below still carries the
        // ending call's ids.
        setState(0)

        // Example: if callInfo is already null, the ids are empty strings, while anchor_id becomes
        // the text null, because toString on a null String? yields "null".
        val eventParams = LinkedHashMap<String, String>()
        eventParams["channel_id"] = getChannelName() ?: ""
        eventParams["from_id"] = (getCallerId() ?: "")
        eventParams["to_id"] = (getCalleeId() ?: "")
        eventParams["reason"] = (reason ?: "")
        eventParams["anchor_id"] = (getAnchorId().toString())
        eventParams["root"] = (TrackRootHolder.current?.root ?: "other")
        EventReporter.report("finish_call_reason", eventParams)

        // Cleared only now, because the hooks and the report above read them.
        callInfo = null
        callView = null
        // Preview stops only on an initialised engine; callFinish is sent to the RtcManager in
        // either case.
        val rtcManager = RtcManager.getInstance()
        if (rtcManager.isInit) {
            rtcManager.rtcEngine?.stopPreview()
        } else {
            Log.e("[ RtcManager ]", "RtcManager not init")
        }
        RtcManager.getInstance().callFinish()
    }

    /**
     * Abandons a match without finishCall, so no finish report, view callback or RTC cleanup
     * happens. It cancels the delayed start and the match time limit, then goes idle. The server
     * cancel is sent only when the first match entry has a channel and invitations are still
     * pending. The match lists are left for sendCancelRequest to use.
     */
    fun finishMatch() {
        callStatus?.cancel(null)
        disposables["match_limit_time"]?.dispose()
        setState(0)
        callInfo = null
        callView = null
        if (matchCallInfos.isNotEmpty()) {
            val channel = matchCallInfos[0].channel
            Log.d("[ CallManager ]", "finishMatch-channel: $channel")
            if (channel.isNullOrEmpty()) {
                return
            }
            if (matchCalleeInfos.isEmpty()) {
                return
            }
            sendCancelRequest(channel)
        }
    }

    /**
     * Prepares a callee-side call from a push before any signalling invitation arrives: the local
     * user is callee and the source is push. If state is still below 1 after five seconds, because
     * no invitation moved it to ringing, the call is dropped. Later foreground calls of
     * openToCallAct for a push call dispose that timer. The profile refresh runs on the main
     * thread after one second.
     */
    fun fromFcmPush(callerId: String?) {
        createCallInfo(callerId, UserSession.getInstance().uid, "push")
        openToCallAct()
        // 推送拉起后等待通话邀请
        val disposable = b_2.a(Observable.timer(5L, TimeUnit.SECONDS)).subscribe {
            if (state < 1) {
                finishCall("推送来电等待超时", false)
            }
        }
        disposables["push_wait_timeout"] = disposable
        GlobalScope.launch(Dispatchers.IO) {
            delay(1000)
            withContext(Dispatchers.Main) { refreshUserInfo() }
        }
    }

    /**
     * Replaces the current call info without finishing it. The first callee also starts
     * calleeHistory, which getPeerId reads.
     */
    fun createCallInfo(caller: String?, callee: String?, source: String?) {
        val info = CallInfo()
        callInfo = info
        info.callerId = caller
        info.callee = callee
        callInfo?.source = source
        callInfo?.calleeHistory?.add(callee)
    }

    fun getCalleeId(): String? {
        return callInfo?.callee
    }

    fun getCallerId(): String? {
        return callInfo?.callerId
    }

    fun getChannelName(): String? {
        return callInfo?.channel
    }

    /**
     * Returns the first callee ever dialled, so after a transfer the original callee stays the
     * peer. Example: history [A, B] with callee B gives A. An empty history falls back to callee.
     */
    fun getPeerId(): String? {
        return (if (!callInfo?.calleeHistory.isNullOrEmpty() && (callInfo?.calleeHistory?.size ?: 0) > 0) {
            callInfo?.calleeHistory?.get(0)
        } else null) ?: callInfo?.callee
    }

    /**
     * The other party from the local user's view: the callee when the local user placed the call,
     * otherwise the caller. With no callInfo this returns null.
     */
    fun getAnchorId(): String? {
        return if (callInfo?.callerId == UserSession.getInstance().uid) {
            callInfo?.callee
        } else {
            callInfo?.callerId
        }
    }

    /**
     * Returns the cached profile or null. On a miss it starts an async fetch with clear false,
     * whose completion calls refreshUserInfo, so the caller gets null now and a refresh later.
     */
    fun getAnchorProfile(callUserId: String?): AnchorProfileForCall? {
        val profile = callInfo?.profiles?.get(callUserId)
        if (profile == null) {
            requestUserInfo(callUserId, false)
        }
        return profile
    }

    /**
     * Valid only while connected; otherwise it shows a toast and re-enables the button. Story
     * calls, and match calls whose reason contains 假视频, end through hangUpFakeCall and finish at
     * once. Other calls send hangUp and leave the result to HangUpObserver.
     */
    fun hangUp(fakeVideoReason: String, upload: Boolean) {
        Log.d("[ CallManager ]", "handUp--isStory: ${isStoryCall()},state:$state,reason:$fakeVideoReason")
        if (state != 2) {
            showToast(mContext.getString(R.string.not_hand_up))
            callView?.aboutCallBtn(true)
            return
        }

        if (callInfo != null && isStoryCall()) {
            callModel.hangUpFakeCall(getChannelName(), fakeVideoReason, upload)
            finishCall("关闭假通话:$fakeVideoReason", true)
            return
        }
        if (isMatchCall() && fakeVideoReason.contains("假视频")) {
            callModel.hangUpFakeCall(getChannelName(), fakeVideoReason, upload)
            finishCall("关闭假通话:$fakeVideoReason", true)
            return
        }
        val observer = HangUpObserver(this)
        val params = RequestParams()
        params.add(getChannelName(), "channel_name")
        callModel.request(callModel.api.hangUp(params.build()), callModel.requestTag, observer)
    }

    /**
     * Stops at the first interceptor that returns true, runs its onIntercept and returns true. An
     * empty list returns false.
     */
    fun runInterceptors(list: List<CallInterceptor>): Boolean {
        var cancel = false
        for (interceptor in list) {
            cancel = interceptor.intercept(callInfo, this)
            if (cancel) {
                interceptor.onIntercept()
                return true
            }
        }
        return cancel
    }

    /**
     * Applies only to the current call before it connects, and status 0 is ignored. Any other
     * status releases the call UI and records OFFLINE, with a description per status, but the call
     * is not finished here.
     */
    final override fun onRequestResult(requestStatus: Int, callInfoResult: CallInfo?) {
        // 如果当前已经不是呼叫的通话信息直接返回
        if (callInfoResult == callInfo && state != 2) {
            if (requestStatus == 0) return
            releaseCallUi()
            when (requestStatus) {
                1 -> CallProcessUtils.setCurrentState(
                        callProcess, CallProcessEnum.OFFLINE, "我呼叫过程声网出现错误,对方不在线"
                )
                2 -> CallProcessUtils.setCurrentState(
                        callProcess, CallProcessEnum.OFFLINE, "我呼叫过程声网出现错误,对方故意不接"
                )
                else -> CallProcessUtils.setCurrentState(
                        callProcess, CallProcessEnum.OFFLINE, "我呼叫过程声网出现错误($requestStatus)"
                )
            }
            callView?.updateCallProcessState(callProcess)
        }
    }

    fun isCaller(): Boolean {
        val info = callInfo
        return info != null && info.callerId == UserSession.getInstance().uid
    }

    /**
     * In a match, the invitation whose callee and channel both match is dropped, so it is not
     * cancelled later. The current call reacts only if this event is for it and it is still
     * ringing.
     */
    final override fun onRefusedByPeer(callInfoResult: CallInfo?) {
        if (isMatchCall()) {
            val iterator = matchCalleeInfos.iterator()
            while (iterator.hasNext()) {
                val invitation = iterator.next()
                if (invitation?.calleeId == callInfoResult?.callee) {
                    if (invitation?.channelId == callInfoResult?.channel) {
                        iterator.remove()
                    }
                }
            }
        }
        if (callInfoResult == callInfo && state == 1) {
            onRefuseCallSuccess()
            callView?.let { callView ->
                CallProcessUtils.setCurrentState(callProcess, CallProcessEnum.REFUSE, "对方拒绝通话")
                callView.updateCallProcessState(callProcess)
            }
        }
    }

    /**
     * Acts only for the current ringing call. It opens the call screen, copies ids and invitations
     * from the event into callInfo, then joins RTC. The three-argument join only checks its
     * arguments and then reads callInfo itself.
     */
    final override fun onCallConnected(channelId: CallInfo?) {
        // 如果当前已经不是呼叫的通话信息直接返回
        if (channelId != callInfo || state != 1) {
            return
        }
        openToCallAct()

        callInfo?.apply {
            callerId = channelId?.callerId
            callee = channelId?.callee
            localInvitation = channelId?.localInvitation
            remoteInvitation = channelId?.remoteInvitation
        }
        joinRtcChannel(getCalleeId(), callInfo?.token, callInfo?.channel)
        callView?.let { callView ->
            CallProcessUtils.setCurrentState(callProcess, CallProcessEnum.ACCEPT, "我同意通话邀请")
            callView.updateCallProcessState(callProcess)
        }
    }

    /**
     * True only when the first match entry has one of the two multi-match sources that matchCall
     * assigns.
     */
    fun isMatchCall(): Boolean {
        if (matchCallInfos.isEmpty()) {
            return false
        }
        return matchCallInfos[0].source == "match_multi_random" ||
                matchCallInfos[0].source == "match_multi_goddess"
    }

    fun isStoryCall() = callInfo?.source == "strategy_call"

    final override fun onIncomingCallEnd(channelId: CallInfo?) {
        // 如果当前已经不是呼叫的通话信息直接返回
        if (channelId != callInfo || state != 1) {
            return
        }

        onRefuseCallSuccess()
        finishCall("我拒绝了通话", false)
    }

    /**
     * A non-empty callId from the engine means a channel is already joined, so nothing is done.
     * Calls marked not real never join here. Example: if the engine is not initialised or returns
     * null, code stays -999 and the call ends as a failed join.
     */
    fun joinRtcChannel() {
        val rtcManager = RtcManager.getInstance()
        val callId: String? = if (rtcManager.isInit) {
            rtcManager.rtcEngine?.callId
        } else {
            Log.e("[ RtcManager ]", "RtcManager not init")
            null
        }
        // 已经在频道中
        if (!callId.isNullOrEmpty()) return

        val uid = if (isCaller()) {
            getCallerId()
        } else {
            getCalleeId()
        }
        if (uid.isNullOrEmpty()) {
            finishCall("加入频道时uid时空的", state == 2)
            return
        }
        val info = callInfo
        if (info != null && !info.isRealCall) return
        val token = info?.token
        val channel = callInfo?.channel
        if (!token.isNullOrEmpty() && !channel.isNullOrEmpty()) {
            val joinManager = RtcManager.getInstance()
            val uidValue = uid.toInt()
            var code = -999
            if (joinManager.isInit) {
                val result = joinManager.rtcEngine?.joinChannel(token, channel, "", uidValue)
                if (result != null && result == 0) {
                    joinManager.rtcListener?.channel = channel
                }
                Log.e("[ RtcManager ]", "joinChannel resultCode: $result")
                if (result != null) {
                    code = result
                }
            } else {
                Log.e("[ RtcManager ]", "RtcManager not init")
            }
            if (code != 0) finishCall("加入频道失败,调用joinChannel失败$code", false)
            return
        }
        finishCall("加入频道失败,token or channel 为null", false)
    }

    /**
     * Acts only when the peer cancels the current call while it is still ringing: cancel UI,
     * CANCEL state, then teardown.
     */
    final override fun onRemoteInvitationCanceled(callInfoResult: CallInfo?) {
        if (callInfoResult == callInfo && state == 1) {
            onCancelCall()
            callView?.let { callView ->
                CallProcessUtils.setCurrentState(callProcess, CallProcessEnum.CANCEL, "对方取消了通话")
                callView.updateCallProcessState(callProcess)
            }
            finishCall("对方取消了通话", false)
        }
    }

    /**
     * For a match, this event identifies the invitee who accepted. Their match entry becomes
     * callInfo, with the callee appended to its history, and invitations on the same channel to
     * every other callee are cancelled. After that, only the current ringing call copies its
     * invitations and joins RTC as caller.
     */
    final override fun onCallEnded(channelId: CallInfo?) {
        if (isMatchCall()) {
            disposables["match_limit_time"]?.dispose()
            val acceptCalleeInfo =
                    matchCallInfos.filter {
                        it.callee == channelId?.callee && it.channel == channelId?.channel
                    }
            val refuseCalleeInfo =
                    matchCalleeInfos.filter {
                        it?.calleeId != channelId?.callee && it?.channelId == channelId?.channel
                    }

            callInfo = acceptCalleeInfo[0]
            callInfo?.calleeHistory?.add(channelId?.callee)
            callInfo?.callee = channelId?.callee
            refuseCalleeInfo.forEach {
                callSignalManager?.cancelInvitation(it, CancelInvitationCallback(this))
            }
            Log.d("[ CallManager ]", "onAcceptedByPeer: acceptCalleeInfo:$acceptCalleeInfo")
            Log.d("[ CallManager ]", "onAcceptedByPeer: refuseCalleeInfo:$refuseCalleeInfo")
        }
        Log.d("[ CallManager ]", "onAcceptedByPeer: acceptCalleeInfo-3333:$callInfo")

        // 如果当前已经不是呼叫的通话信息直接返回
        if (channelId != callInfo || state != 1) {
            return
        }
        Log.d("[ CallManager ]", "onAcceptedByPeer: acceptCalleeInfo-4444:$callInfo")
        callInfo?.apply {
            localInvitation = channelId?.localInvitation
            remoteInvitation = channelId?.remoteInvitation
        }

        joinRtcChannel(getCallerId(), callInfo?.token, callInfo?.channel)
    }

    /**
     * Clears the previous match lists and goes to state 1 at once. The match starts after one
     * second on an IO coroutine, held in callStatus so finishMatch can cancel it.
     */
    fun matchCall(type: Int) {
        matchCallInfos.clear()
        matchCalleeInfos.clear()
        val source = if (type == 1) "match_multi_random" else "match_multi_goddess"
        Log.d("[ CallManager ]", "matchCall:source:$source")
        setState(1)
        callStatus = CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            inviteMatchCall(this@CallManager, source)
        }
    }

    /**
     * The entry is added on the main thread. Its source is what makes isMatchCall return true.
     */
    private fun inviteMatchCall(source: String) {
        Log.d("[ CallManager ]", "inviteMatchCall: start")
        CoroutineScope(Dispatchers.Main).launch {
            val info = CallInfo()
            info.callerId = UserSession.getInstance().uid
            info.source = source
            matchCallInfos.add(info)
        }
    }

    /**
     * Same filter as onRequestResult, but a non-zero status also reports miss_call and ends the
     * call. Status 1 is recorded as OFFLINE, any other as FAIL.
     */
    final override fun onSetupResult(requestStatus: Int, callInfoResult: CallInfo?) {
        // 如果当前已经不是呼叫的通话信息直接返回
        if (callInfoResult == callInfo && state != 2) {
            if (requestStatus == 0) return
            releaseCallUi()
            reportCallEvent("miss_call")
            if (requestStatus == 1) {
                CallProcessUtils.setCurrentState(
                        callProcess, CallProcessEnum.OFFLINE, "对方呼叫出现了问题,不在线"
                )
            } else {
                CallProcessUtils.setCurrentState(
                        callProcess, CallProcessEnum.FAIL, "对方呼叫出现了问题,不在线$requestStatus"
                )
            }
            clearCallView()
            finishCall("对方呼叫出现了问题", false)
        }
    }

    /**
     * In the background only a notification is shown. In the foreground the page is reset and
     * opened, and onCallActivityOpened runs on main one second later. A push call gets its button
     * enabled and its wait timer cancelled. Then the anchor profile is fetched for refreshUserInfo
     * and the peer profile for showPeerInfo.
     */
    fun openToCallAct() {
        if (AppLifecycleTracker.instance.isBackground) {
            showCallNotification(getAnchorId())
        } else {
            resetCallPage(getAnchorId())
            openCallActivity()
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                delay(1000)
                withContext(Dispatchers.Main) { onCallActivityOpened() }
            }
            if (callInfo?.source == "push") {
                callView?.aboutCallBtn(true)
                disposables["push_wait_timeout"]?.dispose()
            }
            requestUserInfo(getAnchorId(), false)
            requestUserInfo(getPeerId(), true)
        }
    }

    //创建房间,加入房间成功
    final override fun onJoinChannelSuccess(type: String?) {
        // Other channels are ignored. For the current one, the call is left if no further event
        // within ten seconds disposes wait_timeout; onJoinChannelFailed and startDurationTimer
        // both dispose it. The view runs its own countdown from CallConfig.waitTime.
        if (type != getChannelName()) {
            return
        }
        clearCallView()
        disposables["wait_timeout"] =
                b_2.a(Observable.timer(10L, TimeUnit.SECONDS)).subscribe {
                    leaveChannel("等待对方加入频道超时")
                }
        val waitTime = CallConfig.getInstance().waitTime
        callView?.connecWait(waitTime)
    }

    /**
     * All three values must be non-empty; a missing one ends the call as a failed join.
     */
    fun joinRtcChannel(uid: String?, token: String?, channel: String?) {
        if (!uid.isNullOrEmpty() && !token.isNullOrEmpty() && !channel.isNullOrEmpty()) {
            joinRtcChannel()
            return
        }
        finishCall("加入频道失败,缺少uid ,token ,channel", false)
    }

    /**
     * Unmutes the local stream, then hands the view this side's uid as an Int.
     */
    fun setupLocalVideo() {
        val rtcManager = RtcManager.getInstance()
        if (rtcManager.isInit) {
            rtcManager.rtcEngine?.muteLocalVideoStream(false)
        } else {
            Log.e("[ RtcManager ]", "RtcManager not init")
        }
        val uid = if (isCaller()) getCallerId() else getCalleeId()
        callView?.setupLocalView(uid?.toInt()!!)
    }

    /** The call screen was allowed the camera: the local video starts. */
    fun cameraPermissionGranted() = setupLocalVideo()

    /** The call screen's camera button turned the camera back on. */
    fun openCamera() = setupLocalVideo()

    /** Seconds the running call has lasted (0 before it connects). */
    val callDuration: Long get() = callInfo?.duration ?: 0L

    /** The call screen was refused the camera: no local video is sent. */
    fun cameraPermissionDenied() {
        // Operates even when the manager is not initialised: the safe call just skips a null
        // engine.
        RtcManager.getInstance().rtcEngine?.muteLocalVideoStream(true)
    }

    /**
     * Match calls ignore this event entirely. If the event is not for the current ringing call,
     * its own localInvitation is cancelled with no callback. Otherwise ids and invitations are
     * copied, and INVITED is recorded outside story calls.
     */
    final override fun onCallCanceled(channelId: CallInfo?) {
        if (isMatchCall()) {
            Log.d("[ CallManager ]", "onReceiveInvitationByPeer: isMatchCall:${isMatchCall()}")
            return
        }

        if (channelId != callInfo || state != 1) {
            // 如果当前已经不是呼叫的通话信息直接返回
            this.callSignalManager?.cancelInvitation(channelId?.localInvitation, null)
            return
        }

        callInfo?.apply {
            callerId = channelId?.callerId
            callee = channelId?.callee
            localInvitation = channelId?.localInvitation
            remoteInvitation = channelId?.remoteInvitation
        }
        if (!isStoryCall()) {
            callView?.let { callView ->
                CallProcessUtils.setCurrentState(
                        callProcess, CallProcessEnum.INVITED, "发送邀请信令成功，对方收到"
                )
                callView.updateCallProcessState(callProcess)
            }
        }
    }

    /**
     * Applies the server's call info, then creates and sends a fresh invitation to the current
     * callee on the channel. For a transfer, the previous invitation is cancelled only after the
     * new one is sent. Ordinary calls just report make_call; story and free story calls also start
     * the view's wait countdown.
     */
    fun updateCallInfo(callBaseInfo: CallBaseInfo?) {
        val oldCalleeInfo = callInfo?.localInvitation
        callInfo?.let {
            val callee = callBaseInfo?.callee
            if (!it.calleeHistory.contains(callee)) {
                it.calleeHistory.add(callee)
            }
        }
        callInfo?.update(callBaseInfo)
        var newCalleeInfo: LocalCallInvitation? = null
        callSignalManager?.let {
            newCalleeInfo = it.createInvitation(getCalleeId(), callInfo?.channel)
        }
        callInfo?.localInvitation = newCalleeInfo
        callSignalManager?.sendInvitation(newCalleeInfo, this)
        // 转接后取消原来的邀请
        if (callInfo?.isTransfer == true) {
            cancelInvitation(oldCalleeInfo)
        }
        if (!isStoryCall() && callInfo?.isFreeStoryCall != true) {
            reportCallEvent("make_call")
            return
        }
        val waitTime = CallConfig.getInstance().waitTime
        callView?.connecWait(waitTime)
        reportCallEvent("make_call")
    }

    /**
     * Ignored unless it names the current channel; otherwise the call is left.
     */
    final override fun onKickedByServer(channel: String?) {
        if (channel != getChannelName()) {
            return
        }
        leaveChannel("被服务端踢出")
    }

    /**
     * cancel_call is reported only when isTransfer is explicitly false. A transfer's cancel of the
     * old invitation, and a cancel with no callInfo, are not reported.
     */
    fun cancelInvitation(localInvitation: LocalCallInvitation?) {
        callSignalManager?.cancelInvitation(localInvitation, this@CallManager)
        if (callInfo?.isTransfer == false) {
            reportCallEvent("cancel_call")
        }
    }

    /**
     * Either direction in the range 5 to 7 flags that uid. Example: tx 2 and rx 6 warns, while tx
     * 4 and rx 4 does not.
     */
    final override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        if (txQuality in 5..7 || rxQuality in 5..7) {
            callView?.networkBad(uid)
        }
    }

    /**
     * Without a signal manager nothing is sent, but refuse_call is still reported. With one, it is
     * initialised first, then the shared RTM call manager refuses the wrapped invitation.
     */
    fun refuseRemoteInvitation(remoteInvitation: RemoteCallInvitation?) {
        val signalManager = callSignalManager
        if (signalManager != null) {
            signalManager.ensureInit()
            RtmCallSignalManager.getRtmCallManager()
                    ?.refuseRemoteInvitation(remoteInvitation?.invitation, RefuseInvitationCallback(this))
        }
        reportCallEvent("refuse_call")
    }

    /**
     * 请求个人信息
     */
    fun requestUserInfo(remoteUserId: String?, clear: Boolean) {
        // Empty or non-numeric ids are skipped, because the profile API takes a Long.
        if (remoteUserId.isNullOrEmpty() || !TextUtils.isDigitsOnly(remoteUserId)) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val result = callModel.getAnchorProfile(remoteUserId.toLong())
            if (result is ApiResult.HttpSuccess) {
                val profile = result.data as AnchorProfileForCall
                var anchorInfoMap: MutableMap<String, AnchorProfileForCall>? = callInfo?.profiles
                if (anchorInfoMap == null) {
                    anchorInfoMap = LinkedHashMap()
                }
                // The profile is keyed by its own anchorId and written on the IO coroutine. A
                // missing map is created, but if callInfo is gone it is not stored. clear true
                // shows the profile as peer info; false refreshes user info.
                anchorInfoMap[profile.anchorId.toString()] = profile
                callInfo?.profiles = anchorInfoMap
                withContext(Dispatchers.Main) {
                    if (clear) showPeerInfo(profile) else refreshUserInfo()
                }
            }
        }
    }

    /**
     * Only the other party going offline in the current channel ends the call. The Int uid is
     * compared as decimal text, so 1234 matches "1234".
     */
    final override fun onUserOffline(uid: Int, channel: String?) {
        val id = getAnchorId()
        if (channel != getChannelName()) {
            return
        }
        if (uid.toString() == id) {
            leaveChannel("对方用户离线，自动退出")
        }
    }

    /**
     * Effective only while connected. Example: for the current channel, balance 5 with price 10
     * hides the keyboard and shows the deduction dialog, while balance 10 with price 10 does
     * nothing. Unparsable messages are printed and ignored.
     */
    final override fun onCallDeduction(message: String?) {
        if (state != 2) return

        try {
            val deductionData = gson.fromJson<DeductionData>(message, DeductionData::class.java)
            deductionData?.let {
                if (it.channel == getChannelName() && it.balance < it.price) {
                    callView?.keyboardHideAndShow(false)
                    showDeductionDialog()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * While connected, any message that parses to a non-null DeductionData ends the call; its
     * fields are not checked.
     */
    final override fun onFinishDeduction(message: String?) {
        if (state != 2) return

        try {
            val finishDeductionData =
                    gson.fromJson<DeductionData>(message, DeductionData::class.java)
            finishDeductionData ?: return
            leaveChannel("socket提示无法继续扣费，要终止")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The JSON's project field is passed as the channel and remote_id as the peer. optString gives
     * an empty string for a missing key, which then fails the match in onServerEndCall.
     */
    final override fun onHandupCallByServer(arg: String?) {
        try {
            val info = JSONObject(arg)
            onServerEndCall(info.optString("project"), info.optString("remote_id"))
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only while idle. A system message of type 6 addressed to the local user starts a story call
     * locally, with the local user as caller, the sender as callee, and the call marked not real.
     * It is then shown as incoming. If the user does nothing for 30 seconds, hangUpOrRefuse ends
     * it.
     */
    final override fun onReceiveMsg(message: ChatMessage2) {
        if (state != 0) return
        if (message.isSystem && message.msgType == 6 && message.receiver_id == UserSession.getInstance().uid) {
            val remoteUid: String = message.sender_id
            val isFreeCall: Boolean = message.isFreeCall
            if (state == 0) {
                val source = if (isFreeCall) "strategy_free_call" else "strategy_call"
                val caller = UserSession.getInstance().uid
                createCallInfo(caller, remoteUid, source)
                callInfo?.apply {
                    isFreeStoryCall = isFreeCall
                    isRealCall = false
                }
                onIncomingCall(callInfo)
                // 用户未操作时自动结束
                disposables["story_user_not_operation"] =
                        b_2.a(Observable.timer(30L, TimeUnit.SECONDS)).subscribe {
                            hangUpOrRefuse()
                        }
            }
        }
    }

    /**
     * Runs on the main thread and only while dialing, ringing or connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveZEvent(event: EventMessage?) {
        if (event == null) return
        if (state < 1) return
        when (event.code) {
            // Only for the caller while dialing, and recorded as a successful recharge. A story
            // call goes idle and redials with the same callee and source; any other call ends so
            // it can be dialled again.
            9001 -> {
                if (state != 1) return
                if (!isCaller()) return
                if (isStoryCall()) {
                    setState(0)
                    startCall(callInfo?.callee, callInfo?.source)
                    return
                }
                finishCall("充值成功，需要重新呼叫", false)
            }

            // A Block event that blocks the current anchor ends the call, as a hang-up whenever
            // state is above 0.
            9015 -> {
                val anchorId = getAnchorId()
                val block = event.args[0] as Block
                if (block.block && block.uid == anchorId) {
                    finishCall("将对方拉入黑名单", state > 0)
                }
            }
        }
    }

    /**
     * A parse failure is printed and the transfer is skipped.
     */
    final override fun onTransferCall(callBaseInfo: String?) {
        try {
            handleTransfer(gson.fromJson<CallBaseInfo>(callBaseInfo, CallBaseInfo::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every non-story invitation reports a receive_invite point to the server, even one that is
     * then ignored because a call is active or the app is in the background.
     */
    final override fun onIncomingCall(info: CallInfo?) {
        if (info != null) {
            if (info.source != "strategy_call") {
                val channel = info.channel
                val remoteId = info.callerId
                val params = RequestParams()
                params.add(channel, "channel_name")
                params.add("receive_invite", "point_type")
                if (!remoteId.isNullOrEmpty() && TextUtils.isDigitsOnly(remoteId)) {
                    params.add(remoteId.toLong(), "remote_id")
                }
                callModel.requestSilently(callModel.requestTag, callModel.api.reportPoint(params.build()))
            }
        }

        if (state > 0) {
            return
        }
        if (isBackground()) {
            return
        }

        TrackRootHolder.setRoot("incoming_call")
        setState(1)
        // A source already set locally, such as push from fromFcmPush or a story source from
        // onReceiveMsg, is copied onto the new info before it replaces callInfo.
        if (!callInfo?.source.isNullOrEmpty() && info != null) info.source = callInfo?.source
        callInfo = info

        // Story calls fetch the callee's profile, others the caller's. RECEIVE is recorded one
        // second later.
        if (isStoryCall()) {
            requestUserInfo(info?.callee, false)
        } else {
            requestUserInfo(info?.callerId, false)
        }

        showIncomingCall()
        reportCallEvent("receive_call")
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            callView?.let { callView ->
                CallProcessUtils.setCurrentState(
                        callProcess,
                        CallProcessEnum.RECEIVE,
                        "收到通话邀请"
                )
                callView.updateCallProcessState(callProcess)
            }
        }
    }

    /**
     * Ends the connected call only when both the channel and the peer id match.
     */
    fun onServerEndCall(channel: String?, remoteUid: String?) {
        if (state != 2) return

        if (channel == callInfo?.channel && getAnchorId() == remoteUid) {
            leaveChannel("服务端要求结束通话")
        }
    }

    /**
     * For the current ringing call this completes the local cancel: cancel UI, CANCEL state, then
     * teardown.
     */
    final override fun onCallRinging(callerCalleeInfoResult: CallInfo?) {
        if (callerCalleeInfoResult != callInfo || state != 1) {
            return
        }
        onCancelCall()
        callView?.let { view ->
            CallProcessUtils.setCurrentState(callProcess, CallProcessEnum.CANCEL, "我已经取消通话")
            view.updateCallProcessState(callProcess)
        }
        finishCall("我已经取消通话", false)
    }

    /**
     * Assign state only through here, so that every listener hears the change.
     */
    fun setState(state: Int) {
        this.state = state
        callStateListeners.forEach { it.onStateChanged() }
    }

    /**
     * Drops the ten-second join wait and marks the call connected. A match opens the call screen;
     * anything else starts the call with the given remote uid and channel.
     */
    final override fun onJoinChannelFailed(uid: Int, channel: String?) {
        disposables["wait_timeout"]?.dispose()
        setState(2)
        if (isMatchCall()) {
            openToCallAct()
        } else {
            twoStartCall(uid, channel)
        }
    }

    /**
     * Channel profile 0 and client role 1 are passed to the engine as they are. The front camera
     * is selected with manual output preference before the local view is set up.
     */
    fun setupRtcEngine(uid: Int) {
        val rtcManager = RtcManager.getInstance()
        rtcManager.rtcEngine?.setChannelProfile(0)
        RtcManager.getInstance().rtcEngine?.setClientRole(1)
        RtcManager.getInstance().rtcEngine?.setCameraCapturerConfiguration(
                CameraCapturerConfiguration(
                        CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_MANUAL,
                        CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
                )
        )
        callView?.setupLocalView(uid)
    }

    //房间连接失败
    final override fun onJoinChannelError(type: String?) {
        // Errors for other channels are ignored. For the current channel the server is told and
        // the call ends.
        if (type != getChannelName()) {
            return
        }
        leaveChannel("加入频道失败")
    }

    fun agreeCall2() {
        // For a story call, accepting means dialing out for real: the auto-timeout stops, the
        // button is held, and startCall invites with the matching story source.
        if (isStoryCall() || callInfo?.isFreeStoryCall == true) {
            disposables["story_user_not_operation"]?.dispose()
            callView?.aboutCallBtn(false)
            startCall(
                    getCalleeId(),
                    if (callInfo?.isFreeStoryCall == true) "strategy_free_call" else "strategy_call"
            )
            return
        }
        val channelName = getChannelName()
        if (channelName.isNullOrEmpty()) {
            onRefuseCallSuccess()
            finishCall("agreeCall(),channel is null", false)
            return
        }
        // A real call needs a channel, must be answered by the callee, and must pass the callee
        // interceptors before agreeCall is sent. AgreeCallObserver handles the answer.
        if (isCaller()) {
            showToast(mContext.getString(R.string.not_answer))
            callView?.aboutCallBtn(true)
            return
        }
        // 执行拦截拦截
        val cancel = runInterceptors(calleeInterceptors)
        if (cancel) {
            callView?.aboutCallBtn(true)
            return
        }
        val bundle = Bundle().apply { putInt("source", ACCEPT_CALL_SOURCE) }
        val observer = AgreeCallObserver(bundle, this as CommonCallManager)
        val params = RequestParams()
        params.add(getChannelName(), "channel_name")
        callModel.request(callModel.api.agreeCall(params.build()), callModel.requestTag, observer)
    }

    /**
     * 转接的消息
     */
    fun handleTransfer(callBaseInfo: CallBaseInfo?) {
        // Only while dialing or ringing. A transfer applies when the callee differs and the
        // channel matches. A message with no callee cancels the call, and any other message is
        // ignored.
        if (state != 1) return
        if (callBaseInfo != null && !callBaseInfo.callee.isNullOrEmpty()) {
            if (callBaseInfo.callee != callInfo?.callee && callBaseInfo.channel == getChannelName()) {
                callInfo?.isTransfer = true
                updateCallInfo(callBaseInfo)
            }
            return
        }
        cancelCall()
    }

    /**
     * Sends one parameter map twice. First as the named event. Then, when there is a channel, as a
     * per-channel record keyed by channel name followed by the local uid, with each key prefixed
     * client_ and a client_<event> timestamp. Example: click_call on channel c9 by uid 42 goes
     * under c942. Null values become the text null.
     */
    fun reportCallEvent(eventName: String) {
        try {
            val map = LinkedHashMap<String, String>()
            map["anchor_id"] = getAnchorId().toString()
            map["source"] = callInfo?.source.toString()
            map["call_channel_id"] = getChannelName().toString()
            map["call_type"] = (if (callInfo?.isRealCall == false) "strategy_video" else "real_talk")
            map["call_duration"] = callInfo?.duration.toString()
            map["is_free"] = callInfo?.freeCall.toString()
            map["root"] = TrackRootHolder.current?.root ?: "other"
            // Called only to start a fetch when the anchor profile is not cached.
            getAnchorProfile(getAnchorId())
            if (callInfo?.isRealCall == true) {
                map["strategy_video_id"] = "real_talk"
            }
            EventReporter.report(eventName, map)

            val channel = getChannelName()
            if (!channel.isNullOrEmpty()) {
                val eventParams = LinkedHashMap<String, String>()
                eventParams["root"] = (TrackRootHolder.current?.root ?: "other")
                eventParams["call_channel_id"] = getChannelName().toString()
                eventParams["client_$eventName"] =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                map.forEach {
                    eventParams["client_${it.key}"] = it.value
                }
                EventReporter.reportChannel(
                        "${getChannelName()}${UserSession.getInstance().uid}", eventParams
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 开始通话 */
    fun twoStartCall(uid: Int, channel: String?) {
        // Start of the connected phase, only for the current channel. Calls marked not real tick
        // the RTC manager and run the timer without state checks. Real calls show the remote view
        // and check the call state with the server.
        if (channel != getChannelName()) {
            return
        }
        Log.i("[ CallManager ]", "twoStartCall callback:$callView")
        callView?.startCall()
        val trtcAgoraUid = if (isCaller()) getCallerId() else getCalleeId()
        if (callInfo?.isRealCall == false) {
            RtcManager.getInstance().tickTime()
            setupRtcEngine(trtcAgoraUid?.toInt() ?: 0)
            startDurationTimer(false)
        } else {
            setupRtcEngine(trtcAgoraUid?.toInt() ?: 0)
            callView?.setupRemoteView(uid) //显示对方
            startDurationTimer(true)
        }
        reportCallEvent("call_connect")
    }

    /** 通话计时, 每10秒检查一次通话状态 **/
    fun startDurationTimer(isStory: Boolean) {
        // The peer has arrived, so the ten-second join wait is dropped. Ticks come every second
        // starting at 0, and each stores the elapsed seconds as duration. A match takes the
        // channel and free-call fields from its first entry.
        disposables["wait_timeout"]?.dispose()
        val disposable =
                b_2.a(Observable.interval(0L, 1L, TimeUnit.SECONDS)).subscribe { result ->
                    val time = result as Long
                    if (isMatchCall() && matchCallInfos.isNotEmpty()) {
                        val info = matchCallInfos[0]
                        callInfo?.duration = time
                        callInfo?.channel = info.channel
                        callView?.updateCallDuration(time, info.freeCall, info.freeCallSecond)
                    } else {
                        callInfo?.duration = time
                        callView?.let { callView ->
                            callView.updateCallDuration(time, callInfo?.freeCall!!, callInfo?.freeCallSecond!!)
                        }
                    }
                    // Checks run only when the flag is true and the call is connected, at ticks
                    // 10, 20, 30 and so on; tick 0 is skipped. A missing channel ends the call;
                    // otherwise CallStateCheckObserver handles the answer.
                    if (time != 0L && time % 10 == 0L && isStory) {
                        if (state == 2) {
                            val channel = if (isMatchCall() && matchCallInfos.isNotEmpty()) {
                                matchCallInfos[0].channel
                            } else {
                                getChannelName()
                            }
                            Log.d("[ CallManager ]", "startCheckCallState: state:$state,getChannel():${getChannelName()}")
                            Log.d("[ CallManager ]", "startCheckCallState: state:$state,channelName:$channel")
                            if (channel.isNullOrEmpty()) {
                                finishCall("心跳检查,channel为空", true)
                            } else {
                                val observer = CallStateCheckObserver(this, channel)
                                val params = RequestParams()
                                params.add(channel, "channel_name")
                                callModel.request(
                                        callModel.api.checkCallState(params.build()), callModel.requestTag, observer
                                )
                            }
                        }
                    }
                }
        // Stored under duration, so finishCall disposes it.
        disposables["duration"] = disposable
    }

    /**
     * Dialing. A ringing incoming call is refused and torn down first. A running story call is
     * finished unless the new source is also strategy_call.
     */
    fun startCall(calleeId: String?, source: String?) {
        matchCallInfos.clear()
        matchCalleeInfos.clear()
        if (state == 1 && !isCaller()) {
            if (callInfo != null && callInfo?.channel != null) {
                refuseRemoteInvitation(callInfo?.remoteInvitation)
                callModel.refuseCall(getChannelName(), RefuseResultObserver())
                onRefuseCallSuccess()
                finishCall("我拒绝了通话", false)
            }
        }
        if (isStoryCall() && source != "strategy_call") {
            finishCall("故事线通话中,先挂断", false)
        }

        // The new call info is created and click_call reported before the interceptors run, so a
        // blocked dial still reports a click.
        createCallInfo(UserSession.getInstance().uid, calleeId, source)
        reportCallEvent("click_call")

        // 执行拦截拦截
        val cancel = runInterceptors(interceptors)
        if (cancel) {
            callView?.aboutCallBtn(true)
            finishCall("拦截器拦截", false)
            return
        }
        showCallUi()
        // Story calls do not open the screen here; invitedCall opens it when the video arrives.
        // The invite is sent one second later on IO.
        setState(1)
        if (!isStoryCall()) openToCallAct()
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            callView?.aboutCallBtn(false)
            val info = callInfo
            val callSource = info?.source
            val remoteUid = info?.callee
            val extensionMap = Bundle()
            if (callSource == "strategy_call") {
                extensionMap.putInt("source", 18)
            } else {
                extensionMap.putInt("source", 2)
            }
            if (!isStoryCall()) {
                callView?.let { callView ->
                    CallProcessUtils.setCurrentState(callProcess, CallProcessEnum.INIT, "进入拨打状态")
                    callView.updateCallProcessState(callProcess)
                }
            }
            invitedCall(remoteUid, callSource)
        }
    }

    private fun invitedCall(remoteUid: String?, source: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The invite request gives the call's channel and token; a refusal says why.
            val result = if (remoteUid.isNullOrEmpty()) null else callModel.inviteCall(remoteUid, source)
            // A story call's answer holds the anchor's recorded video: its screen opens, then plays it as the call.
            val info = (result as? ApiResult.HttpSuccess)?.data
            val video = info?.fakeVideoContent
            if (isStoryCall() && video != null) {
                withContext(Dispatchers.Main) { callInfo?.update(info); openCallActivity() }
                // The screen opens first; half a second later state becomes 2, the video plays,
                // and the duration timer starts with state checks.
                delay(500L)
                withContext(Dispatchers.Main) {
                    setState(2)
                    callView?.playFakeVideo(video.videoUrl, video.endTime, getChannelName() ?: "")
                    startDurationTimer(true)
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (remoteUid.isNullOrEmpty()) {
                    finishCall("呼叫失败,对方id为空", false)
                } else if (result is ApiResult.HttpSuccess) {
                    updateCallInfo(result.data)
                } else if (result is ApiResult.Failure && result.code == "8301") {
                    callView?.openRechargeWindow(result)
                } else if (result is ApiResult.Failure) {
                    // Failure code 8301 opens the recharge window instead. Here 6015 records BUSY,
                    // 80002 records OFFLINE, and anything else records FAIL; the call is not
                    // finished.
                    val type = when (result.code) {
                        "6015" -> CallProcessEnum.BUSY
                        "80002" -> CallProcessEnum.OFFLINE
                        else -> CallProcessEnum.FAIL
                    }
                    CallProcessUtils.setCurrentState(callProcess, type, "邀请接口失败,${result.code} - ${result.message}")
                    callView?.updateCallProcessState(callProcess)
                }
                // The invite is answered: the call screen's buttons (held since the dial) work again.
                updateInvitedCallUi(this@CallManager)
            }
        }
    }

    /**
     * These callbacks are accepted and ignored.
     */
    final override fun onCallRejected() {}

    final override fun onBecameBackground() {}

    final override fun onBecameForeground() {}

    final override fun onConnectionInterrupted() {}

    /**
     * Handles the server's answer to agreeCall for the callee.
     */
    class AgreeCallObserver(bundle: Bundle, private val manager: CommonCallManager) :
            ResponseObserver<CallBaseInfo?>(null) {

        /**
         * A request error shows its message and re-enables the button.
         */
        override fun handleError(e: Throwable?) {
            showToast(e?.message)
            manager.callView?.aboutCallBtn(true)
        }

        override fun handleResponse(response: BaseResponse<CallBaseInfo?>?) {
            if (response != null && response.isSuccess) {
                // The accept answer holds this side's RTC token for the channel.
                manager.callInfo?.token = response.data?.token
                RtmCallSignalManager.getRtmCallManager()
                        ?.acceptRemoteInvitation(manager.callInfo?.remoteInvitation?.invitation, null)
            } else {
                // 6004-6009 end the call, 6015 shows the anchor busy; any other refusal says why.
                when (response?.errorCode) {
                    "6004", "6005", "6006", "6007", "6008", "6009" ->
                        manager.finishCall("acceptCall接口：${response?.errorCode}-${response?.errorMsg}", false)
                    "6015" -> {
                        CallProcessUtils.setCurrentState(manager.callProcess, CallProcessEnum.BUSY, "同意接口失败:${response?.errorCode}")
                        manager.callView?.updateCallProcessState(manager.callProcess)
                    }
                    else -> showToast(response?.errorMsg)
                }
                manager.callView?.aboutCallBtn(true)
            }
        }
    }

    /**
     * Static, so the nested observer and the anonymous observers can share it. Every toast in this
     * class goes through here.
     */
    companion object {
        @JvmStatic
        fun showToast(text: String?) {
            b_2.a(Observable.just(text)).subscribe {
                ToastUtil.getInstance().show(0, text)
            }
        }
    }
}
