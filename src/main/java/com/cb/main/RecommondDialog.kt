/*
 * Shows a centered, non-cancelable dialog that loads recommended anchors and lists at most two of
 * them in a horizontal row under a price line. initView creates the adapter that the network
 * callback from initData fills; if the response arrives while adapter is null, its items are
 * dropped. track sends the ids of the listed anchors as an analytics event, both when results
 * arrive and when the close handler runs. The companion's static handlers close the dialog or open
 * the match screen before dismissing.
 */
package com.cb.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.cb.base.dialog.BaseCenterDialog
import com.cb.http.BaseResponse
import com.cb.http.repository.HomeRepo
import com.cb.main.databinding.DialogRecommondAnchorBinding
import com.cb.router.provider.ConstellationServiceProvider
import com.net.httpworker.entity.RecommendAnchorData
import com.net.httpworker.entity.anchor.AnchorBean
import com.net.httpworker.entity.payEventValue
import app.network.RequestParams
import app.network.ResponseObserver
import text.TipsTextBuilder
import app.tracking.Analytics
import app.tracking.ClubTracker
import rx.transformer.ResponseTransformer
import com.applovin.impl.a.a.b.a.d_2
import app.clicklistener.DialogClickDispatcher

class RecommondDialog : BaseCenterDialog() {

    private var source: String = ""
    private var count: Int? = null
    private var adapter: RecommondAnchorAdapter? = null

    /**
     * Collects the ids currently in the adapter; with no adapter or an empty list it returns early
     * and sends no event.
     */
    private fun track(action: String) {
        var anchorList: MutableList<String>? = null
        adapter?.list?.let {
            anchorList = ArrayList<String>().apply {
                it.forEach { item ->
                    this.add(item.id.toString())
                }
            }
        }
        if (anchorList == null || (anchorList!!.isEmpty())) {
            return
        }
        val tractMap = mutableMapOf<String, Any?>()
        tractMap["anchor_id_show"] = anchorList
        Analytics.trackEvent(action, tractMap)
    }

    override fun initData() {
        val observer = object : ResponseObserver<RecommendAnchorData>(null) {
            override fun handleResponse(response: BaseResponse<RecommendAnchorData>?) {
                // A failed response leaves the list empty, so the track call below sends nothing.
                if (response?.isSuccess() == true) {
                    count = response?.data?.anchor_count
                    val anchorList: List<AnchorBean>? = response?.data?.list
                    if (anchorList.isNullOrEmpty()) {
                        return
                    }
                    // Keeps at most the first two anchors: 5 returned gives items 0 and 1, while 1
                    // returned is shown as is.
                    val realList = if (anchorList.size >= 2) {
                        anchorList.subList(0, 2)
                    } else {
                        anchorList
                    }
                    adapter?.addAll(realList)
                }
                track("popup_other_girls_introduce")
            }

            override fun handleError(e: Throwable?) {
                e?.printStackTrace()
            }
        }

        val params = RequestParams()

        // Sends a request with empty params; if the service returns null, the safe calls skip
        // subscribing and the dialog stays empty.
        HomeRepo.homeService.value.getRecommendAnchors(params.build())
            ?.compose(ResponseTransformer.transform(null))?.subscribe(observer)


    }

    override fun parseBundle(bundle: Bundle?) {
        // A null bundle or a missing key both leave source as "".
        source = bundle?.getString("source", "") ?: ""
    }

    private var viewBinding: DialogRecommondAnchorBinding? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        viewBinding = DialogRecommondAnchorBinding.inflate(inflater)
        return viewBinding?.root
    }


    override fun initView(rootView: View?) {

        ClubTracker.trackPageView("recommend_dialog")
        // Back presses and taps outside do not close the dialog.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = RecommondAnchorAdapter(requireContext())

        viewBinding?.rvAnchor?.layoutManager = layoutManager
        viewBinding?.rvAnchor?.adapter = adapter

        viewBinding?.ivClose?.setOnClickListener(DialogClickDispatcher(this, 8))
        viewBinding?.llRandomMatch?.setOnClickListener(d_2(this, 9))

        // Builds the price text "30", then a coin icon, then "/Min" into tvMatchPrice; commit
        // applies the result.
        val fmt = TipsTextBuilder(viewBinding?.tvMatchPrice)
        fmt.appendValue("30")
        fmt.appendIcon(R.drawable.ic_comm_coin_small_24, 0)
        fmt.appendValue("/Min")
        fmt.commit()
    }


    /**
     * The base dialog receives 0.9 as its width rate.
     */
    override fun setDialogWidthRate(): Float = 0.9f

    fun showRecommondDialog(context: Context?, bundle: Bundle?) {
        showDialog(context, bundle)
    }

    private fun setPaySource(anchorId: String) {
        payEventValue = payEventValue.let {
            it.order_source = "other_girls_video_call"
            it.anchor_id = anchorId
            it

        }
    }

    companion object {
        @JvmStatic
        fun onCloseClick(dialog: RecommondDialog, v: View?) {
            dialog.track("close_other_girls_introduce")
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onMatchClick(dialog: RecommondDialog, v: View?) {
            dialog.activity?.let {
                ConstellationServiceProvider.openMatchActivity(it)
            }
            dialog.dismissDialog()
        }
    }
}
