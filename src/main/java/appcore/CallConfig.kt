package appcore

/** Call timing: how long (seconds) a placed call waits for the other side before it gives up. */
class CallConfig private constructor() {
    val waitTime: Long = 30L

    companion object {
        private val shared by lazy { CallConfig() }

        @JvmStatic
        fun getInstance(): CallConfig = shared
    }
}
