/*
 * Adds query parameters to H5 links: the fixed source and agent values and the current app version
 * from ApplicationUtils, each URI-encoded.
 */
package com.telnono.main.baseplatform.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * H5 链接的公共参数
 */
public class UrlSecurityUtil {

    private static final String SOURCE = "APPAndroid";
    private static final String AGENT = "android";

    public static String getSourceString() {
        return SOURCE;
    }

    /**
     * 在链接后追加公共参数 source、agent、appVersion（访问令牌不放进链接，H5 通过 JS 桥 getAccessToken 取得）。
     * 返回的链接一定带 "?"，调用方可以直接再拼 "&name=value"。
     */
    public static String getSafeAkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input comes back unchanged, without the "?".
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // For example, "a.html" becomes "a.html?source=APPAndroid&agent=android&appVersion=" plus
        // the encoded version. "a.html?x=1" gets a "&" first, and a link already ending in "?" or
        // "&" gets no separator.
        if (url.indexOf('?') < 0) {
            builder.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            builder.append('&');
        }
        builder.append("source=").append(Uri.encode(SOURCE))
                .append("&agent=").append(Uri.encode(AGENT))
                .append("&appVersion=").append(Uri.encode(ApplicationUtils.getNowVersion()));
        return builder.toString();
    }
}
