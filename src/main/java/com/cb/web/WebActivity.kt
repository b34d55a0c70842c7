/*
 * Hosts a full-screen web view opened through the router, loading either the injected webUrl or,
 * for customer support with no URL, a link fetched from the help config service. initView injects
 * the route extras, configures the web view once, then loads the page. loadWebUrl records the
 * page's host, and the web view client keeps same-host links inside while sending other hosts to
 * the browser or store app. The chrome client drives the progress bar and toolbar title and starts
 * an image picker for file inputs, whose result returns through onActivityResult to the stored
 * callback. Back presses walk the web view history before closing, and the lifecycle hooks pause
 * timers, destroy the view and log security-centre analytics.
 */
package com.cb.web

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.basics.BaseActivity
import com.cb.base.framework.BaseNoUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.repository.UserRepo
import com.cb.web.databinding.ActivityWebBinding
import com.net.httpworker.entity.ServiceData

import java.util.HashMap

import app.base.BaseView

import app.network.RequestParams
import app.network.ResponseObserver

import app.session.UserSession

import app.tracking.Analytics

import rx.transformer.ResponseTransformer

import app.density.DensityUtils

import app.web.WebBridge
import app.ui.click.ClickRouter

@Route(path = "/web/activity")
open class WebActivity : BaseActivity<BaseNoUIPresenter?, BaseView?>() {

    /**
     * Page to open. When it is empty, the help config link is fetched only if isCustomer is true;
     * otherwise the empty string goes to loadWebUrl as is.
     */
    @Autowired
    @JvmField
    var webUrl: String = ""

    @Autowired
    @JvmField
    var loadMethod: Boolean = true

    @JvmField
    @Autowired
    var isCustomer: Boolean = false

