/*
 * Keeps serialised objects on disk in the app's cache folder, one file per key, named by the MD5
 * hex digest of the key. Each file starts with an 8-byte expiry time in milliseconds, followed by
 * the Java-serialised value. put writes that layout, and getAsObject reads it back and deletes the
 * file once the time has passed. One shared instance is built from the application context. Its
 * put, getAsObject and remove methods are synchronized on that instance, so their calls do not
 * interleave.
 */
package com.alvevan.loop.dailypaper;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;

/**
 * A small disk cache of serialisable objects, one file per key in the app's cache folder, each
 * kept for a given number of seconds.
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    /**
     * Built once by get from the application context's cache folder; later calls return the same
     * object whatever context they pass.
     */
    private static ACache instance;

    private final File cacheDir;

    /**
     * Creates the folder if it is missing without checking the result of mkdirs; fileOf repeats
     * this step in case the folder is removed later.
     */
    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getApplicationContext().getCacheDir(), DIR_NAME));
        }
        return instance;
    }

    /**
     * Stores the value under the key for saveTime seconds (0 or less: without time limit),
     * replacing what the key held.
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        if (key == null) {
            return;
        }
        // Storing null deletes the key's entry instead of writing a file.
        if (value == null) {
            remove(key);
            return;
        }
        // Example: saveTime 60 at time T gives T + 60000 ms, and multiplying by 1000L keeps the
        // product in long arithmetic. Zero or a negative value gives Long.MAX_VALUE, which never
        // expires.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : Long.MAX_VALUE;
        DataOutputStream out = null;
        try {
            // The value is serialised in memory first, so a value that cannot be serialised fails
            // before the file is opened, and the catch then removes the key's file.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = new ObjectOutputStream(bytes);
            objectOut.writeObject(value);
            objectOut.close();
            out = new DataOutputStream(new FileOutputStream(fileOf(key)));
            // The expiry must come first as an 8-byte long, because getAsObject reads it with
            // readLong and subtracts 8 from the file length to size the value.
            out.writeLong(expiry);
            out.write(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            // After a write failure the key's file is deleted, so a half-written entry is never
            // read back.
            remove(key);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Stores the value under the key without time limit.
     */
    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * The value stored under the key, or null when there is none, it has expired (it is then
     * removed) or it cannot be read.
     */
    public synchronized Object getAsObject(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // The test is strictly greater-than, so an entry is still returned during the
            // millisecond it expires. Entries stored without a limit hold Long.MAX_VALUE and never
            // pass this test.
            long expiry = in.readLong();
            if (System.currentTimeMillis() > expiry) {
                in.close();
                in = null;
                file.delete();
                return null;
            }
            // The value length is the file length minus the 8-byte header; for a 108-byte file,
            // 100 bytes are read.
            byte[] data = new byte[(int) (file.length() - 8)];
            in.readFully(data);
            ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(data));
            Object value = objectIn.readObject();
            objectIn.close();
            return value;
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when the key is null or when no file was deleted, for example because none
        // existed.
        return key != null && fileOf(key).delete();
    }

    private File fileOf(String key) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, md5(key));
    }

    private static String md5(String key) {
        try {
            // The MD5 of the UTF-8 key is 16 bytes, written as 32 lowercase hex characters. The b
            // & 0xff step turns a byte of -1 into 255, which prints as ff.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the decimal String hashCode of the key is used as the file name
            // instead.
            return String.valueOf(key.hashCode());
        }
    }
}
