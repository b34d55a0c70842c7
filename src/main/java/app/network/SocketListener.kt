/*
 * OkHttp WebSocket listener that drives the login and heartbeat handshake and dispatches server
 * pushes. On open it marks WebscoketManager as open and sends login; the login reply then marks
 * the session authenticated and sends a heartbeat and the app state. Binary frames are parsed as
 * Basic.Message and dispatched by pnValue. Heartbeat and app-state replies go to abstract hooks,
 * and push messages carry JSON whose event_type selects the action. Both a clean close and a
 * failure end in onSocketClosed, which subclasses implement along with the two reply hooks.
 */
package app.network

import app.ActivityTracker
import android.app.Activity
import android.content.Intent
import app.tracking.Analytics
import com.cb.http.repository.ReportRepo
import com.cb.websocket.WebscoketManager
import com.google.protobuf.InvalidProtocolBufferException
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONException
import org.json.JSONObject
import toheart.pb.Basic

abstract class SocketListener : WebSocketListener() {
    final override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        onSocketClosed(webSocket)
    }

    final override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
    }

    /**
     * A failure does not pass through onClosed, so the close hook is called here as well.
     */
    final override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        t.hashCode()
        t.message
        onSocketClosed(webSocket)
    }

    /**
     * Text frames are ignored; only binary protobuf frames are handled.
     */
    final override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
    }

    final override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Marking the socket open and sending login happen under the manager lock, so other code
        // holding that lock sees them as one step.
        synchronized(WebscoketManager.lock){
            WebscoketManager.open=true
            WebscoketManager.sendLogin()
        }
    }

    @Throws(InvalidProtocolBufferException::class, JSONException::class)
    final override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        val pMessage = Basic.Message.parseFrom(bytes.toByteArray())
        pMessage.pnValue
        when (pMessage.pnValue) {
            Basic.PbNum.HeartBeat_VALUE -> {
                //心跳消息
                val heartbeatResponse = pMessage.msg.unpack(Basic.HeartBeatResponse::class.java)
                onHeartBeat(webSocket, heartbeatResponse)
            }

            // The reply's contents are not read; its arrival alone marks the session authenticated
            // and starts the heartbeat and the app-state send.
            Basic.PbNum.Login_VALUE -> {
                val loginResponse = pMessage.msg.unpack(Basic.LoginResponse::class.java)
                synchronized(WebscoketManager.lock) {
                    WebscoketManager.authenticated = true
                    WebscoketManager.sendHeartbeat()
                    WebscoketManager.sendAppState()
                }
            }

            Basic.PbNum.AppState_VALUE -> {
                //app切入前后变化
                val stateResponse = pMessage.msg.unpack(Basic.AppShowStateResponse::class.java)
                onAppShowState(webSocket, stateResponse)
            }

            Basic.PbNum.Push_VALUE -> {
                //推送消息
                val pushMessage = pMessage.msg.unpack(Basic.PushMessage::class.java)
                val pJson = pushMessage.msg
                // Null or empty push bodies are skipped entirely.
                if (pJson != null && pJson.isNotEmpty()) {
                    val json = JSONObject(pJson)
                    // optInt gives 0 when event_type is missing, and 0 matches no case, so such a
                    // push is ignored.
                    val eventType = json.optInt("event_type")
                    val data = json.optJSONObject("data")
                    when (eventType) {
                        // Starts an intent with action com.cb.chat.wholike and the data JSON as an
                        // extra, from the current foreground activity; nothing happens if there is
                        // none.
                        3001 -> {
                            try {
                                val activity = ActivityTracker.instance.currentActivity()
                                if (activity != null) {
                                    val intent =
                                        Intent("com.cb.chat.wholike")
                                    intent.putExtra("data", data.toString())
                                    startActivityWithBrandSafety(activity, intent)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // The data JSON text, or null when absent, goes to every registered
                        // callback while the callbacks list is locked.
                        2003 -> {
                            synchronized(WebscoketManager.callbacks) {
                                for (callback in WebscoketManager.callbacks) {
                                    callback?.onHandupCallByServer(data?.toString())
                                }
                            }
                        }

                        2005 -> {
                            synchronized(WebscoketManager.callbacks) {
                                for (callback in WebscoketManager.callbacks) {
                                    callback?.onTransferCall(data?.toString())
                                }
                            }
                        }
                        // 1000 and 1001 pass the same data, with the flag set to true and to false
                        // respectively.
                        1000->{
                            WebscoketManager.dispatchDeduction(data?.toString(),true)
                        }
                        1001->{
                            WebscoketManager.dispatchDeduction(data?.toString(),false)
                        }
                        5001->{
                            try {
                                //服务端给自己推送troas消息
                                val troasData = json.optString("data")
                                val obj = JSONObject(troasData)
                                val keys = obj.keys()
                                val map = mutableMapOf<String, Any>()
                                // Defaults to 0 when fb_troas_id is missing or not numeric.
                                val troasId = obj.optInt("fb_troas_id", 0)
                                while (keys.hasNext()) {
                                    val field = keys.next() as String
                                    val value = obj.get(field)
                                    map[field] = value
                                }
                                // Every key of the data object, fb_troas_id included, goes into
                                // the purchase_sev event map.
                                Analytics.trackEvent("purchase_sev", map)
                                ReportRepo.reportTroasId(troasId)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            Basic.PbNum.Error_VALUE -> {
                //错误消息
                val errorResponse = pMessage.msg.unpack(Basic.ErrorResponse::class.java)
                val code = errorResponse.errorCodeValue
            }
        }
    }
    abstract fun onSocketClosed(webSocket: WebSocket)
    abstract fun onHeartBeat(webSocket: WebSocket, response: Basic.HeartBeatResponse)
    abstract fun onAppShowState(webSocket: WebSocket, response: Basic.AppShowStateResponse)

    companion object {
        /**启动页面前先做广告点击检测*/
        @JvmStatic
        fun startActivityWithBrandSafety(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            // A null intent is ignored after the log line; otherwise the intent passes through
            // BrandSafetyUtils.detectAdClick before the activity starts it.
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "okhttp3")
            activity.startActivity(intent)
        }
    }
}
