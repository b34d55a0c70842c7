/*
 * Keeps the ad play rows in a SQLite table in advert.db, reached through one shared instance.
 * initDaoSession has to run before any delete, query, insert or update, because each of them reads
 * the helper with a non-null assertion and throws without it. A row is matched by network, ad type
 * and day.
 */
package com.cb.advert.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The ad play record (table advert_play): one row per network, ad type and day, read by the eCPM
 * strategies to apply the daily caps.
 */
class AdvertDB private constructor() {

    private var helper: SQLiteOpenHelper? = null

    /** Opens the record for this app start (a new start opens it again). */
    fun initDaoSession(context: Context) {
        // Closing the earlier helper stops a second call from leaving its database connection
        // open.
        helper?.close()
        helper = object : SQLiteOpenHelper(context.applicationContext, "advert.db", null, 1) {
            // Runs when advert.db does not exist yet; at version 1 there are no upgrade steps.
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE advert_play (placement_id TEXT, advert_platform TEXT, advert_ecpm REAL, " +
                        "day_date TEXT, play_time INTEGER, advert_type TEXT, play_count INTEGER)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    /**
     * Each access asks the helper for the writable database, which is opened on first use and gets
     * its table then.
     */
    private val db: SQLiteDatabase get() = helper!!.writableDatabase

    /** Deletes the rows of every day but [date]. */
    fun deleteAdvertForNoDate(date: String) {
        db.delete("advert_play", "day_date != ?", arrayOf(date))
    }

    /**
     * Returns one matching row, or null when none matches; any further rows with the same key are
     * ignored.
     */
    fun queryAdvert(platform: String, type: AdvertType, date: String): AdvertPlayData? {
        db.query(
            "advert_play", null, "advert_platform = ? AND advert_type = ? AND day_date = ?",
            arrayOf(platform, type.name, date), null, null, null
        ).use { c ->
            if (!c.moveToFirst()) return null
            return AdvertPlayData().apply {
                placement_id = c.getString(c.getColumnIndexOrThrow("placement_id"))
                advert_platform = c.getString(c.getColumnIndexOrThrow("advert_platform"))
                advert_ecpm = c.getDouble(c.getColumnIndexOrThrow("advert_ecpm"))
                day_date = c.getString(c.getColumnIndexOrThrow("day_date"))
                play_time = c.getLong(c.getColumnIndexOrThrow("play_time"))
                advert_type = AdvertType.valueOf(c.getString(c.getColumnIndexOrThrow("advert_type")))
                play_count = c.getInt(c.getColumnIndexOrThrow("play_count"))
            }
        }
    }

    /**
     * Adds a row without looking for one with the same network, type and day; updateAdvert would
     * then change both rows.
     */
    fun insertAdvert(data: AdvertPlayData) {
        db.insert("advert_play", null, values(data))
    }

    /** Updates the row of the same network, type and day. */
    fun updateAdvert(data: AdvertPlayData) {
        db.update(
            "advert_play", values(data), "advert_platform = ? AND advert_type = ? AND day_date = ?",
            arrayOf(data.advert_platform, data.advert_type.name, data.day_date)
        )
    }

    /**
     * Fills every column and stores the ad type by its enum name, which queryAdvert reads back
     * with valueOf.
     */
    private fun values(data: AdvertPlayData) = ContentValues().apply {
        put("placement_id", data.placement_id)
        put("advert_platform", data.advert_platform)
        put("advert_ecpm", data.advert_ecpm)
        put("day_date", data.day_date)
        put("play_time", data.play_time)
        put("advert_type", data.advert_type.name)
        put("play_count", data.play_count)
    }

    companion object {
        private val instance = AdvertDB()

        @JvmStatic
        fun get(): AdvertDB = instance
    }
}
