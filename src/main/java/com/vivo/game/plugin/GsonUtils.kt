/*
 * Static Gson helpers backed by one shared, keyed cache of Gson instances. Every toJson and
 * fromJson overload without an explicit Gson goes through resolveGson, which prefers an instance
 * registered with setDelegate and otherwise lazily creates and caches a default that serializes
 * nulls and does not escape HTML. Callers can also store and fetch named instances, build generic
 * Types for List, Set, array, Map and other parameterized types, and get a pretty-printing
 * instance for logging.
 */
package com.vivo.game.plugin

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.Reader
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class GsonUtils {
    init {
        // Instantiation always throws; all members live in the companion object.
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    companion object {

        /**
         * Keys are the three constants below plus any passed to putGson.
         */
        private val gsonCache: ConcurrentHashMap<String, Gson> = ConcurrentHashMap()

        const val DEFAULT_GSON_KEY = "defaultGson"

        const val LOG_UTILS_GSON_KEY = "logUtilsGson"

        const val DELEGATE_GSON_KEY = "delegateGson"

        private fun resolveGson(): Gson {
            // 优先使用代理Gson
            val delegateGson = gsonCache[DELEGATE_GSON_KEY]
            if (delegateGson != null) {
                return delegateGson
            }

            // 如果代理不存在，使用默认或创建新的默认
            var gson = gsonCache[DEFAULT_GSON_KEY]
            // Two threads racing here may each build a default; both are configured alike, and the
            // last put is the one that stays cached.
            if (gson == null) {
                gson = createDefaultGson()
                gsonCache[DEFAULT_GSON_KEY] = gson
            }
            return gson
        }

        fun setDelegate(gson: Gson?) {
            // A null argument is ignored, so this method can replace the delegate but never clear
            // it.
            if (gson == null) return
            gsonCache[DELEGATE_GSON_KEY] = gson
        }

        /**
         * 创建默认Gson配置
         */
        private fun createDefaultGson(): Gson {
            return GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .create()
        }

        /**
         * An empty key or a null Gson is ignored. Putting under DELEGATE_GSON_KEY acts like
         * setDelegate, and putting under DEFAULT_GSON_KEY replaces the default used when no
         * delegate exists.
         */
        fun putGson(key: String, gson: Gson?) {
            if (!TextUtils.isEmpty(key) && gson != null) {
                gsonCache[key] = gson
            }
        }

        fun getGson(key: String): Gson? {
            return gsonCache[key]
        }

        fun toJson(data: Any?): String {
            return toJson(resolveGson(), data)
        }

        fun toJson(data: Any?, typeOfSrc: Type): String {
            return toJson(resolveGson(), data, typeOfSrc)
        }

        fun toJson(gson: Gson, `object`: Any?): String {
            return gson.toJson(`object`)
        }

        fun toJson(gson: Gson, src: Any?, typeOfSrc: Type): String {
            return gson.toJson(src, typeOfSrc)
        }

        fun <T> fromJson(json: String?, type: Class<T>): T {
            return fromJson(resolveGson(), json, type)
        }

        fun <T> fromJson(json: String?, type: Type): T {
            return fromJson(resolveGson(), json, type)
        }

        fun <T> fromJson(reader: Reader, type: Class<T>): T {
            return fromJson(resolveGson(), reader, type)
        }

        fun <T> fromJson(reader: Reader, type: Type): T {
            return fromJson(resolveGson(), reader, type)
        }

        /**
         * For a null json string Gson returns null rather than throwing.
         */
        fun <T> fromJson(gson: Gson, json: String?, type: Class<T>): T {
            return gson.fromJson(json, type)
        }

        fun <T> fromJson(gson: Gson, json: String?, type: Type): T {
            return gson.fromJson(json, type)
        }

        fun <T> fromJson(gson: Gson, reader: Reader?, type: Class<T>): T {
            return gson.fromJson(reader, type)
        }

        fun <T> fromJson(gson: Gson, reader: Reader?, type: Type): T {
            return gson.fromJson(reader, type)
        }

        /**
         * For example, listTypeOf(String::class.java) gives the Type of List<String>, which can be
         * passed to fromJson to get a typed list.
         */
        fun listTypeOf(type: Type): Type {
            return com.google.gson.reflect.TypeToken.getParameterized(List::class.java, type).type
        }

        fun setTypeOf(type: Type): Type {
            return com.google.gson.reflect.TypeToken.getParameterized(Set::class.java, type).type
        }

        fun arrayTypeOf(type: Type): Type {
            // For example, String::class.java gives the Type of String[].
            return com.google.gson.reflect.TypeToken.getArray(type).type
        }

        /**
         * For example, String and Int types give the Type of Map<String, Int>, usable with
         * fromJson.
         */
        fun mapTypeOf(keyType: Type, valueType: Type): Type {
            return com.google.gson.reflect.TypeToken.getParameterized(Map::class.java, keyType, valueType).type
        }

        fun parameterizedTypeOf(rawType: Type, vararg typeArguments: Type): Type {
            return com.google.gson.reflect.TypeToken.getParameterized(rawType, *typeArguments).type
        }

        val logUtilsGson: Gson?
            get() {
                // This literal equals LOG_UTILS_GSON_KEY, so a putGson under that key replaces the
                // pretty-printing instance; the getter always returns an instance, either cached
                // or freshly built.
                var gson = gsonCache["logUtilsGson"]
                if (gson == null) {
                    gson = com.google.gson.GsonBuilder()
                        .setPrettyPrinting()
                        .serializeNulls()
                        .create()
                    gsonCache["logUtilsGson"] = gson
                }
                return gson
            }
    }
}
