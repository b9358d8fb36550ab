/*
 * Filter panel built on BaseFilterView that shows one titled OptionView. Tapping an option records
 * it and reports it through the Callback, and tapping the surrounding container reports a
 * dismissal. Both paths go through hideView, which passes the last selected item with a flag that
 * tells a pick from a dismissal.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;

import java.util.List;

public class OptionFilteView extends BaseFilterView implements View.OnClickListener {


    private OptionView optionView;
    private TextView tvTitle;
    private String title;
    private int selectId;
    private Callback callback;
    private OptionItem selectItem;

    public OptionFilteView(Context context) {
        super(context);
    }

    public OptionFilteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayout() {
        return R.layout.option_filter_layout;
    }

    @Override
    public void onContanierClick() {
        // A dismissal passes false together with the item from the last option tap, which is null
        // if no option has been tapped yet.
        hideView(false);
    }

    @Override
    public void initWidget(View view) {
        // setSelectId and setInitData use optionView, which is assigned only here, so they work
        // only after this method has run.
        optionView = view.findViewById(R.id.optionView);
        tvTitle = view.findViewById(R.id.tvTitle);
        optionView.setOnItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onItemClick(OptionItem item) {
                selectId = item.getValue();
                selectItem = item;
                hideView(true);
            }
        });
    }

    /**
     * Only the id and the option view are updated, not selectItem, so a later dismissal still
     * reports the item from the last tap.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
        optionView.setSelectedId(selectId);
    }

    /**
     * 设置初始要显示的数据
     */
    public void setInitData(List<OptionItem> datas, String title) {
        optionView.setDatas(datas,true);
        tvTitle.setText(title);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    private void hideView(boolean isSelect) {
        // Without a callback, both picks and dismissals are dropped.
        if (callback != null) {
            callback.onHideView(selectItem, isSelect);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onHideView(OptionItem selectItem, boolean isSelect);
    }
}
