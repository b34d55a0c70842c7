package model.match

import com.net.httpworker.entity.CallMatchType

/**
 * callMatchType stays null until a match type is supplied.
 */
data class MatchTypeState(
    val callMatchType: CallMatchType? = null
)
