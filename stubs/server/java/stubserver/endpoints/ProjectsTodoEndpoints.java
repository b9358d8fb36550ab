// Part of the stand-in server (see StubServer): the todo list of project management (and the todos of the
// user's accounts in other companies), help requests (ask, list, detail, reply, solve / close) and the
// interaction messages (@ / comments / likes on notes and help requests, handled or not) with their counts
// (LinkHttpApi project/management/todo/*, project/management/help*).
// Collections (stubs/server/data/projects.json):
//   todos        userId, tenantId, projectManagementId, type (1-4 follow-up reminders, 5 project, 6 help,
//                7 project follow-up, 21-24 audits), typeShow, bizId, content, createTime, hasExpired, done
//   helps        tenantId, projectManagementId, userId, content, atTargetUsers, createTime, solved (0 open,
//                1 solved, 2 closed)
//   helpReplies  helpId, parentReplyId (0: an answer to the request), userId, targetUserId, content,
//                atTargetUsers, createTime
//   messageReads userId, type (8 comments, 9 likes, 10 @), handledUntil: messages up to then are handled
// Messages are read from the notes part's notes, noteActions and comments, and from helps / helpReplies.
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

import static stubserver.endpoints.ProjectsEndpoints.PM;
import static stubserver.endpoints.ProjectsEndpoints.bool;
import static stubserver.endpoints.ProjectsEndpoints.has;
import static stubserver.endpoints.ProjectsEndpoints.intv;
import static stubserver.endpoints.ProjectsEndpoints.member;
import static stubserver.endpoints.ProjectsEndpoints.now;
import static stubserver.endpoints.ProjectsEndpoints.orNull;
import static stubserver.endpoints.ProjectsEndpoints.project;
import static stubserver.endpoints.ProjectsEndpoints.str;
import static stubserver.endpoints.ProjectsEndpoints.userName;

public class ProjectsTodoEndpoints implements Endpoints {
    private static final int COMMENT = 8;
    private static final int LIKE = 9;
    private static final int AT = 10;

    @Override
    public void register(Router r, StubServer server) {
        // todos (the fixed paths before todo/{id})
        r.get(PM + "todo/list", this::todoList);
        r.get(PM + "todo/helpOrTodo/count", this::counts);
        r.get(PM + "todo/sumOtherTenantTodo", this::otherTenants);
        r.post(PM + "todo/list/new", this::messages);
        r.post(PM + "todo/dealTodo", this::dealMessages);
        r.post(PM + "todo/{id}", this::readTodo);
        // help requests (help/list before help/{id})
        r.post(PM + "help", this::ask);
        r.put(PM + "help", this::solve);
        r.get(PM + "help/list", this::helpList);
        r.post(PM + "help/reply", this::reply);
        r.get(PM + "help/{id}", req -> helpVO(req, req.user(), help(req, req.param("id"))));
    }

    // ------------------------------------------------------------------ todos

