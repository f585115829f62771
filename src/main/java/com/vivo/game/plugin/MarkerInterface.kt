package com.vivo.game.plugin

/**
 * Written for the build: the memberless marker that RandomGenerator, its only user, extends.
 */
interface MarkerInterface
