/*
 * Adds a typed data slot to the view holder; setData only stores the value and does not update any
 * view.
 */
package com.dorvono.dorvono.customview.baseviewhold;

import android.content.Context;
import android.view.View;

/**
 * 带数据类型参数的 {@link BaseHolderView}。
 */
public abstract class BaseViewHoldModle<T> extends BaseHolderView {

    protected T data;

    @Override
    public abstract View createView(Context context);

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
