package com.dorvono.dorvono.customview.baseviewhold;

import android.content.Context;
import android.view.View;

/**
 * 持有一段单独加载的布局的普通对象：createView 加载布局并调用 setRootView，
 * 之后 getRootView 取出加到页面里。
 */
public abstract class BaseHolderView {

    protected View rootView;

    /**
     * 加载布局；实现里应调用 setRootView(view) 并返回该 view。
     */
    public abstract View createView(Context context);

    /**
     * 记下根布局；子类覆盖时先调用 super，再查找各个子 View。
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
