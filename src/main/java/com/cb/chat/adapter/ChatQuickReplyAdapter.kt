/*
 * Lists quick reply texts; a tap on a reply's text goes through a shared click listener and ends
 * in handleClick, which passes the entry to clickAction.
 */
package com.cb.chat.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cb.base.adapter.BaseQuickAdapter
import com.cb.base.adapter.BaseViewHolder
import com.cb.chat.R
import com.net.httpworker.entity.QuickReplyItemEntity
import app.clicklistener.QuickReplyOrDateClickListener

class ChatQuickReplyAdapter(context: Context) :
    BaseQuickAdapter<QuickReplyItemEntity, BaseViewHolder>(R.layout.item_quick_reply) {

    /**
     * Receives the tapped entry; while null, taps do nothing.
     */
    var clickAction: ((QuickReplyItemEntity) -> Unit)? = null
    override fun convert(helper: BaseViewHolder?, item: QuickReplyItemEntity?) {
        if (helper == null) return
        item?.let { helper.setText(R.id.tvQuickReplyDesc, it.content) }
        // A null item sets a null listener, so a recycled view does not keep a listener for its
        // previous entry.
        helper.getView<TextView>(R.id.tvQuickReplyDesc).setOnClickListener(item?.let { QuickReplyOrDateClickListener(0, this, it) })
    }

    companion object {
        /** A tapped reply goes to the chat (clickAction). */
        @JvmStatic
        fun handleClick(adapter: ChatQuickReplyAdapter, item: QuickReplyItemEntity, v: View?) {
            adapter.clickAction?.invoke(item)
        }
    }
}
