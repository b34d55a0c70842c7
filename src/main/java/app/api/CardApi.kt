/*
 * Retrofit endpoints for the card feature, each POSTing the caller's RequestBody and emitting a
 * BaseResponse. Retrofit rejects a null body at call time, so the nullable parameter type does not
 * make the body optional.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.BlurMsgEntity
import com.net.httpworker.entity.UnLockAdCarouselBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface CardApi {

    @POST("/v1/user/card/vague_config")
    fun getVagueConfig(@Body body: RequestBody?): Observable<BaseResponse<UnLockAdCarouselBean>>


    @POST("/v1/user/card/unlock_video_list")
    fun fetchUnlockVideos(@Body body: RequestBody?): Observable<BaseResponse<BlurMsgEntity>>


    /**
     * Unlike fetchUnlockVideos, the payload type is nullable, so a response may arrive without a
     * BlurMsgEntity.
     */
    @POST("/v1/user/kisChat/card/add_coins")
    fun unlockBlurMsg(@Body body: RequestBody?): Observable<BaseResponse<BlurMsgEntity?>>

    @POST("/v1/user/kisChat/card/coins_info")
    fun getCoinsInfo(@Body body: RequestBody?): Observable<BaseResponse<Any?>>

}
