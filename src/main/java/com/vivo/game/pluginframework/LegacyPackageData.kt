/*
 * Reads one old-format install record from a Parcel into mutable fields; the version argument
 * decides whether the flag field is present.
 */
package com.vivo.game.pluginframework

import android.os.Parcel
import android.util.SparseArray

/**
 * An install record as versions before PackagePersistenceLayer.CURRENT_VERSION wrote it.
 */
class LegacyPackageData {
    var packageName: String? = null
    var external = false
    var appId = 0
    var flag = 0
    var userStates: SparseArray<ApfPkgUserState> = SparseArray()

    fun read(parcel: Parcel, version: Int) {
        packageName = parcel.readString()
        external = parcel.readInt() == 1
        appId = parcel.readInt()
        // Records below version 2 hold no flag, so it stays 0.
        if (version >= 2) {
            flag = parcel.readInt()
        }
        // A null sparse array becomes an empty one, so userStates is never null after read.
        @Suppress("UNCHECKED_CAST")
        userStates = parcel.readSparseArray<ApfPkgUserState>(ApfPkgUserState::class.java.classLoader)
            as SparseArray<ApfPkgUserState>? ?: SparseArray()
    }
}
