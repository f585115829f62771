package com.vivo.game.plugin

import android.content.pm.ServiceInfo

/**
 * The account authenticators that installed games declare, rebuilt when packages change.
 */
class AuthenticatorCache private constructor() {
    companion object {
        const val AUTHENTICATOR_ACTION = "android.accounts.AccountAuthenticator"
        private val instance = AuthenticatorCache()

        @JvmStatic
        fun get(): AuthenticatorCache = instance
    }

    @Volatile
    var authenticators: List<ServiceInfo> = emptyList()
        private set

    /** A null package rebuilds the cache from every installed package. */
    fun refreshAuthenticatorCache(pkgName: String?) {
        val packages = synchronized(PackageRegistry::class.java) { PackageRegistry.packages.values.toList() }
        val found = packages.filter { pkgName == null || it.packageName == pkgName }
            .flatMap { it.services }
            .filter { s -> s.intents.any { it.filter.hasAction(AUTHENTICATOR_ACTION) } }
            .map { it.info }
        authenticators = if (pkgName == null) found else authenticators.filter { it.packageName != pkgName } + found
    }
}
