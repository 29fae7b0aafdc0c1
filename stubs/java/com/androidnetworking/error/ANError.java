// Replacement for Fast Android Networking's request error.
package com.androidnetworking.error;

/**
 * A failed request: a non-2xx HTTP code (in the message), an I/O failure or a non-JSON reply.
 */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(String.valueOf(cause), cause);
    }
}
