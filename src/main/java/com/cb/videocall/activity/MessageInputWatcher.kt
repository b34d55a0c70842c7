package com.cb.videocall.activity

import android.text.Editable
import android.text.TextWatcher

/** The call chat's send button is enabled only while the input holds text. */
class MessageInputWatcher(private val holder: CallActivity.CallingHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        holder.binding?.ivMessageSend?.isEnabled = !s.isNullOrEmpty()
    }
}
