/*
 * Shows a bottom sheet with the intimacy value and level and a list of ways to raise them, all
 * read from explain when the view is built. explain and onAction must be set before the dialog is
 * shown, because initView reads them only once and later changes do not redraw anything. A tapped
 * row passes its type string through the adapter's action to onAction, and onCloseClick dismisses
 * the sheet.
 */
package com.cb.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cb.base.dialog.BaseBottomDialog
import com.cb.chat.R
import com.net.httpworker.entity.IntimacyExplain
import app.dispatch.ActivityClickDispatcher
import app.dispatch.CallPayClickListener

/**
 * The chat's intimacy panel: the intimacy with the peer and the ways to raise it; a tapped way goes
 * to [onAction] under its type ("chat", "video_call", "gift", "program").
 */
class IntimacyExplainDialog : BaseBottomDialog() {

    var explain: IntimacyExplain? = null
    var onAction: ((String) -> Unit)? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_intimacy_explain, container, false)

    override fun parseBundle(bundle: Bundle?) {}

    override fun initView(view: View?) {
        val root = view ?: return
        // Missing data falls back to 0 for both numbers, so with no explain the text shows value 0
        // and level 0.
        root.requireViewById<TextView>(R.id.tv_intimacy_value).text =
            getString(R.string.chat_intimacy_value, explain?.intimate_value ?: 0, explain?.intimate_levels ?: 0)
        root.requireViewById<View>(R.id.tv_close).setOnClickListener(ActivityClickDispatcher(this, 0))
        root.requireViewById<RecyclerView>(R.id.rv_intimacy_ways).also {
            it.layoutManager = LinearLayoutManager(root.context)
            // A null list becomes empty, which leaves the list blank. When onAction is null, taps
            // on rows do nothing.
            it.adapter = IntimacyExplainAdapter(explain?.list.orEmpty()) { type -> onAction?.invoke(type) }
        }
    }

    override fun initData() {}

    /** The ways to raise intimacy, one row each. */
    class IntimacyExplainAdapter(private val ways: List<IntimacyExplain>, private val action: (String) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = ways.size

        /**
         * The holder is an anonymous subclass that caches no views, so onBindViewHolder looks up
         * both TextViews again on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_intimacy_way, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val way = ways[position]
            holder.itemView.requireViewById<TextView>(R.id.tv_way_title).text = way.title
            holder.itemView.requireViewById<TextView>(R.id.tv_way_desc).text = way.content
            holder.itemView.setOnClickListener(CallPayClickListener(0, this, way))
        }

        companion object {
            @JvmStatic
            fun onItemClick(adapter: IntimacyExplainAdapter, item: IntimacyExplain, v: View?) = adapter.action(item.type.orEmpty())
        }
    }

    companion object {
        @JvmStatic
        fun onCloseClick(dialog: IntimacyExplainDialog, v: View?) = dialog.dismissDialog()
    }
}
