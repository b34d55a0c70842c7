/*
 * Holds one page of AnchorsBean entries, with page, page_size and total count.
 */
package com.net.httpworker.entity

data class MyAnchorsBean(
    val list: List<AnchorsBean>,
    val page: Int,
    val page_size: Int,
    val total: Int
)
