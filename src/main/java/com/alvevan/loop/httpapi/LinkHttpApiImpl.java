/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method maps one
 * relative path and HTTP verb to a request, and Retrofit generates the implementation at runtime.
 * Arguments reach the request through @Query, @Path, @Field, @Part or @Body annotations. Every
 * method returns an RxJava 1 Observable that emits a Retrofit Response wrapping a KKHttpResult
 * envelope, typed by the expected payload. Paths are held either as interface constants, which
 * annotations and other code can share, or as annotation literals. The interface holds no state,
 * and several routes share a path and differ only by verb, such as bdNote and bdNote/{id}, so the
 * verb is part of each endpoint's identity.
 */
package com.alvevan.loop.httpapi;

import androidx.annotation.Nullable;

import com.common.bean.get.BrokerDetailBean;
import com.kakao.club.vo.LinkOrgUserVO;
import com.kakao.club.vo.UserInfoVO;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.kakao.secretary.repository.param.FollowListBean;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.alvevan.loop.bean.Dictionary;
import com.alvevan.loop.bean.NoticeItem;
import com.alvevan.loop.bean.NoticeStatus;
import com.alvevan.loop.bean.OtherTenantTodo;
import com.alvevan.loop.bean.ProjectSetting;
import com.alvevan.loop.bean.Province;
import com.alvevan.loop.bean.Region;
import com.alvevan.loop.bean.appbean.BreakQrCodeBean;
import com.alvevan.loop.bean.get.AgentVO;
import com.alvevan.loop.bean.get.BrandVO;
import com.alvevan.loop.bean.get.BrokerOutletVO;
import com.alvevan.loop.bean.get.BuildingItemVO;
import com.alvevan.loop.bean.get.BuildingParamVO;
import com.alvevan.loop.bean.get.ContractDtoContractBaseInfo;
import com.alvevan.loop.bean.get.CustomerTagVO;
import com.alvevan.loop.bean.get.DoneMyEventDetailVO;
import com.alvevan.loop.bean.get.HelpListItemVO;
import com.alvevan.loop.bean.get.LinkDistributionTaskInfoDto;
import com.alvevan.loop.bean.get.LinkOrderDetailDto;
import com.alvevan.loop.bean.get.MessageVO;
import com.alvevan.loop.bean.get.MyEventVO;
import com.alvevan.loop.bean.get.NoteBean;
import com.alvevan.loop.bean.get.NoteCommentVO;
import com.alvevan.loop.bean.get.NoteDetailVO;
import com.alvevan.loop.bean.get.NoteItemVO;
import com.alvevan.loop.bean.get.NoteVO;
import com.alvevan.loop.bean.get.OuletBrokerList;
import com.alvevan.loop.bean.get.OutletDetail;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.bean.get.ProjectCloseReasonVO;
import com.alvevan.loop.bean.get.ProjectDashboardVO;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.get.ProjectEditHistoryVO;
import com.alvevan.loop.bean.get.ProjectItemVO;
import com.alvevan.loop.bean.get.ProjectTodoVO;
import com.alvevan.loop.bean.get.ProjectVO;
import com.alvevan.loop.bean.get.RegionCityVO;
import com.alvevan.loop.bean.get.RegionVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.get.TagActivityVO;
import com.alvevan.loop.bean.get.TeamTreeVO;
import com.alvevan.loop.bean.get.TodoAndHelpCountVO;
import com.alvevan.loop.bean.get.TodoMyEventDetailVO;
import com.alvevan.loop.bean.get.TopsPageInfoUserBrokerVO;
import com.alvevan.loop.bean.get.UserBrokerVO;
import com.alvevan.loop.bean.get.UserGroupIncomeRankDTO;
import com.alvevan.loop.bean.get.UserNoteTempleVO;
import com.alvevan.loop.bean.get.UserTemplateVO;
import com.alvevan.loop.bean.get.XgTopOrgVO;
import com.alvevan.loop.bean.post.AddBuildingParam;
import com.alvevan.loop.bean.post.AddCommentParam;
import com.alvevan.loop.bean.post.AddNoteParam;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.bean.post.AddProjectParam;
import com.alvevan.loop.bean.post.AddReplyParam;
import com.alvevan.loop.bean.post.AddSaleDataParam;
import com.alvevan.loop.bean.post.AskForHelpParam;
import com.alvevan.loop.bean.post.CloseProjectParam;
import com.alvevan.loop.bean.post.DealTodoParam;
import com.alvevan.loop.bean.post.EditContactPersonParam;
import com.alvevan.loop.bean.post.GetInteractMsgListParam;
import com.alvevan.loop.bean.post.OutletParam;
import com.alvevan.loop.bean.post.ProjectSearchItem;
import com.alvevan.loop.bean.post.ReplyParam;
import com.alvevan.loop.bean.post.SaleDataVO;
import com.alvevan.loop.bean.post.SolveHelpParam;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.bean.post.UserActionParam;
import com.alvevan.loop.dailypaper.bean.CityJournalVO;
import com.alvevan.loop.dailypaper.bean.DefaultLeaderJournalVO;
import com.alvevan.loop.dailypaper.bean.DefaultMemberJournalVO;
import com.alvevan.loop.dailypaper.bean.JournalSaveParam;
import com.alvevan.loop.dailypaper.bean.LeaderJournalUpdateParam;
import com.alvevan.loop.dailypaper.bean.MemberJournalUpdateParam;
import com.alvevan.loop.organization.bean.LinkOrgMember;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.organization.bean.OwnOrgVO;
import com.alvevan.loop.organization.bean.TopsPageInfoSearchUserVO;
import com.alvevan.loop.shulouloan.H5JumpParam;
import com.alvevan.loop.shulouloan.MaterialsDetailDTO;
import com.alvevan.loop.shulouloan.OssFileDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * An instance comes from Retrofit.create, which backs this interface with a dynamic proxy. Because
 * each return type is Observable<Response<...>>, Retrofit's RxJava call adapter defers the request
 * until subscription. HTTP error statuses such as 404 or 500 arrive as a Response whose
 * isSuccessful() is false, not through onError. Only transport or conversion failures reach
 * onError, so callers must check both the HTTP status and the fields of the KKHttpResult envelope.
 */
public interface LinkHttpApiImpl {

