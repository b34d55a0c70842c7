/*
 * Retrofit endpoints for most user-facing features: user info, tasks and check-in awards, anchor
 * lists, profiles, VIP pages and awards, union wallet, blocking, exchanges and matching. Nearly
 * all methods POST a caller-built RequestBody and return an RxJava Observable of BaseResponse.
 * anchorInfo instead returns a retrofit2 Call, and getCallMatchType is a suspend function that
 * returns the BaseResponse directly, so these two need an execute/enqueue call or a coroutine
 * rather than a subscription. Nullable markers differ per method on the Observable, the
 * BaseResponse and the payload, so each must be checked at its own level.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.CallEndData
import com.net.httpworker.entity.CallMatchType
import com.net.httpworker.entity.CharmingTaskEntity
import com.net.httpworker.entity.ExchangeData
import com.net.httpworker.entity.ExchangeResult
import com.net.httpworker.entity.LevelData
import com.net.httpworker.entity.LikeVisitorData
import com.net.httpworker.entity.MatchAnchorInfo
import com.net.httpworker.entity.MsgFreeData
import com.net.httpworker.entity.MyAnchorsBean
import com.net.httpworker.entity.PlayHistoryEntity
import com.net.httpworker.entity.RecommendAnchorData
import com.net.httpworker.entity.ServiceType
import com.net.httpworker.entity.StoryRespond
import com.net.httpworker.entity.TaskInfo
import com.net.httpworker.entity.UnionExtractsResponse
import com.net.httpworker.entity.UnionManagerBean
import com.net.httpworker.entity.UnionWalletBean
import com.net.httpworker.entity.UserData
import com.net.httpworker.entity.VipAwardData
import com.net.httpworker.entity.VipPageData
import com.net.httpworker.entity.VipTaskData
import com.net.httpworker.entity.anchor.AnchorCommentEntity
import com.net.httpworker.entity.anchor.AnchorData
import com.net.httpworker.entity.anchor.LikeMeResponse
import com.net.httpworker.entity.yx.BannerResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit creates the implementation at runtime. A null passed to any RequestBody? parameter
 * throws when the method is called, so the optional type only moves that check to runtime.
 */
interface UserApi {

    /**
     * 保存appLanguage
     */
    @POST("/v1/user/kisChat/saveAppLanguage")
    fun saveAppLanguage(@Body obj: RequestBody?): Observable<BaseResponse<Any?>>


    /**
     * 获取个人信息  刷新通话币提示
     */
    @POST("/v1/user/kisChat/userInfo")
    fun getKisChatUserInfo(@Body body: RequestBody?): Observable<BaseResponse<UserData?>?>?


    /**
     * 获取消息免费信息
     */
    @POST("/v1/user/kisChat/message/freeInfo")
    fun fetchMsgFreeLimit(@Body body: RequestBody?): Observable<BaseResponse<MsgFreeData>>

    /**
     * Level rules arrive as LevelData. The Observable itself is declared nullable, so callers need
     * a safe call before subscribing.
     */
    @POST("/v1/user/levels/config")
    fun getLevelRuleInfo(@Body body: RequestBody?): Observable<BaseResponse<LevelData>>?

    /**
     * 获取任务列表
     */
    @POST("/v1/user/taskV2/list")
    fun getTaskList(@Body body: RequestBody?): Observable<BaseResponse<TaskInfo>>

    /**
     * 领取任务奖励
     */
    @POST("/v1/user/taskV2/getAward")
    fun getTaskAward(@Body body: RequestBody?): Observable<BaseResponse<Any>>


    /**
     * The payload is untyped Any, so the unlock response carries no typed data for callers to
     * read, and the Observable is nullable.
     */
    @POST("/v1/user/kisChat/album/unlock")
    fun unlockAlbum(@Body body: RequestBody?): Observable<BaseResponse<Any>>?

    /**
     * 签到相关的信息
     */
    @POST("/v1/user/act/list")
    fun getActList(@Body body: RequestBody?): Observable<BaseResponse<CharmingTaskEntity>>

    /**
     * 签到信息领取
     */
    @POST("/v1/user/act/getAward")
    fun getActAward(@Body body: RequestBody?): Observable<BaseResponse<Any>>

