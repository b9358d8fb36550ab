/*
 * Backs a draggable picture grid whose list, once replace has run, ends with an empty BasePicture
 * placeholder drawn as the add tile. add inserts new pictures before that placeholder, and
 * getRealPictures and getRealCount leave it out. getLockNumber reports the placeholder's index.
 * exchange moves a picture during a drag and hides the target slot through holdPosition until
 * setShowDropItem(true) clears it, and the close icon on a tile removes that picture.
 */
package com.alvevan.loop.article.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.view.DragAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.view.selectPicture.BasePicture;
import com.alvevan.loop.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPicAdapter extends DragAdapter {
    private Context context;
    /**
     * Real pictures followed by one placeholder; the list is empty until replace is first called.
     */
    private List<BasePicture> pictures = new ArrayList<>();
    /**
     * Index of the tile hidden while dragging; -1 means none.
     */
    private int holdPosition = -1;
    private boolean showAdd = true;//是否显示最后添加

    /**
     * Copies every entry except the last, which is taken to be the placeholder. Example: three
     * pictures plus the placeholder give back the three pictures.
     */
    public List<BasePicture> getRealPictures() {
        if (pictures != null && pictures.size() > 0) {
            return new ArrayList<>(pictures.subList(0, pictures.size() - 1));
        }
        return new ArrayList<>();
    }

    /**
     * Inserts at size minus one, just before the placeholder, so replace must have run first. A
     * null or empty argument falls through to replace, which clears the existing pictures.
     */
    public void add(List<BasePicture> pictures) {
        if (pictures != null && pictures.size() > 0) {
            this.pictures.addAll(this.pictures.size() - 1, pictures);
            notifyDataSetChanged();
        } else {
            replace(pictures);
        }
    }

    /**
     * Clears the list, copies in the given pictures and then appends a new placeholder, so the
     * list ends with exactly one.
     */
    public void replace(List<BasePicture> pictures) {
        this.pictures.clear();
        if (pictures != null){
            this.pictures.addAll(pictures);
        }
        this.pictures.add(new BasePicture());
        notifyDataSetChanged();
    }

    public SelectPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void exchange(int startPosition, int endPosition) {
        if (pictures != null) {
            holdPosition = endPosition;
            BasePicture dragItem = getItem(startPosition);
            if (startPosition < endPosition) {
                pictures.add(endPosition + 1, dragItem);
                pictures.remove(startPosition);
            } else {
                pictures.add(endPosition, dragItem);
                pictures.remove(startPosition + 1);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public List<Integer> getLockNumber() {
        List<Integer> list = new ArrayList<>();
        list.add(getRealCount());
        return list;
    }

    @Override
    public void setShowDropItem(boolean show) {
        if (show) {
            holdPosition = -1;
        }
    }

    @Override
    public void beforeCreateBitmap(ViewGroup viewGroup) {
        ImageView img_close = viewGroup.findViewById(R.id.img_close);
        if (img_close != null) {
            img_close.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    /**
     * Count without the placeholder; it is -1 before replace has run.
     */
    public int getRealCount() {
        return getCount() - 1;
    }

    @Override
    public BasePicture getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View root, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_pic_drag, null);
        final ImageView img_close = view.findViewById(R.id.img_close);
        ImageView img_content = view.findViewById(R.id.img_content);
        TextView tv_tag = view.findViewById(R.id.tv_tag);
        RelativeLayout rl_content = view.findViewById(R.id.rl_content);
        RelativeLayout rl_add = view.findViewById(R.id.rl_add);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BasePicture basePicture = getItem(position);
                if (basePicture != null) {
                    pictures.remove(basePicture);
                    notifyDataSetChanged();
                }
            }
        });

        // The slot at holdPosition stays INVISIBLE, keeping its place in the grid during a drag.
        if (position == holdPosition) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        // The last slot is the placeholder. It is hidden entirely only when showAdd is false and
        // at least one real picture exists; with no real pictures the add tile shows whatever
        // showAdd says.
        if (position == getRealCount()) {
            if (!showAdd && getRealCount() != 0) {
                rl_content.setVisibility(View.GONE);
                rl_add.setVisibility(View.GONE);
            } else {
                img_content.setImageResource(R.drawable.audit_add);
                rl_content.setVisibility(View.GONE);
                rl_add.setVisibility(View.VISIBLE);
                tv_tag.setVisibility(View.GONE);
            }
        } else {
            rl_content.setVisibility(View.VISIBLE);
            rl_add.setVisibility(View.GONE);
            // The tag label appears only for a non-empty tag.
            if (TextUtils.isEmpty(getItem(position).getTag())) {
                tv_tag.setVisibility(View.GONE);
                tv_tag.setText("");
            } else {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(getItem(position).getTag());
            }
            AbImageDisplay.displayImage(getItem(position).getUrl(), img_content);
        }
        return view;
    }

    /**
     * Read during getView, so it takes effect on the next redraw rather than at once.
     */
    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }
}
