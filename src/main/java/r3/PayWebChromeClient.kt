package r3

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.cb.pay.WebviewPayActivity

/** Tells the pay activity when the checkout page has loaded. */
class PayWebChromeClient(private val activity: WebviewPayActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress == 100) activity.onPayPageReady()
    }
}
