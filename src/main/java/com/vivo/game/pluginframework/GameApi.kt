/*
 * Marks GameApi, available since version 1.3, as a BaseApi extension with no own members.
 */
package com.vivo.game.pluginframework

@InterfaceMarker
@SinceVersion(version = "1.3")
@ApiMarker
interface GameApi : BaseApi
