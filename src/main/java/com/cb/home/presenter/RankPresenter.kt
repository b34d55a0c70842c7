/*
 * Loads the weekly and monthly recharge and income leaderboards for a RankView. The four methods
 * differ only in the endpoint they call and the time_type value. Week results go to onWeekRankData
 * and month results to onMonthRankData, whether they are recharge or income, so the view cannot
 * tell the two kinds apart from the callback. The requests go straight to HomeRepo.homeService
 * through ResponseTransformer, and no lifecycle is passed. Errors report null.
 */
package com.cb.home.presenter


import app.network.RequestParams
import app.network.ResponseObserver
import app.view.RankView

import com.cb.base.framework.BaseUIPresenter
import com.cb.http.BaseResponse
import com.cb.http.repository.HomeRepo
import com.net.httpworker.entity.RankData

import rx.transformer.ResponseTransformer

class RankPresenter : BaseUIPresenter<RankView?>() {
    override fun start() {}

    override fun onDetach() {}

    fun getWeekChargeRank() {
        val observer: ResponseObserver<RankData> = object : ResponseObserver<RankData>(null) {
            override fun handleResponse(response: BaseResponse<RankData>?) {
                // A success without data reports a null list, just like an error.
                view?.onWeekRankData(response?.data?.list)
            }

            override fun handleError(throwable: Throwable?) {
                view?.onWeekRankData(null)
            }
        }
        // put takes the value first and the key second, the same order as add in FeedPresenter.
        val params: RequestParams = RequestParams().put("week", "time_type")
        // homeService is a Lazy, so .value creates the service on first use.
        HomeRepo.homeService.value.getRechargeRanking(params.body())
            .compose(ResponseTransformer.transform(null))
            .subscribe(observer)
    }

    fun getMonthChargeRank() {
        val observer: ResponseObserver<RankData> = object : ResponseObserver<RankData>(null) {
            override fun handleResponse(response: BaseResponse<RankData>?) {
                view?.onMonthRankData(response?.data?.list)
            }

            override fun handleError(throwable: Throwable?) {
                view?.onMonthRankData(null)
            }
        }
        val params: RequestParams = RequestParams().put("month", "time_type")
        HomeRepo.homeService.value.getRechargeRanking(params.body())
            .compose(ResponseTransformer.transform(null))
            .subscribe(observer)
    }

    fun getWeekIncomeRank() {
        val observer: ResponseObserver<RankData> = object : ResponseObserver<RankData>(null) {
            override fun handleResponse(response: BaseResponse<RankData>?) {
                // Income results share the weekly callback with recharge results, so the last
                // request to finish decides what the view shows.
                view?.onWeekRankData(response?.data?.list)
            }

            override fun handleError(throwable: Throwable?) {
                view?.onWeekRankData(null)
            }
        }
        val params: RequestParams = RequestParams().put("week", "time_type")
        HomeRepo.homeService.value.getIncomeRanking(params.body())
            .compose(ResponseTransformer.transform(null))
            .subscribe(observer)
    }

    fun getMonthIncomeRank() {
        val observer: ResponseObserver<RankData> = object : ResponseObserver<RankData>(null) {
            override fun handleResponse(response: BaseResponse<RankData>?) {
                // The monthly income list goes to the same callback as the monthly recharge list.
                view?.onMonthRankData(response?.data?.list)
            }

            override fun handleError(throwable: Throwable?) {
                view?.onMonthRankData(null)
            }
        }
        val params: RequestParams = RequestParams().put("month", "time_type")
        HomeRepo.homeService.value.getIncomeRanking(params.body())
            .compose(ResponseTransformer.transform(null))
            .subscribe(observer)
    }
}
