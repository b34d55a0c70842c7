/*
 * A bottom sheet with two tabs over one list: tab 0 shows replies.sys and tab 1 shows replies.my.
 * initView creates the tabs and the adapter, then initData selects tab 0. changeTab recolours the
 * tabs and swaps the adapter's data. replies and onReply must be set before showing, and picking
 * an item hands its content to onReply and closes the sheet.
 */
package com.cb.chat.quickreply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.quickreply.QuickReplyTabClickListener
import com.cb.base.dialog.BaseBottomDialog
import com.cb.chat.R
import com.cb.chat.adapter.ChatQuickReplyAdapter
import com.net.httpworker.entity.QuickReplyEntity

/**
 * The chat's quick replies in two tabs, the common ones (sys) and the user's own (my); a tapped
 * reply goes to [onReply] and the sheet closes.
 */
class QuickReplyDialog : BaseBottomDialog() {

    var replies: QuickReplyEntity? = null
    var onReply: ((String) -> Unit)? = null
    private var tabs: List<TextView> = emptyList()
    private var adapter: ChatQuickReplyAdapter? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_quick_reply, container, false)

    override fun parseBundle(bundle: Bundle?) {}

    override fun initView(view: View?) {
        val root = view ?: return
        // The order of this list fixes the tab indexes: common is 0 and mine is 1, which matches
        // the test in changeTab.
        tabs = listOf(root.requireViewById(R.id.tv_tab_common), root.requireViewById(R.id.tv_tab_mine))
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener(QuickReplyTabClickListener(this, index)) }
        // An item with null content still closes the sheet but sends nothing.
        adapter = ChatQuickReplyAdapter(root.context).also { adapter ->
            adapter.clickAction = { item ->
                item.content?.let { onReply?.invoke(it) }
                dismissDialog()
            }
        }
        root.requireViewById<RecyclerView>(R.id.rv_quick_reply).also {
            it.layoutManager = LinearLayoutManager(root.context)
            it.adapter = adapter
        }
    }

    override fun initData() = changeTab(0)

    fun changeTab(tabIndex: Int) {
        // Only the matching index gets the highlight; every other tab's background is cleared with
        // 0. An index other than 0 or 1 clears both tabs and shows the mine list.
        tabs.forEachIndexed { index, tab -> tab.setBackgroundResource(if (index == tabIndex) R.color.chat_bubble_self else 0) }
        // A new mutable copy is passed, so the adapter's changes to it do not reach replies.
        // Missing replies, or a missing sys or my list, give an empty list.
        adapter?.setNewData((if (tabIndex == 0) replies?.sys else replies?.my).orEmpty().toMutableList())
    }
}
