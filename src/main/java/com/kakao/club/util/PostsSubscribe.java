/*
 * An RxJava Subscriber for post-list results that leaves onNext to subclasses. It hands
 * onCompleted and onError to an inner NetSubscriber, so the loading dialog and error handling
 * behave as they do for other network calls.
 */
package com.kakao.club.util;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.kakao.club.vo.PostsResult;

import rx.Subscriber;

/**
 * 帖子列表请求的订阅者：结果为 PostsResult（帖子列表 + 附加数据）；加载框和出错提示与 NetSubscriber 相同。
 */
public abstract class PostsSubscribe extends Subscriber<PostsResult> {

    /** 加载框的关闭和出错提示交给它 */
    private final NetSubscriber<Object> netSubscriber;

    /**
     * @param netWorkLoading 请求结束时关闭的加载框，可为 null
     */
    public PostsSubscribe(NetWorkLoading netWorkLoading) {
        // The inner onNext is empty, because this subscriber only ever gets the completion and
        // error signals.
        netSubscriber = new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Object> result) {
            }
        };
    }

    @Override
    public void onCompleted() {
        netSubscriber.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        netSubscriber.onError(e);
    }
}
