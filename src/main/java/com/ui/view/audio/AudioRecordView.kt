package com.ui.view.audio

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.dispatch.FragmentClickDispatcher

/**
 * The chat's voice-message button: a tap hands over to [listener] (the chat screen starts or stops
 * the recording).
 */
class AudioRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface Listener {
        fun onActionClick()
    }

    var listener: Listener? = null

    init {
        setOnClickListener(FragmentClickDispatcher(this, 12))
    }
}
