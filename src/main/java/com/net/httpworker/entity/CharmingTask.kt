/*
 * One task's image, award title, count and award type, plus id.
 */
package com.net.httpworker.entity

data class CharmingTask(
    val ActType:Int,
    val act_img:String,
    val award_count:Int,
    val award_title:String,
    val award_type:Int,
    val id:Int,
)
