/*
 * Gives typed get and put calls on the default MMKV instance, keyed by string.
 */
package com.vivo.game.plugin

import com.tencent.mmkv.MMKV

/**
 * Each call fetches the instance again. When defaultMMKV() gives null, writes are dropped and getters
 * return the default.
 */
object MmkvStore {
    fun getString(key: String): String? {
        // This getter takes no default: a missing key gives the empty string, and null comes back
        // when no default instance is available.
        return MMKV.defaultMMKV()?.getString(key, "")
    }

    fun putString(key: String, value: String) {
        MMKV.defaultMMKV()?.putString(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV()?.putBoolean(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return MMKV.defaultMMKV()?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        MMKV.defaultMMKV()?.putLong(key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return MMKV.defaultMMKV()?.getLong(key,defaultValue) ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        MMKV.defaultMMKV()?.putInt(key, value)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return MMKV.defaultMMKV()?.getInt(key,defaultValue) ?: defaultValue
    }

    /**
     * Removing a key that is absent leaves the store as it was.
     */
    fun remove(key: String) {
        MMKV.defaultMMKV()?.remove(key)
    }
}
