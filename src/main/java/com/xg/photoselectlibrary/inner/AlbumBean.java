/*
 * Holds one album's id, name and picture paths in the order addPhoto was called, which makes the
 * first path the cover; only code in the inner package can add paths.
 */
package com.xg.photoselectlibrary.inner;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: a folder of pictures on the device, newest picture first.
 */
public class AlbumBean {
    private final String albumId;
    private final String albumName;
    private final List<String> photoList = new ArrayList<>();

    public AlbumBean(String albumId, String albumName) {
        this.albumId = albumId;
        this.albumName = albumName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Paths of the album's picture files.
     */
    public List<String> getPhotoList() {
        // Returns the list itself, not a copy, so a change made through it also changes getCount
        // and getCoverPath.
        return photoList;
    }

    public int getCount() {
        return photoList.size();
    }

    public String getCoverPath() {
        // null for an album with no pictures.
        return photoList.isEmpty() ? null : photoList.get(0);
    }

    void addPhoto(String path) {
        photoList.add(path);
    }
}
