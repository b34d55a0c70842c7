package translate

/** Translates text into the language code on a background executor and tells the listener. */
class TranslateTask(
    private val service: TranslationService,
    private val text: String,
    private val languageCode: String,
    private val listener: TranslationListener,
) : Runnable {
    override fun run() {
        val result = try {
            service.translate(text, languageCode)
        } catch (e: Exception) {
            null
        }
        if (result == null) listener.onFailure() else listener.onSuccess(result)
    }
}
