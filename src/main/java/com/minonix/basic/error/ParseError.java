/*
 * NetError subtype for response parsing failures, from a message or a cause.
 */
package com.minonix.basic.error;

/**
 * 响应数据解析失败
 */
public class ParseError extends NetError {

    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
