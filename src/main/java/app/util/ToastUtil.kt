package app.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import app.AppContextHolder
import com.library.common.handler.ThreadPool

/**
 * Short messages for the user. The Int first argument of show(duration, text) and its aliases is
 * the Toast duration (0 = Toast.LENGTH_SHORT). Toasts are shown on the main thread, a new one
 * replacing the one still on screen.
 */
object ToastUtil {
    private var current: Toast? = null

    /** The view of the last bound toast: a rounded dark box around [messageView]. */
    lateinit var toastView: View
        private set
    lateinit var messageView: TextView
        private set

    @JvmStatic
    fun getInstance(): ToastUtil = this

    /** Makes [toast] the current one (cancelling the previous) and builds a fresh view for it. */
    fun bindToast(toast: Toast) {
        current?.cancel()
        current = toast
        val context = AppContextHolder.context
        val density = context.resources.displayMetrics.density
        messageView = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            val h = (16 * density).toInt()
            val v = (10 * density).toInt()
            setPadding(h, v, h, v)
            background = GradientDrawable().apply {
                setColor(0xCC000000.toInt())
                cornerRadius = 8 * density
            }
        }
        toastView = messageView
    }

    fun show(duration: Int, text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        ThreadPool.runOnUiThread {
            val toast = Toast.makeText(AppContextHolder.context, text, duration)
            bindToast(toast)
            messageView.text = text
            toast.view = toastView
            toast.show()
        }
    }

    fun show(@StringRes resId: Int) = show(Toast.LENGTH_SHORT, AppContextHolder.context.getString(resId))

    fun shortShow(duration: Int, text: CharSequence?) = show(Toast.LENGTH_SHORT, text)

    fun showText(duration: Int, text: CharSequence?) = show(duration, text)

    fun showToast(duration: Int, text: CharSequence?) = show(duration, text)

    fun showToast(@StringRes resId: Int) = show(resId)

    fun showResource(@StringRes resId: Int) = show(resId)
}
