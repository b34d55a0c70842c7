/*
 * View contract for play history: an empty state, a history result, and a like-count update at a
 * list position.
 */
package app.chat.view

import app.base.BaseView
import com.net.httpworker.entity.PlayHistoryEntity

interface PlayHistoryView : BaseView {
    fun showEmpty()
    fun updateLikeCount(success: Int, likeCount: Int, position: Int)
    fun onHistoryList(entity: PlayHistoryEntity?)
}
