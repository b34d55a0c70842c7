/*
 * Holds one task record; every field is nullable, so callers must handle null for any value.
 */
package com.net.httpworker.entity

data class TaskData(
    val id : Int?,
    val task_name : String?,
    val type : Int?,
    val status : Int?,
    val award : Int?,
    val curr : Int?,
    val total : Int?,
    val show_task_process : Int?,
    val task_coin : String?,
    val task_func : Int?,
    val award_type : Int?
)
