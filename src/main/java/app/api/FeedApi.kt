package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.CountryData
import com.net.httpworker.entity.FilterConfigData
import com.net.httpworker.entity.RankData
import com.net.httpworker.entity.RecommendAnchorData
import com.net.httpworker.entity.SayHiData
import com.net.httpworker.response.feed.FeedResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Several methods declare a nullable Observable, and callers must null-check before subscribing.
 * getCountryLanguages and getFilterConfig take a non-null body, unlike the rest. Each
 * subscription, including every page load or refresh, sends a new POST. Both rankings return
 * RankData, so one parser serves them.
 */
interface FeedApi {
    /**
     * Anchor feed
     */
    @POST("/v1/user/kisChat/anchorList")
    fun getAnchorListByCategory(@Body requestBody: RequestBody?): Observable<BaseResponse<FeedResponse>>?

    /**
     * Anchor list (v3 version)
     */
    @POST("/v1/anchor/list/v3")
    fun getAnchorListByFilters(@Body requestBody: RequestBody?): Observable<BaseResponse<FeedResponse>>?

    /**
     * New anchor feeds
     */
    @POST("/v1/user/kisChat/newAnchorList")
    fun getAnchorListForNew(@Body requestBody: RequestBody?): Observable<BaseResponse<FeedResponse>>?

    /**
     * Anchor income ranking
     */
    @POST("/v1/anchor/list/income_ranking")
    fun getIncomeRanking(@Body requestBody: RequestBody?): Observable<BaseResponse<RankData>>

    /**
     * Recharge ranking
     */
    @POST("/v1/user/recharge/list")
    fun getRechargeRanking(@Body requestBody: RequestBody?): Observable<BaseResponse<RankData>>

    /**
     * Constellation user list
     */
    @POST("/v1/constellation/start_constellation_list")
    fun getConstellationUsers(@Body requestBody: RequestBody?): Observable<BaseResponse<ConstellationUserList>>?

    /**
     * Recommended anchors
     */
    @POST("/v1/anchor/index_recommend/v2")
    fun getRecommendAnchors(@Body requestBody: RequestBody?): Observable<BaseResponse<RecommendAnchorData>>?

    /**
     * New say-hi anchors
     */
    @POST("/v1/anchor/index/new_say_hi")
    fun getNewSayHi(@Body requestBody: RequestBody?): Observable<BaseResponse<SayHiData>>

    /**
     * Country list
     */
    @POST("/v1/user/kisChat/index/languages")
    fun getCountryLanguages(@Body requestBody: RequestBody): Observable<BaseResponse<CountryData>>?

    /**
     * Filter conditions list V2 version
     */
    @POST("/v1/user/kisChat/index/languagesV2")
    fun getFilterConfig(@Body requestBody: RequestBody): Observable<BaseResponse<FilterConfigData>>
}
