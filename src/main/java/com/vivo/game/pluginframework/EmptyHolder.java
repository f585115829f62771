/*
 * A final class with no members; it carries no state or behavior.
 */
package com.vivo.game.pluginframework;

public final class EmptyHolder {
}
