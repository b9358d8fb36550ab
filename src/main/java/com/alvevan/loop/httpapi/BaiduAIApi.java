/*
 * Talks to Baidu AI's REST endpoints through one lazily built Retrofit service. getAccessToken
 * asks for an OAuth token with the client-credentials grant. getIdCardInfo reads an image file,
 * Base64-encodes it and posts it to the business card endpoint, together with the token held in
 * accessToken. That shared static token is read only when the flatMap runs, so it has to be set
 * before subscribing. Neither method picks threads, so the file read and the network call run
 * wherever the caller subscribes.
 */
package com.alvevan.loop.httpapi;

import android.util.Base64;

import com.dorvono.dorvono.component.retrofitadapters.RxJavaCallAdapterFactory;
import com.alvevan.loop.bean.get.BaiduApiAuth;
import com.alvevan.loop.bean.get.IDCardResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.functions.Func1;

/**
 * Baidu AI (OCR) REST client: the OAuth token of the app's key, and reading a business card photo. Callers
 * keep the token in {@link #accessToken} and choose the threads.
 */
public class BaiduAIApi {
    private static final String HOST = "https://aip.baidubce.com/";
    /**
     * The app's key at Baidu AI (placeholders: set the values the console gives).
     */
    private static final String API_KEY = "YOUR_BAIDU_AI_API_KEY";
    private static final String SECRET_KEY = "YOUR_BAIDU_AI_SECRET_KEY";

    /**
     * 百度AI的access_token，由调用方取得后保存
     */
    public static String accessToken;

    /**
     * Built on first use by service() and then shared by every call; access to it is guarded by
     * the class lock in that method.
     */
    private static Service service;

    /**
     * For the token endpoint the interface returns the full Response, so callers can see the HTTP
     * status; the card endpoint returns only the parsed body.
     */
    interface Service {
        @FormUrlEncoded
        @POST("oauth/2.0/token")
        Observable<Response<BaiduApiAuth>> getAccessToken(@Field("grant_type") String grantType,
                                                          @Field("client_id") String clientId,
                                                          @Field("client_secret") String clientSecret);

        @FormUrlEncoded
        @POST("rest/2.0/ocr/v1/business_card")
        Observable<IDCardResult> businessCard(@Query("access_token") String accessToken, @Field("image") String image);
    }

    private static synchronized Service service() {
        // The property is read only when the service is first built, so changing it afterwards has
        // no effect.
        if (service == null) {
            // the setting loop.server (a system property) points the client at the stand-in server, as UrlHostConfig does
            String server = System.getProperty("loop.server");
            String host = HOST;
            if (server != null && server.length() > 0) {
                host = (server.endsWith("/") ? server : server + "/") + "baidu-aip/";
            }
            // Both connecting and reading time out after 30 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Gson parses replies into the bean types, and the RxJava adapter lets the interface
            // methods return Observable.
            service = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    /**
     * 获取百度AI的access_token
     */
    public static Observable<Response<BaiduApiAuth>> getAccessToken() {
        return service().getAccessToken("client_credentials", API_KEY, SECRET_KEY);
    }

    /**
     * 识别名片：图片文件以base64提交
     */
    public static Observable<IDCardResult> getIdCardInfo(final String path) {
        // The file is read when a subscriber subscribes, not when this method is called, and it is
        // read again on each subscription.
        return Observable.just(path)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String imagePath) {
                        try {
                            // NO_WRAP keeps the Base64 text on one line, without the line breaks
                            // the default flag inserts.
                            return Base64.encodeToString(readFile(new File(imagePath)), Base64.NO_WRAP);
                        } catch (IOException e) {
                            // IOException is checked and cannot leave call, so it is wrapped;
                            // RxJava then delivers it to the subscriber's onError.
                            throw new IllegalStateException(e);
                        }
                    }
                })
                .flatMap(new Func1<String, Observable<IDCardResult>>() {
                    @Override
                    public Observable<IDCardResult> call(String image) {
                        // accessToken is read here at subscription time, so a token stored after
                        // getIdCardInfo was called but before subscribing is still used.
                        return service().businessCard(accessToken, image);
                    }
                });
    }

    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1 at end of file; the whole file ends up in
            // memory.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closing in finally releases the file even when a read fails.
            in.close();
        }
        return out.toByteArray();
    }
}
