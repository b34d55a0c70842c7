/*
 * Retrofit endpoints for program guides and for adding program orders. Unlike the other interfaces
 * here, the body is non-null but the returned Observable is nullable, so callers need a safe call
 * before subscribing.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.ProgramList
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ProgramApi {
    @POST("/v1/anchor/list/program_guides")
    fun getProgramGuides(@Body body: RequestBody): Observable<BaseResponse<ProgramList>>?

    @POST("/v1/user/program/add_order")
    fun addProgramOrder(@Body body: RequestBody): Observable<BaseResponse<Any>>?

    @POST("/v1/user/kisChat/program/add_order_n")
    fun addKisChatProgramOrder(@Body body: RequestBody): Observable<BaseResponse<Any>>?
}
