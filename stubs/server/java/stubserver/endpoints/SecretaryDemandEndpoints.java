// Part of the stand-in server (see StubServer): the secretary module's demands (SecretaryService under
// server + "secretary/"): a customer's demands and their brokers, adding and editing each demand type,
// dispatching a demand to brokers, villages (buildings) to pick, loan types, sojourn destinations, and the
// houses recommended for a demand (list, send to the customer, what was sent, brands).
// The caller must be a secretary (see SecretaryEndpoints); demands are those of the secretary's customers.
// Collections (stubs/server/data/secretary.json):
//   sec_demands      a demand (DemandItemBean, id = prefId): customerUserId, secretaryId, type (1 sell,
//                    2 buy, 3 rent in, 4 property service, 6 loan, 7 rent out, 8 sojourn), status (1 open,
//                    2 completed, 3 deal, 4 closed, 5 finished: all but 1 end it), createTime, the type's
//                    fields, matchedV3Brokers [{brokerId, status (1 waiting, 2 serving, 3 fired, 5 deal,
//                    6 gave up), hasClinch}], specifiedBrokerIds (brokers added by hand)
//   sec_brokers      brokers (BrokerInfoBean, id = brokerId): brokerName, brokerPhone, brokerCompanyName,
//                    brokerCompanyShortName, workingStatus (2 off duty), credit, demandTypes (the demand
//                    types a broker takes: matched to those demands)
//   sec_buildings    villages (VillageBean, id = buildingKid): cityId, title, address, latitude, longitude
//   sec_loan_types   LoanInfoBean: kid (= id), name, limit (万元)
//   sec_destinations SojournDestinationVO: destinationId (= id), destinationName
//   sec_houses       houses to recommend (id = houseId): demandType (2/3/8), source (10 own rent, 20 web
//                    rent, 11 own second-hand, 21 web second-hand, 40 sojourn), houseType (0 new, 1 second-
//                    hand, 2/4 rent, 3 sojourn), brandCode, houseName, houseUrl, districtName, blockName,
//                    room, hall, area, price (万 for sale, 元/月 for rent), avgPrice, brokerId, brokerName,
//                    brokerCompany, hasKber, closeSubway, netHouseSourceList, distanceAndUnit, updateTime,
//                    logoPicUrl, property, city, canSendSms
//   sec_brands       house categories with brands (HouseSearchCategroyData): rentType, rentTypeDesc,
//                    bigDataBrands [{id, brandCode, brandName}]
// Kept as posted: sec_recommended {customerUserId, prefId, demandType, houseId, houseType, time,
// hasIntention}, sec_invites {customerUserId, houseName, time}.
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

import static stubserver.endpoints.SecretaryEndpoints.SEC;
import static stubserver.endpoints.SecretaryEndpoints.customer;
import static stubserver.endpoints.SecretaryEndpoints.empty;
import static stubserver.endpoints.SecretaryEndpoints.integer;
import static stubserver.endpoints.SecretaryEndpoints.longValue;
import static stubserver.endpoints.SecretaryEndpoints.now;
import static stubserver.endpoints.SecretaryEndpoints.number;
import static stubserver.endpoints.SecretaryEndpoints.page;
import static stubserver.endpoints.SecretaryEndpoints.secretaryId;
import static stubserver.endpoints.SecretaryEndpoints.str;

public class SecretaryDemandEndpoints implements Endpoints {

