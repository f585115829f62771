/*
 * Builds a ClassSolution for an Activity class, lets the caller's block configure it, then routes
 * it using this RouteTable's route.
 */
package com.vivo.casualgamecenter.api.solution

import android.app.Activity
import android.content.Context
import com.vivo.casualgamecenter.api.solution.ClassSolution
import com.vivo.game.pluginframework.RouteTable

fun RouteTable.navigation(context: Context, clazz: Class<out Activity>, block: ClassSolution.() -> Unit = {}) {
    val solution = ClassSolution(context, clazz)
    block.invoke(solution)
    solution.route(route)
}
