/*
 * Contract for the push socket: start it with a URL, stop it, and add or remove call-related
 * callbacks.
 */
package com.cb.router.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.cb.router.service.socket.CallRelatedCallback

/** The server push socket, served at "/socket/service". */
interface ISocketService : IProvider {
    fun launch(url: String)

    fun stop()

    fun registerCallRelatedCallback(callback: CallRelatedCallback?)

    fun unRegisterCallRelatedCallback(callback: CallRelatedCallback?)
}
