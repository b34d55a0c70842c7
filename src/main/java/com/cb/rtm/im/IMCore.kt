/*
 * Starts the RTM connection once and hands out services that are reached through their interfaces.
 * The first access to the object runs its init block, which registers notify handlers and one
 * instance of each listed custom message type with MessageUtils. init then creates the shared
 * RtmClient through RtmManager and moves the IM event listener to the end of the RTM listener
 * list. getService finds the implementation named by an interface's ImplementedBy annotation,
 * creates it, wraps it in a dynamic proxy and caches that proxy for the interface.
 */
package com.cb.rtm.im

import inject.ImplementedBy
import app.AppContextHolder
import app.message.ChatMessage
import app.notify.NotifyHandler
import app.notify.PayNotifyHandler
import app.notify.RefreshInfoNotifyHandler
import com.cb.rtm.RtmListener
import com.cb.rtm.RtmManager
import com.cb.rtm.im.entity.custom.AdTopMessage
import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.AnchorReceivedGiftMessage
import com.cb.rtm.im.entity.custom.AudioMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.CallRecordMessage
import com.cb.rtm.im.entity.custom.CallVideoMessage
import com.cb.rtm.im.entity.custom.CoinsMessage
import com.cb.rtm.im.entity.custom.GameMessage
import com.cb.rtm.im.entity.custom.GiftMessage
import com.cb.rtm.im.entity.custom.GiftSendMessage
import com.cb.rtm.im.entity.custom.ImageMessage
import com.cb.rtm.im.entity.custom.IncomeCoinMessage
import com.cb.rtm.im.entity.custom.IntimateUpgradeMessage
import com.cb.rtm.im.entity.custom.IntimateValueMessage
import com.cb.rtm.im.entity.custom.LikeMessage
import com.cb.rtm.im.entity.custom.NotifyMsg
import com.cb.rtm.im.entity.custom.OfficialMessage
import com.cb.rtm.im.entity.custom.OfficialNotityMessage
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage
import com.cb.rtm.im.entity.custom.OfficialVipMessage
import com.cb.rtm.im.entity.custom.PrivateMediaMessage
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.entity.custom.TipMessage
import com.cb.rtm.im.entity.custom.ToastMessage
import com.cb.rtm.im.entity.custom.VideoMessage
import io.agora.rtm.RtmClient
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

object IMCore {
    /**
     * Guards init: it becomes true on the first call, before the client is created, so each later
     * call returns at once.
     */
    var initialized = false
    /**
     * Maps each service interface to its cached proxy; reads and writes both synchronize on this
     * map.
     */
    val serviceMap by lazy { mutableMapOf<Class<*>, Any>() }
    /**
     * Forwards every call made on a service proxy to the implementation instance, so callers only
     * hold the interface type.
     */
    class ServiceInvocationHandler(val target: Any?) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
            // Methods with no parameters arrive with null args, which become an empty array.
            // Exceptions thrown by the target are unwrapped from InvocationTargetException and rethrown.
            return try {
                method?.invoke(target, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.cause ?: e
            }
        }
    }

    fun init(agoraId: String) {
        if (initialized) return
        initialized = true
        RtmManager.getInstance().apply {
            // Inside apply this name refers to RtmManager's field, not IMCore's, so a client is
            // created only if the manager is not yet initialized.
            if (!initialized) {
                // Any exception while creating the listener or client is printed and becomes
                // false, which leaves the manager uninitialized instead of ending init.
                val createSuccess = try {
                    listener = RtmListener()
                    client = RtmClient.createInstance(AppContextHolder.context, agoraId, listener)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                client.toString()
                initialized = createSuccess && client != null
            }
        }

        // 把 im 事件监听挪到 RTM 监听列表末尾
        val rtmListener = RtmManager.getInstance().listener
        val imEventListener = MessageObserver.getImEventListener
        // Removing first stops a listener that is already present from being added again, and
        // adding puts it at the end so it is dispatched after all earlier listeners; the lock is
        // the same one forEachListener holds.
        if (rtmListener != null) {
            synchronized(rtmListener.iRtmListeners) {
                rtmListener.iRtmListeners.remove(imEventListener)
                rtmListener.iRtmListeners.add(imEventListener)
            }
        }
    }

    /**
     * 获取服务，会根据服务接口的注解[ImplementedBy]获取
     */
    fun <T> getService(serviceClass: Class<T>): T {
        //获取映射好的服务
        synchronized(serviceMap) {
            // Fast path: a cached proxy is returned without checking the interface again or
            // creating anything.
            serviceMap[serviceClass]
        }?.let {
            return it as T
        }
        //没有，获取映射的服务
        //2.1先校验下类型
        require(serviceClass.isInterface) {
            "[ IMCore ] Class must Interface"
        }
        require(serviceClass.isAnnotationPresent(ImplementedBy::class.java)) {
            "[ IMCore ] ${serviceClass.simpleName}Class not use"
        }

        //2.2 通过注解获取要实现的服务的类
        val annotation: ImplementedBy? =
            serviceClass.getAnnotation(ImplementedBy::class.java)
        val clx: KClass<*>? = annotation?.impl
        // Void as impl counts as unset and is rejected the same way as a missing value.
        require(clx != null && clx != Void::class) {
            "[ IMCore ] ${clx?.java?.simpleName} Class not use"
        }
        //2.2 配置的服务类和接口不对
        require(serviceClass.isAssignableFrom(clx.java)) {
            "[ IMCore ] ${clx.toString()} Class Not belong to ${serviceClass.simpleName}"
        }
        //2.4 获取服务实例。
        val service = clx.java.newInstance()
        clx.java.toString()
        // The implementation is created outside the lock; only proxy creation and caching happen
        // under it.
        synchronized(serviceMap) {
            // The proxy implements only serviceClass and uses that interface's class loader, and
            // each call goes through ServiceInvocationHandler to service.
            val serviceProxy =
                Proxy.newProxyInstance(
                    serviceClass.classLoader, arrayOf(serviceClass),
                    ServiceInvocationHandler(service)
                )
            //将服务接口的代理类存入缓存中
            serviceMap[serviceClass] = serviceProxy
            return serviceProxy as T
        }
    }


    /**
     * Runs once, on first access to the object, before init or getService execute, and appends to
     * the shared MessageUtils lists.
     */
    init {
        val customNotify = arrayOf<NotifyHandler>(PayNotifyHandler(), RefreshInfoNotifyHandler())
        for (notify in customNotify) {
            MessageUtils.notifyHandlers.add(notify)
        }
        // Registers one default instance of each custom message type; a new type added to this
        // array is registered the same way.
        val messages = arrayOf<ChatMessage>(
            TextMessage(),
            AudioMessage(),
            ImageMessage(),
            GiftMessage(),
            CallRecordMessage(),
            OfficialMessage(),
            OfficialNotityMessage(),
            IncomeCoinMessage(),
            LikeMessage(),
            TipMessage(),
            ToastMessage(),
            VideoMessage(),
            ProgramMessage(),
            IntimateValueMessage(),
            IntimateUpgradeMessage(),
            OfficialVipMessage(),
            GiftSendMessage(),
            AnchorReceivedGiftMessage(),
            AnchorContactMessage(),
            BlurImageMessage(),
            BlurTextMessage(),
            BlurVideoMessage(),
            CallVideoMessage(),
            OfficialPayActivityMessage(),
            AdTopMessage(),
            GameMessage(),
            CoinsMessage(),
            PrivateMediaMessage(),
            //消息通知类型
            NotifyMsg()
        )
        for (message in messages) {
            MessageUtils.customMessages.add(message)
        }
    }
}
