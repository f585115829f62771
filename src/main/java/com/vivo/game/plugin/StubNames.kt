/*
 * Holds the stub component class names and the current host package name. It formats versioned
 * stub names by appending a decimal version to a base name. packageName and the stubName fields
 * are mutable and are read by the format and lookup helpers.
 */
package com.vivo.game.plugin

import java.util.Locale

internal object StubNames {
    const val STUB_DA_CLASS = "com.vivo.game.apf.client.stub.NAPF_DA"
    const val STUB_A_CLASS = "com.vivo.game.apf.client.stub.NAPF_A"
    const val STUB_S_CLASS = "com.vivo.game.apf.client.stub.NAPF_S"
    const val STUB_CP_CLASS = "com.vivo.game.apf.client.stub.NAPF_CP"
    const val STUB_VERSION_LIMIT = 10
    @JvmField
    var packageName = "null"
    @JvmField
    var stubNameA: String? = null
    @JvmField
    var stubNameB: String? = null
    @JvmField
    var stubNameC: String? = null
    @JvmField
    var stubJobServiceName: String? = StubJobService::class.java.name
    @JvmField
    val locationProviders = arrayOf("com.android.location.provider")
    /**
     * A null stubNameA is formatted as the literal text null, giving for example null3.
     */
    @JvmStatic
    fun formatStubName(version: Int) = String.format(Locale.ENGLISH, "%s%d", stubNameA, version)
    /**
     * Example: formatStubDA(3) gives com.vivo.game.apf.client.stub.NAPF_DA3. Locale.ENGLISH keeps
     * the digits ASCII.
     */
    @JvmStatic
    fun formatStubDA(version: Int) = String.format(Locale.ENGLISH, "%s%d", STUB_DA_CLASS, version)
    @JvmStatic
    fun formatStubA(version: Int) = String.format(Locale.ENGLISH, "%s%d", STUB_A_CLASS, version)
    @JvmStatic
    fun formatStubS(version: Int) = String.format(Locale.ENGLISH, "%s%d", STUB_S_CLASS, version)
    fun formatStubCP(version: Int) = String.format(Locale.ENGLISH, "%s%d", STUB_CP_CLASS, version)

    /**
     * Uses a prefix match, so any versioned NAPF_A name counts. A null name gives false.
     */
    fun isStubA(name: String?) = name?.startsWith(STUB_A_CLASS) ?: false

    @JvmStatic
    fun isPackageName(packageName: String) = this.packageName == packageName

    @JvmStatic
    fun currentPackageName(): String? = packageName

    @JvmStatic
    fun currentStubNameB(): String? = stubNameB
}