    @Override
    public void register(Router r, StubServer server) {
        r.get(SEC + "demand/v3/getDemandList/{userId}", this::demands);
        r.get(SEC + "demand/checkAddPre", this::checkAddPre);
        r.post(SEC + "demand/changeStatus", this::changeStatus);
        r.get(SEC + "demand/getLastDemandInfo", this::lastDemand);
        r.post(SEC + "demand/addBuyHouseDemand", req -> saveBuyOrRent(req, 2, false));
        r.post(SEC + "demand/updateBuyHouseDemand", req -> saveBuyOrRent(req, 2, true));
        r.post(SEC + "demand/addRentHouseDemand", req -> saveBuyOrRent(req, 3, false));
        r.post(SEC + "demand/updateRentHouseDemand", req -> saveBuyOrRent(req, 3, true));
        r.post(SEC + "demand/addSellHouseDemand", req -> saveListing(req, 1, false));
        r.post(SEC + "demand/updateSellHouseDemand", req -> saveListing(req, 1, true));
        r.post(SEC + "demand/addRentOutDemand", req -> saveListing(req, 7, false));
        r.post(SEC + "demand/updateRentOutDemand", req -> saveListing(req, 7, true));
        r.post(SEC + "demand/addEstateDemand", req -> saveEstate(req, false));
        r.post(SEC + "demand/updateEstateDemand", req -> saveEstate(req, true));
        r.post(SEC + "demand/addLoanDemand", req -> saveLoan(req, false));
        r.post(SEC + "demand/updateLoanDemand", req -> saveLoan(req, true));
        r.post(SEC + "demand/addSojournDemand", req -> saveSojourn(req, false));
        r.post(SEC + "demand/updateSojournDemand", req -> saveSojourn(req, true));
        r.get(SEC + "demand/getSojournDestinationList", req -> {
            secretaryId(req);
            return req.store().all("sec_destinations");
        });
        r.get(SEC + "demand/loan/getLoanList", req -> {
            secretaryId(req);
            return req.store().all("sec_loan_types");
        });
        // brokers and dispatch
        r.get(SEC + "brokers/v3/search", this::searchBrokers);
        r.get(SEC + "brokers/v3/matched/{prefId}/prefs", this::matchedBrokers);
        r.get(SEC + "v3Dispatch/check/{prefId}", req -> canDispatch(demand(req, req.param("prefId"))));
        r.post(SEC + "v3Dispatch/dispatchOneBroker", this::dispatchOne);
        r.post(SEC + "v3Dispatch/{prefId}", this::dispatch);
        r.get(SEC + "brokers/v3/sendInviteMsgToBroker", this::invite);
        // villages
        r.get(SEC + "buildings/{cityId}/search", this::villages);
        // houses
        r.get(SEC + "house/bigDataBrands", req -> {
            secretaryId(req);
            return req.store().all("sec_brands");
        });
        r.get(SEC + "house/listRecomHouseByQry", this::houses);
        r.post(SEC + "house/sendHouseImMsgV2", this::sendHouse);
        r.get(SEC + "house/v2/listRecomedHouseInfo", this::sentHouses);
    }

    // ------------------------------------------------------------------ demands

    /** One of the secretary's demands; 404 otherwise. */
    private static JsonObject demand(Req req, Object prefId) {
        JsonObject d = req.store().byId("sec_demands", prefId);
        if (d == null || !Store.same(d.get("secretaryId"), secretaryId(req))) throw new Fail(404, "需求不存在");
        return d;
    }

    private static boolean open(JsonObject d) {
        return integer(d, "status", 1) == 1;
    }

    private static JsonArray brokersOf(JsonObject d) {
        return d.has("matchedV3Brokers") && d.get("matchedV3Brokers").isJsonArray()
                ? d.getAsJsonArray("matchedV3Brokers") : new JsonArray();
    }

    /** The demand as DemandItemBean reads it, with its brokers' names and whether it may still be edited. */
    private JsonObject demandView(Req req, JsonObject d) {
        JsonObject out = d.deepCopy();
        out.addProperty("prefId", d.get("id").getAsLong());
        out.addProperty("demandId", d.get("id").getAsLong());
        out.addProperty("newDemandId", d.get("id").getAsString());
        boolean taken = false;
        JsonArray brokers = new JsonArray();
        for (JsonElement e : brokersOf(d)) {
            JsonObject b = e.getAsJsonObject();
            JsonObject info = req.store().byId("sec_brokers", b.get("brokerId"));
            JsonObject v = info == null ? new JsonObject() : info.deepCopy();
            v.remove("id");
            v.remove("demandTypes");
            for (java.util.Map.Entry<String, JsonElement> f : b.entrySet()) v.add(f.getKey(), f.getValue());
            v.addProperty("prefId", d.get("id").getAsLong());
            v.addProperty("newDemandId", d.get("id").getAsString());
            int st = integer(b, "status", 1);
            if (st == 2 || st == 5) taken = true;
            brokers.add(v);
        }
        out.add("matchedV3Brokers", brokers);
        out.addProperty("prefCanEdit", open(d) && !taken);
        out.remove("specifiedBrokerIds");
        return out;
    }

