/*
 * Saves and restores the package registry to a persistence file through a Parcel, marked with a
 * four-char magic and versioned by CURRENT_VERSION. Writing locks PackageRegistry's class and
 * emits a count followed by each package's PackageData. Reading loops over that count, upgrades
 * older-version records from LegacyPackageData, and hands each record to the app manager. A
 * damaged file is deleted and the app manager is reset to factory state.
 */
package com.vivo.game.pluginframework

import android.os.Parcel
import com.vivo.game.plugin.AppManagerImpl
import com.vivo.game.plugin.PackageRegistry
import com.vivo.game.plugin.PackageRegistry.packages
import java.util.Arrays

internal class PackagePersistenceLayer(private val appManager: AppManagerImpl) : PersistenceLayer(getPersistenceFile()) {

    /**
     * Set while reading when a record is upgraded or restorePackageData returns false, and not
     * reset by this class.
     */
    var changed = false

    override fun onPersistenceFileDamage() {
        file.delete()
        appManager.restoreFactoryState()
    }

    override fun writeMagic(parcel: Parcel) {
        parcel.writeCharArray(MAGIC)
    }

    override fun writePersistenceData(parcel: Parcel) {
        synchronized(PackageRegistry::class.java) {
            parcel.writeInt(packages.size)
            // Each extras object is cast to PackageData, so a package carrying other extras makes
            // the write throw ClassCastException.
            packages.values.forEach { appPackage ->
                (appPackage.extras as PackageData).writeToParcel(parcel, 0)
            }
        }
    }

    override fun verifyMagic(parcel: Parcel): Boolean {
        return Arrays.equals(parcel.createCharArray(), MAGIC)
    }

    override fun readPersistenceData(parcel: Parcel, version: Int) {
        var count = parcel.readInt()
        while (count-- > 0) {
            val packageData: PackageData
            // The version applies to the whole file. For example, version 4 records go through
            // LegacyPackageData, while version 5 records use the PackageData parcel constructor.
            if (version < CURRENT_VERSION) {
                changed = true
                val oldPackageData = LegacyPackageData()
                oldPackageData.read(parcel, version)
                val newPackageData = PackageData().apply {
                    packageName = oldPackageData.packageName
                    // An external legacy package maps to appMode 1, and any other maps to 0.
                    appMode = if (oldPackageData.external) 1 else 0
                    appId = oldPackageData.appId
                    flag = oldPackageData.flag
                    userStates = oldPackageData.userStates
                    // Install and update times are both set to the load time, not to any stored
                    // value.
                    firstInstallTime = System.currentTimeMillis()
                    lastUpdateTime = firstInstallTime
                }
                packageData = newPackageData
            } else {
                packageData = PackageData(version, parcel)
            }

            val result = appManager.restorePackageData(packageData)
            if (!result) {
                changed = true
            }
        }
    }

    public override fun getCurrentVersion(): Int {
        return CURRENT_VERSION
    }

    companion object {
        const val CURRENT_VERSION = 5
        private val MAGIC = charArrayOf('v', 'p', 'k', 'g')
    }
}
