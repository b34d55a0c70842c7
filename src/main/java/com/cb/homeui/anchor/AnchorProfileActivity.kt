/*
 * Shows one anchor's profile. The presenter loads it by anchorId and publishes LiveData that
 * initData observes to fill the header and info bindings, the album grid and the subscription
 * list. Scrolling the info view switches the navbar between a translucent gradient and a solid
 * bar, using isTransform so the restyle runs only when the threshold is crossed. Clicks either
 * call the presenter or open routed screens, and the call, bundle and locked-album paths first
 * record a pay source on the shared payEventValue. EventBus messages refresh the profile or close
 * the page when this anchor is blocked.
 */
package com.cb.homeui.anchor

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.dispatch.ActivityClickDispatcher
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.cb.advert.AdvertFactory
import com.cb.base.basics.BaseActivity
import com.cb.home.AnchorHomePresenter
import com.cb.homeui.R
import com.cb.homeui.adapter.AnchorProfileAlbumAdapter
import com.cb.homeui.adapter.SubscriptBundleAdapter
import com.cb.homeui.databinding.AnchorHeaderLayoutBinding
import com.cb.homeui.databinding.AnchorInfoLayoutBinding
import com.cb.router.provider.AccountServiceProvider
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.GIFT_STORE_SOURCE
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.provider.StoreServiceProvider
import com.cb.router.service.gift.IGiftServiceCallback
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.hide
import com.library.common.ext.show
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.payEventValue
import com.net.httpworker.entity.anchor.AnchorBean
import com.net.httpworker.entity.anchor.AnchorData
import com.net.httpworker.entity.anchor.AnchorProfileAlbum
import com.net.httpworker.entity.anchor.SubscriptBundle
import com.safedk.android.utils.Logger
import com.ui.view.ScaleTitleView
import org.greenrobot.eventbus.Subscribe
import age.AgeFormatter
import ui.listeners.showDialog
import app.density.DensityUtils
import image.ImageLoader
import app.event.EventMessage
import app.base.BaseView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.ThreadMode
import router.RouterHolder
import app.session.UserSession
import app.tracking.Analytics
import app.AppContextHolder
import app.util.ToastUtil
import kotlin.jvm.JvmField
import ui.listeners.ClickDispatcher
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.impl.a.a.b_2
import com.applovin.impl.mediation.debugger.ui.a.l
import ui.listeners.ClickListener
import app.clicklistener.DialogClickDispatcher

/**
 * 主播资料页
 */
@Route(path = "/home/anchor/activity")
class AnchorProfileActivity : BaseActivity<AnchorHomePresenter, BaseView>() {

    /**
     * Scroll threshold in pixels. At density 3, 380dp gives 1140px, so scrollY 1200 selects the
     * solid navbar and scrollY 900 selects the gradient. It is lazy because it needs the
     * Activity's resources.
     */
    private val scrollViewHeight by lazy { DensityUtils.dpToPx(this, 380F) }

    override fun getLayoutResId(): Int {
        return R.layout.activity_anchor_profile
    }

    /**
     * Filled from route extras by the AutowiredService call in initView. It is the id sent with
     * the profile, like, gift, report and chat requests and the analytics maps in this class.
     */
    @Autowired
    @JvmField
    var anchorId: Int = 0

    @Autowired
    @JvmField
    var source: String? = null

    @Autowired
    @JvmField
    var isFromChatting: Boolean = false

    /**
     * Set in initViewBinding, and both bindings bind the same root view, so they are two typed
     * views over one hierarchy. Touching either before initViewBinding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headerBinding: AnchorHeaderLayoutBinding
    private lateinit var infoBinding: AnchorInfoLayoutBinding
    /**
     * Created in initView. bindAlbum, bindSubscriptBundle and changeAlbumDataSource assume
     * initView has already run.
     */
    private lateinit var subscriptBundleAdapter: SubscriptBundleAdapter
    private lateinit var albumAdapter: AnchorProfileAlbumAdapter

