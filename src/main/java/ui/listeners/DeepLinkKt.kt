/*
 * Turns a redirect type string plus an optional RedirectConfig into navigation: router paths for
 * in-app list, web and native screens, an ACTION_VIEW intent for an external browser, or
 * WebLauncher for in-app web. Each branch that needs a URL or native content does nothing when
 * that value is null or empty, and unknown types are ignored. startActivitySafely wraps
 * context.startActivity so that a missing handler activity does not crash.
 */
package ui.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import router.RouterHolder
import com.net.httpworker.entity.yx.RedirectConfig
import com.safedk.android.utils.Logger
import web.WebLauncher

fun openLink(context: Context, source: String, type: String, ext: RedirectConfig?) {
    when (type) {
        "yx_list" -> {
            val params = bundleOf(
                "source" to source,
            )
            RouterHolder.router()
            RouterHolder.build("/yx/list/activity").with(params).navigation()
        }
        "yx" -> {
            val url = ext?.url
            if (!url.isNullOrEmpty()) {
                val params = bundleOf(
                    "source" to source,
                    "url" to url
                )
                RouterHolder.router()
                RouterHolder.build("/yx/web/activity").with(params).navigation()
            }
        }
        "native" -> {
            val nativeContent = ext?.nativeContent
            if (nativeContent != null) {
                val uiPage = nativeContent.uiPage
                // The same userId feeds both pages: as a string peerId for chat, and narrowed with
                // toInt for the anchor page's Int extra.
                val usedId: Long = nativeContent.userId
                // A uiPage other than chat or anchor opens nothing.
                if (uiPage == "chat") {
                    RouterHolder.router()
                    RouterHolder.build("/im/chat/activity").withString("peerId",usedId.toString()).withBoolean("isCustomService",false).navigation()
                } else if (uiPage == "anchor") {
                    RouterHolder.router()
                    RouterHolder.build("/home/anchor/activity").withInt("anchorId",usedId.toInt()).withString("source",source).withBoolean("isFromChatting",false).navigation()
                }
            }
        }
        "browser" -> {
            val url = ext?.url
            if (!url.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivitySafely(context,intent)
            }
        }
        "web" -> {
            val url = ext?.url
            if (!url.isNullOrEmpty()) {
                // This path ignores the context argument and launches from the app context.
                WebLauncher.openWeb(url)
            }
        }
        else -> {
        }
    }
}

fun startActivitySafely(context: Context, intent: Intent?) {
    // The log call runs before the null check, so it is written even when intent is null.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    if (intent == null) {
        return
    }
    try {
        // An ActivityNotFoundException, such as when no app handles the URL's scheme, is caught
        // and dropped; other exceptions still propagate.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
