/*
 * Builds requests against one update server and runs them on a shared OkHttp client with
 * execute(), which blocks the calling thread until the answer arrives. getHost picks the server on
 * each request: the loop.server system property wins, otherwise the static env set through setEnv.
 * getLatestVersion sends appId, platform and versionCode as query parameters and unwraps the JSON
 * envelope. download streams a response body into a file and reports the running byte count
 * through ProgressListener.
 */
package com.xg.appupdate.utils;

import com.google.gson.Gson;
import com.xg.appupdate.bean.UpdateInfo;
import com.xg.appupdate.bean.UpdateResult;
import com.xg.appupdate.enums.UpdateEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Talks to the update server: asks for the newest version and downloads its package. The server of the
 * chosen {@link UpdateEnv} is used, or the one the system property loop.server names.
 */
public class UpdateService {
    private static final String RELEASE_HOST = "https://gateway.apihub.example/";
    private static final String PATH_LATEST = "app-update/api/v1/version/latest";

    /**
     * Shared by every caller in the process and read by getHost on each request, so setEnv affects
     * all later calls.
     */
    private static UpdateEnv env = UpdateEnv.RELEASE;
    /**
     * One client serves every request, so connections are pooled and reused; a connect taking over
     * 15 s, or a gap of over 30 s between reads, ends the call with an IOException.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Called on the thread running download after each chunk is written, with the bytes written so
     * far and the Content-Length, or -1 when the server sends none.
     */
    public interface ProgressListener {
        void onProgress(int current, int total);
    }

    public static void setEnv(UpdateEnv updateEnv) {
        env = updateEnv;
    }

    static String getHost() {
        String server = System.getProperty("loop.server");
        if (server != null && server.length() > 0) {
            return server.endsWith("/") ? server : server + "/";
        }
        switch (env) {
            case RELEASE:
            default:
                return RELEASE_HOST;
        }
    }

    /**
     * Asks for the newest Android version of the app.
     *
     * @return the version, or null when the server offers none
     * @throws IOException when the server cannot be reached or answers with an error
     */
    public static UpdateInfo getLatestVersion(String appId, int versionCode) throws IOException {
        // HttpUrl.get throws IllegalArgumentException, not IOException, when the host string does
        // not form a valid URL.
        HttpUrl url = HttpUrl.get(getHost() + PATH_LATEST).newBuilder()
                .addQueryParameter("appId", appId)
                .addQueryParameter("platform", "android")
                .addQueryParameter("versionCode", String.valueOf(versionCode))
                .build();
        Request request = new Request.Builder().url(url).get().build();
        // try-with-resources closes the response, and with it the body, on every path, including
        // the throws below.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("update check failed: HTTP " + response.code());
            }
            // body.string() reads the whole answer into memory; Gson yields null for an empty
            // body, which the next check reports as "empty answer".
            UpdateResult result = new Gson().fromJson(body.string(), UpdateResult.class);
            // A code other than 0 surfaces as an IOException carrying the server's message; a code
            // of 0 with no data returns null.
            if (result == null || result.code != 0) {
                throw new IOException("update check failed: " + (result == null ? "empty answer" : result.message));
            }
            return result.data;
        }
    }

    /**
     * Downloads url into target, reporting progress as it goes.
     */
    public static void download(String url, File target, ProgressListener listener) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: HTTP " + response.code());
            }
            // contentLength() is -1 when the length is unknown, and listeners then receive -1 as
            // total.
            int total = (int) body.contentLength();
            // Missing parent folders are made first; if that fails, opening the FileOutputStream
            // throws FileNotFoundException, an IOException.
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing target is overwritten. Example: a 20000-byte body read in full 8192-byte
            // chunks reports 8192, 16384, then 20000.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int current = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    listener.onProgress(current, total);
                }
            }
        }
    }
}
