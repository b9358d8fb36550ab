// Part of the stand-in server (see StubServer): WeChat share tracking of BrokerServiceApi (houseshare/...):
// the users shares with their visitors, one share's visitors and visits, one visitor's visited shares,
// the chain a visit came through, and the list of all visitors.
// Collections (stubs/server/data/articles-rn.json): wxShares (what a user shared: userId, shareType,
// newViewNum = visits not yet looked at), wxShareTypes (label, colour and icons of a share type),
// wxVisitors (WeChat users: openId, nick name, remark), wxVisits (one opening of a share: houseShareId,
// openId, fromOpenId = the visitor it was forwarded by, "" when it came from the user; parentId > 0 for a
// page opened from within that visit, with resourceName / resourceShareType / resourceUrl).
// A visitors interest (tendency 1-5) follows from the time spent on a share: 1 under a minute,
// 2 from one minute, 4 from three minutes or three visits, 5 from ten minutes.
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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

import static stubserver.endpoints.ArticlesEndpoints.num;
import static stubserver.endpoints.ArticlesEndpoints.str;

public class ArticlesWechatEndpoints implements Endpoints {
    private static final String SHARE = "broker-service-api/v1/houseshare/";

    @Override
    public void register(Router r, StubServer server) {
        r.post(SHARE + "listHouseShareByUserToken", this::shares);
        r.get(SHARE + "getHouseShareDetailWithVisitors/{houseShareId}", this::shareDetail);
        r.get(SHARE + "getHouseShareListByOpenId/v3/{houseType}/{openId}", this::visitorShares);
        r.get(SHARE + "getHouseShareList/{houseShareVisitId}", this::visitPath);
        r.get(SHARE + "listHouseShareVisitors", this::visitors);
    }

