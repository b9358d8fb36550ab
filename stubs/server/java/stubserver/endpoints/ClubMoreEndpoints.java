// Part of the stand-in server (see StubServer): the club's topics, search, a colleague's posts and card,
// following and remark names, collections, club notifications and the @-colleague lists (ClubApi at
// linkclubapi/, and LinkApi's user/getAtSearchList). Posts, comments and channels: ClubEndpoints.
// Collections (stubs/server/data/club.json):
//   clubTopics       title, content, homeImage, detailImage, columnId, ownerId, createTime (topics and posts share
//                    one id space, as collections take either by postGid: the seed's topics start at 1001)
//   clubFollows      brokerId follows targetBrokerId
//   clubAliases      brokerId's remark name (aliasName) for targetBrokerId
//   clubCollections  brokerId collected postGid (a post or a topic)
//   clubNotifies     receiverId, type (1 comment, 2 like, 3 @, 5 reply, 6 forward, 8 like of a comment), senderId,
//                    postGid, commentId, message, isRead, createTime
//   clubRecentAts    brokerId @-mentioned targetLinkUserId (newest last)
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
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

import static stubserver.endpoints.ClubEndpoints.CLUB;
import static stubserver.endpoints.ClubEndpoints.PAGE;
import static stubserver.endpoints.ClubEndpoints.bool;
import static stubserver.endpoints.ClubEndpoints.broker;
import static stubserver.endpoints.ClubEndpoints.num;
import static stubserver.endpoints.ClubEndpoints.one;
import static stubserver.endpoints.ClubEndpoints.str;
import static stubserver.endpoints.ClubEndpoints.uid;

public class ClubMoreEndpoints implements Endpoints {

    @Override
    public void register(Router r, StubServer server) {
        // topics
        r.get(CLUB + "topic/list", this::topics);
        r.get(CLUB + "topic/detail", this::topicDetail);
        r.get(CLUB + "post/club/topic/list", this::topicPosts);
        r.post(CLUB + "topic/add", this::addTopic);
        // search
        r.get(CLUB + "search/search", this::search);
        // a colleague
        r.get(CLUB + "post/broker/list", this::brokerPosts);
        r.get(CLUB + "post/official/list", this::officialPosts);
        r.get(CLUB + "broker/detail", this::brokerDetail);
        r.post(CLUB + "broker/following/add", req -> follow(req, true));
        r.post(CLUB + "broker/following/cancel", req -> follow(req, false));
        r.post(CLUB + "broker/alias/add", this::alias);
        // collections
        r.post(CLUB + "collection/add", req -> collect(req, true));
        r.post(CLUB + "collection/cancel", req -> collect(req, false));
        // notifications
        r.get(CLUB + "notify/listByTypeList", this::notifications);
        r.get(CLUB + "notify/list", this::notifications);
        r.get(CLUB + "notify/last-notify-stat-info", req -> latestNotify(req, uid(req)));
        r.post(CLUB + "notify/delete", this::deleteNotification);
        // @ colleagues
        r.get(CLUB + "broker/at/list", this::recentAts);
        r.get("link/v1/user/getAtSearchList", this::atSearch);
    }

    // ------------------------------------------------------------------ topics

    /** Topics whose title or description holds the keyword (all without one), newest first, in the
     *  column when one is given, after the cursor. */
    private Object topics(Req req) {
        req.user();
        String keyword = req.param("keyword", "").trim();
        String columnId = req.param("columnId", "");
        List<JsonObject> all = req.store().where("clubTopics", t -> (keyword.isEmpty() || str(t, "title").contains(keyword)
                || str(t, "content").contains(keyword)) && (columnId.isEmpty() || columnId.equals(str(t, "columnId"))));
        all.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        List<JsonObject> page = ClubEndpoints.afterCursor(all, req.param("lastRecordId", ""));
        JsonArray items = new JsonArray();
        for (JsonObject t : page) items.add(topicRecord(req, t));
        JsonObject out = new JsonObject();
        out.add("Items", items);
        out.addProperty("Count", all.size());
        return out;
    }

