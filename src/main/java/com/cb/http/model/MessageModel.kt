/*
 * Lazily creates a MessageApi service from the shared RetrofitClient, building that client first
 * if none exists.
 */
package com.cb.http.model

import androidx.lifecycle.Lifecycle
import app.api.MessageApi
import app.network.RequestRepository
import app.network.RetrofitClient

class MessageModel(var lifecycle: Lifecycle? = null) : RequestRepository() {

    /**
     * The renamed getter avoids a JVM signature clash with getMessageService below.
     */
    @get:JvmName("messageServiceValue")
    val messageService: MessageApi by lazy {
        if (RetrofitClient.instance == null) RetrofitClient.instance = RetrofitClient()

        RetrofitClient.instance!!.createService(MessageApi::class.java)
    }

    fun getMessageService() = messageService
}
