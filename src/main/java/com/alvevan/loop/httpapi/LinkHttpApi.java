/*
 * A singleton client for the link host: each public method sends one request through a Retrofit
 * service proxy and returns the result of the base class's wrapObservable. ipHostChange builds
 * that proxy against UrlHostConfig.LINK_URL and stores it in mLinkApiImpl, and every wrapper reads
 * that field at call time, so ipHostChange must have run before the first request. Most wrappers
 * pass their arguments through unchanged. A few build OkHttp bodies first: JSON strings become
 * application/json bodies, files become multipart parts, and solveHelp packs two values into a
 * param object. No wrapper keeps state besides the shared proxy.
 */
package com.alvevan.loop.httpapi;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.alvevan.loop.bean.NoticeStatus;
import com.alvevan.loop.bean.appbean.BreakQrCodeBean;
import com.alvevan.loop.bean.get.AgentVO;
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
import com.alvevan.loop.bean.post.ReplyParam;
import com.alvevan.loop.bean.post.SolveHelpParam;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.bean.post.UserActionParam;
import com.alvevan.loop.dailypaper.bean.JournalSaveParam;
import com.alvevan.loop.dailypaper.bean.LeaderJournalUpdateParam;
import com.alvevan.loop.dailypaper.bean.MemberJournalUpdateParam;
import com.alvevan.loop.shulouloan.MaterialsDetailDTO;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Wraps the Retrofit service {@link LinkHttpApiImpl} bound to {@link UrlHostConfig#LINK_URL}.
 */

public class LinkHttpApi extends BaseBrokerApiManager {
    /**
     * The Retrofit proxy in use. It is replaced on each ipHostChange, and wrappers called after
     * that use the new one. Observables returned earlier keep the proxy they were built from.
     */
    private LinkHttpApiImpl mLinkApiImpl;

    /**
     * Returns the one shared instance, which the holder class creates on first use. JVM class
     * initialization runs that creation once, even when several threads make the first call at the
     * same time.
     */
    public static LinkHttpApi getInstance() {
        return LinkHttpApi.HelperHolder.helper;
    }

    /**
     * Initialization-on-demand holder. This nested class, and with it the instance, is loaded only
     * when getInstance first reads helper.
     */
    private static class HelperHolder {
        public static final LinkHttpApi helper = new LinkHttpApi();
    }

    /**
     * Rebuilds the service whenever the host configuration changes. initRetrofit runs before
     * create, so the new proxy is made after the link host has been set. Reversing the two calls
     * would create the proxy before that step.
     */
    @Override
    public void ipHostChange() {
        initRetrofit(UrlHostConfig.LINK_URL);
        mLinkApiImpl = create(LinkHttpApiImpl.class);
    }

    /**
     * Like every wrapper here, this returns a raw Observable. Callers get no compile-time element
     * type and must cast or map results themselves.
     */
    public Observable getPhoneCaptcha(String countryCode, String phone) {
        return wrapObservable(mLinkApiImpl.getPhoneCaptcha(countryCode, phone));
    }

    public Observable getUserInfo() {
        return wrapObservable(mLinkApiImpl.getUserInfo());
    }

    /**
     * The department id is an int. It is forwarded as is, with no check for zero or negative
     * values.
     */
    public Observable getTagsByDepartment(int departMentId) {
        return wrapObservable(mLinkApiImpl.getTagsByDepartment(departMentId));
    }

    public Observable getNoteDetail(int noteId) {
        return wrapObservable(mLinkApiImpl.getNoteDetail(noteId));
    }
    /**
     * Takes no arguments. Any scoping to a user or group comes from the proxy's own request setup,
     * not from this call.
     */
    public Observable getGroupIncomeRank() {
        return wrapObservable(mLinkApiImpl.getGroupIncomeRank());
    }
    public Observable getKPIUSERKPI() {
        return wrapObservable(mLinkApiImpl.getKPIUSERKPI());
    }
    /**
     * All four strings are forwarded in the given order. Swapping password and tenantId would
     * not fail at compile time.
     */
    public Observable postLogin(String countryCode, String username, String password, String tenantId) {
        return wrapObservable(mLinkApiImpl.postLogin(countryCode, username, password, tenantId));
    }

    /**
     * Parameter order here is username, password, tenantId, not tenantId first.
     */
    public Observable postLoginPassword(String username, String password, String tenantId) {
        return wrapObservable(mLinkApiImpl.postLoginPassword(username, password, tenantId));
    }


    /**
     * Sends only the target tenant id. Unlike postLogin and postLoginPassword, no username or
     * password is passed.
     */
    public Observable switchTenantLogin(String tenantId ) {
        return wrapObservable(mLinkApiImpl.switchTenantLogin(tenantId));
    }


    public Observable sendPhoneCode(String username) {
        return wrapObservable(mLinkApiImpl.sendPhoneCode(username));
    }

    /**
     * Has the same positional risk as postLogin. Four String arguments are forwarded in the order
     * phone, code, password, tenantId, so swapping any two still compiles.
     */
    public Observable changePassword(String phone, String code, String password, String tenantId) {
        return wrapObservable(mLinkApiImpl.changePassword(phone, code, password, tenantId));
    }

    /**
     * The service method called is getContacts, not getContactList. Search for that name when
     * tracing this request.
     */
    public Observable getContactList(String userId) {
        return wrapObservable(mLinkApiImpl.getContacts(userId));
    }

   /**
    * Arguments are forwarded in the order page number, page size, yearMonth. The yearMonth string
    * is passed unformatted.
    */
   public Observable getPageInfo(int pageNum, int pageSize , String yearMonth) {
        return wrapObservable(mLinkApiImpl.getPageInfo(pageNum, pageSize , yearMonth));
    }

    public Observable logout() {
        return wrapObservable(mLinkApiImpl.logout());
    }

    public Observable getCompanyList(String cityName, String keyWord) {
        return wrapObservable(mLinkApiImpl.getCompanyList(cityName, keyWord));
    }

    /**
     * The map is handed to the service as is. Its keys and values are neither checked nor copied
     * here.
     */
    public Observable addTag(HashMap<String, Object> params) {
        return wrapObservable(mLinkApiImpl.addTag(params));
    }

    public Observable deleteTag(int tagId) {
        return wrapObservable(mLinkApiImpl.deleteTag(tagId));
    }

    /**
     * Always passes the fixed argument 0 to the service, and callers cannot change it. Compare
     * getNotices, which takes paging arguments instead.
     */
    public Observable getNoticesUnRead() {
        return wrapObservable(mLinkApiImpl.getNoticesUnRead(0));
    }

    public Observable getNotices(int pageNum, int pageSize) {
        return wrapObservable(mLinkApiImpl.getNotices(pageNum, pageSize));
    }

    public Observable setNoticesStatus(NoticeStatus noticeReadStatusBean) {
        return wrapObservable(mLinkApiImpl.setNoticesStatus(noticeReadStatusBean));
    }

    /**
     * Forwards to updateUsername, spelled with a lower-case n in the service. The params map is
     * passed unchanged.
     */
    public Observable updateUserName(HashMap<String,Object> params) {
        return wrapObservable(mLinkApiImpl.updateUsername(params));
    }

    /**
     * save note, posted as a JSON body
     *  @param json
     */
    public Observable postSaveChannelOrder(String json) {
        // Despite the method name, the body goes to postSaveNote. OkHttp encodes the string in the
        // charset named in the media type, UTF-8 here, and does not check that it is valid JSON.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.postSaveNote(body));
    }

    /**
     * Takes an int note id, while delectUpdataNoteSell takes a long. The two wrappers reach
     * different service methods.
     */
    public Observable delectUpdataDbNote(int noteId) {
        return wrapObservable(mLinkApiImpl.delectUpdataDbNote(noteId));
    }
    /**
     * update note
     *  @param json
     */
    public Observable updateNote(String json) {
        // Uses the same JSON wrapping as postSaveChannelOrder, and the MediaType is parsed again
        // on every call. The string is sent unchanged to updateNote.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.updateNote(body));
    }
    /**
     * upload images
     *
     * @param attachments
     */
    public Observable postUploadImage(List<File> attachments) {
        // Builds one multipart part per file, with form names made from the index. For three files
        // the parts are named file0, file1 and file2, each carrying its own file name. An empty
        // list sends an empty part list, and a null list throws on size().
        List<MultipartBody.Part> list = new LinkedList<>();
        RequestBody image;
        // An indexed loop is used because the index becomes part of each form field name. A
        // for-each loop would need a separate counter.
        for (int i = 0; i < attachments.size(); i++) {
            File file = attachments.get(i);
            // Every file is labelled image/jpeg whatever its real format or extension. The File is
            // read by OkHttp when the request body is written, not here.
            image = RequestBody.create(MediaType.parse("image/jpeg"), file);
            list.add(MultipartBody.Part.createFormData("file" + i, file.getName(), image));
        }
        return wrapObservable(mLinkApiImpl.postUploadImage(list));
    }

    /**
     * upload audio
     *
     * @param file
     */
    public Observable postUploadAudio(File file) {
        // Sends exactly one part, named audiofile and labelled audio/pcm. It goes through the same
        // postUploadImage service method that images use, so only the part name and content type
        // tell the two apart.
        List<MultipartBody.Part> list = new LinkedList<>();
        RequestBody audio;
            audio = RequestBody.create(MediaType.parse("audio/pcm"), file);
            list.add(MultipartBody.Part.createFormData("audiofile" , file.getName(), audio));
        return wrapObservable(mLinkApiImpl.postUploadImage(list));
    }

    public Observable updateAvatar(UploadAttachmentVO upload) {
        return wrapObservable(mLinkApiImpl.updateAvatar(upload));
    }

    /**
     * Wraps the caller's JSON text as a UTF-8 application/json body, the same way the note-saving
     * methods do, and passes it to postMyEventAudit.
     */
    public Observable postMyEventAudit( String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.postMyEventAudit(body));
    }

    public Observable getMyEventDoneDetail(long id) {
        return wrapObservable(mLinkApiImpl.getMyEventDoneDetail(id));
    }

    /**
     * The keyword is forwarded before the two paging arguments. A null or empty keyword is passed
     * through unchanged.
     */
    public Observable getMyEventDoneList(String keyWord, int pageIndex, int pageCount) {
        return wrapObservable(mLinkApiImpl.getMyEventDoneList(keyWord, pageIndex, pageCount));
    }
    /**
     * 　获取待审批信息
     * @param id
     */
    public Observable getMyEventTodoDetail(long id) {
        return wrapObservable(mLinkApiImpl.getMyEventTodoDetail(id));
    }

    /**
     * 获取我的待处理审批信息
     */
    public Observable getMyEventTodoList(int pageIndex, int pageCount) {
        return wrapObservable(mLinkApiImpl.getMyEventTodoList(pageIndex, pageCount));
    }

    /**
     * Same argument order as getPageInfo and getNoteTempleList: page, page size, then yearMonth.
     */
    public Observable getMyNotesGetList(int page, int pageCount, String yearMonth) {
        return wrapObservable(mLinkApiImpl.getMyNotesGetList(page, pageCount, yearMonth));
    }

    public Observable getCustomerTagList() {
        return wrapObservable(mLinkApiImpl.getCustomerTagList());
    }

    /**
     * The outlet id is a long. Compare getContactListWidthOutlet, which takes a boxed Integer
     * outlet id.
     */
    public Observable getBdNoteOutletOutletId(long outletId) {
        return wrapObservable(mLinkApiImpl.getBdNoteOutletOutletId(outletId));
    }

    public Observable getBdNoteUserBrokerId(long brokerId) {
        return wrapObservable(mLinkApiImpl.getBdNoteUserBrokerId(brokerId));
    }

    /**
     * Takes a long id, while getMyNotesGetByIdSell takes an int. Callers holding a long must
     * narrow it for the lookup but not for the delete.
     */
    public Observable delectUpdataNoteSell(long noteId) {
        return wrapObservable(mLinkApiImpl.delectUpdataNoteSell(noteId));
    }

    public Observable getMyNotesGetByIdSell(int noteId) {
        return wrapObservable(mLinkApiImpl.getMyNotesGetByIdSell(noteId));
    }

    /**
     * Sell-note save and update follow the same pattern: caller-built JSON text in a UTF-8
     * application/json body, with no validation.
     */
    public Observable postSaveNoteSell(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.postSaveNoteSell(body));
    }

    public Observable updateNoteSell(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.updateNoteSell(body));
    }

    public Observable getMyProjectByNameSell(String projectName) {
        return wrapObservable(mLinkApiImpl.getMyProjectByNameSell(projectName));
    }

    /**
     * The social-network wrappers below keep the service's spelling socailNetworks, so searches
     * for the correct spelling will not find them.
     */
    public Observable getSocailNetworksListByUser(long userId) {
        return wrapObservable(mLinkApiImpl.getSocailNetworksListByUser(userId));
    }

    public Observable getSocailNetworksCustomerById(long customerId) {
        return wrapObservable(mLinkApiImpl.getSocailNetworksCustomerById(customerId));
    }

    public Observable getSocailNetworksCustomerByName(String customerName) {
        return wrapObservable(mLinkApiImpl.getSocailNetworksCustomerByName(customerName));
    }

    public Observable getSocailNetworksCustomerByKeyword(String customerInfo) {
        return wrapObservable(mLinkApiImpl.getSocailNetworksCustomerByKeyword(customerInfo));
    }

    /**
     * Save and update each take serialized JSON text and wrap it the same way. Only the service
     * method differs.
     */
    public Observable socailNetworksSaveCustomer(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.socailNetworksSaveCustomer(body));
    }

    public Observable socailNetworksUpdateCustomer(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.socailNetworksUpdateCustomer(body));
    }

    /**
     * Upper-case first letter, matching the service method it calls.
     */
    public Observable SocailNetworksDelCustomerById(long customerId) {
        return wrapObservable(mLinkApiImpl.SocailNetworksDelCustomerById(customerId));
    }

    public Observable getUserNoteTemplate(int scene) {
        return wrapObservable(mLinkApiImpl.getUserNoteTemplate(scene));
    }

    /**
     * json must already be the serialized JSON text. It is sent unchanged.
     */
    public Observable saveNoteCommon(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.saveNoteCommon(body));
    }

    /**
     * Pairs with saveNoteCommon. The text is wrapped unchanged, so serialize it before calling.
     */
    public Observable updateNoteCommon(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return wrapObservable(mLinkApiImpl.updateNoteCommon(body));
    }

    public Observable removeNoteTempleById(int id) {
        return wrapObservable(mLinkApiImpl.removeNoteTempleById(id));
    }

    public Observable getNoteTempleById(int id) {
        return wrapObservable(mLinkApiImpl.getNoteTempleById(id));
    }

    /**
     * Paging plus a yearMonth string, in the same order as getMyNotesGetList.
     */
    public Observable getNoteTempleList(int pageNum, int pageSize, String yearMonth) {
        return wrapObservable(mLinkApiImpl.getNoteTempleList(pageNum, pageSize, yearMonth));
    }

    /**
     * Both group task wrappers take an int: this one is named groupId and getGroupTaskList's is
     * named teamId. Each value is forwarded to its own service method.
     */
    public Observable getGroupHistoryTaskList(int groupId) {
        return wrapObservable(mLinkApiImpl.getGroupHistoryTaskList(groupId));
    }

    public Observable getGroupTaskList(int teamId) {
        return wrapObservable(mLinkApiImpl.getGroupTaskList(teamId));
    }

    public Observable getOperatorHistoryTaskList() {
        return wrapObservable(mLinkApiImpl.getOperatorHistoryTaskList());
    }

    public Observable getOperatorTaskList() {
        return wrapObservable(mLinkApiImpl.getOperatorTaskList());
    }

    public Observable getTaskOrderDetilList(int taskId) {
        return wrapObservable(mLinkApiImpl.getTaskOrderDetilList(taskId));
    }

    public Observable getUserIsOperator() {
        return wrapObservable(mLinkApiImpl.getUserIsOperator());
    }

    /**
     * The date string is forwarded without parsing, so its format is whatever the caller supplies.
     */
    public Observable getGroupListJournal(String date) {
        return wrapObservable(mLinkApiImpl.getGroupListJournal(date));
    }

    public Observable getMemberJournal(String dateDaily) {
        return wrapObservable(mLinkApiImpl.getMemberJournal(dateDaily));
    }

    /**
     * Updates take MemberJournalUpdateParam, while creation through postMemberDaily takes
     * JournalSaveParam. Choosing put or post picks both the parameter type and the service method.
     */
    public Observable putMemberDaily(MemberJournalUpdateParam bean) {
        return wrapObservable(mLinkApiImpl.putMemberDaily(bean));
    }

    public Observable postMemberDaily(JournalSaveParam bean) {
        return wrapObservable(mLinkApiImpl.postMemberDaily(bean));
    }

    public Observable putLeaderDaily(LeaderJournalUpdateParam bean) {
        return wrapObservable(mLinkApiImpl.putLeaderDaily(bean));
    }

    /**
     * Uses the same JournalSaveParam type as postMemberDaily. Only the service method called tells
     * leader and member journals apart.
     */
    public Observable postLeaderDaily(JournalSaveParam bean) {
        return wrapObservable(mLinkApiImpl.postLeaderDaily(bean));
    }

    public Observable getMemberDefaultData() {
        return wrapObservable(mLinkApiImpl.getMemberDefaultData());
    }

    public Observable getLeaderDefaultData() {
        return wrapObservable(mLinkApiImpl.getLeaderDefaultData());
    }

    public Observable getLeaderJournal( String dateDaily) {
        return wrapObservable(mLinkApiImpl.getLeaderJournal(dateDaily));
    }

    public Observable getMemberListJournal( String dateDaily) {
        return wrapObservable(mLinkApiImpl.getMemberListJournal(dateDaily));
    }

    public Observable getOwnerOrg() {
        return wrapObservable(mLinkApiImpl.getOwnerOrg());
    }

    /**
     * The org wrappers below each take a long id and forward it unchanged to their own service
     * method.
     */
    public Observable getOrgList(long id) {
        return wrapObservable(mLinkApiImpl.getOrgList(id));
    }

    public Observable getOrgMemberList(long id) {
        return wrapObservable(mLinkApiImpl.getOrgMemberList(id));
    }

    public Observable getOrgPath(long id) {
        return wrapObservable(mLinkApiImpl.getOrgPath(id));
    }

    public Observable getOrgUserList(long id) {
        return wrapObservable(mLinkApiImpl.getOrgUserList(id));
    }

    /**
     * Passes the fixed values 1 and 10000 after the keyword. Callers cannot change them, so this
     * search cannot be paged from here.
     */
    public Observable getOrgSearch(String keyWord) {
        return wrapObservable(mLinkApiImpl.getOrgSearch(keyWord, 1, 10000));
    }

    /**
     * Unlike postUploadImage, this sends a single part named file with a null media type. OkHttp
     * then writes no Content-Type header for that part.
     */
    public Observable uploadImage(File file) {
        RequestBody requestFile = RequestBody.create(null, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return wrapObservable(mLinkApiImpl.uploadImage(body));
    }

    /**
     * uploadMaterial and uploadIdcard take the same DTO type. Which endpoint receives it depends
     * only on the wrapper chosen.
     */
    public Observable uploadMaterial(MaterialsDetailDTO materialsDetailDTO) {
        return wrapObservable(mLinkApiImpl.uploadMaterial(materialsDetailDTO));
    }

    public Observable uploadIdcard(MaterialsDetailDTO materialsDetailDTO) {
        return wrapObservable(mLinkApiImpl.uploadIdcard(materialsDetailDTO));
    }
    /**
     * The map is forwarded as is, and getIdcard below does the same with its own map.
     */
    public Observable getMaterial(HashMap<String, Object> map) {
        return wrapObservable(mLinkApiImpl.getMaterial(map));
    }

    public Observable getIdcard(HashMap<String, Object> map) {
        return wrapObservable(mLinkApiImpl.getIdcard(map));
    }
    public Observable getRegionList() {
        return wrapObservable(mLinkApiImpl.getRegionList());
    }
    /**
     * The parent id is an int. The top-level list comes from getRegionList, which takes no
     * argument.
     */
    public Observable getRegionCityList(int parentId) {
        return wrapObservable(mLinkApiImpl.getRegionCityList(parentId));
    }
    public Observable getBrandList() {
        return wrapObservable(mLinkApiImpl.getBrandList());
    }
    public Observable getAppImageConfig() {
        return wrapObservable(mLinkApiImpl.getAppImageConfig());
    }

    /**
     * The grade is a String and the user id an int, forwarded in that order.
     */
    public Observable updateCustomerGradeNum(String gradeNum, int userId) {
        return wrapObservable(mLinkApiImpl.updateCustomerGradeNum(gradeNum, userId));
    }

    public Observable getProjectDetail(long id) {
        return wrapObservable(mLinkApiImpl.getProjectDetail(id));
    }

    /**
     * readFlag is boxed and may be null. The time strings and label are passed through unformatted.
     */
    public Observable getNoteList(long projectManagementId,String beginTime,String endTime,String label, Integer readFlag, int pageSize, int pageIndex) {
        return wrapObservable(mLinkApiImpl.getNoteList(projectManagementId,beginTime,endTime,label,readFlag,pageSize,pageIndex));
    }

    /**
     * cityId is a boxed Long and may be null. The list parameters are passed through unchanged,
     * including null or empty lists.
     */
    public Observable getProjectList(int status, long orgId, int businessType,String projectLevel, int projectProgress, int orderBy, Long cityId, List<Long> districtId, List<String> propertyType, int pageNum, int pageSize, List<Long> userIds) {
        return wrapObservable(mLinkApiImpl.getProjectList(status,orgId,businessType,projectLevel,projectProgress,orderBy,cityId,districtId,propertyType,pageNum,pageSize,userIds));
    }

    public Observable listProjectManagementDistrict() {
        return wrapObservable(mLinkApiImpl.listProjectManagementDistrict());
    }

    /**
     * Passes the same filter set as getProjectList except status, orderBy, pageNum and
     * pageSize.
     */
    public Observable getProjectStatistics(long orgId, int businessType,String projectLevel, int projectProgress, Long cityId, List<Long> districtId, List<String> propertyType, List<Long> userIds) {
        return wrapObservable(mLinkApiImpl.getProjectStatistics(orgId,businessType,projectLevel,projectProgress,cityId,districtId,propertyType,userIds));
    }

    /**
     * The param object is passed to the service unchanged. No fields are filled in or checked
     * here.
     */
    public Observable addProject(AddProjectParam addProjectParam) {
        return wrapObservable(mLinkApiImpl.addProject(addProjectParam));
    }


    public Observable buildingSearch(String buildingName) {
        return wrapObservable(mLinkApiImpl.buildingSearch(buildingName));
    }

    public Observable editAgentInfo(AgentVO agentVO) {
        return wrapObservable(mLinkApiImpl.editAgentInfo(agentVO));
    }

    public Observable editContact(EditContactPersonParam contactPersonParam) {
        return wrapObservable(mLinkApiImpl.editContact(contactPersonParam));
    }

    /**
     * addProjectNote, addNote and editNote all take AddNoteParam. Which request is made depends
     * only on the wrapper called.
     */
    public Observable addProjectNote(AddNoteParam param) {
        return wrapObservable(mLinkApiImpl.addProjectNote(param));
    }

    public Observable addNote(AddNoteParam param) {
        return wrapObservable(mLinkApiImpl.addNote(param));
    }

    public Observable editNote(AddNoteParam param) {
        return wrapObservable(mLinkApiImpl.editNote(param));
    }

    /**
     * deleteNote and deletePMNote both take a long id but call different service methods, so the
     * two are not interchangeable.
     */
    public Observable deleteNote(long id) {
        return wrapObservable(mLinkApiImpl.deleteNote(id));
    }

    /**
     * The project id travels as a separate argument next to the note param rather than inside it.
     */
    public Observable editProjectFollow(long projectId,AddNoteParam param) {
        return wrapObservable(mLinkApiImpl.editProjectFollow(projectId,param));
    }

    /**
     * Edit and add share AddProjectBusinessParam. Only the service method differs.
     */
    public Observable editProjectInfo(AddProjectBusinessParam param) {
        return wrapObservable(mLinkApiImpl.editProjectInfo(param));
    }

    public Observable addProjectInfo(AddProjectBusinessParam param) {
        return wrapObservable(mLinkApiImpl.addProjectInfo(param));
    }

    public Observable deletePMNote(long id) {
        return wrapObservable(mLinkApiImpl.deletePMNote(id));
    }

    public Observable getTeamTree() {
        return wrapObservable(mLinkApiImpl.getTeamTree());
    }

    public Observable closeProject(CloseProjectParam p) {
        return wrapObservable(mLinkApiImpl.closeProject(p));
    }
    /**
     * Arguments are forwarded as id, page number, page size.
     */
    public Observable getChangeLog(long id,int pageNum,int pageSize) {
        return wrapObservable(mLinkApiImpl.getChangeLog(id,pageNum,pageSize));
    }

    public Observable getCloseReasons() {
        return wrapObservable(mLinkApiImpl.getCloseReasons());
    }

    public Observable getUserTeamList() {
        return wrapObservable(mLinkApiImpl.getUserTeamList());
    }

    public Observable listUserOwnOrg() {
        return wrapObservable(mLinkApiImpl.listUserOwnOrg());
    }

    public Observable appListSetting() {
        return wrapObservable(mLinkApiImpl.appListSetting());
    }
    public Observable getTodoAndHelpCount() {
        return wrapObservable(mLinkApiImpl.getTodoAndHelpCount());
    }

    public Observable sumOtherTenantTodo() {
        return wrapObservable(mLinkApiImpl.sumOtherTenantTodo());
    }

    /**
     * Paging order here is page number, then page size.
     */
    public Observable getTodoList(int pageNum, int pageSize) {
        return wrapObservable(mLinkApiImpl.getTodoList(pageNum, pageSize));
    }

    public Observable readTodo(long id) {
        return wrapObservable(mLinkApiImpl.readTodo(id));
    }

    /**
     * sortType is forwarded after the paging arguments without any range check.
     */
    public Observable getHelpList(int pageNum, int pageSize, int sortType) {
        return wrapObservable(mLinkApiImpl.getHelpList(pageNum, pageSize,sortType));
    }

    public Observable askForHelp(AskForHelpParam p) {
        return wrapObservable(mLinkApiImpl.askForHelp(p));
    }

    public Observable reply(ReplyParam p) {
        return wrapObservable(mLinkApiImpl.reply(p));
    }

    public Observable getHelpById(long id) {
        return wrapObservable(mLinkApiImpl.getHelpById(id));
    }

    /**
     * Builds a fresh SolveHelpParam from the two primitives, so callers never construct one. For
     * example, solveHelp(42, 1) sends a param with helpId 42 and status 1.
     */
    public Observable solveHelp(long id,int status) {
        SolveHelpParam p = new SolveHelpParam();
        p.helpId = id;
        p.status = status;
        return wrapObservable(mLinkApiImpl.solveHelp(p));
    }


    /**
     * Arguments are forwarded as keyword, org id, page number, page size. A null keyword is passed
     * through.
     */
    public Observable getProjectListByKeyWords(String keyWord,long orgId,int pageNum,int pageSize) {
        return wrapObservable(mLinkApiImpl.getProjectListByKeyWords(keyWord,orgId,pageNum,pageSize));
    }

    /**
     * cancelAttention and addAttention take the same long id and differ only in the service method
     * they call.
     */
    public Observable cancelAttention(long id) {
        return wrapObservable(mLinkApiImpl.cancelAttention(id));
    }

    public Observable addAttention(long id) {
        return wrapObservable(mLinkApiImpl.addAttention(id));
    }

    public Observable getPMOrg() {
        return wrapObservable(mLinkApiImpl.getPMOrg());
    }

    public Observable userAction(UserActionParam param) {
        return wrapObservable(mLinkApiImpl.userAction(param));
    }

    /**
     * Comments and replies each take their own param type, forwarded unchanged.
     */
    public Observable addComment(AddCommentParam param) {
        return wrapObservable(mLinkApiImpl.addComment(param));
    }
    public Observable addReply(AddReplyParam param) {
        return wrapObservable(mLinkApiImpl.addReply(param));
    }

    public Observable isShowDailyPaperManage() {
        return wrapObservable(mLinkApiImpl.isShowDailyPaperManage());
    }

    /**
     * beginTime and endTime may be null and are forwarded unchanged. scene and readFlag are boxed
     * and may also be null.
     */
    public Observable getTeamFollowList(long orgId, Integer scene, Integer readFlag, int pageIndex, int pageSize, @Nullable String beginTime, @Nullable String endTime) {
        return wrapObservable(mLinkApiImpl.getTeamFollowList(orgId,scene,readFlag,pageIndex,pageSize,beginTime,endTime));
    }

    public Observable getManageTree() {
        return wrapObservable(mLinkApiImpl.getManageTree());
    }

    /**
     * scene is boxed and may be null. beginTime and endTime are forwarded as given, including null.
     */
    public Observable getMineFollowList(Integer scene, int pageIndex, int pageSize, @Nullable String beginTime, @Nullable String endTime) {
        return wrapObservable(mLinkApiImpl.getMineFollowList(scene,pageIndex,pageSize,beginTime,endTime));
    }

    /**
     * Same nullable rules as getMineFollowList, plus the leading orgId.
     */
    public Observable getUnReadFollowList(long orgId, Integer scene, int pageIndex, int pageSize, @Nullable String beginTime, @Nullable String endTime) {
        return wrapObservable(mLinkApiImpl.getUnReadFollowList(orgId,scene,pageIndex,pageSize,beginTime,endTime));
    }

    public Observable addBuilding(AddBuildingParam param) {
        return wrapObservable(mLinkApiImpl.addBuilding(param));
    }

    /**
     * The whole list is sent in one call. An empty list is forwarded as is, with no check.
     */
    public Observable addSaleData(List<AddSaleDataParam> saleData) {
        return wrapObservable(mLinkApiImpl.addSaleData(saleData));
    }

    public Observable getSaleData(long projectManagementId, int bizType) {
        return wrapObservable(mLinkApiImpl.getSaleData(projectManagementId,bizType));
    }

    public Observable getPropertyType() {
        return wrapObservable(mLinkApiImpl.getPropertyType());
    }

    /**
     * Overloads the int version of getNoteDetail. An int argument picks that one and a long picks
     * this one, and each passes its own type to the service's getNoteDetail.
     */
    public Observable getNoteDetail(long noteId) {
        return wrapObservable(mLinkApiImpl.getNoteDetail(noteId));
    }
    /**
     * Arguments are forwarded as type, target id, page number, page size.
     */
    public Observable getCommentList(int type,long targetId,int pageNum,int pageSize) {
        return wrapObservable(mLinkApiImpl.getCommentList(type,targetId,pageNum,pageSize));
    }

    public Observable getProjectUserList(long projectId) {
        return wrapObservable(mLinkApiImpl.getProjectUserList(projectId));
    }

    public Observable getMsgList(GetInteractMsgListParam param) {
        return wrapObservable(mLinkApiImpl.getMsgList(param));
    }

    /**
     * Takes page size before page index, as getNoteList and getMineNoteList do, while getTodoList
     * and getHelpList take page number first. Check argument order when switching between them.
     */
    public Observable getTodoFollowList(long projectManagementId,int pageSize, int pageIndex) {
        return wrapObservable(mLinkApiImpl.getTodoFollowList(projectManagementId,pageSize,pageIndex));
    }

    public Observable checkPermission(long id) {
        return wrapObservable(mLinkApiImpl.checkPermission(id));
    }
    public Observable dealTodo(DealTodoParam param) {
        return wrapObservable(mLinkApiImpl.dealTodo(param));
    }


    /**
     * scene is boxed and may be null. The time strings are forwarded unchanged.
     */
    public Observable getMineNoteList(Integer scene,String beginTime,String endTime, String label,int pageSize,int pageIndex,String specifiedUserToken) {
        return wrapObservable(mLinkApiImpl.getMineNoteList(scene,beginTime,endTime,label,pageSize,pageIndex,specifiedUserToken));
    }

    /**
     * scene is boxed, so null is forwarded as is.
     */
    public Observable getNoteTagList(Integer scene) {
        return wrapObservable(mLinkApiImpl.getNoteTagList(scene));
    }

    public Observable getOutletList() {
        return wrapObservable(mLinkApiImpl.getOutletList());
    }


    /**
     * outletId, pageNum and pageSize are boxed and may be null. The keyword is passed unchanged.
     */
    public Observable getContactListWidthOutlet(Integer outletId, String keyWord,Integer pageNum,Integer pageSize) {
        return wrapObservable(mLinkApiImpl.getContactListWidthOutlet(outletId,keyWord,pageNum,pageSize));
    }
    /**
     * As in getContactListWidthOutlet, the numeric arguments are boxed and may be null.
     */
    public Observable getBrokersListWidthOutlet(Integer outletId, String keyWord,Integer belongType,Integer remainDaysMax,Integer remainDaysMin) {
        return wrapObservable(mLinkApiImpl.getBrokersListWidthOutlet(outletId,keyWord,belongType,remainDaysMax,remainDaysMin));
    }
    public Observable qrcodeUUID() {
        return wrapObservable(mLinkApiImpl.qrcodeUUID());
    }
    /**
     * The scanned data object is forwarded unchanged to modelingScan.
     */
    public Observable modelingScan(BreakQrCodeBean data) {
        return wrapObservable(mLinkApiImpl.modelingScan(data));
    }

    /**
     * The item type string is forwarded unchanged. Any unknown type is left for the server to
     * handle.
     */
    public Observable queryByType(String itemType) {
        return wrapObservable(mLinkApiImpl.queryByType(itemType));
    }

    public Observable getProjectSearchItem() {
        return wrapObservable(mLinkApiImpl.getProjectSearchItem());
    }
    /**
     * Always passes the fixed string "5000" to listDirects. Callers cannot supply another value.
     */
    public Observable chinaListDirects(){
        return wrapObservable(mLinkApiImpl.listDirects("5000"));
    }
}
