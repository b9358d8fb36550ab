// Part of the stand-in server (see StubServer): the secretary module (SecretaryService under
// EnvironmentalConfig.SECRETARY_URL = server + "secretary/", and the gateway's NimActive calls under
// sGatewayOauth = server + "oauth/"): the logged-in secretary, customers and their counts, detail, labels
// and follow records, address data, privacy-number calls, coupons and bookings, life-service orders,
// quick replies and brokers' chat records with a customer. Demands, brokers, villages and houses are
// in SecretaryDemandEndpoints.
// The caller is the logged-in app user (req.user()); the secretary is the sec_secretaries row whose userId
// is that user's id, and only that secretary's customers and orders are seen.
// Collections (stubs/server/data/secretary.json):
//   sec_secretaries   secretaryId, userId, secretaryName, sex, secretaryPhone, secretaryHeaderImage,
//                     status (working / resting), busy (clear / busy), secretaryNimAccount,
//                     secreataryNimPassword, secretaryEMAccount, secretaryEMPassword, nimActivated
//   sec_customers     a customer (id = userId): secretaryId, name, phone, sex (1 male, 2 female), avatar,
//                     groupName, type (A/B/C), status (process / finished / invalid), createTime,
//                     nextFollowTime, nimAccount, easemob, nimActivated, customerLabels [CustomerLabelItem]
//   sec_follows       customerUserId, followType (follow_chat / follow_call / follow_answer / follow_other),
//                     content, followTime, nextFollowTime
//   sec_labels        label definitions (CustomerLabelItem): id, name, type (its group), customType
//                     (SELECT_STANDARD / INPUT_TEXT / SELECT_ADDRESS), fieldType, typeSort, groupSort
//   sec_provinces     countryId, id, name, cityList [{id, name, regionList [{id, name}]}]
//   sec_coupons       a customer's card (id = userCouponUseId): customerId, couponTitle, subTitle, subType
//                     (1 subscription card, 2 visit booking card), status (0 unused, 2 in use, 1 used),
//                     brokerName, brokerPhone, clinchDate, buildingAddress, roomno, startTime
//   sec_orders        life-service orders (OrderDetailResult, id = orderId): secretaryId, orderStatus
//                     (100 to pay, 110 booking, 120 booked, 200 done, -1 cancelled), cleanBizContent, ...
//   sec_quick_replies QuickReplyData: tagId, tagName, listQuickReplys [{replyId, replyContent, sort}]
//   sec_broker_msgs   a broker's chat with a customer: brokerId, customerId, msgType (0 text, 1 image,
//                     2 audio), senderType (1 broker, 2 customer), sendTime (ms), body {msg | url, w, h,...}
//   sec_brokers       (shared with SecretaryDemandEndpoints) brokerId (= id), brokerName, brokerPhone,
//                     brokerCompanyName, headImg, ...
// Kept as posted: sec_call_binds {toId | brokerId, number}, sec_feedbacks {customerUserId, time}.
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Answers the secretary module's routes from the shared Store: register binds each path to a
 * handler, and most handlers start from secretary(), which finds the sec_secretaries row whose
 * userId is the logged-in user's id and fails with 403 when there is none. Customers, coupons,
 * orders and broker chat records are reached through customer() or order(), which fail with 404
 * unless the row's secretaryId matches that secretary; coupons are checked through the customer
 * they name. Views that add derived fields (followCounts, lastFollowTime, kberCount,
 * userCouponUseId, orderStatusDesc) first take a deepCopy of the stored row, while writes pass
 * Store.update a change object holding only the checked fields. Lists are filtered and sorted by
 * time strings or millisecond numbers, then cut with Store.page, and page() adds the full count.
 */
public class SecretaryEndpoints implements Endpoints {
    static final String SEC = "secretary/";
    static final String OAUTH = "oauth/";

