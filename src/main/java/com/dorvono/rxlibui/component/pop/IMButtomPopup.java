/*
 * Shows a bottom action sheet: a vertical RecyclerView of IMActionPopupItem rows, an optional
 * title and a cancel button, all inside a BasePopWindow. Callers queue items with addAction or
 * cleanAction, which only mark the list dirty, and showPop pushes the list to PopActionAdapter
 * just before showing. showPop also caps the list height when there are more than five items. A
 * row tap marks that row as the single selection, notifies the item listener if the row is
 * enabled, and then dismisses. Tapping the root layout or the cancel button also dismisses.
 */
package com.dorvono.rxlibui.component.pop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pop.adapter.PopActionAdapter;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.R;

import java.util.ArrayList;

public class IMButtomPopup extends BasePopWindow implements View.OnClickListener {

    /**
     * True when mActionItems has changed since it was last handed to the adapter. addAction,
     * cleanAction and resetPopSelect set it, populateActions clears it, and showPop reads it.
     */
    private boolean mIsDirty;
    private ArrayList<IMActionPopupItem> mActionItems = new ArrayList<>();
    private OnPopupItemOnClickListener mItemOnClickListener;
    private TextView cancel;
    private RecyclerView xRecyclerView;
    private PopActionAdapter mPopActionAdapter;
    //是否限制最大高度
    private boolean limitHeight = true;
    /**
     * Layout height of the list, read once in initUI. showPop uses it to undo the capped height
     * after a longer list was shown earlier.
     */
    private int defaultListHeight;
    private Context mContext;
    private TextView tvTitle;
    private View.OnClickListener dismissClickListener;

    /**
     * The listener may be null, in which case a row tap only dismisses the sheet.
     */
    public IMButtomPopup(Activity context, int width, int height,
            OnPopupItemOnClickListener itemOnClickListener) {
        super(context);

        this.mContext = context;
        this.mItemOnClickListener = itemOnClickListener;
        initUI();
    }

    @Override
    protected View getConView(Context context){
        return LayoutInflater.from(context).inflate(R.layout.im_actionsheet_popup,null);
    }

    /**
     * Replaces the dismissing listener that initUI put on the root layout, so a tap outside the
     * rows dismisses only if the given listener does so itself.
     */
    public void setPopOutsideListener(View.OnClickListener onClickListener) {
        getContentView().findViewById(R.id.ll_popup).setOnClickListener(onClickListener);
    }

    /**
     * initiate ui
     */
    private void initUI() {
        getContentView().findViewById(R.id.ll_popup).setOnClickListener(this);
        xRecyclerView = (RecyclerView)getContentView().findViewById(R.id.xRecyclerView);
        // This must be read before showPop first overwrites the list's height.
        defaultListHeight = xRecyclerView.getLayoutParams().height;
        mPopActionAdapter = new PopActionAdapter(mContext);
        tvTitle = (TextView)getContentView().findViewById(R.id.tvTitle);

        new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(mPopActionAdapter,true)
                .setItemSpaceWithMargin(0)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh,
                            int position) {
                        // Selection is recorded only when a listener exists. A disabled row is
                        // still marked selected but its callback is skipped, and the sheet
                        // dismisses in every case.
                        if (mItemOnClickListener != null) {
                            controlPopSelect(position);
                            if (mActionItems.get(position).isEnable) {
                                mItemOnClickListener.onPopupItemClick(mActionItems.get(position), position);
                            }
                        }
                        dismiss();
                    }
                });

        cancel = (TextView)getContentView().findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dismiss listener runs before the popup closes.
                if (dismissClickListener != null)
                    dismissClickListener.onClick(v);
                dismiss();
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }


    public void setItemOnClickListener(OnPopupItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public View.OnClickListener getDismissClickListener() {
        return dismissClickListener;
    }

    public void setDismissClickListener(View.OnClickListener dismissClickListener) {
        this.dismissClickListener = dismissClickListener;
    }

    /**
     * Keeps exactly one row selected by clearing every flag and setting the one at position. It
     * then rebinds straight away instead of waiting for showPop's dirty check.
     */
    private void controlPopSelect(int position) {
        for (IMActionPopupItem item : mActionItems) {
            item.mItemSelected = false;
        }
        mActionItems.get(position).mItemSelected = true;
        populateActions();
    }

    public void setCancleBtn(CharSequence charSequence) {
        cancel.setText(charSequence);
    }

    public void setCancleBtnTextColor(int colorInt){
        cancel.setTextColor(colorInt);
    }

    /**
     * Only the flags change here. mIsDirty is set so showPop pushes the list to the adapter.
     */
    public void resetPopSelect() {
        for (IMActionPopupItem item : mActionItems) {
            item.mItemSelected = false;
        }
        mIsDirty = true;
    }

    /**
     * populate actions to layout
     */
    public void populateActions() {
        mIsDirty = false;
        mPopActionAdapter.replaceAll(mActionItems);
    }

    public void addAction(IMActionPopupItem action) {
        if (action != null) {
            mActionItems.add(action);
            mIsDirty = true;
        }
    }

    public void cleanAction() {
        // The list is marked dirty only when something was removed, so clearing an already empty
        // list does not force a rebind.
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mIsDirty = true;
        }
    }

    public IMActionPopupItem getAction(int position) {
        // An out-of-range index gives null instead of an exception.
        if (position < 0 || position >= mActionItems.size()) return null;
        return mActionItems.get(position);
    }

    public void setLimitHeight(boolean limitHeight) {
        this.limitHeight = limitHeight;
    }

    @Override
    public void showPop(View anchor) {
        // With more than 5 actions, the list is fixed at 5.5 rows of 48dp. At 2x density that is
        // 96px per row, so 528px. Otherwise the list height goes back to its layout value.
        if (limitHeight && AbPreconditions.checkNotEmptyList(mActionItems) && mActionItems.size() > 5) {
            double h = AbViewUtil.dip2px(48.0F) * 5.5;
            ViewGroup.LayoutParams params = xRecyclerView.getLayoutParams();
            params.height = (int) h;
            // This cast needs the list's parent to give it MarginLayoutParams, or it throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            layoutParams.setMargins(0, 0, 0, 0);
            xRecyclerView.setLayoutParams(params);
        } else {
            // This runs when the limit is off or there are five items or fewer. For example, three
            // items get the height read in initUI.
            ViewGroup.LayoutParams params = xRecyclerView.getLayoutParams();
            params.height = defaultListHeight;
            xRecyclerView.setLayoutParams(params);
        }

        // The adapter is refreshed only if actions changed since the last push.
        if (mIsDirty) {
            populateActions();
        }
        super.showPop(anchor);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
    }

    public interface OnPopupItemOnClickListener {
        void onPopupItemClick(IMActionPopupItem actionItem, int position);
    }
}
