/*
 * Draws a scanning overlay on a transparent SurfaceView from a background thread: a mask around
 * the camera framing rectangle, themed corner marks, hint text, a moving scan line and candidate
 * result points. create() registers the view as its own surface callback, and surfaceCreated
 * starts a ScanThread that redraws roughly every 10 ms while its running flag is set; destroy() or
 * surfaceDestroyed clear that flag. Points arrive through addPossibleResultPoint under pointsLock,
 * and each frame swaps the pending list out. Each batch is therefore drawn in one frame at full
 * radius and in the next at half radius. A tap inside the region laid out by the last drawn frame
 * fires the tutorial listener.
 */
package com.minonix.rtoyapp.utils.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.picturebook.utils.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int CURRENT_POINT_OPACITY = 0xA0;
    private static final int POINT_SIZE = 6;
    /**
     * Holder of this view's own surface, set to a transparent format so that only what the scan
     * thread paints covers the camera preview underneath.
     */
    private final SurfaceHolder surfaceHolder;
    private final Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int possibleResultColor;
    private CameraManager cameraManager;
    private final Drawable scannerLine;
    private final Rect lineBounds;
    /**
     * Points queued since the last frame; guarded by pointsLock together with lastResultPoints,
     * because the queueing caller and the scan thread both touch them.
     */
    private List<ResultPoint> possibleResultPoints;
    /**
     * Batch drawn in the previous frame, redrawn once more at half radius; null when the previous
     * frame had no points.
     */
    private List<ResultPoint> lastResultPoints;
    private final Object pointsLock = new Object();
    private Context context;
    /**
     * 扫描动画播放速度
     */
    private int scanSpeed = 5;
    /**
     * 扫描竖线显示位置计数
     */
    private int scanPosition = 0;
    /**
     * 扫描动画开关
     */
    private boolean scanAnimationEnabled = true;
    /**
     * Tap target for the tutorial link, rebuilt by the scan thread on every frame and read by
     * onTouchEvent; it stays null until the first full frame is drawn, so earlier taps are
     * ignored.
     */
    private Region codeTutorialRegion;
    private View.OnClickListener tutorialClickListener;
    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Initialize these once for performance rather than on every frame.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        possibleResultColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new ArrayList<>(5);
        lastResultPoints = null;
        lineBounds = new Rect();
        // Overrides the default of 5 so the scan line moves 1dp per frame in pixels, for example 3
        // px per frame on a 3x density screen.
        scanSpeed = DensityUtil.dip2px(context, 1);
        BitmapUtil.tintDrawable(ContextCompat.getDrawable(this.context, R.drawable.scanner_line), ThemeConfigManager.getInstance().getmThemeColor());
        scannerLine = getResources().getDrawable(R.drawable.scanner_line);
        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Appends under the lock; the list is emptied by the next drawn frame, so it only grows while
     * frames are not being drawn.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (pointsLock) {
            possibleResultPoints.add(point);
            int size = possibleResultPoints.size();
            // Once the list passes 20 entries, the oldest size - 10 are dropped, leaving the 10
            // newest; for example, at 21 points the first 11 are removed.
            if (size > 20) {
                // trim it
                possibleResultPoints.subList(0, size - 20 / 2).clear();
            }
        }
    }

    /**
     * Must be called for the thread to start at all, since surfaceCreated is only delivered to a
     * registered callback.
     */
    public void create() {
        surfaceHolder.addCallback(this);
    }

    public void destroy() {
        // Stops the draw loop after its current iteration; the thread is not joined, so one more
        // frame may still be posted.
        if (scanThread != null) {
            scanThread.running = false;
        }
        surfaceHolder.removeCallback(this);
    }

    public void drawResultBitmap(Bitmap barcode) {
        // The scan thread reads this field on its next frame, switching the mask to resultColor
        // and drawing the bitmap into the framing rectangle instead of the scan line.
        resultBitmap = barcode;
        invalidate();
    }

    public void drawViewfinder() {
        // Clears the field before recycling, so the next frame goes back to the scan line rather
        // than drawing the recycled bitmap.
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A fresh thread is made for each surface, because a Thread object cannot be started
        // twice.
        scanThread = new ScanThread(surfaceHolder);
        scanThread.running = true;
        scanThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Ends the loop; drawFrame also checks the surface's validity, so a frame started just
        // before this point skips posting to a dead surface.
        scanThread.running = false;
    }

    public void enableScanAnimation(boolean enable) {
        this.scanAnimationEnabled = enable;
        // Turning the animation off wipes the surface once from the caller's thread; the loop then
        // keeps running but skips drawFrame until it is turned back on.
        if (!scanAnimationEnabled) {
            if (scanThread != null) {
                scanThread.clearFrame();
            }
        }
    }

    //扫描动画线程
    ScanThread scanThread;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is tested, and the listener gets a null view; the event is still passed
        // to the superclass either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (codeTutorialRegion != null && tutorialClickListener != null) {
                if (codeTutorialRegion.contains((int) event.getX(), (int) event.getY())) {
                    tutorialClickListener.onClick(null);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnCodeTutorialClick(View.OnClickListener tutorialClickListener) {
        this.tutorialClickListener = tutorialClickListener;
    }

    /**
     * 二维码扫描动画绘制线程
     */
    class ScanThread extends Thread {

        /**
         * Public so that the outer view can stop the loop; the loop reads it only once per
         * iteration.
         */
        public boolean running = true;//绘制线程循环状态


        /**
         * Cached on the first successful frame and never refreshed, so a later change to the
         * camera's framing rectangle is not picked up by this thread.
         */
        private Rect framingRect;//二维码扫描框
        /**
         * The framing rectangle inset by 8 px on every side, also cached once; the scan line and
         * points are placed inside it.
         */
        private Rect scanBounds;
        private final Paint clearPaint = new Paint();

        /**
         * The holder argument is not stored; drawing uses the outer view's surfaceHolder field.
         */
        public ScanThread(SurfaceHolder surfaceHolder) {
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }


        @Override
        public void run() {
            // Frames are skipped while the animation is switched off and resume when it is
            // switched back on.
            while (running) {
                if (scanAnimationEnabled) {
                    drawFrame();
                }
                try {
                    // Gives at most about 100 iterations per second, fewer once the drawing time
                    // is added.
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        private void drawFrame() {
            Canvas canvas = null;
            //锁定SurfaceHolder，获取画布
            if (surfaceHolder == null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
                return;
            }
            try {
                // Once the canvas is locked, every later return still passes through finally,
                // which posts it back; otherwise the surface would stay locked.
                canvas = surfaceHolder.lockCanvas();
                if (cameraManager == null) {
                    return; // not ready yet, early draws before camera is created
                }

                if (framingRect == null) {
                    framingRect = cameraManager.getFramingRect();
                }
                /*****  要注意这里返回的是相机预览的尺寸，而不是画布尺寸******/
                Rect frame = cameraManager.getFramingRectInPreview();
                if (framingRect == null || frame == null || canvas == null) {
                    return;
                }
                // Wipes the previous frame to full transparency, because a locked canvas may still
                // hold old pixels.
                canvas.drawPaint(clearPaint);
                //开始绘制
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                paint.setColor(resultBitmap != null ? resultColor : maskColor);
                float topPadding = ViewfinderView.this.getContext().getResources().getDimensionPixelSize(R.dimen.qrcode_tab_title_height);
                // The top band starts below the tab title height, so the title area is left clear
                // and the camera shows through it.
                canvas.drawRect(0, 0 + topPadding,
                        width, framingRect.top, paint);//上面阴影区域
                canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom, paint);//左边阴影区域
                canvas.drawRect(framingRect.right, framingRect.top, width, framingRect.bottom, paint);//右边阴影区域
                canvas.drawRect(0, framingRect.bottom, width, height, paint);//底部阴影区域
                //绘制四条边线,边框
                paint.setColor(ThemeConfigManager.getInstance().getmThemeColor());

                //左上横竖线
                canvas.drawRect(framingRect.left, framingRect.top,
                        framingRect.left + 30, framingRect.top + 8, paint);
                // Each corner mark is two bars 30 px long and 8 px thick in raw pixels, one
                // horizontal and one vertical, set inside the frame corner.
                canvas.drawRect(framingRect.left, framingRect.top,
                        framingRect.left + 8, framingRect.top + 30, paint);
                //右上横竖线
                canvas.drawRect(framingRect.right - 30, framingRect.top,
                        framingRect.right, framingRect.top + 8, paint);
                canvas.drawRect(framingRect.right - 8, framingRect.top,
                        framingRect.right, framingRect.top + 30, paint);
                //左下横竖线
                canvas.drawRect(framingRect.left, framingRect.bottom - 8,
                        framingRect.left + 30, framingRect.bottom, paint);
                canvas.drawRect(framingRect.left, framingRect.bottom - 30,
                        framingRect.left + 8, framingRect.bottom, paint);
                //右下横竖线
                canvas.drawRect(framingRect.right - 30, framingRect.bottom - 8,
                        framingRect.right, framingRect.bottom, paint);
                canvas.drawRect(framingRect.right - 8, framingRect.bottom - 30,
                        framingRect.right, framingRect.bottom, paint);

                //绘制填充的提示文字
                paint.setColor(Color.WHITE);
                paint.setTextSize(DensityUtil.dip2px(context, 15));
                Rect textRect = new Rect();
                String hintTxt = getResources().getString(R.string.put_qr_code_in_view);
                paint.getTextBounds(hintTxt, 0, hintTxt.length(), textRect);
                // The hint is centred horizontally from its measured width and placed 100dp above
                // the bottom of the canvas.
                canvas.drawText(hintTxt,
                        (width - textRect.width()) / 2, height - DensityUtil.dip2px(context, 100), paint);
                paint.setTextSize(DensityUtil.dip2px(context, 12));
                paint.getTextBounds("", 0, 0, textRect);
                int space = DensityUtil.dip2px(context, 2);
                canvas.drawText("",
                        (width - textRect.width()) / 2, framingRect.top / 2 + textRect.height(), paint);
                canvas.drawLine((width - textRect.width()) / 2,
                        framingRect.top / 2 + textRect.height() + space,
                        (width - textRect.width()) / 2 + textRect.right,
                        framingRect.top / 2 + textRect.height() + space, paint);

                int regionPadding = DensityUtil.dip2px(context, 5);
                // Built from the same measured bounds as the underline above, grown by 5dp on
                // every side, so the tap target follows the drawn link.
                codeTutorialRegion = new Region((width - textRect.width()) / 2 - regionPadding, framingRect.top / 2 - regionPadding
                        , (width - textRect.width()) / 2 + textRect.width() + regionPadding, framingRect.top / 2 + textRect.height() + regionPadding);
                if (resultBitmap != null) {
                    // Draw the result bitmap over the scanning rectangle
                    paint.setAlpha(CURRENT_POINT_OPACITY);
                    // A null source rectangle scales the whole bitmap into framingRect.
                    canvas.drawBitmap(resultBitmap, null, framingRect, paint);
                } else {
                    if (scanBounds == null) {
                        scanBounds = new Rect(framingRect.left + 8, framingRect.top + 8, framingRect.right - 8, framingRect.bottom - 8);
                    }
                    // When the position reaches the inset height, it goes back to 0 and no line is
                    // drawn that frame. For example, with a height of 400 and a step of 3, the
                    // line is drawn up to 399 and resets at 402.
                    scanPosition += scanSpeed;
                    if (scanPosition < scanBounds.bottom - scanBounds.top) {
                        // The line is 12 px tall, centred on the current position and inset a
                        // further 8 px from each side of scanBounds.
                        lineBounds.set(scanBounds.left + 8, scanBounds.top + scanPosition - 6, scanBounds.right - 8, scanBounds.top + scanPosition + 6);
                        scannerLine.setBounds(lineBounds);
                        scannerLine.draw(canvas);
                    } else {
                        scanPosition = 0;
                    }
                    //重新计算目标区域
                    float scaleX = ((float) scanBounds.width()) / frame.width();
                    float scaleY = ((float) scanBounds.height()) / frame.height();

                    synchronized (pointsLock) {
                        List<ResultPoint> currentPossible = possibleResultPoints;
                        List<ResultPoint> currentLast = lastResultPoints;
                        int frameLeft = scanBounds.left;
                        int frameTop = scanBounds.top;
                        if (currentPossible.isEmpty()) {
                            lastResultPoints = null;
                        } else {
                            // The pending list is replaced instead of cleared, because the old
                            // list object becomes lastResultPoints and is drawn again next frame.
                            possibleResultPoints = new ArrayList<>(5);
                            lastResultPoints = currentPossible;
                            paint.setAlpha(CURRENT_POINT_OPACITY);
                            paint.setColor(possibleResultColor);
                            for (ResultPoint point : currentPossible) {
                                canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                        frameTop + (int) (point.getY() * scaleY),
                                        POINT_SIZE, paint);
                            }
                        }
                        if (currentLast != null) {
                            paint.setAlpha(CURRENT_POINT_OPACITY / 2);
                            paint.setColor(possibleResultColor);
                            float radius = POINT_SIZE / 2.0f;
                            for (ResultPoint point : currentLast) {
                                canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                        frameTop + (int) (point.getY() * scaleY),
                                        radius, paint);
                            }
                        }
                    }
                }
            } finally {
                // Posting is skipped when the surface became invalid while drawing.
                if (canvas != null && surfaceHolder != null
                        && surfaceHolder.getSurface() != null
                        && surfaceHolder.getSurface().isValid()) {
                    surfaceHolder.unlockCanvasAndPost(canvas);//关闭画布
                }
            }

        }

        private void clearFrame() {
            // Skipped until drawFrame has cached a framing rectangle, since before that nothing
            // has been drawn that would need clearing.
            if (framingRect == null) {
                return;
            }
            Canvas canvas = null;
            //锁定SurfaceHolder，获取画布
            if (surfaceHolder == null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
                return;
            }
            try {
                // Runs on the caller's thread rather than the scan thread and clears the whole
                // surface to transparent.
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.drawPaint(clearPaint);
                }
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);//关闭画布
                }
            }
        }

    }

}