    /** One page of the users shares of a type (0: all), newest first, each with its visitors. */
    private Object shares(Req req) {
        JsonObject me = req.user();
        JsonObject body = req.jsonObject();
        int type = num(body, "type");
        List<JsonObject> all = req.store().where("wxShares", o -> Store.same(o.get("userId"), me.get("id"))
                && (type == 0 || Store.same(o.get("shareType"), type)));
        all.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject s : Store.page(all, Math.max(1, num(body, "pageIndex")), num(body, "pageSize"))) {
            List<JsonObject> visits = visitsOf(req, s);
            JsonObject b = new JsonObject();
            b.add("houseShareId", s.get("id"));
            b.add("houseId", s.get("houseId"));
            b.add("houseName", s.get("houseName"));
            b.add("shareType", s.get("shareType"));
            b.addProperty("newViewNum", num(s, "newViewNum"));
            b.addProperty("totalViewNum", parents(visits).size());
            b.add("createTime", s.get("createTime"));
            JsonArray visitors = visitorsOf(req, s, visits);
            b.addProperty("visitorCount", visitors.size());
            b.add("houseShareVisiterListDTO", visitors);
            b.add("shareTypeDTO", shareType(req, s.get("shareType").getAsInt()));
            out.add(b);
        }
        return out;
    }

    /** One of the users shares with a page of its visitors; looking at it clears its new visits. */
    private Object shareDetail(Req req) {
        JsonObject me = req.user();
        JsonObject s = req.store().byId("wxShares", req.param("houseShareId"));
        if (s == null || !Store.same(s.get("userId"), me.get("id"))) throw new Fail(1, "分享记录不存在");
        List<JsonObject> visits = visitsOf(req, s);
        JsonObject d = new JsonObject();
        d.add("houseType", s.get("shareType"));
        d.add("houseId", s.get("houseId"));
        d.add("houseName", s.get("houseName"));
        d.addProperty("totalViewNum", parents(visits).size());
        int today = 0;
        for (JsonObject v : parents(visits)) {
            if (isToday(v)) today++;
        }
        d.addProperty("todayViewNum", today);
        d.add("createTime", s.get("createTime"));
        d.add("houseShareId", s.get("id"));
        d.add("houseImgUrl", s.get("houseImgUrl"));
        d.add("url", s.get("url"));
        d.add("onlineStatus", s.get("onlineStatus"));
        d.add("shareTypeDTO", shareType(req, s.get("shareType").getAsInt()));
        JsonArray visitors = visitorsOf(req, s, visits);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < visitors.size(); i++) list.add(visitors.get(i).getAsJsonObject());
        d.add("houseShareVisiterListDTOS", Store.array(Store.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))));
        JsonObject seen = new JsonObject();
        seen.addProperty("newViewNum", 0);
        req.store().update("wxShares", s.get("id").getAsLong(), seen);
        return d;
    }

    /** A visitor and the users shares they opened, of a type (0: all), each with their visits. */
    private Object visitorShares(Req req) {
        JsonObject me = req.user();
        String openId = req.param("openId");
        int houseType = req.intParam("houseType", 0);
        JsonObject visitor = req.store().find("wxVisitors", "openId", openId);
        if (visitor == null) throw new Fail(1, "访客不存在");
        List<JsonObject> shares = new ArrayList<>();
        int maxCount = 0;
        for (JsonObject s : req.store().where("wxShares", o -> Store.same(o.get("userId"), me.get("id")))) {
            List<JsonObject> own = visitsBy(visitsOf(req, s), openId);
            if (own.isEmpty()) continue;
            maxCount = Math.max(maxCount, parents(own).size());
            if (houseType == 0 || Store.same(s.get("shareType"), houseType)) shares.add(s);
        }
        int total = 0;
        for (JsonObject s : req.store().where("wxShares", o -> Store.same(o.get("userId"), me.get("id")))) {
            if (!visitsBy(visitsOf(req, s), openId).isEmpty()) total++;
        }
        shares.sort(Comparator.comparing((JsonObject s) -> lastVisit(visitsBy(visitsOf(req, s), openId))).reversed());
        JsonArray buildings = new JsonArray();
        for (JsonObject s : Store.page(shares, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))) {
            List<JsonObject> own = visitsBy(visitsOf(req, s), openId);
            JsonObject b = new JsonObject();
            b.add("houseName", s.get("houseName"));
            b.add("houseType", s.get("shareType"));
            b.add("houseShareId", s.get("id"));
            b.add("houseId", s.get("houseId"));
            b.addProperty("maxVisitTime", stay(own));
            b.addProperty("maxVisitCount", parents(own).size());
            b.add("url", s.get("url"));
            b.add("shareTypeDTO", shareType(req, s.get("shareType").getAsInt()));
            b.add("houseShareVisitDetailDTOS", details(req, s, own));
            buildings.add(b);
        }
        JsonObject out = new JsonObject();
        out.add("headImgUrl", visitor.get("headImgUrl"));
        out.add("nickName", visitor.get("nickName"));
        out.add("remarkName", visitor.get("remarkName"));
        out.add("remarkPhone", visitor.get("remarkPhone"));
        out.addProperty("maxVisitCount", maxCount);
        out.addProperty("totalVisitBuilding", total);
        out.add("houseShareVisiteBuildingListDTOS", buildings);
        return out;
    }

    /**
     * How a visit reached its visitor: the visitor first, then each visitor who forwarded the share
     * to the one before, back to the first one who got it from the user (shareLevel: the number of
     * forwards).
     */
    private Object visitPath(Req req) {
        JsonObject me = req.user();
        JsonObject visit = req.store().byId("wxVisits", req.param("houseShareVisitId"));
        JsonObject s = visit == null ? null : req.store().byId("wxShares", visit.get("houseShareId"));
        if (s == null || !Store.same(s.get("userId"), me.get("id"))) throw new Fail(1, "访问记录不存在");
        List<JsonObject> visits = visitsOf(req, s);
        JsonArray chain = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        JsonObject v = visit;
        while (v != null && seen.add(str(v, "openId"))) {
            JsonObject visitor = req.store().find("wxVisitors", "openId", str(v, "openId"));
            JsonObject u = new JsonObject();
            u.add("nickName", visitor == null ? v.get("openId") : visitor.get("nickName"));
            u.add("headImgUrl", visitor == null ? null : visitor.get("headImgUrl"));
            u.add("createTime", v.get("createTime"));
            u.addProperty("self", false);
            chain.add(u);
            String from = str(v, "fromOpenId");
            List<JsonObject> earlier = from.isEmpty() ? new ArrayList<>() : parents(visitsBy(visits, from));
            v = earlier.isEmpty() ? null : earlier.get(0);
        }
        JsonObject out = new JsonObject();
        out.add("houseName", s.get("houseName"));
        out.add("url", s.get("url"));
        out.addProperty("shareLevel", chain.size() - 1);
        // a share is kept to the minute; the path reads its time as "yyyy-MM-dd HH:mm:ss"
        out.addProperty("shareTime", str(s, "createTime") + ":00");
        out.add("shareTypeDTO", shareType(req, s.get("shareType").getAsInt()));
        out.add("houseShareVisitUserDTOS", chain);
        return out;
    }

    /** The visitors of all the users shares, latest visit first; keyword searches nick and remark names. */
    private Object visitors(Req req) {
        JsonObject me = req.user();
        String key = req.param("keyword", "").trim();
        Map<String, List<JsonObject>> byVisitor = new LinkedHashMap<>();
        Map<String, JsonObject> shareOf = new LinkedHashMap<>();
        for (JsonObject s : req.store().where("wxShares", o -> Store.same(o.get("userId"), me.get("id")))) {
            for (JsonObject v : visitsOf(req, s)) {
                byVisitor.computeIfAbsent(str(v, "openId"), k -> new ArrayList<>()).add(v);
                shareOf.put(v.get("id").getAsString(), s);
            }
        }
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byVisitor.entrySet()) {
            JsonObject visitor = req.store().find("wxVisitors", "openId", e.getKey());
            if (visitor == null) continue;
            if (!key.isEmpty() && !str(visitor, "nickName").contains(key) && !str(visitor, "remarkName").contains(key)) continue;
            List<JsonObject> own = e.getValue();
            JsonObject c = new JsonObject();
            c.add("openId", visitor.get("openId"));
            c.add("nickName", visitor.get("nickName"));
            c.add("headImgUrl", visitor.get("headImgUrl"));
            c.add("userSex", visitor.get("userSex"));
            c.addProperty("sumViewNum", parents(own).size());
            c.addProperty("maxVisitTime", stay(own));
            String last = lastVisit(own);
            c.addProperty("lastVisitTime", last.length() >= 16 ? last.substring(0, 16) : last);
            Map<String, Integer> types = new LinkedHashMap<>();
            for (JsonObject v : parents(own)) {
                JsonObject s = shareOf.get(v.get("id").getAsString());
                String label = str(shareType(req, s.get("shareType").getAsInt()), "shareTypeLabel");
                types.merge(label, 1, Integer::sum);
            }
            JsonArray visitTypes = new JsonArray();
            for (Map.Entry<String, Integer> t : types.entrySet()) {
                JsonObject vt = new JsonObject();
                vt.addProperty("houseTypeName", t.getKey());
                vt.addProperty("visitCount", t.getValue());
                visitTypes.add(vt);
            }
            c.add("visitTypes", visitTypes);
            all.add(c);
        }
        all.sort(Comparator.comparing((JsonObject o) -> str(o, "lastVisitTime")).reversed());
        JsonObject out = new JsonObject();
        out.add("items", Store.array(Store.page(all, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))));
        out.addProperty("count", all.size());
        return out;
    }

    // ---- helpers ----

    private static List<JsonObject> visitsOf(Req req, JsonObject share) {
        List<JsonObject> l = req.store().where("wxVisits", v -> Store.same(v.get("houseShareId"), share.get("id")));
        l.sort(Comparator.comparing(v -> str(v, "createTime")));
        return l;
    }

    private static List<JsonObject> visitsBy(List<JsonObject> visits, String openId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : visits) {
            if (str(v, "openId").equals(openId)) l.add(v);
        }
        return l;
    }

    /** The openings of the share itself (not pages opened from within a visit). */
    private static List<JsonObject> parents(List<JsonObject> visits) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : visits) {
            if (num(v, "parentId") <= 0) l.add(v);
        }
        return l;
    }

    private static int stay(List<JsonObject> visits) {
        int sum = 0;
        for (JsonObject v : visits) sum += num(v, "visitTime");
        return sum;
    }

    private static String lastVisit(List<JsonObject> visits) {
        String last = "";
        for (JsonObject v : visits) {
            if (str(v, "createTime").compareTo(last) > 0) last = str(v, "createTime");
        }
        return last;
    }

    private static boolean isToday(JsonObject visit) {
        return str(visit, "createTime").startsWith(StubServer.dateFormat("yyyy-MM-dd").format(new Date()));
    }

    private static int tendency(List<JsonObject> own) {
        int stay = stay(own);
        if (stay >= 600) return 5;
        if (stay >= 180 || parents(own).size() >= 3) return 4;
        if (stay >= 60) return 2;
        return 1;
    }

    /** The visitors of a share (latest visit first), each with their visits. */
    private static JsonArray visitorsOf(Req req, JsonObject share, List<JsonObject> visits) {
        Map<String, List<JsonObject>> byVisitor = new LinkedHashMap<>();
        for (JsonObject v : visits) byVisitor.computeIfAbsent(str(v, "openId"), k -> new ArrayList<>()).add(v);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byVisitor.entrySet()) {
            JsonObject visitor = req.store().find("wxVisitors", "openId", e.getKey());
            List<JsonObject> own = e.getValue();
            JsonObject o = new JsonObject();
            o.add("houseShareId", share.get("id"));
            o.add("houseImgUrl", share.get("houseImgUrl"));
            o.addProperty("openId", e.getKey());
            o.addProperty("nickName", str(visitor, "nickName"));
            o.addProperty("headImgUrl", str(visitor, "headImgUrl"));
            o.addProperty("remarkName", str(visitor, "remarkName"));
            o.addProperty("remarkPhone", str(visitor, "remarkPhone"));
            o.addProperty("maxVisitTime", stay(own));
            o.addProperty("maxVisitCount", parents(own).size());
            o.addProperty("tendency", tendency(own));
            o.addProperty("lastVisit", lastVisit(own));
            o.add("houseShareVisitDetailDTOS", details(req, share, own));
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "lastVisit")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            o.remove("lastVisit");
            out.add(o);
        }
        return out;
    }

    /** A visitors visits of a share, latest first, as HouseShareVisitDetail. */
    private static JsonArray details(Req req, JsonObject share, List<JsonObject> own) {
        List<JsonObject> sorted = new ArrayList<>(own);
        sorted.sort(Comparator.comparing((JsonObject v) -> str(v, "createTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject v : sorted) {
            JsonObject d = new JsonObject();
            d.add("houseShareVisitDetailId", v.get("id"));
            d.add("houseShareDetailId", share.get("id"));
            d.addProperty("isTodayVisitor", isToday(v));
            d.addProperty("visitTime", num(v, "visitTime"));
            d.add("createTime", v.get("createTime"));
            d.addProperty("parentHouseShareVisitDetailId", num(v, "parentId"));
            d.addProperty("readLength", num(v, "readLength"));
            if (num(v, "parentId") > 0) {
                JsonObject dto = new JsonObject();
                dto.add("resourceName", v.get("resourceName"));
                dto.add("url", v.get("resourceUrl"));
                dto.add("shareTypeDTO", shareType(req, num(v, "resourceShareType")));
                d.add("shareVisitDTO", dto);
            }
            out.add(d);
        }
        return out;
    }

    private static JsonObject shareType(Req req, int type) {
        JsonObject t = req.store().find("wxShareTypes", "shareType", type);
        if (t == null) return null;
        JsonObject o = t.deepCopy();
        o.remove("id");
        return o;
    }
}
