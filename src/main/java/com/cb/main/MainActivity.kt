package com.cb.main

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.base.BaseView
import app.chat.listener.ConversationListener
import app.event.EventMessage
import app.message.Conversation
import app.session.UserSession
import card.CardView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.basics.BaseActivity
import com.cb.home.presenter.MainPresenter
import com.cb.homeui.MainContentReviewLayout
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MsgServiceObserver
import com.library.common.user.ConfigCenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import web.WebLauncher

/**
 * The main screen: the bottom-tab content (MainContentReviewLayout in restricted mode, else
 * MainContentLayout). The tab it selects is kept under "tab_index" for the next start, and the
 * messages tab shows the IM unread count.
 */
@Route(path = "/main/activity")
class MainActivity : BaseActivity<MainPresenter, BaseView>() {

    lateinit var content: CardView

    private val conversationListener = object : ConversationListener {
        override fun onConversationChange(items: Conversation) {
            runOnUiThread { showUnreadCount() }
        }

        override fun onConversationDelete(messages: List<Conversation>) {
            runOnUiThread { showUnreadCount() }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun createPresenter(): MainPresenter = initPresenter(MainPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        content = if (UserSession.isRestrictedMode()) MainContentReviewLayout(this) else MainContentLayout(this)
        requireViewById<FrameLayout>(R.id.main_container).addView(content as View)
        content.initTabs(this)
        isNeedEventBus = true
    }

    override fun initData() {
        IMCore.getService(MsgServiceObserver::class.java).observerConversationChange(conversationListener, true)
        presenter.registerPushToken()
    }

    override fun onResume() {
        super.onResume()
        showUnreadCount()
    }

    private fun showUnreadCount() {
        val service = IMCore.getService(ConversationService::class.java)
        val userId = UserSession.getUserId()
        content.updateImUnReadNum(service.getUnReadCount(userId), service.getStrangerUnReadCount(userId))
    }

    /**
     * Tab changes (6225, posted by MainContentLayout.selectTab) are kept for initTabs to restore; the
     * match tab's club icon (6224) opens the discover page, the clubs' menu, above the tabs (back closes it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabEvent(event: EventMessage) {
        if (event.code == 6225) ConfigCenter.preference.putInt("tab_index", event.args[0] as Int)
        if (event.code == 6224) supportFragmentManager.beginTransaction()
            .add(R.id.main_container, WebLauncher.fragmentFor("/discover/fragment")).addToBackStack(null).commit()
    }

    override fun onDestroy() {
        IMCore.getService(MsgServiceObserver::class.java).observerConversationChange(conversationListener, false)
        super.onDestroy()
    }
}
