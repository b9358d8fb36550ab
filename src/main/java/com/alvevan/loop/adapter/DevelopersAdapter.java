/*
 * Lists developer brands alphabetically grouped, showing each name with an index header. The
 * header carries the name's first character and is visible only on rows whose BrandVO reports
 * isFirst.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;

import com.kakao.club.util.StringUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.BrandVO;

/**
 * 开发商
 */
public class DevelopersAdapter extends CommonRecyclerviewAdapter<BrandVO> {
    private Activity mAcivity;

    public DevelopersAdapter(Context context) {
        super(context, R.layout.item_developer);
        // The context must be an Activity, or this cast throws ClassCastException at construction.
        this.mAcivity = (Activity) context;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, BrandVO brandVO, int position) {
        holder.setText(R.id.tv_developer_name, brandVO.getName());
        holder.setText(R.id.tv_first_char, StringUtil.getFirstChar(brandVO.getName()));

        // The index block appears only on rows flagged as first, so it marks where a new initial
        // begins.
        holder.setVisible(R.id.rl_index, brandVO.isFirst());
    }
}
