package com.vivo.game.plugin

/**
 * Written for the build: the listener type that ComponentRecord, its only user, lists; it uses no
 * member of it.
 */
interface ComponentStateListener
