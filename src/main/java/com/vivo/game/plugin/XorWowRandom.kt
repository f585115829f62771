/*
 * Pseudo-random generator with five Int words of xorshift state and an added counter. Each nextInt
 * moves the words down one slot and mixes the old x with v into a new v. It returns that v plus
 * the counter, which grows by a fixed step on every call.
 */
package com.vivo.game.plugin

/**
 * 实现了XorWow随机数生成器，是XorShift的变体。
 */
class XorWowRandom : RandomBase {
    private var x: Int
    private var y: Int
    private var z: Int
    private var w: Int
    private var v: Int
    private var addend: Int

    constructor(x: Int, y: Int, z: Int, w: Int, v: Int, addend: Int) {
        this.x = x
        this.y = y
        this.z = z
        this.w = w
        this.v = v
        this.addend = addend

        // The state is rejected only when all five words are zero; addend is not checked.
        if ((x or y or z or w or v) == 0)
            throw IllegalArgumentException("Initial state must have at least one non-zero element.")

        repeat(64) {
            nextInt()
        }
    }


    /**
     * Since v is seed1.inv(), a zero seed1 gives v = -1, so this constructor always passes the
     * zero check.
     */
    public constructor(seed1: Int, seed2: Int) : this(
        seed1,
        seed2,
        0,
        0,
        seed1.inv(),
        (seed1 shl 10) xor (seed2 ushr 4)
    )

    /**
     * Passes a fresh nextInt output and bitCount to upperBits.
     */
    override fun nextBits(bitCount: Int): Int = upperBits(nextInt(), bitCount)

    override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v0 = v
        w = v0
        t = t xor (t shl 1) xor v0 xor (v0 shl 4)
        v = t
        addend += 362437
        return t + addend
    }
}
