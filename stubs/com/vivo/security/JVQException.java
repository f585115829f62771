// Stand-in for the maker's security SDK exception (outside code, not served).
package com.vivo.security;

public class JVQException extends Exception {
    private final int errorCode;

    public JVQException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
