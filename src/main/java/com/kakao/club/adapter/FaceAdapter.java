/*
 * Grid adapter that renders each ChatEmoji of one emoji page as an image, using the emoji's id
 * directly as a drawable resource id.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kakao.club.vo.ChatEmoji;
import com.kakao.topbroker.R;

import java.util.List;

/**
 * 表情页的一格一个表情（空白格不显示，最后一格为删除）
 */
public class FaceAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatEmoji> emojis;

    public FaceAdapter(Context context, List<ChatEmoji> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public ChatEmoji getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the list is shown as given.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled cell is offered; a recycled cell is reused as is.
            convertView = LayoutInflater.from(context).inflate(R.layout.club_item_face, parent, false);
        }
        ImageView ivFace = convertView.findViewById(R.id.item_iv_face);
        ChatEmoji emoji = getItem(position);
        // Id 0 marks an empty cell; clearing the drawable also stops a recycled cell from showing
        // the emoji it held before.
        if (emoji.getId() == 0) {
            ivFace.setImageDrawable(null);
        } else {
            ivFace.setImageResource(emoji.getId());
        }
        return convertView;
    }
}
