// Part of the stand-in server (see StubServer): the "mine" tab (LinkHttpApi): the user's name and avatar
// (kept on the accounts of stubs/server/data/start.json), uploaded pictures, approvals (myEvent/*), notices
// (userMessage/*), department activity tags (tagActivitys/*), group performance, KPI and receivables, and
// the user's group (LinkApi user/userGroup).
// Collections (stubs/server/data/mine.json):
//   myEvents       approval items: userId, title, sponsorName, auditLaunchTime, moduleType (3: a BOPS order
//                  whose detail page is its contentHtml), moduleId,
//                  orderNumber, orderHref, contentHtml, currentOrderStatus, linkUrl, done (false: to do);
//                  once handled also auditResult (0 pass, 1 refuse, 2 reject), remark, auditTime, auditName
//   userMessages   notices: userId, title, message, messageType (100.. company notices; below 100 club
//                  notices whose message is the club notice JSON), messageStatus (0 unread, 1 read), createTime
//   tagActivities  activity tags: departmentId, tagActivityName, tagActivityCategoryId, tagActivityCategoryName
//   groups         sales groups: orgId (= id), groupName, businessGroupName, cityName, incomeMoney,
//                  memberIds, operatorIds (users who handle receivables)
//   groupTasks     receivable tasks: groupId, productId, productName, estimatedIncomeAmount, cavAccounts,
//                  returnRate, history (true: an unfinished task of an earlier month; false: this month's)
//   taskOrders     the orders of a task: taskId, resultId, productName, distributionTime, estimateCavTime,
//                  returnRate, incomeAccounts, cavAccounts
//   kpis           a user's KPI: userId, roleName, sellerName, cityName, contracts [{contractId, projectName,
//                  cityName, contractTotalValue, data [{type, value, typeMaxValue, typeMinValue}]}]
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

public class MineEndpoints implements Endpoints {
    private static final String LINK = "link/v1/";

    @Override
    public void register(Router r, StubServer server) {
        // profile
        r.post(LINK + "user/authUserEdit", this::rename);
        r.put(LINK + "user/userAvatar", this::avatar);
        r.post(LINK + "upload/attachments", req -> upload(req, server));
        r.get(LINK + "user/userGroup", this::userGroup);
        r.get(LINK + "user/isOperator", req -> !operatorGroups(req).isEmpty());
        // approvals
        r.get(LINK + "myEvent/todo/list", req -> events(req, false, null));
        r.get(LINK + "myEvent/done/list", req -> events(req, true, req.param("keyWord")));
        r.get(LINK + "myEvent/todo/detail", req -> eventDetail(req, false));
        r.get(LINK + "myEvent/done/detail", req -> eventDetail(req, true));
        r.post(LINK + "myEvent/audit", this::audit);
        // notices
        r.get(LINK + "userMessage/list", this::notices);
        r.get(LINK + "userMessage/getStatusNum", this::noticeCount);
        r.put(LINK + "userMessage/status", this::noticeStatus);
        // activity tags
        r.get(LINK + "tagActivitys/getByDepartment", this::tags);
        r.post(LINK + "tagActivitys/save", this::addTag);
        r.delete(LINK + "tagActivitys/remove", this::removeTag);
        // performance
        r.get(LINK + "user/groupIncomeRank", this::groupIncomeRank);
        r.get(LINK + "kpi/userKpi", this::userKpi);
        r.get(LINK + "accountReceivable/groupTaskList", req -> groupTasks(req, false));
        r.get(LINK + "accountReceivable/groupHistoryTaskList", req -> groupTasks(req, true));
        r.get(LINK + "accountReceivable/operatorTaskList", req -> operatorTasks(req, false));
        r.get(LINK + "accountReceivable/operatorHistoryTaskList", req -> operatorTasks(req, true));
        r.get(LINK + "accountReceivable/taskOrderDetilList", this::taskOrders);
    }

    // ------------------------------------------------------------------ profile

    private Object rename(Req req) {
        JsonObject user = req.user();
        String name = str(req.jsonObject(), "name");
        if (name == null || name.trim().isEmpty()) throw new Fail(2001, "姓名不能为空");
        if (name.trim().length() > 10) throw new Fail(2002, "姓名不能超过10个字");
        JsonObject change = new JsonObject();
        change.addProperty("realName", name.trim());
        req.store().update("users", user.get("id").getAsLong(), change);
        JsonObject member = req.store().find("orgMembers", "userId", user.get("id"));
        if (member != null) req.store().update("orgMembers", member.get("id").getAsLong(), change);
        return true;
    }

