package com.vivo.game.pluginframework

import java.lang.reflect.Method

/**
 * The before-hooks that HookMethodDesc names. Each puts the host's package name where a plug-in
 * passed its own; AnnotationsMethodProxy sets index from the annotation.
 */
object HookTiming {

    /** The first String argument, or the one at index. */
    open class BeforeHook : com.vivo.game.pluginframework.BeforeHook() {
        @JvmField
        var index: Int = -1

        override fun invoke(receiver: Any?, method: Method?, args: Array<Any?>?): Boolean =
            replaceCallingPackage(args, index)
    }

    /** The String at index (a subscription call's package follows the subscription id). */
    class BeforeSubscriber : com.vivo.game.pluginframework.BeforeHook() {
        @JvmField
        var index: Int = 1

        override fun invoke(receiver: Any?, method: Method?, args: Array<Any?>?): Boolean =
            replaceCallingPackage(args, index)
    }

    /** The last String argument: the calling package closes query and wake-up calls. */
    class QueryHook : com.vivo.game.pluginframework.BeforeHook() {
        @JvmField
        var index: Int = -1

        override fun invoke(receiver: Any?, method: Method?, args: Array<Any?>?): Boolean {
            if (args == null) return true
            if (index >= 0) return replaceCallingPackage(args, index)
            for (i in args.indices.reversed()) {
                if (args[i] is String) {
                    return replaceCallingPackage(args, i)
                }
            }
            return true
        }
    }

    /** A wake lock's package follows its tag, which sits at index. */
    class WakeLockHook : com.vivo.game.pluginframework.BeforeHook() {
        @JvmField
        var index: Int = 2

        override fun invoke(receiver: Any?, method: Method?, args: Array<Any?>?): Boolean {
            if (args == null || index + 1 >= args.size) return true
            return replaceCallingPackage(args, index + 1)
        }
    }
}
