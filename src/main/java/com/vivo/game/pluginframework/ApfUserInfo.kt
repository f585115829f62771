/*
 * Sends an engine user's id, name and flags across a Parcel as int, string, int; the Creator reads
 * them back in that order, and the name may be null.
 */
package com.vivo.game.pluginframework

import android.os.Parcel
import android.os.Parcelable

/** A user of the engine. */
class ApfUserInfo(val id: Int, val name: String?, val flags: Int) : Parcelable {
    companion object {
        const val FLAG_PRIMARY = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<ApfUserInfo> {
            override fun createFromParcel(source: Parcel) = ApfUserInfo(source.readInt(), source.readString(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<ApfUserInfo>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // this.flags is the user's flags; plain flags here would be the parcel flags parameter.
        dest.writeInt(this.flags)
    }

    override fun describeContents() = 0

    override fun toString(): String = "ApfUserInfo(id=$id, name=$name, flags=$flags)"
}
