/*
 * Callbacks for a language screen: the favorite-language list, the outcome of saving it, and moves
 * to main or register.
 */
package app.view

import app.base.BaseView
import com.net.httpworker.entity.FavLanguage

interface LanguageView : BaseView {
    fun toSetFavLanguage(list: MutableList<FavLanguage.FavLanguageBean>?)
    fun toMain()
    fun toRegister()
    fun favSetLanguageSuccess()
    fun favSLanguageFailed()
}
