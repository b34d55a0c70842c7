/*
 * View contract receiving a page of like-me anchors with result code, error text, and next-page
 * cursor.
 */
package app.chat.view

import app.base.BaseView
import com.net.httpworker.entity.anchor.LikeMeAnchor

interface LikeMeView:BaseView {

    fun onLikeMeData(resultCode:Int, errorMsg:String, isNextPage: Boolean, nextPageCursor:String, dataList:MutableList<LikeMeAnchor>?)
}
