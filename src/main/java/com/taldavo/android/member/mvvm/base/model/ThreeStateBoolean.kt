/*
 * A yes/no value with a third, unset state that can travel in a Parcel: writeToParcel stores the
 * constant's name and CREATOR rebuilds the constant from that name with valueOf.
 */
package com.taldavo.android.member.mvvm.base.model

import android.os.Parcel
import android.os.Parcelable

enum class ThreeStateBoolean : Parcelable {
    DEFAULT,
    FALSE,
    TRUE;

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<ThreeStateBoolean> {
        override fun createFromParcel(parcel: Parcel): ThreeStateBoolean {
            // A null or unknown name throws here rather than falling back to DEFAULT.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ThreeStateBoolean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThreeStateBoolean> = Creator()
    }
}