    @Override
    public void register(Router r, StubServer server) {
        // the secretary
        r.get(SEC + "secretary", this::secretaryInfo);
        r.post(SEC + "secretary/commute", this::commute);
        r.post(OAUTH + "NimActive", this::nimActive);
        r.post(OAUTH + "NimActive/exchanges", this::chatAccounts);
        // customers
        r.get(SEC + "customers/search", this::customers);
        r.get(SEC + "customers/count", this::customerCount);
        r.get(SEC + "customers/{id}", this::customerDetail);
        r.put(SEC + "customers/{id}", this::editCustomer);
        r.post(SEC + "customers/resetPreDialogue/{id}", this::resetPreDialogue);
        r.get(SEC + "follows/{id}/records", this::followRecords);
        r.put(SEC + "follows/{id}", this::addFollow);
        r.get(SEC + "labels/all", req -> req.store().all("sec_labels"));
        r.post(SEC + "calls/bind", this::callCustomer);
        r.post(SEC + "calls/bindBroker", this::callBroker);
        r.post(SEC + "feedback/initFeedback", this::feedback);
        // address data
        r.get(SEC + "commons/provinces/{countryId}", req -> provinces(req, false));
        r.get(SEC + "commons/provinces/{countryId}/all", req -> provinces(req, true));
        r.get(SEC + "commons/cities/{provinceId}", this::cities);
        r.get(SEC + "commons/regions/{cityId}", this::regions);
        // coupons and bookings
        r.get(SEC + "appcoupon/getUserAppCouponList/{customerId}", this::coupons);
        r.get(SEC + "appcoupon/getAppCouponUseInfoById/{id}", this::couponDetail);
        r.get(SEC + "secretary/book/getBook/{id}", this::bookDetail);
        r.post(SEC + "appcoupon/updateUserCouponToUsed", this::couponUsed);
        r.post(SEC + "appcoupon/updateUserAllCouponToUsed", this::allCouponsUsed);
        // life-service orders
        r.get(SEC + "customersorder/listCustomerOrder", this::orders);
        r.get(SEC + "customersorder/getCustomerOrderDetails", this::orderDetail);
        r.post(SEC + "customersorder/updCustomerOrder", this::updateOrder);
        // chat
        r.get(SEC + "reply/listQuickReply", req -> {
            secretary(req);
            return req.store().all("sec_quick_replies");
        });
        r.post(SEC + "immsg/pullBrokerToCustomerImMsg", this::brokerMessages);
    }

    // ------------------------------------------------------------------ helpers (shared)

    /** The logged-in user's secretary row; 403 when the user is not a secretary. */
    static JsonObject secretary(Req req) {
        JsonObject user = req.user();
        JsonObject sec = req.store().find("sec_secretaries", "userId", user.get("id").getAsLong());
        if (sec == null) throw new Fail(403, "当前账号不是客户秘书");
        return sec;
    }

    static int secretaryId(Req req) {
        return secretary(req).get("secretaryId").getAsInt();
    }

