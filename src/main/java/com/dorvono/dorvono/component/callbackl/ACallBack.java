/*
 * A callback that receives its result through setData before onSuccess is called; onSuccess reads
 * the result back with getData.
 */
package com.dorvono.dorvono.component.callbackl;

/**
 * 简单回调：先 setData 放入结果，再调用 onSuccess。
 */
public abstract class ACallBack {

    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public abstract void onSuccess();
}
