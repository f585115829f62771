/*
 * Wraps a Uri in a UriRouteSolution, applies the optional block (empty by default), and routes it
 * with this RouteTable's route. @Throws declares UnsupportedEncodingException to Java callers.
 */
package com.vivo.casualgamecenter.api.solution

import android.content.Context
import android.net.Uri
import com.vivo.game.pluginframework.RouteTable
import com.vivo.game.pluginframework.UriRouteSolution
import java.io.UnsupportedEncodingException

@Throws(UnsupportedEncodingException::class)
fun RouteTable.navigation(context: Context, uri: Uri, block: UriRouteSolution.() -> Unit = {}) {
    val solution = UriRouteSolution(context, uri)
    block.invoke(solution)
    solution.route(route)
}
