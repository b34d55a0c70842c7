/*
 * Wraps a single nullable TaskInfoData stored under the property task.
 */
package com.net.httpworker.entity

data class TaskInfo(
    val task : TaskInfoData?
)
