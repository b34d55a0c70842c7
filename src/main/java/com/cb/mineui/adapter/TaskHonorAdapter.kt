/*
 * Binds a list of CharmingTask items into rows of the item_choice layout, showing each task's
 * award title and its award count as text. A row tap goes through a HeaderItemClickListener, and
 * the static onTaskClick turns a task back into an adapter item click.
 */
package com.cb.mineui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.mineui.R
import com.net.httpworker.entity.CharmingTask
import app.clicklistener.HeaderItemClickListener

/** Honour tasks: title and award per row; a tap tells the item listener. Nothing in the app shows it. */
class TaskHonorAdapter(context: Context) : BaseRVAdapter<CharmingTask>(context) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_choice

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tv_name).text = mList[position].award_title
        holder.getView<TextView>(R.id.tv_describe).text = mList[position].award_count.toString()
        // A new listener is set on every bind, so it always carries the item now at this position.
        holder.itemView.setOnClickListener(HeaderItemClickListener(3, this, mList[position]))
    }

    companion object {
        /**
         * The position comes from indexOf, so the first equal task in mList wins, and a task no
         * longer in the list gives -1.
         */
        @JvmStatic
        fun onTaskClick(adapter: TaskHonorAdapter, task: CharmingTask, view: View?) =
            adapter.onItemViewClick(adapter.mList.indexOf(task), task)
    }
}
