package web

import androidx.fragment.app.Fragment
import router.RouterHolder

/** Opens routed pages: a url in the in-app web page, or the Fragment routed at a path. */
object WebLauncher {

    fun openWeb(url: String?, loadMethod: Boolean = true) {
        RouterHolder.build("/web/activity")
            .withString("webUrl", url)
            .withBoolean("loadMethod", loadMethod)
            .navigation()
    }

    /** Throws when no Fragment is routed at the path. */
    fun fragmentFor(path: String): Fragment = RouterHolder.build(path).navigation() as Fragment
}
