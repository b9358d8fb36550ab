/*
 * Shows each search history string as the tv_name text of one shared row layout.
 */
package com.alvevan.loop.article.adapter;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;

public class HistoryAdapter extends CommonRecyclerviewAdapter<String> {
    /**
     * Every row uses the same layout, so there is no view type to choose.
     */
    public HistoryAdapter(Context context) {
        super(context, R.layout.item_home_blurry_search_history);
    }

    @Override
    protected void convert(ViewRecycleHolder helper, String item, int position) {
       helper.setText(R.id.tv_name,item);
    }
}
