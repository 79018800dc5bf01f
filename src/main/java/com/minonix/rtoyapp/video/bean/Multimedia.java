/*
 * Holds a media path and a duration, where a positive duration marks the item as a video, and
 * produces a display string and a thumbnail path for the grid.
 */
package com.minonix.rtoyapp.video.bean;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class Multimedia implements Serializable {
  public String path;
  public int duration;

  public Multimedia(String path) {
    this.path = path;
  }

  public Multimedia(String path, int duration) {
    this.path = path;
    this.duration = duration;
  }

  public Multimedia() {

  }

  public int getDuration() {
    return duration;
  }

  /**
   * Treats duration as seconds, so 125 becomes 02:05; minutes are not folded into hours, so 3700
   * becomes 61:40.
   */
  public String getDurationFormat() {
    int min = duration / 60;
    int sec = duration % 60;
    return String.format("%02d:%02d", min, sec);
  }

  public String getPath() {
    return path;
  }

  /**
   * For .mp4 paths, reuses a cached JPEG of a frame or extracts one with MediaMetadataRetriever
   * and saves it under the cache name; any other path is returned unchanged as its own image.
   */
  public String getVideoThumbnail() {
    if (path != null && path.endsWith(".mp4")) {
      // thumbnails are cached as "<video name>.thumb" in the external cache dir
      File f = new File(RToyApplication.mApp.getExternalCacheDir(), new File(path).getName() + ".thumb");
      if (f.exists()) {
        return f.getAbsolutePath();
      }
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        retriever.setDataSource(path);
        Bitmap bitmap = retriever.getFrameAtTime();

        BitmapUtil.saveJpeg(f.getAbsolutePath(), bitmap);
        bitmap.recycle();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try { retriever.release(); } catch (IOException ignored) { } // declared to throw since API 29
      }
      return f.getAbsolutePath();
    }
    return path;
  }

  /**
   * Duration 0, the value left by the one-argument and empty constructors, means a still image.
   */
  public boolean isVideo() {
    return duration > 0;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setPath(String path) {
    this.path = path;
  }
}
