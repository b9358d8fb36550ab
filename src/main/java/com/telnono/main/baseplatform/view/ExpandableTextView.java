/*
 * Stacks a content view and a toggle line that switches between showing maxCollapsedLines lines
 * and the full text. bindText lets the content lay out with no line limit and reads the real line
 * count in a posted Runnable. applyState then shows the toggle only when that count exceeds the
 * limit. When a SparseBooleanArray and position are supplied, each toggle writes the new state
 * back so recycled list rows can restore it.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

/**
 * 可展开的文本：超过 maxCollapsedLines 行时折叠，下方显示"全文"/"收起"。
 * 列表中用 setText(text, collapsedStatus, position) 记住每一行的展开状态。
 */
public class ExpandableTextView extends LinearLayout {

    private static final int DEFAULT_MAX_COLLAPSED_LINES = 6;
    /**
     * Read by index below: 0 is textSize and 1 is textColor.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final TextView tvContent;
    private final TextView tvToggle;
    /**
     * Stays 6 unless the maxCollapsedLines XML attribute sets it.
     */
    private int maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private boolean collapsed = true;
    /**
     * Null when plain setText(text) was used. In that case toggles are not stored anywhere.
     */
    private SparseBooleanArray collapsedStatus;
    private int position = -1;
    private OnClickListener clickListener;
    private String postRecordVOId;
    /**
     * 不折叠时的行数，排版后得到
     */
    private int fullLineCount;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvToggle = new TextView(context);
        tvToggle.setTextColor(getResources().getColor(R.color.telnono_link_blue));
        tvToggle.setText(R.string.telnono_expand_all);
        // 4 dp in pixels (density 3 gives 12 px). The right padding is double that.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        tvToggle.setPadding(0, padding, padding * 2, padding);
        tvToggle.setVisibility(GONE);
        if (attrs != null) {
            TypedArray text = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
            // The size goes to both views, but the color goes only to the content; the toggle
            // keeps its link color.
            if (text.hasValue(0)) {
                float size = text.getDimension(0, tvContent.getTextSize());
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            ColorStateList color = text.getColorStateList(1);
            if (color != null) {
                tvContent.setTextColor(color);
            }
            text.recycle();
            TypedArray own = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            maxCollapsedLines = own.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_COLLAPSED_LINES);
            own.recycle();
        }
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tvToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only after applyState has made the toggle visible, that is, when the
                // text is longer than the limit.
                collapsed = !collapsed;
                // Position -1 means there is no list state, so nothing is stored.
                if (collapsedStatus != null && position >= 0) {
                    collapsedStatus.put(position, collapsed);
                }
                applyState();
            }
        });
        // 点在正文（非链接处）上等同点击整个控件
        tvContent.setId(R.id.expandable_text);
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 控件的点击监听收到的是正文（id 为 expandable_text），以区分点在正文上
                if (clickListener != null) {
                    clickListener.onClick(tvContent);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is also kept so that clicks on the content, which the content view
        // consumes, still reach it.
        super.setOnClickListener(l);
        clickListener = l;
    }

    public void setText(CharSequence text) {
        // Drops any list state so a reused view does not write into another row's map.
        collapsedStatus = null;
        position = -1;
        collapsed = true;
        bindText(text);
    }

    /**
     * @param collapsedStatus 每行的折叠状态（true 为折叠），按 position 保存
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // A position with no entry counts as collapsed.
        this.collapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        bindText(text);
    }

    public CharSequence getText() {
        return tvContent.getText();
    }

    public void setMovementMethod(MovementMethod movement) {
        tvContent.setMovementMethod(movement);
    }

    /**
     * 当前显示的帖子 id
     */
    public void setPostRecordVOId(String postRecordVOId) {
        this.postRecordVOId = postRecordVOId;
    }

    public String getPostRecordVOId() {
        return postRecordVOId;
    }

    private void bindText(CharSequence text) {
        // The limit is lifted before setting text so getLineCount reports every line, not the
        // previously collapsed count.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        tvContent.setText(text);
        fullLineCount = 0;
        // The toggle stays hidden until measured. With a limit of 6, a 9-line text then shows 6
        // lines plus the expand label, while a 4-line text shows no toggle.
        tvToggle.setVisibility(GONE);
        // 行数要在排版后才知道
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                fullLineCount = tvContent.getLineCount();
                applyState();
            }
        });
    }

    private void applyState() {
        // Equal counts do not collapse: text of exactly maxCollapsedLines lines shows in full.
        if (fullLineCount <= maxCollapsedLines) {
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvToggle.setVisibility(GONE);
            return;
        }
        tvToggle.setVisibility(VISIBLE);
        if (collapsed) {
            tvContent.setMaxLines(maxCollapsedLines);
            tvToggle.setText(R.string.telnono_expand_all);
        } else {
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvToggle.setText(R.string.telnono_collapse);
        }
    }
}
