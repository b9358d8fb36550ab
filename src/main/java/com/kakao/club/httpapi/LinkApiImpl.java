/*
 * Declares the link service endpoints as a Retrofit interface. Its path constants resolve against
 * the base URL that LinkApi sets in ipHostChange. Each method is a GET returning an RxJava
 * Observable of a Retrofit Response around a KKHttpResult. Paging here uses pageNum/pageSize
 * rather than the club API's currentPage.
 */
package com.kakao.club.httpapi;

import com.kakao.club.util.LinkClubBean;
import com.kakao.club.vo.AtSearchVO;
import com.kakao.club.vo.OrgVO;
import com.kakao.club.vo.UserInfoVO;
import com.kakao.club.vo.UserMessageVO;
import com.kakao.club.vo.UserVO;
import com.dorvono.dorvono.component.http.KKHttpResult;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LinkApiImpl {

    //获取关联人脉的列表
    String GET_USERMESSAGELIST = "userMessage/list";
    /**
     * Both page values are primitive ints, so they are always sent. The result is wrapped in
     * LinkClubBean rather than a plain list.
     */
    @GET(GET_USERMESSAGELIST)
    Observable<Response<KKHttpResult<LinkClubBean<UserMessageVO>>>> getUserMessageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //根据姓名获取人脉列表
    String GET_USERLISTBYNAME = "user/userListByName";
    /**
     * The Java parameter is named pingyin, but Retrofit sends it under the query name "name".
     */
    @GET(GET_USERLISTBYNAME)
    Observable<Response<KKHttpResult<List<UserVO>>>> getUserListByName(@Query("name") String pingyin);

    //获取用户的信息
    String Get_USERINFO = "user/userInfo";
    @GET(Get_USERINFO)
    Observable<Response<KKHttpResult<UserInfoVO>>> getUserInfo();


    //获取人脉模糊查询的列表
    String Get_AtSearchList = "user/getAtSearchList";
    /**
     * Sends the search text as keyWord with a capital W, and the result is parsed into one
     * AtSearchVO.
     */
    @GET(Get_AtSearchList)
    Observable<Response<KKHttpResult<AtSearchVO>>> getAtSearchList(@Query("keyWord") String keyWord);

    //团队信息
    String USER_USERGROUP = "user/userGroup";
    @GET(USER_USERGROUP)
    Observable<Response<KKHttpResult<OrgVO>>> getUserGroup();
}
