/*
 * Shows a titled grid of selectable options, tracks which ones the user has picked, and reports
 * them as a form value. setDatas copies the options into datas and hands either all of them or
 * only the first four rows to the inner OptionAdapter. The adapter paints each cell from the
 * shared selectOptions list and updates that list when a cell is tapped. Callers can also fill or
 * clear the selection by id, text or item, after which the grid is redrawn. getSelectedIds,
 * getSelectedTexts and getValue read the selection back in the order of datas, and the id and text
 * setters look items up in datas, so setDatas should run before them.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.widget.projectmanagement.INoteFormView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项组控件
 */

public class OptionView extends LinearLayout implements INoteFormView {
    RecyclerView recyclerView;
    TextView tvTitle;
    OnItemClickListener onItemClickListener;
    BeforeItemClickListener beforeItemClickListener;
    /**
     * Holds the full option list, including the trailing add placeholder when enabled; the adapter
     * may show only a prefix of it.
     */
    private List<OptionItem> datas = new ArrayList<>();  //数据源
    private String title;  //标题
    private Context context;
    private OptionAdapter optionAdapter;
    /**
     * Shared between the view's setters and the adapter's click handler. Membership is tested with
     * OptionItem.equals, and each cell's highlight is recomputed from this list on every bind.
     */
    private List<OptionItem> selectOptions = new ArrayList<>();  //选择的选项
    private boolean isSingleSelect; //单选or复选
    private boolean isCancelEnable = true; //可否取消
    private TextView tvShowMore;  //展示更多
    /**
     * False while the grid is collapsed to the first columnNum * 4 items.
     */
    private boolean isShowAll = true;  //是否全部展开
    private View recyclerBottomMargin;
    private boolean isShowAddBtn = false;  //是否显示添加按钮
    private OnAddClickListener onAddClickListener;
    private int columnNum = 3;  //列数
    private float itemTextSize; //item Text字体大小
    private int itemTextHeight; //item Text高度
    /**
     * Adapter position of the option meaning "no limit"; -1 turns that behaviour off. Because the
     * adapter shows a prefix of datas, the same index is used to fetch the item from datas.
     */
    private int unLimitedItemPosition = -1; //不限项的位置
    /**
     * Set by showRedTitle, and cleared by showNormalTitle or by a click that leaves something
     * selected.
     */
    private boolean isShowRed = false; //	是否已经报红

    private ImageView redPoint; //标题前面的小点

    private boolean canEdit = true; //是否可编辑
    private int textGravity = Gravity.CENTER;  //显示位置

    public OptionView(Context context) {
        this(context, null);
    }

