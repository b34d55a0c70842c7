/*
 * Dispatches a tap in the chat or like-me lists, or in the translate dialog, to a static handler
 * chosen by kind, casting the two stored objects to the types that branch expects.
 */
package app.clicklistener;

import android.view.View;

import com.cb.chat.adapter.ChattingAdapter;
import com.cb.chat.adapter.LikeMeConversationAdapter;
import com.cb.chat.adapter.LikeMeHorAdapter;
import com.cb.chat.databinding.DialogTranslateBinding;
import com.cb.chat.dialog.TranslateDialog;
import com.cb.rtm.im.entity.custom.GameMessage;

import app.message.ChatMessage2;

public final class ConversationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Fixes kind 1, putting the adapter in argument and the chat message in target to match the
     * cast order of case 1.
     */
    public ConversationClickListener(ChattingAdapter argument, ChatMessage2 target) {
        kind = 1;
        this.argument = argument;
        this.target = target;
    }

    public ConversationClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChattingAdapter.onGameMessageClick((GameMessage) target, (ChattingAdapter) argument, view);
                break;
            case 1:
                ChattingAdapter.onChatMessageClick((ChattingAdapter) argument, (ChatMessage2) target, view);
                break;
            case 2:
                LikeMeConversationAdapter.onLikeMeListClick((LikeMeConversationAdapter) target, (LikeMeHorAdapter) argument, view);
                break;
            // Any kind above 2 reaches the translate dialog, which reads argument as the binding
            // and target as the dialog.
            default:
                TranslateDialog.onSendClick((DialogTranslateBinding) argument, (TranslateDialog) target, view);
        }
    }
}
