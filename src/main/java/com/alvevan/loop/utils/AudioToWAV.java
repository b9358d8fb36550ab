/*
 * Wraps a raw PCM recording as a WAV file: makePCMFileToWAVFile checks its input, writes the
 * 44-byte header built by header, then copies the samples unchanged in 8 KB chunks. putInt and
 * putShort write the header numbers little-endian, and close shuts each stream while ignoring its
 * own errors, so a failure on one stream does not stop the other from closing.
 */
package com.alvevan.loop.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the raw PCM the speech recogniser saves (16 kHz, 16 bit, mono) into a WAV file by putting
 * the RIFF header in front of the samples.
 */
public class AudioToWAV {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * Writes the WAV file for the PCM file, creating its folder if needed, and deletes the PCM file
     * afterwards when deletePcmFile is set. Returns false if the PCM file is missing or empty or the
     * WAV file cannot be written.
     */
    public static boolean makePCMFileToWAVFile(String pcmPath, String destinationPath, boolean deletePcmFile) {
        if (pcmPath == null || destinationPath == null) {
            return false;
        }
        File pcmFile = new File(pcmPath);
        // An empty PCM file gives false rather than a WAV with no samples.
        if (!pcmFile.isFile() || pcmFile.length() == 0) {
            return false;
        }
        File wavFile = new File(destinationPath);
        File parent = wavFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // The header needs the data size before any sample is written, so the file length is read
        // up front.
        long dataLength = pcmFile.length();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(pcmFile));
            out = new BufferedOutputStream(new FileOutputStream(wavFile));
            out.write(header(dataLength));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
        // Only reached after a full copy, so a failed conversion keeps the PCM file; the result of
        // delete is not checked, so true comes back even if the file stays.
        if (deletePcmFile) {
            pcmFile.delete();
        }
        return true;
    }

    private static byte[] header(long dataLength) {
        // With 16000 Hz, 1 channel and 16 bits, byteRate is 16000*1*16/8 = 32000 bytes per second
        // and blockAlign is 2 bytes per sample frame.
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        // The RIFF size counts everything after its own field: 4 bytes for WAVE, 24 for the fmt
        // chunk and 8 for the data chunk header, hence 36. For example, 64000 bytes of samples (2
        // s) give 64036.
        long riffLength = dataLength + 36;
        byte[] h = new byte[44];
        h[0] = 'R';
        h[1] = 'I';
        h[2] = 'F';
        h[3] = 'F';
        putInt(h, 4, riffLength);
        h[8] = 'W';
        h[9] = 'A';
        h[10] = 'V';
        h[11] = 'E';
        h[12] = 'f';
        h[13] = 'm';
        h[14] = 't';
        h[15] = ' ';
        // A fmt body of 16 bytes and a format code of 1 mark plain uncompressed PCM.
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, CHANNELS);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        putShort(h, 32, blockAlign);
        putShort(h, 34, BITS_PER_SAMPLE);
        h[36] = 'd';
        h[37] = 'a';
        h[38] = 't';
        h[39] = 'a';
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putInt(byte[] b, int offset, long value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void putShort(byte[] b, int offset, int value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
