/*
 * Loads the native library jnimain once, when the class is first used, and exposes its
 * string-returning native methods, two through static wrappers.
 */
package com.belretro.jni;

/**
 * <p/>
 * JNI类库调用
 *
 */
public class JniUtils {
    static {
        System.loadLibrary("jnimain");
    }

    public static native String getKey();

    public static native String getEncrypt();

    public static native String getTestEncrypt();

    public static String getJniKey() {
        return getKey();
    }

    public static String getJniEncrypt() {
        return getEncrypt();
    }
}
