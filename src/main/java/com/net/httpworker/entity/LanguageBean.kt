package com.net.httpworker.entity

/**
 * A display language of the app: its name, written in that language, and its locale.
 */
data class LanguageBean(
    val name: String,
    val language: String,
    val country: String,
) {
    companion object {
        /** The languages the app can be shown in. */
        @JvmStatic
        fun createList(): MutableList<LanguageBean> = mutableListOf(
            LanguageBean("English", "en", "US"),
            LanguageBean("Español", "es", "ES"),
            LanguageBean("Português", "pt", "BR"),
            LanguageBean("العربية", "ar", "SA"),
            LanguageBean("हिन्दी", "hi", "IN"),
            LanguageBean("Bahasa Indonesia", "in", "ID"),
        )
    }
}
