/*
 * Extensions around the hidden PackageParser that choose a version-specific compat helper by SDK
 * level to create a parser, parse an APK file and collect its certificates, then copy the parsed
 * result into an ApfPackage. The functions chain as createParser, parsePackage,
 * collectCertificates and toApfPackage. The first three catch every exception, so a failure shows
 * up only as a null parser or package, or as nothing collected. toApfPackage wraps each component
 * and permission entry, copies the scalar fields and signatures, and finishes with attachOwner,
 * which links wrappers back to their package and intent filters back to their component.
 */
package com.vivo.game.plugin

import android.content.pm.ApplicationInfo
import android.content.pm.PackageParser
import android.content.pm.Signature
import android.os.Build
import android.util.DisplayMetrics
import java.io.File

const val TAG = "PackageManagerKTX"

/**
 * On P and above the signatures come from mSigningDetails, giving null when that is null. Below P
 * the mSignatures field is read by reflection, and getField throws if the field does not exist.
 */
val PackageParser.Package.signature: Array<Signature>?
    get() {
        return if (SdkUtils.isPAndAbove) mSigningDetails?.signatures
        else PackageParser.Package::class.java.getField("mSignatures").get(this) as Array<Signature>?
    }

/**
 * True only when the package is non-null, requests the FAKE_PACKAGE_SIGNATURE permission and has a
 * fake-signature key in its meta-data. Missing meta-data counts as false.
 */
fun PackageParser.Package?.hasFakeSignature(): Boolean {
    return this?.let {
        requestedPermissions.contains("android.permission.FAKE_PACKAGE_SIGNATURE")
                && mAppMetaData?.containsKey("fake-signature") ?: false
    } ?: false
}

/**
 * The P check comes first, so a P-or-newer device never reaches the N branch. The P and N helpers
 * do not receive the parser this is called on. Exceptions are caught here, so the call returns
 * normally either way.
 */
fun PackageParser?.collectCertificates(p: PackageParser.Package?) {
    try {
        if (SdkUtils.isPAndAbove) {
            PackageParserCompatP.collectCertificates(p, true)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PackageParserCompatN.collectCertificates(p, 1)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageParserCompatL.collectCertificates(this, p, 1)
        } else {
            PackageParserCompatK.collectCertificates(this, p, 1)
        }
    } catch (e: Exception) {
        e.toString()
    }
}

/**
 * Returns null if parsing throws. Below Lollipop the K helper also gets a null argument and a
 * fresh DisplayMetrics.
 */
fun PackageParser?.parsePackage(file: File?, flags: Int): PackageParser.Package? {
    var pkg: PackageParser.Package? = null
    try {

        pkg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageParserCompatL.parsePackage(this, file, flags)
        } else {
            PackageParserCompatK.parsePackage(this, file, null, DisplayMetrics(), flags)
        }
    } catch (e: Exception) {
        e.toString()
    }
    return pkg
}

/**
 * Returns null for a null file or when construction throws. The file path is used only below
 * Lollipop, by the K helper.
 */
fun createParser(file: File?): PackageParser? {
    var packageParser: PackageParser? = null

    file?.let {
        try {
            packageParser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PackageParserCompatL.newParser()
            } else {
                PackageParserCompatK.newParser(it.absolutePath)
            }
            // On O and above the parser gets a callback built from the client package manager
            // before it is returned.
            if (SdkUtils.isOAndAbove && packageParser != null) {
                packageParser!!.setCallback(PackageParser.CallbackImpl(ClientContext.instance.packageManager))
            }
        } catch (e: Exception) {
            e.toString()
        }
    }
    return packageParser
}

/**
 * Replaces each of pkg's collections with a new list sized to the source, discarding earlier
 * entries, and returns the same pkg instance.
 */
fun PackageParser.Package.toApfPackage(pkg: ApfPackage): ApfPackage {
    pkg.activities = ArrayList(activities.size)
    pkg.services = ArrayList(services.size)
    pkg.receivers = ArrayList(receivers.size)
    pkg.providers = ArrayList(providers.size)
    pkg.instrumentations = ArrayList(instrumentation.size)
    pkg.permissions = ArrayList(permissions.size)
    pkg.permissionGroups = ArrayList(permissionGroups.size)
    for (activity in this.activities) {
        pkg.activities.add(ApfPackage.ApfActivity(activity))
    }
    for (service in this.services) {
        pkg.services.add(ApfPackage.ApfService(service))
    }
    for (receiver in this.receivers) {
        // Receivers are wrapped as ApfActivity, matching the parser's own activity-typed
        // receivers.
        pkg.receivers.add(ApfPackage.ApfActivity(receiver))
    }
    for (provider in this.providers) {
        pkg.providers.add(ApfPackage.ApfProvider(provider))
    }
    for (instrumentation in this.instrumentation) {
        pkg.instrumentations.add(ApfPackage.ApfInstrumentation(instrumentation))
    }
    for (permission in this.permissions) {
        pkg.permissions.add(ApfPackage.ApfPermission(permission))
    }
    for (permissionGroup in this.permissionGroups) {
        pkg.permissionGroups.add(ApfPackage.ApfPermissionGroup(permissionGroup))
    }
    pkg.requestedPermissions = ArrayList(this.requestedPermissions.size)
    pkg.requestedPermissions.addAll(this.requestedPermissions)
    // extraRequestedPermissions is set only when the reflective getter exists and returns a
    // non-null list. Otherwise it keeps its previous value.
    PermissionHooks.PackageFields.requestedPermissionsGetter?.let {
        val listPermission = it[this]
        if (listPermission != null) {
            pkg.extraRequestedPermissions = ArrayList(listPermission.size)
            pkg.extraRequestedPermissions.addAll(listPermission)
        }
    }
    pkg.applicationInfo = this.applicationInfo
    pkg.signatures = this.signature
    pkg.appMetaData = this.mAppMetaData
    pkg.packageName = this.packageName
    pkg.preferredOrder = this.mPreferredOrder
    pkg.versionName = this.mVersionName
    pkg.sharedUserId = this.mSharedUserId
    pkg.sharedUserLabel = this.mSharedUserLabel
    pkg.usesLibraries = this.usesLibraries
    pkg.versionCode = this.mVersionCode
    pkg.configPreferences = this.configPreferences
    pkg.reqFeatures = this.reqFeatures
    pkg.usesOptionalLibraries = this.usesOptionalLibraries
    // Runs after every list is filled, so each new wrapper gets its owner.
    pkg.attachOwner()
    return pkg
}

/**
 * Links every component, instrumentation, permission and group to this package. Intent filters are
 * linked, to their component, only for activities, services, receivers and providers.
 */
fun ApfPackage.attachOwner() {
    for (activity in activities) {
        activity.owner = this
        for (intent in activity.intents) {
            intent.owner = activity
        }
    }
    for (service in services) {
        service.owner = this
        for (intent in service.intents) {
            intent.owner = service
        }
    }
    for (receiver in receivers) {
        receiver.owner = this
        for (intent in receiver.intents) {
            intent.owner = receiver
        }
    }
    for (provider in providers) {
        provider.owner = this
        for (intent in provider.intents) {
            intent.owner = provider
        }
    }
    for (instrumentation in instrumentations) {
        instrumentation.owner = this
    }
    for (permission in permissions) {
        permission.owner = this
    }
    for (group in permissionGroups) {
        group.owner = this
    }
    // FLAG_HAS_CODE is OR'd in, so calls after the first leave the flags unchanged.
    applicationInfo.flags = applicationInfo.flags or ApplicationInfo.FLAG_HAS_CODE
}
