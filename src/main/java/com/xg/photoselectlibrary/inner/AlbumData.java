/*
 * Queries the media store for non-empty images, newest first, and skips rows whose file is no
 * longer on disk. It groups the remaining pictures by bucket in a LinkedHashMap and adds each kept
 * path both to its folder's album and to one combined album. The combined album and the folders
 * are returned together only when at least one picture survived. Callers therefore get either an
 * empty list or a list whose first entry is the combined album.
 */
package com.xg.photoselectlibrary.inner;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telnono.main.baseplatform.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, grouped by folder.
 */
public class AlbumData {

    /**
     * @return the albums, the first one ("所有图片") holding every picture; an empty list when the device
     * has no picture file
     */
    public static List<AlbumBean> getAlbumList(Context context) {
        List<AlbumBean> albums = new ArrayList<>();
        // Only these three columns are read; DATA is the file path that is later checked on disk.
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        // Kept outside the folders map, so its empty id is never looked up there or mixed with
        // bucket ids.
        AlbumBean all = new AlbumBean("", context.getString(R.string.pst_all_photos));
        // Insertion order is kept and rows come newest first, so a folder is placed by its newest
        // picture. For example, if the newest row is in Camera and the next in Screenshots, Camera
        // comes first.
        Map<String, AlbumBean> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // SIZE > 0 drops zero-byte entries; DATE_ADDED DESC means photos reach addPhoto in
            // newest-first order.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException, a RuntimeException, when
                // a column is missing, and the catch below turns that into an empty result.
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // The store may still list files that were deleted.
                    if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                        continue;
                    }
                    String bucketId = cursor.getString(bucketIdIndex);
                    String bucketName = cursor.getString(bucketNameIndex);
                    // Without a bucket id, the parent directory path becomes the key, so pictures
                    // of one directory still group together; /sdcard/DCIM/a.jpg gives
                    // /sdcard/DCIM.
                    if (bucketId == null) {
                        bucketId = new File(path).getParent();
                    }
                    if (bucketName == null) {
                        // The directory's own name is shown instead, e.g. DCIM for
                        // /sdcard/DCIM/a.jpg.
                        bucketName = new File(path).getParentFile().getName();
                    }
                    AlbumBean folder = folders.get(bucketId);
                    if (folder == null) {
                        folder = new AlbumBean(bucketId, bucketName);
                        folders.put(bucketId, folder);
                    }
                    folder.addPhoto(path);
                    all.addPhoto(path);
                }
            }
        } catch (RuntimeException e) {
            // No permission to read the store, or no store: no album.
            return albums;
        } finally {
            // The finally block also runs after the early return in the catch, so the cursor is
            // closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Every kept path is added to both all and a folder, so folders cannot hold pictures while
        // all is empty.
        if (all.getCount() > 0) {
            albums.add(all);
            albums.addAll(folders.values());
        }
        return albums;
    }
}
