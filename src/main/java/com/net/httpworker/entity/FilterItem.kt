/*
 * One filter option with a selected flag; only icon is declared nullable.
 */
package com.net.httpworker.entity

data class FilterItem(
    val type: Int,
    val name: String,  // 显示名称
    val code: String,  // 匹配值（国家代码或语言缩写）
    val selected: Boolean,
    val icon: String?
)
