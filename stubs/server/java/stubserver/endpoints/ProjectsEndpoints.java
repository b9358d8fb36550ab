// Part of the stand-in server (see StubServer): project management (LinkHttpApi project/management/*): the
// project list with its statistics, state tabs, filters and order, a project's detail, adding a project and
// changing its basic and business information, follow / unfollow, stop following, contact persons, agent
// information, the change log, buildings (search, add, property types and sale states), the settings of the
// add-project form, sales records, and the org / member / city lists the filters offer.
// Todos, help requests and interaction messages are in ProjectsTodoEndpoints.
// Collections (stubs/server/data/projects.json):
//   projects          id (= projectManagementId), tenantId, buildingId, buildingName, orgId (the team), createUserId,
//                     createTime, projectLevel, propertyTypes, saleStatus, buildingAddress, detailParams, the
//                     business records asset / quick / distribute / casesProxy / publicProxy / channelTurnKey /
//                     channelDistribution (fields of the app's Developer*VO beans), developerCustomerIds,
//                     agentCustomerIds (ids of the contacts part's socialCustomers), agentInfo (AgentVO fields),
//                     attentionUserIds, closeFlag, closeReason, closeReasonDetail, nextFollowUpTime,
//                     nextFollowTimeType
//   buildings         id (= buildingId), buildingName, buildingAddress, cityId, cityName, districtId,
//                     districtName, block, latitude, longitude, source, tenantId (0: everybody's)
//   buildingPropertyTypes / buildingSellStatuses   the choices of the add-building form
//   projectSettings   the fields of the add-project form (ProjectSetting), per tenant, in id order
//   closeReasons      key, value: why a project is no longer followed
//   changeLogs        projectManagementId, userId, changeItem, contentDetail, createTime
//   sellRecords       projectManagementId, type (business type), sellDate, sellNum
// Read from other parts: users (start), orgs / orgMembers / notes (notes), socialCustomers (contacts).
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

public class ProjectsEndpoints implements Endpoints {
    static final String PM = "link/v1/project/management/";
    static final String LINK = "link/v1/";

    /** Business type code to the field of the project holding it, and its name. */
    static final String[] BIZ_FIELDS = {null, "asset", "quick", "distribute", "casesProxy", "publicProxy",
            "channelTurnKey", "channelDistribution"};
    static final String[] BIZ_NAMES = {null, "包销", "快结", "分销", "全案代理", "共场代理", "渠道总包", "渠道分销"};
    /** The follow-up stages in the order of the app's progress bar. */
    static final int[] STAGES = {9, 1, 2, 6, 7, 3, 8};
    static final Map<Integer, String> STAGE_NAMES = new LinkedHashMap<>();
    static final Map<Integer, String> STATE_NAMES = new LinkedHashMap<>();
    static final Map<Integer, String> INTENTIONS = new LinkedHashMap<>();
    static final List<String> LEVELS = Arrays.asList("A+", "A", "B", "C", "D", "E");

    static {
        String[] stages = {"信息获取", "初步洽谈", "达成意向", "项目提报", "商务谈判", "合同草拟", "签订协议"};
        for (int i = 0; i < STAGES.length; i++) STAGE_NAMES.put(STAGES[i], stages[i]);
        STATE_NAMES.put(1, "合作前");
        STATE_NAMES.put(2, "合作中");
        STATE_NAMES.put(3, "已到期");
        INTENTIONS.put(1, "高");
        INTENTIONS.put(2, "中");
        INTENTIONS.put(3, "低");
        INTENTIONS.put(4, "暂无意向");
    }

    @Override
    public void register(Router r, StubServer server) {
        // list, statistics, search
        r.get(PM + "project/statistics", this::statistics);
        r.get(PM + "project/list", this::projectList);
        r.get(PM + "project/listCreateUser/{orgId}", this::creators);
        r.get(PM + "listProjectManagementDistrict", this::cities);
        r.get(PM + "getProjectSearchItem", this::searchItems);
        r.get(PM + "xg/top/org", this::topOrg);
        // one project
        r.get(PM + "project/detail", this::detail);
        r.post(PM + "project", this::addProject);
        r.post(PM + "project/info", req -> saveInfo(req, true));
        r.put(PM + "project/info", req -> saveInfo(req, false));
        r.post(PM + "attention/{projectManagementId}", req -> attention(req, true));
        r.put(PM + "attention/{projectManagementId}", req -> attention(req, false));
        r.get(PM + "close/reasons", req -> {
            req.user();
            return Store.array(req.store().all("closeReasons"));
        });
        r.put(PM + "close", this::close);
        r.put(PM + "contact", this::editContact);
        r.post(PM + "agent/info", this::editAgent);
        r.get(PM + "change/log", this::changeLog);
        r.get(PM + "hasPermission/{projectManagementId}", req -> {
            JsonObject p = req.store().byId("projects", req.param("projectManagementId"));
            return p != null && Store.same(p.get("tenantId"), req.user().get("tenantId"));
        });
        r.get(PM + "aboutUsers/{projectManagementId}", this::aboutUsers);
        // sales records
        r.get(PM + "sell/data", this::sellData);
        r.post(PM + "sell/data", this::addSellData);
        // buildings
        r.get(PM + "building/query", this::buildingSearch);
        r.post(PM + "building", this::addBuilding);
        r.get(PM + "building/paramType/query", this::buildingParams);
        // the add-project form and the teams a user may put a project in
        r.get(LINK + "projectManagementSetting/appListSetting", this::settings);
        r.get(LINK + "linkOrg/listUserOwnOrg", this::ownOrgs);
    }

    // ------------------------------------------------------------------ list and statistics

