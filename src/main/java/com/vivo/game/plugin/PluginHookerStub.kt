/*
 * Declares a concrete subclass of PluginHookerBase that adds no members.
 */
package com.vivo.game.plugin

class PluginHookerStub : PluginHookerBase()
