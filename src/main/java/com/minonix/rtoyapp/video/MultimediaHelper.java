package com.minonix.rtoyapp.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.video.bean.Multimedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The baby gallery of one device: screenshots (.jpg) and recordings (.mp4) taken from its live
 * video, kept in a folder per device id, newest first.
 */
public class MultimediaHelper {
    public final Context context;
    public final File dir;
    public File lastPhotoFile;
    public File currentRecordFile;

    public MultimediaHelper(Context context, String masterId) {
        this.context = context.getApplicationContext();
        // The external files dir is null when storage is unavailable, and internal storage is used
        // then.
        File base = this.context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (base == null) {
            base = this.context.getFilesDir();
        }
        // Without a device id, all media share the "default" folder.
        dir = new File(base, masterId == null ? "default" : masterId);
        dir.mkdirs();
    }

    /** A new file name for a recording; the client writes it. */
    public File getNewRecordFile() {
        // The millisecond time in the name is what timeOf reads back for ordering.
        currentRecordFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        return currentRecordFile;
    }

    /** Drops the recording that failed or was discarded. */
    public void deleteCurrentRecordFile() {
        if (currentRecordFile != null && currentRecordFile.exists()) {
            currentRecordFile.delete();
        }
        currentRecordFile = null;
    }

    public void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Same naming as recordings, so photos and videos sort together by time.
        lastPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        BitmapUtil.saveJpeg(lastPhotoFile.getAbsolutePath(), bitmap);
    }

    /** Makes the last screenshot known to the media store. */
    public void scanPFile() {
        // Null until a screenshot is saved, and scanFile ignores null.
        scanFile(lastPhotoFile);
    }

    /** Makes the current recording known to the media store. */
    public void scanMFile() {
        scanFile(currentRecordFile);
    }

    private void scanFile(File file) {
        if (file != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /** Every screenshot and recording, newest first; recordings carry their length in seconds. */
    public List<Multimedia> getMedia() {
        List<Multimedia> list = new ArrayList<>();
        for (File f : listFiles()) {
            String path = f.getAbsolutePath();
            // Only .mp4 counts as video. Its duration is read here, which opens each recording.
            list.add(path.endsWith(".mp4") ? new Multimedia(path, getDurationSeconds(path)) : new Multimedia(path));
        }
        return list;
    }

    /** The paths of getMedia(), in the same order. */
    public ArrayList<String> getPhoteList() {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : listFiles()) {
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /**
     * Delete results are not checked, so missing paths pass silently.
     */
    public void deleteMedia(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            new File(path).delete();
        }
    }

    private List<File> listFiles() {
        File[] files = dir.listFiles();
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                // Empty files are left out, such as a recording that has no data yet.
                if (f.length() > 0 && (name.endsWith(".jpg") || name.endsWith(".mp4"))) {
                    list.add(f);
                }
            }
        }
        // names carry the creation time after the prefix, so descending time order is newest first
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long ta = timeOf(a), tb = timeOf(b);
                return ta < tb ? 1 : (ta > tb ? -1 : 0);
            }
        });
        return list;
    }

    private static long timeOf(File f) {
        String name = f.getName();
        try {
            // Text between the first '_' and the last '.': "VID_1700000000000.mp4" gives
            // 1700000000000. Other names use the modification time.
            return Long.parseLong(name.substring(name.indexOf('_') + 1, name.lastIndexOf('.')));
        } catch (RuntimeException e) {
            return f.lastModified();
        }
    }

    /**
     * Duration comes in milliseconds and is floored to seconds: 2500 ms gives 2.
     */
    private static int getDurationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // at least 1 so that the item counts as a video
            return Math.max(1, (int) (Long.parseLong(ms) / 1000));
        } catch (Exception e) {
            // Missing or unreadable duration also counts as 1 second.
            return 1;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
