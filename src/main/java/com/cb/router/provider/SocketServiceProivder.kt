/*
 * Starts the server socket at a URL and registers the call callback. Both calls go to the
 * ISocketService behind "/socket/service", which is looked up lazily once.
 */
package com.cb.router.provider

import com.cb.router.service.ISocketService
import com.cb.router.service.socket.CallRelatedCallback
import router.RouterHolder

object SocketServiceProivder {

    private val service: ISocketService by lazy {
        RouterHolder.build("/socket/service").navigation() as ISocketService
    }

    fun launch(url: String) = service.launch(url)

    fun registerCallRelatedCallback(callback: CallRelatedCallback?) = service.registerCallRelatedCallback(callback)
}
