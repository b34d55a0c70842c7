/*
 * Gson fills the four envelope fields by their serialized names. Callers check isSuccess before
 * reading data, and read the error code and message on failure; these stay null when the JSON
 * omits them.
 */
package com.cb.http;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope: {"success", "error_code", "error_msg", "data"}.
 */
public class BaseResponse<T> {
    @SerializedName("success")
    private boolean success;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /** The same value as getErrorCode(). */
    public String getCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
