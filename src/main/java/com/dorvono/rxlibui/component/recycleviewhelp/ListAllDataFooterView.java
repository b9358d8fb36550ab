/*
 * A centred grey 13sp text view that shows a fixed "all data loaded" message. It gives itself
 * full-width RecyclerView layout params, so it can be passed straight to a list footer.
 */
package com.dorvono.rxlibui.component.recycleviewhelp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表末尾"已加载全部数据"的提示，作为 RecyclerBuild.addFootView 的尾部使用。
 */
public class ListAllDataFooterView extends AppCompatTextView {

    public static final String DEFAULT_TEXT = "已加载全部数据";

    public ListAllDataFooterView(Context context) {
        // The default height is 44dp, converted to pixels and rounded.
        this(context, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                context.getResources().getDisplayMetrics())));
    }

    /**
     * @param height 高度（像素）
     */
    public ListAllDataFooterView(Context context, int height) {
        super(context);
        init(height);
    }

    public ListAllDataFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructor uses wrap_content as the height.
        init(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init(int height) {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#999999"));
        setText(DEFAULT_TEXT);
        // MATCH_PARENT width makes the footer span the list. The height is a pixel value or a
        // LayoutParams constant such as WRAP_CONTENT.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
