/*
 * Declares an empty interface; it adds no members to implementers.
 */
package com.vivo.game.pluginframework

interface HookMarker
