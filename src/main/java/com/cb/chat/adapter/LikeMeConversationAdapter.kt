package com.cb.chat.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklistener.ConversationClickListener
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.cb.base.adapter.BaseVLayoutAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.chat.R
import com.net.httpworker.entity.anchor.LikeMeAnchor

/**
 * The conversation list's who-liked-me row: the first page of likers in a strip, shown only when
 * someone liked the user. A tap on the row opens the who-liked-me page.
 */
class LikeMeConversationAdapter(context: Context) : BaseVLayoutAdapter<LikeMeAnchor>(context) {

    private val horAdapter = LikeMeHorAdapter(context)

    override fun getLayoutId(position: Int): Int = R.layout.item_like_me_conversation

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun getItemCount(): Int = if (horAdapter.itemCount > 0) 1 else 0

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val strip = holder.getView<RecyclerView>(R.id.rv_like_me)
        if (strip.adapter == null) {
            strip.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            strip.adapter = horAdapter
        }
        holder.itemView.setOnClickListener(ConversationClickListener(2, this, horAdapter))
    }

    /** The likers of the first page, whether they are veiled and the pop-up a liker's tap opens. */
    fun setLikers(lock: Boolean, dialogCode: String, likers: List<LikeMeAnchor>?) {
        horAdapter.lock = lock
        horAdapter.dialogCode = dialogCode
        horAdapter.clear()
        horAdapter.addAll(likers)
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun onLikeMeListClick(adapter: LikeMeConversationAdapter, horAdapter: LikeMeHorAdapter, v: View) {
            v.context.startActivity(Intent("com.cb.chat.wholike").setPackage(v.context.packageName))
        }
    }
}
