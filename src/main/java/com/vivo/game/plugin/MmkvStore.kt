package com.vivo.game.plugin

import com.tencent.mmkv.MMKV

/**
 * Each call fetches the instance again. When O00000oO() gives null, writes are dropped and getters
 * return the default.
 */
object MmkvStore {
    fun getString(key: String): String? {
        // An absent key reads as an empty string; null comes only from a null instance.
        return MMKV.O00000oO()?.getString(key, "")
    }

    fun putString(key: String, value: String) {
        MMKV.O00000oO()?.putString(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        MMKV.O00000oO()?.putBoolean(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return MMKV.O00000oO()?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        MMKV.O00000oO()?.putLong(key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return MMKV.O00000oO()?.getLong(key,defaultValue) ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        MMKV.O00000oO()?.putInt(key, value)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return MMKV.O00000oO()?.getInt(key,defaultValue) ?: defaultValue
    }

    fun remove(key: String) {
        MMKV.O00000oO()?.remove(key)
    }
}
