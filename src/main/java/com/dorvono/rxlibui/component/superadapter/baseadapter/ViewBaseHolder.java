/*
 * View cache for one AdapterView row. get either inflates a fresh row and stores the new holder in
 * its root view's tag, or recovers the holder from a recycled convertView and updates its
 * position. getView looks up a child by id once and caches it. The setters build on getView and
 * return this, so calls can be chained.
 */
package com.dorvono.rxlibui.component.superadapter.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView / GridView 等 AdapterView 的通用 ViewHolder：按 id 缓存子 View，挂在条目根 View 的 tag 上复用。
 */
public class ViewBaseHolder {

    /**
     * Keyed by view id. Only found views are cached, so a missing id is searched again on every
     * call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewBaseHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // Inflated against parent for its layout params but not attached; the AdapterView attaches
        // the returned view.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空（或不是本类创建的）时新建，否则复用。
     */
    public static ViewBaseHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A convertView whose tag is null or some other object is not reused; a new row is
        // inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewBaseHolder)) {
            return new ViewBaseHolder(context, parent, layoutId, position);
        }
        ViewBaseHolder holder = (ViewBaseHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The setters do not check for null, so an id absent from the layout throws
     * NullPointerException.
     */
    public ViewBaseHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewBaseHolder setVisible(int viewId, boolean visible) {
        // Hidden means GONE, so the view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewBaseHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewBaseHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewBaseHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
