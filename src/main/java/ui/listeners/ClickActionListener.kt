/*
 * Maps an integer action code to a handler on each click: 0 opens the VIP store route with an
 * empty Bundle, 1 and 2 pass the view to chat handlers, and any other code goes to the
 * profile-edit handler.
 */
package ui.listeners

import android.os.Bundle
import android.view.View
import router.RouterHolder
import com.cb.chat.dialog.ClearConversationDialog
import com.cb.chat.ui.ConversationFragment
import com.cb.mineui.MineReviewFragment

class ClickActionListener(val action:Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 ->{
                RouterHolder.router()
                RouterHolder.build("/store/vip/activity").with(Bundle()).navigation()
            }
            1 ->{
                ClearConversationDialog.onClearClick(v)
            }
            2 ->{
                ConversationFragment.openNotificationSettings(v)
            }
            else ->{
                MineReviewFragment.onProfileEditClick(v)
            }
        }
    }
}