    private Object topicDetail(Req req) {
        long me = uid(req);
        JsonObject t = topic(req, req.param("postGid"));
        JsonObject vo = topicRecord(req, t);
        vo.add("detailImage", t.has("detailImage") ? t.get("detailImage") : t.get("homeImage"));
        JsonObject owner = req.store().byId("users", num(t, "ownerId"));
        if (owner != null) vo.add("ownerInfo", broker(req, owner));
        vo.addProperty("isCollect", !req.store().where("clubCollections", c -> Store.same(c.get("brokerId"), me)
                && Store.same(c.get("postGid"), t.get("id"))).isEmpty());
        return vo;
    }

    private Object topicPosts(Req req) {
        req.user();
        JsonObject t = topic(req, req.param("topicId"));
        List<JsonObject> posts = ClubEndpoints.livePosts(req, p -> Store.same(p.get("postTopicId"), t.get("id")));
        return ClubEndpoints.postsResult(req, ClubEndpoints.afterCursor(posts, req.param("lastRecordId", "")), posts.size(), null);
    }

    /** Creates a topic (title, description, uploaded cover image, column); answers its id. */
    private Object addTopic(Req req) {
        long me = uid(req);
        JsonObject body = req.jsonObject();
        String title = str(body, "title").trim();
        if (title.isEmpty()) throw new Fail(2, "话题名称不能为空");
        if (req.store().find("clubTopics", "title", title) != null) throw new Fail(3010, "话题已存在");
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("content", str(body, "content"));
        if (body.has("image") && body.get("image").isJsonObject()) {
            JsonObject a = body.getAsJsonObject("image");
            JsonObject img = new JsonObject();
            String url = str(a, "domainUrl") + str(a, "detailUrl");
            img.addProperty("imageUrl", url);
            img.addProperty("thumbImageUrl", url);
            t.add("homeImage", img);
        }
        t.addProperty("columnId", str(body, "columnId"));
        t.addProperty("ownerId", me);
        t.addProperty("createTime", ClubEndpoints.now());
        req.store().insert("clubTopics", t);
        return t.get("id").getAsString();
    }

    static JsonObject topic(Req req, String id) {
        if (id == null || id.isEmpty()) throw new Fail(2, "话题ID不能为空");
        JsonObject t = req.store().byId("clubTopics", id);
        if (t == null) throw new Fail(3011, "话题不存在");
        return t;
    }

    /** A topic as PostTopicRecordVO. */
    static JsonObject topicRecord(Req req, JsonObject t) {
        JsonObject vo = new JsonObject();
        vo.addProperty("postGid", t.get("id").getAsString());
        vo.add("title", t.get("title"));
        vo.add("content", t.get("content"));
        if (t.has("homeImage")) vo.add("homeImage", t.get("homeImage"));
        vo.addProperty("postCount", topicPostCount(req, t));
        JsonObject channel = req.store().find("clubChannels", "columnId", str(t, "columnId"));
        if (channel != null) {
            JsonObject col = new JsonObject();
            col.add("columnId", channel.get("columnId"));
            col.add("title", channel.get("title"));
            vo.add("columnInfo", col);
        }
        return vo;
    }

    /** How many colleagues posted in the topic. */
    static int topicPostCount(Req req, JsonObject t) {
        Set<Long> owners = new HashSet<>();
        for (JsonObject p : ClubEndpoints.livePosts(req, p -> Store.same(p.get("postTopicId"), t.get("id")))) {
            owners.add(num(p, "ownerId"));
        }
        return owners.size();
    }

    // ------------------------------------------------------------------ search

