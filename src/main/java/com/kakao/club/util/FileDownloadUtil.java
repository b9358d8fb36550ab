/*
 * Downloads a URL to a file on OkHttp's background thread and reports back on the main thread
 * through one Handler. download builds the request, enqueues it and streams the body to disk in 8
 * KB chunks. It posts a progress value whenever the whole percentage changes and ends with a
 * success or a failure post. The single instance shares one OkHttpClient, so every download shares
 * its connection pool and its timeouts.
 */
package com.kakao.club.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：把 url 下载到 saveDir/fileName（无文件名时取 url 的最后一段），
 * 进度、成功（文件路径）、失败都回到主线程通知。
 */
public class FileDownloadUtil {

    /**
     * Created lazily by getInstance.
     */
    private static FileDownloadUtil instance;

    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        /** 下载完成，filePath 为保存的文件路径 */
        void onDownloadSuccess(String filePath);

        /** 下载进度 0-100 */
        void onDownloading(int progress);

        /** 下载失败 */
        void onDownloadFailed();
    }

    /**
     * Allows 30 seconds to connect and 60 seconds for each read.
     */
    private FileDownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized, so two threads calling at the same moment cannot create two clients.
     */
    public static synchronized FileDownloadUtil getInstance() {
        if (instance == null) {
            instance = new FileDownloadUtil();
        }
        return instance;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录（不存在时创建）
     * @param fileName 文件名
     * @param listener 回调（主线程）
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL. That case becomes a failure callback instead of an exception to the caller.
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFailed(listener);
            return;
        }
        // enqueue runs the callback on an OkHttp worker thread, so the file writing below happens
        // off the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx response or a missing body counts as a failure; the response is closed
                // first to free the connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postFailed(listener);
                    return;
                }
                File dir = new File(saveDir);
                // mkdirs runs only when the directory is missing, and if it cannot be made the
                // download fails before anything is written.
                if (!dir.exists() && !dir.mkdirs()) {
                    response.close();
                    postFailed(listener);
                    return;
                }
                // A null or empty fileName falls back to the last path segment of the URL.
                final File file = new File(dir, TextUtils.isEmpty(fileName) ? getNameFromUrl(url) : fileName);
                // contentLength is -1 when the server sends no length; total is then not positive,
                // no progress is posted and only the final result arrives.
                long total = body.contentLength();
                long sum = 0;
                // Starts at -1, so the first computed percentage is posted even when it is 0.
                int lastProgress = -1;
                byte[] buf = new byte[8192];
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The multiplication is done in long before the division, e.g.
                            // 3,000,000 of 12,000,000 bytes gives 25. Only changes in the integer
                            // percentage are posted, so there are at most 101 progress posts.
                            final int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    // A partly written file is deleted on a read or write error, so no truncated
                    // file is left under the target name.
                    file.delete();
                    postFailed(listener);
                    return;
                } finally {
                    // Runs on both the normal and the error path, after try-with-resources has
                    // already closed both streams.
                    response.close();
                }
                // Success is posted only after the loop has finished and the response is closed,
                // and it carries the absolute path.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess(file.getAbsolutePath());
                    }
                });
            }
        });
    }

    /**
     * Failures from the invalid URL, the network callback and the response handling all go through
     * here, so onDownloadFailed also runs on the main thread.
     */
    private void postFailed(final OnDownloadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * url 路径的最后一段（去掉参数）
     */
    private static String getNameFromUrl(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name;
    }
}
