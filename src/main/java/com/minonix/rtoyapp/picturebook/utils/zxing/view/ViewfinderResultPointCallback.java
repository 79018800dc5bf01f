package com.minonix.rtoyapp.picturebook.utils.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards each candidate point that the ZXing decoder reports while scanning to the viewfinder,
 * which draws them on its next frame.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
  
  public final ViewfinderView view;
  
  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
	  this.view = viewfinderView;
  }
  
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
	  // Only adds to the view's set; the point shows up when the view next runs onDraw.
	  view.addPossibleResultPoint(point);
  }
  
}
