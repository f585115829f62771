/*
 * Final subclass of AbstractHookTarget that adds no members of its own.
 */
package com.vivo.game.pluginframework;

public final class SpeedUpHookTarget extends AbstractHookTarget {
}
