/*
 * Filters a list of options supplied by the caller and returns the tapped one as the result extra
 * with RESULT_OK. No network is used: onCreate reads the list from the optionItems extra, and each
 * query keeps the options whose text contains the keyword, in their original order. Because launch
 * starts the screen through a fragment, the choice comes back to that fragment.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/****
 * 搜索客户项目
 */

public class SearchProjectForCustomerActivity extends SearchActivity  {

    private MyAdapter adapter;
    private List<OptionItem> optionItems;

    /**
     * mActivity only builds the intent; the fragment starts it, so the result reaches that
     * fragment under requestCode. The list is stored as a Serializable extra.
     */
    public static void launch(Activity mActivity,Fragment mFragment, List<OptionItem> optionItems, int requestCode) {
        Intent intent = new Intent(mActivity, SearchProjectForCustomerActivity.class);
        intent.putExtra("optionItems", (Serializable) optionItems);
        mFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Without the extra, optionItems stays null and every query simply clears the list.
            if(getIntent()!=null && getIntent().hasExtra("optionItems")){
                optionItems = (List<OptionItem>) getIntent().getSerializableExtra("optionItems");
            }

    }

    @Override
    public void doQuery(String keyword, boolean isShowLoading) {
        searchCompany(keyword);
    }

    @Override
    public void loadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public CommonRecyclerviewAdapter initAdapter() {
        adapter = new MyAdapter(this);
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int position, ViewRecycleHolder holder) {
                // The holder's adapter position is used directly as the index into the filtered
                // list.
                OptionItem bean = adapter.getDatas().get(holder.getAdapterPosition());
                Intent intent = new Intent();
                intent.putExtra("result",bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        return adapter;
    }

    private void searchCompany(String keyword){
        List<OptionItem> resultList =new ArrayList<>();
        if(optionItems!=null && keyword!=null){
            for (OptionItem optionItem :optionItems){
                // Matching is a case-sensitive substring test. For example, with options "North
                // Tower" and "South Gate", the keyword "Tower" keeps only the first, while an
                // empty keyword keeps every option whose text is not null.
                if(optionItem.getText()!=null && optionItem.getText().contains(keyword)){
                    resultList.add(optionItem);
                }
            }
            adapter.replaceAll(resultList);
        }else {
            adapter.clear();
        }

    }

    @Override
    public boolean getIsSerachRealTime() {
        return true;
    }

    /**
     * Shows each option's text and passes a tap anywhere on the row to the listener set in
     * initAdapter. The row view's id goes in as the position, but that listener ignores it and
     * uses the holder instead.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter<OptionItem> {
        public MyAdapter(Context context) {
            super(context, R.layout.item_search_project_for_customer);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, OptionItem bean, int position) {
            holder.setText(R.id.tv_company_name,bean.getText());
            AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getAdapterListener() != null) {
                        getAdapterListener().onclick(holder.getConvertView().getId(), holder);
                    }
                }
            });
        }



    }
}
