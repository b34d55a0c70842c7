package com.cb.videocall

import android.os.Looper
import app.chat.listener.MessageReceiveListener
import app.message.ChatMessage2
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ChatRoomService
import com.cb.rtm.im.service.MsgServiceObserver
import com.cb.rtm.im.service.UserService
import com.social.b.testing.awaitMain
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * C5 (the part below the call screen): the in-call chat room is the call's RTM channel; the user's
 * text reaches the anchor (a second RTM client in the channel) and the anchor's reply reaches the
 * receive listeners under the call's channel.
 */
@RunWith(RobolectricTestRunner::class)
class CallChatTest {
    private val atUser = mutableListOf<ChatMessage2>()
    /** Held here: the observers keep only weak references. */
    private val receiver = object : MessageReceiveListener {
        override fun onReceiveMsg(message: ChatMessage2) {
            atUser.add(message)
        }
    }

    @Test
    fun chatRoomCarriesTextBothWays() {
        IMCore.init("agora-app")
        IMCore.getService(UserService::class.java).login("10002", "rtm-token")
        IMCore.getService(MsgServiceObserver::class.java).observerReceiveMessage(receiver, true)
        val anchor = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "agora-app", null)
        anchor.login("anchor-token", "20001", null)
        val atAnchor = mutableListOf<String>()
        val room = anchor.createChannel("call_10002_20001_1", RtmChannelListener { message, _ -> atAnchor.add(message.text) })
        room.join(null)
        val chat = IMCore.getService(ChatRoomService::class.java)
        chat.joinChatRoom("call_10002_20001_1", null)
        shadowOf(Looper.getMainLooper()).idle()

        chat.sendMessage("call_10002_20001_1", TextMessage().apply { message_content = "hello" }, null)
        awaitMain("text at the anchor") { atAnchor.any { it.contains("hello") } }
        val reply = ChatMessage2().apply {
            message_id = "c5-reply"; sender_id = "20001"; receiver_id = "10002"; message_type = 1
            content = TextMessage().apply { message_content = "hi there" }
        }
        room.sendMessage(anchor.createMessage(reply.buildContent()), null)
        awaitMain("reply at the user") { atUser.any { it.message_id == "c5-reply" } }
        assertEquals("call_10002_20001_1", atUser.first { it.message_id == "c5-reply" }.channel_id)

        chat.leaveChatRoom("call_10002_20001_1", null)
        room.sendMessage(anchor.createMessage(reply.apply { message_id = "after-leave" }.buildContent()), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, atUser.count { it.message_id == "after-leave" })
    }
}
