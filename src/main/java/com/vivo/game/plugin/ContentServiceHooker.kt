/*
 * Wraps the "content" system service, fetched once when the class loads, in a
 * BinderInvocationHandler over ContentServiceProxies. After the base injection it also sets the
 * resulting proxy into ContentResolverMirror.contentService.
 */
package com.vivo.game.plugin

import android.os.IInterface

class ContentServiceHooker : BinderHooker(
    contentService,
    BinderInvocationHandler(contentService, ContentServiceProxies::class.java),
    "content"
) {
    companion object {
        private val contentService =
            ContentServiceMirror.Stub.asInterface(BinderHooker.getService("content"))
    }

    override fun inject() {
        super.inject()
        val proxy = (proxyInstance as IInterface)
        ContentResolverMirror.contentService.set(proxy)
    }
}