    /** searchType 0 (or none): the first pageSize of each kind with the totals; 1 posts, 2 colleagues,
     *  3 official accounts: one page of that kind. */
    private Object search(Req req) {
        JsonObject me = req.user();
        String keyword = req.param("keyword", "").trim();
        if (keyword.isEmpty()) throw new Fail(2, "请输入搜索内容");
        int type = req.intParam("searchType", 0);
        int page = Math.max(1, req.intParam("currentPage", 1));
        int size = req.intParam("pageSize", 3);
        JsonObject out = new JsonObject();
        List<JsonObject> users = req.store().where("users", u -> Store.same(u.get("tenantId"), me.get("tenantId"))
                && (str(u, "realName").contains(keyword) || aliasName(req, u).contains(keyword)));
        List<JsonObject> posts = ClubEndpoints.livePosts(req, p -> str(p, "title").contains(keyword));
        List<JsonObject> topics = req.store().where("clubTopics", t -> str(t, "title").contains(keyword));
        if (type == 0 || type == 2) {
            JsonArray brokers = new JsonArray();
            for (JsonObject u : Store.page(users, page, size)) brokers.add(brokerCard(req, u));
            out.add("brokers", brokers);
            out.addProperty("brokersTotalCount", users.size());
        }
        if (type == 0 || type == 1) {
            JsonArray list = new JsonArray();
            for (JsonObject p : Store.page(posts, page, size)) {
                JsonObject full = ClubEndpoints.record(req, p);
                JsonObject vo = new JsonObject();
                for (String k : new String[]{"postGid", "title", "createTime", "imageList", "ownerInfo"}) {
                    if (full.has(k)) vo.add(k, full.get(k));
                }
                list.add(vo);
            }
            out.add("postList", list);
            out.addProperty("postsTotalCount", posts.size());
        }
        if (type == 0) {
            JsonArray list = new JsonArray();
            for (JsonObject t : Store.page(topics, 1, size)) {
                JsonObject full = topicRecord(req, t);
                JsonObject vo = new JsonObject();
                for (String k : new String[]{"postGid", "title", "homeImage", "postCount"}) {
                    if (full.has(k)) vo.add(k, full.get(k));
                }
                list.add(vo);
            }
            out.add("topicList", list);
            out.addProperty("topicTotalCount", topics.size());
        }
        if (type == 0 || type == 3) {
            out.add("officialBrokerVOList", new JsonArray());
            out.addProperty("officialsTotalCount", 0);
        }
        return out;
    }

    // ------------------------------------------------------------------ a colleague

    private Object brokerPosts(Req req) {
        req.user();
        String target = req.param("targetBrokerId", "");
        List<JsonObject> posts = ClubEndpoints.livePosts(req, p -> Store.same(p.get("ownerId"), target));
        List<JsonObject> page = ClubEndpoints.afterCursor(posts, req.param("lastRecordId", ""));
        JsonObject out = new JsonObject();
        out.add("Items", ClubEndpoints.records(req, page));
        out.addProperty("Count", posts.size());
        return out;
    }

    /** An official account's notices (the system post types 211-214, 221-224, 241-244), newest first,
     *  after the cursor. */
    private Object officialPosts(Req req) {
        req.user();
        String account = req.param("systemId", "");
        List<JsonObject> posts = ClubEndpoints.livePosts(req, p -> Store.same(p.get("ownerId"), account)
                && Arrays.asList(211L, 212L, 213L, 214L, 221L, 222L, 223L, 224L, 241L, 242L, 243L, 244L).contains(num(p, "postType")));
        List<JsonObject> page = ClubEndpoints.afterCursor(posts, req.param("lastRecordId", ""));
        JsonObject out = new JsonObject();
        out.add("Items", ClubEndpoints.records(req, page));
        out.addProperty("Count", posts.size());
        return out;
    }

    /** A colleague's card (BrokerInfo). */
    private Object brokerDetail(Req req) {
        req.user();
        JsonObject u = req.store().byId("users", req.param("targetBrokerId", ""));
        if (u == null) throw new Fail(3012, "用户不存在");
        JsonObject card = brokerCard(req, u);
        List<JsonObject> posts = ClubEndpoints.livePosts(req, p -> Store.same(p.get("ownerId"), u.get("id")));
        JsonArray images = new JsonArray();
        for (JsonObject p : posts) {
            for (JsonElement img : ClubEndpoints.ids(p, "imageList")) {
                if (images.size() < 3) images.add(one("smallUrlPath", img.getAsJsonObject().get("thumbImageUrl")));
            }
        }
        card.add("lastPostImages", images);
        card.addProperty("postCount", posts.size());
        return card;
    }

    /** A user as BrokerInfo / BrokerInfoVO, as the requesting user sees him. */
    static JsonObject brokerCard(Req req, JsonObject u) {
        long me = uid(req);
        JsonObject b = new JsonObject();
        b.addProperty("brokerId", u.get("id").getAsString());
        b.add("name", u.get("realName"));
        JsonObject alias = aliasOf(req, u.get("id").getAsLong());
        if (alias != null) b.add("aliasName", alias.get("aliasName"));
        b.add("image", u.get("userAvatar"));
        b.add("imUid", u.get("nimAccid"));
        b.add("phone", u.get("phone"));
        b.add("cityName", u.get("cityName"));
        b.add("storeName", u.get("companyName"));
        b.addProperty("companyAndCity", str(u, "cityName") + "-" + str(u, "companyName"));
        b.add("profile", u.get("position"));
        b.addProperty("starStatus", 0);
        b.addProperty("followed", !req.store().where("clubFollows", f -> Store.same(f.get("brokerId"), me)
                && Store.same(f.get("targetBrokerId"), u.get("id"))).isEmpty());
        b.addProperty("shielded", false);
        return b;
    }

