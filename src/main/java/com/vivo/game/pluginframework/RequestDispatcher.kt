package com.vivo.game.pluginframework

import com.vivo.casualgamecenter.api.solution.navigation

/** Opens each request's link, with its extras, through the router, on the main thread, in order. */
class RequestDispatcher {
    fun enqueue(request: UriRequest) {
        val uri = request.uri ?: return
        UiThreadUtils.post(Runnable {
            RouteTable.navigation(request.context, uri) { configureIntent { it.putExtras(request.extras) } }
        })
    }
}
