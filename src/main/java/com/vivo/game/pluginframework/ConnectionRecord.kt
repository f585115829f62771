package com.vivo.game.pluginframework

import android.app.IServiceConnection

/**
 * 一次服务绑定对应的连接记录
 */
class ConnectionRecord(
    val binding: ServiceBinding,
    val connection: IServiceConnection,// connection
    val flags: Int//Binding flags
) {
    //binding was established.
    var connected: Boolean = false


}
