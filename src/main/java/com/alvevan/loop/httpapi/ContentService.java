/*
 * Retrofit interface for the content-centric API. It covers tag lookup; creating, editing,
 * listing, reading and deleting news items; listing channels; and an immediate spider request that
 * takes a URL and a source code. Every path begins with content-centric-api/v1/content_centric,
 * and each call returns an Observable of Response wrapping KKHttpResult, which leaves status and
 * envelope checks to the subscriber.
 */
package com.alvevan.loop.httpapi;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.alvevan.loop.bean.WrapList;
import com.alvevan.loop.bean.article.ArticleSearch;
import com.alvevan.loop.bean.article.ColumnResult;
import com.alvevan.loop.bean.article.NewsDetails;
import com.alvevan.loop.bean.article.NewsItem;
import com.alvevan.loop.bean.article.NewsSearch;
import com.alvevan.loop.bean.article.NewsSearchResult;
import com.alvevan.loop.bean.article.UserNewsVO;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * There are no path constants here: each full path is written in its annotation, so changing the
 * prefix means editing every method.
 */
public interface ContentService {

    /**
     * A GET with no parameters whose result is a plain list of strings.
     */
    @GET("content-centric-api/v1/content_centric/tag/specifyTags")
    Observable<Response<KKHttpResult<List<String>>>> specifyTags();

    /**
     * Create and edit share the app/news path and the NewsItem body. POST here and PUT below are
     * the only difference, so the HTTP method alone selects the server action.
     */
    @POST("content-centric-api/v1/content_centric/app/news")
    Observable<Response<KKHttpResult<UserNewsVO>>> addNews(@Body NewsItem item);

    /**
     * Returns the same UserNewsVO type as addNews, so callers can handle create and edit responses
     * the same way.
     */
    @PUT("content-centric-api/v1/content_centric/app/news")
    Observable<Response<KKHttpResult<UserNewsVO>>> editNews(@Body NewsItem item);

    /**
     * 精选文章列表
     *
     * @param item
     * @return
     */
    @POST("content-centric-api/v1/content_centric/news/list")
    Observable<Response<KKHttpResult<WrapList<NewsSearchResult>>>> newsList(@Body ArticleSearch item);

    /**
     * 个人文章列表
     *
     * @param item
     * @return
     */
    @POST("content-centric-api/v1/content_centric/news/listMine")
    Observable<Response<KKHttpResult<WrapList<NewsSearchResult>>>> listMine(@Body NewsSearch item);

    /**
     * 文章详情
     *
     * @param newsId
     * @return
     */
    @GET("content-centric-api/v1/content_centric/app/getNewsDetail")
    Observable<Response<KKHttpResult<NewsDetails>>> getNewsDetail(@Query("newsId") long newsId);

    /**
     * 获取文章详情
     *
     * @param id
     * @return
     */
    @GET("content-centric-api/v1/content_centric/app/article/{id}")
    Observable<Response<KKHttpResult<NewsDetails>>> getArticleDetail(@Path("id") long id);

    /**
     * 列出所有频道
     *
     * @param params
     * @return
     */
    @POST("content-centric-api/v1/content_centric/column/channel/list")
    Observable<Response<KKHttpResult<List<ColumnResult>>>> channelList(@Body Map params);

    /**
     * 删除文章
     *
     * @param ids
     * @return
     */
    @DELETE("content-centric-api/v1/content_centric/app/news")
    Observable<Response<KKHttpResult<Boolean>>> deleteNews(@Query("ids") Integer... ids);

    /**
     * The byte source is sent as its decimal text, so 2 becomes source=2. A null url is left
     * out of the query.
     */
    @GET("content-centric-api/v1/content_centric/article/immediate/spider")
    Observable<Response<KKHttpResult<Integer>>> spider(@Query("url") String url, @Query("source") byte source);

}
