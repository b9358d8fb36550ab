/*
 * Adapter for AdapterView lists in which every row uses one layout. The adapter keeps its own list
 * in mDatas. getView gets a recycled or new ViewBaseHolder for the row and passes it, with the
 * item, to the subclass's convert. Each mutator changes mDatas and then calls
 * notifyDataSetChanged, so the view rebinds every row.
 */
package com.dorvono.rxlibui.component.superadapter.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 ListView / GridView / 流式标签适配器：子类实现 convert。
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * The constructor copies the caller's list into this one, so later changes to the caller's
     * list do not reach the adapter.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected final int mLayoutId;

    public CommonBaseAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonBaseAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still shows the previous item's values, so convert must set every field it
        // uses.
        ViewBaseHolder holder = ViewBaseHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewBaseHolder holder, T t, int position);

    /**
     * Returns the live list, as getList does. Changes made through it need a manual
     * notifyDataSetChanged.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public List<T> getList() {
        return mDatas;
    }

    /**
     * 用新数据替换全部（null 视为空）并刷新。
     */
    public void replaceAll(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void add(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position throws from List.add, while remove(int) silently ignores one.
     */
    public void add(int position, T data) {
        mDatas.add(position, data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first equal item, and refreshes only if one was found.
     */
    public void remove(T data) {
        if (mDatas.remove(data)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
