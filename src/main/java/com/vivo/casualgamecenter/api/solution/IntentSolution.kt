/*
 * Builds an IntentSolution from a Context and Intent, applies the caller's configuration block,
 * then routes it through this RouteTable's route.
 */
package com.vivo.casualgamecenter.api.solution

import android.content.Context
import android.content.Intent
import com.vivo.game.pluginframework.IntentSolution
import com.vivo.game.pluginframework.RouteTable

fun RouteTable.navigation(context: Context, intent: Intent, block: IntentSolution.() -> Unit = {}) {
    val solution = IntentSolution(context, intent)
    block.invoke(solution)
    solution.route(route)
}
