/*
 * Routes a click to a static, screen-specific handler chosen by an integer type, casting target to
 * the class that handler expects. Types 0 to 16 each select one handler, and every other value,
 * including negatives, falls through to SayHiDialog. The cast happens only inside onClick, so a
 * null target or one that does not match its type fails when the view is clicked, not when the
 * listener is built.
 */
package ui.listeners

import android.view.View
import android.widget.RelativeLayout
import com.cb.basics.AppAlertDialog
import com.cb.chat.adapter.HistoryRecordAdapter
import com.cb.chat.dialog.DeleteDataDialog
import com.cb.chat.dialog.TranslateDialog
import com.cb.chat.ui.ChattingActivity
import com.cb.chat.ui.ConversationFragment
import com.cb.chat.ui.VideoRecommendActivity
import com.cb.discover.MatchHistoryActivity
import com.cb.homeui.FeedParentFragment
import com.cb.homeui.adapter.CardAnchorAdapter
import com.cb.homeui.anchor.AnchorProfileActivity
import com.cb.homeui.databinding.ItemCardAnchorBinding
import com.cb.main.MainContentLayout
import com.cb.main.R
import com.cb.mineui.activity.FavLanguageActivity
import com.cb.mineui.activity.PhotoPreviewActivity
import com.cb.mineui.activity.SettingActivity
import com.cb.mineui.dialog.BlockTipDialog
import com.cb.storeui.dialog.LikeMe9008Dialog
import com.cb.storeui.dialog.SayHiDialog
import app.density.DensityUtils

/**
 * target is typed Any? so that one listener class can serve the many unrelated owners handled
 * below.
 */
class ClickDispatcher(val target: Any?, val type: Int) : View.OnClickListener{

    /**
     * type and target are fixed at construction, so each instance calls the same handler on every
     * click.
     */
    override fun onClick(v: View) {
        when (type) {
            0->{
                AppAlertDialog.onConfirmClick(target as AppAlertDialog,v)
            }
            1->{
                HistoryRecordAdapter.onItemClick(target as HistoryRecordAdapter,v)
            }
            2->{
                DeleteDataDialog.onDeleteClick(target as DeleteDataDialog,v)
            }
            3->{
                TranslateDialog.onArrowClick(target as TranslateDialog,v)
            }
            4->{
                ChattingActivity.onToolbarClick(target as ChattingActivity,v)
            }
            5->{
                ConversationFragment.onCloseNotifyBannerClick(target as ConversationFragment,v)
            }
            6->{
                VideoRecommendActivity.onBackClick(target as VideoRecommendActivity, v)
            }
            7->{
                MatchHistoryActivity.onBackClick(target as MatchHistoryActivity, v)
            }
            8->{
                FeedParentFragment.onRankClick(target as FeedParentFragment, v)
            }
            9->{
                // Type 9 is the only case where target is an item view binding rather than the
                // screen or adapter object whose handler runs.
                CardAnchorAdapter.pauseVideoOnClick(target as ItemCardAnchorBinding, v)
            }
            10->{
                AnchorProfileActivity.onReportClick(target as AnchorProfileActivity, v)
            }
            11->{
                // For type 11, the tab callback is optional. When it is null, the layout change
                // below still runs.
                val model = target as MainContentLayout
                model.callback?.onExpand()
                // The color is resolved against the layout's own context before the pager's layout
                // rules change.
                model.binding.bottomCardView.setBackgroundColor(DensityUtils.getColor(model.context, R.color.translate))
                // Let the pager fill the space above the bottom card
                val params = model.binding.viewPager.layoutParams as RelativeLayout.LayoutParams
                // Removing the ABOVE rule detaches the pager from the bottom card, and assigning
                // the params back makes the view pick up the changed rules.
                params.removeRule(RelativeLayout.ABOVE)
                model.binding.viewPager.layoutParams = params
                // Tab 1 is selected only after the layout rule is removed.
                model.selectTab(1)
            }
            12->{
                FavLanguageActivity.onBackButtonClick(target as FavLanguageActivity, v)
            }
            13->{
                PhotoPreviewActivity.onCloseClick(target as PhotoPreviewActivity,v)
            }
            14->{
                SettingActivity.openRateApp(target as SettingActivity, v)
            }
            15->{
                BlockTipDialog.onBlockClick(target as BlockTipDialog,v)
            }
            16->{
                LikeMe9008Dialog.onLikeMeClick(target as LikeMe9008Dialog,v)
            }else->{
                SayHiDialog.onSayHiClick(target as SayHiDialog,v)
            }

        }
    }
}
