/*
 * A track event with the fixed id policy_agree and no parameters; it holds no state, so one shared
 * instance serves every use.
 */
package com.vivo.casualgamecenter.core.base

import com.vivo.game.pluginframework.TrackEvent

/** The user accepted the privacy policy. */
class PolicyAgreeTrack private constructor() : TrackEvent {
    companion object {
        val instance = PolicyAgreeTrack()
    }

    override val eventId: String = "policy_agree"
    override val params: Map<String, String?> = emptyMap()
}