    private Object demands(Req req) {
        JsonObject c = customer(req, req.param("userId"));
        List<JsonObject> list = req.store().where("sec_demands", d -> Store.same(d.get("customerUserId"), c.get("id")));
        list.sort(Comparator.comparingLong((JsonObject d) -> d.get("id").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject d : list) out.add(demandView(req, d));
        return out;
    }

    /** A customer may add a demand of a type only while no open demand of that type exists. */
    private Object checkAddPre(Req req) {
        JsonObject c = customer(req, req.param("customerUserId"));
        int type = req.intParam("type", 0);
        if (type == 0) return false;
        return req.store().where("sec_demands", d -> Store.same(d.get("customerUserId"), c.get("id"))
                && integer(d, "type", 0) == type && open(d)).isEmpty();
    }

    /** Sets a demand's status (3 deal, 4 closed) or a broker's status on it (3 fired, 5 deal). */
    private Object changeStatus(Req req) {
        JsonObject body = req.jsonObject();
        JsonObject d = demand(req, longValue(body, "prefId", 0));
        if (body.has("userId") && !body.get("userId").isJsonNull()
                && !Store.same(d.get("customerUserId"), longValue(body, "userId", 0))) {
            throw new Fail(2, "需求不属于该客户");
        }
        JsonObject change = new JsonObject();
        if (body.has("brokerId") && !body.get("brokerId").isJsonNull()) {
            long brokerId = longValue(body, "brokerId", 0);
            int status = integer(body, "brokerStatus", 0);
            if (status != 3 && status != 5) throw new Fail(2, "经纪人状态有误");
            JsonArray brokers = brokersOf(d).deepCopy();
            JsonObject found = null;
            for (JsonElement e : brokers) {
                if (Store.same(e.getAsJsonObject().get("brokerId"), brokerId)) found = e.getAsJsonObject();
            }
            if (found == null) throw new Fail(2, "该经纪人没有服务此需求");
            if (integer(found, "status", 0) != 2) throw new Fail(2, "该经纪人当前不在服务中");
            found.addProperty("status", status);
            if (status == 5) {
                found.addProperty("hasClinch", true);
                change.addProperty("status", 3);
            }
            change.add("matchedV3Brokers", brokers);
        } else {
            int status = integer(body, "prefStatus", 0);
            if (status < 2 || status > 5) throw new Fail(2, "需求状态有误");
            if (!open(d)) throw new Fail(2, "需求已结束");
            change.addProperty("status", status);
        }
        req.store().update("sec_demands", d.get("id").getAsLong(), change);
        return true;
    }

    /** The customer's latest open demand of a type (2 buy, 3 rent, 8 sojourn) as its type's VO. */
    private Object lastDemand(Req req) {
        JsonObject c = customer(req, req.param("customerUserId"));
        int type = req.intParam("demandType", 0);
        JsonObject last = null;
        for (JsonObject d : req.store().where("sec_demands", d -> Store.same(d.get("customerUserId"), c.get("id"))
                && integer(d, "type", 0) == type && open(d))) {
            if (last == null || d.get("id").getAsLong() > last.get("id").getAsLong()) last = d;
        }
        JsonObject out = new JsonObject();
        out.addProperty("customerUserId", c.get("id").getAsLong());
        out.addProperty("demandType", type);
        out.addProperty("existDemand", last != null);
        boolean order = false;
        if (last != null) {
            for (JsonElement b : brokersOf(last)) {
                if (integer(b.getAsJsonObject(), "status", 0) != 3) order = true;
            }
            JsonObject vo = last.deepCopy();
            vo.addProperty("prefId", last.get("id").getAsLong());
            if (type == 3) vo.add("districts", last.get("district"));
            if (type == 2) out.add("buyHouseDemandVO", vo);
            else if (type == 3) out.add("rentHouseDemandVo", vo);
            else if (type == 8) out.add("sojournDemandVO", vo);
        }
        out.addProperty("hasBrokerOrder", order);
        return out;
    }

    /** A new demand of the customer in the body (userId), or the one being edited. */
    private JsonObject target(Req req, JsonObject body, int type, boolean update, String idKey) {
        if (update) {
            JsonObject d = demand(req, longValue(body, idKey, 0));
            if (integer(d, "type", 0) != type) throw new Fail(2, "需求类型不符");
            if (!open(d)) throw new Fail(2, "需求已结束，不能修改");
            return d;
        }
        JsonObject c = customer(req, longValue(body, "userId", 0));
        JsonObject d = new JsonObject();
        d.add("customerUserId", c.get("id"));
        d.addProperty("secretaryId", secretaryId(req));
        d.addProperty("type", type);
        d.addProperty("status", 1);
        d.addProperty("createTime", now());
        d.add("matchedV3Brokers", new JsonArray());
        return d;
    }

    private Object store(Req req, JsonObject d, JsonObject change) {
        if (d.has("id")) {
            req.store().update("sec_demands", d.get("id").getAsLong(), change);
            return d.get("id").getAsLong();
        }
        for (java.util.Map.Entry<String, JsonElement> e : change.entrySet()) d.add(e.getKey(), e.getValue());
        return req.store().insert("sec_demands", d).get("id").getAsLong();
    }

    private static void checkRange(JsonObject body, String bottom, String top, String what) {
        int b = integer(body, bottom, 0);
        int t = integer(body, top, -1);
        if (b < 0 || (t >= 0 && b > t)) throw new Fail(2, what + "范围有误");
    }

    /** The region names of ids of Hangzhou (city 112), the city the secretary works in. */
    private static JsonArray districts(Req req, JsonObject body) {
        JsonArray out = new JsonArray();
        if (!body.has("districtIds") || !body.get("districtIds").isJsonArray()) return out;
        JsonObject city = SecretaryEndpoints.city(req, 112);
        for (JsonElement id : body.getAsJsonArray("districtIds")) {
            if (id.getAsInt() == -1) continue;
            String name = null;
            for (JsonElement r : city.getAsJsonArray("regionList")) {
                if (Store.same(r.getAsJsonObject().get("id"), id.getAsInt())) name = str(r.getAsJsonObject(), "name");
            }
            if (name == null) throw new Fail(2, "区域不存在");
            JsonObject v = new JsonObject();
            v.addProperty("districtId", id.getAsInt());
            v.addProperty("districtName", name);
            out.add(v);
        }
        return out;
    }

    /** Buy (2) and rent-in (3) demands. */
    private Object saveBuyOrRent(Req req, int type, boolean update) {
        JsonObject body = req.jsonObject();
        JsonObject d = target(req, body, type, update, "prefId");
        checkRange(body, "budgetBottom", "budgetTop", "预算");
        checkRange(body, "areaBottom", "areaTop", "面积");
        JsonObject change = new JsonObject();
        for (String k : new String[]{"budgetBottom", "budgetTop", "areaBottom", "areaTop", "room"}) {
            change.addProperty(k, integer(body, k, 0));
        }
        JsonArray districts = districts(req, body);
        change.add("districtVOList", districts);
        if (type == 2) {
            if (integer(body, "purpose", 0) == 0) throw new Fail(2, "请选择购房目的");
            change.addProperty("houseType", integer(body, "houseType", 0));
            change.addProperty("purpose", integer(body, "purpose", 0));
        } else {
            if (integer(body, "rentType", 0) == 0) throw new Fail(2, "请选择租房类型");
            change.addProperty("rentType", integer(body, "rentType", 0));
            change.addProperty("numOfPeople", integer(body, "numOfPeople", -1));
            change.addProperty("moveDate", integer(body, "moveDate", -1));
            change.addProperty("remark", str(body, "remark"));
            StringBuilder names = new StringBuilder();
            for (JsonElement e : districts) {
                if (names.length() > 0) names.append("、");
                names.append(str(e.getAsJsonObject(), "districtName"));
            }
            change.addProperty("district", names.toString());
            JsonObject addr = body.has("targetAddrInfo") && body.get("targetAddrInfo").isJsonObject()
                    ? body.getAsJsonObject("targetAddrInfo") : null;
            if (addr == null && !update) throw new Fail(2, "请选择目标地点");
            if (addr != null) {
                for (String k : new String[]{"targetCity", "targetCityRegion", "targetAddrDetail", "targetAddrName"}) {
                    change.addProperty(k, str(addr, k));
                }
                change.addProperty("targetAddrLat", number(addr, "targetAddrLat", 0));
                change.addProperty("targetAddrLng", number(addr, "targetAddrLng", 0));
            }
        }
        return store(req, d, change);
    }

    /** Sell (1) and rent-out (7) listings. */
    private Object saveListing(Req req, int type, boolean update) {
        JsonObject body = req.jsonObject();
        JsonObject d = target(req, body, type, update, "prefId");
        if (number(body, "area", 0) <= 0) throw new Fail(2, "请输入面积");
        if (number(body, "salePrice", 0) <= 0) throw new Fail(2, type == 1 ? "请输入售价" : "请输入租金");
        JsonObject change = new JsonObject();
        change.addProperty("area", number(body, "area", 0));
        change.addProperty("price", number(body, "salePrice", 0));
        change.addProperty("room", integer(body, "bedRoom", integer(d, "room", 0)));
        change.addProperty("livingRoom", integer(body, "livingRoom", integer(d, "livingRoom", 0)));
        change.addProperty("bathRoom", integer(body, "bathRoom", integer(d, "bathRoom", 0)));
        change.addProperty("decorationType", integer(body, "decorationType", integer(d, "decorationType", -1)));
        if (!empty(str(body, "toward"))) change.addProperty("toward", str(body, "toward"));
        if (body.has("propertyId") && !body.get("propertyId").isJsonNull()) {
            change.addProperty("propertyId", longValue(body, "propertyId", 0));
        }
        return store(req, d, change);
    }

    /** Property service (4): a village, rooms, area and rent. */
    private Object saveEstate(Req req, boolean update) {
        JsonObject body = req.jsonObject();
        JsonObject d = target(req, body, 4, update, "demandId");
        if (empty(str(body, "villageName"))) throw new Fail(2, "请选择小区");
        if (number(body, "coveredArea", 0) <= 0) throw new Fail(2, "请输入面积");
        if (number(body, "rentPrice", 0) <= 0) throw new Fail(2, "请输入租金");
        JsonObject change = new JsonObject();
        change.addProperty("villageId", integer(body, "villageId", 0));
        change.addProperty("villageName", str(body, "villageName"));
        change.addProperty("room", integer(body, "room", 0));
        change.addProperty("roomType", integer(d, "roomType", 0));
        change.addProperty("area", number(body, "coveredArea", 0));
        change.addProperty("price", number(body, "rentPrice", 0));
        JsonObject village = req.store().byId("sec_buildings", integer(body, "villageId", 0));
        if (village != null) {
            change.add("cityName", village.get("cityName"));
            change.add("district", village.get("district"));
        }
        return store(req, d, change);
    }

    /** Loan (6): a loan type and an amount within its limit. */
    private Object saveLoan(Req req, boolean update) {
        JsonObject body = req.jsonObject();
        JsonObject d = target(req, body, 6, update, "demandId");
        JsonObject loan = req.store().byId("sec_loan_types", integer(body, "loanType", 0));
        if (loan == null) throw new Fail(2, "请选择贷款类型");
        double amount = number(body, "loanAmount", 0);
        if (amount <= 0) throw new Fail(2, "请输入贷款金额");
        if (amount > number(loan, "limit", 0)) throw new Fail(2, "贷款金额超过上限");
        JsonObject change = new JsonObject();
        change.addProperty("loanType", loan.get("id").getAsInt());
        change.add("loanName", loan.get("name"));
        change.addProperty("loanAmount", amount);
        return store(req, d, change);
    }

    /** Sojourn (8): a destination, purpose, budget, rooms and property type. */
    private Object saveSojourn(Req req, boolean update) {
        JsonObject body = req.jsonObject();
        JsonObject d = target(req, body, 8, update, "prefId");
        checkRange(body, "budgetBottom", "budgetTop", "预算");
        JsonArray destinations = new JsonArray();
        if (body.has("destinationIds") && body.get("destinationIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("destinationIds")) {
                JsonObject dest = req.store().byId("sec_destinations", id.getAsInt());
                if (dest == null) throw new Fail(2, "请选择目的地");
                JsonObject v = new JsonObject();
                v.addProperty("destinationId", dest.get("id").getAsInt());
                v.add("destinationName", dest.get("destinationName"));
                destinations.add(v);
            }
        }
        if (destinations.size() == 0) throw new Fail(2, "请选择目的地");
        JsonObject change = new JsonObject();
        change.add("sojournDestinationList", destinations);
        for (String k : new String[]{"purpose", "budgetBottom", "budgetTop", "room", "propertyType"}) {
            change.addProperty(k, integer(body, k, 0));
        }
        return store(req, d, change);
    }

    // ------------------------------------------------------------------ brokers and dispatch

    private static JsonObject brokerView(JsonObject b) {
        JsonObject v = b.deepCopy();
        v.addProperty("brokerId", b.get("id").getAsInt());
        v.remove("id");
        v.remove("demandTypes");
        return v;
    }

    private Object searchBrokers(Req req) {
        secretaryId(req);
        String key = req.param("keyword");
        JsonArray out = new JsonArray();
        if (empty(key)) return out;
        for (JsonObject b : req.store().where("sec_brokers", b -> String.valueOf(str(b, "brokerName")).contains(key.trim())
                || String.valueOf(str(b, "brokerPhone")).contains(key.trim()))) {
            out.add(brokerView(b));
        }
        return out;
    }

    private static Set<Long> inService(JsonObject d) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonElement e : brokersOf(d)) {
            int st = integer(e.getAsJsonObject(), "status", 0);
            if (st == 1 || st == 2 || st == 5) ids.add(longValue(e.getAsJsonObject(), "brokerId", 0));
        }
        return ids;
    }

    /** Brokers who take the demand's type (matched), those added by hand (specified), and those serving it. */
    private Object matchedBrokers(Req req) {
        JsonObject d = demand(req, req.param("prefId"));
        int type = integer(d, "type", 0);
        Set<Long> specified = new HashSet<>();
        if (d.has("specifiedBrokerIds")) {
            for (JsonElement e : d.getAsJsonArray("specifiedBrokerIds")) specified.add(e.getAsLong());
        }
        JsonArray matched = new JsonArray();
        JsonArray added = new JsonArray();
        for (JsonObject b : req.store().all("sec_brokers")) {
            boolean takes = false;
            if (b.has("demandTypes")) {
                for (JsonElement t : b.getAsJsonArray("demandTypes")) takes |= t.getAsInt() == type;
            }
            if (specified.contains(b.get("id").getAsLong())) added.add(brokerView(b));
            else if (takes) matched.add(brokerView(b));
        }
        JsonArray serving = new JsonArray();
        for (Long id : inService(d)) serving.add(id);
        JsonObject out = new JsonObject();
        out.add("matchedBrokers", matched);
        out.add("specifiedBrokers", added);
        out.add("inServiceBrokerIdList", serving);
        return out;
    }

    /** A demand can be dispatched while it is open and no broker is still to confirm an earlier dispatch. */
    private static boolean canDispatch(JsonObject d) {
        if (!open(d)) return false;
        for (JsonElement e : brokersOf(d)) {
            if (integer(e.getAsJsonObject(), "status", 0) == 1) return false;
        }
        return true;
    }

    /** Sends the demand to brokers: each new one waits for confirmation (status 1). Answers how many were sent. */
    private int sendTo(Req req, JsonObject d, List<Long> ids) {
        JsonArray brokers = brokersOf(d).deepCopy();
        Set<Long> have = new HashSet<>();
        for (JsonElement e : brokers) {
            int st = integer(e.getAsJsonObject(), "status", 0);
            if (st != 3 && st != 6) have.add(longValue(e.getAsJsonObject(), "brokerId", 0));
        }
        int sent = 0;
        for (Long id : ids) {
            JsonObject b = req.store().byId("sec_brokers", id);
            if (b == null) throw new Fail(2, "经纪人不存在");
            if (have.contains(id)) continue;
            if (integer(b, "workingStatus", 1) == 2) throw new Fail(2, str(b, "brokerName") + "已下班，无法派单");
            JsonObject entry = new JsonObject();
            entry.addProperty("brokerId", id);
            entry.addProperty("status", 1);
            entry.addProperty("hasClinch", false);
            entry.addProperty("dispatchTime", now());
            brokers.add(entry);
            have.add(id);
            sent++;
        }
        if (have.size() > 5) throw new Fail(2, "每个需求最多派给5位经纪人");
        JsonObject change = new JsonObject();
        change.add("matchedV3Brokers", brokers);
        req.store().update("sec_demands", d.get("id").getAsLong(), change);
        return sent;
    }

    private static List<Long> ids(JsonObject body, String key) {
        List<Long> out = new ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) out.add(e.getAsLong());
        }
        return out;
    }

    private Object dispatch(Req req) {
        JsonObject d = demand(req, req.param("prefId"));
        if (!canDispatch(d)) throw new Fail(2, "该客户有需求正在派单中或已派单成功，请确认后再试!");
        JsonObject body = req.jsonObject();
        List<Long> matched = ids(body, "matchedBrokers");
        List<Long> specified = ids(body, "specifiedBrokers");
        List<Long> all = new ArrayList<>(matched);
        all.addAll(specified);
        if (all.isEmpty()) throw new Fail(2, "请选择要派单的经纪人");
        JsonArray kept = new JsonArray();
        for (Long id : specified) kept.add(id);
        for (Long id : ids(body, "unCheckSpecifiedBrokers")) if (!specified.contains(id)) kept.add(id);
        JsonObject change = new JsonObject();
        change.add("specifiedBrokerIds", kept);
        req.store().update("sec_demands", d.get("id").getAsLong(), change);
        return sendTo(req, req.store().byId("sec_demands", d.get("id").getAsLong()), all);
    }

    private Object dispatchOne(Req req) {
        JsonObject body = req.jsonObject();
        JsonObject d = demand(req, longValue(body, "prefId", 0));
        if (!open(d)) throw new Fail(2, "需求已结束");
        List<Long> one = new ArrayList<>();
        one.add(longValue(body, "brokerId", 0));
        return sendTo(req, d, one);
    }

    private Object invite(Req req) {
        JsonObject c = customer(req, req.param("customerUserId"));
        if (empty(req.param("houseName"))) throw new Fail(2, "房源不存在");
        JsonObject inv = new JsonObject();
        inv.add("customerUserId", c.get("id"));
        inv.addProperty("houseName", req.param("houseName"));
        inv.addProperty("time", now());
        req.store().insert("sec_invites", inv);
        return true;
    }

    // ------------------------------------------------------------------ villages

    private Object villages(Req req) {
        secretaryId(req);
        String city = req.param("cityId");
        String key = req.param("keyWord");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : req.store().where("sec_buildings", b -> Store.same(b.get("cityId"), city)
                && (empty(key) || String.valueOf(str(b, "title")).contains(key.trim())
                || String.valueOf(str(b, "address")).contains(key.trim())))) {
            JsonObject v = b.deepCopy();
            v.addProperty("buildingKid", b.get("id").getAsInt());
            list.add(v);
        }
        return page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20));
    }

    // ------------------------------------------------------------------ houses

    /** Whether a house suits a demand: its match tags say which of the demand's wishes it meets. */
    private static JsonArray matchTags(JsonObject house, JsonObject d) {
        JsonArray tags = new JsonArray();
        String district = str(house, "districtName");
        if (!empty(district)) {
            boolean hl = false;
            if (d.has("districtVOList") && d.get("districtVOList").isJsonArray()) {
                for (JsonElement e : d.getAsJsonArray("districtVOList")) {
                    hl |= district.equals(str(e.getAsJsonObject(), "districtName"));
                }
            }
            String wanted = str(d, "district");
            hl |= wanted != null && wanted.contains(district);
            tags.add(tag(district, hl));
        }
        int room = integer(house, "room", 0);
        if (room > 0) {
            int want = integer(d, "room", -1);
            tags.add(tag(room + "室", want == -1 || want == room || (want == -2 && room >= 4)));
        }
        double price = number(house, "price", 0);
        if (price > 0) {
            int bottom = integer(d, "budgetBottom", 0);
            int top = integer(d, "budgetTop", -1);
            String unit = integer(d, "type", 0) == 3 ? "元/月" : "万";
            tags.add(tag(new java.text.DecimalFormat("0.##").format(price) + unit,
                    price >= bottom && (top < 0 || price <= top)));
        }
        return tags;
    }

    private static JsonObject tag(String name, boolean hl) {
        JsonObject t = new JsonObject();
        t.addProperty("tagName", name);
        t.addProperty("tagNameHL", hl);
        return t;
    }

    private static JsonObject houseView(JsonObject h, JsonObject d) {
        JsonObject v = h.deepCopy();
        v.addProperty("houseId", h.get("id").getAsInt());
        v.add("recomHouseMatchTags", matchTags(h, d));
        if (!v.has("netHouseSourceList")) v.add("netHouseSourceList", new JsonArray());
        return v;
    }

    /** Houses for a demand: of its type, in the category (31 / 32 / 40: all of them), of the brands, by name. */
    private Object houses(Req req) {
        JsonObject d = demand(req, req.param("prefId"));
        int type = integer(d, "type", 0);
        int category = req.intParam("houseSourceType", 0);
        String key = req.param("keySearch");
        // the brands chosen (brandCodes repeats once per brand)
        Set<String> brands = new HashSet<>();
        for (String b : req.params("brandCodes")) if (!empty(b)) brands.add(b);
        List<JsonObject> list = req.store().where("sec_houses", h -> {
            if (integer(h, "demandType", 0) != type) return false;
            int source = integer(h, "source", 0);
            if (category != 0 && category != 31 && category != 32 && category != 40 && source != category) return false;
            if (!brands.isEmpty() && !brands.contains(str(h, "brandCode"))) return false;
            return empty(key) || String.valueOf(str(h, "houseName")).contains(key.trim());
        });
        List<JsonObject> pageItems = new ArrayList<>();
        for (JsonObject h : Store.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 20))) {
            pageItems.add(houseView(h, d));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", pageItems.size());
        JsonArray items = Store.array(pageItems);
        out.add("buyHouseVOList", type == 2 ? items : new JsonArray());
        out.add("rentHouseVOList", type == 3 ? items : new JsonArray());
        out.add("sojournHouseVOList", type == 8 ? items : new JsonArray());
        return out;
    }

    /** Sends a house to the customer in the chat: kept as recommended for the demand. */
    private Object sendHouse(Req req) {
        JsonObject body = req.jsonObject();
        JsonObject c = customer(req, longValue(body, "customerUserId", 0));
        JsonObject d = demand(req, longValue(body, "prefId", 0));
        if (!Store.same(d.get("customerUserId"), c.get("id"))) throw new Fail(2, "需求不属于该客户");
        JsonObject h = req.store().byId("sec_houses", integer(body, "houseId", 0));
        if (h == null || integer(h, "demandType", 0) != integer(d, "type", 0)) throw new Fail(2, "房源不存在");
        JsonObject rec = new JsonObject();
        rec.add("customerUserId", c.get("id"));
        rec.add("prefId", d.get("id"));
        rec.add("demandType", d.get("type"));
        rec.add("houseId", h.get("id"));
        rec.addProperty("houseType", integer(body, "houseType", integer(h, "houseType", 0)));
        rec.addProperty("time", now());
        rec.addProperty("hasIntention", false);
        req.store().removeWhere("sec_recommended", o -> Store.same(o.get("customerUserId"), c.get("id"))
                && Store.same(o.get("houseId"), h.get("id")));
        req.store().insert("sec_recommended", rec);
        return true;
    }

    /** The houses sent to a customer for a demand type, newest first. */
    private Object sentHouses(Req req) {
        JsonObject c = customer(req, req.param("customerUserId"));
        int type = req.intParam("preType", 0);
        List<JsonObject> sent = req.store().where("sec_recommended", o -> Store.same(o.get("customerUserId"), c.get("id"))
                && integer(o, "demandType", 0) == type);
        sent.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "time"))).reversed());
        JsonArray items = new JsonArray();
        int intent = 0;
        long prefId = 0;
        for (JsonObject o : sent) {
            JsonObject h = req.store().byId("sec_houses", o.get("houseId"));
            if (h == null) continue;
            JsonObject v = h.deepCopy();
            v.addProperty("houseId", h.get("id").getAsInt());
            v.add("projectName", h.get("houseName"));
            v.addProperty("hasIntention", o.get("hasIntention").getAsBoolean());
            v.addProperty("kberStatus", h.has("hasKber") && h.get("hasKber").getAsBoolean() ? 1 : 0);
            v.add("outletName", h.get("brokerCompany"));
            if (o.get("hasIntention").getAsBoolean()) intent++;
            if (prefId == 0) prefId = o.get("prefId").getAsLong();
            items.add(v);
        }
        JsonObject out = new JsonObject();
        out.addProperty("intentHouseNum", intent);
        out.addProperty("recomdHouseNum", items.size());
        out.addProperty("prefId", prefId);
        out.add("recomedHouseInfoVos", items);
        return out;
    }
}