    private Object todoList(Req req) {
        JsonObject user = req.user();
        List<JsonObject> todos = pending(req, user.get("id").getAsLong());
        JsonArray items = new JsonArray();
        for (JsonObject t : Store.page(todos, req.intParam("pageNum", 1), req.intParam("pageSize", 20))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "projectManagementId", "type", "typeShow", "bizId", "content", "createTime", "hasExpired"}) {
                o.add(k, orNull(t, k));
            }
            JsonObject biz = bizOf(req, t);
            o.addProperty("mainPartIsDeleted", biz == null ? 1 : 0);
            if (biz != null && biz.has("buildingName")) o.add("bizName", biz.get("buildingName"));
            items.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", todos.size());
        return out;
    }

    private static List<JsonObject> pending(Req req, long userId) {
        List<JsonObject> l = req.store().where("todos", t -> Store.same(t.get("userId"), userId) && !bool(t, "done"));
        l.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime")).reversed());
        return l;
    }

    /** The project, help request or note a todo is about (null when it is gone). */
    private static JsonObject bizOf(Req req, JsonObject t) {
        int type = intv(t, "type", 0);
        if (type == 6) return req.store().byId("helps", t.get("bizId"));
        if (type == 7) return req.store().byId("notes", t.get("bizId"));
        if (type >= 1 && type <= 5) return req.store().byId("projects", t.get("bizId"));
        return new JsonObject();
    }

    private Object readTodo(Req req) {
        JsonObject user = req.user();
        JsonObject t = req.store().byId("todos", req.param("id"));
        if (t == null || !Store.same(t.get("userId"), user.get("id"))) throw new Fail(1201, "待办不存在");
        t.addProperty("done", true);
        return true;
    }

    private Object counts(Req req) {
        JsonObject user = req.user();
        long me = user.get("id").getAsLong();
        JsonObject out = new JsonObject();
        int comments = unhandled(req, user, COMMENT);
        int likes = unhandled(req, user, LIKE);
        int ats = unhandled(req, user, AT);
        out.addProperty("todoCount", pending(req, me).size() + comments + likes + ats);
        out.addProperty("commentTodoCount", comments);
        out.addProperty("likeTodoCount", likes);
        out.addProperty("atTodoCount", ats);
        int helps = 0;
        for (JsonObject h : tenantHelps(req, user)) {
            if (intv(h, "solved", 0) != 0 || Store.same(h.get("userId"), me) || !mentions(req, h, me)) continue;
            long hid = h.get("id").getAsLong();
            if (req.store().where("helpReplies", x -> Store.same(x.get("helpId"), hid) && Store.same(x.get("userId"), me)).isEmpty()) helps++;
        }
        out.addProperty("helpCount", helps);
        out.addProperty("isShowHelpSearch", true);
        return out;
    }

    /** Pending todos of the accounts with the same phone in other companies. */
    private Object otherTenants(Req req) {
        JsonObject user = req.user();
        JsonArray details = new JsonArray();
        int count = 0;
        for (JsonObject u : req.store().where("users", u -> Store.same(u.get("phone"), str(user, "phone"))
                && !Store.same(u.get("tenantId"), user.get("tenantId")))) {
            int n = pending(req, u.get("id").getAsLong()).size();
            if (n == 0) continue;
            JsonObject d = new JsonObject();
            d.add("tenantId", u.get("tenantId"));
            d.addProperty("count", n);
            details.add(d);
            count += n;
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", count);
        out.add("details", details);
        return out;
    }

    // ------------------------------------------------------------------ help requests

    private Object ask(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        JsonObject p = project(req, user, in.get("projectManagementId").getAsString());
        String content = str(in, "content");
        if (content == null || content.trim().isEmpty()) throw new Fail(1202, "请输入你需要的支持");
        JsonObject h = new JsonObject();
        h.add("tenantId", user.get("tenantId"));
        h.add("projectManagementId", p.get("id"));
        h.add("userId", user.get("id"));
        h.addProperty("content", content);
        h.add("atTargetUsers", atUsers(in));
        h.addProperty("createTime", now());
        h.addProperty("solved", 0);
        req.store().insert("helps", h);
        for (long target : accounts(in.get("atTargetUsers"))) {
            if (target == user.get("id").getAsLong()) continue;
            todo(req, target, p, 6, "求助", h.get("id").getAsLong(), userName(req, user.get("id").getAsLong()).getAsString()
                    + " 向你求助：" + content);
        }
        return true;
    }

    private Object solve(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        JsonObject h = help(req, in.get("helpId").getAsString());
        if (!Store.same(h.get("userId"), user.get("id"))) throw new Fail(1203, "只有求助人可以操作");
        if (intv(h, "solved", 0) != 0) throw new Fail(1204, "该求助已结束");
        int status = in.get("status").getAsInt();
        if (status != 1 && status != 2) throw new Fail(400, "未知的操作");
        h.addProperty("solved", status);
        long hid = h.get("id").getAsLong();
        for (JsonObject t : req.store().where("todos", t -> intv(t, "type", 0) == 6 && Store.same(t.get("bizId"), hid))) {
            t.addProperty("done", true);
        }
        return true;
    }

    private Object helpList(Req req) {
        JsonObject user = req.user();
        long me = user.get("id").getAsLong();
        int sort = req.intParam("sortType", 0);
        List<JsonObject> list = tenantHelps(req, user);
        list.removeIf(h -> {
            int solved = intv(h, "solved", 0);
            boolean replied = !replies(req, h.get("id").getAsLong()).isEmpty();
            switch (sort) {
                case 1:
                    return solved != 0 || replied;
                case 2:
                    return solved != 0 || !replied;
                case 3:
                    return solved != 1;
                case 4:
                    return solved != 2;
                case 5:
                    return !Store.same(h.get("userId"), me);
                default:
                    return false;
            }
        });
        JsonArray items = new JsonArray();
        for (JsonObject h : Store.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 20))) items.add(helpVO(req, user, h));
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", list.size());
        return out;
    }

    private Object reply(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        JsonObject h = help(req, in.get("helpId").getAsString());
        if (intv(h, "solved", 0) != 0) throw new Fail(1204, "该求助已结束");
        String content = str(in, "content");
        if (content == null || content.trim().isEmpty()) throw new Fail(1205, "请输入回复内容");
        long hid = h.get("id").getAsLong();
        JsonObject r = new JsonObject();
        r.addProperty("helpId", hid);
        long parent = 0;
        long target = h.get("userId").getAsLong();
        JsonObject answered = null;
        if (has(in, "replyReplyId")) answered = req.store().byId("helpReplies", in.get("replyReplyId"));
        else if (has(in, "replyHelpId")) answered = req.store().byId("helpReplies", in.get("replyHelpId"));
        if (answered != null) {
            if (!Store.same(answered.get("helpId"), hid)) throw new Fail(1206, "回复不存在");
            parent = answered.get("parentReplyId").getAsLong() == 0 ? answered.get("id").getAsLong() : answered.get("parentReplyId").getAsLong();
            target = answered.get("userId").getAsLong();
        }
        r.addProperty("parentReplyId", parent);
        r.add("userId", user.get("id"));
        r.addProperty("targetUserId", target);
        r.addProperty("content", content);
        r.add("atTargetUsers", atUsers(in));
        r.addProperty("createTime", now());
        req.store().insert("helpReplies", r);
        return helpVO(req, user, h);
    }

    private static JsonObject help(Req req, String id) {
        JsonObject h = id == null ? null : req.store().byId("helps", id);
        if (h == null) throw new Fail(1207, "求助不存在");
        return h;
    }

    private static List<JsonObject> tenantHelps(Req req, JsonObject user) {
        List<JsonObject> l = req.store().where("helps", h -> Store.same(h.get("tenantId"), user.get("tenantId")));
        l.sort(Comparator.comparing((JsonObject h) -> str(h, "createTime")).reversed());
        return l;
    }

    private static List<JsonObject> replies(Req req, long helpId) {
        List<JsonObject> l = req.store().where("helpReplies", x -> Store.same(x.get("helpId"), helpId));
        l.sort(Comparator.comparing((JsonObject x) -> str(x, "createTime")).thenComparingLong(x -> x.get("id").getAsLong()));
        return l;
    }

    /** A help request as HelpListItemVO, with its answers (each with the replies under it). */
    private static JsonObject helpVO(Req req, JsonObject user, JsonObject h) {
        long hid = h.get("id").getAsLong();
        long author = h.get("userId").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("id", hid);
        o.add("content", h.get("content"));
        o.add("createTime", h.get("createTime"));
        o.add("atTargetUsers", orNull(h, "atTargetUsers"));
        o.add("createUserName", userName(req, author));
        JsonObject m = member(req, author);
        o.add("pictureUrl", m == null ? JsonNull.INSTANCE : orNull(m, "userAvatar"));
        o.add("position", m == null ? JsonNull.INSTANCE : orNull(m, "position"));
        o.addProperty("bePersonal", author == user.get("id").getAsLong());
        o.addProperty("solved", intv(h, "solved", 0));
        o.add("projectManagementId", h.get("projectManagementId"));
        JsonObject p = req.store().byId("projects", h.get("projectManagementId"));
        o.add("projectManagementName", p == null ? JsonNull.INSTANCE : p.get("buildingName"));
        List<JsonObject> all = replies(req, hid);
        JsonArray top = new JsonArray();
        for (JsonObject r : all) {
            if (r.get("parentReplyId").getAsLong() != 0) continue;
            JsonObject vo = replyVO(req, r);
            JsonArray children = new JsonArray();
            long rid = r.get("id").getAsLong();
            for (JsonObject c : all) if (c.get("parentReplyId").getAsLong() == rid) children.add(replyVO(req, c));
            vo.add("replyList", children);
            top.add(vo);
        }
        o.add("replyList", top);
        o.addProperty("hasReply", !all.isEmpty());
        o.addProperty("replyCount", all.size());
        o.addProperty("replyTimes", all.size());
        o.addProperty("replyStr", all.isEmpty() ? "待回复" : "已回复");
        o.addProperty("replyTime", all.isEmpty() ? "暂无回复" : "最新回复 " + str(all.get(all.size() - 1), "createTime").substring(5, 16));
        return o;
    }

    private static JsonObject replyVO(Req req, JsonObject r) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("content", r.get("content"));
        o.add("replyDate", r.get("createTime"));
        o.add("atTargetUsers", orNull(r, "atTargetUsers"));
        long author = r.get("userId").getAsLong();
        o.add("createUserName", userName(req, author));
        o.add("targetUser", userName(req, r.get("targetUserId").getAsLong()));
        JsonObject m = member(req, author);
        o.add("pictureUrl", m == null ? JsonNull.INSTANCE : orNull(m, "userAvatar"));
        o.add("position", m == null ? JsonNull.INSTANCE : orNull(m, "position"));
        o.add("replyList", new JsonArray());
        return o;
    }

    private static void todo(Req req, long userId, JsonObject p, int type, String typeShow, long bizId, String content) {
        JsonObject t = new JsonObject();
        t.addProperty("userId", userId);
        t.add("tenantId", p.get("tenantId"));
        t.add("projectManagementId", p.get("id"));
        t.addProperty("type", type);
        t.addProperty("typeShow", typeShow);
        t.addProperty("bizId", bizId);
        t.addProperty("content", content);
        t.addProperty("createTime", now());
        t.addProperty("hasExpired", false);
        t.addProperty("done", false);
        req.store().insert("todos", t);
    }

    // ------------------------------------------------------------------ interaction messages

    private Object messages(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        int type = in.get("types").getAsJsonArray().get(0).getAsInt();
        String until = str(in, "createTime");
        List<JsonObject> all = messagesOf(req, user, type);
        if (until != null) all.removeIf(m -> str(m, "createTime").compareTo(until) > 0);
        String handled = handledUntil(req, user, type);
        List<JsonObject> open = new ArrayList<>();
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject m : all) {
            boolean old = handled != null && str(m, "createTime").compareTo(handled) <= 0;
            m.addProperty("hasTodo", old ? 1 : 0);
            (old ? done : open).add(m);
        }
        open.addAll(done);
        JsonObject out = new JsonObject();
        out.add("items", Store.array(Store.page(open, intv(in, "pageNum", 1), intv(in, "pageSize", 10))));
        out.addProperty("count", open.size());
        return out;
    }

    private Object dealMessages(Req req) {
        JsonObject user = req.user();
        JsonObject in = req.jsonObject();
        String until = str(in, "createTime");
        if (until == null) until = now();
        for (JsonElement t : in.getAsJsonArray("types")) {
            int type = t.getAsInt();
            JsonObject mark = null;
            for (JsonObject x : req.store().where("messageReads", x -> Store.same(x.get("userId"), user.get("id")) && intv(x, "type", 0) == type)) mark = x;
            if (mark == null) {
                mark = new JsonObject();
                mark.add("userId", user.get("id"));
                mark.addProperty("type", type);
                req.store().insert("messageReads", mark);
            }
            if (!has(mark, "handledUntil") || str(mark, "handledUntil").compareTo(until) < 0) mark.addProperty("handledUntil", until);
        }
        JsonObject out = new JsonObject();
        out.add("items", new JsonArray());
        out.addProperty("count", 0);
        return out;
    }

    private static String handledUntil(Req req, JsonObject user, int type) {
        for (JsonObject x : req.store().where("messageReads", x -> Store.same(x.get("userId"), user.get("id")) && intv(x, "type", 0) == type)) {
            return str(x, "handledUntil");
        }
        return null;
    }

    private static int unhandled(Req req, JsonObject user, int type) {
        String handled = handledUntil(req, user, type);
        int n = 0;
        for (JsonObject m : messagesOf(req, user, type)) {
            if (handled == null || str(m, "createTime").compareTo(handled) > 0) n++;
        }
        return n;
    }

    /** Every message of a type addressed to the user, newest first (MessageVO). */
    private static List<JsonObject> messagesOf(Req req, JsonObject user, int type) {
        long me = user.get("id").getAsLong();
        List<JsonObject> out = new ArrayList<>();
        if (type == LIKE) {
            for (JsonObject a : req.store().where("noteActions", a -> intv(a, "actionType", 0) == 1 && !Store.same(a.get("userId"), me))) {
                JsonObject note = req.store().byId("notes", a.get("noteId"));
                if (note == null || !Store.same(note.get("userId"), me)) continue;
                out.add(message(req, a.get("userId").getAsLong(), str(a, "createTime"), null, note.get("id").getAsLong(), noteSummary(req, note)));
            }
        } else if (type == COMMENT) {
            for (JsonObject c : req.store().where("comments", c -> !Store.same(c.get("userId"), me))) {
                JsonObject note = req.store().byId("notes", c.get("bizId"));
                if (note == null) continue;
                boolean top = c.get("parentId").getAsLong() == 0;
                boolean toMe = top ? Store.same(note.get("userId"), me) : Store.same(c.get("repliedUserId"), me);
                if (!toMe) continue;
                JsonObject m = message(req, c.get("userId").getAsLong(), str(c, "createTime"), str(c, "content"), c.get("id").getAsLong(), noteSummary(req, note));
                m.add("atTargetUsers", orNull(c, "atTargetUsers"));
                m.addProperty("isTop", top ? 1 : 0);
                if (!top) {
                    m.add("targetUserName", userName(req, me));
                    JsonObject parent = req.store().byId("comments", c.get("parentId"));
                    if (parent != null) {
                        JsonObject pm = message(req, parent.get("userId").getAsLong(), str(parent, "createTime"), str(parent, "content"), parent.get("id").getAsLong(), null);
                        pm.addProperty("isTop", 1);
                        pm.add("atTargetUsers", orNull(parent, "atTargetUsers"));
                        m.add("parentMessage", pm);
                    }
                }
                out.add(m);
            }
            for (JsonObject r : req.store().where("helpReplies", r -> Store.same(r.get("targetUserId"), me) && !Store.same(r.get("userId"), me))) {
                JsonObject h = req.store().byId("helps", r.get("helpId"));
                if (h == null) continue;
                JsonObject m = message(req, r.get("userId").getAsLong(), str(r, "createTime"), str(r, "content"), r.get("id").getAsLong(), helpSummary(req, h));
                m.add("atTargetUsers", orNull(r, "atTargetUsers"));
                m.addProperty("isTop", r.get("parentReplyId").getAsLong() == 0 ? 1 : 0);
                m.add("projectManagementId", h.get("projectManagementId"));
                if (r.get("parentReplyId").getAsLong() != 0) {
                    m.add("targetUserName", userName(req, me));
                    JsonObject parent = req.store().byId("helpReplies", r.get("parentReplyId"));
                    if (parent != null) {
                        JsonObject pm = message(req, parent.get("userId").getAsLong(), str(parent, "createTime"), str(parent, "content"), parent.get("id").getAsLong(), null);
                        pm.addProperty("isTop", 1);
                        m.add("parentMessage", pm);
                    }
                }
                out.add(m);
            }
        } else if (type == AT) {
            for (JsonObject n : req.store().where("notes", n -> !Store.same(n.get("userId"), me))) {
                if (!mentions(req, n, me)) continue;
                out.add(message(req, n.get("userId").getAsLong(), str(n, "createTime"), "在记事中提到了你", n.get("id").getAsLong(), noteSummary(req, n)));
            }
            for (JsonObject c : req.store().where("comments", c -> !Store.same(c.get("userId"), me))) {
                JsonObject note = req.store().byId("notes", c.get("bizId"));
                if (note == null || !mentions(req, c, me)) continue;
                JsonObject m = message(req, c.get("userId").getAsLong(), str(c, "createTime"), str(c, "content"), c.get("id").getAsLong(), noteSummary(req, note));
                m.add("atTargetUsers", orNull(c, "atTargetUsers"));
                out.add(m);
            }
            for (JsonObject h : req.store().where("helps", h -> !Store.same(h.get("userId"), me))) {
                if (!mentions(req, h, me)) continue;
                JsonObject m = message(req, h.get("userId").getAsLong(), str(h, "createTime"), str(h, "content"), h.get("id").getAsLong(), helpSummary(req, h));
                m.add("atTargetUsers", orNull(h, "atTargetUsers"));
                m.add("projectManagementId", h.get("projectManagementId"));
                out.add(m);
            }
            for (JsonObject r : req.store().where("helpReplies", r -> !Store.same(r.get("userId"), me))) {
                JsonObject h = req.store().byId("helps", r.get("helpId"));
                if (h == null || !mentions(req, r, me)) continue;
                JsonObject m = message(req, r.get("userId").getAsLong(), str(r, "createTime"), str(r, "content"), r.get("id").getAsLong(), helpSummary(req, h));
                m.add("atTargetUsers", orNull(r, "atTargetUsers"));
                m.add("projectManagementId", h.get("projectManagementId"));
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
        return out;
    }

    private static JsonObject message(Req req, long author, String time, String content, long bizId, JsonObject summary) {
        JsonObject m = new JsonObject();
        m.add("createUserName", userName(req, author));
        JsonObject mem = member(req, author);
        m.add("createUserImage", mem == null ? JsonNull.INSTANCE : orNull(mem, "userAvatar"));
        m.add("createUserToken", mem == null ? JsonNull.INSTANCE : orNull(mem, "userToken"));
        m.addProperty("createTime", time);
        m.addProperty("content", content);
        m.addProperty("bizId", bizId);
        m.addProperty("isTop", 1);
        m.add("atTargetUsers", new JsonArray());
        if (summary != null) {
            m.add("messageSummary", summary);
            m.add("projectManagementId", summary.has("projectManagementId") ? summary.remove("projectManagementId") : JsonNull.INSTANCE);
        }
        return m;
    }

    private static JsonObject noteSummary(Req req, JsonObject note) {
        JsonObject s = new JsonObject();
        s.add("summaryId", note.get("id"));
        boolean project = intv(note, "scene", 1) == 2;
        s.addProperty("summaryType", project ? 2 : 4);
        s.addProperty("isDeleted", 0);
        long author = note.get("userId").getAsLong();
        s.add("createUserName", userName(req, author));
        JsonObject mem = member(req, author);
        s.add("createUserImage", mem == null ? JsonNull.INSTANCE : orNull(mem, "userAvatar"));
        s.addProperty("content", digest(note));
        s.add("images", has(note, "picUrls") ? note.get("picUrls") : new JsonArray());
        if (project) s.add("projectManagementId", note.get("bizId"));
        return s;
    }

    private static JsonObject helpSummary(Req req, JsonObject h) {
        JsonObject s = new JsonObject();
        s.add("summaryId", h.get("id"));
        s.addProperty("summaryType", 3);
        s.addProperty("isDeleted", 0);
        long author = h.get("userId").getAsLong();
        s.add("createUserName", userName(req, author));
        JsonObject mem = member(req, author);
        s.add("createUserImage", mem == null ? JsonNull.INSTANCE : orNull(mem, "userAvatar"));
        s.add("content", h.get("content"));
        s.add("images", new JsonArray());
        s.add("projectManagementId", h.get("projectManagementId"));
        return s;
    }

    /** The first filled text field of a note, as the summary of the message about it. */
    private static String digest(JsonObject note) {
        String content = str(note, "content");
        if (content != null && content.trim().startsWith("[")) {
            for (JsonElement f : JsonParser.parseString(content).getAsJsonArray()) {
                String v = str(f.getAsJsonObject(), "value");
                if (v != null && !v.trim().isEmpty()) return v;
            }
        }
        return str(note, "templateName");
    }

    /** Whether the object's atTargetUsers name the user (by account or colleague card). */
    private static boolean mentions(Req req, JsonObject o, long userId) {
        if (!has(o, "atTargetUsers") || !o.get("atTargetUsers").isJsonArray()) return false;
        JsonObject mem = member(req, userId);
        String token = mem == null ? null : str(mem, "userToken");
        for (JsonElement e : o.getAsJsonArray("atTargetUsers")) {
            JsonObject u = e.getAsJsonObject();
            if (has(u, "id") && u.get("id").getAsLong() == userId) return true;
            if (token != null && token.equals(str(u, "userToken"))) return true;
        }
        return false;
    }

    /** The @ targets as stored: LinkOrgUserVO fields. */
    private static JsonArray atUsers(JsonObject in) {
        JsonArray out = new JsonArray();
        if (has(in, "atTargetUsers") && in.get("atTargetUsers").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("atTargetUsers")) out.add(e);
        }
        return out;
    }

    /** The accounts among the @ targets (id > 0). */
    private static List<Long> accounts(JsonElement users) {
        List<Long> out = new ArrayList<>();
        if (users == null || !users.isJsonArray()) return out;
        for (JsonElement e : users.getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            if (has(u, "id") && u.get("id").getAsLong() > 0 && !out.contains(u.get("id").getAsLong())) out.add(u.get("id").getAsLong());
        }
        return out;
    }
}
