/*
 * Lays out a grid of SPAN_COUNT columns, loads the albums once in onCreate and gives the first
 * album's photo paths to PhotoGridAdapter; the album button opens a list dialog whose choice
 * replaces the grid's contents. Taps come back through the PhotoGridAdapter.Listener methods, with
 * onPhotoClick left to subclasses and onCameraClick doing nothing unless overridden.
 * isShowTakePhoto and isMultiSelect are called from onCreate while the adapter is built, so a
 * subclass must be able to answer them before any of its own code that runs after super.onCreate.
 */
package com.xg.photoselectlibrary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnono.main.baseplatform.R;
import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumData;
import com.xg.photoselectlibrary.inner.PhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture picker screen: a grid of the device's pictures, one album at a time (the album is switched
 * from the bar at the bottom). Subclasses decide what a tap on a picture does.
 */
public abstract class BasePhotoSelectActivity extends AppCompatActivity implements PhotoGridAdapter.Listener {
    /**
     * Handed to both the GridLayoutManager and the adapter so both count the same columns.
     */
    private static final int SPAN_COUNT = 4;

    protected PhotoGridAdapter mAdapter;
    protected TextView mTvDone;
    private TextView mTvAlbum;
    private TextView mTvEmpty;
    /**
     * Starts empty rather than null so the isEmpty checks in chooseAlbum and loadAlbums hold
     * before any albums load.
     */
    private List<AlbumBean> mAlbums = new ArrayList<>();

    /**
     * true to show the "拍照" cell first.
     */
    protected abstract boolean isShowTakePhoto();

    /**
     * Read once, while the adapter is created in onCreate; the answer is passed to the adapter and
     * not asked again.
     */
    protected abstract boolean isMultiSelect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xg_activity_photo_select);
        findViewById(R.id.xg_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // mTvDone is protected and gets no listener here; subclasses set it up or hide it after
        // super.onCreate.
        mTvDone = findViewById(R.id.xg_tv_done);
        mTvAlbum = findViewById(R.id.xg_tv_album);
        mTvEmpty = findViewById(R.id.xg_tv_empty);
        RecyclerView recyclerView = findViewById(R.id.xg_rv_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new PhotoGridAdapter(this, SPAN_COUNT, isShowTakePhoto(), isMultiSelect(), this);
        recyclerView.setAdapter(mAdapter);
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAlbum();
            }
        });
        loadAlbums();
    }

    /**
     * With no albums the empty notice shows, the album button hides and the adapter gets null;
     * otherwise the first album in AlbumData's list is shown.
     */
    protected void loadAlbums() {
        mAlbums = AlbumData.getAlbumList(this);
        mTvEmpty.setVisibility(mAlbums.isEmpty() ? View.VISIBLE : View.GONE);
        mTvAlbum.setVisibility(mAlbums.isEmpty() ? View.GONE : View.VISIBLE);
        if (mAlbums.isEmpty()) {
            mAdapter.setPhotos(null);
        } else {
            showAlbum(mAlbums.get(0));
        }
    }

    /**
     * Label and grid change together, so the button always names the album on screen with its name
     * and picture count.
     */
    private void showAlbum(AlbumBean album) {
        mTvAlbum.setText(getString(R.string.pst_album_item, album.getAlbumName(), album.getCount()));
        mAdapter.setPhotos(album.getPhotoList());
    }

    private void chooseAlbum() {
        if (mAlbums.isEmpty()) {
            return;
        }
        // names is built in the same order as mAlbums, so the dialog's which index picks the
        // matching album.
        String[] names = new String[mAlbums.size()];
        for (int i = 0; i < mAlbums.size(); i++) {
            names[i] = getString(R.string.pst_album_item, mAlbums.get(i).getAlbumName(), mAlbums.get(i).getCount());
        }
        new AlertDialog.Builder(this)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAlbum(mAlbums.get(which));
                    }
                })
                .show();
    }

    /**
     * Empty default: a tap on the camera cell does nothing unless a subclass overrides this.
     */
    @Override
    public void onCameraClick() {
    }
}