    private Object follow(Req req, boolean add) {
        long me = uid(req);
        JsonObject body = req.jsonObject();
        String target = str(body, "targetBrokerId").isEmpty() ? str(body, "brokerIds") : str(body, "targetBrokerId");
        JsonObject u = req.store().byId("users", target);
        if (u == null) throw new Fail(3012, "用户不存在");
        if (u.get("id").getAsLong() == me) throw new Fail(3013, "不能关注自己");
        req.store().removeWhere("clubFollows", f -> Store.same(f.get("brokerId"), me) && Store.same(f.get("targetBrokerId"), u.get("id")));
        if (add) {
            JsonObject f = new JsonObject();
            f.addProperty("brokerId", me);
            f.add("targetBrokerId", u.get("id"));
            req.store().insert("clubFollows", f);
        }
        return true;
    }

    private Object alias(Req req) {
        long me = uid(req);
        JsonObject body = req.jsonObject();
        JsonObject u = req.store().byId("users", str(body, "targetBrokerId"));
        if (u == null) throw new Fail(3012, "用户不存在");
        req.store().removeWhere("clubAliases", a -> Store.same(a.get("brokerId"), me) && Store.same(a.get("targetBrokerId"), u.get("id")));
        String name = str(body, "aliasName").trim();
        if (!name.isEmpty()) {
            JsonObject a = new JsonObject();
            a.addProperty("brokerId", me);
            a.add("targetBrokerId", u.get("id"));
            a.addProperty("aliasName", name);
            req.store().insert("clubAliases", a);
        }
        return true;
    }

    /** The remark name the requesting user gave the colleague, or null. */
    static JsonObject aliasOf(Req req, long target) {
        long me = uid(req);
        List<JsonObject> l = req.store().where("clubAliases", a -> Store.same(a.get("brokerId"), me)
                && Store.same(a.get("targetBrokerId"), target));
        return l.isEmpty() ? null : l.get(0);
    }

    private static String aliasName(Req req, JsonObject u) {
        JsonObject a = aliasOf(req, u.get("id").getAsLong());
        return a == null ? "" : str(a, "aliasName");
    }

    // ------------------------------------------------------------------ collections

    /** Collects a post or a topic (postGid: the id of either). */
    private Object collect(Req req, boolean add) {
        long me = uid(req);
        String id = str(req.jsonObject(), "postGid");
        if (id.isEmpty()) throw new Fail(2, "收藏的内容不能为空");
        JsonObject post = req.store().byId("clubPosts", id);
        if ((post == null || bool(post, "deleted")) && req.store().byId("clubTopics", id) == null) {
            throw new Fail(3000, "帖子不存在或已删除");
        }
        String key = id;
        req.store().removeWhere("clubCollections", c -> Store.same(c.get("brokerId"), me) && Store.same(c.get("postGid"), key));
        if (add) {
            JsonObject c = new JsonObject();
            c.addProperty("brokerId", me);
            c.addProperty("postGid", key);
            c.addProperty("createTime", ClubEndpoints.now());
            req.store().insert("clubCollections", c);
        }
        return req.store().where("clubCollections", c -> Store.same(c.get("brokerId"), me)).size();
    }

    // ------------------------------------------------------------------ notifications

