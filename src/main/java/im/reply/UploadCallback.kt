package im.reply

/**
 * Result of a chat media upload: the uploaded file's address, or failure.
 */
interface UploadCallback {
    fun onSuccess(url: String)

    fun onFailure()
}