    /**
     * 获取即将离线列表
     */
    @POST("/v1/anchor/list/close_call")
    fun getCloseCallList(@Body body: RequestBody?): Observable<BaseResponse<RecommendAnchorData>>

    /**
     * 获取谁喜欢我列表
     */
    @POST("/v1/anchor/list/like")
    fun getLikeVisitorList(@Body body: RequestBody?): Observable<BaseResponse<LikeVisitorData>>

    /**
     * 获取对主播的点赞信息
     */
    @POST("/v1/message/like/list")
    fun getLikeMessageList(@Body body: RequestBody?): Observable<BaseResponse<LikeMeResponse>>

    /**
     * ExchangeResult is nullable, so a response may come back without a result object.
     */
    @POST("/v1/user/exchange/send")
    fun sendExchange(@Body body: RequestBody?): Observable<BaseResponse<ExchangeResult?>>


    /**
     * Card order history arrives as PlayHistoryEntity, whose type is non-null at both the wrapper
     * and payload levels.
     */
    @POST("/v1/user/card/list_order")
    fun getCardOrderList(@Body body: RequestBody?): Observable<BaseResponse<PlayHistoryEntity>>

    /**
     * The payload is untyped Any, so the check carries no typed data, and callers decide from the
     * response wrapper.
     */
    @POST("/v1/user/kisChat/viplimit_check")
    fun checkChatLimit(@Body body: RequestBody?): Observable<BaseResponse<Any>>

    /**
     * This and getBannerList are the only methods here whose RequestBody is non-null, so a null
     * body is refused at compile time, but the Observable is still nullable.
     */
    @POST("/v1/user/profile/marks")
    fun getProfileMarks(@Body body: RequestBody): Observable<BaseResponse<AnchorCommentEntity>>?


    /**
     * 获取新版资料
     */
    @POST("/v1/user/newProfile")
    fun getNewProfile(@Body body: RequestBody?): Observable<BaseResponse<AnchorData>>?

    /**
     * 点赞
     */
    @POST("/v1/profile/like")
    fun likeProfile(@Body body: RequestBody?): Observable<BaseResponse<Any?>>?


    @POST("/v1/constellation/my_constellation_list")
    fun getMatchHistory(@Body body: RequestBody?): Observable<BaseResponse<AnchorListData>>


    /**
     * 绑定邀请码
     */
    @POST("v1/user/bind_invite_code")
    fun bindInviteCode(@Body body: RequestBody?): Observable<BaseResponse<Any?>>


    /**
     * The v2 answer script may come back with a null wrapper or a null StoryRespond, so both
     * levels need checking.
     */
    @POST("/v1/user/answer_script/v2")
    fun getAnswerScript(@Body body: RequestBody?): Observable<BaseResponse<StoryRespond?>?>


    /**
     * This uses the same path as getKisChatProfile but returns a retrofit2 Call. The caller runs
     * it with the blocking execute() or with enqueue() instead of subscribing, and each Call
     * instance can be run only once.
     */
    @POST("/v1/user/kisChat/profile")
    fun anchorInfo(@Body body: RequestBody?): Call<BaseResponse<AnchorData?>>?

    @POST("/v1/user/kisChat/profile")
    fun getKisChatProfile(@Body body: RequestBody?): Observable<BaseResponse<AnchorData?>?>

    /**
     * This returns UnionExtractsResponse from the V2 transform path, with both the wrapper and the
     * payload nullable.
     */
    @POST("/v1/user/unions/getUnionsTransformV2")
    fun getUnionsTransformV2(@Body obj: RequestBody?): Observable<BaseResponse<UnionExtractsResponse?>?>

    /**
     * 获取会员的弹窗
     */
    @POST("/v1/user/kisChat/getVipPopWindowContent")
    fun getVipPopWindowContent(@Body body: RequestBody?): Observable<BaseResponse<VipPageData?>?>

    /**
     * 成为会员页面
     */
    @POST("/v1/user/kisChat/becomeVipPage")
    fun getBecomeVipPage(@Body body: RequestBody?): Observable<BaseResponse<VipPageData?>?>

