/*
 * Hosts a game page in a WebView, opened through the router with a `url` extra. Every URL the
 * activity or the page wants to show goes to visitUrl first, which posts it to the addUrl endpoint
 * and only then loads it, so in-page navigation is intercepted and sent down the same path. A
 * server config decides whether the floating AI help button appears. Tapping that button asks the
 * server for a customer-service target, which opens in an external app or in the app's own web
 * page. Lifecycle callbacks pause, resume and destroy the WebView and send page-enter, leave and
 * close analytics events.
 */
package com.cb.gamekit

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.location.f_2
import androidx.core.net.toUri
import androidx.lifecycle.h_2

import app.event.CloseEvent
import app.event.EventMessage
import app.network.RequestParams
import app.network.ResponseObserver
import app.tracking.Analytics
import app.dispatch.ActivityClickDispatcher

import router.RouterHolder
import app.base.BaseView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.gamekit.databinding.ActivityNewGameWebBinding
import com.cb.http.BaseResponse
import com.cb.http.model.GameModel
import com.cb.http.model.UserModel
import com.gyf.immersionbar.ImmersionBar
import com.library.common.ext.gone
import com.library.common.ext.visible
import com.library.common.handler.ThreadPool
import com.net.httpworker.entity.ServiceType
import com.net.httpworker.entity.game.GameCustomerResponse
import com.ui.view.AiHelpView
import com.ui.view.MovableFloatingActionButton

import app.AppContextHolder
import app.util.ToastUtil

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import kotlin.jvm.JvmField

import app.device.DeviceIdProvider

/**
 * Registered as a router destination; the route's `url` extra reaches the field below only after
 * initView runs the autowire service.
 */
