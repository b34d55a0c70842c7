package im.reply

/**
 * Told the path of a chat file once its download has completed.
 */
interface DownloadCallback {
    fun onCompleted(path: String)
}
