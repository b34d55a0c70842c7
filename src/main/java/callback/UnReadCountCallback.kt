/*
 * Receives an unread count as an Int.
 */
package callback

interface UnReadCountCallback {
    fun onResult(count: Int)
}
