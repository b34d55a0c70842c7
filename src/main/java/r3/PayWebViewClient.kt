package r3

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cb.pay.WebviewPayActivity

/** Keeps http(s) pages in the pay WebView and hands the registered pay-app schemes to their apps. */
class PayWebViewClient(private val activity: WebviewPayActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        if (!WebviewPayActivity.isExternalPayScheme(activity, url)) return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
