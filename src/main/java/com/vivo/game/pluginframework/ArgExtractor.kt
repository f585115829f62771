/*
 * Reads typed arguments from a hooked call's argument array by fixed positions. The positions are
 * set once, when the object is first used. Each getter looks up its own index field and returns
 * null, or -1 for the int getters, when the array is null, the index is past its end, or the slot
 * holds another type. The init block chooses between two layouts. Every index from the string slot
 * onward depends on that choice, so callers must go through these getters and never hard-code
 * positions.
 */
package com.vivo.game.pluginframework

object ArgExtractor {
    /**
     * Running counter that hands out consecutive slots in the init block; after init it equals the
     * number of slots in the chosen layout, 11 or 10.
     */
    private var argCounter: kotlin.Int = 0
    var objectIndex: kotlin.Int = 0
    var stringIndex: kotlin.Int = 0
    /**
     * Assigned only in the extra-slot layout; it stays 0 in the other one.
     */
    private var intentIndex: kotlin.Int = 0
    var bundleIndex: kotlin.Int = 0
    var stringIndex2: kotlin.Int = 0
    var binderIndex: kotlin.Int = 0
    var stringIndex3: kotlin.Int = 0
    var intIndex: kotlin.Int = 0
    var intIndex2: kotlin.Int = 0
    var objectIndex2: kotlin.Int = 0
    var bundleIndex2: kotlin.Int = 0

    /**
     * Returns null instead of throwing for a short array or a non-String value.
     */
    fun getStringArg(args: kotlin.Array<kotlin.Any?>?): kotlin.String? {
        return args?.getOrNull(stringIndex) as? kotlin.String
    }

    fun getIntArg(args: kotlin.Array<kotlin.Any?>?): kotlin.Int {
        return args?.getOrNull(intIndex) as? kotlin.Int ?:
        -1.toInt()
    }

    fun getIntentArg(args: kotlin.Array<kotlin.Any?>?): android.content.Intent? {
        // Reads the slot at bundleIndex, not intentIndex, and casts it to Intent.
        return args?.getOrNull(bundleIndex) as? android.content.Intent
    }

    fun getObjectArg(args: kotlin.Array<kotlin.Any?>?): kotlin.Any? {
        return args?.getOrNull(objectIndex)
    }

    fun getBundleArg(args: kotlin.Array<kotlin.Any?>?): android.os.Bundle? {
        return args?.getOrNull(bundleIndex2) as? android.os.Bundle
    }

    fun getObjectArg2(args: kotlin.Array<kotlin.Any?>?): kotlin.Any? {
        return args?.getOrNull(objectIndex2)
    }

    fun getIntArg2(args: kotlin.Array<kotlin.Any?>?): kotlin.Int {
        return args?.getOrNull(intIndex2) as? kotlin.Int ?:
        -1.toInt()
    }

    fun getStringArg2(args: kotlin.Array<kotlin.Any?>?): kotlin.String? {
        return args?.getOrNull(stringIndex2) as? kotlin.String
    }

    fun getStringArg3(args: kotlin.Array<kotlin.Any?>?): kotlin.String? {
        return args?.getOrNull(stringIndex3) as? kotlin.String
    }

    fun getBinderArg(args: kotlin.Array<kotlin.Any?>?): android.os.IBinder? {
        return args?.getOrNull(binderIndex) as? android.os.IBinder
    }

    // The argument layout has one extra slot after the string argument on some systems
    init {
        // Extra-slot layout, traced: objectIndex 0, stringIndex 1, intentIndex 2, bundleIndex 3,
        // up to bundleIndex2 10; intIndex2 (7) comes before intIndex (8).
        if (SystemCompat.hasExtraArgSlot()) {
            objectIndex = argCounter++
            stringIndex = argCounter++
            intentIndex = argCounter++
            bundleIndex = argCounter++
            stringIndex2 = argCounter++
            binderIndex = argCounter++
            stringIndex3 = argCounter++
            intIndex2 = argCounter++
            intIndex = argCounter++
            objectIndex2 = argCounter++
            bundleIndex2 = argCounter++
        } else {
            // Layout without the extra slot: each index from bundleIndex on is one lower, so
            // bundleIndex 2, intIndex 7 and bundleIndex2 9.
            objectIndex = argCounter++
            stringIndex = argCounter++
            bundleIndex = argCounter++
            stringIndex2 = argCounter++
            binderIndex = argCounter++
            stringIndex3 = argCounter++
            intIndex2 = argCounter++
            intIndex = argCounter++
            objectIndex2 = argCounter++
            bundleIndex2 = argCounter++
        }
    }
}
