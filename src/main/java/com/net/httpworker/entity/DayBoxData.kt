/*
 * Defaults give zero diamonds, view false, no anchor list and multiple 1.
 */
package com.net.httpworker.entity

import com.net.httpworker.entity.anchor.AnchorBean

data class DayBoxData(
    val diamonds:Int = 0,
    val view:Boolean = false,
    val list:List<AnchorBean>? = null,
    val multiple:Int = 1,
)
