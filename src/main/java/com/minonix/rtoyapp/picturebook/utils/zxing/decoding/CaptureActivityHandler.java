/*
 * Runs the scan loop on the main thread. The preview camera delivers one frame at a time to a
 * decode thread. A failed decode asks for the next frame, a success goes to the activity, and auto
 * focus repeats until scanning leaves PREVIEW. CameraManager.init must have run and the camera
 * should be open before construction, because the camera requests do nothing without an open
 * camera.
 */
package com.minonix.rtoyapp.picturebook.utils.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.BinaryBitmap;
import com.minonix.rtoyapp.picturebook.ui.CaptureActivity;
import com.minonix.rtoyapp.picturebook.utils.zxing.camera.CameraManager;
import com.minonix.rtoyapp.picturebook.utils.zxing.view.ViewfinderResultPointCallback;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan of CaptureActivity: starts the preview, has a decode thread try preview frames
 * until one holds a barcode, keeps auto focus going, and hands the result to the activity.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Message codes: DECODE and QUIT go to the decode thread, and the others come back to this
     * handler.
     */
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;

    /**
     * PREVIEW means a frame decode is pending. SUCCESS means none is pending, at start or after a
     * hit. DONE follows quitSynchronously.
     */
    private enum State { PREVIEW, SUCCESS, DONE }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty list falls back to common one-dimensional formats plus QR.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                    BarcodeFormat.QR_CODE));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The reader reports candidate points to this callback, built on the activity's viewfinder
        // view.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        // The thread is started before any frame is requested. getHandler blocks until the
        // thread's handler exists.
        decodeThread = new DecodeThread(this, hints);
        decodeThread.start();
        // Set to SUCCESS so restartPreviewAndDecode, which acts only from SUCCESS, starts the
        // first scan.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // focus again and again while scanning
                if (state == State.PREVIEW) {
                    // CameraManager posts AUTO_FOCUS back here 1500 ms after each focus run, so
                    // focusing loops until state leaves PREVIEW.
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // Leaving PREVIEW ends the focus loop, and no further frame is requested here.
                state = State.SUCCESS;
                // The decode thread sets lastBarcode before sending this message, so it holds this
                // result's thumbnail.
                activity.handleDecode((Result) message.obj, decodeThread.lastBarcode);
                break;
            case DECODE_FAILED:
                // try the next frame
                state = State.PREVIEW;
                // The one-shot preview callback sends the next frame to the decode thread as
                // DECODE, with arg1 and arg2 set to the preview width and height.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            default:
                break;
        }
    }

    /** Stops preview and decoding and waits for the decode thread to end. */
    public void quitSynchronously() {
        // DONE is set first so a late AUTO_FOCUS does not request focusing again.
        state = State.DONE;
        // stopPreview clears the frame callback and both handlers, so no new frame or focus
        // message arrives.
        CameraManager.get().stopPreview();
        // QUIT is queued behind any DECODE already waiting on the decode thread.
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits at most 500 ms; if a decode is still running, shutdown goes on without it.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // go on
        }
        // Drops results already queued here, so the activity gets none after shutdown.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // The SUCCESS check stops a second frame request while one is pending.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /** Decodes preview frames off the main thread. */
    private static final class DecodeThread extends Thread {
        private final CaptureActivityHandler captureHandler;
        /**
         * Used only on the decode thread and reused for every frame.
         */
        private final MultiFormatReader reader = new MultiFormatReader();
        /**
         * Created in run on this thread's looper and null until then; handlerLock guards it.
         */
        private Handler handler;
        private final Object handlerLock = new Object();
        /**
         * volatile so the main thread sees the thumbnail written on this thread.
         */
        volatile Bitmap lastBarcode;

        DecodeThread(CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints) {
            this.captureHandler = captureHandler;
            reader.setHints(hints);
        }

        Handler getHandler() {
            synchronized (handlerLock) {
                // Loops to survive spurious wakeups. Interrupts are ignored, so the caller waits
                // until run creates the handler.
                while (handler == null) {
                    try {
                        handlerLock.wait();
                    } catch (InterruptedException e) {
                        // wait on
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            // Must come before the Handler is created so the no-argument Handler binds to this
            // thread's looper.
            Looper.prepare();
            synchronized (handlerLock) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == QUIT) {
                            // Quitting drops any messages still queued, ends loop() and so ends
                            // the thread.
                            Looper.myLooper().quit();
                        }
                    }
                };
                // Wakes every caller blocked in getHandler.
                handlerLock.notifyAll();
            }
            Looper.loop();
        }

        /** data is a landscape frame of width x height; it is turned to portrait first. */
        private void decode(byte[] data, int width, int height) {
            // Copies only the first width*height bytes, the luminance plane the reader needs.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Turns the frame 90 degrees clockwise into one height wide. Example: with
                    // width 4 and height 3, pixel (0,0) lands at index 0*3+3-0-1 = 2, the
                    // top-right corner.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Result result = null;
            // Width and height are swapped because the rotated frame is portrait. The result is
            // null when no camera is open, and the frame then counts as failed.
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotated, height, width);
            if (source != null) {
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    // no barcode in this frame
                } finally {
                    // Resetting in finally clears the reader's state even after a failed attempt,
                    // before the next frame.
                    reader.reset();
                }
            }
            if (result != null) {
                // Runs only on success, and success implies source is not null; the thumbnail
                // covers the cropped framing area.
                lastBarcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                        source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                Message.obtain(captureHandler, DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                // The failure makes the main handler request another frame, which keeps the loop
                // going.
                Message.obtain(captureHandler, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
