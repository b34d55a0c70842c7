package callback

/**
 * Result of a chat-room (RTM channel) operation: join, leave or send.
 */
interface ChatRoomCallback {
    fun onSuccess()

    fun onFailure()
}

/** The in-call senders name the same callback MessageSendCallback. */
typealias MessageSendCallback = ChatRoomCallback
