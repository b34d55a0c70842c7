/*
 * Callbacks for a profile screen: dialogs, a version prompt, a game image, unread IM counts split
 * into call and other messages, and user load.
 */
package app.view

import app.base.BaseView

interface MineView : BaseView {
    fun showRateScoreDialog()
    fun showServicePrivacyDialog()
    fun onShowOtherGirlDialog(userId: String)
    fun needUpdateVersion()
    fun onGameImg(image: String, url: String)
    fun updateImUnReadNum(unCallMsgCount: Int, unOtherMsgCount: Int)
    fun hasShowDiscoverPage(visibility: Boolean)
    fun onUserLoad()
}
