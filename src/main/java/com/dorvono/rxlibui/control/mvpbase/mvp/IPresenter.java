package com.dorvono.rxlibui.control.mvpbase.mvp;

/**
 * MVP 中 Presenter 的标记接口，CBaseActivity 的类型参数以它为上界。
 */
public interface IPresenter {
}