    public OptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * columnNum is final once this method builds the GridLayoutManager and divider, so the span
     * count is fixed from here on.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.demand_option_layout, this);
        recyclerView = findViewById(R.id.recyclerView);
        tvTitle = findViewById(R.id.tvTitle);
        tvShowMore = findViewById(R.id.tvShowMore);
        redPoint = findViewById(R.id.red_point);
        recyclerBottomMargin = findViewById(R.id.recycler_bottom_margin);

        boolean isShowRedPoint = false;
        boolean isShowBottomMargin = true;
        // Without attributes the field defaults stay: three columns, cancelling allowed, and 0 for
        // text size and height, meaning the item layout's own values are kept.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionView, 0, 0);
            //标题
            title = typedArray.getString(R.styleable.OptionView_ovTitle);
            //是否可以取消选项
            isCancelEnable = typedArray.getBoolean(R.styleable.OptionView_ovCancelEnable, true);
            //列数
            columnNum = typedArray.getInteger(R.styleable.OptionView_ovColumnNum, 3);
            //字体大小
            itemTextSize = typedArray.getDimension(R.styleable.OptionView_ovItemTextSize, 0);
            //item高度
            itemTextHeight = (int) typedArray.getDimension(R.styleable.OptionView_ovItemHeight, 0);
            //标题前面是否显示小点
            isShowRedPoint = typedArray.getBoolean(R.styleable.OptionView_ovShowRedPoint, false);
            //是否显示控件下面margin
            isShowBottomMargin = typedArray.getBoolean(R.styleable.OptionView_ovShowBottomMargin, true);

            // Returns the TypedArray to the system; reading it after this point is not allowed.
            typedArray.recycle();
        }
        redPoint.setVisibility(isShowRedPoint ? VISIBLE : GONE);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }

        recyclerBottomMargin.setVisibility(isShowBottomMargin ? VISIBLE : GONE);

        // Vertical scrolling is disabled so the grid lays out all its rows and moves with its
        // parent instead of scrolling on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnNum) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        optionAdapter = new OptionAdapter(context);
        recyclerView.setAdapter(optionAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Adds 10dp of spacing between cells, laid out for columnNum columns.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(ScreenUtil.dip2px(10), columnNum));

        //点击展开更多功能
        tvShowMore.setOnClickListener(v -> {
            // Toggles between the full list and the first four rows. setDatas shows this link only
            // when the caller passed more than columnNum * 4 items; with three columns the
            // collapsed view keeps items 0 to 11.
            isShowAll = !isShowAll;
            if (isShowAll) {
                tvShowMore.setText("收起");
                optionAdapter.clearTo(datas);
                Drawable drawable = getResources().getDrawable(R.drawable.screen_gray_up);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvShowMore.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvShowMore.setText("展开更多");
                optionAdapter.clearTo(datas.subList(0, columnNum * 4));
                Drawable drawable = getResources().getDrawable(R.drawable.screen_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvShowMore.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    /**
     * Same visibility rule as init: an empty or null title hides the title view.
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Replaces the option list but leaves the current selection untouched. When isShowAdd is set,
     * an item with value -100 is appended and the adapter draws it as the add icon. Example with
     * columnNum 3: 13 caller items show the link and items 0 to 11; 12 items show everything and
     * hide the link. The size test uses the caller's list, so the add item is not counted.
     */
    public void setDatas(List<OptionItem> datas, boolean isShowAdd, boolean isSingleSelect) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.isSingleSelect = isSingleSelect;
        this.isShowAddBtn = isShowAdd;
        if (isShowAddBtn) {
            this.datas.add(new OptionItem("add", -100));
        }
        if (datas.size() > columnNum * 4) {
            tvShowMore.setVisibility(VISIBLE);
            tvShowMore.setText("展开更多");
            Drawable drawable = getResources().getDrawable(R.drawable.screen_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvShowMore.setCompoundDrawables(null, null, drawable, null);
            optionAdapter.clearTo(this.datas.subList(0, columnNum * 4));
            isShowAll = false; //数据源大于前四行
        } else {
            tvShowMore.setVisibility(GONE);
            optionAdapter.clearTo(this.datas);
            isShowAll = true;
        }
    }

    /**
     * Only sets the flag; the placeholder item is appended by setDatas, and the adapter draws the
     * icon only when this flag is set and the value is -100.
     */
    public void setShowAddBtn(boolean showAddBtn) {
        this.isShowAddBtn = showAddBtn;
    }

    public void setDatas(List<OptionItem> datas, boolean isSingleSelect) {
        setDatas(datas, false, isSingleSelect);
    }

    /**
     * Needs to be a valid index into datas, because the click handler reads datas at this index
     * whenever another cell is tapped.
     */
    public void setUnLimitedItemPosition(int unLimitedItemPosition) {
        this.unLimitedItemPosition = unLimitedItemPosition;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        if (redPoint != null) {
            redPoint.setVisibility(showRedPoint ? VISIBLE : GONE);
        }
    }

    /**
     * Reads the dot's current visibility, so it reflects both the XML attribute and
     * setShowRedPoint.
     */
    public boolean isShowRedPoint() {
        return redPoint != null && redPoint.getVisibility() == VISIBLE;
    }

    /**
     * Returns the live list rather than a new one; the adapter sees changes made through it on its
     * next bind.
     */
    public List<OptionItem> getSelectOptions() {
        return selectOptions;
    }

    /**
     * When false, option taps are ignored; the add icon's click handler does not check this flag.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setBeforeItemClickListener(BeforeItemClickListener beforeItemClickListener) {
        this.beforeItemClickListener = beforeItemClickListener;
    }

    @Override
    public void showRedTitle() {
        isShowRed = true;
        tvTitle.setTextColor(getResources().getColor(R.color.sys_red));
    }

    public void showNormalTitle() {
        isShowRed = false;
        tvTitle.setTextColor(getResources().getColor(R.color.cl_333333));
    }

    /**
     * Walks datas rather than selectOptions, so ids come out in display order and a selected item
     * absent from datas is skipped. Example: datas values 1, 2, 3 with 3 then 1 selected yields
     * [1, 3].
     */
    public ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> selectedIds = new ArrayList<>();
        if (selectOptions.size() > 0 && datas.size() > 0) {
            for (OptionItem data : datas) {
                if (selectOptions.contains(data)) {
                    selectedIds.add(data.getValue());
                }
            }
        }
        return selectedIds;
    }

    /**
     * Adds to the existing selection without clearing it; for each id only the first item in datas
     * with that value is taken, and unknown ids are ignored.
     */
    public void setSelectedIds(List<Integer> selectedIds) {
        if (selectedIds == null || datas == null) {
            return;
        }
        for (int selectId : selectedIds) {
            for (OptionItem data : datas) {
                if (data.getValue() == selectId) {
                    selectOptions.add(data);
                    break;
                }
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    //获取选中的文字列表
    public ArrayList<String> getSelectedTexts() {
        // Same walk as getSelectedIds, so texts follow the order of datas, not the order of
        // selection.
        ArrayList<String> selectedTexts = new ArrayList<>();
        if (selectOptions.size() > 0 && datas.size() > 0) {
            for (OptionItem data : datas) {
                if (selectOptions.contains(data)) {
                    selectedTexts.add(data.getText());
                }
            }
        }
        return selectedTexts;
    }

    /**
     * Adds to the current selection; each text selects the first item in datas whose text equals
     * it.
     */
    public void setSelectedTexts(List<String> selectedTexts) {
        if (selectedTexts == null || datas == null) {
            return;
        }
        for (String text : selectedTexts) {
            for (OptionItem data : datas) {
                if (data.getText().equals(text)) {
                    selectOptions.add(data);
                    break;
                }
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * In single-select mode the previous choice is dropped before searching, so a text that
     * matches no item leaves nothing selected. Empty or null text changes nothing.
     */
    public void setSelectedText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (isSingleSelect) {
            selectOptions.clear();
        }
        for (OptionItem data : datas) {
            if (data.getText().equals(text)) {
                selectOptions.add(data);
                break;
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Deselects only the first item in datas with this value.
     */
    public void removeId(int id) {
        for (OptionItem data : datas) {
            if (data.getValue() == id) {
                selectOptions.remove(data);
                break;
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Items without a string value are skipped, so a null id never matches.
     */
    public void removeStringId(String id) {
        for (OptionItem data : datas) {
            if (data.getStringValue() != null && data.getStringValue().equals(id)) {
                selectOptions.remove(data);
                break;
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Same lookup as removeId but adding; unlike the other setters it does not call
     * notifyDataSetChanged itself.
     */
    public void setSelectedId(int id) {
        if (isSingleSelect) {
            selectOptions.clear();
        }
        for (OptionItem data : datas) {
            if (data.getValue() == id) {
                selectOptions.add(data);
                break;
            }
        }
    }

    public void clear() {
        selectOptions.clear();
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the given items into the shared list; cells are highlighted where a selected item
     * equals the bound item.
     */
    public void setSelectOptions(List<OptionItem> options) {
        selectOptions.clear();
        selectOptions.addAll(options);
        optionAdapter.notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public interface OnItemClickListener {
        //点击选项回调
        void onItemClick(OptionItem item);
    }

    /**
     * Returning true consumes the tap: no selection change, item callback or redraw follows.
     */
    public interface BeforeItemClickListener {
        //点击选项前自己处理一下，如果处理完return true,不处理return false
        boolean beforeItemClick(OptionItem item);
    }

    public interface OnAddClickListener {
        //添加按钮点击
        void onAddClick();
    }

    /**
     * Binds each OptionItem to a recycled cell and holds the selection rules applied on tap.
     */
    class OptionAdapter extends CommonAdapter<OptionItem> {
        public OptionAdapter(Context context) {
            super(context, R.layout.customize_form_recycle_view_item);
        }

        @Override
        public void convert(ViewHolder holder, OptionItem optionItem) {
            TextView textView = (TextView) holder.getView(R.id.tag);
            ImageView ivAdd = (ImageView) holder.getView(R.id.ivAdd);
            // Gravity, text size, height and padding are set on every bind because cells are
            // reused for other items.
            textView.setGravity(textGravity);
            if (itemTextSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            }
            if (itemTextHeight > 0) {
                textView.getLayoutParams().height = itemTextHeight;
            }
            // Only CENTER_VERTICAL gets a 20dp left inset; every other gravity gets zero padding.
            if (textGravity == Gravity.CENTER_VERTICAL) {
                textView.setPadding(ScreenUtil.dip2px(20), 0, 0, 0);
            } else {
                textView.setPadding(0, 0, 0, 0);
            }

            // The add placeholder shows only the icon and returns before text, colours and the
            // option click handler are set.
            if (isShowAddBtn && optionItem.getValue() == -100) {
                ivAdd.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
                holder.setOnClickListener(R.id.ivAdd, v -> {
                    if (onAddClickListener != null) {
                        onAddClickListener.onAddClick();
                    }
                });
                return;
            }
            ivAdd.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText(optionItem.getText());
            // Starts from the unselected look so a reused cell does not keep an earlier highlight.
            textView.setBackgroundResource(R.drawable.project_edit_item_gray_bg);
            textView.setTextColor(OptionView.this.context.getResources().getColor(R.color.cl_333333));
            if (selectOptions != null) {
                for (OptionItem selectOption : selectOptions) {
                    if (selectOption.equals(optionItem)) {
                        textView.setBackgroundResource(R.drawable.project_edit_item_blue_bg);
                        textView.setTextColor(OptionView.this.context.getResources().getColor(R.color.option_select_text_color));
                    }
                }
            }
            holder.setOnClickListener(R.id.tag, v -> {
                if (!canEdit) {
                    return;
                }
                //不处理点击
                if (beforeItemClickListener != null && beforeItemClickListener.beforeItemClick(optionItem)) {
                    return;
                }
                // Membership is checked before any clearing, because the steps below may empty the
                // list.
                boolean isContains = false;
                for (OptionItem selectOption : selectOptions) {
                    if (selectOption.equals(optionItem)) {
                        isContains = true;
                        break;
                    }
                }
                if (isSingleSelect) {
                    //单选保留最后一次选择的
                    selectOptions.clear();
                }
                // Example with "no limit" at position 0: tapping position 0 clears every other
                // choice; tapping position 2 deselects only the item at datas index 0 and keeps
                // the rest.
                if (unLimitedItemPosition != -1) {
                    if (unLimitedItemPosition == holder.getmItemPosition()) {
                        //点击的是不限的itemPosition,则清空已选的item
                        selectOptions.clear();
                    } else {
                        //点击的不是不限的itemPosition,则清空不限的itemPosition
                        selectOptions.remove(OptionView.this.datas.get(unLimitedItemPosition));
                    }
                }
                // Trace for single select with cancelling allowed, tapping the chosen item:
                // isContains is true, the list was cleared, and remove finds nothing, so nothing
                // stays selected. With isCancelEnable false the item is added back and stays
                // chosen. Tapping the "no limit" item while it is chosen also re-adds it instead
                // of deselecting.
                if (isContains) {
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
                // Once anything is selected the title switches to the sub-title colour; an empty
                // selection leaves the title colour as it was.
                if (selectOptions.size() > 0) {
                    isShowRed = false;
                    tvTitle.setTextColor(getResources().getColor(R.color.add_project_sub_title_color));
                }
                // The listener runs after the selection is updated, so getSelectOptions already
                // reflects this tap.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(optionItem);
                }
                // Redraws every cell so highlights match the new selection, including the
                // deselected "no limit" item.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Returns the selected texts as a JSON array built by Gson, such as ["A","B"], when
     * AbPreconditions.checkNotEmptyList accepts the list, and null otherwise.
     */
    @Override
    public String getValue() {
        if (AbPreconditions.checkNotEmptyList(getSelectedTexts())) {
            return new Gson().toJson(getSelectedTexts());
        }
        return null;
    }
}
