package com.vivo.game.pluginframework

/** A writable map with a default value strategy. */
public interface MapView<K, V> : MutableMap<K, V>, DefaultValueMap<K, V> {
  /**
   * Narrowed so asMap returns a writable map.
   */
  override val asMap: MutableMap<K, V>
}
