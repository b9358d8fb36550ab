/*
 * A tap on a picture returns at once, so the done button is hidden. A tap on the camera cell
 * checks the CAMERA permission, asking for it first when needed, then inserts an empty MediaStore
 * image row and lets the camera app write into its URI. onActivityResult looks up the row's file
 * path and returns it when the file has content, or else deletes the row. mCameraUri links
 * takePhoto to onActivityResult and survives recreation through the saved instance state.
 */
package com.xg.photoselectlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnono.main.baseplatform.R;

import java.io.File;

/**
 * 单选图片: a tap on a picture returns its path as "photoPath". With the "拍照" cell shown, a photo taken
 * with the camera app is saved among the device's pictures and returned the same way.
 */
public class PhotoSingleSelectActivity extends BasePhotoSelectActivity {
    public static final String EXTRA_SHOW_TAKE_PHOTO = "isShowTakePhoto";
    public static final String RESULT_PHOTO_PATH = "photoPath";
    /**
     * Key under which mCameraUri survives the activity being recreated while the camera app is in
     * front.
     */
    private static final String STATE_CAMERA_URI = "cameraUri";
    /**
     * Two distinct codes keep the camera result and the permission answer apart.
     */
    private static final int REQUEST_CAMERA = 0x3301;
    private static final int REQUEST_CAMERA_PERMISSION = 0x3302;

    /**
     * URI of the row the camera writes to; non-null only between takePhoto and the matching
     * result.
     */
    private Uri mCameraUri;

    public static void startForResult(Activity activity, int requestCode, boolean isShowTakePhoto) {
        Intent intent = new Intent(activity, PhotoSingleSelectActivity.class);
        intent.putExtra(EXTRA_SHOW_TAKE_PHOTO, isShowTakePhoto);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvDone.setVisibility(View.GONE);
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    @Override
    protected boolean isShowTakePhoto() {
        // Read from the intent, which is already set when the base onCreate asks for it.
        return getIntent().getBooleanExtra(EXTRA_SHOW_TAKE_PHOTO, false);
    }

    @Override
    protected boolean isMultiSelect() {
        return false;
    }

    @Override
    public void onPhotoClick(String path) {
        returnPhoto(path);
    }

    private void returnPhoto(String path) {
        Intent data = new Intent();
        data.putExtra(RESULT_PHOTO_PATH, path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCameraClick() {
        // Without the permission, takePhoto runs later from onRequestPermissionsResult if the user
        // grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        takePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults, given when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, R.string.pst_camera_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The camera app writes into a new row of the device's pictures.
     */
    private void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // insert can return null or throw when the media store refuses the row; both cases end
            // in the same toast.
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            mCameraUri = null;
        }
        if (mCameraUri == null) {
            Toast.makeText(this, R.string.pst_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        // Write permission on the URI travels with the intent so the camera app can fill the row.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the empty row just made is removed so it does not stay among the
            // device's pictures.
            getContentResolver().delete(mCameraUri, null, null);
            mCameraUri = null;
            Toast.makeText(this, R.string.pst_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        // The field is cleared before use, so a later result with the same request code is
        // ignored.
        Uri uri = mCameraUri;
        mCameraUri = null;
        String path = resultCode == RESULT_OK ? queryPath(uri) : null;
        // A zero-length file means the camera reported OK without writing anything.
        if (path != null && new File(path).length() > 0) {
            returnPhoto(path);
        } else {
            // Cancelled or nothing written: the empty row goes again.
            getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Returns the DATA column of the row, or null when the query finds no row or throws; the
     * cursor is closed in every case.
     */
    private String queryPath(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
