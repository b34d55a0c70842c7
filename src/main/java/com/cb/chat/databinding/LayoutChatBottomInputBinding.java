/*
 * Inflates the chat input bar, whose root must be a LinearLayout, and holds its text field, send
 * button and six tool buttons. inflate resolves the input and send views itself and passes them
 * in, while the constructor finds the other six. Either way every field is set exactly once.
 * ChattingActivity calls inflate with attachToParent true to place the bar in its bottom
 * container.
 */
package com.cb.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cb.chat.R;
import com.ui.view.audio.AudioRecordView;

/** View binding of layout/layout_chat_bottom_input: the chat screen's text input, album, voice, quick-reply, translate, gift, program and send buttons. */
public final class LayoutChatBottomInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etMessageInput;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final ImageView ivTranslate;
    @NonNull
    public final TextView tvQuickReply;
    @NonNull
    public final TextView tvAlbum;
    @NonNull
    public final TextView tvGift;
    @NonNull
    public final TextView tvProgram;
    @NonNull
    public final AudioRecordView tvRecord;

    private LayoutChatBottomInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etMessageInput,
            @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.etMessageInput = etMessageInput;
        this.tvSend = tvSend;
        this.ivTranslate = rootView.findViewById(R.id.iv_translate);
        this.tvQuickReply = rootView.findViewById(R.id.tv_quick_reply);
        this.tvAlbum = rootView.findViewById(R.id.tv_album);
        this.tvGift = rootView.findViewById(R.id.tv_gift);
        this.tvProgram = rootView.findViewById(R.id.tv_program);
        this.tvRecord = rootView.findViewById(R.id.tv_record);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatBottomInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is inflated with attach set to false and then added by hand, so the root still
        // gets LayoutParams built from the parent's type. When attachToParent is true, parent must
        // not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_chat_bottom_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast makes a root of any other class fail here with ClassCastException, before any
        // field is set.
        return new LayoutChatBottomInputBinding((LinearLayout) root, root.findViewById(R.id.et_message_input),
                root.findViewById(R.id.tv_send));
    }
}