    private Object avatar(Req req) {
        JsonObject user = req.user();
        JsonObject p = req.jsonObject();
        String url = (str(p, "urlDomain") == null ? "" : str(p, "urlDomain")) + (str(p, "urlPath") == null ? "" : str(p, "urlPath"));
        if (url.isEmpty()) throw new Fail(2003, "请选择头像");
        JsonObject change = new JsonObject();
        change.addProperty("userAvatar", url);
        req.store().update("users", user.get("id").getAsLong(), change);
        JsonObject member = req.store().find("orgMembers", "userId", user.get("id"));
        if (member != null) req.store().update("orgMembers", member.get("id").getAsLong(), change);
        return true;
    }

    /** Keeps each uploaded file and answers where it is served (UploadAttachmentVO: urlDomain + urlPath). */
    private Object upload(Req req, StubServer server) throws IOException {
        req.user();
        if (req.files().isEmpty()) throw new Fail(2004, "请选择图片");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Req.Part> e : req.files().entrySet()) {
            String url = server.keepFile(e.getValue().fileName, e.getValue().bytes);
            JsonObject vo = new JsonObject();
            vo.addProperty("urlDomain", server.url());
            vo.addProperty("urlPath", url.substring(server.url().length()));
            out.add(vo);
        }
        return out;
    }

    /** The sales group the user belongs to (OrgVO), or none. */
    private Object userGroup(Req req) {
        long userId = req.user().get("id").getAsLong();
        for (JsonObject g : req.store().all("groups")) {
            if (contains(g.get("memberIds"), userId)) {
                JsonObject vo = new JsonObject();
                vo.add("orgId", g.get("id"));
                vo.add("orgName", g.get("groupName"));
                vo.add("businessGroupName", g.get("businessGroupName"));
                return vo;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ approvals

    private Object events(Req req, boolean done, String keyWord) {
        long userId = req.user().get("id").getAsLong();
        List<JsonObject> list = req.store().where("myEvents", e -> e.get("userId").getAsLong() == userId
                && e.get("done").getAsBoolean() == done
                && (keyWord == null || keyWord.isEmpty() || str(e, "title").contains(keyWord)
                || str(e, "sponsorName").contains(keyWord) || str(e, "orderNumber").contains(keyWord)));
        list.sort((a, b) -> str(b, done ? "auditTime" : "auditLaunchTime").compareTo(str(a, done ? "auditTime" : "auditLaunchTime")));
        JsonArray items = new JsonArray();
        for (JsonObject e : Store.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            JsonObject vo = new JsonObject();
            for (String k : new String[]{"id", "title", "sponsorName", "auditLaunchTime", "moduleType", "linkUrl"}) vo.add(k, e.get(k));
            items.add(vo);
        }
        JsonObject out = new JsonObject();
        out.add("list", items);
        out.addProperty("total", list.size());
        return out;
    }

    private Object eventDetail(Req req, boolean done) {
        long userId = req.user().get("id").getAsLong();
        JsonObject e = req.store().byId("myEvents", req.param("id"));
        if (e == null || e.get("userId").getAsLong() != userId) throw new Fail(2005, "待办不存在");
        if (e.get("done").getAsBoolean() != done) throw new Fail(2006, done ? "该事项尚未处理" : "该事项已处理");
        JsonObject vo = new JsonObject();
        for (String k : new String[]{"title", "auditLaunchTime", "orderHref", "orderNumber", "sponsorName", "contentHtml"}) vo.add(k, e.get(k));
        if (done) {
            for (String k : new String[]{"auditResult", "auditTime", "auditName", "remark"}) vo.add(k, e.get(k));
        } else {
            vo.add("moduleId", e.get("moduleId"));
            vo.addProperty("moduleType", e.get("moduleType").getAsString());
            vo.add("currentOrderStatus", e.get("currentOrderStatus"));
        }
        return vo;
    }

    /** Handles the user's pending item of that order (moduleId + moduleType): it moves to the done list. */
    private Object audit(Req req) {
        JsonObject user = req.user();
        long userId = user.get("id").getAsLong();
        JsonObject p = req.jsonObject();
        int result = p.has("auditResult") ? p.get("auditResult").getAsInt() : -1;
        if (result < 0 || result > 2) throw new Fail(2007, "请选择审批结果");
        String remark = str(p, "remark");
        if (result != 0 && (remark == null || remark.trim().isEmpty())) throw new Fail(2008, "请填写备注");
        List<JsonObject> found = req.store().where("myEvents", e -> e.get("userId").getAsLong() == userId
                && !e.get("done").getAsBoolean() && Store.same(e.get("moduleId"), p.get("moduleId"))
                && Store.same(e.get("moduleType"), p.get("moduleType")));
        if (found.isEmpty()) throw new Fail(2009, "该事项已处理");
        JsonObject change = new JsonObject();
        change.addProperty("done", true);
        change.addProperty("auditResult", result);
        change.addProperty("remark", remark);
        change.addProperty("auditTime", now());
        change.add("auditName", user.get("realName"));
        if (p.has("rejectFlag")) change.add("rejectFlag", p.get("rejectFlag"));
        req.store().update("myEvents", found.get(0).get("id").getAsLong(), change);
        return null;
    }

    // ------------------------------------------------------------------ notices

    private Object notices(Req req) {
        long userId = req.user().get("id").getAsLong();
        List<JsonObject> list = req.store().where("userMessages", m -> m.get("userId").getAsLong() == userId);
        list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray items = new JsonArray();
        for (JsonObject m : Store.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            JsonObject vo = new JsonObject();
            for (String k : new String[]{"id", "title", "message", "messageType", "messageStatus", "createTime"}) vo.add(k, m.get(k));
            items.add(vo);
        }
        JsonObject out = new JsonObject();
        out.add("list", items);
        out.addProperty("total", list.size());
        return out;
    }

    /** How many of the user's notices have the status asked for (MainActivity: the unread ones, 0). */
    private Object noticeCount(Req req) {
        long userId = req.user().get("id").getAsLong();
        int status = req.intParam("messageStatus", 0);
        return req.store().where("userMessages", m -> m.get("userId").getAsLong() == userId
                && m.get("messageStatus").getAsInt() == status).size();
    }

    /** Marks the listed notices (or all of the user's, allMessageFlag) with the status; answers how many changed. */
    private Object noticeStatus(Req req) {
        long userId = req.user().get("id").getAsLong();
        JsonObject p = req.jsonObject();
        int status = p.has("messageStatus") ? p.get("messageStatus").getAsInt() : 1;
        boolean all = p.has("allMessageFlag") && p.get("allMessageFlag").getAsBoolean();
        List<Long> ids = new ArrayList<>();
        if (p.has("idList") && p.get("idList").isJsonArray()) {
            for (JsonElement e : p.get("idList").getAsJsonArray()) ids.add(e.getAsLong());
        }
        if (!all && ids.isEmpty()) throw new Fail(2010, "请选择通知");
        int changed = 0;
        for (JsonObject m : req.store().where("userMessages", m -> m.get("userId").getAsLong() == userId
                && (all || ids.contains(m.get("id").getAsLong())))) {
            if (m.get("messageStatus").getAsInt() == status) continue;
            JsonObject change = new JsonObject();
            change.addProperty("messageStatus", status);
            req.store().update("userMessages", m.get("id").getAsLong(), change);
            changed++;
        }
        return changed;
    }

    // ------------------------------------------------------------------ activity tags

    private Object tags(Req req) {
        req.user();
        String dep = req.param("departmentId", "");
        return Store.array(req.store().where("tagActivities", t -> Store.same(t.get("departmentId"), dep)));
    }

    private Object addTag(Req req) {
        JsonObject user = req.user();
        JsonObject p = req.jsonObject();
        String name = str(p, "tagActivityName");
        if (name == null || name.trim().isEmpty()) throw new Fail(2011, "请输入标签名称");
        JsonElement dep = p.has("departmentId") ? p.get("departmentId") : user.get("departmentId");
        JsonElement category = p.get("tagActivityCategoryId");
        boolean exists = !req.store().where("tagActivities", t -> Store.same(t.get("departmentId"), dep)
                && Store.same(t.get("tagActivityCategoryId"), category) && name.trim().equals(str(t, "tagActivityName"))).isEmpty();
        if (exists) throw new Fail(2012, "标签已存在");
        JsonObject categoryTag = req.store().find("tagActivities", "tagActivityCategoryId", category);
        JsonObject t = new JsonObject();
        t.add("departmentId", dep);
        t.addProperty("tagActivityName", name.trim());
        t.add("tagActivityCategoryId", category);
        t.add("tagActivityCategoryName", categoryTag == null ? p.get("tagActivityCategoryName") : categoryTag.get("tagActivityCategoryName"));
        t.add("userId", user.get("id"));
        req.store().insert("tagActivities", t);
        return t.get("id").getAsInt();
    }

    private Object removeTag(Req req) {
        req.user();
        if (!req.store().remove("tagActivities", req.param("id"))) throw new Fail(2013, "标签不存在");
        return null;
    }

    // ------------------------------------------------------------------ performance

    private Object groupIncomeRank(Req req) {
        long userId = req.user().get("id").getAsLong();
        JsonObject mine = null;
        for (JsonObject g : req.store().all("groups")) {
            if (contains(g.get("memberIds"), userId)) mine = g;
        }
        if (mine == null) return null;
        String business = str(mine, "businessGroupName");
        List<JsonObject> ranked = req.store().where("groups", g -> business.equals(str(g, "businessGroupName")));
        ranked.sort((a, b) -> Double.compare(b.get("incomeMoney").getAsDouble(), a.get("incomeMoney").getAsDouble()));
        JsonArray list = new JsonArray();
        int rank = 0;
        Integer myRank = null;
        for (JsonObject g : ranked) {
            rank++;
            JsonObject x = new JsonObject();
            x.add("groupName", g.get("groupName"));
            x.add("cityName", g.get("cityName"));
            x.add("incomeMoney", g.get("incomeMoney"));
            x.addProperty("incomeRank", rank);
            list.add(x);
            if (g == mine) myRank = rank;
        }
        JsonObject out = new JsonObject();
        out.add("groupId", mine.get("id"));
        out.add("groupName", mine.get("groupName"));
        out.add("businessGroupName", mine.get("businessGroupName"));
        out.add("incomeMoney", mine.get("incomeMoney"));
        out.addProperty("incomeRank", myRank);
        out.add("linkIncomeRankDtoList", list);
        return out;
    }

    private Object userKpi(Req req) {
        long userId = req.user().get("id").getAsLong();
        JsonObject k = req.store().find("kpis", "userId", userId);
        if (k == null) return null;
        JsonObject out = new JsonObject();
        for (String f : new String[]{"roleName", "sellerName", "cityName", "cityId", "nationalRanking", "departmentRanking"}) out.add(f, k.get(f));
        JsonArray contracts = k.get("contracts").getAsJsonArray();
        double total = 0;
        for (JsonElement c : contracts) total += Double.parseDouble(c.getAsJsonObject().get("contractTotalValue").getAsString());
        out.addProperty("totalValue", total);
        out.addProperty("totalContractNum", contracts.size());
        out.add("data", contracts);
        return out;
    }

    private Object groupTasks(Req req, boolean history) {
        req.user();
        long groupId = req.intParam("groupId", 0);
        return tasks(req, t -> t.get("groupId").getAsLong() == groupId, history);
    }

    private Object operatorTasks(Req req, boolean history) {
        List<Long> groups = operatorGroups(req);
        return tasks(req, t -> groups.contains(t.get("groupId").getAsLong()), history);
    }

    private JsonArray tasks(Req req, java.util.function.Predicate<JsonObject> which, boolean history) {
        JsonArray out = new JsonArray();
        for (JsonObject t : req.store().where("groupTasks", t -> which.test(t) && t.get("history").getAsBoolean() == history)) {
            JsonObject vo = new JsonObject();
            for (String k : new String[]{"id", "productId", "productName", "estimatedIncomeAmount", "cavAccounts", "returnRate"}) vo.add(k, t.get(k));
            out.add(vo);
        }
        return out;
    }

    private Object taskOrders(Req req) {
        req.user();
        long taskId = req.intParam("taskId", 0);
        if (req.store().byId("groupTasks", taskId) == null) throw new Fail(2014, "任务不存在");
        JsonArray out = new JsonArray();
        for (JsonObject o : req.store().where("taskOrders", o -> o.get("taskId").getAsLong() == taskId)) {
            JsonObject vo = o.deepCopy();
            vo.remove("id");
            vo.remove("taskId");
            vo.addProperty("remainderAcounts", o.get("incomeAccounts").getAsInt() - o.get("cavAccounts").getAsInt());
            out.add(vo);
        }
        return out;
    }

    private List<Long> operatorGroups(Req req) {
        long userId = req.user().get("id").getAsLong();
        List<Long> out = new ArrayList<>();
        for (JsonObject g : req.store().all("groups")) {
            if (contains(g.get("operatorIds"), userId)) out.add(g.get("id").getAsLong());
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private static boolean contains(JsonElement array, long id) {
        if (array == null || !array.isJsonArray()) return false;
        for (JsonElement e : array.getAsJsonArray()) {
            if (e.getAsLong() == id) return true;
        }
        return false;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static String now() {
        return StubServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
