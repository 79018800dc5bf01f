package com.minonix.basic.error;

/**
 * Base of the request errors; unchecked so that result builders can throw it from Rx functions.
 */
public class NetError extends RuntimeException {

    /**
     * Subclasses let callers tell network, parse and request failures apart by type.
     */
    public NetError(String message) {
        super(message);
    }

    public NetError(Throwable cause) {
        super(cause);
    }
}
