/*
 * One click listener shared by three screens; which picks the action and the type that target is
 * cast to.
 */
package app.ui.click2

import android.view.View
import com.cb.base.dialog.BottomOptionDialog
import com.cb.chat.ui.MessageFragment
import com.cb.homeui.RankActivity

class PagerClickListener(val target: Any, val targetId: Int, val which: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 passes targetId to the dialog's option handler; other values switch the pager to page
        // targetId.
        when (which) {
            0 -> BottomOptionDialog.onOptionClick(target as BottomOptionDialog, targetId, view)
            1 -> (target as MessageFragment).viewBinding?.viewPager2?.setCurrentItem(targetId)
            else -> (target as RankActivity).viewBinding?.viewPager?.setCurrentItem(targetId)
        }
    }
}
