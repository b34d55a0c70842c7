package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The anchors found by a constellation match; the first one is the match, shown with the config.
 */
data class ConstellationUserList(
    val list: MutableList<ConstellationAnchor>?,
    val config: Config? = null,
) {
    /** A matched anchor; it travels to the match-success screen in an intent. */
    data class ConstellationAnchor(
        val id: Long,
        val name: String?,
        val avatar: String?,
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
            dest.writeString(avatar)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConstellationAnchor> {
                override fun createFromParcel(source: Parcel) =
                    ConstellationAnchor(source.readLong(), source.readString(), source.readString())

                override fun newArray(size: Int) = arrayOfNulls<ConstellationAnchor>(size)
            }
        }
    }

    /** The match-success dialog's settings. */
    class Config : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Config> {
                override fun createFromParcel(source: Parcel) = Config()

                override fun newArray(size: Int) = arrayOfNulls<Config>(size)
            }
        }
    }
}
