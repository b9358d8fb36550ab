/*
 * Instance wrapper over android.util.Base64. Encoding never inserts line breaks, and decoding uses
 * the DEFAULT flags.
 */
package com.dorvono.dorvono.utils;

/**
 * Base64 编解码（标准字母表，带填充，不换行）。
 */
public class Base64 {

    public String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
