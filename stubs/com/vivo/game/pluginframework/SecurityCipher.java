// Stand-in for the security SDK's cipher (outside code: it needs the SDK's native library). Its
// calls run only after the SDK initialised, which never happens here (see
// com.vivo.security.SecurityInit), so each one says so with JVQException.
package com.vivo.game.pluginframework;

import android.content.Context;

import com.vivo.security.JVQException;
import com.vivo.security.SecurityInit;

import java.util.Map;

public class SecurityCipher {
    public SecurityCipher(Context context) {
    }

    private static JVQException unavailable() {
        return new JVQException("security native library unavailable", SecurityInit.ERROR_NATIVE_UNAVAILABLE);
    }

    public String aesEncryptUrl(String url) throws JVQException {
        throw unavailable();
    }

    public String aesEncryptString(String input) throws JVQException {
        throw unavailable();
    }

    public String aesDecryptString(String input) throws JVQException {
        throw unavailable();
    }

    public String decodeString(String input) throws JVQException {
        throw unavailable();
    }

    public Map<String, String> aesEncryptPostParams(Map<String, String> params) throws JVQException {
        throw unavailable();
    }
}
