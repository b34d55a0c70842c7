/*
 * Sends program reward orders and loads program guides for an anchor through a lazily created
 * ProgramApi that is public as service. Unlike the other repositories it does not extend
 * ResponseTransformer; each stream goes through b_2.a before the observer subscribes.
 */
package com.cb.http.repository

import androidx.exifinterface.media.b_2
import app.api.ProgramApi
import app.network.RequestParams
import app.network.ResponseObserver
import app.network.RetrofitClient
import com.cb.http.BaseResponse
import com.net.httpworker.entity.ProgramList
import io.reactivex.Observable

object ProgramRepo {
    val service: ProgramApi by lazy {
        if (RetrofitClient.instance == null)
            RetrofitClient.instance = RetrofitClient()
        RetrofitClient.instance!!.createService(ProgramApi::class.java)
    }
    fun sendProgramReward(
        programId: Int,
        anchorId: Int,
        diamonds: Int,
        point_type: String,
        project: String,
        observer: ResponseObserver<Any>
    ) {

        // Five fields go into one body: program_id, anchor_id, diamonds, point_type and project.
        val p: RequestParams = RequestParams()
        p.put(programId, "program_id")
        p.put(anchorId, "anchor_id")
        p.put(diamonds, "diamonds")
        p.put(point_type, "point_type")
        p.put(project, "project")
        val observable = service.addProgramOrder(p.body())
        observable?.let { b_2.a(it) }?.subscribe(observer)

    }

    fun getProgramList(anchorId: Int, observer: ResponseObserver<ProgramList>) {
        val p = RequestParams()
        p.put(anchorId, "anchor_id")
        val observable: Observable<BaseResponse<ProgramList>>? =
            service.getProgramGuides(p.body())
        // A null observable leaves the observer without any callback.
        observable?.let { b_2.a(it) }?.subscribe(observer)
    }
}
