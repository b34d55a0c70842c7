/*
 * Holds the single process-wide websocket connection: it opens an OkHttp socket, sends protobuf
 * login, heartbeat and app-state messages, and reconnects after a close. Three volatile flags
 * record whether the service is started, whether the socket is open and whether login has
 * succeeded; each send checks them under lock and sends a login instead when not authenticated.
 * Heartbeat and app-state messages are re-sent 3 seconds after each matching response, so each
 * response drives the next request. Deduction events are fanned out to callbacks registered
 * through SocketServiceImpl.
 */
package com.cb.websocket

import app.network.SocketListener
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.service.socket.CallRelatedCallback
import com.google.gson.Gson
import com.google.protobuf.Any
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ActivityTracker
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString.Companion.toByteString
import toheart.pb.Basic
import app.session.UserSession

object WebscoketManager: SocketListener(),ActivityTracker.AppStateListener {

    private val gson: Gson by lazy {  Gson()}


    internal var webSocket: WebSocket? = null
    @Volatile internal var started = false   // 是否已启动监听
    @Volatile internal var open = false      // socket 是否已打开
    @Volatile internal var authenticated = false // 是否已登录

    /**
     * Guards webSocket and the three flags; the methods below nest synchronized blocks on it
     * (sendAppState calls sendLogin while holding it), which works because JVM monitors are
     * reentrant.
     */
    internal val lock = kotlin.Any()
    /**
     * A HashSet, so registering the same callback twice keeps one entry; access is synchronized on
     * the set itself rather than on lock.
     */
    internal val callbacks: HashSet<CallRelatedCallback> = hashSetOf()

    /**
     * OkHttp sends a websocket ping every 10 seconds on its own, separate from the protobuf
     * HeartBeat messages sent below.
     */
    private var httpClient: OkHttpClient? = OkHttpClient.Builder()
        .pingInterval(10, TimeUnit.SECONDS)   // 心跳间隔
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    public fun connect(urlString: String?) {
        if (urlString == null || urlString.isEmpty()) {
            return
        }
        synchronized(lock) {
            // Returns if stop() has been called or the open flag is already set, so repeated calls
            // do not create a second connection.
            if (!started || open) {
                return
            }

            val request: Request = Request.Builder()
                .url(urlString)
                .build()

            webSocket = httpClient?.newWebSocket(request, this@WebscoketManager)
            webSocket?.request()?.url.toString()
        }
    }

    override fun onBecameForeground() {
    }

    override fun onBecameBackground() {
    }

    /** 工具方法：构造并发送 AppState 消息 */
    internal fun sendAppState() {
        synchronized(lock) {
            if (!started || !open) {
                return
            }
            // Before login completes, an app-state message is replaced by a login message.
            if (!authenticated) {
                this.sendLogin()
            } else {
                val SendMessage = Basic.Message.newBuilder()
                    .setPn(Basic.PbNum.AppState)
                    .setMsg(
                        Any.pack(
                            Basic.AppShowStateRequest.newBuilder()
                                .setAppShowState(
                                    when {
                                        ActivityTracker.isBackground -> Basic.AppShowState.OnBackground
                                        else -> Basic.AppShowState.OnForeground
                                    }
                                )
                                .build()
                        )
                    )
                    .build()
                webSocket?.send(SendMessage.toByteArray().toByteString())
            }
        }
    }

    override fun onAppShowState(webSocket: WebSocket, response: Basic.AppShowStateResponse) {
        GlobalScope.launch(Dispatchers.Main) {
            // Waits 3 seconds on the main dispatcher, then sends on IO so the socket write and the
            // wait for lock happen off the main thread.
            delay(3000);
            withContext(Dispatchers.IO){
                sendAppState()
            }
        }
    }


    override fun onHeartBeat(webSocket: WebSocket, response: Basic.HeartBeatResponse) {
       GlobalScope.launch(Dispatchers.Main) {
            delay(3000);
            withContext(Dispatchers.IO){
                sendHeartbeat()
            }
        }
    }

    internal fun sendHeartbeat() {
        synchronized(lock) {
            if (!started || !open) {
                return
            }
            if (!authenticated) {
                this.sendLogin()
            } else {
                val SendMessage = Basic.Message.newBuilder()
                    .setPn(Basic.PbNum.HeartBeat)
                    .setMsg(
                        Any.pack(
                            Basic.HeartBeatRequest.newBuilder()
                                .setCallingStatus(
                                    when {
                                        // Reports Busy while CallingServiceProvider.isCalling()
                                        // returns true, otherwise Free.
                                        CallingServiceProvider.isCalling() -> Basic.CallingStatus.Busy
                                        else -> Basic.CallingStatus.Free
                                    }
                                )
                                .build()
                        )
                    )
                    .build()
                webSocket?.send(SendMessage.toByteArray().toByteString())
            }
        }
    }

    /**
     *  构造 login 消息并发送，token 取自当前用户会话
     */
    internal fun sendLogin() {
        synchronized(lock) {
            if (!started || !open) {
                return
            }
            val SendMessage = Basic.Message.newBuilder()
                .setPn(Basic.PbNum.Login)
                .setMsg(Any.pack(Basic.LoginRequest.newBuilder().setToken(UserSession.instance().token()).build()))
                .build()
            webSocket?.send(SendMessage.toByteArray().toByteString())
        }
    }

    override fun onSocketClosed(webSocket: WebSocket) {
        synchronized(lock) {
            // Both flags are cleared so every send returns early until open and authenticated are
            // set again.
            authenticated = false
            open = false
            GlobalScope.launch(Dispatchers.Main) {
                delay(3000);
                withContext(Dispatchers.IO){
                    synchronized(lock) {
                        // Rechecked after the 3-second delay: if stop() ran in the meantime,
                        // started is false and nothing reconnects.
                        if (started && !open) {
                            // The new connection reuses the URL of the socket that just closed;
                            // connect returns early if that URL is null or empty.
                            val urlString = this@WebscoketManager.webSocket?.request()?.url?.toString()
                            connect(urlString);
                            this@WebscoketManager.webSocket?.request()?.url.toString()
                        }
                    }
                }
            }

        }
    }

    /** 将扣费事件分发给已注册的回调，isEndCall 为 true 时表示结束扣费 */
    fun dispatchDeduction(deductionPrice: String?, isEndCall: Boolean) {
        synchronized(callbacks){
            // isEndCall selects onFinishDeduction for every callback, otherwise onCallDeduction;
            // the set stays locked while all callbacks run.
            callbacks.forEach { callback ->
                if(isEndCall) {
                    callback?.onFinishDeduction(deductionPrice)
                } else {
                    callback?.onCallDeduction(deductionPrice)
                }
            }
        }

    }

}