    String SocailNetworks_UpdateCustomer="socailNetworks/updateCustomer";
    /**
     * The RequestBody is sent exactly as the caller built it, with the caller's media type and
     * bytes, and no converter rewrites it. The payload is typed Object, so the call expects no
     * particular shape in the envelope's data.
     */
    @PUT(SocailNetworks_UpdateCustomer)
    Observable<Response<KKHttpResult<Object>>> socailNetworksUpdateCustomer(@Body RequestBody requestBody);

    String SocailNetworks_CustomerById="socailNetworks/customerById";
    /**
     * The id is added as ?id=<value>. Because it is a primitive long it is never omitted, so a
     * default of 0 is sent literally as id=0 rather than dropped.
     */
    @GET(SocailNetworks_CustomerById)
    Observable<Response<KKHttpResult<SocialNetworkVO>>> getSocailNetworksCustomerById(@Query("id") long id);

    String SocailNetworks_CustomerByName="socailNetworks/customerByName";
    @GET(SocailNetworks_CustomerByName)
    Observable<Response<KKHttpResult<List<SocialNetworkVO>>>> getSocailNetworksCustomerByName(@Query("name") String name);

    String SocailNetworks_ListByUser="socailNetworks/listByUser";
    /**
     * userId is a primitive long and is always present in the URL. The response is a list of the
     * same SocialNetworkVO type that the single-customer lookup returns.
     */
    @GET(SocailNetworks_ListByUser)
    Observable<Response<KKHttpResult<List<SocialNetworkVO>>>> getSocailNetworksListByUser(@Query("userId") long userId);

    String SocailNetworks_CustomerTagList="socailNetworks/customerTagList";
    /**
     * Takes no arguments. The payload is declared as ArrayList rather than List, so callers can
     * hand the result to code that needs that concrete type without converting it.
     */
    @GET(SocailNetworks_CustomerTagList)
    Observable<Response<KKHttpResult<ArrayList<CustomerTagVO>>>> getCustomerTagList();

    /**
     * 品牌列表
     */
    @GET("socailNetworks/brandList")
    Observable<Response<KKHttpResult<List<BrandVO>>>> getBrandList();

    /**
     * 区域列表
     */
    @GET("socailNetworks/regionList")
    Observable<Response<KKHttpResult<List<RegionVO>>>> getRegionList();

    /**
     * 区域下的城市列表
     */
    @GET("socailNetworks/regionCityList")
    Observable<Response<KKHttpResult<List<RegionCityVO>>>> getRegionCityList(@Query("regionId") int regionId);

    String Get_TagsByDepartment="tagActivitys/getByDepartment";
    /**
     * departmentId is a primitive int, so it always appears in the query string. The result type,
     * TagActivityVO, is the same kind of item that addTag and deleteTag act on.
     */
    @GET(Get_TagsByDepartment)
    Observable<Response<KKHttpResult<List<TagActivityVO>>>>  getTagsByDepartment(@Query("departmentId") int departmentId);

    String Post_SaveTag="tagActivitys/save";
    /**
     * The map is serialized by the converter configured on the Retrofit instance, so its keys
     * become the body's field names. Entries the caller leaves out are simply absent from the
     * body. The envelope carries an Integer result.
     */
    @POST(Post_SaveTag)
    Observable<Response<KKHttpResult<Integer>>> addTag(@Body HashMap<String, Object> bdNoteVO);

    String Delete_Tag="tagActivitys/remove";
    /**
     * Carries the id as a query parameter (tagActivitys/remove?id=5 for id 5), not as a path
     * segment. The raw KKHttpResult type leaves the payload untyped, so only the envelope itself
     * is meaningful to callers.
     */
    @DELETE(Delete_Tag)
    Observable<Response<KKHttpResult>> deleteTag(@Query("id")int id);

    String POST_UPLOAD_IMG = "upload/attachments";
    @Multipart
    @POST(POST_UPLOAD_IMG)
    Observable<Response<KKHttpResult<List<UploadAttachmentVO>>>> postUploadImage(@Part List<MultipartBody.Part> file);

    // SocailNetworks 保存客户接口
    String SocailNetworks_SaveCustomer="socailNetworks/saveCustomer";
    /**
     * Unlike the update call, which returns only Object, this returns the saved customer as a
     * SocialNetworkVO. Callers can therefore read server-assigned fields from the reply.
     */
    @POST(SocailNetworks_SaveCustomer)
    Observable<Response<KKHttpResult<SocialNetworkVO>>> socailNetworksSaveCustomer(@Body RequestBody requestBody);

    // SocailNetworks 删除客户
    String SocailNetworks_DelCustomerById="socailNetworks/submitCustomer/{id}";
    /**
     * The long id replaces {id} after URL encoding. For example, 42 gives DELETE
     * socailNetworks/submitCustomer/42. The route is defined by the DELETE verb together with this
     * path.
     */
    @DELETE(SocailNetworks_DelCustomerById)
    Observable<Response<KKHttpResult<Object>>> SocailNetworksDelCustomerById(@Path("id") long id);

    String PROJECT_LISTBYNAME = "projects/listByName";
    /**
     * A null projectName is left out of the query string rather than sent empty, so the server
     * receives the request without a name filter.
     */
    @GET(PROJECT_LISTBYNAME)
    Observable<Response<KKHttpResult<List<ProjectVO>>>> getMyProjectByNameSell(@Query("projectName") String projectName);

    String PUT_BdNote="bdNote";
    /**
     * Shares the path bdNote with postSaveNote, where PUT here updates and POST there saves. If
     * the route moves, both constants must be changed together.
     */
    @PUT(PUT_BdNote)
    Observable<Response<KKHttpResult<Object>>> updateNote(@Body RequestBody bdNoteVO);

    String Get_USERINFO="user/userInfo";
    /**
     * Takes no parameters and returns UserInfoVO, a type from the club package, not one of this
     * module's beans.
     */
    @GET(Get_USERINFO)
    Observable<Response<KKHttpResult<UserInfoVO>>> getUserInfo();

    String Get_CompanyList = "bdNote/outletByCityName";
    /**
     * Either query value may be null, and a null one is dropped from the URL. Passing only
     * cityName therefore sends ?cityName=... alone. The element type reuses OutletParam, a bean
     * from the post package, as the response shape.
     */
    @GET(Get_CompanyList)
    Observable<Response<KKHttpResult<List<OutletParam>>>> getCompanyList(@Query("cityName") String cityName, @Query("content") String content);

