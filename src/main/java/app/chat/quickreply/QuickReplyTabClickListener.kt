/*
 * Click listener bound to one tab index; a click on any view switches the quick-reply dialog to
 * that tab, ignoring the view itself.
 */
package app.chat.quickreply

import android.view.View
import com.cb.chat.quickreply.QuickReplyDialog

class QuickReplyTabClickListener(
    @JvmField val quickReplyDialog: QuickReplyDialog,
    @JvmField val tabIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        quickReplyDialog.changeTab(tabIndex)
    }
}
