// Part of the stand-in server (see StubServer): the club (com.kakao.club, ClubApi at linkclubapi/): channels and
// their order, the post feed of a channel or a group, banners, headlines, the pinned notice, recommended
// colleagues, a post's detail, comments, likes and likers, deleting, forwarding and reporting, uploads and
// publishing. Topics, search, brokers, notifications and collections: ClubMoreEndpoints.
// Collections (stubs/server/data/club.json):
//   clubDefaultChannel  the title of the first channel (column/default)
//   clubChannels        columnId, title, orderNo, isAdviceColumn
//   clubChannelOrders   a user's channel order: brokerId, columnIds
//   clubThemes          themes to publish under: themeId, themeName
//   clubPosts           ownerId (user id), title (text), postType (111 normal, 112/113 house/customer, 2xx system),
//                       columnId, postTopicId, groupId, imageList, videoVO, house, customer, position, latitude,
//                       longitude, createTime, forwardedPostGid, isTop/isEssence/isHot/isRecommend, adviceStatus,
//                       noticePattern, contentUrl, readCount, praiseIds (users who liked), deleted
//   clubComments        postGid, ownerId, content, repliedCommentId, repliedBrokerId, atBrokerList, createTime,
//                       praiseIds
//   clubBanners         columnId ("" for the first channel), title, image, contentUrl, postGid, noticePattern
//   clubArticles        headlines: title, articleUrl, webUrl
//   clubOfficeTop       the pinned official notice: postGid, postTitle, urlDomain, urlPath (none in the seed)
//   clubReports         reports kept: brokerId, reportedPostId, reportType
// Users are those of the start part (users): a broker is a user, brokerId = user id.
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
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

public class ClubEndpoints implements Endpoints {
    static final String CLUB = "linkclubapi/";
    /** Page size of the cursor-paged lists (posts, comments). */
    static final int PAGE = 10;

    @Override
    public void register(Router r, StubServer server) {
        // channels
        r.get(CLUB + "column/list", this::channels);
        r.get(CLUB + "column/default", req -> {
            req.user();
            List<JsonObject> all = req.store().all("clubDefaultChannel");
            return all.isEmpty() ? null : all.get(0);
        });
        r.post(CLUB + "column/orders/save", this::saveOrder);
        r.get(CLUB + "column/theme/list", req -> {
            req.user();
            return Store.array(req.store().all("clubThemes"));
        });
        // feed
        r.get(CLUB + "post/club/column/list", this::channelPosts);
        r.get(CLUB + "post/club/linkGroup/list", this::groupPosts);
        r.get(CLUB + "post/banner/list", this::banners);
        r.get(CLUB + "post/officeTopPostInfo", req -> {
            req.user();
            List<JsonObject> all = req.store().all("clubOfficeTop");
            return all.isEmpty() ? null : all.get(0);
        });
        r.get(CLUB + "club/new/info", this::clubInfo);
        r.get(CLUB + "club/info", this::clubInfo);
        r.get(CLUB + "broker/recommend/list", this::recommendBrokers);
        // a post
        r.get(CLUB + "post/detail", this::detail);
        r.get(CLUB + "comment/list", this::comments);
        r.get(CLUB + "post/praise/list", this::likers);
        r.post(CLUB + "post/praise/add", req -> praise(req, true));
        r.post(CLUB + "post/praise/cancel", req -> praise(req, false));
        r.post(CLUB + "comment/add", this::addComment);
        r.post(CLUB + "comment/delete", this::deleteComment);
        r.post(CLUB + "comment/praise/add", this::praiseComment);
        r.post(CLUB + "post/delete", this::deletePost);
        r.post(CLUB + "post/forward", this::forward);
        r.post(CLUB + "broker/report/add", this::report);
        r.post(CLUB + "post/popularity/add", req -> {
            JsonObject post = post(req, str(req.jsonObject(), "postGid"));
            req.store().update("clubPosts", post.get("id"), one("readCount", new JsonPrimitive(num(post, "readCount") + 1)));
            return true;
        });
        // publishing
        r.post(CLUB + "upload/attachments", req -> upload(req, server));
        r.post(CLUB + "post/add", this::addPost);
    }

    // ------------------------------------------------------------------ channels

