/*
 * Resolves a source to an intent through buildIntent on both the normal and the fallback path.
 */
package com.vivo.game.plugin

import android.content.Intent

class SourceIntentResolver : IntentResolverBase() {

    public override fun resolveIntent(source: SourceInfo): Intent? {
        return buildIntent(source)
    }

    public override fun resolveIntentFallback(source: SourceInfo): Intent? {
        return buildIntent(source)
    }
}
