/*
 * Wraps match type items read from the JSON key match_type.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

data class CallMatchType(@SerializedName("match_type") val matchType:List<MatchTypeItem>)
