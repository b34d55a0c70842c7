/*
 * Exposes the websocket connection to other modules through the router path as an ISocketService,
 * keeping no state of its own and delegating everything to the shared WebscoketManager singleton.
 * Lifecycle calls hold WebscoketManager.lock so the started, open and authenticated flags change
 * together, while callback registration is guarded by the callbacks set's own monitor.
 */
package com.cb.websocket

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.ISocketService
import com.cb.router.service.socket.CallRelatedCallback
import app.ActivityTracker

@Route(path = "/socket/service")
class SocketServiceImpl : ISocketService {

    override fun init(context: Context?) {}

    /**
     * started must be set before connect, because connect returns without doing anything while
     * started is false.
     */
    override fun launch(url: String) {
        synchronized(WebscoketManager.lock) {
            WebscoketManager.started = true
            ActivityTracker.addListener(WebscoketManager)
           WebscoketManager.connect(url)
        }
    }


    /**
     * Clearing started first means a reconnect already scheduled by onSocketClosed finds started
     * false after its delay and does not reconnect.
     */
    override fun stop() {
        synchronized(WebscoketManager.lock) {
            WebscoketManager.started = false;
            WebscoketManager.open = false;
            WebscoketManager.authenticated = false;

            WebscoketManager.webSocket?.cancel();
            WebscoketManager.webSocket?.close(1001, "Active shutdown");

            synchronized(ActivityTracker.listeners) {
                ActivityTracker.listeners.remove(WebscoketManager)
            }
        }

    }

    override fun registerCallRelatedCallback(callback: CallRelatedCallback?) {
        if (callback != null) {
            synchronized(WebscoketManager.callbacks){
                WebscoketManager.callbacks.add(callback)
            }
        }
    }

    override fun unRegisterCallRelatedCallback(callback: CallRelatedCallback?) {
        if (callback != null) {
            synchronized(WebscoketManager.callbacks){
                WebscoketManager.callbacks.remove(callback)
            }
        }
    }

}
