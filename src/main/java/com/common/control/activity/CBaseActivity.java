package com.common.control.activity;

import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;

/**
 * 所有activity的父类
 */
public abstract class CBaseActivity<P extends IPresenter> extends DialogBaseActivity {

}
