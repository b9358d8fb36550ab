package com.dorvono.rxlibui.component.rxpermission;

import android.app.Activity;

/**
 * AbRxPermission 的申请结果。
 */
public abstract class RxCallBack {

    /**
     * 所申请的权限全部已授予。
     */
    public abstract void onOk();

    /**
     * 用户拒绝了至少一项权限（仍可再次询问）。
     */
    public abstract void onCancel();

    /**
     * 用户拒绝并勾选了"不再询问"，系统不会再弹出申请框。
     *
     * @param activity   发起申请的页面
     * @param permission 第一项被永久拒绝的权限
     */
    public abstract void onNeverAsk(Activity activity, String permission);
}
