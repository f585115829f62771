/*
 * Provides a helper that always throws UnsupportedOperationException for local property
 * references.
 */
package com.vivo.game.pluginframework

private fun rejectLocalPropertyReference(): Nothing {
    throw UnsupportedOperationException("Not supported for local property reference.")
}
