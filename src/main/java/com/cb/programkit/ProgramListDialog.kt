/*
 * Lists an anchor's programs in a bottom sheet and orders the tapped one. ProgramServiceImpl sets
 * programs and callback before showing the dialog, and the bundle carries anchor_id and is_chat.
 * initView builds the adapter that initData fills, so initData must come after it. The list comes
 * from the given programs or from a getProgramList request. A row tap goes through ProgramAdapter
 * to order, which sends the reward request.
 */
package com.cb.programkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ResponseObserver
import app.util.ToastUtil
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.base.dialog.BaseBottomDialog
import com.cb.http.BaseResponse
import com.cb.http.repository.ProgramRepo
import com.cb.mineui.R
import com.cb.router.service.program.IProgramCallback
import com.net.httpworker.entity.ProgramList
import app.ui.click.ClickDispatcher

/**
 * An anchor's programs with their prices (the list given, else loaded for the anchor). A tap orders
 * the program (paid in coins); on success the callback is told and the dialog closes, on failure the
 * server's message shows.
 */
class ProgramListDialog : BaseBottomDialog() {

    /**
     * The caller sets this before showing. A non-empty list is used as is, and no request is made.
     */
    var programs: List<ProgramList>? = null
    var callback: IProgramCallback? = null
    /**
     * Parsed from the anchor_id string: "123" gives 123, and an absent or non-numeric value gives
     * 0.
     */
    private var anchorId = 0
    private var isChat = false
    private lateinit var adapter: ProgramAdapter

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_program_list, container, false)

    override fun parseBundle(bundle: Bundle?) {
        anchorId = bundle?.getString("anchor_id")?.toIntOrNull() ?: 0
        // An absent is_chat means false, so the order is sent as "call".
        isChat = bundle?.getBoolean("is_chat") ?: false
    }

    override fun initView(view: View?) {
        adapter = ProgramAdapter(this)
        view!!.requireViewById<RecyclerView>(R.id.rv_program).apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, a bare adapter is the RecyclerView's own property, so the dialog's
            // field needs the qualified this.
            adapter = this@ProgramListDialog.adapter
        }
        view.requireViewById<View>(R.id.btn_close).setOnClickListener(ClickDispatcher(this, 9))
    }

    override fun initData() {
        val given = programs
        // An empty list counts as none and falls through to the network load.
        if (!given.isNullOrEmpty()) {
            adapter.addAll(given)
            return
        }
        ProgramRepo.getProgramList(anchorId, object : ResponseObserver<ProgramList>(null) {
            override fun handleResponse(response: BaseResponse<ProgramList>?) {
                // A null response, data or list leaves the list empty with no message. Only a
                // thrown error shows the failure toast.
                response?.data?.list?.let { adapter.addAll(it) }
            }

            override fun handleError(e: Throwable?) {
                ToastUtil.show(R.string.str_failure)
            }
        })
    }

    private fun order(program: ProgramList) {
        // Sends the program's id, price and name, with the anchor and "chat" or "call" from
        // is_chat, as one order request.
        ProgramRepo.sendProgramReward(program.programId, anchorId, program.programPrice, if (isChat) "chat" else "call", program.programName,
            object : ResponseObserver<Any>(null) {
                override fun handleResponse(response: BaseResponse<Any>?) {
                    // Only an explicit success counts. A null response or isSuccess false shows
                    // the server's errorMsg and leaves the dialog open.
                    if (response?.isSuccess == true) {
                        callback?.onProgramOrdered(program)
                        dismissDialog()
                    } else {
                        ToastUtil.show(0, response?.errorMsg)
                    }
                }

                override fun handleError(e: Throwable?) {
                    ToastUtil.show(R.string.str_failure)
                }
            })
    }

    class ProgramAdapter(private val dialog: ProgramListDialog) : BaseRVAdapter<ProgramList>(dialog.requireContext()) {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_choice

        override fun onBindItemView(holder: SuperViewHolder, position: Int) {
            holder.getView<TextView>(R.id.tv_name).text = mList[position].programName
            holder.getView<TextView>(R.id.tv_describe).text =
                holder.itemView.context.getString(R.string.program_price, mList[position].programPrice)
            // The rb_checked view of the shared item_choice row is hidden, because a tap orders at
            // once instead of selecting.
            holder.getView<View>(R.id.rb_checked).visibility = View.GONE
        }

        override fun onItemViewClick(position: Int, item: ProgramList) = dialog.order(item)
    }

    companion object {
        @JvmStatic
        fun onViewClick(dialog: ProgramListDialog, v: View?) = dialog.dismissDialog()
    }
}
