package app.network

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The JSON body of a request. put and add take the value first and the key second; a null value
 * leaves the key out.
 */
class RequestParams {
    private val params = LinkedHashMap<String, Any?>()

    fun put(value: Any?, key: String): RequestParams = apply { params[key] = value }

    fun add(value: Any?, key: String): RequestParams = put(value, key)

    fun body(): RequestBody = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())

    fun build(): RequestBody = body()
}
