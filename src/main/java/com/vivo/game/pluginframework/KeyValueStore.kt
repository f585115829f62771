/*
 * Stores small values by key in the default MMKV instance, which each call looks up again. If that
 * instance is null, writes and removes do nothing and typed reads return the caller's default.
 */
package com.vivo.game.pluginframework

import com.tencent.mmkv.MMKV

/**
 * 此类用于存储一些轻量型数据，采用MMKV的键值对
 */
object KeyValueStore{
    fun putString(key: String, value: String){
        MMKV.defaultMMKV()?.putString(key, value)
    }

    fun putBoolean(key: String, value : Boolean){
        MMKV.defaultMMKV()?.putBoolean(key, value)
    }

    fun getString(key:String): String?{
        // A missing key yields the empty string; a null MMKV instance yields null.
        return MMKV.defaultMMKV()?.getString(key, "")
    }

    fun putLong(key: String, value: Long){
        MMKV.defaultMMKV()?.putLong(key, value)
    }

    fun getBoolean(key: String, default:Boolean):Boolean{
        return MMKV.defaultMMKV()?.getBoolean(key, default)?:default
    }

    fun putInt(key: String, value: Int){
        MMKV.defaultMMKV()?.putInt(key, value)
    }

    fun getLong(key: String, default:Long):Long{
        return MMKV.defaultMMKV()?.getLong(key, default)?:default
    }

    fun remove(key: String){
        MMKV.defaultMMKV()?.remove(key)
    }

    fun getInt(key: String, default: Int):Int{
        return MMKV.defaultMMKV()?.getInt(key, default)?:default
    }

}
