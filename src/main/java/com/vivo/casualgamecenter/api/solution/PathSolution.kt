/*
 * Wraps a string path in a PathSolution, applies the optional block, and routes it with this
 * RouteTable's route.
 */
package com.vivo.casualgamecenter.api.solution

import android.content.Context
import com.vivo.casualgamecenter.api.solution.PathSolution
import com.vivo.game.pluginframework.RouteTable

fun RouteTable.navigation(context: Context, path: String, block: PathSolution.() -> Unit = {}) {
    val solution = PathSolution(context, path)
    block.invoke(solution)
    solution.route(route)
}
