// Stand-in for the maker's security SDK (outside code, not served), with only the members the app
// calls. The real methods are native and their library exists on no JVM, so every call fails the
// way a native method without its library does, in line with SecurityInit, whose initialisation
// always fails.
package com.vivo.security.jni;

public final class SecurityCryptor {
    private SecurityCryptor() {
    }

    public static byte[] nativeBase64Encrypt(byte[] data) {
        throw new UnsatisfiedLinkError("security native library unavailable");
    }
}
