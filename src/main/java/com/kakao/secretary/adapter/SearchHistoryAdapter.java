/*
 * Shows saved search entries with the search_history_body layout, one text per entry. Taps on each
 * row's remove control are forwarded to the adapter listener.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.model.SearchHistoryBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class SearchHistoryAdapter extends CommonRecyclerviewAdapter<SearchHistoryBean> {

    public SearchHistoryAdapter(Context context) {
        super(context, R.layout.search_history_body);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, SearchHistoryBean item, int position) {
        holder.setText(R.id.tv_history, item.getSearchBody());
        // The listener receives the rl_remove id together with the holder, so it can work out
        // which row to delete. The tap is ignored when no listener is registered.
        holder.getView(R.id.rl_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onclick(R.id.rl_remove, holder);
                }
            }
        });
    }
}
