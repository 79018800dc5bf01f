/*
 * NetError subtype for network failures, built from a message or a cause.
 */
package com.minonix.basic.error;

/**
 * 网络不可用
 */
public class NetworkError extends NetError {

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
