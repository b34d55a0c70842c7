/*
 * Lists call records with a single anonymous holder type, filling each row from a CallRecord by
 * view id. The record is stored as the row's tag so onItemClick can recover it from the tapped
 * view alone. Row taps go through onRecordClick to the anchor profile route, and the call button
 * starts a call through CallingServiceProvider with the source "call_record".
 */
package com.cb.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import com.cb.chat.R
import com.net.httpworker.response.CallRecord
import router.RouterHolder
import app.clicklistener.ChatActivityClickListener
import app.clicklistener.RecordActionClickListener
import com.cb.router.provider.CallingServiceProvider
import ui.listeners.loadImage

/** Rows of the user's call records; a tap opens the anchor's profile, its call button calls the anchor again. */
class HistoryRecordAdapter(val records: List<CallRecord>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_call_record, parent, false)
        ) {}

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val record = records[position]
        val view = holder.itemView
        // Read back by onItemClick, which receives only the view.
        view.tag = record
        // requireViewById throws when the id is missing from item_call_record, instead of
        // returning null.
        view.requireViewById<ImageView>(R.id.iv_call_record_avatar).loadImage(record.avatar)
        view.requireViewById<TextView>(R.id.tv_call_record_name).text = record.nickname
        // created_at is multiplied by 1000 before formatting, so a stored 60 reaches DateUtils as
        // 60000.
        view.requireViewById<TextView>(R.id.tv_call_record_time).text =
            DateUtils.formatDate(record.created_at * 1000) + " " + DateUtils.formatTime(record.created_at * 1000)
        // A duration of 0 or less shows the missed-call text; otherwise the duration is scaled by
        // 1000, like created_at, and formatted.
        view.requireViewById<TextView>(R.id.tv_call_record_duration).text =
            if (record.duration > 0) DateUtils.formatDuration(record.duration * 1000)
            else view.context.getString(R.string.str_call_missed)
        view.setOnClickListener(RecordActionClickListener(0, this, record))
        view.requireViewById<View>(R.id.tv_call_record_action).setOnClickListener(ChatActivityClickListener(2, this, record))
    }

    companion object {
        /** The row's call button: a video call to that anchor again. */
        @JvmStatic
        fun onRecordActionClick(adapter: HistoryRecordAdapter, record: CallRecord, v: View?) =
            CallingServiceProvider.call("call_record", record.anchor_id.toString())

        /** The tapped row's record (its view's tag) opens that anchor's profile. */
        @JvmStatic
        fun onItemClick(adapter: HistoryRecordAdapter, v: View?) {
            // A view without a CallRecord tag is ignored.
            val record = v?.tag as? CallRecord ?: return
            onRecordClick(adapter, record, v)
        }

        /** A row's tap: that record's anchor's profile. */
        @JvmStatic
        fun onRecordClick(adapter: HistoryRecordAdapter, record: CallRecord, v: View?) {
            // The profile receives the anchor id as an Int extra, along with the source
            // call_record.
            RouterHolder.getInstance().build("/home/anchor/activity")
                .withInt("anchorId", record.anchor_id.toInt())
                .withString("source", "call_record")
                .navigation()
        }
    }
}
