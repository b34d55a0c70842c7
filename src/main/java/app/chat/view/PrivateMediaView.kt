/*
 * View contract receiving a possibly null list of private media anchors and a lock success for a
 * list position.
 */
package app.chat.view

import app.base.BaseView
import com.net.httpworker.entity.anchor.PrivateMediaAnchor

interface PrivateMediaView: BaseView {

    fun onPrivateMediaData(dataList:MutableList<PrivateMediaAnchor>?)
    fun onLockSuccess(position: Int)
}
