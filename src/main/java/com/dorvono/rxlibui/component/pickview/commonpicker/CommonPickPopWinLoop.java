/*
 * Shows a bottom popup with one wheel column listing item texts, and reports the chosen item's id
 * and text when confirmed. Construction copies the items, looks up the views in the inflated
 * layout, hides the unused second and third wheels and an empty title, fills the wheel and sets
 * its start row from indexOf. Clicks do the rest: cancel or the backdrop dismiss, while confirm
 * reads the wheel's row, passes that item to the listener and dismisses.
 */
package com.dorvono.rxlibui.component.pickview.commonpicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvono.rxlibui.R;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚轮选择器（底部弹出）：确定时回调所选项的 id 和文字。
 */
public class CommonPickPopWinLoop<T extends PickerItem> extends BasePopWindow implements View.OnClickListener {

    private View contentView;
    private Button cancelBtn;
    private Button confirmBtn;
    private TextView tvTitle;
    private View pickerContainer;
    private LoopView loopView;

    /**
     * Private copy of the items. A wheel row index is an index into this list, so adding or
     * removing items in the caller's list later does not shift rows.
     */
    private final List<T> mItems = new ArrayList<>();
    private OnPickCompletedListener mListener;

    /**
     * @param selected 预先选中项的文字（也可为 id），找不到时选中第一项
     */
    public CommonPickPopWinLoop(Context context, String selected, List<T> items, OnPickCompletedListener listener) {
        super(context);
        init(items, listener, null, selected);
    }

    public CommonPickPopWinLoop(Context context, List<T> items, OnPickCompletedListener listener, String title) {
        super(context);
        init(items, listener, title, null);
    }

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);
        return contentView;
    }

    /**
     * Reads contentView, which only getConView assigns. A null items list leaves the wheel with no
     * rows.
     */
    private void init(List<T> items, OnPickCompletedListener listener, String title, String selected) {
        mListener = listener;
        if (items != null) {
            mItems.addAll(items);
        }
        cancelBtn = contentView.findViewById(R.id.btn_cancel);
        confirmBtn = contentView.findViewById(R.id.btn_confirm);
        tvTitle = contentView.findViewById(R.id.tv_title);
        pickerContainer = contentView.findViewById(R.id.container_picker);
        loopView = contentView.findViewById(R.id.picker_one);
        contentView.findViewById(R.id.picker_two).setVisibility(View.GONE);
        contentView.findViewById(R.id.picker_three).setVisibility(View.GONE);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        List<String> texts = new ArrayList<>();
        for (T item : mItems) {
            texts.add(item.getText());
        }
        loopView.setDataList(texts);
        // Rows are set before the start position because setInitPosition clamps against the
        // current row count.
        loopView.setInitPosition(indexOf(selected));

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The backdrop dismisses the popup. The picker container also gets this listener, but
        // onClick has no branch for it, so taps inside the picker consume the click without
        // closing.
        contentView.setOnClickListener(this);
        pickerContainer.setOnClickListener(this);
    }

    /**
     * Text matches take priority over id matches. With items (id "1", text "A") and (id "2", text
     * "1"), selected "1" gives index 1, not 0. Empty or unmatched input gives 0.
     */
    private int indexOf(String selected) {
        if (TextUtils.isEmpty(selected)) {
            return 0;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (selected.equals(mItems.get(i).getText())) {
                return i;
            }
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (selected.equals(mItems.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            int index = loopView.getSelectedItem();
            // With an empty item list the wheel still reports row 0, so this bounds check keeps
            // the listener from being called without an item.
            if (mListener != null && index >= 0 && index < mItems.size()) {
                T item = mItems.get(index);
                mListener.onPickCompleted(item.getId(), item.getText());
            }
            dismiss();
        }
    }

    public interface OnPickCompletedListener {
        void onPickCompleted(String id, String text);
    }
}