    private Object statistics(Req req) {
        JsonObject user = req.user();
        List<JsonObject> all = filtered(req, user);
        String today = today();
        int raised = 0;
        long sold = 0;
        long soldToday = 0;
        double value = 0;
        double valueRaised = 0;
        for (JsonObject p : all) {
            long pid = p.get("id").getAsLong();
            boolean isNew = str(p, "createTime") != null && str(p, "createTime").startsWith(today);
            if (isNew) raised++;
            sold += soldCount(req, p);
            for (JsonObject s : req.store().where("sellRecords", s -> Store.same(s.get("projectManagementId"), pid))) {
                if (today.equals(str(s, "sellDate"))) soldToday += s.get("sellNum").getAsLong();
            }
            Double v = projectValue(p);
            if (v != null) {
                value += v;
                if (isNew) valueRaised += v;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("projectCount", all.size());
        out.addProperty("projectRaisedCount", raised);
        out.addProperty("projectSoldCount", sold);
        out.addProperty("projectSoldRaisedCount", soldToday);
        out.addProperty("productValue", (long) value);
        out.addProperty("productValueRaised", (long) valueRaised);
        JsonArray labels = new JsonArray();
        String[] names = {"全部", "合作前", "合作中", "已到期", "已关闭"};
        for (int status = 0; status < names.length; status++) {
            int n = 0;
            for (JsonObject p : all) if (inStatus(p, status)) n++;
            JsonObject l = new JsonObject();
            l.addProperty("status", status);
            l.addProperty("labelString", names[status]);
            l.addProperty("count", n);
            labels.add(l);
        }
        out.add("projectManageStatusLabelDTOS", labels);
        return out;
    }

    private Object projectList(Req req) {
        JsonObject user = req.user();
        List<JsonObject> list = filtered(req, user);
        String name = req.param("projectName");
        if (name != null) {
            String key = name.trim();
            if (key.isEmpty()) throw new Fail(1101, "请输入项目名称");
            list.removeIf(p -> !str(p, "buildingName").contains(key));
        }
        int status = req.intParam("status", 0);
        list.removeIf(p -> !inStatus(p, status));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : list) items.add(itemVO(req, p));
        sort(items, req.intParam("orderBy", 1));
        int total = items.size();
        JsonObject out = new JsonObject();
        out.add("list", Store.array(Store.page(items, req.intParam("pageNum", 1), req.intParam("pageSize", 20))));
        out.addProperty("total", total);
        return out;
    }

    /** The projects of the user's company that pass the filters of the list and the statistics. */
    private List<JsonObject> filtered(Req req, JsonObject user) {
        List<JsonObject> out = new ArrayList<>(tenantProjects(req, user));
        long orgId = Long.parseLong(req.param("orgId", "0"));
        if (orgId > 0) {
            Set<Long> orgs = subtree(req, orgId);
            out.removeIf(p -> !orgs.contains(p.get("orgId").getAsLong()));
        }
        int bizType = req.intParam("businessType", 0);
        if (bizType > 0 && bizType < BIZ_FIELDS.length) out.removeIf(p -> !has(p, BIZ_FIELDS[bizType]));
        String level = req.param("projectLevel");
        if (level != null && !level.isEmpty()) out.removeIf(p -> !level.equals(str(p, "projectLevel")));
        int progress = req.intParam("projectProgress", 0);
        if (progress > 0) out.removeIf(p -> followState(p) != progress);
        long cityId = Long.parseLong(req.param("cityId", "0"));
        if (cityId > 0) out.removeIf(p -> cityId != building(req, p).get("cityId").getAsLong());
        List<String> districts = req.params("districtId");
        districts.removeIf(d -> d.isEmpty() || "0".equals(d));
        if (!districts.isEmpty()) {
            out.removeIf(p -> districts.stream().noneMatch(d -> Store.same(building(req, p).get("districtId"), d)));
        }
        List<String> properties = req.params("propertyType");
        properties.removeIf(t -> t.isEmpty() || "全部".equals(t));
        if (!properties.isEmpty()) {
            out.removeIf(p -> properties.stream().noneMatch(t -> strings(p, "propertyTypes").contains(t)));
        }
        List<String> userIds = req.params("userIds");
        userIds.removeIf(String::isEmpty);
        if (!userIds.isEmpty()) out.removeIf(p -> userIds.stream().noneMatch(u -> Store.same(p.get("createUserId"), u)));
        return out;
    }

    private static boolean inStatus(JsonObject p, int status) {
        int state = projectState(p);
        boolean closed = bool(p, "closeFlag");
        switch (status) {
            case 1:
                return state == 1 && !closed;
            case 2:
                return state == 2;
            case 3:
                return state == 3 && !closed;
            case 4:
                return closed && state != 2;
            default:
                return true;
        }
    }

    private static void sort(List<JsonObject> items, int orderBy) {
        Comparator<JsonObject> byValue = Comparator.comparingDouble(o -> o.get("projectValue").isJsonNull() ? -1 : o.get("projectValue").getAsDouble());
        Comparator<JsonObject> byFollows = Comparator.comparingInt(o -> o.get("followedNum").getAsInt());
        Comparator<JsonObject> byLevel = Comparator.comparingInt(o -> {
            int i = o.get("projectLevel").isJsonNull() ? -1 : LEVELS.indexOf(o.get("projectLevel").getAsString());
            return i < 0 ? LEVELS.size() : i;
        });
        switch (orderBy) {
            case 2:
                items.sort(byValue.reversed());
                break;
            case 3:
                items.sort(byValue);
                break;
            case 4:
                items.sort(byFollows.reversed());
                break;
            case 5:
                items.sort(byFollows);
                break;
            case 6:
                items.sort(byLevel);
                break;
            case 7:
                items.sort(byLevel.reversed());
                break;
            default:
                items.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
        }
    }

    /** One card of the project grid (ProjectItemVO). */
    private JsonObject itemVO(Req req, JsonObject p) {
        JsonObject o = new JsonObject();
        long id = p.get("id").getAsLong();
        o.addProperty("projectManagementId", id);
        o.add("buildingName", p.get("buildingName"));
        o.add("projectLevel", orNull(p, "projectLevel"));
        boolean closed = bool(p, "closeFlag");
        o.addProperty("closeFlag", closed);
        JsonArray names = new JsonArray();
        for (int t = 1; t < BIZ_FIELDS.length; t++) if (has(p, BIZ_FIELDS[t])) names.add(BIZ_NAMES[t]);
        o.add("businessTypeNames", names);
        Double value = projectValue(p);
        if (value == null) o.add("projectValue", JsonNull.INSTANCE);
        else o.addProperty("projectValue", value);
        int state = projectState(p);
        o.addProperty("projectState", state);
        o.addProperty("projectStateName", STATE_NAMES.get(state));
        int follow = followState(p);
        o.addProperty("followState", follow);
        o.addProperty("followStateName", STAGE_NAMES.get(follow));
        Integer total = null;
        for (String f : new String[]{"asset", "distribute", "casesProxy", "publicProxy", "channelTurnKey", "channelDistribution"}) {
            if (has(p, f) && has(p.getAsJsonObject(f), "totalNum")) {
                total = (total == null ? 0 : total) + p.getAsJsonObject(f).get("totalNum").getAsInt();
            }
        }
        if (total == null) o.add("sellTotalCount", JsonNull.INSTANCE);
        else o.addProperty("sellTotalCount", total);
        long sold = soldCount(req, p);
        boolean anySold = sold > 0 || hasSaleField(p);
        if (anySold) o.addProperty("soldCount", sold);
        else o.add("soldCount", JsonNull.INSTANCE);
        boolean quickState = state != 1 && has(p, "quick") && intv(p.getAsJsonObject("quick"), "projectStatus", 1) == state;
        o.addProperty("stateSource", quickState ? "quick" : "");
        o.addProperty("strikeOrderNum", has(p, "quick") ? intv(p.getAsJsonObject("quick"), "strikeOrderNum", 0) : 0);
        o.addProperty("followedNum", projectNotes(req, id).size());
        JsonObject followUp = followInfo(req, p);
        String next = str(followUp, "nextFollowUpTime");
        String last = str(followUp, "followUpTime");
        boolean expired = false;
        if (next != null && !closed) {
            String day = next.length() >= 10 ? next.substring(0, 10) : next;
            long late = daysBetween(day, today());
            if (late > 0) {
                expired = true;
                o.addProperty("displayStatus", 0);
                o.addProperty("followeTimeString", "已超期" + late + "天未跟进");
            } else {
                o.addProperty("displayStatus", 1);
                o.addProperty("followeTimeString", day);
            }
        } else if (last != null) {
            o.addProperty("displayStatus", 2);
            o.addProperty("followeTimeString", last.substring(0, 10));
        } else {
            o.addProperty("displayStatus", 0);
            o.addProperty("followeTimeString", "暂无跟进");
        }
        o.addProperty("expiredFlag", expired);
        o.addProperty("labelColor", 0);
        o.add("createTime", p.get("createTime"));
        return o;
    }

    private Object creators(Req req) {
        JsonObject user = req.user();
        Set<Long> orgs = subtree(req, Long.parseLong(req.param("orgId")));
        JsonArray out = new JsonArray();
        for (JsonObject m : req.store().where("orgMembers", m -> m.has("userId") && orgs.contains(m.get("orgId").getAsLong()))) {
            if (!sameTenant(req, m.get("userId").getAsLong(), user)) continue;
            JsonObject o = new JsonObject();
            o.add("id", m.get("userId"));
            o.add("realName", m.get("realName"));
            out.add(o);
        }
        return out;
    }

    private Object cities(Req req) {
        JsonObject user = req.user();
        Map<Long, JsonObject> cities = new LinkedHashMap<>();
        for (JsonObject p : tenantProjects(req, user)) {
            JsonObject b = building(req, p);
            long cityId = b.get("cityId").getAsLong();
            JsonObject city = cities.get(cityId);
            if (city == null) {
                city = new JsonObject();
                city.addProperty("districtId", cityId);
                city.add("districtName", b.get("cityName"));
                city.add("childrenDistrict", new JsonArray());
                cities.put(cityId, city);
            }
            JsonArray children = city.getAsJsonArray("childrenDistrict");
            boolean known = false;
            for (JsonElement c : children) known |= Store.same(c.getAsJsonObject().get("districtId"), b.get("districtId"));
            if (!known && b.has("districtId")) {
                JsonObject d = new JsonObject();
                d.add("districtId", b.get("districtId"));
                d.add("districtName", b.get("districtName"));
                d.add("childrenDistrict", new JsonArray());
                children.add(d);
            }
        }
        return Store.array(new ArrayList<>(cities.values()));
    }

    private Object searchItems(Req req) {
        JsonObject user = req.user();
        JsonObject out = new JsonObject();
        out.add("propertyTypes", settingNames(req, user, "propertyTypes"));
        out.add("projectLevels", settingNames(req, user, "projectLevel"));
        JsonArray types = new JsonArray();
        JsonObject biz = setting(req, user, "businessTypes");
        if (biz != null) {
            for (JsonElement e : biz.getAsJsonArray("containsFields")) {
                JsonObject t = new JsonObject();
                t.add("businessTypeCode", e.getAsJsonObject().get("fieldCode"));
                t.add("businessTypeName", e.getAsJsonObject().get("fieldName"));
                types.add(t);
            }
        }
        out.add("businessTypes", types);
        return out;
    }

    private Object topOrg(Req req) {
        JsonObject user = req.user();
        JsonObject org = req.store().byId("orgs", user.get("topOrgId"));
        if (org == null) return null;
        JsonObject out = new JsonObject();
        out.add("orgId", org.get("id"));
        out.add("orgName", org.get("orgName"));
        return out;
    }

    // ------------------------------------------------------------------ one project

    private Object detail(Req req) {
        JsonObject user = req.user();
        JsonObject p = project(req, user, req.param("projectManagementId"));
        long me = user.get("id").getAsLong();
        long id = p.get("id").getAsLong();
        JsonObject b = building(req, p);
        JsonObject o = new JsonObject();
        o.addProperty("projectManagementId", id);
        o.add("buildingId", p.get("buildingId"));
        o.add("buildingName", p.get("buildingName"));
        o.add("city", b.get("cityName"));
        o.add("district", orNull(b, "districtName"));
        o.add("block", orNull(b, "block"));
        JsonObject org = req.store().byId("orgs", p.get("orgId"));
        o.add("teamName", org == null ? JsonNull.INSTANCE : org.get("orgName"));
        o.add("createUserName", userName(req, p.get("createUserId").getAsLong()));
        o.addProperty("attentionFlag", ids(p, "attentionUserIds").contains(me));
        o.addProperty("closeFlag", bool(p, "closeFlag"));
        o.add("propertyTypes", orNull(p, "propertyTypes"));
        o.add("saleStatus", orNull(p, "saleStatus"));
        o.add("projectLevel", orNull(p, "projectLevel"));
        JsonObject follow = followInfo(req, p);
        o.add("nextFollowUpTime", orNull(follow, "nextFollowUpTime"));
        o.addProperty("nextFollowTimeType", intv(follow, "nextFollowTimeType", 0));
        o.addProperty("followUpTime", has(follow, "followUpTime") ? str(follow, "followUpTime") : "暂无");
        o.addProperty("myTodoCount", req.store().where("todos", t -> Store.same(t.get("userId"), me)
                && Store.same(t.get("projectManagementId"), id) && !bool(t, "done")).size());
        o.addProperty("myHelpCount", req.store().where("helps", h -> Store.same(h.get("userId"), me)
                && Store.same(h.get("projectManagementId"), id) && intv(h, "solved", 0) == 0).size());
        for (int t = 1; t < BIZ_FIELDS.length; t++) o.add(BIZ_FIELDS[t], businessVO(req, p, t));
        o.add("detailParams", p.has("detailParams") ? p.get("detailParams") : new JsonArray());
        o.add("buildingAddress", orNull(p, "buildingAddress"));
        o.add("developerCustomerInfos", customers(req, ids(p, "developerCustomerIds"), "开发商"));
        JsonArray agents = customers(req, ids(p, "agentCustomerIds"), "代理商");
        o.add("agentCustomerInfos", agents);
        if (has(p, "agentInfo")) {
            JsonObject agent = p.getAsJsonObject("agentInfo").deepCopy();
            agent.addProperty("projectManagementId", id);
            if (agents.size() > 0 && !agent.has("companyName")) {
                agent.add("companyName", agents.get(0).getAsJsonObject().get("company"));
            }
            o.add("agentInfoVO", agent);
        } else {
            o.add("agentInfoVO", JsonNull.INSTANCE);
        }
        return o;
    }

    /** A business record of the project as the detail shows it (names, sales, monthly progress). */
    private JsonElement businessVO(Req req, JsonObject p, int type) {
        if (!has(p, BIZ_FIELDS[type])) return JsonNull.INSTANCE;
        JsonObject v = p.getAsJsonObject(BIZ_FIELDS[type]).deepCopy();
        int status = intv(v, "projectStatus", 1);
        int progress = intv(v, "projectProgress", 9);
        v.addProperty("projectStatus", status);
        v.addProperty("projectStatusName", STATE_NAMES.get(status));
        v.addProperty("projectProgress", progress);
        v.addProperty("projectProgressName", STAGE_NAMES.get(progress));
        if (has(v, "cooperationIntention")) {
            v.addProperty("cooperationIntentionName", INTENTIONS.get(v.get("cooperationIntention").getAsInt()));
        }
        long id = p.get("id").getAsLong();
        List<JsonObject> records = sellRecords(req, id, type);
        if (!records.isEmpty()) {
            int sum = 0;
            Map<String, Integer> months = new LinkedHashMap<>();
            for (JsonObject s : records) {
                int n = s.get("sellNum").getAsInt();
                sum += n;
                months.merge(str(s, "sellDate").substring(0, 7), n, Integer::sum);
            }
            v.addProperty("saleNum", sum);
            if (type != 2 && type != 3) {
                JsonArray progresses = new JsonArray();
                for (Map.Entry<String, Integer> m : months.entrySet()) {
                    JsonObject e = new JsonObject();
                    e.addProperty("month", m.getKey());
                    e.addProperty("num", m.getValue());
                    progresses.add(e);
                }
                v.add("saleProgresses", progresses);
            }
        }
        if (type != 2 && type != 3 && has(v, "productValue") && has(v, "depositRate")) {
            v.addProperty("depositPrice", v.get("productValue").getAsDouble() * v.get("depositRate").getAsDouble() / 100);
        }
        return v;
    }

    private Object addProject(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        String name = str(in, "buildingName");
        if (name == null || name.trim().isEmpty()) throw new Fail(1102, "请填写项目名称");
        JsonArray types = in.has("businessTypes") && in.get("businessTypes").isJsonArray() ? in.getAsJsonArray("businessTypes") : new JsonArray();
        if (types.size() == 0) throw new Fail(1103, "请选择业务类型");
        long tenant = user.get("tenantId").getAsLong();
        JsonObject building = in.has("buildingId") && !in.get("buildingId").isJsonNull()
                ? req.store().byId("buildings", in.get("buildingId")) : null;
        if (building == null) building = req.store().find("buildings", "buildingName", name.trim());
        if (building == null) throw new Fail(1104, "楼盘不存在");
        long buildingId = building.get("id").getAsLong();
        if (!req.store().where("projects", p -> Store.same(p.get("tenantId"), tenant)
                && Store.same(p.get("buildingId"), buildingId)).isEmpty()) {
            throw new Fail(1105, "该楼盘已有项目");
        }
        long orgId = in.has("teamId") && !in.get("teamId").isJsonNull() ? in.get("teamId").getAsLong() : memberOrg(req, user);
        JsonObject p = new JsonObject();
        p.addProperty("tenantId", tenant);
        p.addProperty("buildingId", buildingId);
        p.add("buildingName", building.get("buildingName"));
        p.addProperty("orgId", orgId);
        p.add("createUserId", user.get("id"));
        p.addProperty("createTime", now());
        copyInfo(in, p);
        for (JsonElement t : types) {
            int type = t.getAsInt();
            if (type <= 0 || type >= BIZ_FIELDS.length) continue;
            JsonElement v = in.get(BIZ_FIELDS[type]);
            p.add(BIZ_FIELDS[type], v != null && v.isJsonObject() ? v : defaultBusiness());
        }
        JsonArray devIds = new JsonArray();
        if (in.has("developerCustomerInfos") && in.get("developerCustomerInfos").isJsonArray()) {
            for (JsonElement c : in.getAsJsonArray("developerCustomerInfos")) devIds.add(c.getAsJsonObject().get("customerId"));
        }
        p.add("developerCustomerIds", devIds);
        p.add("agentCustomerIds", new JsonArray());
        JsonArray attention = new JsonArray();
        attention.add(user.get("id"));
        p.add("attentionUserIds", attention);
        p.addProperty("closeFlag", false);
        req.store().insert("projects", p);
        log(req, user, p, "新建项目", "创建项目 " + str(p, "buildingName"));
        return p.get("id").getAsLong();
    }

    /**
     * POST (add-project steps in edit mode): the business types given are the project's from now on (a
     * missing one is removed) and the basic fields given replace the stored ones. PUT (a panel of the detail):
     * only the business types given change.
     */
    private Object saveInfo(Req req, boolean replaceAll) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        JsonObject p = project(req, user, in.get("projectManagementId").getAsString());
        List<String> changed = new ArrayList<>();
        for (int t = 1; t < BIZ_FIELDS.length; t++) {
            String f = BIZ_FIELDS[t];
            JsonElement v = in.get(f);
            boolean given = v != null && v.isJsonObject();
            if (given) {
                JsonObject merged = has(p, f) ? p.getAsJsonObject(f) : new JsonObject();
                for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                    if (!e.getKey().endsWith("Name") && !e.getKey().equals("saleProgresses")) merged.add(e.getKey(), e.getValue());
                }
                p.add(f, merged);
                changed.add("修改了" + BIZ_NAMES[t] + "业务信息");
            } else if (replaceAll && has(p, f)) {
                p.remove(f);
                changed.add("删除了" + BIZ_NAMES[t] + "业务");
            }
        }
        if (replaceAll) {
            List<String> basic = copyInfo(in, p);
            if (!basic.isEmpty()) changed.add(0, "修改了" + String.join("、", basic));
            if (in.has("teamId") && !in.get("teamId").isJsonNull()) p.add("orgId", in.get("teamId"));
        }
        log(req, user, p, "项目信息", changed.isEmpty() ? "未修改" : String.join("；", changed));
        return 1;
    }

    /** Copies the basic fields present in the body; returns the names of the ones that changed. */
    private static List<String> copyInfo(JsonObject in, JsonObject p) {
        String[][] fields = {{"projectLevel", "项目等级"}, {"propertyTypes", "物业类型"}, {"saleStatus", "销售状态"},
                {"buildingAddress", "楼盘地址"}, {"detailParams", "项目信息"}};
        List<String> changed = new ArrayList<>();
        for (String[] f : fields) {
            JsonElement v = in.get(f[0]);
            if (v == null || v.isJsonNull()) continue;
            if (!v.equals(p.get(f[0]))) changed.add(f[1]);
            p.add(f[0], v);
        }
        return changed;
    }

    private static JsonObject defaultBusiness() {
        JsonObject b = new JsonObject();
        b.addProperty("projectStatus", 1);
        b.addProperty("projectProgress", 9);
        return b;
    }

    private Object attention(Req req, boolean add) {
        JsonObject user = req.user();
        JsonObject p = project(req, user, req.param("projectManagementId"));
        long me = user.get("id").getAsLong();
        long id = p.get("id").getAsLong();
        if (!add) {
            if (!req.store().where("todos", t -> Store.same(t.get("userId"), me) && Store.same(t.get("projectManagementId"), id)
                    && !bool(t, "done")).isEmpty()) {
                throw new Fail(1106, "您有该项目的待办事项，暂时无法取消关注");
            }
        }
        JsonArray list = new JsonArray();
        for (Long u : ids(p, "attentionUserIds")) if (u != me) list.add(u);
        if (add) list.add(me);
        p.add("attentionUserIds", list);
        return true;
    }

    private Object close(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        JsonObject p = project(req, user, in.get("projectManagementId").getAsString());
        String detail = str(in, "reasonDetail");
        if (detail == null || detail.trim().isEmpty()) throw new Fail(1107, "请填写详细说明");
        JsonObject reason = req.store().find("closeReasons", "key", in.get("reason"));
        if (reason == null) throw new Fail(1108, "请选择停止跟进原因");
        for (int t = 1; t < BIZ_FIELDS.length; t++) {
            if (has(p, BIZ_FIELDS[t]) && intv(p.getAsJsonObject(BIZ_FIELDS[t]), "projectStatus", 1) != 1) {
                throw new Fail(1109, "合作中或已到期的项目不能停止跟进");
            }
        }
        p.addProperty("closeFlag", true);
        p.add("closeReason", in.get("reason"));
        p.addProperty("closeReasonDetail", detail);
        log(req, user, p, "停止跟进", str(reason, "value") + "：" + detail);
        return true;
    }

    private Object editContact(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        JsonObject p = project(req, user, in.get("projectManagementId").getAsString());
        JsonArray dev = in.has("developerCustomerIds") && in.get("developerCustomerIds").isJsonArray() ? in.getAsJsonArray("developerCustomerIds") : new JsonArray();
        if (dev.size() == 0) throw new Fail(1110, "请添加开发商联系人");
        JsonArray agents = in.has("agentCustomerIds") && in.get("agentCustomerIds").isJsonArray() ? in.getAsJsonArray("agentCustomerIds") : new JsonArray();
        for (JsonElement e : dev) knownCustomer(req, e.getAsLong());
        for (JsonElement e : agents) knownCustomer(req, e.getAsLong());
        p.add("developerCustomerIds", dev);
        p.add("agentCustomerIds", agents);
        if (agents.size() == 0) p.remove("agentInfo");
        log(req, user, p, "联系人", "开发商联系人 " + dev.size() + " 人，代理商联系人 " + agents.size() + " 人");
        return 1;
    }

    private Object editAgent(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        JsonObject p = project(req, user, in.get("projectManagementId").getAsString());
        JsonArray agents = in.has("agentCustomerIds") && in.get("agentCustomerIds").isJsonArray() ? in.getAsJsonArray("agentCustomerIds") : new JsonArray();
        if (agents.size() == 0) throw new Fail(1111, "请添加代理商联系人");
        for (JsonElement e : agents) knownCustomer(req, e.getAsLong());
        JsonObject agent = new JsonObject();
        for (String k : new String[]{"contributeFlag", "contributePrice", "saleNum", "salePrice", "historyPaymentCycle", "historyProjectNum"}) {
            agent.add(k, orNull(in, k));
        }
        JsonObject first = req.store().byId("socialCustomers", agents.get(0).getAsLong());
        String company = companyOf(first);
        if (company != null) agent.addProperty("companyName", company);
        p.add("agentInfo", agent);
        p.add("agentCustomerIds", agents);
        log(req, user, p, "代理商信息", "代理商 " + (company == null ? "" : company));
        return 1;
    }

    private Object changeLog(Req req) {
        JsonObject user = req.user();
        JsonObject p = project(req, user, req.param("projectManagementId"));
        long id = p.get("id").getAsLong();
        List<JsonObject> logs = req.store().where("changeLogs", l -> Store.same(l.get("projectManagementId"), id));
        logs.sort(Comparator.comparing((JsonObject l) -> str(l, "createTime")).reversed().thenComparing(l -> -l.get("id").getAsLong()));
        JsonArray items = new JsonArray();
        for (JsonObject l : Store.page(logs, req.intParam("pageNum", 1), req.intParam("pageSize", 20))) {
            JsonObject o = new JsonObject();
            o.add("id", l.get("id"));
            o.addProperty("projectManagementId", id);
            o.add("changeItem", l.get("changeItem"));
            o.add("contentDetail", l.get("contentDetail"));
            o.add("content", l.get("contentDetail"));
            o.add("createTime", l.get("createTime"));
            o.add("updateTime", l.get("createTime"));
            o.add("createUserName", userName(req, l.get("userId").getAsLong()));
            items.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", logs.size());
        return out;
    }

    private Object aboutUsers(Req req) {
        JsonObject user = req.user();
        JsonObject p = req.store().byId("projects", req.param("projectManagementId"));
        if (p != null && !Store.same(p.get("tenantId"), user.get("tenantId"))) throw new Fail(1112, "项目不存在");
        Set<Long> orgs = subtree(req, user.get("topOrgId").getAsLong());
        JsonArray out = new JsonArray();
        for (JsonObject m : req.store().where("orgMembers", m -> orgs.contains(m.get("orgId").getAsLong()))) {
            if (m.has("userId") && Store.same(m.get("userId"), user.get("id"))) continue;
            out.add(colleague(req, m));
        }
        return out;
    }

    // ------------------------------------------------------------------ sales records

    private Object sellData(Req req) {
        JsonObject user = req.user();
        JsonObject p = project(req, user, req.param("projectManagementId"));
        int type = req.intParam("bizType", 0);
        JsonArray out = new JsonArray();
        for (JsonObject s : sellRecords(req, p.get("id").getAsLong(), type)) {
            JsonObject o = new JsonObject();
            o.add("sellDate", s.get("sellDate"));
            o.add("sellNum", s.get("sellNum"));
            out.add(o);
        }
        return out;
    }

    private Object addSellData(Req req) {
        JsonObject user = req.user();
        JsonElement body = req.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) throw new Fail(1113, "请填写销售数据");
        String today = today();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            String date = str(in, "sellDate");
            if (date == null || date.isEmpty()) throw new Fail(1113, "请填写销售数据");
            if (date.compareTo(today) > 0) throw new Fail(1114, "不能填写以后的销售数据");
            if (in.get("sellNum").getAsInt() < 0) throw new Fail(1113, "请填写销售数据");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject p = project(req, user, in.get("projectManagementId").getAsString());
            long pid = p.get("id").getAsLong();
            int type = in.get("type").getAsInt();
            String date = str(in, "sellDate");
            List<JsonObject> same = req.store().where("sellRecords", s -> Store.same(s.get("projectManagementId"), pid)
                    && s.get("type").getAsInt() == type && date.equals(str(s, "sellDate")));
            if (same.isEmpty()) {
                JsonObject s = new JsonObject();
                s.addProperty("projectManagementId", pid);
                s.addProperty("type", type);
                s.addProperty("sellDate", date);
                s.add("sellNum", in.get("sellNum"));
                req.store().insert("sellRecords", s);
            } else {
                same.get(0).add("sellNum", in.get("sellNum"));
            }
        }
        return true;
    }

    private static List<JsonObject> sellRecords(Req req, long projectId, int type) {
        List<JsonObject> l = req.store().where("sellRecords", s -> Store.same(s.get("projectManagementId"), projectId)
                && s.get("type").getAsInt() == type);
        l.sort(Comparator.comparing(s -> str(s, "sellDate")));
        return l;
    }

    // ------------------------------------------------------------------ buildings

    private Object buildingSearch(Req req) {
        JsonObject user = req.user();
        String key = req.param("buildingName", "").trim();
        if (key.isEmpty()) throw new Fail(1115, "请输入楼盘名称");
        long tenant = user.get("tenantId").getAsLong();
        JsonArray out = new JsonArray();
        for (JsonObject b : req.store().where("buildings", b -> str(b, "buildingName").contains(key)
                && (intv(b, "tenantId", 0) == 0 || Store.same(b.get("tenantId"), tenant)))) {
            out.add(buildingVO(req, b, tenant));
        }
        return out;
    }

    private JsonObject buildingVO(Req req, JsonObject b, long tenant) {
        JsonObject o = new JsonObject();
        o.add("buildingId", b.get("id"));
        for (String k : new String[]{"buildingName", "buildingAddress", "cityId", "cityName", "latitude", "longitude", "source"}) {
            o.add(k, orNull(b, k));
        }
        long id = b.get("id").getAsLong();
        boolean taken = !req.store().where("projects", p -> Store.same(p.get("tenantId"), tenant)
                && Store.same(p.get("buildingId"), id)).isEmpty();
        o.addProperty("isTenant", taken ? 1 : 0);
        o.addProperty("contractCount", 0);
        return o;
    }

    private Object addBuilding(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        String name = str(in, "buildingName");
        if (name == null || name.trim().isEmpty()) throw new Fail(1116, "请填写楼盘名称");
        String city = str(in, "cityName");
        if (city == null || city.trim().isEmpty()) throw new Fail(1117, "请选择位置");
        if (!in.has("propertyCode") || in.getAsJsonArray("propertyCode").size() == 0) throw new Fail(1118, "请选择物业类型");
        JsonObject status = req.store().find("buildingSellStatuses", "sellStatusCode", str(in, "sellStatus"));
        if (status == null) throw new Fail(1119, "请选择销售状态");
        long tenant = user.get("tenantId").getAsLong();
        if (req.store().find("buildings", "buildingName", name.trim()) != null) throw new Fail(1120, "该楼盘已存在");
        JsonObject b = new JsonObject();
        b.addProperty("buildingName", name.trim());
        b.addProperty("cityName", city);
        JsonObject known = req.store().find("buildings", "cityName", city);
        b.add("cityId", known == null ? JsonNull.INSTANCE : known.get("cityId"));
        b.add("buildingAddress", orNull(in, "address"));
        b.add("latitude", orNull(in, "latitude"));
        b.add("longitude", orNull(in, "longitude"));
        b.add("propertyCodes", in.get("propertyCode"));
        b.add("sellStatus", in.get("sellStatus"));
        b.addProperty("source", "新增");
        b.addProperty("tenantId", tenant);
        req.store().insert("buildings", b);
        return buildingVO(req, b, tenant);
    }

    private Object buildingParams(Req req) {
        req.user();
        JsonObject out = new JsonObject();
        out.add("propertyType", Store.array(req.store().all("buildingPropertyTypes")));
        out.add("sellStatus", Store.array(req.store().all("buildingSellStatuses")));
        return out;
    }

    // ------------------------------------------------------------------ the add-project form, teams

    private Object settings(Req req) {
        JsonObject user = req.user();
        List<JsonObject> l = req.store().where("projectSettings", s -> Store.same(s.get("tenantId"), user.get("tenantId")));
        l.sort(Comparator.comparingLong(s -> s.get("id").getAsLong()));
        return Store.array(l);
    }

    private Object ownOrgs(Req req) {
        JsonObject user = req.user();
        long own = memberOrg(req, user);
        JsonObject org = req.store().byId("orgs", own);
        JsonArray out = new JsonArray();
        if (org != null) out.add(orgTree(req, org));
        return out;
    }

    private JsonObject orgTree(Req req, JsonObject org) {
        JsonObject o = new JsonObject();
        long id = org.get("id").getAsLong();
        o.addProperty("orgId", id);
        o.add("orgName", org.get("orgName"));
        o.add("orgTypeId", orNull(org, "orgTypeId"));
        o.add("orgTypeName", orNull(org, "orgTypeName"));
        o.add("parentOrgId", org.get("parentOrgId"));
        o.addProperty("orgPersonNum", req.store().where("orgMembers", m -> subtree(req, id).contains(m.get("orgId").getAsLong())).size());
        JsonArray subs = new JsonArray();
        for (JsonObject c : req.store().where("orgs", c -> c.get("parentOrgId").getAsLong() == id)) subs.add(orgTree(req, c));
        o.add("subOrg", subs);
        return o;
    }

    // ------------------------------------------------------------------ shared helpers (also ProjectsTodoEndpoints)

    static List<JsonObject> tenantProjects(Req req, JsonObject user) {
        return req.store().where("projects", p -> Store.same(p.get("tenantId"), user.get("tenantId")));
    }

    /** The project with that id in the user's company, else a Fail. */
    static JsonObject project(Req req, JsonObject user, String id) {
        JsonObject p = id == null ? null : req.store().byId("projects", id);
        if (p == null || !Store.same(p.get("tenantId"), user.get("tenantId"))) throw new Fail(1112, "项目不存在");
        return p;
    }

    static JsonObject building(Req req, JsonObject p) {
        JsonObject b = req.store().byId("buildings", p.get("buildingId"));
        return b == null ? new JsonObject() : b;
    }

    /** 2 when a business cooperates, 3 when every business has expired, else 1. */
    static int projectState(JsonObject p) {
        boolean any = false;
        boolean allExpired = true;
        for (int t = 1; t < BIZ_FIELDS.length; t++) {
            if (!has(p, BIZ_FIELDS[t])) continue;
            any = true;
            int s = intv(p.getAsJsonObject(BIZ_FIELDS[t]), "projectStatus", 1);
            if (s == 2) return 2;
            if (s != 3) allExpired = false;
        }
        return any && allExpired ? 3 : 1;
    }

    /** The furthest follow-up stage among the businesses before cooperation (9 when none). */
    static int followState(JsonObject p) {
        int best = -1;
        for (int t = 1; t < BIZ_FIELDS.length; t++) {
            if (!has(p, BIZ_FIELDS[t])) continue;
            JsonObject b = p.getAsJsonObject(BIZ_FIELDS[t]);
            if (intv(b, "projectStatus", 1) != 1) continue;
            int stage = intv(b, "projectProgress", 9);
            for (int i = 0; i < STAGES.length; i++) if (STAGES[i] == stage) best = Math.max(best, i);
        }
        return best < 0 ? 9 : STAGES[best];
    }

    static Double projectValue(JsonObject p) {
        Double sum = null;
        for (int t = 1; t < BIZ_FIELDS.length; t++) {
            if (has(p, BIZ_FIELDS[t]) && has(p.getAsJsonObject(BIZ_FIELDS[t]), "productValue")) {
                sum = (sum == null ? 0 : sum) + p.getAsJsonObject(BIZ_FIELDS[t]).get("productValue").getAsDouble();
            }
        }
        return sum;
    }

    private static boolean hasSaleField(JsonObject p) {
        for (int t = 1; t < BIZ_FIELDS.length; t++) {
            if (has(p, BIZ_FIELDS[t]) && has(p.getAsJsonObject(BIZ_FIELDS[t]), "saleNum")) return true;
        }
        return false;
    }

    /** Houses sold over the businesses: the sales records of a type, or its stored number when it has none. */
    static long soldCount(Req req, JsonObject p) {
        long sum = 0;
        long id = p.get("id").getAsLong();
        for (int t = 1; t < BIZ_FIELDS.length; t++) {
            if (!has(p, BIZ_FIELDS[t]) || t == 2) continue;
            List<JsonObject> records = sellRecords(req, id, t);
            if (records.isEmpty()) {
                sum += intv(p.getAsJsonObject(BIZ_FIELDS[t]), "saleNum", 0);
            } else {
                for (JsonObject s : records) sum += s.get("sellNum").getAsLong();
            }
        }
        return sum;
    }

    static List<JsonObject> projectNotes(Req req, long projectId) {
        List<JsonObject> l = req.store().where("notes", n -> n.has("scene") && n.get("scene").getAsInt() == 2
                && Store.same(n.get("bizId"), projectId));
        l.sort(Comparator.comparing((JsonObject n) -> str(n, "createTime")).reversed());
        return l;
    }

    /**
     * followUpTime: the newest follow-up of the project; nextFollowUpTime / nextFollowTimeType: what that
     * follow-up sets as the next one (its "next follow-up" field: 一周内 / 两周内 from its day, or 具体时间), else
     * what the project holds.
     */
    static JsonObject followInfo(Req req, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("nextFollowUpTime", orNull(p, "nextFollowUpTime"));
        o.addProperty("nextFollowTimeType", intv(p, "nextFollowTimeType", 0));
        List<JsonObject> notes = projectNotes(req, p.get("id").getAsLong());
        if (notes.isEmpty()) return o;
        JsonObject last = notes.get(0);
        String created = str(last, "createTime");
        o.addProperty("followUpTime", created);
        String content = str(last, "content");
        if (content == null || !content.trim().startsWith("[")) return o;
        for (JsonElement f : JsonParser.parseString(content).getAsJsonArray()) {
            JsonObject field = f.getAsJsonObject();
            if (intv(field, "fieldType", 0) != 10 || str(field, "value") == null) continue;
            JsonObject next = JsonParser.parseString(str(field, "value")).getAsJsonObject();
            String kind = str(next, "timeType");
            if ("具体时间".equals(kind) && str(next, "time") != null) {
                o.addProperty("nextFollowUpTime", str(next, "time").substring(0, 16));
                o.addProperty("nextFollowTimeType", 3);
            } else if ("一周内".equals(kind) || "两周内".equals(kind)) {
                o.addProperty("nextFollowUpTime", plusDays(created.substring(0, 10), "一周内".equals(kind) ? 7 : 14));
                o.addProperty("nextFollowTimeType", "一周内".equals(kind) ? 1 : 2);
            }
        }
        return o;
    }

    /** The org and every org under it. */
    static Set<Long> subtree(Req req, long orgId) {
        Set<Long> out = new LinkedHashSet<>();
        List<Long> todo = new ArrayList<>();
        todo.add(orgId);
        while (!todo.isEmpty()) {
            long id = todo.remove(0);
            if (!out.add(id)) continue;
            for (JsonObject c : req.store().where("orgs", o -> o.get("parentOrgId").getAsLong() == id)) todo.add(c.get("id").getAsLong());
        }
        return out;
    }

    /** The org the user belongs to (their colleague card), else their company's top org. */
    static long memberOrg(Req req, JsonObject user) {
        JsonObject m = member(req, user.get("id").getAsLong());
        return m == null ? user.get("topOrgId").getAsLong() : m.get("orgId").getAsLong();
    }

    static JsonObject member(Req req, long userId) {
        return req.store().find("orgMembers", "userId", userId);
    }

    private static boolean sameTenant(Req req, long userId, JsonObject user) {
        JsonObject u = req.store().byId("users", userId);
        return u != null && Store.same(u.get("tenantId"), user.get("tenantId"));
    }

    static JsonElement userName(Req req, long userId) {
        JsonObject u = req.store().byId("users", userId);
        return u == null ? JsonNull.INSTANCE : u.get("realName");
    }

    /** A colleague as LinkOrgUserVO (id: their account, 0 when they have none). */
    static JsonObject colleague(Req req, JsonObject m) {
        JsonObject c = new JsonObject();
        c.addProperty("id", m.has("userId") ? m.get("userId").getAsLong() : 0);
        for (String k : new String[]{"realName", "phone", "userAvatar", "position", "firstLetter", "userToken"}) {
            c.add(k, orNull(m, k));
        }
        JsonObject org = req.store().byId("orgs", m.get("orgId"));
        c.add("department", org == null ? JsonNull.INSTANCE : org.get("orgName"));
        c.add("colleagueId", c.get("id"));
        c.add("colleagueName", m.get("realName"));
        return c;
    }

    /** The contacts part's customers as CustomerInfoVo. */
    private static JsonArray customers(Req req, List<Long> ids, String label) {
        JsonArray out = new JsonArray();
        for (Long id : ids) {
            JsonObject c = req.store().byId("socialCustomers", id);
            if (c == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("customerId", id);
            o.add("name", c.get("name"));
            String phone = str(c, "phone");
            o.add("phone", orNull(c, "phone"));
            o.addProperty("mobilePhone", phone == null ? null : phone.split("/")[0]);
            o.add("wechat", orNull(c, "wechat"));
            JsonObject company = firstCompany(c);
            o.add("company", company == null ? JsonNull.INSTANCE : orNull(company, "companyName"));
            o.add("position", company == null ? JsonNull.INSTANCE : orNull(company, "position"));
            o.addProperty("customerLabel", label);
            out.add(o);
        }
        return out;
    }

    private static JsonObject firstCompany(JsonObject c) {
        if (c == null || !c.has("customerCompanyVOList") || !c.get("customerCompanyVOList").isJsonArray()
                || c.getAsJsonArray("customerCompanyVOList").size() == 0) {
            return null;
        }
        return c.getAsJsonArray("customerCompanyVOList").get(0).getAsJsonObject();
    }

    private static String companyOf(JsonObject c) {
        JsonObject company = firstCompany(c);
        return company == null ? null : str(company, "companyName");
    }

    private static void knownCustomer(Req req, long id) {
        if (req.store().byId("socialCustomers", id) == null) throw new Fail(1121, "联系人不存在");
    }

    private static void log(Req req, JsonObject user, JsonObject p, String item, String detail) {
        JsonObject l = new JsonObject();
        l.add("projectManagementId", p.get("id"));
        l.add("userId", user.get("id"));
        l.addProperty("changeItem", item);
        l.addProperty("contentDetail", detail);
        l.addProperty("createTime", now());
        req.store().insert("changeLogs", l);
    }

    private static JsonObject setting(Req req, JsonObject user, String key) {
        for (JsonObject s : req.store().where("projectSettings", s -> Store.same(s.get("tenantId"), user.get("tenantId")))) {
            if (key.equals(str(s, "fieldKey"))) return s;
        }
        return null;
    }

    private static JsonArray settingNames(Req req, JsonObject user, String key) {
        JsonArray out = new JsonArray();
        JsonObject s = setting(req, user, key);
        if (s != null) for (JsonElement e : s.getAsJsonArray("containsFields")) out.add(e.getAsJsonObject().get("fieldName"));
        return out;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && k != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static boolean bool(JsonObject o, String k) {
        return has(o, k) && o.get(k).getAsBoolean();
    }

    static int intv(JsonObject o, String k, int otherwise) {
        return has(o, k) ? o.get(k).getAsInt() : otherwise;
    }

    static String str(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : null;
    }

    static JsonElement orNull(JsonObject o, String k) {
        return has(o, k) ? o.get(k) : JsonNull.INSTANCE;
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        if (has(o, k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsLong());
        return out;
    }

    private static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (has(o, k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsString());
        return out;
    }

    static String now() {
        return StubServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return StubServer.dateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String plusDays(String day, int days) {
        try {
            Calendar c = Calendar.getInstance(StubServer.ZONE);
            c.setTime(StubServer.dateFormat("yyyy-MM-dd").parse(day));
            c.add(Calendar.DAY_OF_MONTH, days);
            return StubServer.dateFormat("yyyy-MM-dd").format(c.getTime());
        } catch (ParseException e) {
            return day;
        }
    }

    /** Whole days from the first day to the second (negative when the first is later). */
    static long daysBetween(String from, String to) {
        try {
            SimpleDateFormat f = StubServer.dateFormat("yyyy-MM-dd");
            return Math.round((f.parse(to).getTime() - f.parse(from).getTime()) / 86400000.0);
        } catch (ParseException e) {
            return 0;
        }
    }
}
