// Part of the stand-in server (see StubServer): the contacts tab: the broker address book grouped by outlet,
// the user's personal contacts (customers: add, complete, read, grade, search), customer tags, developer
// brands, provinces and cities, the company's regions and their cities (LinkHttpApi); the user's projects
// (AgentApi); the channel customers brokers reported (GatewayApi GetBrokerPushCustomerListPageV1).
// Collections (stubs/server/data/contacts.json): contactOutlets, contactBrokers (bindUserId: the colleague
// the broker is bound to, remainDay of protectTotalDay days left), customerTags, socialCustomers (userId: the
// owner), brands, districts (parentId), regions (tenantId, name, cities [{cityId, cityName}]), simpleProjects
// (tenantId), channelCustomers (agentId: the company).
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

public class ContactsEndpoints implements Endpoints {
    private static final String LINK = "link/v1/";
    private static final String AGENT = "agent-api/v1/";
    private static final String CUSTOMERS = "socialCustomers";

    /** DefineProcess value (the state filter of the customer list) to the stage it stands for. */
    private static final int[] PROCESS_STAGE = {0, 10, 11, 21, 31, 41, 51, 61, 71, 12, 13};

    @Override
    public void register(Router r, StubServer server) {
        // brokers
        r.get(LINK + "outlet/listBrokerOutlets", this::outlets);
        r.get(LINK + "broker/listBrokers", this::brokers);
        // personal contacts (customers)
        r.get(LINK + "socailNetworks/listByUser", this::customersOf);
        r.get(LINK + "socailNetworks/customerTagList", req -> {
            req.user();
            return Store.array(req.store().all("customerTags"));
        });
        r.post(LINK + "socailNetworks/saveCustomer", this::saveCustomer);
        r.put(LINK + "socailNetworks/updateCustomer", this::updateCustomer);
        r.get(LINK + "socailNetworks/customerById", req -> answer(myCustomer(req, req.param("id"))));
        r.put(LINK + "socailNetworks/updateCustomerGradeNum", this::updateGrade);
        r.get(LINK + "socailNetworks/listCustomers/fuzzy", this::searchCustomers);
        r.get(LINK + "socailNetworks/brandList", req -> {
            req.user();
            return Store.array(req.store().all("brands"));
        });
        r.get(LINK + "district/listDirects", req -> districts(req.store(), req.param("parentId", "")));
        r.get(LINK + "socailNetworks/regionList", this::regions);
        r.get(LINK + "socailNetworks/regionCityList", this::regionCities);
        // projects and channel customers
        r.get(AGENT + "project/listSimpleProject", this::simpleProjects);
        r.post("apibuild/Broker/BrokerCustomerWait/GetBrokerPushCustomerListPageV1", this::channelCustomers);
    }

    // ---- brokers ----

    private List<JsonObject> brokersOfCompany(Req req) {
        JsonObject me = req.user();
        return req.store().where("contactBrokers", b -> Store.same(b.get("tenantId"), me.get("tenantId").getAsString()));
    }

