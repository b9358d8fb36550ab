/*
 * Presents a single-choice filter panel on top of BaseFilterView, which asks for the content
 * layout and hands the inflated view to initWidget. Tapping a row records it as the selection and
 * reports it through Callback.onHideView with isChanged true; tapping the container reports the
 * current selection with false. The adapter tints the row equal to selectItem. setInitData and
 * setSelectItem use the adapter and title, so they must come after initWidget.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;

import java.util.List;

import javax.annotation.Nullable;

public class ListFilteView extends BaseFilterView implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView tvTitle;
    private ImageView imgSearch;
    private OptionListAdapter optionListAdapter;
    private Callback callback;
    /**
     * Shared by the row click handler, the adapter binding and hideView; null means no row is
     * highlighted.
     */
    private OptionItem selectItem;

    public ListFilteView(Context context) {
        super(context);
    }

    public ListFilteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayout() {
        return R.layout.list_filter_layout;
    }

    @Override
    public void onContanierClick() {
        // A container tap reports the unchanged selection, with isChanged false.
        hideView(false);
    }

    @Override
    public void initWidget(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tvTitle = view.findViewById(R.id.tvTitle);
        imgSearch = view.findViewById(R.id.img_search);
        optionListAdapter = new OptionListAdapter(getContext());
        RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerView);
        recyclerBuild.setLinerLayout(true).bindAdapter(optionListAdapter, true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                // The position indexes straight into the adapter data; the list is not refreshed
                // here, so the highlight moves on the next notify, e.g. from setSelectItem or
                // setInitData.
                selectItem = optionListAdapter.getDatas().get(position);
                hideView(true);
            }
        });
    }

    /**
     * Highlighting depends on OptionItem.equals, so the item need not be the same instance as one
     * in the list.
     */
    public void setSelectItem(OptionItem item) {
        this.selectItem = item;
        optionListAdapter.notifyDataSetChanged();
    }

    public void setInitData(List<OptionItem> optionItems, String title) {
        // Replaces the rows and then refreshes; the current selectItem stays and still highlights
        // any equal new row.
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
                    // Compared with equals on every bind, so refreshing the list is enough to move
                    // the highlight.
                    if (selectItem != null && selectItem.equals(item)) {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.option_select_text_color));
                    } else {
                        holder.setTextColor(R.id.tvText, mContext.getResources().getColor(R.color.color_666666));
                    }
                    holder.setText(R.id.tvText, item.getText());
                }
            });
        }
    }

    private void hideView(boolean isChanged) {
        if (callback != null)
            callback.onHideView(selectItem, isChanged);
    }

    /**
     * Ignored when called before initWidget, since imgSearch is still null then.
     */
    public void setRightClick(@Nullable OnClickListener listener) {
        if (imgSearch != null)
            imgSearch.setOnClickListener(listener);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onHideView(OptionItem selectOption, boolean isChanged);
    }
}
