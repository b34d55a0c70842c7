/*
 * Delivers weekly and monthly rank lists, each possibly null.
 */
package app.view

import app.base.BaseView
import com.net.httpworker.entity.RankData

interface RankView : BaseView {
    fun onWeekRankData(list: MutableList<RankData>?)
    fun onMonthRankData(list: MutableList<RankData>?)
}