    /** The user's notifications of the given types (all types without), unread (isRead=false, then marked
     *  read) or read ones, newest first, a page at a time (NotifyOut). */
    private Object notifications(Req req) {
        long me = uid(req);
        // The app sends the types of a tab as repeated parameters (type=3&type=8) of which the request
        // keeps the last; a tab's types go together: @ and comment likes, comments and replies, likes.
        Set<Integer> types = new HashSet<>();
        int type = req.intParam("type", 0);
        if (type == 3 || type == 8) {
            types.add(3);
            types.add(8);
        } else if (type == 1 || type == 5) {
            types.add(1);
            types.add(5);
        } else if (type != 0) {
            types.add(type);
        }
        String isRead = req.param("isRead", "");
        List<JsonObject> all = req.store().where("clubNotifies", n -> num(n, "receiverId") == me
                && (types.isEmpty() || types.contains((int) num(n, "type")))
                && (isRead.isEmpty() || Boolean.parseBoolean(isRead) == bool(n, "isRead")));
        all.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        List<JsonObject> page = Store.page(all, Math.max(1, req.intParam("currentPage", 1)), req.intParam("pageSize", PAGE));
        JsonArray items = new JsonArray();
        for (JsonObject n : page) {
            items.add(notifyVO(req, n));
            if (!bool(n, "isRead")) req.store().update("clubNotifies", n.get("id"), one("isRead", new com.google.gson.JsonPrimitive(true)));
        }
        JsonObject out = new JsonObject();
        out.add("Items", items);
        return out;
    }

    private Object deleteNotification(Req req) {
        long me = uid(req);
        JsonObject n = req.store().byId("clubNotifies", str(req.jsonObject(), "notifyId"));
        if (n == null || num(n, "receiverId") != me) throw new Fail(3014, "消息不存在");
        req.store().remove("clubNotifies", n.get("id"));
        return "";
    }

    /** Keeps a notification for the receiver (not for one's own actions). */
    static void notify(Req req, long receiver, int type, long sender, JsonObject post, JsonObject comment, String message) {
        if (receiver == sender || receiver == 0 || post == null) return;
        JsonObject n = new JsonObject();
        n.addProperty("receiverId", receiver);
        n.addProperty("type", type);
        n.addProperty("senderId", sender);
        n.add("postGid", post.get("id"));
        if (comment != null) n.add("commentId", comment.get("id"));
        n.addProperty("message", message);
        n.addProperty("isRead", false);
        n.addProperty("createTime", ClubEndpoints.now());
        req.store().insert("clubNotifies", n);
    }

    /** A notification as NotifyVO. */
    static JsonObject notifyVO(Req req, JsonObject n) {
        JsonObject vo = new JsonObject();
        vo.addProperty("notifyId", n.get("id").getAsString());
        vo.add("type", n.get("type"));
        vo.addProperty("brokerId", str(n, "senderId"));
        vo.add("createTime", n.get("createTime"));
        vo.addProperty("replyed", false);
        JsonObject content = new JsonObject();
        JsonObject sender = req.store().byId("users", num(n, "senderId"));
        if (sender != null) {
            JsonObject s = broker(req, sender);
            JsonObject b = new JsonObject();
            b.add("brokerId", s.get("brokerId"));
            b.add("brokerName", s.get("brokerName"));
            b.add("headImageUrl", s.get("headImageUrl"));
            b.addProperty("isStar", false);
            content.add("brokerInfo", b);
        }
        content.add("message", n.get("message"));
        content.addProperty("postGid", str(n, "postGid"));
        JsonObject post = req.store().byId("clubPosts", num(n, "postGid"));
        JsonObject origin = new JsonObject();
        origin.addProperty("postGid", str(n, "postGid"));
        if (post != null) {
            origin.add("title", post.get("title"));
            if (post.has("postTopicId")) origin.add("postTopicId", post.get("postTopicId"));
            JsonArray images = ClubEndpoints.ids(post, "imageList");
            if (images.size() > 0) origin.add("contentImage", images.get(0).getAsJsonObject().get("thumbImageUrl"));
            JsonObject owner = req.store().byId("users", num(post, "ownerId"));
            if (owner != null) {
                JsonObject o = new JsonObject();
                o.addProperty("brokerId", owner.get("id").getAsString());
                o.add("brokerName", owner.get("realName"));
                origin.add("ownerInfo", o);
            }
        }
        content.add("originPostInfo", origin);
        JsonObject c = new JsonObject();
        JsonObject stored = n.has("commentId") ? req.store().byId("clubComments", n.get("commentId").getAsLong()) : null;
        if (stored != null) {
            c.addProperty("commentId", stored.get("id").getAsString());
            c.add("comment", stored.get("content"));
            if (stored.has("repliedCommentId")) {
                JsonObject replied = req.store().byId("clubComments", stored.get("repliedCommentId").getAsLong());
                if (replied != null) {
                    c.add("repliedComment", replied.get("content"));
                    JsonObject ru = req.store().byId("users", num(replied, "ownerId"));
                    if (ru != null) {
                        c.addProperty("repliedBrokerId", ru.get("id").getAsString());
                        c.add("repliedBrokerName", ru.get("realName"));
                    }
                }
            }
        }
        content.add("comment", c);
        vo.add("content", content);
        return vo;
    }

