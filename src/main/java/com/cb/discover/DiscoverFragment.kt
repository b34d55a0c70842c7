/*
 * Shows the discover page, which is a list of menu entries fetched from the server plus an
 * optional ad image refreshed on every resume. initData attaches the adapter to the RecyclerView
 * and requests the menu, and the adapter receives the response. onResume requests ad info, and its
 * is_display flag shows or hides the image. Tapping an entry first asks the server through the
 * shared DiscoverModel whether it may be entered, then navigates by menu id and logs the result.
 * The adapter is attached only if viewBinding is already set when initData runs.
 */
package com.cb.discover

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.base.framework.BaseFragment2
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.discover.databinding.FragmentDiscoverBinding
import com.cb.http.BaseResponse
import com.cb.http.model.AdModel
import com.cb.http.model.DiscoverModel
import com.library.common.ext.gone
import com.library.common.ext.visible
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.ad.MyAdInfo
import app.clicklistener.MediaRankClickListener
import com.net.httpworker.entity.menu.DiscoverMenu
import com.net.httpworker.entity.menu.DiscoverMenuResponse
import image.ImageLoader
import app.base.BaseView
import app.network.RequestParams
import app.network.ResponseObserver
import app.tracking.Analytics
import web.WebLauncher

/**
 * Registered with ARouter under this path, so other modules can obtain the fragment by path
 * without referencing the class.
 */
@Route(path = "/discover/fragment")
class DiscoverFragment : BaseFragment2<BaseNoUIPresenter, BaseView>() {
    /**
     * Both models get the fragment's lifecycle, which each request passes on to
     * subscribeWithCallback.
     */
    private val adModel by lazy { AdModel(lifecycle) }
    /**
     * Every use goes through safe calls, so nothing happens while the binding is null.
     */
    private var viewBinding: FragmentDiscoverBinding? = null
    private val model: DiscoverModel by lazy {
        DiscoverModel(lifecycle)
    }
    /**
     * Stays null if the fragment had no context in initData, and then menu results are dropped.
     */
    private var adapter: DiscoverMenuAdapter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_discover

    /**
     * There is no presenter, so all requests go directly through the two models.
     */
    override fun createPresenter(): BaseNoUIPresenter? {
        return null
    }

