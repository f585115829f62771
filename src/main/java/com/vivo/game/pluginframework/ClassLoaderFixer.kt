/*
 * Copies the shared library class loaders of the context held by ContextHolder onto a given
 * context's class loader when that loader has none. fixSharedClassLoader reads the given loader's
 * sharedLibraryLoaders field, and only when that reads as null does it fetch the array from
 * ContextHolder's current context through appLoaders and write it in through wrap.
 * readSharedLibraryLoaders does the reading on both sides.
 */
package com.vivo.game.pluginframework

import android.content.Context
import dalvik.system.BaseDexClassLoader

object ClassLoaderFixer {
    const val TAG = "ClassLoaderFixer"

    const val SHARED_LIBRARY_LOADERS = "sharedLibraryLoaders"

    /**
     * Every exception from the read, the lookup or the write is caught below, so this method never
     * throws to its caller.
     */
    fun fixSharedClassLoader(context: Context?) {
        try {
            if (context != null) {
                val contextClassLoader = context.classLoader
                if (contextClassLoader != null) {
                    val sharedLoaders = readSharedLibraryLoaders(contextClassLoader)
                    if (sharedLoaders == null) {
                        //当前没有sharedLibraryLoader,需要加入一个app自己的
                        val appLoaders = appLoaders
                        val wrap = wrap(contextClassLoader)
                        wrap.set(SHARED_LIBRARY_LOADERS, appLoaders)
                    }
                }
            }
        } catch (e: Exception) {
            val message = "fixSharedClassloader error:$e"
        }
    }

    private val appLoaders: Array<ClassLoader?>?
        get() {
            val currentContext = ContextHolder.getInstance().currentContext
            return if (currentContext != null) {
                readSharedLibraryLoaders(currentContext.classLoader)
            } else null
        }

    private fun readSharedLibraryLoaders(targetLoader: ClassLoader?): Array<ClassLoader?>? {
        var result: Array<ClassLoader?>? = null
        try {
            if (targetLoader is BaseDexClassLoader) {
                val wrap = wrap(targetLoader)
                // Only BaseDexClassLoader instances are read; other loaders, or any exception from
                // the lookup or the cast, leave result null.
                result = wrap.field(SHARED_LIBRARY_LOADERS).get() as Array<ClassLoader?>?
            }
        } catch (e: Exception) {
        }
        return result
    }
}
