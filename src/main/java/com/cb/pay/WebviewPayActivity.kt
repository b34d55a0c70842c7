package com.cb.pay

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cb.storeui.pay.NewWebPayActivity
import java.lang.reflect.InvocationTargetException
import r3.DefaultPayWebBridge
import r3.PayWebChromeClient
import r3.PayWebViewClient

/**
 * Base activity that hosts a payment page in a WebView built in code. The WebView sits in a
 * vertical layout, below an optional header supplied by the subclass. onCreate configures the
 * WebView and attaches a JavaScript bridge named "Bak", either the subclass's bridge or a default
 * one. It then loads the "pay_url" extra, but only when that URL is https or loopback http. The
 * bridges report back through onPayStep and the external scheme list. finish tears down the
 * WebView, while onPause and onResume pause and resume its timers and call its own lifecycle
 * methods.
 */
abstract class WebviewPayActivity : Activity() {

    companion object {

        const val DEFAULT_FLAG = 0

        /** Whether the url contains one of the registered external pay app schemes */
        fun isExternalPayScheme(activity: WebviewPayActivity, url: String?): Boolean {
            // Returns false for a null or empty URL, or when no scheme is registered yet.
            if (url.isNullOrEmpty() || activity.externalPayAppSchemesLazy.value.isEmpty()) return false
            activity.externalPayAppSchemesLazy.value.forEach { scheme ->
                if (url.contains(scheme)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * The bridge fills this list and isExternalPayScheme reads it. Both go through .value, so
     * whichever side comes first creates the list.
     */
    val externalPayAppSchemesLazy = lazy { ArrayList<String>() }

    /** WebView */
    private val webViewLazy = lazy {
        // Created on first access, which normally happens in onCreate, once the activity can serve
        // as a context.
        WebView(this)
    }

    private val webView: WebView
        get() = webViewLazy.value

    val linearLayoutLazy = lazy {
        LinearLayout(this)
    }

    val linearLayout: LinearLayout
        get() = linearLayoutLazy.value

    /**
     * Name of the JS interface exposed to the payment page
     */
    val jsInterfaceName: String = "Bak"

    /**
     * Returning null makes onCreate register a DefaultPayWebBridge under the same interface name.
     */
    abstract fun createJsBridge(): NewWebPayActivity.PayBridge?

    abstract fun createHeaderView(): View?

    abstract fun onPayPageReady()

    /**
     * Receives the integer that PayWebBridge.onPayResult reads from the page's "result" field.
     */
    abstract fun onPayStep(step: Int)

    /**
     * Releases the WebView
     */
    override fun finish() {
        // The WebView is stopped, cleared and destroyed before super.finish. After destroy it must
        // not be used again, and finish does not guard against running twice.
        webView.stopLoading()
        webView.stopLoading()
        webView.destroyDrawingCache()
        webView.removeAllViews()
        webView.clearHistory()
        webView.destroy()

        linearLayout.removeAllViews()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        linearLayout.layoutParams = params
        linearLayout.orientation = LinearLayout.VERTICAL
        setContentView(linearLayout)

        val params3 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Under a vertical LinearLayout, MATCH_PARENT height makes the WebView fill whatever space
        // is left below the header.
        webView.layoutParams = params3

        // The header is added before the WebView, so it appears above it.
        createHeaderView()?.let {
            linearLayout.addView(it)
        }

        linearLayout.addView(webView)

        val webSettings = webView.settings
        // Fit the page to the screen width
        webSettings.useWideViewPort = true

        // Zoom out to fit the content on load
        webSettings.loadWithOverviewMode = true

        webSettings.javaScriptEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.domStorageEnabled = true
        webSettings.setDatabaseEnabled(true)
        // LOAD_NO_CACHE fetches every resource from the network on each load.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // An https page may not load any http sub-resources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.webChromeClient = PayWebChromeClient(this)
        webView.webViewClient = PayWebViewClient(this)
        // Only methods marked @JavascriptInterface on the registered object can be called from the
        // page.
        val jsBridge = createJsBridge()
        if (null == jsBridge) {
            webView.addJavascriptInterface(
                DefaultPayWebBridge(this),
                jsInterfaceName
            )
        } else {
            webView.addJavascriptInterface(
                jsBridge,
                jsInterfaceName
            )
        }

        // If the extra is missing, empty or rejected by isWebUrl, nothing loads and the page stays
        // blank.
        intent.getStringExtra("pay_url")?.let {
            if (it.isNotEmpty() && isWebUrl(it)) {
                webView.loadUrl(it)
            }
        }
    }

    private fun isWebUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        // Plain http only from the device itself (loopback), which nothing in transit can modify.
        return scheme.equals("https", ignoreCase = true) ||
            (scheme.equals("http", ignoreCase = true) && (uri.host == "127.0.0.1" || uri.host == "localhost"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through the WebView's history, and only when that history is empty does
        // the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * pauseTimers pauses timers for all WebViews in the process. The four reflection exceptions
     * are printed and swallowed, so a failed lookup does not crash the pause.
     */
    override fun onPause() {
        try {
            super.onPause()
            webView.pauseTimers()
            val paramArrayOfObject1 = arrayOfNulls<Any>(0)
            webView.javaClass.getMethod("onPause")
                .invoke(webView, *paramArrayOfObject1)
        } catch (localIllegalAccessException: IllegalAccessException) {
            localIllegalAccessException.printStackTrace()
        } catch (localIllegalArgumentException: IllegalArgumentException) {
            localIllegalArgumentException.printStackTrace()
        } catch (localInvocationTargetException: InvocationTargetException) {
            localInvocationTargetException.printStackTrace()
        } catch (localNoSuchMethodException: NoSuchMethodException) {
            localNoSuchMethodException.printStackTrace()
        }
    }

    /**
     * Calls super before the try, then undoes what onPause paused, starting with the process-wide
     * timers.
     */
    override fun onResume() {
        super.onResume()
        try {
            webView.resumeTimers()
            val paramArrayOfObject1 = arrayOfNulls<Any>(0)
            webView.javaClass.getMethod("onResume")
                .invoke(webView, *paramArrayOfObject1)
        } catch (localIllegalAccessException: IllegalAccessException) {
            localIllegalAccessException.printStackTrace()
        } catch (localIllegalArgumentException: IllegalArgumentException) {
            localIllegalArgumentException.printStackTrace()
        } catch (localInvocationTargetException: InvocationTargetException) {
            localInvocationTargetException.printStackTrace()
        } catch (localNoSuchMethodException: NoSuchMethodException) {
            localNoSuchMethodException.printStackTrace()
        }
    }
}
