/*
 * Supplies a collection of callables for callers to inspect or invoke.
 */
package com.vivo.game.plugin

import kotlin.reflect.KCallable

interface DescriptorProvider {
    fun getDescriptors(): Collection<KCallable<*>>
}
