/*
 * Binds a list of image path strings to square grid cells, where the string add stands for an add
 * button instead of a picture. Clicks are handed to the three abstract methods, so a subclass
 * decides how to add, show and delete images.
 */
package com.alvevan.loop.shulouloan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.xg.photoselectlibrary.ImageUtil;

public abstract class ImageSelectAdapter extends CommonRecyclerviewAdapter<String> {
    private ImageUtil imageUtil;

    public ImageSelectAdapter(Context context) {
        super(context, R.layout.image_select_item);
        imageUtil = new ImageUtil(context);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final String data, final int position) {
        ImageView img_item = (ImageView) holder.getView(R.id.img_item);
        ImageView img_delete = (ImageView) holder.getView(R.id.img_delete);

        // An exact, case-sensitive match on add; this sentinel cell gets no visible delete button.
        if ("add".equals(data)) {
            img_item.setImageResource(R.drawable.audit_add);
            img_delete.setVisibility(View.GONE);

            img_item.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Each click is reported to the GrowingIO agent before it is handled.
                    VdsAgent.onClick(this, v);
                    addImage();
                }
            });
        } else {
            imageUtil.displayImage(data, img_item);
            img_delete.setVisibility(View.VISIBLE);

            img_item.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    browserImage(data);
                }
            });
        }

        // Set for every cell, but the add cell's delete view is GONE, so only picture cells can
        // trigger it; it passes the position captured at bind time.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                delete(position);
            }
        });
        final ViewGroup.LayoutParams convertViewlayoutParam = holder.getConvertView().getLayoutParams();
        // Fits four cells per row after removing 50dp from the screen width, using integer
        // division. For example, a 1080px screen where dip2px(50) is 150 gives (1080-150)/4 =
        // 232px.
        convertViewlayoutParam.width = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(50)) / 4;
        // Height equals width, so each cell is square.
        convertViewlayoutParam.height = convertViewlayoutParam.width;
        holder.getConvertView().setLayoutParams(convertViewlayoutParam);
    }

    protected abstract void addImage();

    protected abstract void browserImage(String path);

    protected abstract void delete(int position);
}
