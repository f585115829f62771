package com.vivo.game.plugin

/**
 * Declares no members and only tags implementers through MarkerInterface.
 */
public interface RandomGenerator : MarkerInterface