    String BdNote_UserBroker_Id = "bdNote/userBroker/{id}";
    /**
     * The id is substituted into {id} in the path. For example, 7 yields bdNote/userBroker/7, and
     * a primitive long means the segment is never empty.
     */
    @GET(BdNote_UserBroker_Id)
    Observable<Response<KKHttpResult<UserBrokerVO>>> getBdNoteUserBrokerId(@Path("id") long id);

    String BdNote_Outlet_OutletId = "bdNote/outlet/{outletId}";
    /**
     * The path variable name outletId must match the {outletId} placeholder exactly. Otherwise
     * Retrofit rejects the method when it parses the annotations.
     */
    @GET(BdNote_Outlet_OutletId)
    Observable<Response<KKHttpResult<OutletDetail>>> getBdNoteOutletOutletId(@Path("outletId") long outletId);

    String BDBOTE_DEL = "bdNote/{id}";
    /**
     * Uses the same path string as NOTE_DETAIL, with DELETE here removing the note and GET there
     * reading it. It takes an int id, while deleteNote further down removes from note/{id} with a
     * long.
     */
    @DELETE(BDBOTE_DEL)
    Observable<Response<KKHttpResult<Object>>> delectUpdataDbNote(@Path("id") int id);

    /**
     * Holds the path for the form-encoded postLogin below. postLoginPassword uses the literal
     * login/password instead.
     */
    String Post_Login = "login";

    String NOTE_DETAIL="bdNote/{id}";
    /**
     * This getNoteDetail takes an int and reads bdNote/{id} as NoteBean. An overload with the same
     * name takes a long and reads note/{id} as NoteDetailVO. Java picks the overload from the
     * argument's static type: an int variable or literal binds here, and a long binds to the
     * other. Widening an id to long, or narrowing it to int, therefore silently switches the
     * endpoint and the result type.
     */
    @GET(NOTE_DETAIL)
    Observable<Response<KKHttpResult<NoteBean>>> getNoteDetail(@Path("id") int id);

    String USER_GROUPINCOMERANK = "user/groupIncomeRank";
    /**
     * Takes no parameters. The group income ranking comes back as a single UserGroupIncomeRankDTO,
     * not as a list.
     */
    @GET(USER_GROUPINCOMERANK)
    Observable<Response<KKHttpResult<UserGroupIncomeRankDTO>>> getGroupIncomeRank();

    String KPI_USERKPI = "kpi/userKpi";
    /**
     * The KPI route returns a ContractDtoContractBaseInfo payload. Callers read that type, not a
     * KPI-named bean.
     */
    @GET(KPI_USERKPI)
    Observable<Response<KKHttpResult<ContractDtoContractBaseInfo>>> getKPIUSERKPI();

    @FormUrlEncoded
    @POST(Post_Login)
    Observable<Response<KKHttpResult<BrokerDetailBean>>> postLogin(@Field("countryCode") String countryCode, @Field("username") String account, @Field("password") String pwd, @Field("tenantId") String tenantId);

    /**
     * Differs from postLogin in its path and in having no countryCode field. Both return
     * BrokerDetailBean, the same type switchTenantLogin returns.
     */
    @FormUrlEncoded
    @POST("login/password")
    Observable<Response<KKHttpResult<BrokerDetailBean>>> postLoginPassword(@Field("username") String account,
                                                                           @Field("password") String pwd,
                                                                           @Field("tenantId") String tenantId);


    /**
     * Backs the POST in postSaveNote below, which answers with an Integer. The same string, under
     * PUT_BdNote, backs the update.
     */
    String Get_BdNote = "bdNote";

    /**
     * 保存笔记
     */
    @POST(Get_BdNote)
    Observable<Response<KKHttpResult<Integer>>> postSaveNote(@Body RequestBody bdNoteVO);

    /**
     * 笔记分页列表
     */
    @GET("bdNote/pageInfo")
    Observable<Response<KKHttpResult<PageWrapList<NoteBean>>>> getPageInfo(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("yearMonth") String yearMonth);

    /**
     * 账款分配接口
     */
    String AccountReceivable_OperatorTaskList = "accountReceivable/operatorTaskList";
    /**
     * The history counterpart of the operator task list. Like that list, it takes no query
     * parameters.
     */
    String AccountReceivable_OperatorHistoryTaskList = "accountReceivable/operatorHistoryTaskList";
    /**
     * Route for the order rows of one task, read by getTaskOrderDetilList with a taskId query.
     */
    String AccountReceivable_TaskOrderDetilList = "accountReceivable/taskOrderDetilList";
    /**
     * The group-scoped current task list. Unlike the operator lists, it requires a groupId.
     */
    String AccountReceivable_GroupTaskList = "accountReceivable/groupTaskList";
    /**
     * The group-scoped history list, which pairs with the group task list above and takes the same
     * groupId argument.
     */
    String AccountReceivable_GroupHistoryTaskList = "accountReceivable/groupHistoryTaskList";

    /**
     * Takes no arguments and returns LinkDistributionTaskInfoDto items. That element type is
     * shared by the history, group and group-history task lists.
     */
    @GET(AccountReceivable_OperatorTaskList)
    Observable<Response<KKHttpResult<List<LinkDistributionTaskInfoDto>>>> getOperatorTaskList();

    /**
     * Same return type as the current operator list, so the two responses can be shown with one
     * item layout.
     */
    @GET(AccountReceivable_OperatorHistoryTaskList)
    Observable<Response<KKHttpResult<List<LinkDistributionTaskInfoDto>>>> getOperatorHistoryTaskList();

    /**
     * taskId is an int query value and is always sent. The result lists LinkOrderDetailDto rows,
     * not task summaries.
     */
    @GET(AccountReceivable_TaskOrderDetilList)
    Observable<Response<KKHttpResult<List<LinkOrderDetailDto>>>> getTaskOrderDetilList(@Query("taskId") int taskId);

    /**
     * groupId is a primitive int, so it is always sent, and a default of 0 goes out as groupId=0.
     */
    @GET(AccountReceivable_GroupTaskList)
    Observable<Response<KKHttpResult<List<LinkDistributionTaskInfoDto>>>> getGroupTaskList(@Query("groupId") int groupId);

