/*
 * Keeps named Gson instances in one concurrent map and routes JSON conversion through them.
 * Overloads without a Gson argument use the private gson property, which returns the delegate
 * stored by setDelegate if there is one and otherwise a default built on first use. Overloads that
 * take a Gson just forward to it. The type helpers build reflected generic Types so fromJson can
 * read lists, sets, maps and arrays together with their element types.
 */
package com.vivo.game.pluginframework

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.Reader
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * Gson 工具类, 可以设置代理 Gson
 */
class GsonUtils private constructor() {

    /**
     * Throwing here means even a reflective call to the private constructor fails, so every member
     * is reached through the companion.
     */
    init {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    companion object {
        private const val DEFAULT_GSON_KEY = "defaultGson"
        private const val DELEGATE_GSON_KEY = "delegateGson"

        const val LOG_UTILS_GSON_KEY = "logUtilsGson"

        /**
         * One map serves every key: the default, the delegate, the log Gson and anything stored
         * through putGson, so calling putGson with LOG_UTILS_GSON_KEY replaces the log instance.
         */
        private val gsonCache = ConcurrentHashMap<String, Gson>()

        /**
         * 日志用 Gson, 首次获取时创建并缓存
         */
        @JvmStatic
        val logUtilsGson: Gson?
            get() {
                // Built once on first read; pretty printing adds line breaks and indentation, and
                // serializeNulls writes null fields instead of dropping them.
                var logGson = gsonCache[LOG_UTILS_GSON_KEY]
                if (logGson == null) {
                    logGson = GsonBuilder()
                            .setPrettyPrinting()
                            .serializeNulls()
                            .create()
                    gsonCache[LOG_UTILS_GSON_KEY] = logGson
                }
                return logGson
            }

        private val gson: Gson
            get() {
                // A stored delegate wins over the default on every call, and because setDelegate
                // ignores null it cannot be cleared through this class.
                val delegateGson = gsonCache[DELEGATE_GSON_KEY]
                if (delegateGson != null) {
                    return delegateGson
                }
                // The default is created lazily on the first call made while no delegate is set.
                var defaultGson = gsonCache[DEFAULT_GSON_KEY]
                if (defaultGson == null) {
                    defaultGson = createDefaultGson()
                    gsonCache[DEFAULT_GSON_KEY] = defaultGson
                }
                return defaultGson
            }

        /**
         * 设置代理 Gson, 设置后优先使用
         */
        @JvmStatic
        fun setDelegate(gson: Gson?) {
            if (gson == null) return
            gsonCache[DELEGATE_GSON_KEY] = gson
        }

        /**
         * Creates `TypeToken` for `List<T>`
         */
        @JvmStatic
        fun getListType(type: Type): Type {
            // For example, getListType(String::class.java) yields java.util.List<String>, because
            // MutableList::class.java maps to java.util.List.
            return TypeToken.getParameterized(MutableList::class.java, type).type
        }

        /**
         * Creates `TypeToken` for `Set<T>`
         */
        @JvmStatic
        fun getSetType(type: Type): Type {
            return TypeToken.getParameterized(MutableSet::class.java, type).type
        }

        /**
         * Creates `TypeToken` for `Map<K, V>`
         */
        @JvmStatic
        fun getMapType(keyType: Type, valueType: Type): Type {
            return TypeToken.getParameterized(MutableMap::class.java, keyType, valueType).type
        }

        /**
         * Creates `TypeToken` for `T[]`
         */
        @JvmStatic
        fun getArrayType(type: Type): Type {
            return TypeToken.getArray(type).type
        }

        /**
         * Creates `TypeToken` for `T<T1, T2>`
         */
        @JvmStatic
        fun getParameterizedType(rawType: Type, vararg typeArguments: Type): Type {
            // For example, rawType Map with arguments String and Integer yields Map<String,
            // Integer>.
            return TypeToken.getParameterized(rawType, *typeArguments).type
        }

        private fun createDefaultGson(): Gson {
            // serializeNulls keeps null fields in the output, and disableHtmlEscaping writes
            // characters such as < and = literally instead of as unicode escapes.
            return GsonBuilder()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create()
        }


        @JvmStatic
        fun putGson(key: String, gson: Gson?) {
            // An empty key or a null Gson is ignored without notice, and an existing entry under
            // the same key is replaced.
            if (TextUtils.isEmpty(key) || gson == null) return
            gsonCache[key] = gson
        }

        @JvmStatic
        fun getGsonByKey(key: String): Gson? {
            // Returns null for any key never stored, including the log key before logUtilsGson is
            // first read.
            return gsonCache[key]
        }

        /**
         * Creates a JSON representation for a `src`.
         */
        @JvmStatic
        fun toJson(src: Any?): String {
            // Serializes with the delegate if one is set, otherwise with the default.
            return toJson(gson, src)
        }

        /**
         * Creates a JSON representation for a `src`.
         */
        @JvmStatic
        fun toJson(src: Any?, typeOfSrc: Type): String {
            return toJson(gson, src, typeOfSrc)
        }

        /**
         * Creates a JSON representation for an `object` by [Gson] provided.
         */
        @JvmStatic
        fun toJson(gson: Gson, `object`: Any?): String {
            return gson.toJson(`object`)
        }

        /**
         * Creates a JSON representation for a `src` by [Gson] provided.
         */
        @JvmStatic
        fun toJson(gson: Gson, src: Any?, typeOfSrc: Type): String {
            return gson.toJson(src, typeOfSrc)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> fromJson(json: String?, type: Class<T>): T {
            // Each Gson-less fromJson overload resolves its Gson through the same
            // delegate-then-default lookup.
            return fromJson(gson, json, type)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> fromJson(json: String?, type: Type): T {
            return fromJson(gson, json, type)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> fromJson(reader: Reader, type: Class<T>): T {
            return fromJson(gson, reader, type)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> fromJson(reader: Reader, type: Type): T {
            return fromJson(gson, reader, type)
        }

        @JvmStatic
        fun <T> fromJson(gson: Gson, json: String?, type: Class<T>): T {
            return gson.fromJson(json, type)
        }

        @JvmStatic
        fun <T> fromJson(gson: Gson, json: String?, type: Type): T {
            // Passing a generic Type from the helpers above keeps element types, whereas a raw
            // List class makes Gson read JSON objects as LinkedTreeMap.
            return gson.fromJson(json, type)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> fromJson(gson: Gson, reader: Reader?, type: Class<T>): T {
            return gson.fromJson(reader, type)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> fromJson(gson: Gson, reader: Reader?, type: Type): T {
            return gson.fromJson(reader, type)
        }
    }

}
