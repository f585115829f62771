/*
 * Declares a dispatcher that adds no members beyond those of qi1.
 */
package com.vivo.game.plugin

class ApfDefaultDispatcher : qi1() {
}
