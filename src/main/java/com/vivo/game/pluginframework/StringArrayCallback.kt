/*
 * A one-method callback that receives an argument array once it is ready.
 */
package com.vivo.game.pluginframework

interface StringArrayCallback {
    /**
     * 当参数获取到时候回调
     */
    fun onArgsReady(args: Array<String>)
}
