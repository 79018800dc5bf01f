/*
 * Stores objects as JSON files, one per key, in a reservoir folder of the app cache directory,
 * with a cap on total size. init must run first: until it sets the directory, every call that
 * touches the folder throws IOException. Synchronous calls are synchronized on the class and put
 * trims the folder after each write; the Async variants run the same calls one at a time on a
 * background thread and post success or failure to the main thread.
 */
package com.minonix.rtoyapp.utils.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.minonix.appcommon.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small key/value disk cache: each value is stored as Gson JSON in one file under the cache dir.
 * When the total size passes the limit, the least recently written entries are removed.
 */
public class Reservoir {

    private static File dir;
    private static long maxSize;
    private static Gson gson;
    /**
     * A single worker thread, so async calls run in the order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks are posted here so they run on the main thread whichever thread started the call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Calling it again replaces the limit and Gson for later calls; files already stored remain.
     */
    public static synchronized void init(Context context, long maxSizeBytes, Gson g) throws IOException {
        dir = new File(context.getCacheDir(), "reservoir");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        maxSize = maxSizeBytes;
        gson = g;
    }

    private static File fileOf(String key) throws IOException {
        if (dir == null) {
            throw new IOException("Reservoir not initialised");
        }
        // The key is hashed by MD5Util.md5 to form the file name, so equal keys always reach the
        // same file.
        return new File(dir, MD5Util.md5(key));
    }

    public static synchronized boolean contains(String key) throws IOException {
        return fileOf(key).exists();
    }

    public static synchronized void put(String key, Object object) throws IOException {
        File file = fileOf(key);
        // Opening the stream replaces any previous value for the key; the writer is closed even if
        // serialization throws.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            gson.toJson(object, writer);
        } finally {
            writer.close();
        }
        // Trim runs after the write so the new entry counts toward the limit; the rewrite also
        // refreshes its modification time, placing it among the last to be removed.
        trim();
    }

    /**
     * Not synchronized itself; the Type overload it calls holds the lock.
     */
    public static <T> T get(String key, Class<T> classOfT) throws IOException {
        return get(key, (Type) classOfT);
    }

    public static synchronized <T> T get(String key, Type typeOfT) throws IOException {
        File file = fileOf(key);
        if (!file.exists()) {
            // An absent key throws rather than returning null, so callers check contains first or
            // catch.
            throw new IOException("no entry for " + key);
        }
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return gson.fromJson(reader, typeOfT);
        } catch (RuntimeException e) {
            // Gson parse errors are runtime exceptions; wrapping them lets callers handle one
            // checked type.
            throw new IOException(e);
        } finally {
            reader.close();
        }
    }

    public static synchronized void delete(String key) throws IOException {
        File file = fileOf(key);
        // Deleting an absent key does nothing; only a failed delete of an existing file throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + key);
        }
    }

    public static synchronized long bytesUsed() throws IOException {
        if (dir == null) {
            throw new IOException("Reservoir not initialised");
        }
        long total = 0;
        // listFiles returns null on an I/O error, which is counted as zero bytes.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.length();
            }
        }
        return total;
    }

    /** 超出容量时从最早写入的条目开始删除 */
    private static void trim() throws IOException {
        // Example: limit 100 bytes, files of 40, 50 and 30 bytes from oldest to newest: 120 > 100,
        // removing the 40-byte file leaves 80 and the loop stops.
        long used = bytesUsed();
        if (used <= maxSize) {
            return;
        }
        File[] files = dir.listFiles();
        // Ascending lastModified puts the oldest written files first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (used <= maxSize) {
                break;
            }
            // The size is subtracted whatever delete returns, so the loop stops on the computed
            // total.
            used -= f.length();
            f.delete();
        }
    }

    public static void putAsync(final String key, final Object object, final ReservoirCallback<Void> callback) {
        run(callback, new Job<Void>() {
            @Override
            public Void call() throws Exception {
                put(key, object);
                return null;
            }
        });
    }

    public static <T> void getAsync(final String key, final Type typeOfT, final ReservoirCallback<T> callback) {
        run(callback, new Job<T>() {
            @Override
            public T call() throws Exception {
                return get(key, typeOfT);
            }
        });
    }

    public static void deleteAsync(final String key, final ReservoirCallback<Void> callback) {
        run(callback, new Job<Void>() {
            @Override
            public Void call() throws Exception {
                delete(key);
                return null;
            }
        });
    }

    private interface Job<T> {
        T call() throws Exception;
    }

    /**
     * Runs the job on the executor and hands its result or exception to the callback on the main
     * thread; with a null callback the outcome is dropped.
     */
    private static <T> void run(final ReservoirCallback<T> callback, final Job<T> job) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the job, including IOException from the synchronous
                    // calls, goes to onFailure.
                    final T result = job.call();
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                }
            }
        });
    }
}
