/*
 * Game screen with two grids: the user's own games (four columns) and hot games (two columns). The
 * presenter loads both in initData and again on pull-to-refresh, and the results arrive through
 * the GameView callbacks. Tapping a game sets the pay source, records a visit, opens its link in
 * the web route and logs analytics. The customer-service button shows server-configured tips that
 * hide after a delay.
 */
package com.cb.gamekit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.game.GamePresenter
import com.cb.gamekit.adapter.HotGameAdapter
import com.cb.gamekit.adapter.MyGameAdapter
import com.cb.gamekit.databinding.ActivityGameBinding
import com.library.common.ext.hide
import com.library.common.ext.show
import com.net.httpworker.entity.game.GameCustomerResponse
import com.net.httpworker.entity.game.GameInfo
import com.net.httpworker.entity.payEventValue
import contract.GameView
import router.RouterHolder
import app.tracking.Analytics

@Route(
    path = "/game/activity"
)
open class GameActivity : BaseActivity<GamePresenter, GameView>(), GameView {

    private lateinit var viewBinding: ActivityGameBinding
    private var myGameAdapter: MyGameAdapter? = null
    private var hotGameAdapter: HotGameAdapter? = null

    override fun initViewBinding(view: View?) {
        viewBinding = ActivityGameBinding.bind(view!!)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_game
    }

    override fun initData() {
        // Both requests run at once, and their responses can arrive in either order.
        presenter?.getMyGameList()
        presenter?.getGameList()
    }


    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.text = getString(R.string.str_game)

        viewBinding.myGameRecycler.layoutManager = GridLayoutManager(this, 4)
        myGameAdapter = MyGameAdapter(this)
        viewBinding.myGameRecycler.adapter = myGameAdapter

        viewBinding.hotGameRecycler.layoutManager = GridLayoutManager(this, 2)
        hotGameAdapter = HotGameAdapter(this)
        viewBinding.hotGameRecycler.adapter = hotGameAdapter

        // Refresh reloads both lists, but only onGameList ends the refresh animation.
        viewBinding.refreshLayout.setOnRefreshListener {
            presenter?.getMyGameList()
            presenter?.getGameList()
        }
        viewBinding.aiHelpView.setOnCustomerServiceClickListener {
            // The click is tracked first, then the presenter resolves which customer-service
            // channel to open.
            Analytics.trackEvent("aihelp_click", hashMapOf("source" to "game_page"))
            presenter?.checkJump(this)
        }

        myGameAdapter?.setOnItemClickListener { index, data ->
            setPaySource()
            // A visit is recorded even when there is no link. Navigation and analytics run only
            // when link_url is non-empty.
            presenter?.visitGame(data.game_id)
            if (!data.link_url.isNullOrEmpty()) {
                RouterHolder.getInstance().build("/game/web/activity").withString("url", data.link_url!!).navigation()
                val paramsData = mutableMapOf<String, Any>()
                paramsData["source"] = "my_game"
                paramsData["game_name"] = data.game_title ?: ""
                paramsData["url"] = data.link_url ?: ""
                Analytics.trackEvent("game_click", paramsData)
            }
        }
        // Same flow as the my-games grid, logged with source "hot_game".
        hotGameAdapter?.setOnItemClickListener { index, data ->
            setPaySource()
            presenter?.visitGame(data.game_id)
            if (!data.link_url.isNullOrEmpty()) {
                RouterHolder.getInstance().build("/game/web/activity").withString("url", data.link_url!!).navigation()
                val paramsData = mutableMapOf<String, Any>()
                paramsData["source"] = "hot_game"
                paramsData["game_name"] = data.game_title ?: ""
                paramsData["url"] = data.link_url ?: ""
                Analytics.trackEvent("game_click", paramsData)
            }
        }
    }


    override fun onCustomerServiceConfig(customerResponse: GameCustomerResponse?) {
        if (customerResponse != null && customerResponse.show) {
            viewBinding.aiHelpView.apply {
                viewBinding.aiHelpView.show()
                showTips(customerResponse.text)
                // guideTime is in seconds. For example, 5 becomes 5000 ms, after which hideTips
                // runs from a callback posted on the button's view.
                val delay = customerResponse.guideTime * 1000L
                binding.fabCustomerService.postDelayed(
                    {
                        hideTips()
                    },
                    delay
                )
            }
        } else {
            // A null config or show == false hides the button.
            viewBinding.aiHelpView.hide()
        }
    }

    override fun onGameList(data: MutableList<GameInfo>?) {
        // The hot-game callback is the only place that ends the refresh. The list is then replaced
        // wholesale.
        viewBinding.refreshLayout.finishRefresh()
        hotGameAdapter?.clear()
        hotGameAdapter?.addAll(data)
    }

    override fun onMyGameList(data: MutableList<GameInfo>?) {
        // The section is hidden when the list is null or empty, and the adapter is still cleared
        // and refilled.
        if (data.isNullOrEmpty()) {
            viewBinding.myGameLayout.hide()
        } else {
            viewBinding.myGameLayout.show()
        }
        myGameAdapter?.clear()
        myGameAdapter?.addAll(data)
    }

    override fun onResume() {
        super.onResume()
        // The page view is logged on every resume, including when returning from a game.
        Analytics.thinkingSdk?.track("game_page", null)
        Analytics.firebaseAnalytics?.logEvent("game_page", null)
    }

    override fun onPause() {
        super.onPause()
        val params = mutableMapOf<String, Any>()
        // stayDuration comes from the base activity and is sent each time the screen pauses.
        params["stay_duration"] = stayDuration
        Analytics.trackEvent("left_game_page", params)
    }

    override fun createPresenter(): GamePresenter? = initPresenter(GamePresenter::class.java)

    private fun setPaySource() {
        // Reads the shared payEventValue, sets its order_source to "game", and assigns it back, so
        // the change is kept.
        val source = payEventValue
        source.order_source = "game"
        payEventValue = source
    }

}
