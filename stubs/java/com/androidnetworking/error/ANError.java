// Replacement for Fast Android Networking's request error.
package com.androidnetworking.error;

/**
 * A failed request: a non-2xx HTTP code (kept as the error code), an I/O failure or a non-JSON reply.
 */
public class ANError extends Exception {
    private final int errorCode;

    public ANError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ANError(Throwable cause) {
        this(String.valueOf(cause), 0);
        initCause(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
