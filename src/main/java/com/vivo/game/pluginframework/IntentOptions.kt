/*
 * Bundles a PendingIntent start's parameters into one Parcelable so they can pass through the stub
 * as a single value. writeToParcel and CREATOR use the same field order. Binders travel as strong
 * binder references, and each nullable field may be null on both sides.
 */
package com.vivo.game.pluginframework

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/**
 * What a game's PendingIntent start carries through the stub: its sender's token, the fill-in
 * intent and flags, and where the result goes.
 */
class IntentOptions(
    @JvmField val token: IBinder?,
    @JvmField val fillInIntent: Intent?,
    @JvmField val resultTo: IBinder?,
    @JvmField val resultWho: String?,
    @JvmField val requestCode: Int,
    @JvmField val options: Bundle?,
    @JvmField val flagsMask: Int,
    @JvmField val flagsValue: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntentOptions> {
            // Kotlin evaluates the constructor arguments in order, which matches writeToParcel;
            // the Intent is read with the Intent class's loader and the Bundle with this class's
            // loader.
            override fun createFromParcel(source: Parcel) = IntentOptions(
                source.readStrongBinder(), source.readParcelable(Intent::class.java.classLoader),
                source.readStrongBinder(), source.readString(), source.readInt(),
                source.readBundle(IntentOptions::class.java.classLoader), source.readInt(), source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IntentOptions>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrongBinder(token)
        // The caller's write flags are passed on when the fill-in Intent is written.
        dest.writeParcelable(fillInIntent, flags)
        dest.writeStrongBinder(resultTo)
        dest.writeString(resultWho)
        dest.writeInt(requestCode)
        dest.writeBundle(options)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValue)
    }

    override fun describeContents() = 0
}
