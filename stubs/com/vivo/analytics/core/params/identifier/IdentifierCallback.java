// Stand-in for the analytics SDK's identifier callback (outside code, not served).
package com.vivo.analytics.core.params.identifier;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IdentifierCallback {
    void onResult(boolean isSupport, IdSupplier supplier);
}
