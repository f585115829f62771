/*
 * Holds one shared, nullable GameBean, set fluently through withBean and read back from bean.
 */
package com.vivo.game.pluginframework

import com.vivo.casualgamecenter.core.bean.GameBean

object GameBeanHolder {

    var bean: GameBean? = null

    @JvmStatic
    fun withBean(bean: GameBean?): GameBeanHolder {
        this.bean = bean
        return this
    }

}
