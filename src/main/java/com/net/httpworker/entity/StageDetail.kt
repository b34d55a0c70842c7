/*
 * Carries one diamond count that Android can pass through a Parcel, for example inside an Intent
 * or Bundle.
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

data class StageDetail(
    var diamond : Int
) : Parcelable {
    /**
     * Reads back the one int that writeToParcel writes, so any added field must be written and
     * read in the same order.
     */
    constructor(parcel : Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(
        parcel : Parcel,
        flags : Int
    ) {
        parcel.writeInt(diamond)
    }

    override fun describeContents() : Int = 0

    /**
     * Android finds this object as the static CREATOR field to rebuild instances.
     */
    companion object CREATOR: Parcelable.Creator<StageDetail> {
        override fun createFromParcel(parcel : Parcel) : StageDetail {
            return StageDetail(parcel)
        }

        override fun newArray(size : Int) : Array<StageDetail?> {
            return arrayOfNulls(size)
        }
    }
}
