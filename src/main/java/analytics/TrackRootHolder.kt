package analytics

/** Where the current flow started (e.g. "incoming_call"), sent with each call event as "root". */
object TrackRootHolder {
    class Root(val root: String)

    var current: Root? = null
        private set

    @JvmStatic
    fun setRoot(root: String) {
        current = Root(root)
    }
}
