package com.vivo.game.plugin

/**
 * The listener type that ComponentRecord, its only user, lists; it uses no
 * member of it.
 */
interface ComponentStateListener
