package com.dorvono.dorvono.component.glide.scheme;

import java.util.Locale;

/**
 * 图片地址的来源协议，例如 "http://...", "file:///sdcard/a.jpg", "assets://a.png", "drawable://2130837504"。
 */
public enum Scheme {
    /**
     * ofUri never tests UNKNOWN against an address; it is only the fallback result.
     */
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

    private final String scheme;
    private final String uriPrefix;

    Scheme(String scheme) {
        this.scheme = scheme;
        this.uriPrefix = scheme + "://";
    }

    /**
     * 按地址开头判断协议，无法识别时为 UNKNOWN。
     */
    public static Scheme ofUri(String uri) {
        if (uri != null) {
            for (Scheme s : values()) {
                if (s != UNKNOWN && s.belongsTo(uri)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    private boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    /**
     * 给路径加上本协议前缀。
     */
    public String wrap(String path) {
        return uriPrefix + path;
    }

    /**
     * 去掉本协议前缀。
     */
    public String crop(String uri) {
        if (!belongsTo(uri)) {
            // crop throws on a mismatch, so callers first pick the constant with ofUri.
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
        }
        return uri.substring(uriPrefix.length());
    }
}