    /**
     * Cached from the latest profile so the call, subscribe and album clicks can copy the anchor
     * id and sub_item into the pay event. While it is still null, setPaySource sets only the order
     * source.
     */
    private var anchorBean: AnchorBean? = null

    /**
     * Requests the profile, then registers observers bound to this activity's lifecycle. Each
     * observer writes straight into the bindings, so the bindings must exist before the first
     * value is delivered.
     */
    override fun initData() {
        // 设置数据监听
        presenter?.getUserProfile(anchorId.toInt())
        // A null profile is ignored. Otherwise the header and info views, the album and the
        // bundles are bound in that order. Albums are marked locked when isAlbums_unlock is false,
        // and a null or empty subscript_bundle hides the bundle section.
        presenter?.anchorData?.observe(this, Observer {
            it ?: return@Observer
            bindBaseData(it)

            if (!it.isAlbums_unlock) {
                it.album?.isEmpty()
            }
            bindAlbum(!it.isAlbums_unlock, it.album)
            bindSubscriptBundle(!it.subscript_bundle.isNullOrEmpty(), it.subscript_bundle.orEmpty())
        })
        presenter?.buySubscribeEvent?.observe(this, Observer {
            if (it == true) {
                // 订阅套餐成功
                val msg = getString(R.string.str_subscribe_success)
                ToastUtil.getInstance().show(0, msg)
            }
        })
        // Replaces the follow text set by bindBaseData with a literal form; for example, 25 gives
        // "25 Follow".
        presenter?.likeNumData?.observe(this, Observer {
            headerBinding.followCountTv.text = "$it Follow"
        })
        // A value of 1 means liked. Any other value, including null, clears both like icons, and
        // only 1 shows the toast.
        presenter?.isLikedLiveData?.observe(this, Observer {
            // 点赞成功后显示提示界面
            if (it == 1) {
                ToastUtil.getInstance()
                val msg = getString(R.string.str_like_her)
                try {
                    // Builds a centered toast raised by 300px that reuses ToastUtil's custom view
                    // and message view. If building it throws, the error is printed and the icon
                    // state below is still applied.
                    val toast = Toast.makeText(AppContextHolder.appContext, msg, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, -300)
                    ToastUtil.bindToast(toast)
                    toast.view = ToastUtil.toastView
                    ToastUtil.messageView.text = msg
                    toast.duration = Toast.LENGTH_SHORT
                    toast.show()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            headerBinding.navbarLikeImg.isSelected = it == 1
            infoBinding.likeImg.isSelected = it == 1
        })
        // VIP users see vip_call_price with the strike line shown, and others see call_price with
        // it hidden. For example, with vip 80 and regular 100, a VIP sees 80. When is_view is
        // false the label becomes INVISIBLE, so its space stays reserved.
        presenter?.callPriceData?.observe(this, Observer {
            it ?: return@Observer
            val isVip = UserSession.getInstance().isVip()
            if (isVip) {
                infoBinding.callPriceTv.text = getString(R.string.call_price, it.vip_call_price.toString())
                infoBinding.deleteLine.show()
            } else {
                infoBinding.callPriceTv.text = getString(R.string.call_price, it.call_price.toString())
                infoBinding.deleteLine.hide()
            }
            infoBinding.callPriceTv.visibility = if (it.is_view()) View.VISIBLE else View.INVISIBLE

            // These two labels show both prices regardless of VIP state.
            infoBinding.tvVipPrice.text = getString(R.string.call_price, it.vip_call_price.toString())
            infoBinding.tvNormalPrice.text = getString(R.string.call_price, it.call_price.toString())
        })
        // After a gift is sent successfully, this opens the chat route with the anchor as peer. It
        // uses the same route and extras as openChat but records no click analytics.
        presenter?.giftSendResult?.observe(this, Observer {
            if (it == true) {
                // 礼物发送成功,打开聊天页
                val peerId = anchorId.toString()
                RouterHolder.getInstance().build("/im/chat/activity")
                        .withString("peerId", peerId)
                        .withBoolean("isCustomService", false)
                        .navigation()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        isNeedEventBus = true
        val immersionBar = ImmersionBar.with(this)
        // With fitsSystemWindows off, content draws behind the status bar. titleBar pads the
        // navbar so its icons sit below the status bar.
        immersionBar.fitsSystemWindows(false)
                .titleBar(headerBinding.navbarRootLayout)
                .init()

        // 注入@Autowired参数
        RouterHolder.getInstance()
        // The result is cast to a nullable type, so if the service cannot be resolved, injection
        // is skipped and the @Autowired fields keep their defaults.
        val autowiredService = RouterHolder.getInstance().build("/arouter/service/autowired").navigation() as AutowiredService?
        autowiredService?.autowire(this)

        // 订阅套餐
        infoBinding.subscriptBundleRecycler.layoutManager = LinearLayoutManager(this)
        subscriptBundleAdapter = SubscriptBundleAdapter(this)
        infoBinding.subscriptBundleRecycler.adapter = subscriptBundleAdapter

        // 相册列表
        infoBinding.albumRecyclerView.layoutManager = GridLayoutManager(this, 3)
        albumAdapter = AnchorProfileAlbumAdapter(this)
        infoBinding.albumRecyclerView.adapter = albumAdapter

        // Starts with the white back icon, which matches the translucent navbar state that
        // isTransform false represents.
        headerBinding.navbarBackBtn.setImageResource(R.drawable.ic_navbar_back_white)
        headerBinding.navbarBackBtn.setOnClickListener(ClickListener(this, 5))
        headerBinding.navbarReportBtn.setOnClickListener(ClickDispatcher(this, 10))
        headerBinding.navbarGiftImg.setOnClickListener(m_2(this, 6))
        headerBinding.navbarLikeImg.setOnClickListener(DialogClickDispatcher(this, 6))

        infoBinding.giftImg.setOnClickListener(b_2(this, 7))
        infoBinding.likeImg.setOnClickListener(l(this, 8))
        // Opens the VIP store screen with an empty bundle.
        infoBinding.vipLayout.setOnClickListener {
            val bundle = Bundle()
            RouterHolder.getInstance().build("/store/vip/activity").with(bundle).navigation()
        }
        infoBinding.messageBtn.setOnClickListener(ActivityClickDispatcher(this, 8))
        infoBinding.callBtn.setOnClickListener { onCallClick() }
        // Only scrollY is used. Every scroll event re-checks the threshold, and the isTransform
        // guards make repeated calls cheap.
        infoBinding.nestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int -> transformTitleBar(scrollY) })
        subscriptBundleAdapter.setOnItemClickListener { position: Int, bundle: SubscriptBundle -> onSubscriptBundleClick(bundle) }
        albumAdapter.setOnItemClickListener { position: Int, data: AnchorProfileAlbum -> onAlbumItemClick(position, data) }

        // magic indicator
        val titles = arrayOf(
                getString(R.string.all_data_value),
                getString(R.string.photo_data_value),
                getString(R.string.video_data_value)
        )
        // Adjust mode spreads the titles evenly across the width. The title order (all, photo,
        // video) fixes the indices 0, 1 and 2 that bindAlbum and changeAlbumDataSource rely on.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = AlbumTitleAdapter(titles, this)
        infoBinding.albumTitleLayout.navigator = commonNavigator
    }

    override fun initViewBinding(view: View?) {
        // view!! throws if the base class passes null. infoBinding reuses the same non-null view.
        headerBinding = AnchorHeaderLayoutBinding.bind(view!!)
        infoBinding = AnchorInfoLayoutBinding.bind(view)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the report is still sent while the activity finishes.
        AdvertFactory.reportAdCall("profile", "close_anchor_profile_page")
    }

    /**
     * Caches the anchor, then fills the header and info views.
     */
    private fun bindBaseData(data: AnchorData) {
        anchorBean = data.anchor
        val anchor: AnchorBean = data.anchor

        headerBinding.navbarNameTv.text = anchor.nickname
        headerBinding.activeTimeTv.text = data.online_time
        headerBinding.postCountTv.text = getString(R.string.str_posting, data.post_count)
        headerBinding.followCountTv.text = getString(R.string.str_follow, data.profile.like.toString())

        // The background uses the first album item's url and falls back to the avatar when the
        // album is null or empty. For example, [a.jpg, b.mp4] gives a.jpg.
        val bgUrl: String? = if (data.album.isNullOrEmpty()) {
            anchor.avatar
        } else {
            data.album?.get(0)?.url
        }
        ImageLoader.loadImage(this, anchor.avatar, infoBinding.avatarImg, R.drawable.img_round_default_avatar)
        ImageLoader.loadImage(this, bgUrl, infoBinding.bgImg, R.drawable.bg_profile_default)
        infoBinding.nameTv.text = anchor.nickname
        infoBinding.ageTv.text = AgeFormatter.calculateAge(anchor.birthday).toString()
        infoBinding.genderImg.setImageResource(R.drawable.ic_female)
        infoBinding.levelImg.setImageResource(getLevelImageRes(anchor.levels))
        ImageLoader.loadImage(this, anchor.country_icon, infoBinding.countryImg, R.drawable.shape_placeholder) // 国家图标
        // Prefixes "@" to the numeric id, so id 1234 is shown as "@1234".
        infoBinding.idTv.text = '@' + "" + anchor.id
        infoBinding.timeTv.text = data.online_time
        infoBinding.distanceTv.text = data.distance

        // Falls back to the default description when the introduction is null or empty.
        val intro = if (anchor.introduction.isNullOrEmpty()) getString(R.string.str_girl_desc) else anchor.introduction
        infoBinding.signTv.text = intro

        // navbar点赞显示
        headerBinding.navbarLikeImg.isSelected = data.checkLike == 1
        infoBinding.likeImg.isSelected = data.checkLike == 1

        // Restricted mode uses INVISIBLE rather than GONE, so the row keeps its space.
        if (UserSession.getInstance().isRestrictedMode()) {
            infoBinding.distanceTv.visibility = View.INVISIBLE
        } else {
            infoBinding.distanceTv.visibility = View.VISIBLE
        }
    }

    /**
     * In restricted mode, this hides the title and grid and returns before the adapter is touched,
     * so any earlier data stays in the adapter. Otherwise the title hides for a null or empty list
     * while the grid stays visible.
     */
    private fun bindAlbum(isLockStatus: Boolean, list: List<AnchorProfileAlbum>?) {
        if (UserSession.getInstance().isRestrictedMode()) {
            infoBinding.albumTitleLayout.visibility = View.INVISIBLE
            infoBinding.albumRecyclerView.visibility = View.INVISIBLE
            return
        }
        infoBinding.albumTitleLayout.visibility = if (list.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        infoBinding.albumRecyclerView.visibility = View.VISIBLE
        // Clearing first keeps repeated profile loads from stacking items.
        albumAdapter.clear()
        albumAdapter.setLockStatus(isLockStatus)
        albumAdapter.setDataSource(list)

        // 设置count
        val all = list?.size ?: 0
        val photo = list?.count { it.is_photo } ?: 0
        val video = list?.count { !it.is_photo } ?: 0
        // These casts assume the navigator set in initView has built its three title views. A
        // missing or different child throws.
        val commonNavigator = infoBinding.albumTitleLayout.navigator as CommonNavigator
        val container = commonNavigator.titleContainer
        val allCountTitle = container[0] as SimplePagerTitleView
        val photoCountTitle = container[1] as SimplePagerTitleView
        val videoCountTitle = container[2] as SimplePagerTitleView
        // The same string resources used as plain titles in initView are formatted here with the
        // counts.
        allCountTitle.text = getString(R.string.all_data_value, all.toString())
        photoCountTitle.text = getString(R.string.photo_data_value, photo.toString())
        videoCountTitle.text = getString(R.string.video_data_value, video.toString())

        // 切换数据源
        val index = 0
        // Every rebind resets the album to the first tab.
        changeAlbumDataSource(index)
    }

    /**
     * In restricted mode, the section is removed with GONE and the adapter is left untouched.
     * Otherwise the list is cleared and refilled, so repeated loads do not duplicate bundles.
     */
    private fun bindSubscriptBundle(isShow: Boolean, list: List<SubscriptBundle>) {
        if (UserSession.getInstance().isRestrictedMode()) {
            infoBinding.subscriptBundleLayout.visibility = View.GONE
            return
        }
        infoBinding.subscriptBundleLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        subscriptBundleAdapter.clear()
        subscriptBundleAdapter.addAll(list)
    }

    /**
     * Does nothing while the adapter holds no data, so tapping a tab before the album loads has no
     * effect. For an index outside 0 to 2, the adapter still switches but no title branch runs.
     */
    fun changeAlbumDataSource(index: Int) {
        if (albumAdapter.dataSourceSize() <= 0) {
            return
        }
        albumAdapter.changeDataSource(index)
        val selColor = ContextCompat.getColor(this, R.color.color_anchor_profile_album_title)
        val unselColor = ContextCompat.getColor(this, R.color.color_anchor_profile_album_title_unsel)
        when (index) {
            0 -> {
                infoBinding.albumTitleLayout.a(0)
            }
            1 -> {
                infoBinding.albumTitleLayout.a(1)
            }
            2 -> {
                infoBinding.albumTitleLayout.a(2)
            }
        }
    }

    /**
     * Delivered on the main thread, so the view and presenter calls below run there. A null
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveZEvent(msgEvent: EventMessage?) {
        if (msgEvent == null) {
            return
        }
        when (msgEvent.code) {
            6227 -> {
                // 刷新主播资料
                presenter?.getUserProfile(anchorId)
            }
            9006 -> {
                // 当前主播的资料需要刷新
                val index = msgEvent.args[0] as Int?
                if (index != null && anchorId == index) {
                    presenter?.getUserProfile(anchorId)
                    presenter?.getUserProfile(anchorId)
                }
            }
            9015 -> {
                // 当前主播被拉黑时关闭页面
                val option = msgEvent.args[0] as Block
                if (option.block && option.uid.equals(anchorId.toString())) {
                    finish()
                }
            }
        }
    }

    override fun createPresenter(): AnchorHomePresenter? = initPresenter(AnchorHomePresenter::class.java)

    override fun onResume() {
        super.onResume()
        val map = mutableMapOf<String, Any>()
        map["anchor_id"] = anchorId.toString()
        // Fires on every resume, so coming back from another screen counts as another view.
        Analytics.trackEvent("anchor_profile_page", map)
    }

    override fun onPause() {
        super.onPause()

        // Reads the inherited stayDuration and sends it along with the anchor id when leaving.
        val stayDuration = stayDuration
        val map = mutableMapOf<String, Any>()
        map["stay_duration"] = stayDuration
        map["anchor_id"] = anchorId.toString()
        Analytics.trackEvent("left_anchor_profile_page", map)
    }

    /**
     * True while the navbar shows its solid style. Each style method checks it, so the restyle
     * happens only when the threshold is crossed, not on every scrolled pixel.
     */
    private var isTransform: Boolean = false

    private fun transformTitleBar(scrollY: Int) {
        if (scrollY >= scrollViewHeight) {
            transformTitleBarColor()
        } else {
            transformTitleBarTranslate()
        }
    }

    private fun transformTitleBarColor() {
        // Switches to the solid background with dark text and icons, and swaps the large header
        // info for the compact time, gift and like views.
        if (isTransform) return
        isTransform = true
        headerBinding.navbarRootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.second_bg_color))
        headerBinding.navbarNameTv.setTextColor(ContextCompat.getColor(this, R.color.app_main_text_color))
        headerBinding.navbarBackBtn.setImageResource(R.drawable.ic_navbar_back)
        headerBinding.navbarReportBtn.setImageResource(R.drawable.ic_navbar_report)
        headerBinding.activeTimeTv.visibility = View.VISIBLE
        headerBinding.navbarGiftImg.visibility = View.VISIBLE
        headerBinding.navbarLikeImg.visibility = View.VISIBLE
        headerBinding.headInfoLayout.visibility = View.INVISIBLE
    }

    private fun transformTitleBarTranslate() {
        // Restores the gradient background from black50 to transparent and the white icons, shows
        // the large header info again and hides the compact views.
        if (!isTransform) return
        isTransform = false
        val shapeDrawableBuilder = headerBinding.navbarRootLayout.shapeDrawableBuilder
        val startColor = resources.getColor(R.color.black50)
        val endColor = resources.getColor(R.color.translate)
        shapeDrawableBuilder.gradientColors = intArrayOf(startColor, endColor)
        shapeDrawableBuilder.gradientAngle = 270
        shapeDrawableBuilder.applyBackground()
        headerBinding.navbarNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_anchor_profile_title_text))
        headerBinding.navbarBackBtn.setImageResource(R.drawable.ic_navbar_back_white)
        headerBinding.navbarReportBtn.setImageResource(R.drawable.ic_navbar_report_white)
        headerBinding.headInfoLayout.visibility = View.VISIBLE
        headerBinding.activeTimeTv.visibility = View.INVISIBLE
        headerBinding.navbarGiftImg.visibility = View.INVISIBLE
        headerBinding.navbarLikeImg.visibility = View.INVISIBLE
    }

