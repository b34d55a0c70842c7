/*
 * Builds the bottom gift panel. initView creates the GiftAdapter grid and finds the balance text.
 * initData then sends two independent requests: one fills the grid with the gift list, the other
 * writes the user's diamonds into the balance. Both response handlers use adapter and balance, so
 * initView must run first. onViewClick finds the panel from the pressed view and acts through
 * callback.
 */
package com.cb.giftkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.clicklistener.SimpleActionClickListener
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ResponseObserver
import app.util.ToastUtil
import com.cb.base.dialog.BaseBottomDialog
import com.cb.giftkit.adapter.GiftAdapter
import com.cb.homeui.R
import com.cb.http.BaseResponse
import com.cb.http.repository.GiftRepo
import com.cb.http.repository.UserRepo
import com.cb.router.service.gift.IGiftServiceCallback
import com.net.httpworker.entity.GiftsData
import com.net.httpworker.entity.profile.AccountData

/**
 * The gift panel (IGiftService.showGiftDialog): the user's coins, the gifts to pick from, a send
 * button that hands the picked gift to the callback, and a recharge button.
 */
class GiftDialog : BaseBottomDialog() {

    var callback: IGiftServiceCallback? = null
    private lateinit var adapter: GiftAdapter
    private lateinit var balance: TextView

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_gift, container, false)

    override fun parseBundle(bundle: Bundle?) {}

    override fun initView(view: View?) {
        adapter = GiftAdapter(requireContext())
        view!!.requireViewById<RecyclerView>(R.id.rv_gift).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@GiftDialog.adapter
        }
        balance = view.requireViewById(R.id.tv_gift_balance)
        // Both buttons get the same kind of listener; onViewClick tells them apart by view id.
        view.requireViewById<View>(R.id.tv_gift_recharge).setOnClickListener(SimpleActionClickListener(1))
        view.requireViewById<View>(R.id.tv_gift_send).setOnClickListener(SimpleActionClickListener(1))
    }

    override fun initData() {
        GiftRepo.getGiftList(object : ResponseObserver<GiftsData?>(null) {
            override fun handleResponse(response: BaseResponse<GiftsData?>?) {
                // A null response or list adds nothing and shows no toast; only handleError shows
                // one.
                response?.data?.list?.let { adapter.addAll(it) }
            }

            override fun handleError(e: Throwable?) {
                ToastUtil.show(R.string.str_gift_load_failed)
            }
        })
        UserRepo.fetchProfile(activity, object : ResponseObserver<AccountData?>(null) {
            override fun handleResponse(response: BaseResponse<AccountData?>?) {
                // The profile may arrive after the panel has closed; getString needs an attached
                // fragment, so a detached panel ignores the response.
                if (!isAdded) return
                response?.data?.let { balance.text = getString(R.string.store_my_balance, it.diamonds) }
            }

            // On error the balance keeps the layout's text.
            override fun handleError(e: Throwable?) {}
        })
    }

    companion object {
        /** The panel's buttons: recharge asks the callback to top up, send hands it the picked gift (one of it). */
        @JvmStatic
        fun onViewClick(v: View) {
            // Walks up from the button to its fragment, and throws if the view is not inside a
            // GiftDialog.
            val dialog = FragmentManager.findFragment<GiftDialog>(v)
            when (v.id) {
                R.id.tv_gift_recharge -> dialog.callback?.goReCharge()
                R.id.tv_gift_send -> {
                    val gift = dialog.adapter.selected
                    // Nothing is sent until a gift is picked; this call always sends a count of 1.
                    if (gift == null) ToastUtil.show(R.string.str_gift_choose) else dialog.callback?.onSendGiftBean(1, gift)
                }
            }
        }
    }
}
