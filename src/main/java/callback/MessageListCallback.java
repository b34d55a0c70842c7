package callback;

import java.util.List;

import app.message.ChatMessage2;

/**
 * Receives a page of stored messages (null when there is none). Declared in Java so that Kotlin
 * implementers may take the list as List or MutableList.
 */
public interface MessageListCallback {
    void onMessageList(List<ChatMessage2> list);
}
