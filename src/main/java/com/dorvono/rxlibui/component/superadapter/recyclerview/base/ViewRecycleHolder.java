/*
 * Wraps one RecyclerView item view and lets adapter code fill it by child id. Every setter goes
 * through getView. The first time an id is asked for, getView finds the child with findViewById;
 * after that it serves the child from a SparseArray cache, so repeated binds of the same holder
 * skip the tree search. Setters return the holder itself, so calls chain, e.g.
 * holder.setText(R.id.a, s).setVisible(R.id.b, false). The context given at construction is used
 * only for color resource lookups and getContext.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的通用 ViewHolder：按 id 缓存子 View，并提供常用的按 id 设置方法（均可链式调用）。
 */
public class ViewRecycleHolder extends RecyclerView.ViewHolder {

    /**
     * Maps child id to view and holds only ids that were found, so a missing id is searched again
     * on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewRecycleHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // Kept as the root that getView searches; it is the same object the base class holds as
        // itemView.
        mConvertView = itemView;
    }

    public static ViewRecycleHolder createViewHolder(Context context, View itemView) {
        return new ViewRecycleHolder(context, itemView);
    }

    public static ViewRecycleHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: parent only supplies layout params, and RecyclerView adds the
        // view to itself when it attaches the holder.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewRecycleHolder(context, itemView);
    }

    /**
     * 按 id 取子 View（首次查找后缓存），找不到时返回 null。
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // Unchecked cast: the caller's expected type is not verified here, so a wrong type shows
        // up as ClassCastException at the call site.
        return (T) view;
    }

    /**
     * 整个条目的根 View。
     */
    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public ViewRecycleHolder setText(int viewId, CharSequence text) {
        // If the id is absent from the item, getView returns null and the next call throws
        // NullPointerException; the same holds for every setter below.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * This overload is chosen when the second argument is an int: it is treated as a string
     * resource id, not as a number to display.
     */
    public ViewRecycleHolder setText(int viewId, int stringRes) {
        TextView tv = getView(viewId);
        tv.setText(stringRes);
        return this;
    }

    public ViewRecycleHolder setHint(int viewId, CharSequence hint) {
        TextView tv = getView(viewId);
        tv.setHint(hint);
        return this;
    }

    public ViewRecycleHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewRecycleHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewRecycleHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewRecycleHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewRecycleHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewRecycleHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewRecycleHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // The resource is resolved against the context given at construction, not the item view's
        // own context.
        view.setTextColor(ContextCompat.getColor(mContext, textColorRes));
        return this;
    }

    public ViewRecycleHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    /**
     * true 显示，false 为 GONE。
     */
    public ViewRecycleHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE gives up the view's space in the layout; setInVisible keeps the space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true 显示，false 为 INVISIBLE（仍占位）。
     */
    public ViewRecycleHolder setInVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewRecycleHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public ViewRecycleHolder setTag(int viewId, int key, Object tag) {
        getView(viewId).setTag(key, tag);
        return this;
    }

    public ViewRecycleHolder setChecked(int viewId, boolean checked) {
        // Works with any view that implements Checkable, such as CheckBox.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewRecycleHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewRecycleHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