    /** One of the secretary's customers; 404 when it is not there or belongs to another secretary. */
    static JsonObject customer(Req req, Object id) {
        JsonObject c = req.store().byId("sec_customers", id);
        if (c == null || !Store.same(c.get("secretaryId"), secretaryId(req))) throw new Fail(404, "客户不存在");
        return c;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String key, int otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return otherwise;
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return otherwise;
        }
    }

    static long longValue(JsonObject o, String key, long otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return otherwise;
        try {
            return (long) e.getAsDouble();
        } catch (RuntimeException ex) {
            return otherwise;
        }
    }

    static double number(JsonObject o, String key, double otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return otherwise;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return otherwise;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return StubServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return StubServer.dateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A page answer as BaseNetListBean / PagedList read it. */
    static JsonObject page(List<JsonObject> all, int pageIndex, int pageSize) {
        JsonObject out = new JsonObject();
        out.add("items", Store.array(Store.page(all, pageIndex, pageSize)));
        out.addProperty("count", all.size());
        return out;
    }

    // ------------------------------------------------------------------ the secretary

    private Object secretaryInfo(Req req) {
        JsonObject sec = secretary(req);
        JsonObject out = sec.deepCopy();
        out.remove("id");
        out.remove("userId");
        // the secretary's own token for the pages that act for the secretary
        out.addProperty("userToken", req.store().issueToken(req.user()));
        return out;
    }

    private Object commute(Req req) {
        JsonObject sec = secretary(req);
        String status = str(req.jsonObject(), "status");
        JsonObject change = new JsonObject();
        if ("working".equals(status) || "resting".equals(status)) {
            change.addProperty("status", status);
        } else if ("clear".equals(status) || "busy".equals(status)) {
            change.addProperty("busy", status);
        } else {
            throw new Fail(2, "状态有误");
        }
        req.store().update("sec_secretaries", sec.get("id").getAsLong(), change);
        return true;
    }

    /** Moves the secretary's old chat history to the IM server: the account counts as moved from now on. */
    private Object nimActive(Req req) {
        JsonObject sec = secretary(req);
        JsonObject body = req.jsonObject();
        if (empty(str(body, "appcode")) || empty(str(body, "source"))) throw new Fail(2, "参数错误");
        JsonObject change = new JsonObject();
        change.addProperty("nimActivated", true);
        req.store().update("sec_secretaries", sec.get("id").getAsLong(), change);
        return true;
    }

    /** The chat accounts (IM and the old easemob one) of the secretary's customers with these IM accounts. */
    private Object chatAccounts(Req req) {
        int sid = secretaryId(req);
        JsonArray accounts = req.jsonObject().has("accounts") && req.jsonObject().get("accounts").isJsonArray()
                ? req.jsonObject().getAsJsonArray("accounts") : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement a : accounts) {
            JsonObject c = req.store().find("sec_customers", "nimAccount", a.getAsString());
            if (c == null || !Store.same(c.get("secretaryId"), sid)) continue;
            JsonObject info = new JsonObject();
            info.add("nimAccount", c.get("nimAccount"));
            info.add("easemob", c.get("easemob"));
            info.addProperty("nimActivated", c.has("nimActivated") && c.get("nimActivated").getAsBoolean());
            out.add(info);
        }
        return out;
    }

    // ------------------------------------------------------------------ customers

    /** A customer row with its follow figures (CustomerEntry / CustomerDetail). */
    private JsonObject customerView(Req req, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.addProperty("userId", c.get("id").getAsLong());
        List<JsonObject> follows = req.store().where("sec_follows", f -> Store.same(f.get("customerUserId"), c.get("id")));
        out.addProperty("followCounts", follows.size());
        String last = null;
        for (JsonObject f : follows) {
            String t = str(f, "followTime");
            if (t != null && (last == null || t.compareTo(last) > 0)) last = t;
        }
        if (last != null) out.addProperty("lastFollowTime", last);
        int brokers = 0;
        for (JsonObject d : req.store().where("sec_demands", d -> Store.same(d.get("customerUserId"), c.get("id")))) {
            if (!d.has("matchedV3Brokers") || !d.get("matchedV3Brokers").isJsonArray()) continue;
            for (JsonElement b : d.getAsJsonArray("matchedV3Brokers")) {
                int st = integer(b.getAsJsonObject(), "status", 0);
                if (st == 2 || st == 5) brokers++;
            }
        }
        out.addProperty("kberCount", brokers);
        return out;
    }

    private Object customers(Req req) {
        int sid = secretaryId(req);
        String status = req.param("status");
        String keyword = req.param("keyword");
        String nextTime = req.param("nextFollowTime");
        List<JsonObject> list = req.store().where("sec_customers", c -> {
            if (!Store.same(c.get("secretaryId"), sid)) return false;
            if (!empty(status) && !Store.same(c.get("status"), status)) return false;
            if (!empty(keyword)) {
                String k = keyword.trim();
                String name = str(c, "name");
                String phone = str(c, "phone");
                if (!(name != null && name.contains(k)) && !(phone != null && phone.contains(k))) return false;
            }
            if (!empty(nextTime)) {
                String next = str(c, "nextFollowTime");
                return next != null && !next.isEmpty() && next.compareTo(nextTime) <= 0;
            }
            return true;
        });
        if (!empty(nextTime)) {
            list.sort(Comparator.comparing((JsonObject c) -> str(c, "nextFollowTime")));
        } else {
            list.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "createTime"))).reversed());
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : list) views.add(customerView(req, c));
        return page(views, req.intParam("pageIndex", 1), req.intParam("pageSize", 20));
    }

    private Object customerCount(Req req) {
        int sid = secretaryId(req);
        String day = today();
        List<JsonObject> mine = req.store().where("sec_customers", c -> Store.same(c.get("secretaryId"), sid));
        int increment = 0;
        int finished = 0;
        int followed = 0;
        for (JsonObject c : mine) {
            String created = str(c, "createTime");
            if (created != null && created.startsWith(day)) increment++;
            if (Store.same(c.get("status"), "finished")) finished++;
            boolean today = !req.store().where("sec_follows", f -> Store.same(f.get("customerUserId"), c.get("id"))
                    && String.valueOf(str(f, "followTime")).startsWith(day)).isEmpty();
            if (today) followed++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("dayIncrement", increment);
        out.addProperty("dayFollowed", followed);
        out.addProperty("totalFinished", finished);
        out.addProperty("totalCustomer", mine.size());
        return out;
    }

    private Object customerDetail(Req req) {
        return customerView(req, customer(req, req.param("id")));
    }

    /** Changes a customer's type, status or labels (labels: label id to value; they replace the old ones). */
    private Object editCustomer(Req req) {
        JsonObject c = customer(req, req.param("id"));
        JsonObject body = req.jsonObject();
        JsonObject change = new JsonObject();
        if (body.has("status")) {
            String status = str(body, "status");
            if (!"process".equals(status) && !"finished".equals(status) && !"invalid".equals(status)) {
                throw new Fail(2, "客户状态有误");
            }
            change.addProperty("status", status);
        }
        if (body.has("type")) {
            String type = str(body, "type");
            if (!"A".equals(type) && !"B".equals(type) && !"C".equals(type)) throw new Fail(2, "客户分类有误");
            change.addProperty("type", type);
        }
        if (body.has("labels") && body.get("labels").isJsonObject()) {
            JsonArray labels = new JsonArray();
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("labels").entrySet()) {
                JsonObject def = req.store().byId("sec_labels", e.getKey());
                if (def == null) throw new Fail(2, "标签不存在");
                String value = e.getValue().isJsonNull() ? null : e.getValue().getAsString();
                if (empty(value)) continue;
                JsonObject label = def.deepCopy();
                if (!"SELECT_STANDARD".equals(str(def, "customType"))) label.addProperty("value", value.trim());
                labels.add(label);
            }
            change.add("customerLabels", labels);
        }
        req.store().update("sec_customers", c.get("id").getAsLong(), change);
        return true;
    }

    private Object resetPreDialogue(Req req) {
        JsonObject c = customer(req, req.param("id"));
        JsonObject change = new JsonObject();
        change.addProperty("preDialogueResets", integer(c, "preDialogueResets", 0) + 1);
        req.store().update("sec_customers", c.get("id").getAsLong(), change);
        return true;
    }

    private Object followRecords(Req req) {
        JsonObject c = customer(req, req.param("id"));
        List<JsonObject> list = req.store().where("sec_follows", f -> Store.same(f.get("customerUserId"), c.get("id")));
        list.sort(Comparator.comparing((JsonObject f) -> String.valueOf(str(f, "followTime"))).reversed());
        return list;
    }

    private Object addFollow(Req req) {
        JsonObject c = customer(req, req.param("id"));
        JsonObject body = req.jsonObject();
        String type = str(body, "followType");
        String content = str(body, "content");
        String next = str(body, "nextFollowTime");
        if (!"follow_chat".equals(type) && !"follow_call".equals(type) && !"follow_answer".equals(type)
                && !"follow_other".equals(type)) {
            throw new Fail(2, "请选择跟进方式");
        }
        if (empty(content)) throw new Fail(2, "请输入跟进内容");
        if (empty(next)) throw new Fail(2, "请选择下次跟进时间");
        try {
            SimpleDateFormat f = StubServer.dateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            next = f.format(f.parse(next.trim()));
        } catch (java.text.ParseException e) {
            throw new Fail(2, "下次跟进时间有误");
        }
        JsonObject record = new JsonObject();
        record.add("customerUserId", c.get("id"));
        record.addProperty("followType", type);
        record.addProperty("content", content.trim());
        record.addProperty("followTime", now());
        record.addProperty("nextFollowTime", next);
        req.store().insert("sec_follows", record);
        JsonObject change = new JsonObject();
        change.addProperty("nextFollowTime", next);
        req.store().update("sec_customers", c.get("id").getAsLong(), change);
        return true;
    }

    /** Binds a privacy number for a call from the secretary to the customer (or broker); answers the number. */
    private String bindNumber(Req req, String key, long id) {
        JsonObject sec = secretary(req);
        JsonObject bind = new JsonObject();
        bind.add("secretaryId", sec.get("secretaryId"));
        bind.addProperty(key, id);
        bind = req.store().insert("sec_call_binds", bind);
        String number = String.format("0571%08d", 20000000 + bind.get("id").getAsLong());
        JsonObject change = new JsonObject();
        change.addProperty("number", number);
        req.store().update("sec_call_binds", bind.get("id").getAsLong(), change);
        return number;
    }

    private Object callCustomer(Req req) {
        long id = longValue(req.jsonObject(), "toId", 0);
        customer(req, id);
        return bindNumber(req, "toId", id);
    }

    private Object callBroker(Req req) {
        long id = longValue(req.jsonObject(), "brokerId", 0);
        if (req.store().byId("sec_brokers", id) == null) throw new Fail(404, "经纪人不存在");
        return bindNumber(req, "brokerId", id);
    }

    private Object feedback(Req req) {
        JsonObject c = customer(req, longValue(req.jsonObject(), "customerUserId", 0));
        JsonObject f = new JsonObject();
        f.add("customerUserId", c.get("id"));
        f.addProperty("secretaryId", secretaryId(req));
        f.addProperty("time", now());
        return req.store().insert("sec_feedbacks", f).get("id").getAsInt();
    }

    // ------------------------------------------------------------------ address data

    private Object provinces(Req req, boolean withCities) {
        String country = req.param("countryId");
        JsonArray out = new JsonArray();
        for (JsonObject p : req.store().where("sec_provinces", p -> Store.same(p.get("countryId"), country))) {
            JsonObject v = p.deepCopy();
            if (!withCities) v.remove("cityList");
            out.add(v);
        }
        return out;
    }

    private Object cities(Req req) {
        JsonObject p = req.store().byId("sec_provinces", req.param("provinceId"));
        if (p == null) throw new Fail(404, "省份不存在");
        JsonArray out = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("cityList")) {
            JsonObject v = c.getAsJsonObject().deepCopy();
            out.add(v);
        }
        return out;
    }

    static JsonObject city(Req req, Object cityId) {
        for (JsonObject p : req.store().all("sec_provinces")) {
            for (JsonElement c : p.getAsJsonArray("cityList")) {
                if (Store.same(c.getAsJsonObject().get("id"), cityId)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private Object regions(Req req) {
        JsonObject c = city(req, req.param("cityId"));
        if (c == null) throw new Fail(404, "城市不存在");
        return c.getAsJsonArray("regionList").deepCopy();
    }

    // ------------------------------------------------------------------ coupons and bookings

    private JsonObject coupon(Req req, Object id) {
        JsonObject k = req.store().byId("sec_coupons", id);
        if (k == null) throw new Fail(404, "卡券不存在");
        customer(req, k.get("customerId").getAsLong());
        return k;
    }

    private Object coupons(Req req) {
        JsonObject c = customer(req, req.param("customerId"));
        List<JsonObject> list = req.store().where("sec_coupons", k -> Store.same(k.get("customerId"), c.get("id")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject k : list) {
            JsonObject v = k.deepCopy();
            v.addProperty("userCouponUseId", k.get("id").getAsInt());
            views.add(v);
        }
        return page(views, req.intParam("pageIndex", 1), req.intParam("pageSize", 20));
    }

    private Object couponDetail(Req req) {
        JsonObject k = coupon(req, req.param("id"));
        JsonObject out = new JsonObject();
        out.add("brokerName", k.get("brokerName"));
        out.add("brokerPhone", k.get("brokerPhone"));
        out.add("clinchDate", k.get("clinchDate"));
        return out;
    }

    private Object bookDetail(Req req) {
        JsonObject k = coupon(req, req.param("id"));
        if (integer(k, "subType", 0) != 2) throw new Fail(2, "该卡券没有预约");
        JsonObject out = new JsonObject();
        out.add("buildingAddress", k.get("buildingAddress"));
        out.add("roomno", k.get("roomno"));
        out.add("startTime", k.get("startTime"));
        return out;
    }

    private Object couponUsed(Req req) {
        JsonObject body = req.jsonObject();
        JsonObject k = coupon(req, longValue(body, "userCouponUseId", 0));
        if (!Store.same(k.get("customerId"), longValue(body, "customerId", 0))) throw new Fail(2, "卡券不属于该客户");
        if (integer(k, "status", 0) == 1) throw new Fail(2, "该卡券已使用");
        JsonObject change = new JsonObject();
        change.addProperty("status", 1);
        req.store().update("sec_coupons", k.get("id").getAsLong(), change);
        return true;
    }

    private Object allCouponsUsed(Req req) {
        JsonObject c = customer(req, longValue(req.jsonObject(), "customerId", 0));
        for (JsonObject k : req.store().where("sec_coupons", k -> Store.same(k.get("customerId"), c.get("id")))) {
            JsonObject change = new JsonObject();
            change.addProperty("status", 1);
            req.store().update("sec_coupons", k.get("id").getAsLong(), change);
        }
        return true;
    }

    // ------------------------------------------------------------------ life-service orders

    private static String statusDesc(int status) {
        switch (status) {
            case 100:
                return "等待支付";
            case 110:
                return "预约中";
            case 120:
                return "预约成功";
            case 200:
                return "已完成";
            case -1:
                return "已取消";
            default:
                return "";
        }
    }

    private JsonObject order(Req req, String orderId) {
        JsonObject o = req.store().byId("sec_orders", orderId);
        if (o == null || !Store.same(o.get("secretaryId"), secretaryId(req))) throw new Fail(404, "订单不存在");
        return o;
    }

    private Object orders(Req req) {
        int sid = secretaryId(req);
        int status = req.intParam("queryStatus", 400);
        String key = req.param("searchKey");
        List<JsonObject> list = req.store().where("sec_orders", o -> {
            if (!Store.same(o.get("secretaryId"), sid)) return false;
            int st = integer(o, "orderStatus", 0);
            if (status == 300) {
                if (st != 110 && st != 120) return false;
            } else if (status != 400 && st != status) {
                return false;
            }
            if (!empty(key)) {
                String k = key.trim();
                return String.valueOf(str(o, "id")).contains(k) || String.valueOf(str(o, "userName")).contains(k)
                        || String.valueOf(str(o, "userPhone")).contains(k);
            }
            return true;
        });
        list.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createTime"))).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : Store.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 20))) {
            JsonObject item = new JsonObject();
            item.add("orderId", o.get("id"));
            item.add("userName", o.get("userName"));
            item.add("userPhone", o.get("userPhone"));
            item.add("orderStatus", o.get("orderStatus"));
            item.addProperty("orderStatusDesc", statusDesc(integer(o, "orderStatus", 0)));
            JsonObject biz = o.getAsJsonObject("cleanBizContent");
            item.add("serviceTitle", biz.get("serviceTitle"));
            item.add("priceTitle", biz.get("priceTitle"));
            item.add("createTime", o.get("createTime"));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", list.size());
        out.add("items", Store.array(items));
        return out;
    }

    private Object orderDetail(Req req) {
        JsonObject o = order(req, req.param("orderId"));
        JsonObject out = o.deepCopy();
        out.add("orderId", o.get("id"));
        out.addProperty("orderStatusDesc", statusDesc(integer(o, "orderStatus", 0)));
        return out;
    }

    /** Changes an order's booking time, address or status (110 to 120/200/-1, 120 to 200/-1, 200 to -1). */
    private Object updateOrder(Req req) {
        JsonObject body = req.jsonObject();
        JsonObject o = order(req, str(body, "orderId"));
        JsonObject change = new JsonObject();
        if (body.has("orderStatus") && !body.get("orderStatus").isJsonNull()) {
            int from = integer(o, "orderStatus", 0);
            int to = integer(body, "orderStatus", 0);
            boolean ok = (from == 110 && (to == 120 || to == 200 || to == -1))
                    || (from == 120 && (to == 200 || to == -1)) || (from == 200 && to == -1);
            if (!ok) throw new Fail(2, "订单当前状态不能变更为" + statusDesc(to));
            change.addProperty("orderStatus", to);
        }
        if (!empty(str(body, "appointTime"))) {
            JsonObject biz = o.getAsJsonObject("cleanBizContent").deepCopy();
            biz.addProperty("appointTime", str(body, "appointTime"));
            change.add("cleanBizContent", biz);
        }
        if (body.has("userAddr") || body.has("userHouseNum")) {
            if (empty(str(body, "userAddr")) || empty(str(body, "userHouseNum"))) throw new Fail(2, "请输入完整的地址");
            change.addProperty("userAddr", str(body, "userAddr"));
            change.addProperty("userHouseNum", str(body, "userHouseNum"));
        }
        for (String k : new String[]{"userName", "userPhone"}) {
            if (!empty(str(body, k))) change.addProperty(k, str(body, k));
        }
        req.store().update("sec_orders", o.get("id").getAsString(), change);
        return true;
    }

    // ------------------------------------------------------------------ brokers' chat records

    private Object brokerMessages(Req req) {
        JsonObject body = req.jsonObject();
        JsonObject c = customer(req, longValue(body, "customerId", 0));
        long brokerId = longValue(body, "brokerId", 0);
        JsonObject broker = req.store().byId("sec_brokers", brokerId);
        if (broker == null) throw new Fail(404, "经纪人不存在");
        long begin = longValue(body, "begintime", 0);
        long end = longValue(body, "endtime", Long.MAX_VALUE);
        int limit = integer(body, "limit", 10);
        List<JsonObject> list = req.store().where("sec_broker_msgs", m -> Store.same(m.get("brokerId"), brokerId)
                && Store.same(m.get("customerId"), c.get("id"))
                && longValue(m, "sendTime", 0) >= begin && longValue(m, "sendTime", 0) < end);
        Comparator<JsonObject> byTime = Comparator.comparingLong(m -> longValue(m, "sendTime", 0));
        list.sort(integer(body, "reverse", 1) == 2 ? byTime.reversed() : byTime);
        JsonObject out = new JsonObject();
        out.add("brokerHeadImg", broker.has("headImg") ? broker.get("headImg") : new JsonPrimitive(""));
        out.add("customerHeadImg", c.has("avatar") ? c.get("avatar") : new JsonPrimitive(""));
        out.add("imMsgRecords", Store.array(Store.page(list, 1, limit)));
        return out;
    }
}