@Route(path = "/game/web/activity")
open class GameNewWebActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    // 使用 by lazy 初始化 gameModel
    private val gameModel: GameModel by lazy { GameModel(lifecycle) }

    // 使用 by lazy 初始化 userModel
    private val userModel: UserModel by lazy { UserModel(lifecycle) }
    // 定义一个 ViewBinding 变量
    private var viewBinding: ActivityNewGameWebBinding? = null

    private var isRecharge = false

    /**
     * Filled by ARouter's autowire from the route extras; initData finishes the activity when it
     * is null or empty, and the analytics calls record a null as the text "null".
     */
    @Autowired
    @JvmField
    var  url:String?=null

    //检查跳转
    private fun checkJump(){
        // Asks the server which customer-service channel to use for "game"; a null or unsuccessful
        // response shows nothing, while an error from the call shows the failure toast.
        userModel.getServiceType("game",object : ResponseObserver<ServiceType>(null){
            override fun handleResponse(response: BaseResponse<ServiceType>?) {
                if(response!=null && response.isSuccess){
                    var url=response.data?.jumpUrl
                  // jumpType 1 opens jumpUrl in an external app, 2 opens it in the in-app web
                  // page, and any other value, including a missing data object, shows a short
                  // toast.
                  when(response.data?.jumpType){
                      1->{
                          // Only tries the link when the package com.whatsapp is installed; any
                          // exception from startActivity, such as no handler for the URI, is
                          // printed and swallowed.
                          if (DeviceIdProvider.isAppInstalled(AppContextHolder.context, "com.whatsapp")){
                              try {
                                  val intent = Intent().apply {
                                      action = Intent.ACTION_VIEW
                                      data = url?.toUri()
                                  }
                                  this@GameNewWebActivity.startActivity(intent)
                              } catch (e: Exception) {
                                  e.printStackTrace()

                              }
                          }else{
                              ToastUtil.getInstance()
                              ToastUtil.show(0, "No whatsApp found to open")
                          }
                      }
                      2->{
                          // A null jumpUrl is passed on as an empty string, so the web page still
                          // opens; the two boolean extras mark it as a customer-service load.
                          val webUrl = url ?: ""
                          RouterHolder.getInstance()
                          RouterHolder.build("/web/activity")
                              .withString("webUrl", webUrl)
                              .withBoolean("loadMethod", true).withBoolean("isCustomer",true)
                              .navigation()
                      }
                      else->{
                          Toast.makeText(this@GameNewWebActivity, "customer not found", Toast.LENGTH_SHORT).show()
                      }
                  }
                }
            }

            override fun handleError(e: Throwable?) {
                ToastUtil.getInstance().showToast(R.string.str_failure)
            }

        })
    }

    /**
     * 获取游戏内接管配置
     */
    private fun getGameConfig(){
        Log.d("TAG", "getGameConfig")
        // Decides from the server config whether the AI help button is shown; a failed or
        // unsuccessful request leaves the view as the layout defines it.
        gameModel.requestGameCustomers(object : ResponseObserver<GameCustomerResponse>(null){
            override fun handleResponse(response: BaseResponse<GameCustomerResponse>?) {
                if(response != null && response.isSuccess){
                    //是否展示AI助手
                    var data = response.data
                    if (data != null && data.show){
                        viewBinding?.aiHelpView?.visible()
                        //设置AI助手提示文案
                        viewBinding?.aiHelpView?.showTips(data.text)
                        viewBinding?.aiHelpView?.let { aiHelp ->
                            // 延时时间（秒）
                            val delayTime = data.guideTime * 1000L
                            aiHelp.binding.fabCustomerService.postDelayed(h_2(aiHelp, 12), delayTime)
                        }
                    }else{
                        viewBinding?.aiHelpView?.gone()
                    }
                }
            }

            override fun handleError(e: Throwable?) {
            }
        })
    }

    /**
     *访问url地址
     */
    private fun visitUrl(url: String) {
        //请求添加游戏url
        val loadWebGame = object : ResponseObserver<Any>(null){
            // The URL loads only after the server records it successfully; a response that is null
            // or not successful leaves the page unloaded.
            override fun handleResponse(response: BaseResponse<Any>?) {
                if (response != null && response.isSuccess) {
                    viewBinding?.webView?.loadUrl(url)
                }
            }

            // An error from the call still loads the URL, so only a server reply that is not
            // successful keeps the page from loading.
            override fun handleError(e: Throwable?) {
                viewBinding?.webView?.loadUrl(url)
            }

        }
        // Records the URL on the server before it is shown; the call is subscribed with the
        // model's lifecycle and reports back to loadWebGame.
        val addUrlReq: RequestParams = RequestParams().put(url, "url")
        val call = gameModel.apiService.value.addUrl(addUrlReq.body())
        gameModel.subscribeWithCallback(
            call,
            gameModel.lifecycle, loadWebGame
        )
    }

    private fun initWebViewSetting() {
        val webSettings = viewBinding?.webView?.settings
        // JavaScript must stay on for page scripts to reach the RmGame bridge added below.
        webSettings?.javaScriptEnabled = true//允许使用js
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.setSupportZoom(true)
        // 是否允许 WebView 使用 File 协议
        webSettings?.allowFileAccess = true
        webSettings?.blockNetworkImage = false
        webSettings?.allowFileAccessFromFileURLs = false
        // 不允许通过 file url 加载的 Javascript 读取其他的本地文件
        webSettings?.allowUniversalAccessFromFileURLs = false
        /**
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings?.builtInZoomControls = false
        webSettings?.domStorageEnabled = true
        webSettings?.useWideViewPort = true
        webSettings?.loadsImagesAutomatically = true
        webSettings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings?.loadWithOverviewMode = true

        // Exposes JsBridge to page scripts as the global object RmGame; only methods marked
        // @JavascriptInterface can be called from the page.
        viewBinding?.webView?.addJavascriptInterface(JsBridge(this),"RmGame")

        viewBinding?.webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
            // Both overloads return true, so the WebView never follows a link by itself; visitUrl
            // records the new URL and then loads it.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                visitUrl(request.url.toString())
                return true
            }

            // Overload used by older API levels, with the same handling as the request-based one
            // above.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                visitUrl(url)
                return true
            }
        }

        viewBinding?.webView?.webChromeClient = object : WebChromeClient() {

            // The bar runs 10 points ahead of the real progress, so a newProgress of 50 shows 60;
            // once newProgress reaches 100 the bar is hidden.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // From API 24 the value is set through f_2.e; older releases assign progress
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewBinding?.progressBar?.let { f_2.e(it, newProgress + 10) }
                } else {
                    viewBinding?.progressBar?.progress = newProgress + 10
                }
                if (newProgress >= 100) {
                    viewBinding?.progressBar?.visibility = View.GONE
                }
            }

            // Each page title that arrives replaces the fixed title set in initView.
            override fun onReceivedTitle(
                view: WebView?,
                title: String?
            ) {
                super.onReceivedTitle(view, title)
                // 加载标题
                toolBarTitle.text = title
            }

            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams): Boolean {
                return true
            }
        }
    }


    override fun getLayoutResId(): Int = R.layout.activity_new_game_web

    /**
     * The refresh button and the 9001 event also call this, so each refresh records and reloads
     * the route's original url again, not the page currently shown.
     */
    override fun initData() {
        if (url?.isNotEmpty() == true) {
            url?.let { visitUrl(it) }
        } else {
            finish()
        }
    }

    /**
     * Landscape turns off fitsSystemWindows and hides the toolbar; portrait turns both back on.
     */
    private fun listenerSceenOrientation(newConfig: Configuration) {
        // 检测屏幕方向变化
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横向
            ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init()
            toolbar.visibility = View.GONE
        } else {
            // 纵向
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .init()
            toolbar.visibility = View.VISIBLE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Marks the activity as needing EventBus, which the two @Subscribe handlers below rely on
        // to receive events.
        isNeedEventBus = true //需要eventbus
        // 注入路由参数
        RouterHolder.getInstance()
        // Injects the @Autowired url from the route extras; it has to run before the analytics
        // call below or initData reads url.
        val service = RouterHolder.build("/arouter/service/autowired").navigation() as AutowiredService?
        service?.autowire(this)
        val aiHelpView = findViewById<MovableFloatingActionButton>(R.id.fab_customer_service)
        toolBarTitle.text = getString(R.string.str_web_title)
        toolBarBackImage.setImageResource(R.drawable.ic_comm_close_gray)
        toolBarRightImage.setImageResource(R.drawable.ic_comm_refresh)
        toolBarBackImage.setOnClickListener(ActivityClickDispatcher(this, 5))
        toolBarRightImage.setOnClickListener {
            // 点击刷新
            initData()
        }

        // Applies the orientation layout once for the starting configuration; later changes arrive
        // through onConfigurationChanged.
        listenerSceenOrientation(resources.configuration)

        initWebViewSetting()

        val params: MutableMap<String, String> = mutableMapOf()
        params.put("url",url.toString())
        Analytics.trackEvent("play_game_page",params)

        //客服跳转事件处理
        viewBinding?.aiHelpView?.setOnCustomerServiceClickListener {
            // Each tap logs an aihelp_click event with play_game_page as its source and then runs
            // checkJump to pick the customer-service target.
            val params: MutableMap<String, String> = HashMap()
            params["source"] = "play_game_page"
            Analytics.trackEvent("aihelp_click", params)
             checkJump()
        }
        //获取接管配置
        getGameConfig()

        }


    /**
     * viewBinding stays null until this runs; every other use goes through ?., so calls made
     * before binding, or with a null root view, silently do nothing.
     */
    override fun initViewBinding(rootView: View?) {
        viewBinding = rootView?.let { ActivityNewGameWebBinding.bind(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listenerSceenOrientation(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the base onDestroy; the leave event then reports url and
        // stay_duration taken from getPageExistTime.
        viewBinding?.webView?.destroy()
        val params: MutableMap<String, String> = mutableMapOf()
        params.put("url",url.toString())
        params.put("stay_duration", this.getPageExistTime().toString())
        Analytics.trackEvent("left_play_game_page",params)
    }

    /**
     * pauseTimers works across the whole process and pauses JavaScript timers for every WebView in
     * the app; resumeTimers in onResume undoes it.
     */
    override fun onPause() {
        super.onPause()
        // 暂停定时器
        viewBinding?.webView?.pauseTimers()
        // 暂停WebView
        viewBinding?.webView?.onPause()
    }

    /**
     * Code 9001 sets isRecharge and reloads the game URL through initData; a null event or any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeEvent(event: EventMessage?) {
        if (event == null) {
            return
        }
        if (event.code == 9001) {
            //进行页面刷新
            isRecharge = true
            initData()
        }
    }

    //eventbus消息处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: CloseEvent) {
        val closeEvent: String = event.eventName
    }

    override fun onResume() {
        super.onResume()
        // 恢复定时器
        viewBinding?.webView?.resumeTimers()
        // 激活WebView
        viewBinding?.webView?.onResume()
    }

//点击手机返回键不退出页面
    override fun onBackPressed() {
    }

    class JsBridge(@JvmField val context: Context) {
        @JavascriptInterface
        fun showChargePage() {
            ThreadPool.post(androidx.profileinstaller.d_2(this, 8))
        }

    }

    companion object {
        /**
         * Finishes the activity first and then logs play_game_leave_click with the url; finish
         * only schedules the close, so activity.url can still be read here.
         */
        @JvmStatic
        fun onCloseClick(activity: GameNewWebActivity, v: View?) {
            // 关闭页面事件
            activity.finish()
            val params: MutableMap<String, String> = mutableMapOf()
            params.put("url",activity.url.toString())
            Analytics.trackEvent("play_game_leave_click",params)
        }
    }
}
