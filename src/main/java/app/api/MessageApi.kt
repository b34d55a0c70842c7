/*
 * Declares Retrofit endpoints for file upload, message sending, quick replies and their groups,
 * anchor resource albums, and message read, accept and report calls. All are POSTs returning
 * RxJava Observables that send once per subscription. Nullability of the body, wrapper, payload
 * and Observable differs between methods, so each call site must check what its method declares.
 */
package app.api

import com.cb.http.BaseResponse
import com.net.httpworker.entity.QuickReplyEntity
import com.net.httpworker.entity.QuickReplyGroupResponse
import com.net.httpworker.entity.SendMsgResult
import com.net.httpworker.entity.UploadData
import com.net.httpworker.entity.anchor.AnchorResourceAlbum

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface MessageApi {
    /**
     * MultipartBody is itself a RequestBody, so Retrofit sends it as is, with its multipart
     * content type and boundary, instead of converting it.
     */
    @POST("/v1/message/upload")
    fun uploadFile(@Body requestBody: MultipartBody?): Observable<BaseResponse<UploadData?>?>

    /**
     * The Observable is nullable here while SendMsgResult is not, so callers null-check the
     * Observable before subscribing.
     */
    @POST("/v1/user/kisChat/message/sendV1")
    fun sendMessage(@Body requestBody: RequestBody?): Observable<BaseResponse<SendMsgResult>>?

    /**
     * Get all quick replies
     */
    @POST("/v1/user/reply/quickReply/getQuickReplyAll")
    fun fetchQuickReplyList(@Body requestBody: RequestBody): Observable<BaseResponse<QuickReplyEntity?>>

    /**
     * Get anchor resource album
     */
    @POST("/v1/message/anchor/resource")
    fun fetchAnchorResource(@Body requestBody: RequestBody?): Observable<BaseResponse<AnchorResourceAlbum?>?>

    @POST("/v1/message/report")
    fun reportMessage(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>


    /**
     * reportRead declares a nullable Observable; check for null before subscribing.
     */
    @POST("/v1/message/read")
    fun reportRead(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>?>?

    /**
     * Get quick reply groups
     */
    @POST("/v1/user/reply/quickReplyGroup/getAll")
    fun getQuickReplyGroups(@Body requestBody: RequestBody): Observable<BaseResponse<QuickReplyGroupResponse>>?

    /**
     * Get quick reply information
     */
    @POST("/v1/user/reply/quickReply/getQuickReplyAllV2")
    fun getQuickReplies(@Body requestBody: RequestBody): Observable<BaseResponse<QuickReplyEntity>>?

    @POST("/v1/message/accept")
    fun acceptMessage(@Body requestBody: RequestBody?): Observable<BaseResponse<Any?>>

}
