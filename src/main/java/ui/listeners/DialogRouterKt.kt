/*
 * Shows a dialog chosen by a string code on the activity that ActivityTracker reports as current,
 * delegating each code to a DialogProvider method. Nothing is shown when the tracker's skipDialogs
 * flag is set or the bundle carries isFilter true, and null or unknown codes are ignored. Several
 * codes share one provider method, and the arguments differ by code: the bundle, the numeric
 * source read from it, the code string, or only the activity.
 */
package ui.listeners

import android.os.Bundle
import androidx.core.os.bundleOf
import com.cb.router.provider.DialogProvider
import app.ActivityTracker

fun showDialog(dialogCode: String?, data: Bundle?) {
    val skip = ActivityTracker.instance.skipDialogs
    if (skip) return
    val activity = ActivityTracker.instance.currentActivity()
    // The filter check reads the bundle, so a null bundle is never filtered.
    if (data?.getBoolean("isFilter") == true) return
    // getInt returns 0 for a missing key, so -1 results only when data itself is null; a bundle
    // without source gives 0.
    val source = data?.getInt("source") ?: -1
    when (dialogCode) {
        "9013" -> {
            DialogProvider.show9013(activity, data)
        }
        "9014" -> {
            DialogProvider.show9014(activity, data)
        }
        "9015" -> {
            DialogProvider.show9015(activity, data)
        }
        "9001" -> {
            DialogProvider.show9001(activity, data)
        }
        "9002" -> {
            DialogProvider.show9002(activity, data)
        }
        "9003" -> {
            DialogProvider.show9003(activity, data)
        }
        "9007" -> {
            DialogProvider.show9007(activity, data)
        }
        "9008" -> {
            DialogProvider.show9008(activity, data)
        }
        "9009" -> {
            DialogProvider.show9009(activity, data)
        }
        "8601" -> {
            // Unlike most codes, 8601 never receives null data, because a missing bundle is
            // replaced by an empty one.
            DialogProvider.show8601(activity, data ?: Bundle())
        }
        "20200" -> {
            DialogProvider.show20200(activity, data)
        }
        "20500" -> {
            // 20500 reuses the 8603 dialog and, like 8603, passes only the activity.
            DialogProvider.show8603(activity)
        }
        "8501" -> {
            DialogProvider.show8501(activity, dialogCode, null)
        }
        "8502" -> {
            DialogProvider.show8502(activity, dialogCode, null)
        }
        "8204" -> {
            DialogProvider.show8204(activity, dialogCode, null)
        }
        "8201" -> {
            DialogProvider.show8201(activity)
        }
        "8202" -> {
            DialogProvider.show8202(activity)
        }
        "8203" -> {
            DialogProvider.show8203(activity, dialogCode, null)
        }
        "8101", "20100" -> {
            // Codes 8101 and 20100 share this branch and both pass the numeric source, not the
            // bundle.
            DialogProvider.show8101(activity, source, null)
        }
        "8001" -> {
            DialogProvider.show8001(activity, source, null)
        }
        "8303" -> {
            DialogProvider.show8303(activity, source, null)
        }
        "20300" -> {
            DialogProvider.show20300(activity, data)
        }
        "8205" -> {
            DialogProvider.show8205(activity, dialogCode, null)
        }
        "9004" -> {
            var newData = data
            if (newData != null) {
                // putInt writes into the caller's own bundle, so the caller sees type 9004 added
                // afterward; only a null bundle gets a fresh one.
                newData.putInt("type", 9004)
            } else {
                newData = bundleOf("type" to 9004)
            }
            DialogProvider.show9004(activity, newData)
        }
        "9005" -> {
            var newData = data
            if (newData != null) {
                newData.putInt("type", 9005)
            } else {
                newData = bundleOf("type" to 9005)
            }
            DialogProvider.show9005(activity, newData)
        }
        "8301" -> {
            // 8301 reuses the 20300 dialog with the same bundle.
            DialogProvider.show20300(activity, data)
        }
        "8602" -> {
            DialogProvider.show8602(activity)
        }
        "8603" -> {
            DialogProvider.show8603(activity)
        }
        "8504" -> {
            DialogProvider.show8504(activity, dialogCode, null)
        }
        "8503" -> {
            DialogProvider.show8503(activity, dialogCode, null)
        }
        "8401" -> {
            DialogProvider.show8401(activity, source, null)
        }
        "20101" -> {
            DialogProvider.show20101(activity, data)
        }
        "20301" -> {
            DialogProvider.show20301(activity, data)
        }
        "20400" -> {
            // 20400, 20402 and 20401 reuse the 9002, 9003 and 9001 dialogs respectively, in that
            // order.
            DialogProvider.show9002(activity, data)
        }
        "20402" -> {
            DialogProvider.show9003(activity, data)
        }
        "20401" -> {
            DialogProvider.show9001(activity, data)
        }
        "8402" -> {
            DialogProvider.show8402(activity, source, null)
        }
    }
}
