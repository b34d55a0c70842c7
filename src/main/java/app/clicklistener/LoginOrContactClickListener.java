/*
 * Serves two unrelated taps through shared fields: an anchor contact card in chat and the login
 * button of the password dialog. Each constructor fixes kind, and the meaning of primary,
 * secondary and host changes with it, while textView is passed in both.
 */
package app.clicklistener;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cb.chat.adapter.ChattingAdapter;
import com.cb.loginui.dialog.PwdLoginDialog;
import com.cb.rtm.im.entity.custom.AnchorContactMessage;

import app.message.ChatMessage2;

public final class LoginOrContactClickListener implements View.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object host;
    public final TextView textView;

    /**
     * Kind 1: primary and secondary are the two input fields, and host is the dialog that owns
     * them.
     */
    public LoginOrContactClickListener(TextView textView, EditText primary, EditText secondary, PwdLoginDialog host) {
        kind = 1;
        this.textView = textView;
        this.primary = primary;
        this.secondary = secondary;
        this.host = host;
    }

    /**
     * Kind 0: primary is the contact message, secondary the adapter, and host the chat message it
     * belongs to.
     */
    public LoginOrContactClickListener(AnchorContactMessage primary, ChattingAdapter secondary, ChatMessage2 host, TextView textView) {
        kind = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.host = host;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChattingAdapter.onAnchorContactClick(
                        (AnchorContactMessage) primary, (ChattingAdapter) secondary, (ChatMessage2) host, textView,
                        view);
                break;
            default:
                PwdLoginDialog.onLoginClick(
                        textView, (EditText) primary, (EditText) secondary, (PwdLoginDialog) host,
                        view);
        }
    }
}
