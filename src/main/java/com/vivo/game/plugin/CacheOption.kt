package com.vivo.game.plugin

import kotlinx.android.extensions.CacheImplementation

/**
 * Declares which cache implementation to use.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheOption(val cache : CacheImplementation = CacheImplementation.HASH_MAP)
