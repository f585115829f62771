/*
 * An empty class with no fields, methods or behaviour.
 */
package com.vivo.game.pluginframework;

public class Placeholder {

}
