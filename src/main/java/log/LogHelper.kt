package log

import android.util.Log

/** App log lines under the tag "App"; level 0 debug, 1 info, 2 warn, other error. */
object LogHelper {
    @JvmStatic
    fun getInstance(): LogHelper = this

    fun log(level: Int, message: String?) {
        val text = message ?: ""
        when (level) {
            0 -> Log.d("App", text)
            1 -> Log.i("App", text)
            2 -> Log.w("App", text)
            else -> Log.e("App", text)
        }
    }
}
