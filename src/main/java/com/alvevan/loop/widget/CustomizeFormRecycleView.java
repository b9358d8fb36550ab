/*
 * Renders a titled grid of string options that the user taps to select, in single or multiple
 * mode, configured by XML attributes. init reads the attributes, sets up the title and the grid
 * with the inner adapter, and installs the click rule that edits the shared select list. The
 * adapter colours each cell by whether its string is in that list. replace loads data and can swap
 * in a new selection list, getSelect turns the selected strings into positions, and showRedTitle
 * paints the title red until the next tap. Selection is kept by string value, so equal strings
 * count as one choice.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义多选,单选 RecycleView 组件
 */

public class CustomizeFormRecycleView extends RelativeLayout {

    private TextView mTvTitle;
    private RecyclerView mRecycleView;

    /**
     * Option text size in pixels. convert passes it through px2dip because setTextSize takes
     * scaled units.
     */
    private int formRecycleViewTextSize;

    private int formRecycleViewSelectTextColor;

    private int formRecycleViewTextColor;

    private int formRecycleViewSelectBackground;

    private int formRecycleViewBackground;

    /**
     * Applied as each cell's layout width and height; the -1 default equals MATCH_PARENT.
     */
    private int formRecycleViewTextWidth;

    private int formRecycleViewTextHeight;

    /**
     * true allows several selections, up to formRecycleViewMaxNum; false keeps at most one.
     */
    private boolean formRecycleViewMul;


    /**
     * In single mode this decides whether tapping the selected item clears it; in multi mode a tap
     * on a selected item always clears it.
     */
    private boolean formRecycleViewCancelSelect;

    /**
     * Checked only when adding in multi mode. The Integer.MAX_VALUE default means no practical
     * limit.
     */
    private int formRecycleViewMaxNum;

    private MyAdapter myAdapter;


    /**
     * Selected option strings, read by the adapter's convert. replace can swap in the caller's
     * list, which the click handler then edits in place.
     */
    private List<String> select = new ArrayList<>();

    /**
     * Set by showRedTitle and cleared by the next item tap, which also restores the title colour.
     */
    private boolean showRed;

    private int formRecycleViewTitleColor;

    /**
     * Unlike the other two constructors, this one does not call init, so nothing is inflated and
     * the fields that init sets keep their defaults.
     */
    public CustomizeFormRecycleView(Context context) {
        super(context);
    }

