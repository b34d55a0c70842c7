/*
 * View contract receiving new-friend results tagged with a limit type, a deletion outcome, and
 * intimate-friend data; both lists may be null.
 */
package app.chat.view

import app.base.BaseView
import com.net.httpworker.entity.IntimateFriend
import com.net.httpworker.entity.NewFriendBean

interface FriendListView : BaseView {

    fun onNewFriendsList(limitType: String ,list: MutableList<NewFriendBean>?)
    fun onDeleteList(isSuccess: Boolean)
    fun onIntimateFriendData(data: MutableList<IntimateFriend>?)
}
