package card

/** Told which bottom tab the user tapped: home, card (expanded pager), match, messages, mine. */
interface CardCallback {
    fun onTabClick()
    fun onExpand()
    fun onMaleClick()
    fun onAnchorClick()
    fun onOtherClick()
}