    /**
     * Same groupId query and element type as getGroupTaskList, with only the route differing.
     */
    @GET(AccountReceivable_GroupHistoryTaskList)
    Observable<Response<KKHttpResult<List<LinkDistributionTaskInfoDto>>>> getGroupHistoryTaskList(@Query("groupId") int groupId);


    /**
     * 修改客户意向等级
     */
    @PUT("socailNetworks/updateCustomerGradeNum")
    Observable<Response<KKHttpResult<Integer>>> updateCustomerGradeNum(@Query("gradeNum") String gradeNum, @Query("userId") int userId);

    /**
     * 获取手机验证码
     */
    String Get_PhoneCaptcha = "phoneCaptcha";
    /**
     * Requests a code using countryCode and phone as GET query values. By contrast, sendPhoneCode
     * POSTs a form with only the username. A null argument here is omitted from the URL.
     */
    @GET(Get_PhoneCaptcha)
    Observable<Response<KKHttpResult<Object>>> getPhoneCaptcha(@Query("countryCode") String countryCode, @Query("phone") String phone);

    /**
     * 找回密码，发送验证码
     */
    @FormUrlEncoded
    @POST("oauthLogin/forgotPassword/sendPhoneCode")
    Observable<Response<KKHttpResult<String>>> sendPhoneCode(@Field("username") String username);


    /**
     * 更新用户头像
     */
    @PUT("user/userAvatar")
    Observable<Response<KKHttpResult>> updateAvatar(@Body UploadAttachmentVO uploadAttachmentVO);

    /**
     * 修改用户名
     */
    @POST("user/authUserEdit")
    Observable<Response<KKHttpResult>> updateUsername(@Body HashMap<String, Object> hashMap);

    /**
     * 退出登录
     */
    String Get_Logout = "logout";
    /**
     * Logout is a plain GET with no parameters. The raw KKHttpResult type means no typed payload
     * is read from the reply.
     */
    @GET(Get_Logout)
    Observable<Response<KKHttpResult>> logout();

    /**
     * 找回密码，修改密码
     */
    @FormUrlEncoded
    @POST("oauthLogin/forgotPassword/changePassword")
    Observable<Response<KKHttpResult<Boolean>>> changePassword(@Field("username") String username,
                                                                @Field("code") String code,
                                                                @Field("password") String password,
                                                                @Field("tenantId") String tenantId);

    /**
     * 获取我的事件已办事件列表
     */
    String MyEventDoneList = "myEvent/done/list";
    @GET(MyEventDoneList)
    Observable<Response<KKHttpResult<PageWrapList<MyEventVO>>>> getMyEventDoneList(@Query("keyWord") String keyWord, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取我的事件待办事件
     */
    String MyEventTodoList = "myEvent/todo/list";
    @GET(MyEventTodoList)
    Observable<Response<KKHttpResult<PageWrapList<MyEventVO>>>> getMyEventTodoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取我的事件已办事件详情
     */
    String MyEventDoneDetail = "myEvent/done/detail";
    @GET(MyEventDoneDetail)
    Observable<Response<KKHttpResult<DoneMyEventDetailVO>>> getMyEventDoneDetail(@Query("id") long id);

    /**
     * 获取我的事件待办事件详情
     */
    String MyEventTodoDetail = "myEvent/todo/detail";
    @GET(MyEventTodoDetail)
    Observable<Response<KKHttpResult<TodoMyEventDetailVO>>> getMyEventTodoDetail(@Query("id") long id);
    
   //我的事件审批提交
    String MyEventAudit = "myEvent/audit";
    /**
     * The audit body is a prebuilt RequestBody sent unchanged, so the caller fixes both its
     * content type and its encoding.
     */
    @POST(MyEventAudit)
    Observable<Response<KKHttpResult<Object>>> postMyEventAudit(@Body RequestBody requestBody);


    String User_NoteTemple = "user/noteTemple";

    /**
     * Holds the same path string that getUserIsOperator writes as a literal in its annotation.
     * Editing one does not update the other.
     */
    String User_IsOperator = "user/isOperator";

    /**
     * 获取主管的日报
     */
    @GET("journal/leader/journal")
    Observable<Response<KKHttpResult<DefaultLeaderJournalVO>>> getLeaderJournal(@Query("date") String date);

    /**
     * 提交主管的日报
     */
    @POST("journal/leader/journal")
    Observable<Response<KKHttpResult<String>>> postLeaderDaily(@Body JournalSaveParam param);

    /**
     * 修改主管的日报
     */
    @PUT("journal/leader/journal")
    Observable<Response<KKHttpResult<String>>> putLeaderDaily(@Body LeaderJournalUpdateParam param);

    /**
     * 获取主管默认数据
     */
    @GET("journal/leader/defaultData")
    Observable<Response<KKHttpResult<DefaultLeaderJournalVO>>> getLeaderDefaultData();

    /**
     * 获取经纪人日报
     */
    @GET("journal/member/journal")
    Observable<Response<KKHttpResult<DefaultMemberJournalVO>>> getMemberJournal(@Query("date") String date);

    /**
     * 获取经纪人默认数据
     */
    @GET("journal/member/defaultData")
    Observable<Response<KKHttpResult<DefaultMemberJournalVO>>> getMemberDefaultData();

    /**
     * 提交经纪人日报
     */
    @POST("journal/member/journal")
    Observable<Response<KKHttpResult<String>>> postMemberDaily(@Body JournalSaveParam param);

    /**
     * 修改经纪人日报
     */
    @PUT("journal/member/journal")
    Observable<Response<KKHttpResult<String>>> putMemberDaily(@Body MemberJournalUpdateParam param);

    /**
     * 获取我的笔记
     */
    String MyNotesGetById = "notes/getById";
    /**
     * Reads one note from the notes routes by a long id. The bdNote routes above address their
     * notes with int ids.
     */
    @GET(MyNotesGetById)
    Observable<Response<KKHttpResult<NoteVO>>> getMyNotesGetByIdSell(@Query("id") long id);

    /**
     * 获取我的笔记列表
     */
    String MyNotesGetList = "notes/getList";
    /**
     * Uses the same pageNum, pageSize and yearMonth query shape as getPageInfo on bdNote/pageInfo.
     * Only the path and the NoteVO element type differ. A null yearMonth is dropped from the URL.
     */
    @GET(MyNotesGetList)
    Observable<Response<KKHttpResult<PageWrapList<NoteVO>>>> getMyNotesGetList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("yearMonth") String yearMonth);

