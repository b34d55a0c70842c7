package app.event

/**
 * 页面 即将关闭的事件者
 */
data class CloseEvent(val eventName: String)
