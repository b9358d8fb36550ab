/*
 * Reads the path extra, decodes the picture down-sampled and turned upright, and hands it to
 * ClipImageView; the cancel button or a failed decode ends with RESULT_CANCELED. The confirm
 * button asks the view for its clipped bitmap, writes it as a quality-90 JPEG into the app's
 * pictures folder, or into the cache folder when external storage is unavailable, and returns the
 * file's absolute path.
 */
package com.xg.photoselectlibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.main.baseplatform.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪图片: shows the picture given as "photoPath" under a square frame; "确定" saves the framed part as a
 * JPEG file and returns its path as "clip_result".
 */
public class ClipImageActivity extends AppCompatActivity {
    public static final String EXTRA_PHOTO_PATH = "photoPath";
    public static final String RESULT_CLIP = "clip_result";
    /**
     * Longest side the picture is decoded at.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private ClipImageView mClipImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xg_activity_clip_image);
        mClipImageView = findViewById(R.id.xg_clip_image_view);
        findViewById(R.id.xg_tv_clip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.xg_tv_clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClip();
            }
        });
        String path = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
        // An empty or missing extra skips decoding and takes the same failure path as an
        // unreadable file.
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : decode(path);
        if (bitmap == null) {
            Toast.makeText(this, R.string.pst_open_failed, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            // The return keeps onCreate from going on to set a null bitmap after finish().
            return;
        }
        mClipImageView.setImageBitmap(bitmap);
    }

    /**
     * Decodes the file at most {@value #MAX_DECODE_SIZE} pixels a side, turned upright as the camera
     * recorded it.
     */
    private static Bitmap decode(String path) {
        // The first pass with inJustDecodeBounds only fills outWidth and outHeight and allocates
        // no pixels; they stay non-positive when the file is not a decodable image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Doubles the sample until the longest side fits, using integer division: 4000x3000 gives
        // 4000/1 above 2048, then 4000/2 = 2000, so sampleSize 2 and about 2000x1500 pixels.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Only the three pure rotations of the EXIF orientation tag become degrees; any other
        // value, a missing tag or an unreadable header leaves the picture as decoded.
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // createBitmap can hand back the same object when nothing changes, so the source is
            // recycled only when a new bitmap was made.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private void saveClip() {
        Bitmap clipped = mClipImageView.clip();
        if (clipped == null) {
            Toast.makeText(this, R.string.pst_clip_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback to the internal cache folder.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp in the name gives each clip its own file.
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.pst_clip_failed, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent data = new Intent();
        data.putExtra(RESULT_CLIP, file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
