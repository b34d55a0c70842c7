package translate

/** The outcome of one translation. */
interface TranslationListener {
    fun onFailure()

    fun onSuccess(result: String?)
}
