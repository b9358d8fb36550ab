/*
 * Shows participant avatars from NoteBrokerVO items in a round-image row, capped at five.
 * getItemCount limits how many positions exist, and convert loads each avatar through a
 * LinkImageLoading helper built from the constructor's context.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteBrokerVO;
import com.alvevan.loop.utils.LinkImageLoading;

public class NoteJoinPeopleAdapter extends CommonRecyclerviewAdapter<NoteBrokerVO> {
    private LinkImageLoading mLinkImage;
    public NoteJoinPeopleAdapter(Context context) {
        super(context, R.layout.item_roundiamge);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        mLinkImage = new LinkImageLoading((Activity) context);
    }

    @Override
    public int getItemCount() {
        // For example, 8 brokers give 5 positions, so items beyond index 4 are never bound.
        if (super.getItemCount() > 5) {
            return 5;
        }
        return super.getItemCount();
    }

    @Override
    protected void convert(ViewRecycleHolder holder, NoteBrokerVO item, int position) {
        ImageView imgHead = (ImageView) holder.getView(R.id.img_head);
        mLinkImage.displayImageGlideHeader(item.getBrokerAvatar(), imgHead);
    }
}
