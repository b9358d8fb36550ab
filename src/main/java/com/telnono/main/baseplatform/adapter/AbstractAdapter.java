/*
 * Base adapter for ListView and GridView. It owns a mutable item list and answers count, item and
 * id from it. Each row is handed to the subclass's getExView. The mutators replace, append to or
 * empty the list, and each one calls notifyDataSetChanged so the attached view redraws. An
 * optional click callback is stored for subclasses to fire from widgets inside a row.
 */
package com.telnono.main.baseplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类：持有数据列表，子类在 getExView 中生成条目
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Null when the adapter is built with the one-argument constructor.
     */
    protected Handler handler;
    /**
     * This class never reassigns the list, so the object returned by getList stays the same one.
     */
    protected List<T> list = new ArrayList<T>();
    protected OnClickCallBack onClickCallBack;

    /**
     * 条目内控件的点击回调
     */
    public interface OnClickCallBack {
        /**
         * @param position 条目位置
         * @param viewId   被点击控件的 id
         */
        void onClickCallBack(int position, int viewId);
    }

    public AbstractAdapter(Context context) {
        this(context, null);
    }

    public AbstractAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    public List<T> getList() {
        // Returns the live backing list. A caller that changes it directly must call
        // notifyDataSetChanged itself.
        return list;
    }

    /**
     * 用 data 替换全部数据
     */
    public void clearTo(List<T> data) {
        list.clear();
        // A null data list leaves the adapter empty instead of failing.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void appendToList(List<T> data) {
        // Null data leaves the list unchanged but still triggers a refresh.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public OnClickCallBack getOnClickCallBack() {
        return onClickCallBack;
    }
}
