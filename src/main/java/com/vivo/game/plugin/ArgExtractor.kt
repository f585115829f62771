/*
 * Maps fixed positions in a hooked call's argument array to typed getters, so callers can read the
 * object, string, intent, binder, int or bundle argument by role instead of by position. The init
 * block fixes every position once, in a set order, with one layout when VersionUtils.isNewApi() is
 * true and another otherwise. Each getter reads the array with getOrNull and a safe cast, so a
 * null array, a short array or a value of the wrong type gives null (or -1 for ints) rather than
 * throwing.
 */
package com.vivo.game.plugin

import android.content.Intent
import android.os.Bundle
import android.os.IBinder

object ArgExtractor {
    /**
     * Running counter used only by init; each assignment takes its current value and then
     * increments it, so it ends at 11 on the new-API path and 10 otherwise.
     */
    var nextIndex: Int = 0

    var binderArgIndex = -1

    var intArgIndex = -1

    var stringArgIndex = -1

    var secondIntArgIndex = -1

    var secondStringArgIndex = -1

    var thirdStringArgIndex = -1

    var intentArgIndex = -1

    var objectArgIndex = -1

    var secondObjectArgIndex = -1

    /**
     * Assigned only on the new-API path; otherwise it keeps this initial 0.
     */
    var valueArgIndex = 0

    var bundleArgIndex = -1

    init {
        // New-API layout puts the value slot at position 2, shifting everything after it by one:
        // objectArgIndex 0, stringArgIndex 1, valueArgIndex 2, intentArgIndex 3, and so on up to
        // bundleArgIndex 10.
        if (VersionUtils.isNewApi()) {
            objectArgIndex = nextIndex++
            stringArgIndex = nextIndex++
            valueArgIndex = nextIndex++
            intentArgIndex = nextIndex++
            secondStringArgIndex = nextIndex++
            binderArgIndex = nextIndex++
            thirdStringArgIndex = nextIndex++
            secondIntArgIndex = nextIndex++
            intArgIndex = nextIndex++
            secondObjectArgIndex = nextIndex++
            bundleArgIndex = nextIndex++
        } else {
            // Same order without the value slot: objectArgIndex 0, stringArgIndex 1,
            // intentArgIndex 2, up to bundleArgIndex 9.
            objectArgIndex = nextIndex++
            stringArgIndex = nextIndex++
            intentArgIndex = nextIndex++
            secondStringArgIndex = nextIndex++
            binderArgIndex = nextIndex++
            thirdStringArgIndex = nextIndex++
            secondIntArgIndex = nextIndex++
            intArgIndex = nextIndex++
            secondObjectArgIndex = nextIndex++
            bundleArgIndex = nextIndex++
        }
    }


    fun getStringArg(args: Array<Any>?): String? {
        return args?.getOrNull(stringArgIndex) as? String
    }

    fun getIntArg(args: Array<Any>?): Int {
        // A missing or non-Int entry gives -1, so -1 is indistinguishable from a real -1 argument.
        return (args?.getOrNull(intArgIndex) as? Int) ?: -1
    }

    fun getIntentArg(args: Array<Any>?): Intent? {
        return args?.getOrNull(intentArgIndex) as? Intent
    }

    fun getObjectArg(args: Array<Any>?): Any? {
        return args?.getOrNull(objectArgIndex)
    }

    fun getBundleArg(args: Array<Any>?): Bundle? {
        return args?.getOrNull(bundleArgIndex) as? Bundle
    }

    fun getSecondObjectArg(args: Array<Any>?): Any? {
        return args?.getOrNull(secondObjectArgIndex)
    }

    fun getSecondIntArg(args: Array<Any>?): Int {
        return (args?.getOrNull(secondIntArgIndex) as? Int) ?: -1
    }

    fun getSecondStringArg(args: Array<Any>?): String? {
        return args?.getOrNull(secondStringArgIndex) as? String
    }

    fun getThirdStringArg(args: Array<Any>?): String? {
        return args?.getOrNull(thirdStringArgIndex) as? String
    }

    fun getBinderArg(args: Array<Any>?): IBinder? {
        return args?.getOrNull(binderArgIndex) as? IBinder
    }
}
