/*
 * Shows the user's header (name, ID, coin count, avatar) and attaches click listeners to the
 * header, the account button, the settings row and four entry rows. The companion's static
 * handlers take the fragment as an argument and do the navigation. The header is filled from
 * UserSession at setup and refilled whenever the presenter's userLiveData changes. onResume asks
 * the presenter to reload, so the header refreshes each time the tab returns. initView and
 * showUser both read the root saved by initViewBinding, so that call has to come first.
 */
package com.cb.mineui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseView
import app.session.UserSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.framework.BaseFragment2
import com.cb.mine.MinePresenter
import com.cb.mineui.activity.InvitedActivity
import com.cb.router.provider.AccountServiceProvider
import com.net.httpworker.entity.UserData
import image.ImageLoader
import router.RouterHolder
import app.dispatch.DialogFragmentClickDispatcher
import app.dispatch.FragmentClickDispatcher
import ui.listeners.DialogClickListener
import ui.listeners.ClickListener

/**
 * The mine tab: the user's avatar, name, ID and coins, with rows to the profile, coin store, level,
 * points exchange, about and settings pages.
 */
@Route(path = "/mine/fragment")
class MineFragment : BaseFragment2<MinePresenter, BaseView>() {

    /**
     * Null until initViewBinding runs; initView and showUser return early while it is null.
     */
    private var root: View? = null

    override fun getLayoutResId(): Int = R.layout.fragment_mine

    override fun initViewBinding(view: View?) {
        root = view
    }

    override fun createPresenter(): MinePresenter? = initPresenter(MinePresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val view = root ?: return
        view.requireViewById<View>(R.id.rl_header).setOnClickListener(DialogFragmentClickDispatcher(this, 8))
        view.requireViewById<View>(R.id.btn_account).setOnClickListener(ClickListener(this, 6))
        view.requireViewById<View>(R.id.rl_setting).setOnClickListener(FragmentClickDispatcher(this, 6))
        // requireViewById throws if fragment_mine lacks any of these ids.
        for (id in intArrayOf(R.id.rl_coin, R.id.rl_level, R.id.rl_invite, R.id.rl_about)) {
            view.requireViewById<View>(id).setOnClickListener(DialogClickListener(this, 6))
        }
        // Draws the session's values before any server record arrives.
        showUser(null)
    }

    override fun initData() {
        // The fragment is the owner here. A null value, which MinePresenter posts when its load
        // fails, draws the session values again.
        presenter?.userLiveData?.observe(this) { showUser(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the tab resumes; the reply reaches the header through the observer set
        // in initData.
        presenter?.getUserData()
    }

    /** A null record shows the values the session holds. */
    private fun showUser(data: UserData?) {
        val view = root ?: return
        val session = UserSession.getInstance()
        // Each field falls back on its own, so a record whose user is null still shows the
        // session's name and ID.
        view.requireViewById<TextView>(R.id.tv_user_name).text = data?.user?.nickname ?: session.getUserName()
        view.requireViewById<TextView>(R.id.tv_user_id).text =
            getString(R.string.str_id, data?.user?.id?.toString() ?: session.getUserId())
        // The coin count has no session fallback; with no record it shows 0.
        view.requireViewById<TextView>(R.id.rl_coin).text = getString(R.string.mine_coins, data?.diamonds ?: 0)
        // The order is a non-empty avatar_verify, then avatar, then the session's avatar. For
        // example, avatar_verify "" with avatar "a.png" picks "a.png". An empty avatar is only
        // replaced when it is null, so "" is kept and nothing loads.
        val avatar = data?.user?.avatar_verify?.takeIf { it.isNotEmpty() } ?: data?.user?.avatar ?: session.getAvatar()
        // An empty value makes no image request, and the view keeps whatever it showed before.
        if (avatar.isNotEmpty()) {
            ImageLoader.loadImage(requireContext(), avatar, view.requireViewById<ImageView>(R.id.iv_user_avatar))
        }
    }

    companion object {
        /** The header opens the user's own profile. */
        @JvmStatic
        fun onHeaderClick(fragment: MineFragment, v: View?) {
            RouterHolder.build("/ugc/profile/activity").navigation(fragment.context)
        }

        @JvmStatic
        fun onSettingClick(fragment: MineFragment, v: View?) {
            RouterHolder.build("/mine/setting/activity").navigation(fragment.context)
        }

        /** The account button shows the account information dialog. */
        @JvmStatic
        fun onActionClick(fragment: MineFragment, v: View?) {
            AccountServiceProvider.showAccountDialog(fragment.requireContext())
        }

        /** The rows: coin store, my level, points exchange (the invitation page) and about. */
        @JvmStatic
        fun onEntryClick(fragment: MineFragment, v: View?) {
            // A null view or an id not listed here does nothing.
            when (v?.id) {
                // Passes the extra source = coin_store to the store page.
                R.id.rl_coin -> RouterHolder.build("/store/diamonds/activity").withString("source", "coin_store")
                    .navigation(fragment.context)
                R.id.rl_level -> RouterHolder.build("/mine/level/activity").navigation(fragment.context)
                // Unlike the other rows, the invitation page is started by class rather than by a
                // route path.
                R.id.rl_invite -> fragment.startActivity(Intent(fragment.context, InvitedActivity::class.java))
                R.id.rl_about -> RouterHolder.build("/mine/about/activity").navigation(fragment.context)
            }
        }
    }
}
