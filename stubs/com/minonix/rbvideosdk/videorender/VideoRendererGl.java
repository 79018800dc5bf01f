// Stand-in for the video SDK's VideoRendererGl (com.minonix.rbvideosdk.videorender), not the real library.
package com.minonix.rbvideosdk.videorender;

import android.opengl.GLSurfaceView;

/**
 * Renderer bound to a GLSurfaceView. The frame decoding and drawing live in the SDK's native code,
 * which this build does not have, so it has no native handle and the view stays as it is.
 */
public class VideoRendererGl implements VideoRenderer {
    private GLSurfaceView surfaceView;

    public VideoRendererGl(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public long nativeRenderer() {
        return 0;
    }

    /** Lets go of the view. */
    public void release() {
        surfaceView = null;
    }
}