    /** Unread counts and the newest unread notification (LatestNotify). */
    static JsonObject latestNotify(Req req, long me) {
        List<JsonObject> unread = req.store().where("clubNotifies", n -> num(n, "receiverId") == me && !bool(n, "isRead"));
        unread.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        int at = 0, comment = 0, praise = 0;
        for (JsonObject n : unread) {
            int t = (int) num(n, "type");
            if (t == 3 || t == 8) at++;
            else if (t == 1 || t == 5) comment++;
            else if (t == 2) praise++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("unreadCount", unread.size());
        out.addProperty("atUnReadCount", at);
        out.addProperty("commentUnReadCount", comment);
        out.addProperty("praiseUnReadCount", praise);
        if (!unread.isEmpty()) out.add("lastNotify", notifyVO(req, unread.get(0)));
        return out;
    }

    // ------------------------------------------------------------------ @ colleagues

    static void rememberAt(Req req, long me, long target) {
        req.store().removeWhere("clubRecentAts", a -> num(a, "brokerId") == me && num(a, "targetLinkUserId") == target);
        JsonObject a = new JsonObject();
        a.addProperty("brokerId", me);
        a.addProperty("targetLinkUserId", target);
        req.store().insert("clubRecentAts", a);
    }

    /** Colleagues the user @-mentioned lately, newest first (AtRecordVO). */
    private Object recentAts(Req req) {
        long me = uid(req);
        List<JsonObject> all = req.store().where("clubRecentAts", a -> num(a, "brokerId") == me);
        all.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray items = new JsonArray();
        for (JsonObject a : Store.page(all, Math.max(1, req.intParam("currentPage", 1)), req.intParam("pageSize", 10))) {
            JsonObject u = req.store().byId("users", num(a, "targetLinkUserId"));
            if (u == null) continue;
            JsonObject vo = new JsonObject();
            vo.add("targetLinkUserId", u.get("id"));
            vo.add("name", u.get("realName"));
            vo.add("image", u.get("userAvatar"));
            vo.add("companyName", u.get("companyName"));
            items.add(vo);
        }
        JsonObject out = new JsonObject();
        out.add("Items", items);
        out.addProperty("Count", all.size());
        return out;
    }

    /** Colleagues, companies and departments of the user's company matching the keyword (AtSearchVO). */
    private Object atSearch(Req req) {
        JsonObject me = req.user();
        String key = req.param("keyWord", "").trim();
        if (key.isEmpty()) throw new Fail(2, "请输入搜索内容");
        List<JsonObject> users = req.store().where("users", u -> Store.same(u.get("tenantId"), me.get("tenantId")));
        JsonArray people = new JsonArray();
        Set<String> companies = new LinkedHashSet<>();
        Set<String> departments = new LinkedHashSet<>();
        for (JsonObject u : users) {
            if (str(u, "realName").contains(key) || str(u, "phone").contains(key)) {
                JsonObject vo = new JsonObject();
                vo.add("id", u.get("id"));
                vo.add("realName", u.get("realName"));
                vo.add("userAvatar", u.get("userAvatar"));
                vo.add("department", u.get("department"));
                vo.add("departmentId", u.get("departmentId"));
                vo.add("position", u.get("position"));
                people.add(vo);
            }
            if (str(u, "companyName").contains(key)) companies.add(str(u, "companyName"));
            if (str(u, "department").contains(key)) departments.add(str(u, "department"));
        }
        JsonObject out = new JsonObject();
        out.add("userVOList", people);
        JsonArray c = new JsonArray();
        for (String s : companies) c.add(one("companyName", new com.google.gson.JsonPrimitive(s)));
        out.add("companyVOList", c);
        JsonArray d = new JsonArray();
        for (String s : departments) d.add(one("department", new com.google.gson.JsonPrimitive(s)));
        out.add("departmentVOList", d);
        return out;
    }

}
