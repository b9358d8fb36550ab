package com.alvevan.loop.httpapi;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.alvevan.loop.bean.get.LaunchImageVO;
import com.alvevan.loop.bean.get.TabMenuVO;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit service of the activity server, relative to UrlHostConfig.ACTIVITY_URL.
 */
public interface ActivityHttpApiImpl {

    /**
     * 首页底部tab，按应用名取
     */
    @GET("tabMenu")
    Observable<Response<KKHttpResult<List<TabMenuVO>>>> getTabMenu(@Query("appName") String appName);

    /**
     * 开屏图片，按应用名取
     */
    @GET("launchImage")
    Observable<Response<KKHttpResult<LaunchImageVO>>> getLaunchImage(@Query("appName") String appName);
}
