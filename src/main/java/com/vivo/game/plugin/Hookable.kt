package com.vivo.game.plugin

/**
 * The memberless type that HookableBinder, its only user, extends.
 */
interface Hookable
