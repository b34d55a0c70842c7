/*
 * Carries a single nullable MsgFreeData value, so callers must check for null.
 */
package com.net.httpworker.entity

data class SendMsgResult(
    val msgFree : MsgFreeData?
)
