/*
 * Declares an empty open class that other classes may extend.
 */
package com.vivo.game.pluginframework

public open class PluginMarker
