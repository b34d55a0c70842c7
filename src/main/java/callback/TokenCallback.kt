package callback

/** Receives the push token once the messaging service has it. */
interface TokenCallback {
    fun onToken(token: String)
}
