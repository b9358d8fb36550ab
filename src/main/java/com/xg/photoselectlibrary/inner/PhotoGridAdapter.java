/*
 * Shows one album's paths in a RecyclerView. When the camera cell is on, position 0 is the camera
 * and position p shows picture p-1, which is why getItemCount adds one. Clicks only reach the
 * Listener; the host decides whether to call toggle, which records the pick in mSelected and
 * redraws every cell so the order numbers stay right. Each cell's height is set once at creation
 * to one column's width.
 */
package com.xg.photoselectlibrary.inner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnono.main.baseplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures of one album, square cells, with an optional "拍照" cell first. In multi-select
 * mode each chosen picture shows its order number.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

    /**
     * The adapter changes no selection on a click; it only reports it here.
     */
    public interface Listener {
        void onCameraClick();

        void onPhotoClick(String path);
    }

    private final Context mContext;
    private final int mSpanCount;
    private final boolean mShowCamera;
    private final boolean mMultiSelect;
    private final Listener mListener;
    /**
     * setPhotos stores the caller's list itself, without copying it.
     */
    private List<String> mPhotos = new ArrayList<>();
    /**
     * Order matters: a chosen path's index plus one is the number drawn on its cell.
     */
    private final List<String> mSelected = new ArrayList<>();

    public PhotoGridAdapter(Context context, int spanCount, boolean showCamera, boolean multiSelect, Listener listener) {
        mContext = context;
        mSpanCount = spanCount;
        mShowCamera = showCamera;
        mMultiSelect = multiSelect;
        mListener = listener;
    }

    public void setPhotos(List<String> photos) {
        // A null list becomes an empty one, so getItemCount and get never meet null.
        mPhotos = photos == null ? new ArrayList<String>() : photos;
        notifyDataSetChanged();
    }

    /**
     * Chosen pictures in the order they were chosen.
     */
    public List<String> getSelected() {
        // The list itself is returned, so it reflects later toggles.
        return mSelected;
    }

    public void toggle(String path) {
        // remove returns false when the path was not chosen, so one call adds an unchosen path and
        // removes a chosen one. Removing shifts later picks down: picks A, B, C show 1, 2, 3, and
        // after toggling A, B shows 1 and C shows 2.
        if (!mSelected.remove(path)) {
            mSelected.add(path);
        }
        // A full refresh is needed because one removal renumbers the other chosen cells.
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.xg_item_photo, parent, false);
        // Before the first layout the parent width is 0, so the screen width is used instead; 1080
        // px with a span count of 4 gives 270 px high cells.
        int size = parent.getWidth() > 0 ? parent.getWidth() / mSpanCount
                : mContext.getResources().getDisplayMetrics().widthPixels / mSpanCount;
        view.getLayoutParams().height = size;
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // The camera cell has no picture, so it returns before any index lookup into mPhotos.
        if (mShowCamera && position == 0) {
            holder.camera.setVisibility(View.VISIBLE);
            holder.photo.setVisibility(View.GONE);
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onCameraClick();
                }
            });
            return;
        }
        // With the camera cell, position 3 maps to mPhotos index 2.
        final String path = mPhotos.get(mShowCamera ? position - 1 : position);
        holder.camera.setVisibility(View.GONE);
        holder.photo.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(path).centerCrop().into(holder.photo);
        if (mMultiSelect) {
            // indexOf gives -1 for an unchosen path; the same index drives both the selected state
            // and the number text.
            int index = mSelected.indexOf(path);
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setSelected(index >= 0);
            // The empty text clears a number a recycled holder may still show.
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
        } else {
            holder.check.setVisibility(View.GONE);
        }
        // A new listener is set on each bind because a reused holder may now show another path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPhotoClick(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotos.size() + (mShowCamera ? 1 : 0);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView camera;
        final TextView check;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.xg_iv_photo);
            camera = itemView.findViewById(R.id.xg_tv_camera);
            check = itemView.findViewById(R.id.xg_tv_check);
        }
    }
}
