/*
 * Base Rx subscriber for KKHttpResult responses that owns the optional loading dialog and the
 * user-facing error handling. onStart shows the dialog only when both a context and a dialog were
 * given, and onCompleted and onError both dismiss it and end in commonCall, so subclasses put
 * shared cleanup there. onError turns the throwable into a message via getErrorMessage and shows
 * it as a toast. For an ApiException with result code 401, when BaseLibConfig.mExtPluginImpl is
 * set and getLoginTag() returns true, it also broadcasts a logout command through TViewWatcher.
 */
package com.dorvono.rxlibui.support.http;

import android.content.Context;
import android.text.TextUtils;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.exception.ApiException;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 接口请求的订阅者，数据为 KKHttpResult&lt;T&gt;。
 * <ul>
 * <li>(Context, NetWorkLoading)：订阅时显示加载框，结束时关闭；</li>
 * <li>(NetWorkLoading)：只在结束时关闭加载框（由调用方自行显示，如 doOnSubscribe(this)）；</li>
 * <li>()：不涉及加载框。</li>
 * </ul>
 * 出错时提示错误信息；无论成功（onCompleted）还是失败（onError）最后都会调用 commonCall，
 * 成功时参数为 null、失败时为异常，用于结束刷新、显示空 / 错误页等收尾工作。
 */
public abstract class NetSubscriber<T> extends Subscriber<KKHttpResult<T>> {

    private Context mContext;
    private NetWorkLoading mNetWorkLoading;

    public NetSubscriber() {
    }

    public NetSubscriber(NetWorkLoading netWorkLoading) {
        this.mNetWorkLoading = netWorkLoading;
    }

    public NetSubscriber(Context context, NetWorkLoading netWorkLoading) {
        this.mContext = context;
        this.mNetWorkLoading = netWorkLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With only a dialog given, showing it is left to the caller, so nothing happens here.
        if (mContext != null && mNetWorkLoading != null) {
            mNetWorkLoading.showDialog(mContext, "");
        }
    }

    @Override
    public void onCompleted() {
        dismissLoading();
        commonCall(null);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // An empty or null message skips the toast; the default getErrorMessage returns null only
        // for a null throwable.
        String message = getErrorMessage(e);
        if (!TextUtils.isEmpty(message)) {
            AbToast.show(message);
        }
        // 登录已失效（服务端 code 401）：通知页面被动退出登录
        if (e instanceof ApiException && ((ApiException) e).getResultCode() == 401
                && BaseLibConfig.mExtPluginImpl != null && BaseLibConfig.mExtPluginImpl.getLoginTag()) {
            BaseResponse response = new BaseResponse();
            response.setCmd(ITranCode.ACT_SYS_LOGINOUT);
            TViewWatcher.newInstance().notifyAll(response);
        }
        // Called last, after the toast and any logout broadcast, with the same throwable.
        commonCall(e);
    }

    /**
     * 请求结束时的收尾（成功时 e 为 null）。
     */
    public void commonCall(Throwable e) {
    }

    protected void dismissLoading() {
        if (mNetWorkLoading != null) {
            mNetWorkLoading.dismissDialog();
        }
    }

    /**
     * 出错时提示给用户的文字。
     */
    protected String getErrorMessage(Throwable e) {
        if (e == null) {
            return null;
        }
        if (e instanceof ApiException) {
            // 服务端返回的业务错误，直接显示它的信息
            return e.getMessage();
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof HttpException) {
            // The status code is embedded in the message, so a 503 response yields the busy text
            // with 503 in parentheses.
            return "服务器繁忙（" + ((HttpException) e).code() + "），请稍后重试";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        // Order matters: UnknownHostException, ConnectException and SocketTimeoutException are all
        // IOExceptions, so they have to be tested before this catch-all network branch.
        if (e instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        return "请求失败";
    }
}
