package com.minonix.rtoyapp.picturebook.utils.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for barcode scanning in portrait: opens it on a preview surface, hands single
 * preview frames and auto-focus results to a handler, and knows the framing rectangle on screen.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    /**
     * Delay before the focus result is posted, so focus runs repeat about every 1.5 s plus the
     * time a run itself takes.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    /**
     * Set once by init; get returns null until init has been called.
     */
    private static CameraManager cameraManager;

    public final Point screenResolution;
    public Camera camera;
    public Point previewSize;
    public Rect framingRect;
    public boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private CameraManager(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Final and measured once. findPreviewSize and the framing rectangle treat x as the short,
        // portrait side.
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Later calls with another context change nothing, so the screen size stays the one measured
     * first.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera onto the surface.
     *
     * @throws IOException when the device has no camera or it cannot be opened
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open does nothing, so the first surface and settings
        // stay.
        if (camera == null) {
            if (Camera.getNumberOfCameras() == 0) {
                throw new IOException("no camera");
            }
            try {
                // Camera.open opens the first back-facing camera and returns null when there is
                // none, hence the check below.
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera cannot be opened", e);
            }
            if (camera == null) {
                throw new IOException("camera cannot be opened");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = findPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // Read back rather than taken from size, because size may be null and the camera then
            // keeps its own default.
            Camera.Size used = camera.getParameters().getPreviewSize();
            previewSize = new Point(used.width, used.height);
            // sensor frames are landscape, the screen is portrait
            camera.setDisplayOrientation(90);
        }
    }

    /** The supported size (landscape) closest to the portrait screen turned sideways. */
    private Camera.Size findPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        // On a 1080x1920 screen, size 1920x1080 scores 0 and 1280x720 scores 640 + 360 = 1000. On
        // a tie the earlier size wins, and an empty list gives null.
        for (Camera.Size s : sizes) {
            long diff = Math.abs(s.width - screenResolution.y) + Math.abs(s.height - screenResolution.x);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping first clears the pending callbacks and handlers before the camera is
            // released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the callback and both handlers means a late frame or focus result finds no
            // handler and is dropped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /** One preview frame goes to the handler as message {@code what} with obj = data (landscape). */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            // This is one-shot: each request yields at most one frame, so the next frame needs a
            // new request.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** After a focus run, message {@code what} goes to the handler a little later. */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = what;
            try {
                // If this throws, no callback follows and so no message, and a repeating focus
                // loop ends here.
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // no auto focus on this camera
            }
        }
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            if (handler != null) {
                // arg1 and arg2 are the landscape width and height the frame was taken at.
                handler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
                // Cleared so that a second callback cannot send another message for the same
                // request.
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Handler handler = autoFocusHandler;
            if (handler != null) {
                // obj is the focus outcome as a Boolean.
                handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
                autoFocusHandler = null;
            }
        }
    };

    /** The square in the middle of the screen where the barcode goes; null while no camera is open. */
    public Rect getFramingRect() {
        if (camera == null) {
            return null;
        }
        // Computed once and cached; the cache is not reset when the camera closes.
        if (framingRect == null) {
            int side = screenResolution.x * 3 / 4;
            int left = (screenResolution.x - side) / 2;
            // On a 1080x1920 screen this gives side 810, left 135 and top (1920 - 810) / 3 = 370,
            // so the rectangle is (135, 370, 945, 1180), above the centre.
            int top = (screenResolution.y - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in the coordinates of a preview frame turned to portrait
     * (previewSize.y wide, previewSize.x high); null while no camera is open.
     */
    public Rect getFramingRectInPreview() {
        Rect rect = getFramingRect();
        if (rect == null || previewSize == null) {
            return null;
        }
        // The frame is turned to portrait, so its width is previewSize.y and its height is
        // previewSize.x.
        int width = previewSize.y;
        int height = previewSize.x;
        // Multiplies before dividing to keep integer precision. With preview 1280x720 on a
        // 1080x1920 screen, (135, 370, 945, 1180) becomes (90, 246, 630, 786). Right and bottom
        // are clamped to the frame.
        return new Rect(rect.left * width / screenResolution.x, rect.top * height / screenResolution.y,
                Math.min(rect.right * width / screenResolution.x, width),
                Math.min(rect.bottom * height / screenResolution.y, height));
    }

    /** The framing rectangle's part of a frame already turned to portrait. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] portraitData, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // width and height must be those of the portrait frame, or the crop may not fit and the
        // constructor throws IllegalArgumentException. false means no horizontal flip.
        return new PlanarYUVLuminanceSource(portraitData, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
