package model.match

import com.net.httpworker.entity.CallMatchType

/**
 * data stays null until a match type is supplied.
 */
data class MatchTypeState(
    val data: CallMatchType? = null
)
