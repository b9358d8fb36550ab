/*
 * Adds gateway authentication headers to requests whose URL contains the secretary base address or
 * the gateway OAuth address. The signature is "v4:" plus an MD5 over the URL without its scheme, a
 * digest of the body, the Date text and a secret chosen by URL, so the server can recompute it
 * from the request alone. The user agent string is built on first use and kept in a static field
 * for every later request.
 */
package com.kakao.secretary.repository.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.kakao.secretary.repository.basic.EnvironmentalConfig;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Timeout;

public class SignInterceptor implements Interceptor {
    public static final String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss";
    public static final String EMPTY_SIGN = "00000000000000000000000000000000";
    private static String mUserAgent;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        RequestBody body = request.body();

        String urlStr = request.url().url().toString();

        if(needSign(urlStr)){
            String url = getUrlName(request.url().url()).toLowerCase(Locale.ROOT);
            // Absent, multipart or empty bodies are signed with this constant placeholder instead
            // of a body digest.
            String bodyData = EMPTY_SIGN;
            if(body != null && !(body instanceof MultipartBody)){
                String bodyString = getBodyString(body);
                if(!TextUtils.isEmpty(bodyString)){
                    bodyData = AbMD5.stringToMD5(bodyString);
                }
            }

            //APP BASIC INFO
            if(mUserAgent == null){
                mUserAgent = getUserAgent();
            }

            //签名密钥
            String key = getSignSecret(urlStr);

            //GMT TIME
            String date = AbStdDateUtils.getParseDateToStrEn(AbStdDateUtils.getCurrentDate(), PATTERN_RFC1123) + " GMT+0800";

            //SIGNATURE
            String signature = "v4:" + AbMD5.stringToMD5(url + bodyData + date + key);

            String accessToken = BaseLibConfig.mExtPluginImpl.getAccessToken();
            // The Date header is the exact string that was signed, and its " GMT+0800" suffix is
            // literal text added after formatting. header() replaces any existing value, while
            // addHeader() appends, so the access token goes into both accessToken and
            // Authorization alongside any values already present.
            builder.header("Gateway-Version", "1")
                    .addHeader("accessToken", accessToken)
                    .addHeader("Authorization", accessToken)
                    .header("Date", date)
                    .header("User-Agent", mUserAgent)
                    .header("Consumer-Key", getSignKey(urlStr))
                    .header("Signature", signature);
        }

        return chain.proceed(builder.build());
    }

    /**
     * 检查是否需要签名
     */
    private boolean needSign(String urlStr){
        return urlStr.contains(EnvironmentalConfig.SECRETARY_URL)
                || urlStr.contains(EnvironmentalConfig.sGatewayOauth);
    }

    /**
     * 签名密钥
     */
    private String getSignSecret(String urlStr){
        // The OAuth gateway check runs first, so a URL that matches both addresses is signed with
        // the OAuth secret.
        if(urlStr.contains(EnvironmentalConfig.sGatewayOauth)){
            return EnvironmentalConfig.sGatewayOauthKeyAndSecret;
        }else{
            return EnvironmentalConfig.sGatewaySecret;
        }
    }

    /**
     * 签名KEY值
     */
    private String getSignKey(String urlStr){
        return EnvironmentalConfig.sGatewayKey;
    }

    /**
     * 获取地址字符串，不携带协议
     */
    private String getUrlName(URL url){
        if(url == null){
            return "";
        }

        String path = url.toString();
        String[] nodes = path.split("//");

        return nodes[nodes.length - 1];
    }

    private String getUserAgent(){
        // The runtime is reported as "ART" when SDK_INT is above 20, so API 21 gives ART and API
        // 19 gives Dalvik; the model and device names come from Build.
        return String.format("%s/%s (%s;%s)", "TopKber", "1.0.0",
                "Android " + Build.VERSION.RELEASE, "Linux")
                + " "
                + String.format("%s/%s (%s; %s)", 20 < Build.VERSION.SDK_INT ? "ART" : "Dalvik"
                , "1.0.0", Build.MODEL, Build.DEVICE)
                + " "
                + String.format("%s", "normal");
    }

    /**
     * 获取表单字符串
     */
    private String getBodyString(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        // Closing the buffered sink flushes its pending bytes into the buffer, so readUtf8 has to
        // come after close or the end of the body would be missing.
        BufferedSink bufferedSink = Okio.buffer(new BufferSink(buffer));
        body.writeTo(bufferedSink);
        bufferedSink.close();
        return buffer.readUtf8();
    }

    /**
     * Sink that copies written bytes straight into the given buffer and rejects writes after
     * close; flush has nothing to do because the data is already in the buffer.
     */
    class BufferSink implements Sink {
        private boolean closed;
        private Buffer buffer;

        public BufferSink(Buffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            if (closed) {
                throw new IOException("closed");
            }
            buffer.write(source, byteCount);
        }

        @Override
        public void flush() throws IOException {
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }

        @Override
        public void close() throws IOException {
            closed = true;
        }
    }
}
