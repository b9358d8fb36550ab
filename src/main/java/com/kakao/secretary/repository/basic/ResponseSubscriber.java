/*
 * Abstract RxJava 1 subscriber that leaves onNext to subclasses and handles both terminal events.
 * Each closes the loading dialog when the context supports it, and an error also becomes a toast.
 * RxJava delivers only one of onCompleted or onError, so dismissal happens once per subscription.
 */
package com.kakao.secretary.repository.basic;

import android.content.Context;
import android.text.TextUtils;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.inter.HttpDialogInterface;

import rx.Subscriber;

/**
 * 秘书接口的订阅者：结束（成功或失败）时关闭 context 页面上的加载框，失败时提示错误信息。
 * context 可为 null（不涉及加载框）。
 */
public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    private final Context mContext;

    public ResponseSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        String message = ErrorText.INSTANCE.of(e);
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            AbToast.show(message);
        }
    }

    private void dismissLoading() {
        // instanceof is false for null, so a null context skips the dismissal.
        if (mContext instanceof HttpDialogInterface) {
            ((HttpDialogInterface) mContext).dismissDialog();
        }
    }

    /**
     * 错误提示文字与基础库的 NetSubscriber 一致。
     */
    private static final class ErrorText extends NetSubscriber<Object> {
        /**
         * One shared instance exists only to reach the inherited getErrorMessage; nothing here
         * subscribes it to an Observable, so onNext below is left empty.
         */
        static final ErrorText INSTANCE = new ErrorText();

        String of(Throwable e) {
            return getErrorMessage(e);
        }

        @Override
        public void onNext(KKHttpResult<Object> result) {
        }
    }
}
