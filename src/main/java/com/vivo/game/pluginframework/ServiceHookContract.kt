package com.vivo.game.pluginframework

/**
 * Empty contract that adds nothing to HookMarker; it only tags service hook types.
 */
interface ServiceHookContract : HookMarker {
}
