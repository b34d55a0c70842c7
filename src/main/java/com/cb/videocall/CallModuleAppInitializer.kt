/*
 * An androidx.startup initializer that installs the emoji set and then connects the
 * CommonCallManager singleton to everything that feeds it. The manager is registered with the RTC
 * engine's listener list, incoming IM messages, socket call callbacks, the RTM call-signal
 * manager, Activity lifecycle tracking and EventBus. Setup waits for a logged-in user, checking
 * again every second with no retry limit. It also runs only while the manager's state is -1, so
 * the registrations happen at most once.
 */
package com.cb.videocall

import android.content.Context
import app.AppContextHolder
import com.library.common.user.ConfigCenter
import config.AppConfig
import androidx.startup.Initializer
import c2.CallEventCallback
import c2.CallStatusCallback
import com.cb.router.RouterInitializer
import com.cb.router.provider.SocketServiceProivder
import com.cb.rtc.RtcManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.call.RtmCallSignalManager
import com.cb.rtm.im.service.MsgServiceObserver
import com.cb.rtm.im.service.UserService
import com.library.common.handler.ThreadPool
import app.ActivityTracker
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import org.greenrobot.eventbus.EventBus

class CallModuleAppInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // The call screen's chat input opens an emoji popup, which needs an installed emoji set.
        EmojiManager.install(GoogleEmojiProvider())
        initCallManager()
    }

    /**
     * androidx.startup runs RouterInitializer before create here, so the router providers used
     * below are set up first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(RouterInitializer::class.java)
    }

    private fun initCallManager() {
        // Without a login, this method reposts itself on ThreadPool every 1000 ms until a user is
        // logged in.
        if (IMCore.getService(UserService::class.java).isLogin()) {
            val manager = CommonCallManager.getInstance()

            try {
                // Only set up once, while the manager is still uninitialized
                if (manager.state == -1) {
                    // The state is moved off -1 before any registration. If a later step throws,
                    // the block is still not re-entered, and the steps that had not run stay
                    // skipped.
                    manager.setState(0)
                    // The call engine takes the same app id as the IM client (app config "agora").
                    RtcManager.getInstance().initEngine(
                        AppContextHolder.context, ConfigCenter.getInstance().prefs.getString("agora_id", "") ?: "", AppConfig.AGORA_VERSION
                    )
                    ActivityTracker.lifecycleCallback.register(manager)
                    val callStatus = manager.callSignal
                    // The manager takes both state and event callbacks from its own callSignal.
                    callStatus.stateListener = manager
                    callStatus.eventListener = manager
                    val rtcListener = RtcManager.getInstance().rtcListener
                    if (rtcListener != null) {
                        // The add holds the list's monitor, so it cannot interleave with other
                        // code that synchronizes on the same list.
                        synchronized(rtcListener.listeners) {
                            rtcListener.listeners.add(manager)
                        }
                    }
                    IMCore.getService(MsgServiceObserver::class.java).observerReceiveMessage(manager, true)
                    SocketServiceProivder.registerCallRelatedCallback(manager)
                    val callSignalManager = RtmCallSignalManager.instance
                    manager.callSignalManager = callSignalManager
                    // The instance may be null. In that case no signalling is started, and the
                    // manager's callSignalManager is left null.
                    if (callSignalManager != null) {
                        // Signals flow from the signal manager into callSignal, whose state and
                        // event listeners are the manager set above.
                        callSignalManager.callback = manager.callSignal
                        callSignalManager.start()
                    }

                    manager.eventCallbacks.add(CallEventCallback())
                    manager.statusCallbacks.add(CallStatusCallback())
                    // EventBus throws if the same subscriber registers twice, hence the check.
                    if (!EventBus.getDefault().isRegistered(manager)) {
                        EventBus.getDefault().register(manager)
                    }
                }
            } catch (e: Exception) {
                // A failure is only printed; no retry is scheduled.
                e.printStackTrace()
            }
        } else {
            // Not logged in yet: try again later
            ThreadPool.postDelayed(1000L) { initCallManager() }
        }
    }
}
