/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding, keyed by the UTF-8 bytes
 * of a text key, with the package's Base64 helper giving the ciphertext its text form. Both
 * operations are static methods, and the lazily created singleton carries no state.
 */
package com.dorvono.dorvono.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AbAES {

    private AbAES() {
    }

    public static AbAES getInstance() {
        return AESHoder.INSTANCE;
    }

    private Object readResolve() {
        return getInstance();
    }

    /**
     * AES加密
     *
     * @param sSrc 字符串
     * @param sKey 加密的Key
     * @return
     * @throws Exception
     */
    public static String Encrypt(String sSrc, String sKey) throws Exception {
        // Only a null key is handled here; a null sSrc throws NullPointerException at getBytes.
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }

        // The key's UTF-8 byte length must be 16, 24 or 32; a 16-character ASCII key, for example,
        // gives AES-128. Any other length makes cipher.init throw, and that exception goes to the
        // caller.
        byte[] raw = sKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");//"算法"

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");//"算法/模式/补码方式"

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));

        return new Base64().encode(encrypted);

    }

    /**
     * AES解密
     *
     * @param sSrc
     * @param sKey
     * @return
     * @throws Exception
     */
    public static String Decrypt(String sSrc, String sKey) throws Exception {

        // Unlike Encrypt, every failure here is caught and returned as null, including a wrong key
        // length, bad padding from a wrong key, and undecodable input. A null result therefore
        // cannot tell a null key apart from a bad ciphertext.
        try {
            // 判断Key是否正确
            if (sKey == null) {
                System.out.print("Key为空null");
                return null;
            }
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");//"算法/模式/补码方式"

            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            byte[] encrypted1 = new Base64().decode(sSrc);

            byte[] original = cipher.doFinal(encrypted1);

            String originalString = new String(original, "utf-8");

            return originalString;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so the instance is created
     * lazily and only once, without locking.
     */
    private static class AESHoder {
        static final AbAES INSTANCE = new AbAES();
    }
}
