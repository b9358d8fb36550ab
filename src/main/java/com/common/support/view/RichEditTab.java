/*
 * Builds a formatting toolbar for a rich-text editor from the rich_edit_tab layout and reports
 * user choices to one ClickListener. One shared click handler dispatches on the tapped child. The
 * size and color icons open one of two panels plus the complete button, and the complete button
 * closes them. The picture icon asks for an image, and three text buttons pick a heading or
 * paragraph style and highlight themselves. The color panel is a RecyclerView of eight hex
 * strings; the tapped one is kept in selectColor and redrawn by the inner adapter.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class RichEditTab extends RelativeLayout {

    private View rootView;
    private TextView mTvComplete;
    private LinearLayout mLlHead;

    private ImageView mImgPic;
    private ImageView mImgSize;
    private ImageView mImgColor;
    private LinearLayout mLlSize;
    private LinearLayout mLlColor;
    private RecyclerView mRecycleView;
    private TextView mTvH1;
    private TextView mTvH3;
    private TextView mTvText;
    private MyAdapter myAdapter;
    /**
     * Hex string of the last tapped palette entry; null until the first tap, so no swatch starts
     * highlighted. MyAdapter.convert reads it on every bind, and close() does not reset it.
     */
    private String selectColor;

    /**
     * Optional receiver of toolbar actions; each call site checks for null, so panel toggling and
     * highlighting still happen when none is set.
     */
    private ClickListener clickListener;

    public RichEditTab(Context context) {
        super(context);
        init();
    }

    public RichEditTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shared by all three constructors. Because inflate is given this as root, the layout is
     * attached here and rootView is this view, so findViewById on either reaches the same
     * children.
     */
    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.rich_edit_tab, this);
        mTvComplete = findViewById(R.id.tv_complete);
        mLlHead = rootView.findViewById(R.id.ll_head);
        mImgPic = rootView.findViewById(R.id.img_pic);
        mImgSize = rootView.findViewById(R.id.img_size);
        mImgColor = rootView.findViewById(R.id.img_color);
        mLlSize = rootView.findViewById(R.id.ll_size);
        mLlColor = rootView.findViewById(R.id.ll_color);
        mRecycleView = rootView.findViewById(R.id.recycle_view);
        mTvH1 = rootView.findViewById(R.id.tv_h1);
        mTvH3 = rootView.findViewById(R.id.tv_h3);
        mTvText = rootView.findViewById(R.id.tv_text);

        // onClickListener is a field initializer, which runs after super() returns and before the
        // constructor calls init(), so it is already non-null here.
        mTvComplete.setOnClickListener(onClickListener);
        mImgColor.setOnClickListener(onClickListener);
        mImgSize.setOnClickListener(onClickListener);
        mImgPic.setOnClickListener(onClickListener);
        mTvH1.setOnClickListener(onClickListener);
        mTvH3.setOnClickListener(onClickListener);
        mTvText.setOnClickListener(onClickListener);

        // Each entry is later passed to Color.parseColor in convert, so a malformed string would
        // throw IllegalArgumentException when its row is bound.
        List<String> list = new ArrayList<>();
        list.add("#f64c48");
        list.add("#ff801a");
        list.add("#d3a35c");
        list.add("#74c348");
        list.add("#0091e8");
        list.add("#999999");
        list.add("#666666");
        list.add("#333333");
        myAdapter = new MyAdapter(getContext());
        new RecyclerBuild(mRecycleView).setLinerLayout(false).bindAdapter(myAdapter, true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // notifyDataSetChanged rebinds every row, so the previously selected swatch loses
                // its rings and the new one gains them; the listener is told only after the
                // highlight is updated.
                selectColor = myAdapter.getItem(position);
                myAdapter.notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.setColor(selectColor);
                }
            }
        });
        myAdapter.replaceAll(list);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Size and color icons swap which panel is open: exactly one of ll_size and ll_color
            // becomes visible, along with tv_complete, and hasOperation(false) is sent.
            if (v == mImgSize) {
                if (clickListener != null) {
                    clickListener.hasOperation(false);
                }
                mTvComplete.setVisibility(VISIBLE);
                mLlSize.setVisibility(VISIBLE);
                mLlColor.setVisibility(GONE);
            } else if (v == mImgColor) {
                if (clickListener != null) {
                    clickListener.hasOperation(false);
                }
                mTvComplete.setVisibility(VISIBLE);
                mLlSize.setVisibility(GONE);
                mLlColor.setVisibility(VISIBLE);
            } else if (v == mTvComplete) {
                if (clickListener != null) {
                    clickListener.hasOperation(true);
                }
                mTvComplete.setVisibility(GONE);
                mLlSize.setVisibility(GONE);
                mLlColor.setVisibility(GONE);
            } else if (v == mImgPic) {
                if (clickListener != null) {
                    clickListener.selectPic();
                }
            } else if (v == mTvH1) {
                mTvH1.setBackgroundResource(R.drawable.bg_white_radius4dp);
                mTvH3.setBackground(null);
                mTvText.setBackground(null);
                if (clickListener != null) {
                    clickListener.setHead(2);
                }
            } else if (v == mTvH3) {
                mTvH3.setBackgroundResource(R.drawable.bg_white_radius4dp);
                mTvH1.setBackground(null);
                mTvText.setBackground(null);
                if (clickListener != null) {
                    clickListener.setHead(5);
                }
            } else if (v == mTvText) {
                mTvH3.setBackground(null);
                mTvH1.setBackground(null);
                mTvText.setBackgroundResource(R.drawable.bg_white_radius4dp);
                if (clickListener != null) {
                    clickListener.setParagraph();
                }
            }
        }
    };

    /**
     * 关闭所有面板
     */
    public void close() {
        // Resets the same views as the complete button plus all three style highlights, but makes
        // no listener call and keeps selectColor.
        mTvComplete.setVisibility(GONE);
        mLlSize.setVisibility(GONE);
        mLlColor.setVisibility(GONE);
        mTvH3.setBackground(null);
        mTvH1.setBackground(null);
        mTvText.setBackground(null);
    }

    /**
     * hasOperation gets false when a size or color panel opens and true when tv_complete closes
     * them; setColor gets the tapped palette string unchanged.
     */
    public interface ClickListener {
        void hasOperation(boolean isComplete);

        void selectPic();

        void setHead(int size);

        void setParagraph();

        void setColor(String color);
    }

    private class MyAdapter extends CommonRecyclerviewAdapter<String> {

        public MyAdapter(Context mContext) {
            super(mContext, R.layout.rich_edit_tab_color);
        }

        @Override
        protected void convert(final ViewRecycleHolder holder, final String item, final int position) {
            // Both circles take the item's color, but only img_round is always shown; the middle
            // and white rings appear only when the item equals selectColor, so two equal strings
            // in the list would both show as selected.
            holder.getView(R.id.img_round).setBackgroundColor(Color.parseColor(item));
            holder.getView(R.id.img_round_middle).setBackgroundColor(Color.parseColor(item));
            if (selectColor != null && selectColor.equals(item)) {
                holder.getView(R.id.img_round).setVisibility(VISIBLE);
                holder.getView(R.id.img_round_middle).setVisibility(VISIBLE);
                holder.getView(R.id.img_round_white).setVisibility(VISIBLE);
            } else {
                holder.getView(R.id.img_round).setVisibility(VISIBLE);
                holder.getView(R.id.img_round_middle).setVisibility(GONE);
                holder.getView(R.id.img_round_white).setVisibility(GONE);
            }
        }
    }
}