    /**
     * 删除我的笔记
     */
    String MyNotesRemove = "notes/remove";
    /**
     * Sends the note id as a query value on DELETE, as notes/remove?id=<value>, rather than as a
     * path segment.
     */
    @DELETE(MyNotesRemove)
    Observable<Response<KKHttpResult<Object>>> delectUpdataNoteSell(@Query("id") long id);

    /**
     * 保存我的笔记
     */
    String MyNotesSave = "notes/save";
    /**
     * Returns an Object payload, whereas postSaveNote on bdNote returns an Integer. Callers of
     * this route get no typed value back.
     */
    @POST(MyNotesSave)
    Observable<Response<KKHttpResult<Object>>> postSaveNoteSell(@Body RequestBody bdNoteVO);

    /**
     * 修改我的笔记
     */
    String MyNotesUpdate = "notes/update";
    /**
     * This route updates with POST, not PUT, unlike updateNote on bdNote. Switching the verb here
     * would target a different route.
     */
    @POST(MyNotesUpdate)
    Observable<Response<KKHttpResult<Object>>> updateNoteSell(@Body RequestBody bdNoteVO);

    /**
     * 获取个人用户笔记模板
     */
    String NoteTemple_GetList = "noteTemple/getList";
    /**
     * Pages templates with the same three query values as the notes list. The yearMonth value is
     * sent as a string, exactly as the caller formats it.
     */
    @GET(NoteTemple_GetList)
    Observable<Response<KKHttpResult<PageWrapList<UserNoteTempleVO>>>> getNoteTempleList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("yearMonth") String yearMonth);

    /**
     * 更新个人用户笔记模板
     */
    String NoteTemple_Update = "noteTemple/update";
    /**
     * Template updates go out as POST with a caller-built RequestBody, matching the notes/update
     * convention.
     */
    @POST(NoteTemple_Update)
    Observable<Response<KKHttpResult<Object>>> updateNoteCommon(@Body RequestBody bdNoteVO);

    /**
     * 保存个人用户笔记模板
     */
    String NoteTemple_Save = "noteTemple/save";
    /**
     * Unlike the template update, saving returns an Integer in the envelope, which callers can
     * read after a successful save.
     */
    @POST(NoteTemple_Save)
    Observable<Response<KKHttpResult<Integer>>> saveNoteCommon(@Body RequestBody bdNoteVO);

    /**
     * 删除个人用户笔记模板
     */
    String NoteTemple_RemoveById = "noteTemple/remove";
    /**
     * Template ids are int here and in getNoteTempleById, while the notes routes use long ids.
     */
    @DELETE(NoteTemple_RemoveById)
    Observable<Response<KKHttpResult<Object>>> removeNoteTempleById(@Query("id") int id);

    /**
     * 获取个人用户笔记模板
     */
    String NoteTemple_GetById = "noteTemple/getById";
    /**
     * Reads one template by the same int id that removeNoteTempleById takes and returns
     * UserNoteTempleVO, the element type of the template list.
     */
    @GET(NoteTemple_GetById)
    Observable<Response<KKHttpResult<UserNoteTempleVO>>> getNoteTempleById(@Query("id") int id);

    /**
     * 扫码接口
     */
    @POST("brokerScan/scan")
    Observable<Response<KKHttpResult<Object>>> modelingScan(@Body BreakQrCodeBean breakQrCodeBean);

    /**
     * 经纪人列表（所属门店）
     */
    @GET("broker/listBrokers")
    Observable<Response<KKHttpResult<OuletBrokerList>>> getBrokersListWidthOutlet(@Query("outletId") Integer outletId, @Query("keywords") String keyWord,
                                                                                  @Query("belongType") Integer belongType, @Query("remainDaysMax") Integer remainDaysMax,
                                                                                  @Query("remainDaysMin") Integer remainDaysMin);

    /**
     * Fetches the dictionary entries for one itemType. A null itemType drops the parameter, so the
     * request goes out without a type filter.
     */
    @GET("dictionary/queryByType")
    Observable<Response<KKHttpResult<List<Dictionary>>>> queryByType(@Query("itemType") String itemType);

    /**
     * 工作台 日报总览
     */
    @GET("project/management/daily/report")
    Observable<Response<KKHttpResult<NoteCommentVO>>> isShowDailyPaperManage();

    /**
     * 日报组织树
     */
    @GET("project/management/daily/report/org/tree")
    Observable<Response<KKHttpResult<List<LinkOrgVO>>>> getManageTree();
    
    /**
     * 关闭项目
     */
    @PUT("project/management/close")
    Observable<Response<KKHttpResult<Boolean>>> closeProject(@Body CloseProjectParam projectParam);

    /**
     * 查询项目区域
     */
    @GET("project/management/listProjectManagementDistrict")
    Observable<Response<KKHttpResult<List<Region>>>> listProjectManagementDistrict();

    /**
     * 项目状态变更记录
     */
    @GET("project/management/change/log")
    Observable<Response<KKHttpResult<BaseNetListBean<ProjectEditHistoryVO>>>> getChangeLog(@Query("projectManagementId") long projectManagementId,
                                                                                           @Query("pageNum") int pageNum,
                                                                                           @Query("pageSize") int pageSize);
    /**
     * 根据项目id查询编辑过该项目人员列表（我要找人，分配权限）
     */
    @GET("project/management/aboutUsers/{projectManagementId}")
    Observable<Response<KKHttpResult<ArrayList<LinkOrgUserVO>>>> getProjectUserList(@Path("projectManagementId") @Nullable long projectManagementId);

    /**
     * 查询权限
     */
    @GET("project/management/hasPermission/{projectManagementId}")
    Observable<Response<KKHttpResult<Boolean>>> checkPermission(@Path("projectManagementId") long projectManagementId);

    /**
     * 获取租户信息
     */
    @GET("project/management/xg/top/org")
    Observable<Response<KKHttpResult<XgTopOrgVO>>> getPMOrg();

    /**
     * 查询项目设置
     */
    @GET("projectManagementSetting/appListSetting")
    Observable<Response<KKHttpResult<List<ProjectSetting>>>> appListSetting();

    /**
     * 获取我的工作台 待办统计
     */
    @GET("project/management/todo/helpOrTodo/count")
    Observable<Response<KKHttpResult<TodoAndHelpCountVO>>> getTodoAndHelpCount();

    /**
     * 判断我是否是经纪人
     */
    @GET("user/isOperator")
    Observable<Response<KKHttpResult<Boolean>>> getUserIsOperator();

    /**
     * 查询用户团队树
     */
    @GET("project/management/user/team")
    Observable<Response<KKHttpResult<List<TeamTreeVO>>>> getUserTeamList();

    /**
     * 查询团队tab树
     */
    @GET("project/management/group/tree")
    Observable<Response<KKHttpResult<List<TeamTreeVO>>>> getTeamTree();

    /**
     * 项目搜索
     * @param projectName
     * @return
     */
    @GET("project/management/project/list")
    Observable<Response<KKHttpResult<PageWrapList<ProjectItemVO>>>> getProjectListByKeyWords(@Query("projectName") String projectName,
                                                                                             @Query("orgId") long orgId,
                                                                                             @Query("pageNum") int pageNum,
                                                                                             @Query("pageSize") int pageSize);
    /**
     * 查询圈客列表
     */
    @GET("project/management/project/list")
    Observable<Response<KKHttpResult<PageWrapList<ProjectItemVO>>>> getProjectList(@Query("status") int status,
                                                                                   @Query("orgId") long orgId,
                                                                                   @Query("businessType") int businessType,
                                                                                   @Query("projectLevel") String projectLevel,
                                                                                   @Query("projectProgress") int projectProgress,
                                                                                   @Query("orderBy") int orderBy,
                                                                                   @Query("cityId") Long cityId,
                                                                                   @Query("districtId") List<Long> districtId,
                                                                                   @Query("propertyType") List<String> propertyType,
                                                                                   @Query("pageNum") int pageNum,
                                                                                   @Query("pageSize") int pageSize,
                                                                                   @Query("userIds") List<Long> userIds);
    /**
     * 圈客总览
     */
    @GET("project/management/project/statistics")
    Observable<Response<KKHttpResult<ProjectDashboardVO>>> getProjectStatistics(@Query("orgId") long orgId,
                                                                                @Query("businessType") int businessType,
                                                                                @Query("projectLevel") String projectLevel,
                                                                                @Query("projectProgress") int projectProgress,
                                                                                @Query("cityId") Long cityId,
                                                                                @Query("districtId") List<Long> districtId,
                                                                                @Query("propertyType") List<String> propertyType,
                                                                                @Query("userIds") List<Long> userIds);

    /**
     * 查询创建人列表
     */
    @GET("project/management/project/listCreateUser/{orgId}")
    Observable<Response<KKHttpResult<List<LinkOrgMember>>>> getOrgMemberList(@Path("orgId") long orgId);
    /**
     * 获取日报/周报月报 待办列表
     */
    @GET("project/management/daily/report/mine-v2")
    Observable<Response<KKHttpResult<FollowListBean<NoteItemVO>>>> getMineFollowList(
            @Query("scene") Integer scene,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime);
    /**
     * 查询部门待办列表
     */
    @GET("project/management/daily/report/team-v2")
    Observable<Response<KKHttpResult<FollowListBean<NoteItemVO>>>> getTeamFollowList(
            @Query("orgId") long orgId,
            @Query("scene") Integer scene,
            @Query("readFlag") Integer readFlag,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime);
    /**
     * 查询部门未读待办列表
     */
    @GET("project/management/daily/report/mine/notRead-v2")
    Observable<Response<KKHttpResult<FollowListBean<NoteItemVO>>>> getUnReadFollowList(
            @Query("orgId") long orgId,
            @Query("scene") Integer scene,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime);
    /**
     * 获取待处理数量
     */
    @GET("project/management/todo/sumOtherTenantTodo")
    Observable<Response<KKHttpResult<OtherTenantTodo>>> sumOtherTenantTodo();

    /**
     * 切换租户
     * @param tenantId
     * @return
     */
    @GET("switchTenantLogin")
    Observable<Response<KKHttpResult<BrokerDetailBean>>>switchTenantLogin(@Query("tenantId") String tenantId);

    /**
     * 获取我的待办列表
     */
    @GET("project/management/todo/list")
    Observable<Response<KKHttpResult<BaseNetListBean<ProjectTodoVO>>>> getTodoList(@Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize
    );
    /**
     * 查询项目下拜访记录-带待办
     */
    @GET("project/management/follow/hasTodo/{projectManagementId}")
    Observable<Response<KKHttpResult<FollowListBean<NoteItemVO>>>> getTodoFollowList(@Path("projectManagementId") long projectManagementId,
                                                                                      @Query("pageSize") int pageSize,
                                                                                      @Query("pageIndex") int pageIndex);

    /**
     * 协办-查询帮策列表
     * @param sortType 排序类型
     */
    @GET("project/management/help/list")
    Observable<Response<KKHttpResult<BaseNetListBean<HelpListItemVO>>>> getHelpList(@Query("pageNum") int pageNum,
                                                                                    @Query("pageSize") int pageSize,
                                                                                    @Query("sortType") int sortType);
    /**
     * 协办-邀请我的消息详情查询
     */
    @GET("project/management/help/{id}")
    Observable<Response<KKHttpResult<HelpListItemVO>>> getHelpById(@Path("id") long id);
    /**
     * 获取待办已办消息列表
     */
    @POST("project/management/todo/list/new")
    Observable<Response<KKHttpResult<BaseNetListBean<MessageVO>>>> getMsgList(@Body GetInteractMsgListParam getInteractMsgListParam);
    /**
     * 删除笔记
     */
    @DELETE("note/{id}")
    Observable<Response<KKHttpResult<Boolean>>> deleteNote(@Path("id") long id);
    /**
     * 删除部门拜访记录
     */
    @DELETE("project/management/follow-v2/{followRecordId}")
    Observable<Response<KKHttpResult<Boolean>>> deletePMNote(@Path("followRecordId") long followRecordId);

    /**
     * 已读已办接口
     */
    @POST("project/management/todo/{id}")
    Observable<Response<KKHttpResult<Boolean>>> readTodo(@Path("id") long id);
    /**
     * 拜访记录详情
     */
    @GET("note/{id}")
    Observable<Response<KKHttpResult<NoteDetailVO>>> getNoteDetail(@Path("id") long id);
    /**
     * 项目详情
     */
    @GET("project/management/project/detail")
    Observable<Response<KKHttpResult<ProjectDetailVo>>> getProjectDetail(@Query("projectManagementId") long projectManagementId);

    /**
     * 获取消息通知列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("userMessage/list")
    Observable<Response<KKHttpResult<PageWrapList<NoticeItem>>>> getNotices(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    /**
     * 获取未读消息数量
     * @param status
     * @return
     */
    @GET("userMessage/getStatusNum")
    Observable<Response<KKHttpResult<Integer>>> getNoticesUnRead(@Query("messageStatus") int status);
    /**
     * 设置消息状态
     * @param noticeStatus
     * @return
     */
    @PUT("userMessage/status")
    Observable<Response<KKHttpResult<Integer>>> setNoticesStatus(@Body NoticeStatus noticeStatus);

    /**
     * 协办-发起帮策
     * @param askForHelpParam
     * @return
     */
    @POST("project/management/help")
    Observable<Response<KKHttpResult<Boolean>>> askForHelp(@Body AskForHelpParam askForHelpParam);
    /**
     * 协办-操作
     * @param solveHelpParam
     * @return
     */
    @PUT("project/management/help")
    Observable<Response<KKHttpResult<Boolean>>> solveHelp(@Body SolveHelpParam solveHelpParam);
    /**
     * 协办-回复
     * @param replyHelpParam
     * @return
     */
    @POST("project/management/help/reply")
    Observable<Response<KKHttpResult<HelpListItemVO>>> reply(@Body ReplyParam replyHelpParam);
    /**
     * 获取关闭原因列表
     */
    @GET("project/management/close/reasons")
    Observable<Response<KKHttpResult<List<ProjectCloseReasonVO>>>> getCloseReasons();

    /**
     * 查询联系人
     * @param userId
     * @return
     */
    @GET("bdNote/userBrokerList")
    Observable<Response<KKHttpResult<TopsPageInfoUserBrokerVO> >> getContacts(@Query("userId") String userId);

    /**
     * 添加接口
     */
    @POST("note/v2")
    Observable<Response<KKHttpResult<Long>>> addNote(@Body AddNoteParam addNoteParam);
    /**
     * 编辑接口
     */
    @PUT("note/v2")
    Observable<Response<KKHttpResult<Long>>> editNote(@Body AddNoteParam addNoteParam);
    /**
     * 协办-查询笔记列表
     */
    @GET("project/management/follows-v2")
    Observable<Response<KKHttpResult<FollowListBean<NoteItemVO>>>> getNoteList(@Query("projectManagementId") long projectManagementId,
                                                                               @Query("beginTime") String beginTime,
                                                                               @Query("endTime") String endTime,
                                                                               @Query("label") String label,
                                                                               @Query("readFlag") Integer readFlag,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("pageIndex") int pageIndex);
    /**
     * 查询我的笔记列表
     */
    @GET("note/list")
    Observable<Response<KKHttpResult<FollowListBean<NoteItemVO>>>> getMineNoteList(@Query("scene") Integer scene,
                                                                                   @Query("beginTime") String beginTime,
                                                                                   @Query("endTime") String endTime,
                                                                                   @Query("label") String label,
                                                                                   @Query("pageSize") int pageSize,
                                                                                   @Query("pageIndex") int pageIndex,
                                                                                   @Query("specifiedUserToken") String specifiedUserToken);
    /**
     * 搜索（名字模糊匹配）
     */
    @GET("socailNetworks/listCustomers/fuzzy")
    Observable<Response<KKHttpResult<List<SocialNetworkVO>>>> getSocailNetworksCustomerByKeyword(@Query("keywords") String keywords);
    /**
     * conf
     */
    @GET("projects/getAppImageConfig")
    Observable<Response<KKHttpResult<String>>> getAppImageConfig();
    /**
     * 获取笔记模板列表
     */
    @GET("note/template/list")
    Observable<Response<KKHttpResult<UserTemplateVO>>> getUserNoteTemplate(@Query("scene") int scene);
    /**
     * 圈客
     */
    @GET("project/management/getProjectSearchItem")
    Observable<Response<KKHttpResult<ProjectSearchItem>>> getProjectSearchItem();
    /**
     * 拜访笔记-标签
     * @param scene
     * @return
     */
    @GET("note/template/labels")
    Observable<Response<KKHttpResult<List<String>>>> getNoteTagList(@Query("scene") Integer scene);
    /**
     * 插入项目
     */
    @POST("project/management/project")
    Observable<Response<KKHttpResult<Integer>>> addProject(@Body AddProjectParam addProjectParam);
    /**
     * 插入案场经纪人
     */
    @POST("project/management/agent/info")
    Observable<Response<KKHttpResult<Integer>>> editAgentInfo(@Body AgentVO agentVO);
    /**
     * 编辑联系人
     */
    @PUT("project/management/contact")
    Observable<Response<KKHttpResult<Integer>>> editContact(@Body EditContactPersonParam contactPersonParam);
    /**
     * 处理待办接口
     */
    @POST("project/management/todo/dealTodo")
    Observable<Response<KKHttpResult<Boolean>>> dealTodo(@Body DealTodoParam dealTodoParam);

    /**
     * 关注项目
     */
    @POST("project/management/attention/{projectManagementId}")
    Observable<Response<KKHttpResult<Boolean>>> addAttention(@Path("projectManagementId") long projectManagementId);
    /**
     * 取消关注项目
     */
    @PUT("project/management/attention/{projectManagementId}")
    Observable<Response<KKHttpResult<Boolean>>> cancelAttention(@Path("projectManagementId") long projectManagementId);
    /**
     * 查询楼盘接口
     */
    @GET("project/management/building/query")
    Observable<Response<KKHttpResult<List<BuildingItemVO>>>> buildingSearch(@Query("buildingName") String buildingName);
    /**
     * 插入销售数据
     */
    @POST("project/management/sell/data")
    Observable<Response<KKHttpResult<Boolean>>> addSaleData(@Body List<AddSaleDataParam> addSaleDataParam);
    /**
     * 查询项目销售数据数据
     */
    @GET("project/management/sell/data")
    Observable<Response<KKHttpResult<List<SaleDataVO>>>> getSaleData(@Query("projectManagementId") long projectManagementId,
                                                                     @Query("bizType") int bizType);
    /**
     * 插入楼盘
     */
    @POST("project/management/building")
    Observable<Response<KKHttpResult<BuildingItemVO>>> addBuilding(@Body AddBuildingParam addBuildingParam);
    /**
     * 新增/编辑 项目业绩介绍人
     */
    @POST("project/management/project/info")
    Observable<Response<KKHttpResult<Integer>>> addProjectInfo(@Body AddProjectBusinessParam addProjectBusinessParam);
    /**
     * 新增/编辑 项目业绩介绍人
     */
    @PUT("project/management/project/info")
    Observable<Response<KKHttpResult<Integer>>> editProjectInfo(@Body AddProjectBusinessParam addProjectBusinessParam);

    /**
     * 获取花名册信息
     */
    @GET("socailNetworks/broker/list")
    Observable<Response<KKHttpResult<TopsPageInfoUserBrokerVO>>> getContactListWidthOutlet(@Query("outletId") Integer outletId, @Query("keywords") String keyWord,
                                                                                           @Query("pageIndex") Integer pageIndex,
                                                                                           @Query("pageSize") Integer pageSize);
    /**
     * 评论-添加评论笔记
     */
    @POST("comment/addComment")
    Observable<Response<KKHttpResult<NoteCommentVO>>> addComment(@Body AddCommentParam addNoteParam);
    /**
     * 协办-评论查询
     *
     * @param bizId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("comment/listComment")
    Observable<Response<KKHttpResult<BaseNetListBean<NoteCommentVO>>>> getCommentList(@Query("bizType") int bizType,
                                                                                      @Query("bizId") long bizId,
                                                                                      @Query("pageIndex") int pageIndex,
                                                                                      @Query("pageSize") int pageSize);
    /**
     * 编辑项目记录
     */
    @PUT("project/management/follow-v3/{id}")
    Observable<Response<KKHttpResult<Long>>> editProjectFollow(@Path("id") long id,
                                                               @Body AddNoteParam addNoteParam);
    /**
     * 获取门店列表接口
     */
    @GET("outlet/listBrokerOutlets")
    Observable<Response<KKHttpResult<BrokerOutletVO>>> getOutletList();

    /**
     * 回复评论
     *
     * @param addReplyParam
     * @return
     */
    @POST("comment/addReply")
    Observable<Response<KKHttpResult<NoteCommentVO>>> addReply(@Body AddReplyParam addReplyParam);

    /**
     * 查询楼盘参数类型
     */
    @GET("project/management/building/paramType/query")
    Observable<Response<KKHttpResult<BuildingParamVO>>> getPropertyType();
    /**
     * 插入拜访记录
     */
    @POST("project/management/follow-v3")
    Observable<Response<KKHttpResult<Long>>> addProjectNote(@Body AddNoteParam addNoteParam);

    /**
     * /journal/group/listJournal
     * 公司查询主管城市日报
     * 接口参数
     * date（日期）
     */
    @GET("journal/group/listJournal")
    Observable<Response<KKHttpResult<CityJournalVO>>> getGroupListJournal(@Query("date") String date);


    /**
     * /journal/member/listJournal
     * 查询经纪人日报列表
     * 接口参数
     * date（日期）
     */
    @GET("journal/member/listJournal")
    Observable<Response<KKHttpResult<List<DefaultMemberJournalVO>>>> getMemberListJournal(@Query("date") String date);

    /**
     * 图片上传
     */
    @Multipart
    @POST("topstechfin/upload/attachment")
    Observable<Response<KKHttpResult<List<OssFileDTO>>>> uploadImage(@Part MultipartBody.Part file);
    /**
     * 上传认证档案
     */
    @POST("topstechfin/credentials")
    Observable<Response<KKHttpResult>> uploadIdcard(@Body MaterialsDetailDTO param);
    /**
     * 上传材料信息
     */
    @POST("topstechfin/materials")
    Observable<Response<KKHttpResult>> uploadMaterial(@Body MaterialsDetailDTO param);

    /** 查询二维码UUID
     */
    @GET("qrcode/uuid")
    Observable<Response<KKHttpResult<String>>> qrcodeUUID();
    /**
     * 用户行为
     */
    @POST("userAction")
    Observable<Response<KKHttpResult<Boolean>>> userAction(@Body UserActionParam param);

    /**
     *查询行政区划
     */
    @GET("district/listDirects")
    Observable<Response<KKHttpResult<List<Province>>>> listDirects(@Query("parentId") String parentId);

    /**
     *查询所属组织
     */
    @GET("linkOrg/ownerOrg")
    Observable<Response<KKHttpResult<OwnOrgVO>>> getOwnerOrg();

    /**
     *查询组织列表
     */
    @GET("linkOrg/orgList/{orgId}")
    Observable<Response<KKHttpResult<ArrayList<LinkOrgVO>>>> getOrgList(@Path("orgId") long orgId);

    /**
     *查询组织成员列表
     */
    @GET("linkOrg/userList/{orgId}")
    Observable<Response<KKHttpResult<ArrayList<LinkOrgUserVO>>>> getOrgUserList(@Path("orgId") long orgId);

    /**
     *查询组织路径
     */
    @GET("linkOrg/orgPath/{orgId}")
    Observable<Response<KKHttpResult<ArrayList<LinkOrgVO>>>> getOrgPath(@Path("orgId") long orgId);

    /**
     *搜索
     */
    @GET("linkOrg/search")
    Observable<Response<KKHttpResult<TopsPageInfoSearchUserVO>>> getOrgSearch(@Query("keyWord") String keyWord,
                                                                              @Query("pageNum") int pageNum,
                                                                              @Query("pageSize") int pageSize);

    /**
     * 查询用户所属组织
     * @return
     */
    @GET("linkOrg/listUserOwnOrg")
    Observable<Response<KKHttpResult<List<LinkOrgVO>>>> listUserOwnOrg();


    //协议相关H5接口
    /**
     * 获取身份证H5地址
     * @return
     */
    @GET("topstechfin/credentialsDetail")
    Observable<Response<KKHttpResult<H5JumpParam>>> getIdcard(@QueryMap HashMap<String,Object> hashMap);

    /**
     * 获取协议H5地址
     * @return
     */
    @GET("topstechfin/materialsDetail")
    Observable<Response<KKHttpResult<H5JumpParam>>> getMaterial(@QueryMap HashMap<String,Object> hashMap);
}
