/*
 * Requires every implementing reflection Type to supply its own type name.
 */
package com.vivo.game.pluginframework

import java.lang.reflect.Type

@HiddenApi
interface NamedType : Type {
    override fun getTypeName(): String
}
