// Stand-in for xUtils' HttpException (com.lidroid.xutils.exception), not the real library.
package com.lidroid.xutils.exception;

/** A failed HTTP transfer; exceptionCode is the HTTP status, or 0 when no response came. */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
