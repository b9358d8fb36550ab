package com.kakao.topsales.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.topsales.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * Grid of picture thumbnails, one URL per cell (the proof pictures of a rejected application or
 * an invalid customer). Tapping a cell is handled by the grid's own item listener.
 */
public class ImageAdapter extends AbstractAdapter<String> {

    public ImageAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topsales_image, parent, false);
        }
        imageView = (ImageView) convertView.findViewById(R.id.img_thumb);
        ImageLoaderUtils.loadImage(getItem(position), imageView);
        return convertView;
    }
}
