/*
 * Groups a ServiceRecord, one of its IntentBinding entries and a client, with a mutable set of the
 * ConnectionRecord objects for that binding.
 */
package com.vivo.game.pluginframework

import java.util.HashSet

class ServiceBinding(val service: ServiceRecord, val intent: ServiceRecord.IntentBinding, val client: ProcessWhitelist) {
    val connections = HashSet<ConnectionRecord>()
}
