/*
 * A final class with no members of its own; everything it offers comes from BitOperationsKt.
 */
package com.vivo.game.pluginframework;

public final class PolicyExtension extends BitOperationsKt {
}
