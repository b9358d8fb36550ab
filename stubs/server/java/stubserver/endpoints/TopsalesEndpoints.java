// Part of the stand-in server (see StubServer): the topsales module (com.kakao.topsales GatewayApi, base
// TOP_SALES_URL, paths under apibuild/): customer definition (lists, details, valid/invalid with proof
// pictures, asking to recommend timed-out customers again), a reported customer's detail with its process
// timeline and the user's rights on its building, broker applications and their audit (with the brokerage
// estimate), the WeChat QR visit confirmation, and picture upload.
// The reported customers are the collection channelCustomers (seeded by contacts.json and topsales.json; the
// list by status, GetBrokerPushCustomerListPageV1, is answered by ContactsEndpoints). Other collections
// (stubs/server/data/topsales.json): customerProcessLogs (customerId), buildingRoles (userId, buildingId,
// operation: 1 = view only), brokerApplies (agentId, F_CustomerKid, F_ApplyType 1..6, F_PassType -1 pending /
// 0 rejected / 1 passed), propertyTypes (F_BuildingKid), brokerageRules (buildingKid, buildingStyleKid,
// rate: % of the money, awardPerSquare), weixinCustomers (agentId; lookConfirmed), customerLevels, consultants
// (F_BuildingKid), lookConfirms (kept confirmations).
// A customer waiting for definition (stage 10) has a deadline: CountdownTime ("mm:ss" left, or DEFINE_WINDOW)
// counted from the first time the server answers for it; past it the customer is outflowed (stage 13).
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

public class TopsalesEndpoints implements Endpoints {
    private static final String WAIT = "apibuild/Broker/BrokerCustomerWait/";
    private static final String APPLY = "apibuild/Broker/BrokerApply/";
    private static final String PUSH_DATA = "apibuild/BrokerApp/CustomerApp/GetMyCustomerPushDataV2/";
    private static final String CUSTOMERS = "channelCustomers";
    private static final String LOGS = "customerProcessLogs";
    private static final String APPLIES = "brokerApplies";
    /** Seconds a reported customer may wait for definition when no countdown was given. */
    private static final int DEFINE_WINDOW = 30 * 60;

    @Override
    public void register(Router r, StubServer server) {
        // customer definition
        r.post(WAIT + "GetBrokerCustomerWaitAllListPageV1", this::waitList);
        r.post(WAIT + "GetBrokerCustomerWaitInfoV1", req -> defineView(req, myCustomer(req, body(req).get("waitKid"))));
        r.post(WAIT + "ConfirmCustomerWaitV1", req -> confirm(req, server));
        r.post(WAIT + "OutflowApply", this::outflowApply);
        // a reported customer and its timeline
        r.get(PUSH_DATA + "{processId}", this::pushData);
        r.post(PUSH_DATA + "checkBuildingCharacter", this::buildingRole);
        // broker applications
        r.post(APPLY + "GetBrokerApplyV1", req -> applyView(req, myApply(req, req.param("brokerApplyKid"))));
        r.post(APPLY + "AuditBrokerApplyV1", req -> audit(req, server));
        r.post("apibuild/BrokerApply/GetBrokerage", this::brokerage);
        // WeChat QR visit
        r.post("apibuild/Customer/Customer/ValidateWeiXinQRCode", this::validateQr);
        r.post("apibuild/building/building/GetAllConsultantByBuildingKid", this::consultants);
        r.post("apibuild/Customer/Customer/NonChannelConfirmWithLook", this::confirmLook);
        // pictures
        r.post("apibuild/upload/attachments", req -> {
            req.user();
            if (req.files().isEmpty()) throw new Fail(2, "请选择图片");
            JsonArray out = new JsonArray();
            for (String url : keep(req, server)) {
                JsonObject vo = new JsonObject();
                vo.addProperty("urlDomain", server.url());
                vo.addProperty("urlPath", url.substring(server.url().length()));
                out.add(vo);
            }
            return out;
        });
    }

    // ---- customer definition ----