    public CustomizeFormRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomizeFormRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 用于读取自定义属性的值
     */
    private void init(final Context context, AttributeSet attrs) {
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.customize_form_recycle_view, this);// View和当前View组件绑定
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomizeFormRecycleView);
        String formRecycleViewText = typedArray.getString(R.styleable.CustomizeFormRecycleView_crvTitle);
        formRecycleViewTitleColor = typedArray.getColor(R.styleable.CustomizeFormRecycleView_crvTitleColor, Color.BLACK);
        // The title size is read as a float pixel dimension and converted back with px2dip before
        // it reaches setTextSize.
        float formRecycleViewTextSize = typedArray.getDimension(R.styleable.CustomizeFormRecycleView_crvTitleSize, AbScreenUtil.dip2px(16));
        int formRecycleViewMarginTop = typedArray.getDimensionPixelOffset(R.styleable.CustomizeFormRecycleView_crvMarginTop, AbScreenUtil.dip2px(10));
        // Number of grid columns; the default is 3.
        int formRecycleViewColumn = typedArray.getInteger(R.styleable.CustomizeFormRecycleView_crvColumn, 3);
        formRecycleViewSelectTextColor = typedArray.getColor(R.styleable.CustomizeFormRecycleView_crvSelectTextColor, context.getResources().getColor(R.color.cl_5291de));
        formRecycleViewTextColor = typedArray.getColor(R.styleable.CustomizeFormRecycleView_crvTextColor, context.getResources().getColor(R.color.cl_333333));
        // Cell text size is stored as a whole-pixel offset in the field, unlike the title size,
        // which stays a local float.
        this.formRecycleViewTextSize = typedArray.getDimensionPixelOffset(R.styleable.CustomizeFormRecycleView_crvTextSize, AbScreenUtil.dip2px(16));
        formRecycleViewSelectBackground = typedArray.getResourceId(R.styleable.CustomizeFormRecycleView_crvSelectBackground, R.drawable.project_edit_item_blue_bg);
        formRecycleViewBackground = typedArray.getResourceId(R.styleable.CustomizeFormRecycleView_crvBackground, R.drawable.project_edit_item_gray_bg);
        formRecycleViewTextWidth = typedArray.getDimensionPixelOffset(R.styleable.CustomizeFormRecycleView_crvTextWidth, -1);
        formRecycleViewTextHeight = typedArray.getDimensionPixelOffset(R.styleable.CustomizeFormRecycleView_crvTextHeight, -1);
        formRecycleViewMul = typedArray.getBoolean(R.styleable.CustomizeFormRecycleView_crvMul, false);
        formRecycleViewMaxNum = typedArray.getInteger(R.styleable.CustomizeFormRecycleView_crvMaxNum, Integer.MAX_VALUE);
        formRecycleViewCancelSelect = typedArray.getBoolean(R.styleable.CustomizeFormRecycleView_crvCancelSelect, false);

        mTvTitle = (TextView) parentView.findViewById(R.id.tv_title);
        mRecycleView = (RecyclerView) parentView.findViewById(R.id.recycle_view);


        mTvTitle.setText(formRecycleViewText);
        mTvTitle.setTextSize(AbScreenUtil.px2dip(formRecycleViewTextSize));
        mTvTitle.setTextColor(formRecycleViewTitleColor);


        // The cast requires the recycler view's layout params to be RelativeLayout params; only
        // the top margin is replaced.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mRecycleView.getLayoutParams();
        layoutParams.setMargins(0, formRecycleViewMarginTop, 0, 0);
        mRecycleView.setLayoutParams(layoutParams);


        myAdapter = new MyAdapter(context);
        new RecyclerBuild(mRecycleView)
                .setGridLayoutNoScroll(formRecycleViewColumn)
                .bindAdapter(myAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // In single mode with A selected, tapping B clears the list and leaves
                        // [B], and tapping B again keeps it unless cancel-select is on. In multi
                        // mode with max 2 and [A,B] selected, tapping C only shows the toast,
                        // while tapping A removes it.
                        String item = myAdapter.getItem(position);
                        if (select.contains(item)) {
                            if (formRecycleViewCancelSelect || formRecycleViewMul) {
                                select.remove(item);
                            }
                        } else {
                            if (formRecycleViewMul) {
                                if (select.size() < formRecycleViewMaxNum) {
                                    select.add(item);
                                } else {
                                    AbToast.show("最多选择" + formRecycleViewMaxNum + "个");
                                }
                            } else {
                                select.clear();
                                select.add(item);
                            }
                        }
                        // Redraws every cell, because a single-mode change also unselects the
                        // previously selected cell.
                        myAdapter.notifyDataSetChanged();


                        // Any tap clears the red title, even one that leaves the selection
                        // unchanged.
                        if (showRed) {
                            showRed = false;
                            mTvTitle.setTextColor(formRecycleViewTitleColor);
                        }
                        // Runs after the selection is updated, so the listener can read the new
                        // state through getSelect.
                        if (itemClick != null) {
                            itemClick.onClick();
                        }
                    }
                });
        typedArray.recycle();
    }


    /**
     * A null select keeps the current selection. Selected strings missing from datas stay in the
     * list but are skipped by getSelect.
     */
    public void replace(List<String> datas, List<String> select) {
        if (select != null) {
            this.select = select;
        }
        myAdapter.replaceAll(datas);
    }


    /**
     * Maps each selected string to its first index in the current data, in selection order rather
     * than sorted. For example, data [a,b,c] with select [c,a] gives [2,0].
     */
    public List<Integer> getSelect() {
        List<Integer> selectNums = new ArrayList<>();
        for (String s : select) {
            Integer indexOf = myAdapter.getDatas().indexOf(s);
            if (indexOf >= 0) {
                selectNums.add(indexOf);
            }
        }
        return selectNums;
    }

    /**
     * The flag is set even if the title view is missing; the null check covers the case where init
     * has not run.
     */
    public void showRedTitle() {
        showRed = true;
        if (mTvTitle != null) {
            mTvTitle.setTextColor(getResources().getColor(R.color.sys_red));
        }
    }


    private class MyAdapter extends CommonRecyclerviewAdapter<String> {

        public MyAdapter(Context context) {
            super(context, R.layout.customize_form_recycle_view_item);
        }

        /**
         * Both branches set the text colour and background, so a recycled cell never keeps the
         * selected look of the item it showed before.
         */
        @Override
        protected void convert(ViewRecycleHolder viewHolder, String item, int position) {
            TextView textView = viewHolder.getView(R.id.tag);
            textView.setTextSize(AbScreenUtil.px2dip(formRecycleViewTextSize));
            textView.setText(item);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
            layoutParams.width = formRecycleViewTextWidth;
            layoutParams.height = formRecycleViewTextHeight;
            textView.setLayoutParams(layoutParams);
            if (select.contains(item)) {
                textView.setTextColor(formRecycleViewSelectTextColor);
                textView.setBackgroundResource(formRecycleViewSelectBackground);
            } else {
                textView.setTextColor(formRecycleViewTextColor);
                textView.setBackgroundResource(formRecycleViewBackground);
            }
        }
    }


    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * 点击item时会触发此接口
     */
    public interface ItemClick {

        void onClick();
    }

    /**
     * Lowering the limit below the current count removes nothing; it only blocks later additions
     * in multi mode.
     */
    public void setMaxNum(int maxNum){
        this.formRecycleViewMaxNum = maxNum;
    }
}
