/*
 * Bridge subclass adding no members; it has only Bridge's inherited behaviour.
 */
package com.vivo.game.plugin

class EmptyBridge : Bridge()
