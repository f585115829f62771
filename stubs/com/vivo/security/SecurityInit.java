// Stand-in for the maker's security SDK (outside code, not served). The real SDK needs its
// native library, which no JVM has, so initialisation always fails with JVQException; the app
// then sends URLs and bodies unencrypted, as it does on a device where the SDK fails.
package com.vivo.security;

import android.content.Context;

public final class SecurityInit {
    public static final int ERROR_NATIVE_UNAVAILABLE = 1001;

    private SecurityInit() {
    }

    public static boolean initialize(Context context) throws JVQException {
        throw new JVQException("security native library unavailable", ERROR_NATIVE_UNAVAILABLE);
    }
}
