/*
 * Signs every outgoing OkHttp request and records how far the server clock is from the device
 * clock. intercept builds a signature by hashing the host-and-path form of the URL, an MD5 of the
 * body text (or EMPTY_SIGN when there is nothing to hash), the current date string and the gateway
 * secret. It then adds that signature with the token, date, user agent and consumer key headers.
 * After the call returns, the response Date header is compared with the device clock and the
 * offset is stored in shared preferences. The user agent string is built once and cached in a
 * static field.
 */
package com.dorvono.dorvono.component.http.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 网关签名：给每个请求加上 Gateway-Version、accessToken/Authorization、Date、User-Agent、
 * Consumer-Key 和 "v4:" + MD5(url + bodyMD5 + date + secret) 的 Signature；
 * 并按响应头 Date 记下服务器时间与本机时间的差（AbSharedUtil.SConstant.CorrentTimeChange）。
 */
public class SignInterceptor implements Interceptor {

    /**
     * 无请求体、multipart 或空请求体时用作请求体的 MD5。
     */
    public static final String EMPTY_SIGN = "00000000000000000000000000000000";

    /**
     * Cached on first use, so a VERSION_NAME set after the first signed request is not reflected
     * in later requests.
     */
    private static String mUserAgent;

    /**
     * 网关的签名密钥与 Consumer-Key（此处为占位值，发布时换成网关分配的值）。
     */
    public interface Key {
        String BROKER = "YOUR_BROKER_GATEWAY_SECRET";
        String BROKER_CONSUMER_KEY = "YOUR_BROKER_GATEWAY_KEY";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();

        String url = getUrlName(request.url().url()).toLowerCase(Locale.ROOT);
        String bodyData = EMPTY_SIGN;
        // Multipart bodies are never read for hashing and keep EMPTY_SIGN, as does a body whose
        // text is empty.
        if (body != null && !(body instanceof MultipartBody)) {
            String bodyString = getBodyString(body);
            if (!TextUtils.isEmpty(bodyString)) {
                bodyData = AbMD5.stringToMD5(bodyString);
            }
        }

        // One date value feeds both the signature and the Date header; reading the clock twice
        // could make the two differ.
        String date = AbStdDateUtils.getCurrentTimeZone();
        // The order url, body hash, date, secret is part of the signature format; changing it
        // changes every signature.
        String signature = "v4:" + AbMD5.stringToMD5(url + bodyData + date + Key.BROKER);

        // A missing plugin or a null token becomes the empty string, because OkHttp rejects null
        // header values.
        String accessToken = BaseLibConfig.mExtPluginImpl == null ? null : BaseLibConfig.mExtPluginImpl.getAccessToken();
        if (accessToken == null) {
            accessToken = "";
        }

        // header() replaces any existing value of the same name instead of adding a second one;
        // the same token fills both accessToken and Authorization.
        Request signed = request.newBuilder()
                .header("Gateway-Version", "1")
                .header("accessToken", accessToken)
                .header("Authorization", accessToken)
                .header("Date", date)
                .header("User-Agent", getUserAgent())
                .header("Consumer-Key", Key.BROKER_CONSUMER_KEY)
                .header("Signature", signature)
                .build();

        Response response = chain.proceed(signed);
        // Runs after the response headers arrive, on the thread that called intercept, before the
        // response is handed back.
        saveServerTimeChange(response);
        return response;
    }

    /**
     * 服务器时间 - 本机时间（毫秒），相差超过 1 秒才更新。
     */
    private void saveServerTimeChange(Response response) {
        // getDate returns null when the header is missing or cannot be parsed, which ends the
        // method without writing.
        Date serverDate = response.headers().getDate("Date");
        // Preferences cannot be written before BaseLibConfig has a context, so nothing is stored
        // until initDorvoNo has run.
        if (serverDate == null || BaseLibConfig.getContext() == null) {
            return;
        }
        long change = serverDate.getTime() - System.currentTimeMillis();
        long saved = AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange, 0L);
        // Example: a stored 500 ms and a new offset of 1200 ms differ by 700, so nothing is
        // written; a new offset of 2000 ms would be stored.
        if (Math.abs(change - saved) > 1000) {
            AbSharedUtil.putLong(AbSharedUtil.SConstant.CorrentTimeChange, change);
        }
    }

    /**
     * 地址去掉协议部分，例如 "gateway.example/a/b?c=1"。
     */
    private String getUrlName(URL url) {
        if (url == null) {
            return "";
        }
        String[] nodes = url.toString().split("//");
        return nodes[nodes.length - 1];
    }

    public static String getUserAgent() {
        if (mUserAgent == null) {
            String version = TextUtils.isEmpty(BaseLibConfig.VERSION_NAME) ? "1.0.0" : BaseLibConfig.VERSION_NAME;
            // Produces Loop/<version> (Android <release>;Linux) followed by ART or Dalvik/1.0.0
            // (<model>; <device>) normal; any SDK above 20 reports ART.
            mUserAgent = String.format("%s/%s (%s;%s)", "Loop", version,
                    "Android " + Build.VERSION.RELEASE, "Linux")
                    + " "
                    + String.format("%s/%s (%s; %s)", 20 < Build.VERSION.SDK_INT ? "ART" : "Dalvik",
                    "1.0.0", Build.MODEL, Build.DEVICE)
                    + " "
                    + "normal";
        }
        return mUserAgent;
    }

    private String getBodyString(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        // writeTo copies the whole body into an in-memory buffer, so large bodies are fully held
        // in memory while hashing.
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
