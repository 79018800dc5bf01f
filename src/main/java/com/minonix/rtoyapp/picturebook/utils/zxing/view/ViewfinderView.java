/*
 * Draws the barcode-scanning overlay: a mask outside the framing rectangle taken from
 * CameraManager, corner bars, a scan line that steps down the frame, a hint text below it, and
 * dots for candidate points fed in through addPossibleResultPoint by
 * ViewfinderResultPointCallback. While no result bitmap is set, onDraw asks for a redraw of the
 * frame area every 10 ms, so the overlay animates itself. drawResultBitmap freezes it on a
 * captured image, and drawViewfinder resumes scanning. The candidate-point set is shared with the
 * thread that adds points and is guarded by the view's own monitor.
 */
package com.minonix.rtoyapp.picturebook.utils.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.picturebook.ui.CaptureActivity;
import com.minonix.rtoyapp.picturebook.utils.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {
  /**
   * Delay in ms before onDraw requests the next frame; at 5 px per step the scan line moves at
   * most about 500 px per second.
   */
  private static final long ANIMATION_DELAY = 10;
  
  public Rect framingRect;
  
  public Rect scanLineRect;
  
  public Paint paint;
  
  /**
   * Length of each corner bar in pixels, 23 dp scaled by density; at density 2.0 that is 46 px,
   * while the bar thickness stays a fixed 8 px.
   */
  public int   cornerLength;
  
  public boolean needScanLine = true;
  /**
   * Top edge of the scan line in view pixels; it keeps advancing even when needScanLine hides the
   * line.
   */
  public int     scanLineY;
  
  public final int             maskColor;
  public final int             resultColor;
  public final int             frameCornerColor;
  public final int             possibleResultPointColor;
  /**
   * Points added since the last frame; onDraw swaps in a fresh set, so points added during drawing
   * land in the next frame.
   */
  public Collection<ResultPoint> possibleResultPoints;
  /**
   * Points drawn in the previous frame, redrawn faded for one more frame, or null when that frame
   * had none.
   */
  public Collection<ResultPoint> lastResultPoints;
  
  public Rect   textBounds;
  /**
   * Static, so every instance shares the value written by the most recent constructor.
   */
  public static float  density;
  public boolean initialized;
  
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    density = context.getResources().getDisplayMetrics().density;
    cornerLength = (int) (23 * density);
    scanLineRect = new Rect();
    textBounds = new Rect();
    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    frameCornerColor = resources.getColor(android.R.color.black);
    possibleResultPointColor = resources.getColor(R.color.possible_result_points);
    possibleResultPoints = new HashSet<ResultPoint>(5);
  }
  
  /**
   * Holds the same lock as the block in onDraw, so a point is never added while the set is being
   * read and swapped; points equal under ResultPoint.equals collapse into one in the HashSet.
   */
  public synchronized void addPossibleResultPoint(ResultPoint point) {
    possibleResultPoints.add(point);
  }
  
  @Override
  public void onDraw(Canvas canvas) {
    // Re-read on every frame; a null rect means nothing is drawn and no next frame is scheduled.
    framingRect = CameraManager.get().getFramingRect();
    if (framingRect == null) {
      return;
    }
    // scanLineY is set to the frame top only once, on the first frame that has a rect; after that
    // only the wrap check below resets it.
    if (!initialized) {
      initialized = true;
      scanLineY = framingRect.top;
      int frameBottom = framingRect.bottom;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    paint.setColor(resultBitmap != null ? resultColor : maskColor);
    // Four bands cover everything outside the frame: full width above and below, plus left and
    // right strips; the +1 leaves the frame's right and bottom pixel rows unmasked.
    canvas.drawRect(0, 0, width, framingRect.top, paint);
    canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
    canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
    canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);
    // With a result, the bitmap is drawn unscaled at the frame's top-left and no redraw is posted,
    // so the overlay stays still.
    if (resultBitmap != null) {
      paint.setAlpha(255);
      canvas.drawBitmap(resultBitmap, framingRect.left, framingRect.top, paint);
    } else {
      paint.setColor(frameCornerColor);
      // Each corner is two bars, cornerLength long and 8 px thick, one horizontal and one
      // vertical, overlapping at the corner itself.
      canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + cornerLength, framingRect.top + 8, paint);
      canvas.drawRect(framingRect.left, framingRect.top, framingRect.left + 8, framingRect.top + cornerLength, paint);
      canvas.drawRect(framingRect.right - cornerLength, framingRect.top, framingRect.right, framingRect.top + 8, paint);
      canvas.drawRect(framingRect.right - 8, framingRect.top, framingRect.right, framingRect.top + cornerLength, paint);
      canvas.drawRect(framingRect.left, framingRect.bottom - 8, framingRect.left + cornerLength, framingRect.bottom,paint);
      canvas.drawRect(framingRect.left, framingRect.bottom - cornerLength, framingRect.left + 8, framingRect.bottom,paint);
      canvas.drawRect(framingRect.right - cornerLength, framingRect.bottom - 8, framingRect.right, framingRect.bottom,paint);
      canvas.drawRect(framingRect.right - 8, framingRect.bottom - cornerLength, framingRect.right, framingRect.bottom,paint);
      // Example: with top 100 and bottom 400, after 60 frames scanLineY reaches 400 and wraps back
      // to 100, so the line's top never rests at or below the bottom edge.
      scanLineY += 5;
      if (scanLineY >= framingRect.bottom) {
        scanLineY = framingRect.top;
      }
      scanLineRect.left = framingRect.left;
      scanLineRect.right = framingRect.right;
      scanLineRect.top = scanLineY;
      // The line is 6 px tall; at the last step before the wrap (395 in the example) it reaches
      // 401, just past the frame.
      scanLineRect.bottom = scanLineY + 6;
      // A null source rect makes the whole scanner_line bitmap stretch into scanLineRect.
      if (needScanLine)
        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.scanner_line)).getBitmap(), null, scanLineRect, paint);
      paint.setColor(Color.WHITE);
      // Text size is 16 dp in pixels; its baseline sits 30 dp below the frame bottom.
      paint.setTextSize(16 * density);
      paint.setTypeface(Typeface.create("System", Typeface.BOLD));
      String text = getResources().getString(R.string.scan_text_error);
      // When CaptureActivity.mIsInitCamera is true, the string resource is replaced with a fixed
      // literal.
      if (CaptureActivity.mIsInitCamera) {
    	  text = "请将条形码放入框内";
      }
      // The measured bounds centre the text in the frame: a 600 px frame and 200 px of text start
      // it 200 px in from the frame's left.
      paint.getTextBounds(text, 0, text.length(), textBounds);
      canvas.drawText(text, framingRect.left + (framingRect.width() - textBounds.width()) / 2, (framingRect.bottom + 30* density), paint);
      synchronized (this) {
        Collection<ResultPoint> currentPossible = possibleResultPoints;
        Collection<ResultPoint> currentLast = lastResultPoints;
        // Without new points lastResultPoints is cleared, so faded dots last exactly one frame
        // after points stop arriving.
        if (currentPossible.isEmpty()) {
          lastResultPoints = null;
        } else {
          possibleResultPoints = new HashSet<ResultPoint>(5);
          lastResultPoints = currentPossible;
          paint.setAlpha(255);
          paint.setColor(possibleResultPointColor);
          for (ResultPoint point : currentPossible) {
            // Point coordinates are treated as relative to the frame's top-left, hence the offset.
            canvas.drawCircle(framingRect.left + point.getX(), framingRect.top + point.getY(), 6.0f, paint);
          }
        }
        if (currentLast != null) {
          // The previous frame's points are drawn at half alpha and half radius.
          paint.setAlpha(127);
          paint.setColor(possibleResultPointColor);
          for (ResultPoint point : currentLast) {
            canvas.drawCircle(framingRect.left + point.getX(), framingRect.top + point.getY(), 3.0f, paint);
          }
        }
      }
      // Only the frame area is invalidated, after 10 ms, which keeps the onDraw loop running while
      // scanning.
      postInvalidateDelayed(ANIMATION_DELAY, framingRect.left, framingRect.top, framingRect.right, framingRect.bottom);
    }
  }
  
  public Bitmap resultBitmap;
  
  /**
   * Clears any frozen result; the redraw then takes the scanning branch, which restarts the repost
   * loop.
   */
  public void drawViewfinder() {
    resultBitmap = null;
    invalidate();
  }
  
  /**
   * The Boolean is unboxed, so a null argument throws a NullPointerException.
   */
  public void isNeedScanLine(Boolean needScanLine) {
    this.needScanLine = needScanLine;
    invalidate();
  }
  
  /**
   * Shows barcode inside the frame in place of the animation; the next onDraw stops reposting.
   */
  public void drawResultBitmap(Bitmap barcode) {
    resultBitmap = barcode;
    invalidate();
  }
  
}
