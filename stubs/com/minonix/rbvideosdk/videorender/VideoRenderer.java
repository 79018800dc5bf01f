// Stand-in for the video SDK's VideoRenderer (com.minonix.rbvideosdk.videorender), not the real library.
package com.minonix.rbvideosdk.videorender;

/** Something RBLiveClient can draw a video stream into, given to native code as a handle. */
public interface VideoRenderer {
    /** The native renderer handle; 0 means none. */
    long nativeRenderer();
}
