/*
 * Exposes the Kotlin standard library's array helpers under this package by subclassing them.
 */
package com.vivo.game.pluginframework;

import kotlin.collections.ArraysKt___ArraysKt;

public final class ArraysKt extends ArraysKt___ArraysKt {
    public ArraysKt() {
        super();
    }
}