    /**
     * Clamps the level to 0 through 10 and resolves the drawable named ic_level_<n>. For example,
     * null or -3 gives 0, 4 gives 4, and 12 gives 10.
     */
    private fun getLevelImageRes(level: Int?): Int {
        val currentLevel = if (level != null) {
            when {
                level >= 10 -> 10
                level > 0 -> level
                else -> 0
            }
        } else 0
        return try {
            val drawableName = "ic_level_$currentLevel"
            resources.getIdentifier(drawableName, "drawable", packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_level_0
        }
    }
    private fun setPaySource(source: String, bean: AnchorBean?) {
        // Mutates the shared payEventValue and writes it back. When bean is null, the anchor
        // fields keep whatever the previous caller set. The id and sub_item are stored as strings.
        val event = payEventValue
        event.order_source = source
        bean?.let {
            event.anchor_id = "" + it.id
            event.anchor_type = "" + it.sub_item
        }
        payEventValue = event
    }


    // 点击礼物图标
    private fun showGiftDialog() {
        // Recharge closes the gift dialog before opening the coin charge dialog with the gift
        // store source. Send forwards the count and gift to the presenter and closes the dialog,
        // and the outcome arrives through giftSendResult.
        GiftServiceProvider.showGiftDialog(this, object : IGiftServiceCallback {
            override fun goReCharge() {
                GiftServiceProvider.dismissGiftDialog()
                StoreServiceProvider.showCoinChargeDialog(this@AnchorProfileActivity, GIFT_STORE_SOURCE, null)
            }

            override fun onSendGiftBean(giftCountNum: Int, giftsBean: GiftsBean?) {
                presenter?.sendGiftMessageToServer(anchorId.toString(), giftCountNum, giftsBean)
                GiftServiceProvider.dismissGiftDialog()
            }
        })
    }

    private fun openChat() {
        val peerId = anchorId.toString()
        RouterHolder.getInstance().build("/im/chat/activity")
                .withString("peerId", peerId)
                .withBoolean("isCustomService", false)
                .navigation()

        // Unlike the other analytics maps in this class, anchor_id is stored here as an Int, not a
        // String.
        val map = mutableMapOf<String, Any>()
        map["source_page"] = "anchor_profile_page"
        map["anchor_id"] = anchorId
        Analytics.trackEvent("click_msg", map)
    }

    private fun onCallClick() {
        // The pay source is recorded before the call starts, so the calling flow sees it.
        setPaySource("anchor_profile_call", anchorBean)
        CallingServiceProvider.call("anchor_profile_page", anchorId.toString())
    }

    private fun onSubscriptBundleClick(bundle: SubscriptBundle) {
        val params = Bundle()
        // Passes source 8 and the anchor id to the dialog. The pay source is recorded only after
        // the dialog request.
        params.putInt("source", 8)
        params.putInt("anchorId", anchorId)
        showDialog("8601", params)

        setPaySource("anchor_profile_sub", anchorBean)
    }

    private fun onAlbumItemClick(position: Int, data: AnchorProfileAlbum) {
        // 记录当前用户已看过该主播的相册,首次查看时上报
        val prefs = UserSession.getInstance()
        val key = "videoed_anchor_ids"
        val defVal = ""
        val unlockScriptIds = prefs.store.getString(key, defVal)
        val sAnchorId = "$anchorId${UserSession.getInstance().getUserId()}"
        val showPopCode = unlockScriptIds.split("#").contains(sAnchorId)
        if (!showPopCode) {
            val newAnchorId = "$anchorId${UserSession.getInstance().getUserId()}#"
            val savedIds = prefs.store.getString(key, defVal)
            prefs.store.putString(key, savedIds + newAnchorId)
            presenter?.reportScript(anchorId)
        }

        // A locked album asks the presenter for the VIP prompt and records the unlock pay source.
        // An unlocked album opens the preview with the item's url and grid position.
        val isLockStatus = albumAdapter.getLockStatus()
        if (isLockStatus) {
            presenter?.requestVipPopCode()
            setPaySource("im_unlock_picture", anchorBean)
        } else {
            val intent = Intent(this, ImgPreviewActivity::class.java)
            intent.putExtra("anchorId", anchorId)
            intent.putExtra("media_url", data.url)
            intent.putExtra("albumIndex", position)
            startActivitySafely(this, intent)
        }
    }

    companion object {
        /**
         * Static handlers taking the activity and the clicked view, so click listener objects can
         * forward into this activity.
         */
        @JvmStatic
        fun onBackClick(activity: AnchorProfileActivity, v: View?) = activity.onBackPressed()

        @JvmStatic
        fun onReportClick(activity: AnchorProfileActivity, v: View?) =
            AccountServiceProvider.showPreReportDia(activity, 1, activity.anchorId.toString())

        @JvmStatic
        fun onNavGiftClick(activity: AnchorProfileActivity, v: View?) = activity.showGiftDialog()

        @JvmStatic
        fun onGiftClick(activity: AnchorProfileActivity, v: View?) = activity.showGiftDialog()

        @JvmStatic
        fun onNavLikeClick(activity: AnchorProfileActivity, v: View?) {
            // Sends a like request, and the result returns through isLikedLiveData and
            // likeNumData.
            activity.presenter?.like(activity.anchorId)
        }

        @JvmStatic
        fun onLikeClick(activity: AnchorProfileActivity, v: View?) {
            activity.presenter?.like(activity.anchorId)
        }

        @JvmStatic
        fun openChat(activity: AnchorProfileActivity, v: View?) = activity.openChat()

        /**
         * 记录调用后启动Activity, intent为空时不启动
         */
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            // Logs a fixed string first. A null intent returns without starting anything.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }

    }

    // 相册标题title
    class AlbumTitleAdapter(private val titles: Array<String>, private val activity: AnchorProfileActivity) : CommonNavigatorAdapter() {


        /**
         * One title view per entry in titles; this screen passes three.
         */
        override fun getCount(): Int = titles.size

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            // Each title is drawn bold when selected and regular otherwise. Tapping it switches
            // the album adapter to that title's index.
            return ScaleTitleView(context).also {
                it.text = titles[index]
                // context!! throws if the navigator passes a null context.
                it.selectedColor = ContextCompat.getColor(context!!, R.color.app_main_text_color)
                it.normalColor = ContextCompat.getColor(context, R.color.app_main_secondary_text_color)
                it.textSize = 16F
                it.setNormalTypeface(Typeface.DEFAULT)
                it.setSelectTypeface(Typeface.DEFAULT_BOLD)
                it.setOnClickListener { activity.changeAlbumDataSource(index) }
            }
        }

        /**
         * Returning null means no indicator is drawn under the titles.
         */
        override fun getIndicator(context: Context?): IPagerIndicator? {
            return null
        }
    }
}
