/*
 * Keeps the call's overlay chat lines in an in-memory list, shown as white TextViews on a
 * translucent background. add appends a line and posts a main-looper task that removes it
 * DISMISS_MS later; stopDismissMessageTask cancels every pending removal.
 */
package com.cb.videocall.adapter

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.message.ChatMessage2
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.TextMessage

/**
 * The chat lines over the video of a call (texts and ordered programs). Each line is dismissed
 * DISMISS_MS after it came, until stopDismissMessageTask.
 */
class VideoChatAdapter(private val activity: Activity) : RecyclerView.Adapter<VideoChatAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val messages = mutableListOf<ChatMessage2>()
    private val handler = Handler(Looper.getMainLooper())

    fun add(message: ChatMessage2) {
        messages.add(message)
        notifyItemInserted(messages.size - 1)
        /**
         * The removal looks the message up again instead of reusing the insert position, because
         * earlier lines may have gone in the meantime: with A at 0 and B at 1, A leaves first, and
         * B is then found and removed at index 0.
         */
        handler.postDelayed({
            val index = messages.indexOf(message)
            // Skips the removal when the message is no longer in the list.
            if (index >= 0) {
                messages.removeAt(index)
                notifyItemRemoved(index)
            }
        }, DISMISS_MS)
    }

    fun stopDismissMessageTask() {
        // The null token drops every pending callback and message on this handler, so lines
        // already shown stay.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(activity)
        text.setTextColor(Color.WHITE)
        text.setBackgroundColor(Color.parseColor("#66000000"))
        // Padding values are raw pixels.
        text.setPadding(16, 8, 16, 8)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val content = messages[position].content
        holder.text.text = when (content) {
            is TextMessage -> content.message_content
            is ProgramMessage -> content.programName
            else -> content?.short_content()
        }
    }

    override fun getItemCount(): Int = messages.size

    companion object {
        /**
         * 15000 ms, so each line stays for 15 seconds.
         */
        const val DISMISS_MS = 15000L

        /** A chat line's tap (DialogFragmentClickDispatcher's default kind); no line reacts to it yet. */
        @JvmStatic
        fun onItemClick(adapter: VideoChatAdapter, v: View?) {}
    }
}
