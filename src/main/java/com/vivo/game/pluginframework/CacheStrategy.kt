package com.vivo.game.pluginframework

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.android.extensions.CacheImplementation

/**
 * This annotation is used to specify field cache strategy for `kotlin-android-extensions`.
 *
 * Use this strategy to store cache associated with target property.
 */
@Retention(AnnotationRetention.RUNTIME)

annotation class CacheStrategy(
// The storage used to cache view value.
// use the HashMap or SparseArray implementation of that's applicable.
val cache: CacheImplementation = CacheImplementation.HASH_MAP
)
