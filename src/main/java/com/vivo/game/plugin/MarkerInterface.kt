package com.vivo.game.plugin

/**
 * The memberless marker that RandomGenerator, its only user, extends.
 */
interface MarkerInterface
