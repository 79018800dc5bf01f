// Stand-in for the Getui push SDK's IUserLoggerInterface (com.igexin.sdk), not the real library.
package com.igexin.sdk;

/** Receives the push SDK's debug log lines. */
public interface IUserLoggerInterface {
    void log(String message);
}
