// Stand-in for the Getui push SDK's GTTransmitMessage (com.igexin.sdk.message), not the real library.
package com.igexin.sdk.message;

import java.io.Serializable;

/** A transparent (pass-through) push message: the payload bytes the server sent. */
public class GTTransmitMessage implements Serializable {
    /**
     * Only the payload is kept here, whereas the SDK's bean also carries task and message ids.
     */
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
