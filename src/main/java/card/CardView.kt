package card

import androidx.fragment.app.FragmentActivity

/** The main screen's bottom-tab content (MainContentLayout, and MainContentReviewLayout in restricted mode). */
interface CardView {
    fun selectTab(tabIndex: Int)
    fun showAnchorAvatar(url: String)
    fun initTabs(activity: FragmentActivity)
    fun getFreeCoinVisibleStatus(): Int
    fun setCallback(callback: CardCallback)
    fun updateImUnReadNum(imUnReadNum: Int, unReadStrangerNum: Int)
}
