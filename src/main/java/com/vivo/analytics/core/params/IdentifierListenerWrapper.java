/*
 * Adapts the com.bun.miitmdid IIdentifierListener to the SDK's own IdentifierCallback, passing the
 * support flag and the IdSupplier through unchanged.
 */
package com.vivo.analytics.core.params;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.analytics.core.params.identifier.IdentifierCallback;

public class IdentifierListenerWrapper implements IIdentifierListener {
    public final IdentifierCallback callback;

    public IdentifierListenerWrapper(IdentifierCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // With a null callback, the notification is silently dropped.
        if (callback != null) {
            callback.onResult(isSupport, idSupplier);
        }
    }
}
