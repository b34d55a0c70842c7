/*
 * Forwards match-page calls to the IConstellationService behind "/match/service". The service is
 * looked up through RouterHolder on first use and reused afterwards. The cast fails if the route
 * yields another type or nothing.
 */
package com.cb.router.provider

import android.content.Context
import com.cb.router.service.IConstellationService
import router.RouterHolder

object ConstellationServiceProvider {

    private val service: IConstellationService by lazy {
        RouterHolder.build("/match/service").navigation() as IConstellationService
    }

    fun closeMatchSuccessPage() = service.closeMatchSuccessPage()

    fun openMatchActivity(context: Context) = service.openMatchActivity(context)

    fun currentMatching(): Boolean = service.currentMatching()
}