    /**
     * The payload is untyped Any?, so whoever reads the pop code decides how to interpret its
     * type.
     */
    @POST("/v1/user/kisChat/getVipPopCode")
    fun getVipPopCode(@Body body: RequestBody?): Observable<BaseResponse<Any?>?>


    /**
     * 会员奖励
     */
    @POST("/v1/user/kisChat/vipDailyAward")
    fun getVipDailyReward(@Body body: RequestBody?): Observable<BaseResponse<VipAwardData>>


    /**
     * CallEndData may be absent because both the wrapper and the payload are nullable.
     */
    @POST("/v1/user/kisChat/callEndPopWindow")
    fun getCallEndPopWindow(@Body body: RequestBody?): Observable<BaseResponse<CallEndData?>?>


    /**
     * 检测暂停聊天
     */
    @POST("/v1/user/block/check")
    fun checkBlock(@Body body: RequestBody?): Observable<BaseResponse<Block?>?>?

    /**
     * 拉黑
     */
    @POST("/v1/user/block")
    fun blockUser(@Body body: RequestBody?): Observable<BaseResponse<Any?>?>?

    /**
     * 是否已经成为工会
     */

    @POST("/v1/user/unions/isUnionManager")
    fun isUnionManager(@Body body: RequestBody?): Observable<BaseResponse<UnionManagerBean?>?>

    /**
     * 打开工会
     */
    @POST("/v1/user/unions/openUnionsWallet")
    fun openUnionsWallet(@Body body: RequestBody?): Observable<BaseResponse<Any?>?>

    /**
     *获取工会余额
     *
     */
    @POST("/v1/user/unions/unionsWallet")
    fun getUnionsWallet(@Body body: RequestBody?): Observable<BaseResponse<UnionWalletBean?>?>

    /**
     * 更新 unionId
     */

    @POST("/v1/user/update/unionId")
    fun updateUnionId(@Body body: RequestBody?): Observable<BaseResponse<Any?>>

    /**
     * 记录弹窗次数
     */

    @POST("/v1/user/record/message")
    fun recordMessage(@Body body: RequestBody?): Observable<BaseResponse<Any?>?>

    /**
     * This returns MyAnchorsBean from the unionAnchorList path, with both the wrapper and the
     * payload nullable.
     */
    @POST("/v1/user/unions/unionAnchorList")
    fun getUnionAnchorList(@Body body: RequestBody?): Observable<BaseResponse<MyAnchorsBean?>?>


    /**
     * This returns ExchangeData under the same exchange path prefix as sendExchange, with both
     * levels nullable.
     */
    @POST("/v1/user/exchange/list")
    fun getExchangeList(@Body body: RequestBody?): Observable<BaseResponse<ExchangeData?>?>


    /**
     * 获取游戏icon
     */
    @POST("/v1/user/kisChat/gameJump")
    fun getGameJump(@Body body: RequestBody?): Observable<BaseResponse<ServiceType?>?>


    /**
     * getVipTask and receiveVipTask use the task path rather than taskV2, and both return a
     * nullable Observable.
     */
    @POST("/v1/user/task/vip")
    fun getVipTask(@Body body: RequestBody?): Observable<BaseResponse<VipTaskData>>?


    @POST("/v1/user/task/vip_receive")
    fun receiveVipTask(@Body body: RequestBody?): Observable<BaseResponse<Any>>?


    @POST("/v1/user/kisChat/call/match/type")
    suspend fun getCallMatchType(@Body body: RequestBody?): BaseResponse<CallMatchType>


    /**
     * The body is non-null, so callers must always build one, and the payload type is a non-null
     * BannerResponse.
     */
    @POST("v1/user/list/banner")
    fun getBannerList(@Body body: RequestBody): Observable<BaseResponse<BannerResponse>>

    /**
     * 查询黑名单
     */
    @POST("/v1/user/block/list")
    fun getBlockList(@Body body: RequestBody?): Observable<BaseResponse<AnchorListData?>?>?


    /**
     * 匹配主播
     */
    @POST("/v1/user/kisChat/call/match")
    fun getMatchAnchorInfo(@Body body: RequestBody?): Observable<BaseResponse<MatchAnchorInfo>>

}
