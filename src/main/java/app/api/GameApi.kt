package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.game.GameCustomerResponse
import com.net.httpworker.entity.game.GameResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Game Center related interface
 */
interface GameApi {

    /**
     * Get game list
     */
    @POST("/v1/user/game/game_list")
    fun getGameList(@Body requestBody: RequestBody): Observable<BaseResponse<GameResponse>>

    /**
     * Get my games
     */
    @POST("/v1/user/game/my_game")
    fun getMyGameList(@Body requestBody: RequestBody): Observable<BaseResponse<GameResponse>>

    /**
     * Get game customer switch
     */
    @POST("v1/user/kisChat/gameCustomerSwitch")
    fun getGameCustomerSwitch(@Body requestBody: RequestBody): Observable<BaseResponse<GameCustomerResponse>>

    /**
     * Report game
     */
    @POST("/v1/user/game/report")
    fun visitGame(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Add url
     */
    @POST("/v1/user/add_url")
    fun addUrl(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>
}
