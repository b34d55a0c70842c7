/*
 * Holds gift and pay broadcast lists, and lookups by type read only the pay list.
 */
package com.net.httpworker.entity

data class BroadcastDataList(
    val gift: MutableList<BroadcastInfo>,
    val pay: List<BroadcastInfo>?,
) {
    /**
     * Copies matching pay entries in order into a new list, so a null, empty or unmatched pay list
     * yields an empty result.
     */
    fun getListByType(type: String): List<BroadcastInfo> {
        val dataList = mutableListOf<BroadcastInfo>()
        pay?.let {
            if (it.isNotEmpty()) {
                it.forEach { data ->
                    if (data.type == type) {
                        dataList += data
                    }
                }
            }
        }
        return dataList
    }
}
