package com.cb.chat.notification

import android.media.Ringtone
import android.os.Vibrator
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ActivityTracker
import app.message.Conversation
import com.applovin.impl.a.a.b.a.d_2
import com.cb.im.ReceiveMsgManager

/**
 * The in-app new-message banner. ReceiveMsgManager hands it the conversations that arrive while the
 * app is in the background (and not in that chat): the phone vibrates and rings, and the banner
 * (MessageInApp) shows on top of the current screen as soon as the app is in the foreground again.
 */
class MessageInAppManager : ActivityTracker.AppStateListener, ReceiveMsgManager.ConversationListener {
    companion object {
        val instance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MessageInAppManager() }
    }

    var vibrator: Vibrator? = null
    var ringtone: Ringtone? = null
    private var pending: Conversation? = null
    private var banner: MessageInApp? = null

    override fun onConversation(conversation: Conversation) {
        vibrator?.vibrate(200)
        ringtone?.play()
        pending = conversation
        if (ActivityTracker.instance.isForeground) show()
    }

    override fun onBecameForeground() = show()

    override fun onBecameBackground() {}

    private fun show() {
        val conversation = pending ?: return
        val activity = ActivityTracker.instance.currentActivity() ?: return
        pending = null
        val root = activity.window.decorView as ViewGroup
        val current = banner?.takeIf { it.parent === root }
        if (current != null) {
            current.setData(conversation)
            return
        }
        val view = MessageInApp(activity)
        view.setOnClickListener(d_2(view, 2))
        root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        banner = view
        view.showConversation(conversation)
    }
}
