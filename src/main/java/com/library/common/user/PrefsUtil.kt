/*
 * Gives typed reads and writes on one named preferences file. Each put opens its own editor, so
 * several puts are separate commits. The generic get chooses the read by the runtime type of its
 * default. put chooses the write by the value's type and stores any other object as its toString
 * text.
 */
package com.library.common.user

import android.content.Context
import android.content.SharedPreferences
import app.AppContextHolder

/**
 * Key/value storage on one SharedPreferences file, opened on first use from the application
 * context. Writes are applied asynchronously.
 */
class PrefsUtil(private val name: String) {

    /**
     * Opening on first access means AppContextHolder.context must be set before the first read or
     * write.
     */
    val sharedPreferences: SharedPreferences by lazy {
        AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * The elvis keeps the result non-null even if the platform call returns null.
     */
    fun getString(key: String, defValue: String = ""): String =
        sharedPreferences.getString(key, defValue) ?: defValue

    /**
     * A null value removes the key, as Editor.putString does with null.
     */
    fun putString(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

    fun saveString(key: String, value: String?) = putString(key, value)

    fun getInt(key: String, defValue: Int = 0): Int = sharedPreferences.getInt(key, defValue)

    fun putInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long = 0L): Long = sharedPreferences.getLong(key, defValue)

    fun putLong(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean = false): Boolean =
        sharedPreferences.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) =
        sharedPreferences.edit().putBoolean(key, value).apply()

    /** Reads the value stored under [key] as the type of [defValue]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defValue: T): T = when (defValue) {
        is Boolean -> getBoolean(key, defValue)
        is Int -> getInt(key, defValue)
        is Long -> getLong(key, defValue)
        is Float -> sharedPreferences.getFloat(key, defValue)
        else -> sharedPreferences.getString(key, defValue as String?)
    } as T

    /** Stores [value] by its type; null removes the key. */
    fun put(key: String, value: Any?) {
        val editor = sharedPreferences.edit()
        // For example, put(k, 3.5) stores the Double as the string "3.5", since only Float has a
        // float slot.
        when (value) {
            // Deleting the key makes a later get return its default.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // One apply commits this call's single change.
        editor.apply()
    }

    fun remove(key: String) = sharedPreferences.edit().remove(key).apply()
}
