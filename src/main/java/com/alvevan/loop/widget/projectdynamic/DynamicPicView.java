/*
 * A form row for a picture-type dynamic item. It wraps a SelectPicView, turns the title red when a
 * required item has no pictures, and exchanges picture URLs as a list of strings. refresh(item)
 * binds the item; until that happens dynamicItem is null, so checkInput passes. refreshContent
 * restores a saved selection from a JSON array, and getContent reads the current URLs back.
 * Selecting at least one picture clears the red title again.
 */
package com.alvevan.loop.widget.projectdynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.kakao.club.view.selectPicture.BasePicture;
import com.kakao.club.view.selectPicture.SelectPicAdapter;
import com.kakao.club.view.selectPicture.SelectPicView;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.alvevan.loop.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicPicView extends RelativeLayout implements DynamicViewLis {
    private SelectPicView selectPicView;
    private ImageView redPoint;
    private TextView tvTitle;
    private DynamicItemBase dynamicItem;

    public DynamicPicView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dynamic_pic_view_layout, this);
        selectPicView = findViewById(R.id.select_pic_view);
        redPoint = findViewById(R.id.red_point);
        tvTitle = findViewById(R.id.tvTitle);

        // A null or empty selection leaves the title colour as it is; any non-empty selection
        // resets it to normal.
        selectPicView.setImgSelectedCallBack(new SelectPicAdapter.ImgSelectedCallBack() {
            @Override
            public void selected(@Nullable List<String> imgs) {
                if (imgs != null && imgs.size() > 0) {
                    showRedTitle(false);
                }
            }
        });
    }

    @Override
    public boolean checkInput(boolean isErrorDialog) {

        // Only a bound, required item is checked; optional or unbound items always return true.
        if (null != dynamicItem && dynamicItem.isUIMust()) {
            if (null != selectPicView.getRealPictures() && selectPicView.getRealPictures().size() != 0) {
                return true;
            } else {
                showRedTitle(true);
                // The title turns red in either case; isErrorDialog only decides whether the toast
                // naming the field is also shown.
                if (isErrorDialog) {
                    AbToast.show("请选择" + dynamicItem.getUITitle());
                }
                return false;
            }

        }

        return true;
    }

    public void showRedTitle(boolean isShow) {
        if (null != tvTitle) {
            // sys_red marks a missing required field; cl_4F5359 is the normal title colour.
            tvTitle.setTextColor(getResources().getColor(isShow ? R.color.sys_red : R.color.cl_4F5359));
        }
    }

    @Override
    public List<String> getContent() {

        // With no pictures this returns null, not an empty list, so callers must check for null.
        List<String> pathList = null;
        if (selectPicView.getRealPictures() != null && selectPicView.getRealPictures().size() > 0) {
            pathList = new ArrayList<>();
            for (BasePicture picture : selectPicView.getRealPictures()) {
                pathList.add(picture.getUrl());
            }
        }
        return pathList;
    }

    @Override
    public void refreshContent(String content) {
        if (null != content) {
            // content must be a JSON array of strings, e.g. ["a.jpg","b.jpg"]; if parsing yields
            // null the current selection is kept.
            List<String> pathList = AbJsonParseUtils.jsonToBean(content, new TypeToken<List<String>>() {
            }.getType());
            if (null != pathList) {
                selectPicView.replace(pathList);
            }
        }
    }

    @Override
    public void refresh(final DynamicItemBase item) {
        // Items of any other type are ignored and leave dynamicItem unchanged.
        if (item.getUIType() == DynamicType.PIC.getValue()) {
            dynamicItem = item;
            tvTitle.setText(item.getUITitle());
            if (item.isUIMust()) {
                // setBounds is needed because setCompoundDrawables draws with the drawable's own
                // bounds; without it the star would not appear.
                Drawable dr= getResources().getDrawable(R.drawable.ico_red_point_star);
                dr.setBounds(0,0,dr.getIntrinsicWidth(),dr.getIntrinsicHeight());
                tvTitle.setCompoundDrawables(dr, null, null, null);
                tvTitle.setCompoundDrawablePadding(AbScreenUtil.dip2px(2));
            }

        }
    }

    @Override
    public DynamicItemBase getDynamicItemBase() {
        return dynamicItem;
    }
}
