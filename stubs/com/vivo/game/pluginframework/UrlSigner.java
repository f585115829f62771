// Stand-in for the security SDK's URL signer (outside code: it needs the SDK's native library
// and key). It signs with a SHA-256 digest of the text; the replacement server checks no signature.
package com.vivo.game.pluginframework;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class UrlSigner {
    private UrlSigner() {
    }

    public static String sign(Context context, String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
