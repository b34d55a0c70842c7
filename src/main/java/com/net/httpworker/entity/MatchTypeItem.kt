/*
 * Describes one match type by id, icon, name and a price kept as text.
 */
package com.net.httpworker.entity

data class MatchTypeItem(
    val id: Int,
    val icon: String,
    val name: String,
    val price: String,
)
