/*
 * Carries everything a story option tap needs (the adapter, row position, chosen option, its
 * script and a chat message) and hands it unchanged to the chat adapter's static handler.
 */
package app.clicklistener;

import android.view.View;

import com.cb.chat.adapter.ChattingAdapter;
import com.net.httpworker.entity.StoryScript;

import app.message.ChatMessage2;

public final class ChattingAdapterClickListener implements View.OnClickListener {
    public final ChattingAdapter adapter;
    public final int position;
    public final StoryScript.Options option;
    public final StoryScript script;
    public final ChatMessage2 callback;

    public ChattingAdapterClickListener(ChattingAdapter adapter, int position, StoryScript.Options option, StoryScript script, ChatMessage2 callback) {
        this.adapter = adapter;
        this.position = position;
        this.option = option;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is checked here; null fields reach the handler as they are.
        ChattingAdapter.onStoryOptionClick(
                adapter, position, option, script, callback,
                view);
    }
}