    private Object outlets(Req req) {
        JsonObject me = req.user();
        List<JsonObject> brokers = brokersOfCompany(req);
        JsonArray outlets = new JsonArray();
        int total = 0;
        for (JsonObject o : req.store().where("contactOutlets",
                x -> Store.same(x.get("tenantId"), me.get("tenantId").getAsString()))) {
            int n = 0;
            for (JsonObject b : brokers) {
                if (Store.same(b.get("outletId"), o.get("id").getAsString())) n++;
            }
            JsonObject v = new JsonObject();
            v.add("outletId", o.get("id"));
            v.add("outletName", o.get("outletName"));
            v.addProperty("peopleNumber", n);
            outlets.add(v);
            total += n;
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPeopleNumber", total);
        out.add("outlets", outlets);
        return out;
    }

    /**
     * The company's brokers as the user sees them: bindFlag 1 bound to the user and still protected, 2 bound
     * to a colleague and protected (scannable after remainDay days), 0 protection run out, 3 never scanned.
     * Filters: outletId, keywords (name or phone), belongType (1 mine, 2 not mine), remainDaysMin..Max.
     */
    private Object brokers(Req req) {
        long me = req.user().get("id").getAsLong();
        String outletId = req.param("outletId", "");
        String keywords = req.param("keywords", "").trim();
        int belongType = req.intParam("belongType", 0);
        int max = req.intParam("remainDaysMax", -1);
        int min = req.intParam("remainDaysMin", -1);
        JsonArray items = new JsonArray();
        for (JsonObject b : brokersOfCompany(req)) {
            if (!outletId.isEmpty() && !Store.same(b.get("outletId"), outletId)) continue;
            if (!keywords.isEmpty() && !text(b, "brokerName").contains(keywords) && !text(b, "brokerPhone").contains(keywords)) {
                continue;
            }
            JsonElement owner = b.get("bindUserId");
            boolean bound = owner != null && !owner.isJsonNull();
            boolean mine = bound && owner.getAsLong() == me;
            if (belongType == 1 && !mine || belongType == 2 && mine) continue;
            int remain = b.get("remainDay").getAsInt();
            if (max >= 0 && (remain > max || remain <= Math.max(min, 0))) continue;
            JsonObject v = b.deepCopy();
            v.remove("bindUserId");
            v.remove("tenantId");
            v.addProperty("selfBindFlag", mine);
            v.addProperty("bindFlag", !bound ? 3 : remain <= 0 ? 0 : mine ? 1 : 2);
            v.addProperty("canScanDay", mine || remain <= 0 ? 0 : remain);
            JsonObject outlet = req.store().byId("contactOutlets", b.get("outletId").getAsLong());
            if (outlet != null) {
                v.add("brokerOutletName", outlet.get("outletName"));
                v.add("brokerOutletAddress", outlet.get("address"));
            }
            items.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", items.size());
        return out;
    }

    // ---- personal contacts ----

    private Object customersOf(Req req) {
        req.user();
        String userId = req.param("userId", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : req.store().where(CUSTOMERS, c -> Store.same(c.get("userId"), userId))) out.add(answer(c));
        return Store.array(out);
    }

    private JsonObject myCustomer(Req req, Object id) {
        JsonObject me = req.user();
        JsonObject c = req.store().byId(CUSTOMERS, id);
        if (c == null || !Store.same(c.get("userId"), me.get("id").getAsString())) throw new Fail(1, "客户不存在");
        return c;
    }

    private static JsonObject answer(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("userId");
        return v;
    }

    private Object saveCustomer(Req req) {
        JsonObject me = req.user();
        JsonObject p = req.jsonObject();
        if (text(p, "name").trim().isEmpty()) throw new Fail(1, "请输入姓名");
        if (text(p, "phone").isEmpty() && text(p, "wechat").isEmpty()) throw new Fail(1, "手机号码或者微信号至少填写一项");
        JsonObject c = new JsonObject();
        c.addProperty("userId", me.get("id").getAsLong());
        c.addProperty("name", text(p, "name").trim());
        c.addProperty("sex", p.has("sex") ? p.get("sex").getAsInt() : 0);
        c.addProperty("phone", text(p, "phone"));
        c.addProperty("wechat", text(p, "wechat"));
        c.addProperty("birthday", "");
        c.addProperty("familyStatus", "");
        c.addProperty("gradeNum", "");
        c.addProperty("status", 0);
        c.addProperty("createTime", StubServer.dateFormat("yyyy-MM-dd").format(new Date()));
        c.add("customerTagVO", tag(req.store(), p.get("customerTagId")));
        c.add("customerCompanyVOList", list(p, "customerCompanyVOList"));
        c.add("customerProjectVOList", new JsonArray());
        c.add("uploadAttachmentVOList", list(p, "uploadAttachmentVOList"));
        c.addProperty("firstLetter", firstLetter(text(p, "name").trim()));
        return answer(req.store().insert(CUSTOMERS, c));
    }

    /** Completing a customer (AddCustomerCompleteActivity) marks it complete (status 1). */
    private Object updateCustomer(Req req) {
        JsonObject p = req.jsonObject();
        JsonObject c = myCustomer(req, p.has("id") ? p.get("id").getAsString() : null);
        if (text(p, "name").trim().isEmpty()) throw new Fail(1, "请输入姓名");
        JsonObject change = new JsonObject();
        change.addProperty("name", text(p, "name").trim());
        change.addProperty("firstLetter", firstLetter(text(p, "name").trim()));
        for (String k : new String[]{"phone", "wechat", "birthday", "familyStatus"}) change.addProperty(k, text(p, k));
        if (p.has("sex")) change.add("sex", p.get("sex"));
        change.add("customerCompanyVOList", list(p, "customerCompanyVOList"));
        change.add("uploadAttachmentVOList", list(p, "uploadAttachmentVOList"));
        if (p.has("projectIds") && p.get("projectIds").isJsonArray()) {
            JsonArray projects = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("projectIds")) {
                JsonObject project = req.store().byId("simpleProjects", id.getAsLong());
                if (project == null) continue;
                JsonObject v = new JsonObject();
                v.add("id", project.get("id"));
                v.add("projectName", project.get("projectName"));
                projects.add(v);
            }
            change.add("customerProjectVOList", projects);
        }
        change.addProperty("status", 1);
        req.store().update(CUSTOMERS, c.get("id").getAsLong(), change);
        return null;
    }

    /** userId is the customer's id; "" clears the grade. Answers 1 when the grade was set. */
    private Object updateGrade(Req req) {
        JsonObject c = myCustomer(req, req.param("userId"));
        String grade = req.param("gradeNum", "");
        if (!grade.isEmpty() && !grade.matches("[A-L]")) throw new Fail(1, "等级不正确");
        JsonObject change = new JsonObject();
        change.addProperty("gradeNum", grade);
        req.store().update(CUSTOMERS, c.get("id").getAsLong(), change);
        return 1;
    }

    private Object searchCustomers(Req req) {
        String me = req.user().get("id").getAsString();
        String key = req.param("keywords", "").trim();
        List<JsonObject> out = new ArrayList<>();
        if (key.isEmpty()) return Store.array(out);
        for (JsonObject c : req.store().where(CUSTOMERS, c -> Store.same(c.get("userId"), me))) {
            if (text(c, "name").contains(key) || text(c, "phone").contains(key) || text(c, "wechat").contains(key)) {
                out.add(answer(c));
            }
        }
        return Store.array(out);
    }

    private static JsonElement tag(Store store, JsonElement id) {
        if (id == null || id.isJsonNull()) return JsonNull.INSTANCE;
        JsonObject t = store.find("customerTags", "customerTagId", id.getAsString());
        return t == null ? JsonNull.INSTANCE : t.deepCopy();
    }

    private static JsonArray list(JsonObject p, String key) {
        return p.has(key) && p.get(key).isJsonArray() ? p.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /**
     * The letter a name files under: its first Latin letter, or the initial of the pinyin of its first
     * Chinese character; "#" for anything else.
     */
    private static String firstLetter(String name) {
        if (name.isEmpty()) return "#";
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        char c = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The regions of the user's company (RegionVO), which the main screen keeps for the customer-level picker. */
    private Object regions(Req req) {
        JsonObject me = req.user();
        JsonArray out = new JsonArray();
        for (JsonObject g : req.store().where("regions", x -> Store.same(x.get("tenantId"), me.get("tenantId").getAsString()))) {
            JsonObject v = new JsonObject();
            v.add("id", g.get("id"));
            v.add("name", g.get("name"));
            out.add(v);
        }
        return out;
    }

    /** The cities of one of the company's regions (RegionCityVO); none for another company's region. */
    private Object regionCities(Req req) {
        JsonObject g = req.store().byId("regions", req.param("regionId", ""));
        if (g == null || !Store.same(g.get("tenantId"), req.user().get("tenantId").getAsString())) return new JsonArray();
        return g.getAsJsonArray("cities");
    }

    /** The districts under parentId, each with its own children. */
    private static JsonArray districts(Store store, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject d : store.where("districts", x -> Store.same(x.get("parentId"), parentId))) {
            JsonObject v = new JsonObject();
            v.add("districtId", d.get("id"));
            v.add("districtName", d.get("districtName"));
            JsonArray children = districts(store, d.get("id").getAsString());
            v.add("childrenDistricts", children.size() == 0 ? null : children);
            out.add(v);
        }
        return out;
    }

    // ---- projects and channel customers ----

    private Object simpleProjects(Req req) {
        String tenant = req.user().get("tenantId").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject p : req.store().where("simpleProjects", x -> Store.same(x.get("tenantId"), tenant))) {
            JsonObject v = new JsonObject();
            v.add("projectId", p.get("id"));
            v.add("projectName", p.get("projectName"));
            out.add(v);
        }
        return out;
    }

    /**
     * A page of the customers brokers reported to the company (agentId): of one project (buildingKid, 0 all),
     * in one state (type, a DefineProcess value; 0 all), whose name or phone holds the keywords. Answered both
     * as Records/RecordsNumber and as items/count.
     */
    private Object channelCustomers(Req req) {
        req.user();
        JsonObject p = req.jsonObject();
        String agent = p.has("agentId") ? p.get("agentId").getAsString() : "";
        int building = p.has("buildingKid") ? p.get("buildingKid").getAsInt() : 0;
        int type = p.has("type") ? p.get("type").getAsInt() : 0;
        String key = text(p, "keywords").trim();
        int pageIndex = p.has("pageIndex") ? p.get("pageIndex").getAsInt() : 1;
        int pageSize = p.has("pageSize") ? p.get("pageSize").getAsInt() : 20;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : req.store().where("channelCustomers", x -> Store.same(x.get("agentId"), agent))) {
            if (building > 0 && !Store.same(c.get("F_BuildingKid"), building)) continue;
            if (type > 0 && (type >= PROCESS_STAGE.length || !Store.same(c.get("stage"), PROCESS_STAGE[type]))) continue;
            if (!key.isEmpty() && !text(c, "F_Title").contains(key) && !text(c, "F_Phone").contains(key)) continue;
            JsonObject v = c.deepCopy();
            v.remove("agentId");
            v.add("Kid", c.get("id"));
            found.add(v);
        }
        JsonArray page = Store.array(Store.page(found, pageIndex, pageSize));
        JsonObject out = new JsonObject();
        out.add("Records", page);
        out.addProperty("RecordsNumber", found.size());
        out.add("items", page);
        out.addProperty("count", found.size());
        return out;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
