/*
 * Binds each building linked to an article to one row of item_article_house, showing its name.
 */
package com.alvevan.loop.article.adapter;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.article.NewsRelationBuildingParamsBean;

/**
 * 文章关联的楼盘列表（编辑资讯页），每行一个楼盘名称
 */
public class HouseAdapter extends CommonRecyclerviewAdapter<NewsRelationBuildingParamsBean> {

    public HouseAdapter(Context context) {
        // Every row inflates this one layout.
        super(context, R.layout.item_article_house);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, NewsRelationBuildingParamsBean item, int position) {
        // Only the name is bound; bizId and type are not displayed.
        holder.setText(R.id.tv_name, item.getName());
    }
}
