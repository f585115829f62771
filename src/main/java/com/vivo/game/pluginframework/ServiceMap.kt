package com.vivo.game.pluginframework

/** The registry's small map of service names to binders. */
typealias ServiceMap<K, V> = android.util.ArrayMap<K, V>