    override fun initData() {
        Analytics.thinkingSdk?.track("discover_page", null)
        Analytics.firebaseAnalytics?.logEvent("discover_page", null)
        adapter = context?.let { DiscoverMenuAdapter(it) }
        viewBinding?.recyclerView?.adapter = adapter
        getMenu()
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initViewBinding(view: View?) {
        viewBinding = view?.let {
            FragmentDiscoverBinding.bind(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every resume so the visibility and image follow the server whenever the user
        // returns.
        getMyAdInfo()
    }
    private fun getMyAdInfo() {
        val observer = object : ResponseObserver<MyAdInfo>(null) {
            override fun handleResponse(response: BaseResponse<MyAdInfo>?) {
                // A null response or null data leaves the image in its current state.
                response?.data?.let { bindMyAdInfo(it) }
            }
            override fun handleError(e: Throwable?) {
            }
        }
        val request: RequestParams = RequestParams()
        adModel.subscribeWithCallback(adModel.service.getMyAdInfo(
            request.body()), adModel.lifecycle, observer)
    }
    private fun bindMyAdInfo(data: MyAdInfo) {
        // When is_display is false, the image is hidden and no click listener is attached.
        if (data.is_display) {
            viewBinding?.adInfoImg?.visible()
            val ctx = context
            val image = viewBinding?.adInfoImg
            // ImageLoader.options is shared global state, and it is reset to null here just before
            // it is checked.
            ImageLoader.options = null
            if (ctx != null && image != null) {
                try {
                    if (ImageLoader.options == null) {
                        Glide.with(ctx).load(data.img).into(image)
                    } else {
                        Glide.with(ctx).load(data.img).apply(ImageLoader.options!!).into(image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The listener is attached again on every bind, so it holds the latest ad data.
            viewBinding?.adInfoImg?.setOnClickListener(MediaRankClickListener(2, data, this))
        } else {
            viewBinding?.adInfoImg?.gone()
        }
    }
    private fun getMenu() {
        val listener = object : ResponseObserver<DiscoverMenuResponse>(null) {

            override fun handleResponse(response: BaseResponse<DiscoverMenuResponse>?) {
                // The list can be null when the response or its data is missing.
                adapter?.addAll(response?.data?.list)
            }

            override fun handleError(e: Throwable?) {}
        }
        val body = RequestParams()
        model.subscribeWithCallback(model.service.getDiscoverMenu(body.body()), model.lifecycle, listener)
    }

    /**
     * Declared inner so that enable can reach the fragment's model.
     */
    inner class DiscoverMenuAdapter(context: Context) :
        BaseRVAdapter<DiscoverMenu>(context) {

        /**
         * Ids 1 and 2 open the same media route with swapped types, so id 1 sends type 2. Ids 3 to
         * 5 open fixed screens, and any other id opens menu.url.
         */
        private fun redirect(menu: DiscoverMenu) {
            when (menu.id) {
                1 -> {
                    ARouter.getInstance().build("/im/chat/private/media/activity").withInt("type", 2).navigation()
                }
                2 -> {
                    ARouter.getInstance().build("/im/chat/private/media/activity").withInt("type", 1).navigation()
                }
                3 -> {
                    // No "type" extra is added, so MatchActivity falls back to its default of 1.
                    mContext.startActivity(Intent(mContext, MatchActivity::class.java))
                }
                4 -> {
                    mContext.startActivity(Intent(mContext, PopularAnchorActivity::class.java))
                }
                5 -> {
                    ARouter.getInstance().build("/game/activity").navigation()
                }
                else -> {
                    WebLauncher.openWeb(menu.url)
                }
            }
        }

        override fun getLayoutId(viewType: Int): Int = R.layout.item_discover_menu

        override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
            // Uses this.icon to tell the item's icon URL apart from the local icon view.
            with(list[position]) {
                val icon = holder?.getView<RoundedImageView>(R.id.iv_menu_icon)
                val title = holder?.getView<TextView>(R.id.tv_menu_name)
                holder?.getView<View>(R.id.v_line)
                ImageLoader.options = null
                if (mContext != null && icon != null) {
                    try {
                        if (ImageLoader.options == null) {
                            Glide.with(mContext).load(this.icon).into(icon)
                        } else {
                            Glide.with(mContext).load(this.icon).apply(ImageLoader.options!!).into(icon)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The title is set even when the icon view is missing.
                title?.text = name
            }
        }
        /**
         * Turns the server reply into an (allowed, code) pair. A failure with no response reports
         * code "-1". Network errors invoke nothing, so that click neither navigates nor logs.
         */
        inner class MenuActionCallback(val callback: ((Boolean, String) -> Unit)?) :
            ResponseObserver<Any>(null) {
            override fun handleResponse(response: BaseResponse<Any>?) {
                if (response?.isSuccess == true) {
                    callback?.invoke(true, response.errorCode)
                } else {
                    callback?.invoke(false, response?.errorCode ?: "-1")
                }
            }

            override fun handleError(e: Throwable?) {}
        }

        private fun DiscoverMenu.enable(block: (Boolean, String) -> Unit) {
            // Asks the server about this menu id, and the block runs only when a response arrives.
            this@DiscoverFragment.model.requestDiscoverFunction(this.id, MenuActionCallback(block))
        }

        /**
         * Navigation happens only when the server allows it, but the click is logged either way.
         * For example, id 4 denied with an empty url logs result=false, its pop_code and
         * menu_id=4, with no url key.
         */
        override fun onItemViewClick(position: Int, item: DiscoverMenu?) {
            if (item != null) {
                item.enable { ableToEnter, popCode ->
                    if (ableToEnter) {
                        redirect(item)
                    }
                    val params = mutableMapOf<String, String>()
                    params["result"] = ableToEnter.toString()
                    params["pop_code"] = popCode
                    params["menu_id"] = item.id.toString()
                    if (item.url?.isNotEmpty() == true) {
                        params["url"] = item.url.toString()
                    }
                    Analytics.trackEvent("discover_menu_click", params)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun onAdInfoClick(data: MyAdInfo, fragment: DiscoverFragment, v: View?) {
            if (data.is_out) {
                val url: String? = data.link_url
                val uri: Uri = Uri.parse(url)
                // ActivityNotFoundException, thrown when no app handles the URI, is swallowed, so
                // the tap does nothing.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                }
            } else {
                WebLauncher.openWeb(data.link_url)
            }
        }
    }
}
