/*
 * Declares ExtraItem as a BaseItem subtype that adds no members.
 */
package com.vivo.game.pluginframework

class ExtraItem : BaseItem()
