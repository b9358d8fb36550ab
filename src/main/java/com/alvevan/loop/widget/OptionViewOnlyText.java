/*
 * A titled grid of plain-text options that keeps a list of selected items and redraws the grid
 * whenever that list changes. Callers fill it through setDatas, and they set or read the selection
 * through the selection setters and getters. Each row's click handler applies the single-select,
 * cancel, "unlimited" and edit-lock rules to selectOptions. Row highlighting compares an item's
 * text with the text of the selected items, so a selection survives a new setDatas when the same
 * text comes back. Optional listeners can veto a click before it changes anything, observe it
 * afterwards, or react to the trailing add tile.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItemOnlyText;

import java.util.ArrayList;
import java.util.List;

public class OptionViewOnlyText extends LinearLayout {
    TextView tvTitle;
    RecyclerView recyclerView;

    BeforeItemClickListener beforeItemClickListener;

    /**
     * When false, option taps are ignored entirely; the constructor sets it to true.
     */
    private boolean canEdit;

    /**
     * Items the adapter shows, in grid order; when the add button is on, the last entry is an item
     * whose text is "add".
     */
    private List<OptionItemOnlyText> datas = new ArrayList<>();
    /**
     * Current selection, in the order items were picked; a row is drawn with the blue background
     * when its text matches any entry here.
     */
    private List<OptionItemOnlyText> selectOptions = new ArrayList<>();
    private String title;
    OnItemClickListener onItemClickListener;
    private OnAddClickListener onAddClickListener;
    private Context context;
    private OptionAdapter optionAdapter;
    /**
     * When false in single-select mode, tapping the already selected item keeps it selected
     * instead of clearing it.
     */
    private boolean isCancelEnable = true;
    private boolean isSingleSelect;
    private boolean isShowAll = true;
    //是否显示新增按钮
    private boolean isShowAddBtn = false;

    private int columnNum = 3;
    private int textGravity = Gravity.CENTER;

    /**
     * Index in datas of an option that excludes all others, or -1 for none: choosing it clears
     * every other selection, and choosing anything else removes it.
     */
    private int unLimitedItemPosition = -1;

    /**
     * Cleared by a click that leaves a non-empty selection, and set or cleared by showRedTitle and
     * showNormalTitle.
     */
    private boolean isShowRed = false;

    public OptionViewOnlyText(Context context) {
        this(context, null);
    }

    public OptionViewOnlyText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        canEdit = true;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.demand_option_layout, this);
        recyclerView = findViewById(R.id.recyclerView);
        tvTitle = findViewById(R.id.tvTitle);
        // The cancel flag defaults to true and the column count to 3.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionView, 0, 0);
        title = typedArray.getString(R.styleable.OptionView_ovTitle);
        isCancelEnable = typedArray.getBoolean(R.styleable.OptionView_ovCancelEnable, true);
        columnNum = typedArray.getInteger(R.styleable.OptionView_ovColumnNum, 3);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }

        // Vertical scrolling is switched off, so the grid itself never scrolls vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnNum) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        optionAdapter = new OptionAdapter(context);
        recyclerView.setAdapter(optionAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(ScreenUtil.dip2px(10), columnNum));
    }

    /**
     * The value is only stored. Rows pick it up the next time they are bound, because nothing here
     * notifies the adapter.
     */
    public void setTextGravity(int gravity){
        textGravity = gravity;
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * Rebuilds datas from the titles, appends the "add" item when requested, and hands the list to
     * the adapter. selectOptions is left as it is, so earlier picks whose text reappears stay
     * highlighted. An empty titles list gives an empty grid, or just the add tile.
     */
    public void setDatas(List<String> titles, boolean isShowAddBtn,  boolean isSingleSelect) {
        datas.clear();
        for (String title : titles) {
            OptionItemOnlyText item = new OptionItemOnlyText(title);
            datas.add(item);
        }
        this.isSingleSelect = isSingleSelect;
        this.isShowAddBtn = isShowAddBtn;
        if(isShowAddBtn){
            datas.add(new OptionItemOnlyText("add"));
        }
        optionAdapter.clearTo(datas);
    }

    public void setDatas(List<String> titles, boolean isSingleSelect) {
        setDatas(titles, false, isSingleSelect);
    }

    /**
     * Changes only the flag: it adds no "add" item and only decides whether an existing item with
     * that text is drawn as the add icon.
     */
    public void setShowAddBtn(boolean showAddBtn) {
        isShowAddBtn = showAddBtn;
    }

    public void setUnLimitedItemPosition(int unLimitedItemPosition) {
        this.unLimitedItemPosition = unLimitedItemPosition;
    }

    /**
     * Returns the live list, so changes the caller makes to it alter the selection directly.
     */
    public List<OptionItemOnlyText> getSelectOptions() {
        return selectOptions;
    }

    public void setCanEdit(boolean canEdit){
        this.canEdit = canEdit;
    }

    class OptionAdapter extends CommonAdapter<OptionItemOnlyText> {

        public OptionAdapter(Context mContext) {
            super(mContext, R.layout.customize_form_recycle_view_item);
        }

        @Override
        public void convert(ViewHolder holder, OptionItemOnlyText optionItem) {
            TextView tvTag = (TextView) holder.getView(R.id.tag);
            ImageView ivAdd = (ImageView) holder.getView(R.id.ivAdd);
            tvTag.setGravity(textGravity);
            // With CENTER_VERTICAL the text gets a 20dp start inset. Every other gravity resets
            // padding to zero, because a recycled row may still carry the inset from an earlier
            // bind.
            if(textGravity == Gravity.CENTER_VERTICAL){
                tvTag.setPadding(ScreenUtil.dip2px(20f), 0, 0, 0);
            }else{
                tvTag.setPadding(0, 0, 0, 0);
            }
            // While isShowAddBtn is true, any item whose text is "add" is drawn as the add icon.
            // Its click goes only to onAddClickListener and never touches the selection.
            if(isShowAddBtn && optionItem.getText().equals("add")){
                ivAdd.setVisibility(VISIBLE);
                tvTag.setVisibility(GONE);
                holder.setOnClickListener(R.id.ivAdd, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if(onAddClickListener != null){
                            onAddClickListener.onAddClick();
                        }
                    }
                });
            } else{
                ivAdd.setVisibility(GONE);
                tvTag.setVisibility(VISIBLE);
                tvTag.setText(optionItem.getText());
                // Each bind first resets the row to the unselected gray look; the loop below then
                // turns it blue when a selected item has the same text.
                tvTag.setBackgroundResource(R.drawable.project_edit_item_gray_bg);
                tvTag.setTextColor(context.getResources().getColor(R.color.cl_333333));

                if (selectOptions != null) {
                    for (OptionItemOnlyText option : selectOptions) {
                        if (option.getText().equals(optionItem.getText())) {
                            tvTag.setBackgroundResource(R.drawable.project_edit_item_blue_bg);
                            tvTag.setTextColor(context.getResources().getColor(R.color.option_select_text_color));
                        }
                    }
                }
                holder.setOnClickListener(R.id.tag, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Order matters: the edit lock and the veto listener return before any
                        // state changes, so a vetoed click neither alters the selection nor
                        // reaches onItemClickListener.
                        if(!canEdit){
                            return;
                        }
                        if(beforeItemClickListener != null && beforeItemClickListener.beforeItemClick(optionItem)){
                            return;
                        }
                        // Membership is checked before any of the clearing below, so the decision
                        // reflects the selection as it stood when the row was tapped.
                        boolean isExist = false;
                        for (OptionItemOnlyText option : selectOptions) {
                            if (option.getText().equals(optionItem.getText())) {
                                isExist = true;
                                break;
                            }
                        }
                        // Single-select starts from an empty selection. If the item was already
                        // selected and cancel is enabled, it is not re-added, so tapping the
                        // chosen item deselects it.
                        if(isSingleSelect){
                            selectOptions.clear();
                        }
                        // Example with unLimitedItemPosition 0 and selection {A, B}: tapping row 0
                        // clears everything and adds row 0's item. Tapping A next removes
                        // datas.get(0) and then adds A, giving {A}.
                        if(unLimitedItemPosition != -1){
                            if(unLimitedItemPosition == holder.getmItemPosition()){
                                selectOptions.clear();
                            }else{
                                selectOptions.remove(datas.get(unLimitedItemPosition));
                            }
                        }
                        if (isExist) {
                            // Re-adding keeps the item selected in two cases: single-select with
                            // cancel disabled, or a tap on the unlimited item, which was cleared
                            // above and must stay chosen.
                            if ((isSingleSelect && !isCancelEnable) || unLimitedItemPosition == holder.getmItemPosition()) {
                                selectOptions.add(optionItem);
                                optionItem.setSelected(true);
                            } else {
                                selectOptions.remove(optionItem);
                                optionItem.setSelected(false);
                            }

                        } else {
                            selectOptions.add(optionItem);
                            optionItem.setSelected(true);
                        }
                        // Picking something turns the red warning title back to the normal
                        // subtitle color; emptying the selection does not turn it red again.
                        if(selectOptions.size() > 0){
                            isShowRed = false;
                            tvTitle.setTextColor(getResources().getColor(R.color.add_project_sub_title_color));
                        }
                        // The listener runs after selectOptions is updated, so it sees the new
                        // selection; the full refresh then redraws the highlight on every row.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(optionItem);
                        }
                        notifyDataSetChanged();
                    }
                });
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setBeforeItemClickListener(BeforeItemClickListener beforeItemClickListener) {
        this.beforeItemClickListener = beforeItemClickListener;
    }

    /**
     * 显示红色标题
     */
    public void showRedTitle(){
        isShowRed =true;
        tvTitle.setTextColor(getResources().getColor(R.color.sys_red));
    }

    /**
     * 显示普通标题
     */
    public void showNormalTitle(){
        isShowRed = false;
        tvTitle.setTextColor(Color.parseColor("#4f5359"));
    }

    /**
     * Returns a new list of the selected texts in selection order, or an empty list when nothing
     * is selected.
     */
    public ArrayList<String> getSelectedTexts() {
        ArrayList<String> ids = new ArrayList<>();
        if (selectOptions.size() > 0) {
            for (OptionItemOnlyText optionItem : selectOptions) {
                ids.add(optionItem.getText());
            }
        }

        return ids;
    }

    /**
     * Adds to the existing selection without clearing it. Each text picks the first data item with
     * equal text, and texts with no match are skipped. A text given twice adds its item twice. A
     * null list changes nothing and skips the refresh.
     */
    public void setSelectedTexts(List<String> texts) {
        if (texts != null && datas != null) {
            for (String text : texts) {
                for(OptionItemOnlyText option : datas){
                    if(option.getText().equals(text)){
                        selectOptions.add(option);
                        break;
                    }
                }
            }
            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes from the selection the first data item whose text matches; if none matches, only the
     * refresh happens.
     */
    public void removeId(String text){
        for(OptionItemOnlyText option : datas){
            if(option.getText().equals(text)){
                selectOptions.remove(option);
                break;
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the other setters it does not notify the adapter, so the highlight appears after the
     * next rebind. In single-select mode the previous choice is cleared even when the text matches
     * no item.
     */
    public void setSelectedText(String text) {
        if(isSingleSelect){
            selectOptions.clear();
        }
        for(OptionItemOnlyText option : datas){
            if(option.getText().equals(text)){
                selectOptions.add(option);
                break;
            }
        }
    }

    public void clear() {
        selectOptions.clear();
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the selection with the given items, which are matched to rows by text when drawing.
     */
    public void setSelectOptions(List<OptionItemOnlyText> datas) {
        selectOptions.clear();
        selectOptions.addAll(datas);
        optionAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(OptionItemOnlyText item);
    }

    public interface OnAddClickListener{
        void onAddClick();
    }

    /**
     * Returning true stops the click: the selection is not changed and onItemClickListener is not
     * called. It is not asked at all while editing is disabled.
     */
    public interface BeforeItemClickListener {
        boolean beforeItemClick(OptionItemOnlyText item);
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }
}
