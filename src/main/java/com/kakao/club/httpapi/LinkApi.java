/*
 * Gives callers one shared client for the link service. ipHostChange builds a Retrofit instance on
 * UrlHostConfig.LINK_URL and creates the LinkApiImpl proxy. Each public method calls one proxy
 * method and passes its Observable through the inherited wrapObservable. The proxy field is
 * assigned only in ipHostChange, so that method must run before any request method.
 */
package com.kakao.club.httpapi;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.dorvono.dorvono.config.UrlHostConfig;

import rx.Observable;

public class LinkApi extends BaseBrokerApiManager {

    private LinkApiImpl mLinkApiImpl;

    @Override
    public void ipHostChange() {
        initRetrofit(UrlHostConfig.LINK_URL);
        mLinkApiImpl = create(LinkApiImpl.class);
    }

    public static LinkApi getInstance() {
        return HelperHolder.helper;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and only once, even with concurrent callers.
     */
    private static class HelperHolder {
        public static final LinkApi helper = new LinkApi();
    }

    //获取人脉
    public Observable getBrokerAtList(int pageNum, int pageSize) {

        return wrapObservable(mLinkApiImpl.getUserMessageList(pageNum, pageSize));
    }

    //根据姓名查询pingyin
    public Observable getBrokerAtList(String name) {

        return wrapObservable(mLinkApiImpl.getUserListByName(name));
    }

    //获取用户的信息
    public Observable getUserInfo() {

        return wrapObservable(mLinkApiImpl.getUserInfo());
    }

    public Observable getAtSearchList(String keyWord) {

        return wrapObservable(mLinkApiImpl.getAtSearchList(keyWord));
    }

    //团队信息
    public Observable getUserGroup() {
        return wrapObservable(mLinkApiImpl.getUserGroup());
    }
}
