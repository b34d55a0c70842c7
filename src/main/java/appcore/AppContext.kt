package appcore

import android.content.ContextWrapper
import app.AppContextHolder

/** The application context as the call manager reads its strings. */
class AppContext private constructor() : ContextWrapper(AppContextHolder.context) {
    companion object {
        private val shared by lazy { AppContext() }

        @JvmStatic
        fun getInstance(): AppContext = shared
    }
}
