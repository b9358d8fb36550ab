/*
 * Shows the picked media of a post being composed as a grid of square thumbnails, where a slot
 * whose path StringUtil.isNull rejects becomes the "add picture" button and a filled slot shows
 * the file plus a delete badge. getExView sizes each cell from the width given to the constructor,
 * loads the file with Glide and attaches a click listener to both the image and the delete badge.
 * Clicks are not handled here: LvButtonListener forwards the row position and the tapped view id
 * to the adapter's onClickCallBack. The isVideo flag is shared by every cell and only toggles the
 * video icon overlay.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.io.File;

public class AddPicAdapter extends AbstractAdapter<String> {

    private int screenWidth;

    private boolean isVideo = false;

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public AddPicAdapter(Context ctx, Handler handler, int screenWidth) {
        super(ctx, handler);
        // Stores the side length in pixels of every cell: the width passed in, reduced by 11.25dp
        // converted to pixels.
        this.screenWidth = screenWidth - ScreenUtil.dip2px(11.25f);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.publish_talk_addpic_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String data = getItem(position);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.add_pic_iv.getLayoutParams();
        // Width and height get the same value, so each cell is square whatever the layout file
        // declares.
        lp.width = lp.height = screenWidth;
        holder.add_pic_iv.setLayoutParams(lp);
        // Each bind sets the delete badge visibility and the image in both branches, so a recycled
        // view never keeps the previous row's state.
        if (!StringUtil.isNull(data)) {
            File file = new File(data);
            holder.delete_pic_iv.setVisibility(View.VISIBLE);
            // The decode size is overridden to the cell size and centre-cropped, so large photos
            // are not loaded at full resolution; the placeholder shows while loading.
            Glide.with(BaseLibConfig.getContext()).load(file).override(screenWidth, screenWidth).centerCrop().placeholder(R.drawable.de_pic).into(holder.add_pic_iv);
        } else {
            holder.delete_pic_iv.setVisibility(View.GONE);
            holder.add_pic_iv.setImageResource(R.drawable.btn_addpic_post);
        }
        // One flag for the whole adapter: when set, every cell, including the add slot, shows the
        // video icon.
        if (isVideo) {
            holder.iv_club_card_video_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_club_card_video_icon.setVisibility(View.GONE);
        }
        // A new listener is built on each bind so it carries this row's position rather than the
        // position of whatever row the recycled view showed before.
        holder.add_pic_iv.setOnClickListener(new LvButtonListener(holder, position, data));
        holder.delete_pic_iv.setOnClickListener(new LvButtonListener(holder, position, data));

        return convertView;
    }

    /**
     * Tells the two clickable views apart by view id, so one class serves both the image and the
     * delete badge.
     */
    class LvButtonListener implements View.OnClickListener {
        private int position;
        private ViewHolder viewHolder;
        private String data;

        LvButtonListener(ViewHolder viewHolder, int pos, String data) {
            this.viewHolder = viewHolder;
            position = pos;
            this.data = data;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.delete_pic_iv) {
                // When no callback is registered, the tap is ignored.
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.delete_pic_iv);
                }
            } else if (id == R.id.add_pic_iv) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.add_pic_iv);
                }
            }
        }

    }

    /**
     * Caches the three lookups and is stored as the convertView tag so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        ImageView add_pic_iv;
        ImageView delete_pic_iv;
        ImageView iv_club_card_video_icon;

        public ViewHolder(View v) {
            add_pic_iv = (ImageView) v.findViewById(R.id.add_pic_iv);
            delete_pic_iv = (ImageView) v.findViewById(R.id.delete_pic_iv);
            iv_club_card_video_icon = (ImageView) v.findViewById(R.id.iv_club_card_video_icon);
        }
    }

}
