/*
 * Converts dp to pixels with the screen density, wraps ContextCompat colour lookup, and opens or
 * closes the soft keyboard through InputMethodManager; several members just call one of these.
 */
package app.density

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/** Dimension, colour and soft-keyboard helpers. */
object DensityUtils {

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        // A null context falls back to the system Resources' display density.
        val density = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to
        // 28 px.
        return (dp * density + 0.5f).toInt()
    }

    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    fun dp(context: Context?, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    fun color(context: Context, resId: Int): Int = getColor(context, resId)

    fun showKeyboard(activity: Activity?, view: View?) {
        view ?: return
        // Focus comes first because showSoftInput acts on the view that will take the input.
        view.requestFocus()
        inputManager(activity ?: view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(activity: Activity?, view: View?) {
        // The window token comes from the given view, else the activity's focused view, else its
        // decor view; with none of these nothing happens.
        val target = view ?: activity?.currentFocus ?: activity?.window?.decorView ?: return
        inputManager(activity ?: target.context)?.hideSoftInputFromWindow(target.windowToken, 0)
    }

    fun hideSoftInput(activity: Activity?, view: View?) = hideKeyboard(activity, view)

    /** Closes the soft keyboard the page may have left open (on leaving a web page). */
    fun sp2px(activity: Activity) = hideKeyboard(activity, null)

    /** Detaches [view] from its parent so the page no longer holds it. */
    fun clearViewGroup(activity: Activity?, view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    private fun inputManager(context: Context?): InputMethodManager? =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
