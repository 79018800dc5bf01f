/*
 * Downloads a URL to a local file with one shared OkHttpClient. The call is enqueued, so the body
 * is read on an OkHttp worker thread, while every callback (progress, fail, success) is posted to
 * the main thread through one shared Handler. A failed call, a non-success status, a missing body
 * or a write error each end in fail; a complete copy ends in success.
 */
package com.minonix.rtoyapp.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到本地（OkHttp），进度与结果回调在主线程
 */
public class DownloadUtil {

    public interface DownloadCallback {
        void downloading(long total, long current, boolean isUploading);

        void fail(HttpException e, String msg);

        void success();
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 下载 url 到 filePath（filePath 是目录时存为其中的 fileName），已有文件会被覆盖
     */
    public static void download(Context context, String url, String fileName, String filePath,
                                final DownloadCallback callback) {
        File target = new File(filePath);
        // When filePath is an existing directory the file is created inside it as fileName;
        // otherwise filePath itself is the target and fileName is not used.
        if (target.isDirectory()) {
            target = new File(target, fileName);
        }
        final File file = target;
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new HttpException(e.getMessage(), e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // The response is closed here before returning, because the normal path closes it
                // only in the finally block.
                if (!response.isSuccessful() || body == null) {
                    fail(new HttpException(response.code(), response.message()), response.message());
                    response.close();
                    return;
                }
                // OkHttp gives -1 when the length is unknown, and that value is passed to
                // downloading as total.
                final long total = body.contentLength();
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    File parent = file.getParentFile();
                    // Missing parent directories are created; if they cannot be made, opening the
                    // FileOutputStream throws and the error reaches fail.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        // Each read of up to 8192 bytes posts one progress update, and done fixes
                        // the running total so that each Runnable reports its own count.
                        final long done = current;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.downloading(total, done, false);
                            }
                        });
                    }
                    out.flush();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success();
                        }
                    });
                } catch (IOException e) {
                    fail(new HttpException(e.getMessage(), e), e.getMessage());
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ignored) {
                    }
                    response.close();
                }
            }

            // Posts the failure so that fail, like the other callbacks, runs on the main thread.
            private void fail(final HttpException e, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.fail(e, msg);
                    }
                });
            }
        });
    }
}