    private Object waitList(Req req) {
        JsonObject me = req.user();
        JsonObject p = req.jsonObject();
        int building = p.has("buildingKid") ? p.get("buildingKid").getAsInt() : 0;
        int type = p.has("type") ? p.get("type").getAsInt() : 0;
        String key = text(p, "keywords").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : customersOf(req, me)) {
            if (building > 0 && !Store.same(c.get("F_BuildingKid"), building)) continue;
            int stage = refreshWait(c);
            boolean keep;
            switch (type) {
                case 1: // 待界定
                    keep = stage == 10;
                    break;
                case 2: // 有效
                    keep = confirmed(stage);
                    break;
                case 3: // 无效
                    keep = stage == 12;
                    break;
                case 4: // 超时
                    keep = stage == 13;
                    break;
                default:
                    keep = true;
            }
            if (!keep) continue;
            if (!key.isEmpty() && !text(c, "F_Title").contains(key) && !text(c, "F_Phone").contains(key)) continue;
            found.add(c);
        }
        found.sort((a, b) -> text(b, "F_AddTime").compareTo(text(a, "F_AddTime")));
        JsonArray page = new JsonArray();
        for (JsonObject c : Store.page(found, p.has("pageIndex") ? p.get("pageIndex").getAsInt() : 1,
                p.has("pageSize") ? p.get("pageSize").getAsInt() : 20)) {
            page.add(defineView(req, c));
        }
        JsonObject out = new JsonObject();
        out.add("Records", page);
        out.addProperty("RecordsNumber", found.size());
        return out;
    }

    private Object confirm(Req req, StubServer server) throws IOException {
        JsonObject me = req.user();
        Map<String, String> p = body(req);
        JsonObject c = myCustomer(req, p.get("kid"));
        int stage = refreshWait(c);
        if (stage == 13) throw new Fail(2, "界定已超时");
        if (stage != 10) throw new Fail(2, "该客户已界定");
        boolean valid = "true".equalsIgnoreCase(p.get("isConfirm"));
        List<String> files = keep(req, server);
        c.addProperty("F_ConfirmTime", now());
        c.addProperty("F_ConfirmMan", text(me, "realName"));
        c.remove("waitDeadline");
        c.remove("CountdownTime");
        if (valid) {
            log(req.store(), c, 11, c.get("id").getAsString(), "界定有效");
        } else {
            String remark = p.get("remark") == null ? "" : p.get("remark");
            c.addProperty("F_ConfirmRemark", remark);
            JsonArray urls = new JsonArray();
            for (String u : files) urls.add(u);
            c.add("confirmFiles", urls);
            log(req.store(), c, 12, c.get("id").getAsString(), "界定无效：" + remark);
        }
        return defineView(req, c);
    }

    private Object outflowApply(Req req) {
        req.user();
        String kids = body(req).get("kids");
        if (kids == null || kids.trim().isEmpty()) throw new Fail(2, "请至少选择一个客户");
        List<JsonObject> chosen = new ArrayList<>();
        for (String kid : kids.split(",")) {
            JsonObject c = myCustomer(req, kid.trim());
            if (refreshWait(c) != 13) throw new Fail(2, text(c, "F_Title") + "未超时，不能请求重推");
            chosen.add(c);
        }
        for (JsonObject c : chosen) {
            if (!c.has("F_IsAnewPush") || !c.get("F_IsAnewPush").getAsBoolean()) {
                c.addProperty("F_IsAnewPush", true);
                c.addProperty("F_RequestAgainPushTime", now());
            }
        }
        return chosen.size();
    }

    /** A customer as DefineCustomer: its stored fields plus the definition flags of its stage. */
    private JsonObject defineView(Req req, JsonObject c) {
        int stage = refreshWait(c);
        JsonObject v = c.deepCopy();
        v.remove("agentId");
        v.remove("waitDeadline");
        v.remove("confirmFiles");
        v.add("Kid", c.get("id"));
        v.addProperty("F_IsWaitConfirm", stage == 10);
        v.addProperty("F_IsConfirm", confirmed(stage));
        v.addProperty("F_IsOutflow", stage == 13);
        v.addProperty("F_IsAnewPush", c.has("F_IsAnewPush") && c.get("F_IsAnewPush").getAsBoolean());
        JsonArray files = new JsonArray();
        if (c.has("confirmFiles")) {
            for (JsonElement u : c.getAsJsonArray("confirmFiles")) files.add(picture(req, u.getAsString()));
        }
        v.add("fileList", files);
        return v;
    }

    /** Passed definition: valid, or further on (look, visit, ..., belonging). */
    private static boolean confirmed(int stage) {
        return stage == 11 || stage >= 20;
    }

    /**
     * The stage of the customer after its definition deadline is looked at: a waiting customer gets its
     * deadline the first time, its CountdownTime follows the clock, and past the deadline it is outflowed.
     */
    private static int refreshWait(JsonObject c) {
        int stage = c.get("stage").getAsInt();
        if (stage != 10) return stage;
        long nowMs = System.currentTimeMillis();
        if (!c.has("waitDeadline")) {
            int left = seconds(text(c, "CountdownTime"));
            c.addProperty("waitDeadline", nowMs + (left > 0 ? left : DEFINE_WINDOW) * 1000L);
        }
        long left = (c.get("waitDeadline").getAsLong() - nowMs) / 1000;
        if (left <= 0) {
            c.addProperty("stage", 13);
            c.addProperty("F_IsOutflowTime", format(new Date(c.get("waitDeadline").getAsLong())));
            c.remove("CountdownTime");
            return 13;
        }
        c.addProperty("CountdownTime", String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
        return stage;
    }

    private static int seconds(String mmss) {
        String[] parts = mmss.trim().split(":");
        int s = 0;
        try {
            for (String part : parts) s = s * 60 + Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        return s;
    }

    // ---- a reported customer ----

    private Object pushData(Req req) {
        JsonObject c = myCustomer(req, req.param("processId"));
        refreshWait(c);
        JsonObject v = new JsonObject();
        v.add("customerName", c.get("F_Title"));
        v.add("gender", c.get("F_Sex"));
        JsonArray phones = new JsonArray();
        for (String k : new String[]{"F_Phone", "F_Phone2", "F_Phone3"}) {
            if (!text(c, k).isEmpty()) phones.add(text(c, k));
        }
        v.add("phoneList", phones);
        v.add("brokerName", c.get("WeiXinBrokerName"));
        v.addProperty("brokerCompany", text(c, "BrokerCompany"));
        v.addProperty("dealSubCommission", c.has("dealSubCommission") && c.get("dealSubCommission").getAsBoolean());
        List<JsonObject> logs = req.store().where(LOGS, l -> Store.same(l.get("customerId"), c.get("id").getAsString()));
        logs.sort((a, b) -> {
            int t = text(b, "showTime").compareTo(text(a, "showTime"));
            return t != 0 ? t : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        });
        JsonArray out = new JsonArray();
        for (JsonObject l : logs) {
            JsonObject x = new JsonObject();
            x.add("stage", l.get("stage"));
            x.addProperty("detailId", text(l, "detailId"));
            x.add("buildingId", l.get("buildingId"));
            x.add("showInfo", l.get("showInfo"));
            x.add("showTime", l.get("showTime"));
            out.add(x);
        }
        v.add("customerProcessLogList", out);
        return v;
    }

    private Object buildingRole(Req req) {
        JsonObject me = req.user();
        String building = body(req).get("buildingId");
        JsonObject role = null;
        for (JsonObject x : req.store().where("buildingRoles", x -> Store.same(x.get("userId"), me.get("id").getAsString()))) {
            if (Store.same(x.get("buildingId"), building)) role = x;
        }
        JsonObject v = new JsonObject();
        // without a role on the building the user may only look
        v.addProperty("operation", role == null ? 1 : role.get("operation").getAsInt());
        return v;
    }

    /** Appends a stage to the customer's timeline and moves the customer to it. */
    private static void log(Store store, JsonObject c, int stage, String detailId, String info) {
        String t = now();
        JsonObject l = new JsonObject();
        l.add("customerId", c.get("id"));
        l.addProperty("stage", stage);
        l.addProperty("detailId", detailId);
        l.add("buildingId", c.get("F_BuildingKid"));
        l.addProperty("showInfo", info);
        l.addProperty("showTime", t);
        store.insert(LOGS, l);
        c.addProperty("stage", stage);
        c.addProperty("F_LastProcessTime", t.substring(0, 16));
    }

    // ---- broker applications ----

    private static final String[] APPLY_NAMES = {"", "带看", "到访", "认筹", "认购", "成交", "归属"};

    private Object applyView(Req req, JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("agentId");
        v.remove("proofFiles");
        v.add("Kid", a.get("id"));
        JsonArray types = new JsonArray();
        for (JsonObject t : req.store().where("propertyTypes", t -> Store.same(t.get("F_BuildingKid"), a.get("F_BuildingKid").getAsString()))) {
            JsonObject x = new JsonObject();
            x.add("Kid", t.get("id"));
            x.add("F_Title", t.get("F_Title"));
            types.add(x);
        }
        v.add("F_BuildingTypeList", types);
        JsonArray files = new JsonArray();
        if (a.has("proofFiles")) {
            for (JsonElement u : a.getAsJsonArray("proofFiles")) files.add(picture(req, u.getAsString()));
        }
        v.add("fileList", files);
        for (String k : new String[]{"lookImgList", "dealImgList"}) {
            JsonArray urls = new JsonArray();
            if (a.has(k)) {
                for (JsonElement u : a.getAsJsonArray(k)) urls.add(absolute(req, u.getAsString()));
            }
            v.add(k, urls);
        }
        return v;
    }

    private Object audit(Req req, StubServer server) throws IOException {
        JsonObject me = req.user();
        Map<String, String> p = body(req);
        JsonObject a = myApply(req, p.get("brokerApplyKid"));
        boolean again = "1".equals(p.get("IsAgainPass")) && a.has("F_IsTastePass") && a.get("F_IsTastePass").getAsInt() == 0;
        if (a.get("F_PassType").getAsInt() != -1 && !again) throw new Fail(2, "该申请已审核");
        int type = Integer.parseInt(text(a, "F_ApplyType"));
        boolean pass = "1".equals(p.get("isPass"));
        List<String> files = keep(req, server);
        a.addProperty("F_PassType", pass ? 1 : 0);
        a.addProperty("CheckName", text(me, "realName"));
        a.addProperty("CheckTime", now());
        a.addProperty("F_CheckRemark", p.get("F_PassRemark") == null ? "" : p.get("F_PassRemark"));
        if (again) a.addProperty("F_IsTastePass", 1);
        if (pass) {
            if (p.get("F_HandleTime") != null && !p.get("F_HandleTime").isEmpty()) a.addProperty("F_HandleTime", p.get("F_HandleTime"));
            for (String k : new String[]{"F_Room", "F_Money"}) {
                if (p.get(k) != null) a.addProperty(k, p.get(k));
            }
            for (String k : new String[]{"F_Area", "F_Brokerage"}) {
                if (p.get(k) != null && !p.get(k).isEmpty()) a.addProperty(k, Double.parseDouble(p.get(k)));
            }
            if (p.get("F_BuildingTypeKid") != null) {
                JsonObject t = req.store().byId("propertyTypes", p.get("F_BuildingTypeKid"));
                if (t != null) {
                    a.add("F_BuildingTypeKid", t.get("id"));
                    a.add("F_BuildingTypeName", t.get("F_Title"));
                }
            }
            JsonElement pics = req.jsonObject().get("modifyPicUrls");
            if (pics != null && pics.isJsonArray()) a.add(type == 5 ? "dealImgList" : "lookImgList", pics);
        } else {
            a.addProperty("F_RefuseCheckRemark", p.get("F_RefusePassRemark") == null ? "" : p.get("F_RefusePassRemark"));
            JsonArray urls = new JsonArray();
            for (String u : files) urls.add(u);
            a.add("proofFiles", urls);
        }
        JsonObject c = req.store().byId(CUSTOMERS, a.get("F_CustomerKid").getAsString());
        if (c != null) {
            log(req.store(), c, type * 10 + 10 + (pass ? 1 : 2), a.get("id").getAsString(),
                    APPLY_NAMES[type] + (pass ? "审核通过" : "审核不通过"));
        }
        return applyView(req, a);
    }

    private Object brokerage(Req req) {
        req.user();
        JsonObject rule = null;
        for (JsonObject x : req.store().where("brokerageRules", x -> Store.same(x.get("buildingKid"), req.param("buildingKid")))) {
            if (Store.same(x.get("buildingStyleKid"), req.param("buildingStyleKid"))) rule = x;
        }
        if (rule == null) throw new Fail(2, "该物业类型未设置佣金规则");
        double money = number(req.param("money"));
        double area = number(req.param("area"));
        JsonObject v = new JsonObject();
        // money is in 万元; the rate is a percentage of it
        v.addProperty("F_Brokerage_Reckon", String.format(Locale.US, "%.2f", money * 10000 * rule.get("rate").getAsDouble() / 100));
        v.addProperty("F_MoneyAward_Reckon", String.format(Locale.US, "%.2f", area * rule.get("awardPerSquare").getAsDouble()));
        return v;
    }

    // ---- WeChat QR visit ----

    private JsonObject qrCustomer(Req req, String kid) {
        JsonObject me = req.user();
        JsonObject w = req.store().byId("weixinCustomers", kid);
        if (w == null || !Store.same(w.get("agentId"), me.get("tenantId").getAsString())) throw new Fail(2, "二维码无效");
        return w;
    }

    private Object validateQr(Req req) {
        Map<String, String> p = body(req);
        JsonObject w = qrCustomer(req, p.get("customerKid"));
        if (!Store.same(w.get("F_WeiXinBrokerKid"), p.get("brokerKid")) || !Store.same(w.get("F_BuildingKid"), p.get("buildingKid"))) {
            throw new Fail(2, "二维码无效");
        }
        if (w.has("lookConfirmed") && w.get("lookConfirmed").getAsBoolean()) throw new Fail(2, "该客户已确认到访");
        JsonObject v = w.deepCopy();
        v.remove("agentId");
        v.remove("lookConfirmed");
        v.addProperty("Kid", w.get("id").getAsString());
        v.addProperty("F_BuildingKid", w.get("F_BuildingKid").getAsString());
        v.addProperty("F_WeiXinBrokerKid", w.get("F_WeiXinBrokerKid").getAsString());
        JsonArray levels = new JsonArray();
        for (JsonObject l : req.store().where("customerLevels", l -> Store.same(l.get("agentId"), w.get("agentId").getAsString()))) {
            JsonObject x = new JsonObject();
            x.add("Kid", l.get("id"));
            x.add("F_Title", l.get("F_Title"));
            levels.add(x);
        }
        v.add("CustomLevelItem", levels);
        return v;
    }

    private Object consultants(Req req) {
        req.user();
        JsonArray out = new JsonArray();
        for (JsonObject c : req.store().where("consultants", c -> Store.same(c.get("F_BuildingKid"), req.param("buildingKid")))) {
            JsonObject x = c.deepCopy();
            x.remove("id");
            x.add("Kid", c.get("id"));
            out.add(x);
        }
        return out;
    }

    private Object confirmLook(Req req) {
        JsonObject me = req.user();
        JsonObject p = req.jsonObject();
        JsonObject w = qrCustomer(req, text(p, "customerKid"));
        if (w.has("lookConfirmed") && w.get("lookConfirmed").getAsBoolean()) throw new Fail(2, "该客户已确认到访");
        JsonObject consultant = req.store().byId("consultants", text(p, "consultantKid"));
        if (consultant == null || !Store.same(consultant.get("F_BuildingKid"), w.get("F_BuildingKid").getAsString())) {
            throw new Fail(2, "请选择置业顾问");
        }
        w.addProperty("lookConfirmed", true);
        JsonObject rec = new JsonObject();
        rec.add("customerKid", w.get("id"));
        rec.add("buildingKid", w.get("F_BuildingKid"));
        rec.add("brokerKid", w.get("F_WeiXinBrokerKid"));
        rec.add("consultantKid", consultant.get("id"));
        rec.add("adminKid", me.get("id"));
        rec.addProperty("remark", text(p, "remark"));
        rec.addProperty("source", text(p, "source"));
        rec.add("fileUrls", p.has("fileUrls") ? p.get("fileUrls") : new JsonArray());
        if (p.has("isConfirm")) rec.add("isConfirm", p.get("isConfirm"));
        rec.addProperty("confirmTime", now());
        return req.store().insert("lookConfirms", rec);
    }

    // ---- helpers ----

    private static List<JsonObject> customersOf(Req req, JsonObject me) {
        return req.store().where(CUSTOMERS, x -> Store.same(x.get("agentId"), me.get("tenantId").getAsString()));
    }

    private static JsonObject myCustomer(Req req, String kid) {
        JsonObject me = req.user();
        JsonObject c = kid == null ? null : req.store().byId(CUSTOMERS, kid.trim());
        if (c == null || !Store.same(c.get("agentId"), me.get("tenantId").getAsString())) throw new Fail(2, "客户不存在");
        return c;
    }

    private static JsonObject myApply(Req req, String kid) {
        JsonObject me = req.user();
        JsonObject a = kid == null ? null : req.store().byId(APPLIES, kid.trim());
        if (a == null || !Store.same(a.get("agentId"), me.get("tenantId").getAsString())) throw new Fail(2, "申请不存在");
        return a;
    }

    /** The fields of a JSON body, a form or a multipart body, as text. */
    private static Map<String, String> body(Req req) {
        Map<String, String> out = new LinkedHashMap<>(req.params());
        for (Map.Entry<String, JsonElement> e : req.jsonObject().entrySet()) {
            JsonElement x = e.getValue();
            out.put(e.getKey(), x.isJsonNull() ? null : x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
        return out;
    }

    /** Keeps the request's file parts; gives their URLs. */
    private static List<String> keep(Req req, StubServer server) throws IOException {
        List<String> urls = new ArrayList<>();
        for (Req.Part part : req.fileList()) urls.add(server.keepFile(part.fileName, part.bytes));
        return urls;
    }

    private static String absolute(Req req, String url) {
        return url.startsWith("http") ? url : req.server().url() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** A kept picture as RejectImage. */
    private static JsonObject picture(Req req, String url) {
        JsonObject x = new JsonObject();
        x.addProperty("F_PicUrl", absolute(req, url));
        x.addProperty("F_ThumbPicUrl", absolute(req, url));
        return x;
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date d) {
        return StubServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
