package r3

import com.cb.pay.PayWebBridge
import com.cb.pay.WebviewPayActivity

/** The "Bak" bridge of a pay page whose activity gives none of its own. */
class DefaultPayWebBridge(activity: WebviewPayActivity) : PayWebBridge(activity)
