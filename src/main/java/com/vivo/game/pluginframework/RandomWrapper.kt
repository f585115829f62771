/*
 * Adapts an existing Random as a RandomSource, handing back that same instance.
 */
package com.vivo.game.pluginframework

import java.util.Random

class RandomWrapper(private val mRandom: Random) : RandomSource() {
    override fun getRandom(): Random {
        return mRandom
    }
}
