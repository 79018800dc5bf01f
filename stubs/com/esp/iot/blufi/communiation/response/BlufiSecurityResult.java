// Stand-in for the BluFi library's BlufiSecurityResult (com.esp.iot.blufi.communiation.response), not the real library.
package com.esp.iot.blufi.communiation.response;

/** Outcome of the security negotiation with the device. */
public enum BlufiSecurityResult {
    SUCCESS,
    POST_PGK_FAILED,
    RECV_PV_FAILED,
    POST_SET_MODE_FAILED,
    CHECK_FAILED
}
