/*
 * Presents a multi-choice filter panel on top of BaseFilterView: tapping rows toggles them in
 * selectItems, with the "全部" entry kept exclusive of all others. The submit button reports the
 * list with isChanged true and a container tap reports it with false, both through
 * Callback.onHideView. The adapter highlights and shows a check icon for each row contained in
 * selectItems. The callback gets this view's own list object, so later taps change what the
 * receiver holds.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;

import java.util.ArrayList;
import java.util.List;

public class MulListFilteView extends BaseFilterView implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView tvTitle;
    private TextView tvSubmit;
    private OptionListAdapter optionListAdapter;
    private Callback callback;
    /**
     * Owned by this view and handed by reference to the callback; setSelectOptionItems copies into
     * it rather than adopting the caller's list.
     */
    private List<OptionItem> selectItems = new ArrayList<>();

    public MulListFilteView(Context context) {
        super(context);
    }

    public MulListFilteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayout() {
        return R.layout.list_filter_mul_layout;
    }

    @Override
    public void onContanierClick() {
        hideView(false);
    }

    @Override
    public void initWidget(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Always reports true, whether or not the selection changed since it was opened.
                if (callback != null)
                    callback.onHideView(selectItems, true);
            }
        });
        optionListAdapter = new OptionListAdapter(getContext());
        RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerView);
        recyclerBuild.setLinerLayout(true).bindAdapter(optionListAdapter, true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                OptionItem item = optionListAdapter.getDatas().get(position);
                if (selectItems == null)
                    selectItems = new ArrayList<>();
                // Membership uses OptionItem.equals, so a second tap on an equal item removes it.
                if (selectItems.contains(item)) {
                    selectItems.remove(item);
                } else {
                    if (selectItems.size() == 0) {
                        selectItems.add(item);
                    } else {
                        OptionItem option = selectItems.get(0);
                        // Only the first element is checked because "全部" is only ever stored
                        // alone: [全部] then tap A gives [A]; [A, B] then tap 全部 gives [全部]; [A]
                        // then tap B gives [A, B].
                        if ("全部".equals(option.getText())) {
                            selectItems.clear();
                            selectItems.add(item);
                        } else if ("全部".equals(item.getText())) {
                            selectItems.clear();
                            selectItems.add(item);
                        } else {
                            selectItems.add(item);
                        }
                    }
                }
                optionListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A null argument clears the selection; otherwise the elements are copied into this view's own
     * list.
     */
    public void setSelectOptionItems(List<OptionItem> optionItems) {
        if (selectItems == null)
            selectItems = new ArrayList<>();
        if (optionItems == null) {
            selectItems.clear();
        } else {
            selectItems.clear();
            selectItems.addAll(optionItems);
        }
        optionListAdapter.notifyDataSetChanged();
    }

    public void setInitData(List<OptionItem> optionItems, String title) {
        optionListAdapter.replaceAll(optionItems);
        optionListAdapter.notifyDataSetChanged();
        tvTitle.setText(title);
    }

    class OptionListAdapter extends MultiItemTypeRecyclerAdapter<OptionItem> {

        public OptionListAdapter(Context context) {
            super(context);
            addItemViewDelegate(new ItemViewDelegate<OptionItem>() {

                @Override
                public boolean isForViewType(OptionItem item, int position) {
                    return true;
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_filter_list_layout;
                }

                @Override
                public void convert(ViewRecycleHolder holder, OptionItem item, int position) {
                    // contains relies on equals, so items restored by setSelectOptionItems
                    // highlight even when they are different instances.
                    if (selectItems != null && selectItems.contains(item)) {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.option_select_text_color));
                        holder.setVisible(R.id.img_select, true);
                    } else {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.color_666666));
                        holder.setVisible(R.id.img_select, false);
                    }
                    holder.setText(R.id.tvText, item.getText());
                }
            });
        }
    }

    private void hideView(boolean isChanged) {
        if (callback != null)
            callback.onHideView(selectItems, isChanged);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onHideView(List<OptionItem> selectItems, boolean isChanged);
    }
}
