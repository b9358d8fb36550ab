/*
 * Wraps one inflated row view and finds its child views by id on demand, caching each result in a
 * SparseArray so later binds skip findViewById. The static get inflates the layout into the parent
 * without attaching it, and each setter goes through getView and returns this, so calls can be
 * chained. The adapters store the bound data position with setmItemPosition, and their click
 * listeners read it back with getmItemPosition.
 */
package com.kakao.common.xRecycleView;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the xRecycleView adapters: caches the views it has looked up and remembers the layout it
 * was inflated from and the data position it was last bound to.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps an id to its view; an entry is filled on the first getView for that id and lasts as
     * long as the holder and its one row view.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    private final int mLayoutId;
    /**
     * Index in the adapter's data list of the item last bound to this holder.
     */
    private int mItemPosition = RecyclerView.NO_POSITION;

    public ViewHolder(Context context, View itemView, int layoutId) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mLayoutId = layoutId;
        mViews = new SparseArray<>();
    }

    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the row itself later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView, layoutId);
    }

    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked and takes its type from the assignment, e.g. TextView tv =
        // getView(id) on an ImageView id throws ClassCastException at that point.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public int getmItemPosition() {
        return mItemPosition;
    }

    public void setmItemPosition(int itemPosition) {
        mItemPosition = itemPosition;
    }

    /****以下为辅助方法*****/

    public ViewHolder setText(int viewId, CharSequence text) {
        // If the id is not in this row, getView returns null and each of these helpers throws
        // NullPointerException.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Resolves the color resource through the holder's context first; setTextColor above takes
        // an ARGB int directly.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        // The listener goes on the child view, separate from the row-level listeners that
        // CommonAdapter sets on the convert view.
        view.setOnClickListener(listener);
        return this;
    }
}