    private lateinit var viewBinding: ActivityWebBinding
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Callback from onShowFileChooser, held until the picker returns. It is cleared after each
     * delivery, so a result is passed back once.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    /** The site of the page this screen loaded: only its links load here. */
    private var pageHost: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_web
    }

    override fun initViewBinding(view: View) {
        viewBinding = ActivityWebBinding.bind(view)
    }

    override fun createPresenter(): BaseNoUIPresenter?{
        return super.createPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run first, because until the router injects the extras, webUrl and isCustomer still
        // hold their defaults.
        ARouter.getInstance().inject(this);
        // Any URL containing raffle, whether in its path or its query, hides the toolbar.
        if (webUrl.contains("raffle")) {
            toolbar.visibility = View.GONE
        }
        // Settings, bridge and clients are installed before any load, so the first page already
        // goes through the host check.
        initWebViewSetting();
        // Uses the injected webUrl, so on the customer path the empty string is checked here, not
        // the fetched support link.
        trackWebEnterEvent(webUrl);
        if (isCustomer && TextUtils.isEmpty(webUrl)) {
            UserRepo.getConfigService().getHelpConfig(RequestParams().build())
                .compose(ResponseTransformer.transFormer(this))
                .subscribe(object : ResponseObserver<ServiceData?>() {
                    override fun handleResponse(response: BaseResponse<ServiceData?>?) {
                        if (null != response && null != response.data && response.isSuccess()) {
                            val url = response.data!!.link
                            // The link is saved to the session before the empty check, so an empty
                            // link is stored too.
                            UserSession.getInstance().set("service_url", url)
                            if (!TextUtils.isEmpty(url)) {
                                loadWebUrl(url)
                            } else {
                                finish()
                            }
                        } else {
                            // A failed or empty response closes the screen instead of showing a
                            // blank page.
                            finish()
                        }
                    }

                    override fun handleError(e: Throwable?) {
                        finish()
                    }
                })
        } else {
            loadWebUrl(webUrl)
        }
        toolBarBackLayout.setOnClickListener(ClickRouter(this, 10))
    }

    override fun initData() {}

    private fun initWebViewSetting() {
        val webSetting = viewBinding.webView.settings
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setSupportZoom(true)
        // File access is on, but the next two settings stop pages loaded from file URLs from
        // reaching other files or other origins.
        webSetting.setAllowFileAccess(true)
        webSetting.blockNetworkImage = false
        webSetting.setAllowFileAccessFromFileURLs(false)
        webSetting.setAllowUniversalAccessFromFileURLs(false)
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting.builtInZoomControls = false
        webSetting.domStorageEnabled = true
        webSetting.useWideViewPort = true
        webSetting.loadsImagesAutomatically = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSetting.loadWithOverviewMode = true
        //设置硬件加速模式
        viewBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Exposes WebBridge as Bak to the script of every page this view loads, so only same-host
        // pages may stay in this view.
        viewBinding.webView.addJavascriptInterface(WebBridge(this), "Bak")
        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            // Request-based callback. It handles store links, other hosts and same-host links in
            // that order, and both overloads below follow the same rules.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (request.url.toString().startsWith("market://details?")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(request.url.toString())
                    // Limits the intent to the Play Store package. This screen closes only once
                    // the store opens; if the store is missing, the link is logged and not loaded.
                    intent.setPackage("com.android.vending")
                    try {
                        startActivity(intent)
                        finish()
                    } catch (e: ActivityNotFoundException) {
                        Log.w("[ WebActivity ]", "store app not available", e)
                    }
                } else if (request.url.host != pageHost) {
                    openOutside(request.url)
                } else {
                    // Returning true loads a link to the same site in this web view, not in the system browser
                    view.loadUrl(request.url.toString());
                }
                // Always true, so the web view never navigates by itself and every same-host load
                // goes through view.loadUrl.
                return true;
            }

            // Older callback that takes a plain string URL. Its result must stay in step with the
            // request-based one.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("market://details?")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    intent.setPackage("com.android.vending")
                    try {
                        startActivity(intent)
                        finish()
                    } catch (e: ActivityNotFoundException) {
                        Log.w("[ WebActivity ]", "store app not available", e)
                    }
                } else if (Uri.parse(url).host != pageHost) {
                    openOutside(Uri.parse(url))
                } else {
                    // Returning true loads a link to the same site in this web view, not in the system browser
                    view.loadUrl(url);
                }
                return true
            }
        }
        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The bar runs 10 ahead of the page, so progress 0 shows 10 and progress 90
                    // shows 100. The bar is hidden once the page itself reports 100.
                    viewBinding.progressBar.setProgress(newProgress + 10, true)
                } else {
                    viewBinding.progressBar.progress = newProgress + 10
                }
                if (newProgress >= 100) {
                    viewBinding.progressBar.visibility = View.GONE
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                Log.d("[ WebActivity ]", "onReceivedTitle: $title")
                Log.d("[ WebActivity ]", "onReceivedTitle:gettitle: " + view.getTitle())

                // The support page reports its host as title; keep the toolbar title in that case
                if (!title.contains("helpdesk.example") && !TextUtils.isEmpty(title)) {
                    toolBarTitle.text = title
                }
            }

            // Returning true commits this screen to answering callback later, which
            // onActivityResultAboveL does once the picker returns.
            override fun onShowFileChooser(webView: WebView, callback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                uploadMessageAboveL = callback
                openImageChooserActivity()
                return true
            }
        }
    }

    /**
     * Goes back in web history if it can, and otherwise closes with the activity's exit
     * transition.
     */
    private fun backClick(view: View?) {
        DensityUtils.sp2px(this);
        if (!backWebview()) {
            supportFinishAfterTransition()
        }
    }

    private fun loadWebUrl(url: String) {
        // Recorded before the load so that links from this page are compared against it. A URL
        // without a host leaves pageHost null.
        pageHost = Uri.parse(url).host
        viewBinding.webView.loadUrl(url)
    }

    /** A link to another site opens in the device's browser, away from the page bridge (Bak) and its token. */
    private fun openOutside(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Log.w("[ WebActivity ]", "no app opens $uri", e)
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy and before the leave event, which reads
        // only webUrl.
        viewBinding.webView.destroy()
        super.onDestroy()
        trackWebLeaveEvent(webUrl)
        DensityUtils.clearViewGroup(this, viewBinding.webView)
        DensityUtils.sp2px(this);
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers acts on every web view in the process, so onResume must call resumeTimers to
        // start them again.
        viewBinding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webView.resumeTimers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no stored callback, a result carrying this request code is ignored.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return
            }
            val result = if (intent == null || resultCode != RESULT_OK) null else intent.data
            // The Lollipop-style callback takes priority, and its handler builds a multi-item
            // result itself.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent)
            } else if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Guard repeated here because this method reads uploadMessageAboveL directly.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return
        var results: Array<Uri?>? = null
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = arrayOfNulls(clipData.itemCount)
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                // A single data URI replaces any clip data. For example, two picked images in
                // clipData give an array of 2, but when dataString is also set the result becomes
                // a one-item array.
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        // The callback is always answered, with null on cancel or missing data, and then cleared
        // so the next file input can register a new one.
        uploadMessageAboveL!!.onReceiveValue(results as Array<Uri>?)
        uploadMessageAboveL = null
    }

    private fun openImageChooserActivity() {
        // An ACTION_PICK intent limited to images, so file inputs on the page receive only image
        // URIs.
        val i = Intent(Intent.ACTION_PICK, null)
        i.type = "image/*"
        startActivityForResult(i, FILE_CHOOSER_RESULT_CODE)
    }

    override fun onBackPressed() {
        // History comes first, and the activity closes only when the web view has no earlier page.
        if (backWebview()) {
            return
        }
        DensityUtils.sp2px(this);
        super.onBackPressed()
    }

    /**
     * Reports whether it went back, so callers know whether the back action was consumed.
     */
    private fun backWebview(): Boolean {
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
            return true
        }
        return false
    }

    private fun trackWebEnterEvent(url: String) {
        // A substring match, so any URL containing this fragment counts as the security centre,
        // including ones with extra query text.
        if (url.contains("/new_h5/#/safe_center")) {
            val thinkingSdk = Analytics.thinkingSdk
            if (thinkingSdk != null) {
                thinkingSdk.track("security_centre_page", null)
            }
            val firebaseAnalytics = Analytics.firebaseAnalytics
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("security_centre_page", null)
            }
        }
    }

    private fun trackWebLeaveEvent(url: String) {
        if (url.contains("/new_h5/#/safe_center")) {
            val parameters: MutableMap<String, Any?> = HashMap()
            // Sent with the leave event under stay_duration. The same URL test as the enter event
            // keeps the two events paired.
            parameters["stay_duration"] = stayDuration
            Analytics.trackEvent("left_security_centre_page", parameters)
        }
    }

    companion object {
        /**
         * Request code shared by openImageChooserActivity and both result handlers; results with
         * other codes are passed over.
         */
        private const val FILE_CHOOSER_RESULT_CODE = 10000
        const val TAG_USER_AGREEMENT = 100
        const val TAG_PRIVACY_POLICY = 101
        const val TAG_VIP_AGREEMENT = 102
        const val TAG_FEEDBACK = 103
        const val TAG_COMMUNITY = 104
        const val TAG_CUSTOM_SERVICE = 105
        const val TAG_ORDER_DETAIL = 107

        /**
         * Static entry point to the private backClick, so back handling can be triggered from
         * outside this class.
         */
        @JvmStatic
        fun onBackClick(activity: WebActivity, v: View?) = activity.backClick(v)

    }
}
