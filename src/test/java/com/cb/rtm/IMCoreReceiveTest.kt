package com.cb.rtm

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.chat.listener.MessageReceiveListener
import app.message.ChatMessage2
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.MsgServiceObserver
import com.cb.rtm.im.service.UserService
import io.agora.rtm.RtmClient
import io.agora.rtm.SendMessageOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * X1/X2: IMCore starts the RTM client and logs in; a peer's message is received, stored, counted
 * as unread in its conversation and handed to the receive listeners.
 */
@RunWith(RobolectricTestRunner::class)
class IMCoreReceiveTest {
    private val received = mutableListOf<ChatMessage2>()
    private val observer = object : MessageReceiveListener {
        override fun onReceiveMsg(message: ChatMessage2) {
            received.add(message)
        }
    }

    @Test
    fun peerMessageIsStoredAndCounted() {
        IMCore.init("agora-app")
        val users = IMCore.getService(UserService::class.java)
        users.login("1001", "rtm-token")
        IMCore.getService(MsgServiceObserver::class.java).observerReceiveMessage(observer, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(users.isLogin())

        val peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "agora-app", null)
        peer.login("peer-token", "2002", null)
        val text = ChatMessage2().apply {
            message_id = "m-1"
            sender_id = "2002"
            receiver_id = "1001"
            message_type = 1
            time_stamp = 1_000L
            content = TextMessage().apply { message_content = "hello" }
        }.buildContent()
        peer.sendMessageToPeer("1001", peer.createMessage(text), SendMessageOptions(), null)
        shadowOf(Looper.getMainLooper()).idle()

        val stored = IMCore.getService(MessageService::class.java).queryMessageByMessageId("m-1")
        assertEquals("hello", (stored?.content as TextMessage).message_content)
        val conversation = IMCore.getService(ConversationService::class.java).getConversation("2002")
        assertEquals(1, conversation?.type)
        assertEquals("hello", conversation?.draft)
        assertEquals(1, IMCore.getService(ConversationService::class.java).getUnReadCount("1001"))
        assertEquals(listOf("m-1"), received.map { it.message_id })
    }
}
