package callbase

/** Told each time the call manager's state (0 idle, 1 ringing or dialling, 2 in a call) is set. */
fun interface CallStateListener {
    fun onStateChanged()
}
