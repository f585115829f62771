package com.vivo.game.plugin

/**
 * Written for the build: the memberless type that HookableBinder, its only user, extends.
 */
interface Hookable
