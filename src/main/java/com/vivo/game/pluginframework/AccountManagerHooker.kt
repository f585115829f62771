/*
 * Wraps the "account" system service in a proxy whose calls go through ProxyHookHandler and
 * AccountManagerProxies. After the base injection, it writes that proxy into the process's
 * AccountManager service field.
 */
package com.vivo.game.pluginframework

import android.accounts.AccountManager
import android.content.Context
import android.os.IInterface

class AccountManagerHooker : BinderHooker(binder, ProxyHookHandler(binder, AccountManagerProxies::class.java), "account") {

    companion object {
        const val TAG = "AccountManagerHooker"
        /**
         * Resolved once when the companion loads, and the same object backs both the handler and
         * the base class.
         */
        val binder = ServiceStubs.AccountManagerStub.asAccountInterface(BinderHooker.getService("account"))
    }


    override fun inject() {
        super.inject()
        try {
            val proxy = proxyInstance as IInterface
            val context = getContext()
            val accountManager: AccountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
            // Put the proxy into the AccountManager's service field unless it is already there
            if (AccountManagerRef.mService != null) {
                val currentService = AccountManagerRef.mService.get(accountManager)
                // Repeated inject calls leave the field unchanged.
                if (currentService != proxy) {
                    AccountManagerRef.mService.set(accountManager, proxy)
                }
            }
        } catch (e: Throwable) {
            // Hook failures are ignored
        }
    }
}