    private Object channels(Req req) {
        long me = uid(req);
        List<JsonObject> all = req.store().all("clubChannels");
        all.sort(Comparator.comparingInt(c -> (int) num(c, "orderNo")));
        JsonObject order = req.store().find("clubChannelOrders", "brokerId", me);
        if (order != null && order.get("columnIds").isJsonArray()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : order.getAsJsonArray("columnIds")) ids.add(e.getAsString());
            all.sort(Comparator.comparingInt(c -> {
                int i = ids.indexOf(str(c, "columnId"));
                return i < 0 ? Integer.MAX_VALUE : i;
            }));
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            JsonObject ch = new JsonObject();
            for (String k : new String[]{"columnId", "title", "orderNo", "isAdviceColumn"}) ch.add(k, c.get(k));
            out.add(ch);
        }
        return out;
    }

    private Object saveOrder(Req req) {
        long me = uid(req);
        JsonObject body = req.jsonObject();
        if (!body.has("columnIds") || !body.get("columnIds").isJsonArray()) throw new Fail(2, "频道顺序不能为空");
        JsonObject order = req.store().find("clubChannelOrders", "brokerId", me);
        if (order == null) {
            order = new JsonObject();
            order.addProperty("brokerId", me);
            order.add("columnIds", body.get("columnIds"));
            req.store().insert("clubChannelOrders", order);
        } else {
            req.store().update("clubChannelOrders", order.get("id"), one("columnIds", body.get("columnIds")));
        }
        return true;
    }

    // ------------------------------------------------------------------ feed

    /** Posts of a channel ("" or "main": all channels; group posts only in their group), newest first, after the cursor; dataType 1 my own
     *  suggestions, 2 suggestions not yet handled (adviceStatus 0). */
    private Object channelPosts(Req req) {
        long me = uid(req);
        String columnId = req.param("columnId", "");
        int dataType = req.intParam("dataType", 0);
        List<JsonObject> posts = livePosts(req, p -> str(p, "groupId").isEmpty()
                && (columnId.isEmpty() || "main".equals(columnId) || columnId.equals(str(p, "columnId")))
                && (dataType != 1 || num(p, "ownerId") == me)
                && (dataType != 2 || num(p, "adviceStatus") == 0));
        List<JsonObject> page = afterCursor(posts, req.param("lastRecordId", ""));
        JsonObject ext = new JsonObject();
        List<JsonObject> topics = req.store().all("clubTopics");
        topics.sort((a, b) -> ClubMoreEndpoints.topicPostCount(req, b) - ClubMoreEndpoints.topicPostCount(req, a));
        JsonArray hot = new JsonArray();
        for (int i = 0; i < topics.size() && i < 4; i++) hot.add(ClubMoreEndpoints.topicRecord(req, topics.get(i)));
        ext.add("hotTopicList", hot);
        ext.addProperty("hotTopicPosition", 3);
        return postsResult(req, page, posts.size(), ext);
    }

    /** Posts of the user's group (groupId), newest first. */
    private Object groupPosts(Req req) {
        req.user();
        String group = req.param("linkGroupId", "");
        List<JsonObject> posts = livePosts(req, p -> group.equals(str(p, "groupId")));
        JsonObject list = new JsonObject();
        list.add("Items", records(req, posts));
        list.addProperty("Count", posts.size());
        return list;
    }

    private Object banners(Req req) {
        req.user();
        String columnId = req.param("columnId", "");
        return Store.array(req.store().where("clubBanners", b -> columnId.equals(str(b, "columnId"))));
    }

    /** Headlines and the user's unread club notifications (LatestNotify). */
    private Object clubInfo(Req req) {
        long me = uid(req);
        JsonObject out = new JsonObject();
        out.add("articleList", Store.array(req.store().all("clubArticles")));
        out.add("lastNotify", ClubMoreEndpoints.latestNotify(req, me));
        return out;
    }

    /** Colleagues of the same company the user does not follow yet, a page at a time (RecommendBrokerOut). */
    private Object recommendBrokers(Req req) {
        JsonObject me = req.user();
        int page = Math.max(1, req.intParam("currentPage", 1));
        int size = req.intParam("pageSize", 10);
        List<JsonObject> users = req.store().where("users", u -> Store.same(u.get("tenantId"), me.get("tenantId"))
                && !Store.same(u.get("id"), me.get("id"))
                && req.store().where("clubFollows", f -> Store.same(f.get("brokerId"), me.get("id"))
                && Store.same(f.get("targetBrokerId"), u.get("id"))).isEmpty());
        List<JsonObject> slice = Store.page(users, page, size);
        if (slice.isEmpty() && page > 1) {
            page = 1;
            slice = Store.page(users, 1, size);
        }
        JsonArray items = new JsonArray();
        for (JsonObject u : slice) {
            JsonObject vo = new JsonObject();
            vo.addProperty("recommendBrokerId", str(u, "id"));
            vo.addProperty("recommendBrokerName", str(u, "realName"));
            vo.addProperty("recommendBrokerImage", str(u, "userAvatar"));
            vo.addProperty("recommendDesc", str(u, "companyName"));
            vo.addProperty("recommendId", str(u, "id"));
            vo.addProperty("recommendTargetId", str(u, "id"));
            vo.addProperty("recommendType", "colleague");
            items.add(vo);
        }
        JsonObject out = new JsonObject();
        out.addProperty("currentPage", page);
        out.add("Items", items);
        return out;
    }

    // ------------------------------------------------------------------ a post

    private Object detail(Req req) {
        JsonObject post = post(req, req.param("postGid"));
        JsonObject vo = record(req, post);
        vo.addProperty("isCollect", !req.store().where("clubCollections", c -> Store.same(c.get("brokerId"), uid(req))
                && Store.same(c.get("postGid"), post.get("id"))).isEmpty());
        return vo;
    }

    /** Comments of a post, newest first, after the cursor (a commentId). */
    private Object comments(Req req) {
        JsonObject post = post(req, req.param("postGid"));
        List<JsonObject> all = commentsOf(req, post);
        String cursor = req.param("lastRecordId", "");
        int from = 0;
        if (!cursor.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (Store.same(all.get(i).get("id"), cursor)) from = i + 1;
            }
        }
        JsonArray items = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE; i++) items.add(comment(req, all.get(i)));
        JsonObject out = new JsonObject();
        out.add("Items", items);
        out.addProperty("Count", all.size());
        return out;
    }

    private Object likers(Req req) {
        JsonObject post = post(req, req.param("postGid"));
        int page = Math.max(1, req.intParam("currentPage", 1));
        int size = req.intParam("pageSize", 20);
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement id : ids(post, "praiseIds")) {
            JsonObject u = req.store().byId("users", id.getAsLong());
            if (u != null) users.add(u);
        }
        JsonArray items = new JsonArray();
        for (JsonObject u : Store.page(users, page, size)) items.add(broker(req, u));
        JsonObject out = new JsonObject();
        out.add("Items", items);
        out.addProperty("Count", users.size());
        return out;
    }

    private Object praise(Req req, boolean add) {
        long me = uid(req);
        JsonObject post = post(req, str(req.jsonObject(), "postGid"));
        JsonArray praise = ids(post, "praiseIds");
        boolean has = contains(praise, me);
        if (add && has) throw new Fail(3001, "已经赞过了");
        if (!add && !has) throw new Fail(3002, "还没有赞过");
        JsonArray next = new JsonArray();
        if (add) next.add(me);
        for (JsonElement e : praise) {
            if (e.getAsLong() != me) next.add(e);
        }
        req.store().update("clubPosts", post.get("id"), one("praiseIds", next));
        if (add) ClubMoreEndpoints.notify(req, num(post, "ownerId"), 2, me, post, null, "赞了你的帖子");
        return true;
    }

    private Object addComment(Req req) {
        long me = uid(req);
        JsonObject body = req.jsonObject();
        JsonObject post = post(req, str(body, "postGid"));
        String content = str(body, "content").trim();
        if (content.isEmpty()) throw new Fail(2, "评论内容不能为空");
        JsonObject c = new JsonObject();
        c.add("postGid", post.get("id"));
        c.addProperty("ownerId", me);
        c.addProperty("content", content);
        c.addProperty("createTime", now());
        c.add("praiseIds", new JsonArray());
        JsonObject replied = null;
        String repliedId = str(body, "repliedCommentId");
        if (!repliedId.isEmpty()) {
            replied = req.store().byId("clubComments", repliedId);
            if (replied == null) throw new Fail(3003, "回复的评论不存在");
            c.add("repliedCommentId", replied.get("id"));
            c.add("repliedBrokerId", replied.get("ownerId"));
        }
        c.add("atBrokerList", atBrokers(req, str(body, "atBrokerIds")));
        req.store().insert("clubComments", c);
        if (replied != null) {
            ClubMoreEndpoints.notify(req, num(replied, "ownerId"), 5, me, post, c, content);
        } else {
            ClubMoreEndpoints.notify(req, num(post, "ownerId"), 1, me, post, c, content);
        }
        for (JsonElement at : c.getAsJsonArray("atBrokerList")) {
            long target = at.getAsJsonObject().get("brokerId").getAsLong();
            ClubMoreEndpoints.notify(req, target, 3, me, post, c, content);
            ClubMoreEndpoints.rememberAt(req, me, target);
        }
        return c.get("id").getAsString();
    }

    private Object deleteComment(Req req) {
        long me = uid(req);
        JsonObject c = req.store().byId("clubComments", str(req.jsonObject(), "commentId"));
        if (c == null) throw new Fail(3003, "评论不存在");
        JsonObject post = req.store().byId("clubPosts", c.get("postGid").getAsLong());
        if (num(c, "ownerId") != me && (post == null || num(post, "ownerId") != me)) throw new Fail(3004, "只能删除自己的评论");
        req.store().remove("clubComments", c.get("id"));
        req.store().removeWhere("clubComments", o -> Store.same(o.get("repliedCommentId"), c.get("id")));
        return true;
    }

    private Object praiseComment(Req req) {
        long me = uid(req);
        JsonObject c = req.store().byId("clubComments", str(req.jsonObject(), "commentId"));
        if (c == null) throw new Fail(3003, "评论不存在");
        JsonArray praise = ids(c, "praiseIds");
        if (contains(praise, me)) throw new Fail(3001, "已经赞过了");
        JsonArray next = praise.deepCopy();
        next.add(me);
        req.store().update("clubComments", c.get("id"), one("praiseIds", next));
        JsonObject post = req.store().byId("clubPosts", c.get("postGid").getAsLong());
        ClubMoreEndpoints.notify(req, num(c, "ownerId"), 8, me, post, c, "赞了你的评论");
        return "";
    }

    private Object deletePost(Req req) {
        long me = uid(req);
        JsonObject post = post(req, str(req.jsonObject(), "postGid"));
        if (num(post, "ownerId") != me) throw new Fail(3005, "只能删除自己的帖子");
        req.store().update("clubPosts", post.get("id"), one("deleted", new JsonPrimitive(true)));
        return true;
    }

    /** Forwards a post (or a comment of it): a new post of the user that carries the forwarded post. */
    private Object forward(Req req) {
        long me = uid(req);
        JsonObject body = req.jsonObject();
        String forwarded = str(body, "fowardedPostGid");
        JsonObject orig = post(req, forwarded.isEmpty() ? str(body, "originPostGid") : forwarded);
        JsonObject p = new JsonObject();
        p.addProperty("ownerId", me);
        p.addProperty("title", str(body, "content"));
        p.addProperty("postType", 111);
        p.add("forwardedPostGid", orig.get("id"));
        p.addProperty("columnId", str(orig, "columnId"));
        if (!str(body, "topicId").isEmpty()) p.addProperty("postTopicId", str(body, "topicId"));
        p.addProperty("createTime", now());
        p.add("praiseIds", new JsonArray());
        p.add("atBrokerList", atBrokers(req, str(body, "atBrokerIds")));
        req.store().insert("clubPosts", p);
        ClubMoreEndpoints.notify(req, num(orig, "ownerId"), 6, me, orig, null, str(body, "content"));
        return p.get("id").getAsString();
    }

    private Object report(Req req) {
        long me = uid(req);
        JsonObject body = req.jsonObject();
        post(req, str(body, "reportedPostId"));
        if (str(body, "reportType").isEmpty()) throw new Fail(2, "请选择举报原因");
        JsonObject r = new JsonObject();
        r.addProperty("brokerId", me);
        r.add("reportedPostId", body.get("reportedPostId"));
        r.add("reportType", body.get("reportType"));
        req.store().insert("clubReports", r);
        return "";
    }

    // ------------------------------------------------------------------ publishing

    /** Keeps each uploaded file; answers ImageAttachmentParam (domainUrl + detailUrl) for each. */
    private Object upload(Req req, StubServer server) throws IOException {
        req.user();
        if (req.files().isEmpty()) throw new Fail(2004, "请选择文件");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Req.Part> e : req.files().entrySet()) {
            String url = server.keepFile(e.getValue().fileName, e.getValue().bytes);
            JsonObject vo = new JsonObject();
            vo.addProperty("domainUrl", server.url());
            vo.addProperty("detailUrl", url.substring(server.url().length()));
            out.add(vo);
        }
        return out;
    }

    /** Publishes a post (PublishService): text, uploaded images or a video, channel, theme, topic, group,
     *  place and @colleagues. Answers the new postGid. */
    private Object addPost(Req req) {
        long me = uid(req);
        JsonObject body = req.jsonObject();
        String content = str(body, "content");
        JsonArray images = body.has("imageList") && body.get("imageList").isJsonArray() ? body.getAsJsonArray("imageList") : new JsonArray();
        JsonObject video = body.has("videoParam") && body.get("videoParam").isJsonObject() ? body.getAsJsonObject("videoParam") : null;
        if (content.trim().isEmpty() && images.size() == 0 && video == null) throw new Fail(2, "发帖内容不能为空");
        JsonObject p = new JsonObject();
        p.addProperty("ownerId", me);
        p.addProperty("title", content);
        p.addProperty("postType", 111);
        String columnId = str(body, "columnId");
        if (!columnId.isEmpty() && req.store().find("clubChannels", "columnId", columnId) == null) {
            throw new Fail(3006, "频道不存在");
        }
        p.addProperty("columnId", columnId);
        if (!str(body, "topicId").isEmpty()) {
            if (req.store().byId("clubTopics", str(body, "topicId")) == null) throw new Fail(3007, "话题不存在");
            p.addProperty("postTopicId", str(body, "topicId"));
        }
        if (!str(body, "groupId").isEmpty()) p.addProperty("groupId", str(body, "groupId"));
        if (body.has("themeId")) p.add("themeId", body.get("themeId"));
        if (!str(body, "position").isEmpty()) {
            p.addProperty("position", str(body, "position"));
            p.addProperty("latitude", Double.parseDouble(str(body, "latitude")));
            p.addProperty("longitude", Double.parseDouble(str(body, "longitude")));
        }
        JsonArray imageList = new JsonArray();
        for (JsonElement e : images) {
            JsonObject a = e.getAsJsonObject();
            JsonObject img = new JsonObject();
            String url = str(a, "domainUrl") + str(a, "detailUrl");
            img.addProperty("imageUrl", url);
            img.addProperty("thumbImageUrl", url);
            img.addProperty("width", 1080);
            img.addProperty("height", 1080);
            imageList.add(img);
        }
        p.add("imageList", imageList);
        if (video != null) {
            JsonObject v = new JsonObject();
            v.addProperty("previewUrl", str(video, "previewUrlDomain") + str(video, "previewUrlPath"));
            v.addProperty("videoUrl", str(video, "videoUrlDomain") + str(video, "videoUrlPath"));
            p.add("videoVO", v);
        }
        boolean advice = false;
        JsonObject channel = req.store().find("clubChannels", "columnId", columnId);
        if (channel != null && channel.has("isAdviceColumn") && channel.get("isAdviceColumn").getAsBoolean()) advice = true;
        if (advice) p.addProperty("adviceStatus", 0);
        p.addProperty("createTime", now());
        p.add("praiseIds", new JsonArray());
        p.add("atBrokerList", atBrokers(req, str(body, "atBrokerIds")));
        req.store().insert("clubPosts", p);
        for (JsonElement at : p.getAsJsonArray("atBrokerList")) {
            long target = at.getAsJsonObject().get("brokerId").getAsLong();
            ClubMoreEndpoints.notify(req, target, 3, me, p, null, content);
            ClubMoreEndpoints.rememberAt(req, me, target);
        }
        return p.get("id").getAsString();
    }

    // ------------------------------------------------------------------ shared shapes

    static long uid(Req req) {
        return req.user().get("id").getAsLong();
    }

    /** A post that is not deleted, or Fail. */
    static JsonObject post(Req req, String postGid) {
        if (postGid == null || postGid.isEmpty()) throw new Fail(2, "帖子ID不能为空");
        JsonObject p = req.store().byId("clubPosts", postGid);
        if (p == null || (p.has("deleted") && p.get("deleted").getAsBoolean())) throw new Fail(3000, "帖子不存在或已删除");
        return p;
    }

    /** Live posts matching the test, newest first (top posts first). */
    static List<JsonObject> livePosts(Req req, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> posts = req.store().where("clubPosts", p -> !(p.has("deleted") && p.get("deleted").getAsBoolean()) && test.test(p));
        posts.sort((a, b) -> {
            int top = Boolean.compare(bool(b, "isTop"), bool(a, "isTop"));
            return top != 0 ? top : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        });
        return posts;
    }

    /** The page of posts after the cursor (a postGid; "" from the start). */
    static List<JsonObject> afterCursor(List<JsonObject> posts, String cursor) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            for (int i = 0; i < posts.size(); i++) {
                if (Store.same(posts.get(i).get("id"), cursor)) from = i + 1;
            }
        }
        return new ArrayList<>(posts.subList(Math.min(from, posts.size()), Math.min(posts.size(), from + PAGE)));
    }

    /** The PostsResult envelope: {code, message, data: {Items, Count}, Extends}. */
    static Object postsResult(Req req, List<JsonObject> page, int count, JsonObject ext) {
        JsonObject data = new JsonObject();
        data.add("Items", records(req, page));
        data.addProperty("Count", count);
        JsonObject env = new JsonObject();
        env.addProperty("code", 0);
        env.addProperty("message", "success");
        env.add("data", data);
        env.add("Extends", ext == null ? JsonNull.INSTANCE : ext);
        return new StubServer.Raw(StubServer.GSON.toJson(env));
    }

    static JsonArray records(Req req, List<JsonObject> posts) {
        JsonArray out = new JsonArray();
        for (JsonObject p : posts) out.add(record(req, p));
        return out;
    }

    /** A post as PostRecordVO / PostDetailVO: owner, likes, comments, channel and forwarded post filled in. */
    static JsonObject record(Req req, JsonObject p) {
        long me = uid(req);
        JsonObject vo = new JsonObject();
        vo.addProperty("postGid", p.get("id").getAsString());
        for (String k : new String[]{"title", "postType", "noticePattern", "contentUrl", "createTime", "position", "latitude",
                "longitude", "postTopicId", "imageList", "house", "customer", "videoVO", "atBrokerList", "readCount", "isTop",
                "isEssence", "isHot", "isRecommend", "adviceStatus"}) {
            if (p.has(k)) vo.add(k, p.get(k));
        }
        if (p.has("groupId")) {
            JsonObject g = new JsonObject();
            g.add("groupId", p.get("groupId"));
            vo.add("groupInfo", g);
        }
        JsonObject owner = req.store().byId("users", num(p, "ownerId"));
        if (owner != null) vo.add("ownerInfo", broker(req, owner));
        JsonArray praise = ids(p, "praiseIds");
        vo.addProperty("praiseCount", praise.size());
        vo.addProperty("isPraise", contains(praise, me));
        JsonArray likers = new JsonArray();
        for (JsonElement id : praise) {
            JsonObject u = req.store().byId("users", id.getAsLong());
            if (u != null) likers.add(broker(req, u));
        }
        vo.add("praiseBrokerList", likers);
        List<JsonObject> cs = commentsOf(req, p);
        vo.addProperty("commentCount", cs.size());
        JsonArray latest = new JsonArray();
        for (int i = 0; i < cs.size() && i < 3; i++) latest.add(comment(req, cs.get(i)));
        vo.add("commentInfoList", latest);
        vo.addProperty("canComment", true);
        JsonObject channel = req.store().find("clubChannels", "columnId", str(p, "columnId"));
        if (channel != null) {
            JsonObject col = new JsonObject();
            col.add("columnId", channel.get("columnId"));
            col.add("title", channel.get("title"));
            vo.add("columnVO", col);
            vo.add("isAdviceColumn", channel.get("isAdviceColumn"));
        }
        if (p.has("forwardedPostGid")) {
            JsonObject orig = req.store().byId("clubPosts", p.get("forwardedPostGid").getAsLong());
            JsonObject f = new JsonObject();
            if (orig == null || bool(orig, "deleted")) {
                f.addProperty("isDeleted", true);
            } else {
                f.addProperty("isDeleted", false);
                f.addProperty("postGid", orig.get("id").getAsString());
                for (String k : new String[]{"title", "postType", "atBrokerList", "imageList", "customer", "house", "postTopicId"}) {
                    if (orig.has(k)) f.add(k, orig.get(k));
                }
                JsonObject ou = req.store().byId("users", num(orig, "ownerId"));
                if (ou != null) f.add("ownerInfo", broker(req, ou));
            }
            vo.add("forwardedPostInfo", f);
        }
        return vo;
    }

    /** Comments of a post, newest first. */
    static List<JsonObject> commentsOf(Req req, JsonObject post) {
        List<JsonObject> cs = req.store().where("clubComments", c -> Store.same(c.get("postGid"), post.get("id")));
        cs.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return cs;
    }

    /** A comment as CommentRecordVO. */
    static JsonObject comment(Req req, JsonObject c) {
        JsonObject vo = new JsonObject();
        JsonObject u = req.store().byId("users", num(c, "ownerId"));
        if (u != null) {
            JsonObject b = broker(req, u);
            for (String k : new String[]{"brokerId", "brokerName", "alias", "headImageUrl", "companyName", "cityName", "isStar", "levelShow"}) {
                vo.add(k, b.get(k));
            }
        }
        vo.addProperty("commentId", c.get("id").getAsString());
        vo.add("content", c.get("content"));
        vo.add("createTime", c.get("createTime"));
        vo.add("atBrokerList", c.has("atBrokerList") ? c.get("atBrokerList") : new JsonArray());
        JsonArray praise = ids(c, "praiseIds");
        vo.addProperty("praiseCount", praise.size());
        vo.addProperty("isPraise", contains(praise, uid(req)));
        if (c.has("repliedBrokerId")) {
            JsonObject ru = req.store().byId("users", c.get("repliedBrokerId").getAsLong());
            if (ru != null) vo.add("repliedInfo", broker(req, ru));
        }
        return vo;
    }

    /** A user as SimpleBrokerInfoVO (alias: the name the requesting user gave this colleague). */
    static JsonObject broker(Req req, JsonObject u) {
        JsonObject b = new JsonObject();
        b.addProperty("brokerId", u.get("id").getAsString());
        b.add("brokerName", u.get("realName"));
        JsonObject alias = ClubMoreEndpoints.aliasOf(req, u.get("id").getAsLong());
        if (alias != null) b.add("alias", alias.get("aliasName"));
        b.add("headImageUrl", u.get("userAvatar"));
        b.add("companyName", u.get("companyName"));
        b.add("cityName", u.get("cityName"));
        b.addProperty("isStar", false);
        b.addProperty("levelShow", "");
        return b;
    }

    /** "12,34" as [{brokerId, brokerName}] of users that exist. */
    static JsonArray atBrokers(Req req, String ids) {
        JsonArray out = new JsonArray();
        if (ids == null || ids.trim().isEmpty()) return out;
        for (String id : ids.split(",")) {
            JsonObject u;
            try {
                u = req.store().byId("users", Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                u = null;
            }
            if (u == null) throw new Fail(3008, "@的同事不存在");
            JsonObject b = new JsonObject();
            b.addProperty("brokerId", u.get("id").getAsString());
            b.add("brokerName", u.get("realName"));
            out.add(b);
        }
        return out;
    }

    static JsonArray ids(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    static boolean contains(JsonArray a, long id) {
        for (JsonElement e : a) {
            if (e.getAsLong() == id) return true;
        }
        return false;
    }

    static JsonObject one(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static long num(JsonObject o, String k) {
        try {
            return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static String now() {
        return StubServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
