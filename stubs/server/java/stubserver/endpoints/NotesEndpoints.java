// Part of the stand-in server (see StubServer): notes and follow-ups (LinkHttpApi note/*, comment/*,
// userAction, project/management/follow-*, the daily-report note lists), note templates, the QR code of a
// note and the brokers who scan it, broker and outlet cards, company and sales-project searches. The
// organization (linkOrg/*) and the daily reports (journal/*) are in NotesOrgEndpoints.
// Collections (stubs/server/data/notes.json):
//   noteTemplates  the templates (NoteTemplateVO: templateId, title, templateCode, scene 1 general / 2 project,
//                  tenantId, useLocation, fields...)
//   notes          every note: id, userId, scene (1 general, 2 project), bizId (the project for scene 2),
//                  templateId, templateName, templateCode, content (the template's fields with their values,
//                  as JSON text), address, longitude, latitude, picUrls, atTargetUsers, createTime, updateTime
//   noteActions    likes (actionType 1) and reads (actionType 2): noteId, userId, actionType
//   comments       comments (parentId 0) and replies (parentId: the comment replied under): bizType, bizId,
//                  content, userId, repliedUserId, atTargetUsers, createTime
//   orgs           the organization tree: orgId (= id), orgName, parentOrgId, orgTypeId, managerIds (users who
//                  see the daily reports of that part of the tree)
//   orgMembers     colleagues: id, userId (the account, when the colleague has one), orgId, realName,
//                  position, phone, userAvatar, userToken, firstLetter
//   brokers, outlets, sellProjects   broker cards, broker outlets, sales projects found by name
//   qrcodes, noteScans               QR codes handed out (uuid) and the brokers who scanned a note
//   journals       daily reports: userId, role (member / leader), date, remark, notes [{noteId, tagNames, remark}]
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

public class NotesEndpoints implements Endpoints {
    private static final String LINK = "link/v1/";
    private static final int LIKE = 1;
    private static final int READ = 2;

    @Override
    public void register(Router r, StubServer server) {
        // templates
        r.get(LINK + "note/template/list", this::templates);
        r.get(LINK + "note/template/labels", this::labels);
        // notes
        r.post(LINK + "note/v2", req -> addNote(req, 1));
        r.put(LINK + "note/v2", req -> editNote(req, req.jsonObject().has("id") ? req.jsonObject().get("id").getAsLong() : 0));
        r.post(LINK + "project/management/follow-v3", req -> addNote(req, 2));
        r.put(LINK + "project/management/follow-v3/{id}", req -> editNote(req, Long.parseLong(req.param("id"))));
        r.delete(LINK + "note/{id}", this::deleteNote);
        r.delete(LINK + "project/management/follow-v2/{id}", this::deleteNote);
        r.get(LINK + "note/list", this::mineNotes);
        r.get(LINK + "note/{id}", this::noteDetail);
        r.get(LINK + "project/management/follows-v2", this::projectNotes);
        r.post(LINK + "userAction", this::userAction);
        // comments
        r.get(LINK + "comment/listComment", this::comments);
        r.post(LINK + "comment/addComment", this::addComment);
        r.post(LINK + "comment/addReply", this::addReply);
        // daily report note lists
        r.get(LINK + "project/management/daily/report/org/tree", this::manageTree);
        r.get(LINK + "project/management/daily/report/mine-v2", this::dailyMine);
        r.get(LINK + "project/management/daily/report/team-v2", req -> dailyTeam(req, false));
        r.get(LINK + "project/management/daily/report/mine/notRead-v2", req -> dailyTeam(req, true));
        // QR code of a note, brokers who scan it, broker and outlet cards, searches
        r.get(LINK + "qrcode/uuid", this::qrcodeUuid);
        r.post(LINK + "brokerScan/scan", this::brokerScan);
        r.get(LINK + "bdNote/userBroker/{id}", this::brokerCard);
        r.get(LINK + "bdNote/outlet/{outletId}", this::outletDetail);
        r.get(LINK + "bdNote/outletByCityName", this::outletSearch);
        r.get(LINK + "projects/listByName", this::sellProjectSearch);
    }

    // ------------------------------------------------------------------ templates

    private Object templates(Req req) {
        JsonObject user = req.user();
        int scene = req.intParam("scene", 0);
        List<JsonObject> all = tenantTemplates(req, user, scene);
        JsonArray recent = new JsonArray();
        Set<Long> seen = new LinkedHashSet<>();
        List<JsonObject> mine = ownNotes(req, user.get("id").getAsLong());
        for (JsonObject n : mine) {
            long templateId = n.get("templateId").getAsLong();
            if (seen.size() >= 3 || !seen.add(templateId)) continue;
            for (JsonObject t : all) {
                if (t.get("templateId").getAsLong() == templateId) recent.add(t.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("recentTemplates", recent);
        out.add("allTemplates", Store.array(all));
        return out;
    }

    private Object labels(Req req) {
        JsonObject user = req.user();
        String sceneText = req.param("scene");
        int scene = sceneText == null || sceneText.isEmpty() ? 0 : Integer.parseInt(sceneText);
        Set<String> labels = new LinkedHashSet<>();
        for (JsonObject t : tenantTemplates(req, user, scene)) labels.add(t.get("title").getAsString());
        return labels;
    }

    private List<JsonObject> tenantTemplates(Req req, JsonObject user, int scene) {
        return req.store().where("noteTemplates", t -> Store.same(t.get("tenantId"), user.get("tenantId"))
                && (scene <= 0 || t.get("scene").getAsInt() == scene));
    }

    // ------------------------------------------------------------------ notes

    private Object addNote(Req req, int scene) {
        JsonObject user = req.user();
        JsonObject p = req.jsonObject();
        long templateId = p.has("templateId") ? p.get("templateId").getAsLong() : 0;
        JsonObject template = req.store().find("noteTemplates", "templateId", templateId);
        if (template == null) throw new Fail(1001, "记事模板不存在");
        long bizId = p.has("bizId") && !p.get("bizId").isJsonNull() ? p.get("bizId").getAsLong() : 0;
        if (scene == 2 && bizId <= 0) throw new Fail(1002, "请选择项目");
        JsonObject note = new JsonObject();
        note.addProperty("userId", user.get("id").getAsLong());
        note.addProperty("tenantId", user.get("tenantId").getAsLong());
        note.addProperty("scene", scene);
        note.addProperty("bizId", bizId);
        copyNoteFields(p, template, note);
        String now = now();
        note.addProperty("createTime", now);
        note.addProperty("updateTime", now);
        req.store().insert("notes", note);
        return note.get("id").getAsLong();
    }

    private Object editNote(Req req, long id) {
        JsonObject user = req.user();
        JsonObject note = req.store().byId("notes", id);
        if (note == null) throw new Fail(1003, "记事不存在");
        if (note.get("userId").getAsLong() != user.get("id").getAsLong()) throw new Fail(1004, "只能修改自己的记事");
        JsonObject template = req.store().find("noteTemplates", "templateId", note.get("templateId"));
        JsonObject changes = new JsonObject();
        copyNoteFields(req.jsonObject(), template, changes);
        changes.remove("templateId");
        changes.remove("templateName");
        changes.remove("templateCode");
        changes.addProperty("updateTime", now());
        req.store().update("notes", id, changes);
        return id;
    }

    private static void copyNoteFields(JsonObject p, JsonObject template, JsonObject note) {
        note.addProperty("templateId", template.get("templateId").getAsLong());
        note.add("templateName", template.get("title"));
        note.add("templateCode", template.get("templateCode"));
        note.add("content", orNull(p, "content"));
        note.add("address", orNull(p, "address"));
        note.addProperty("longitude", p.has("longitude") ? p.get("longitude").getAsDouble() : 0);
        note.addProperty("latitude", p.has("latitude") ? p.get("latitude").getAsDouble() : 0);
        note.add("picUrls", p.has("picUrls") && p.get("picUrls").isJsonArray() ? p.get("picUrls") : new JsonArray());
        note.add("atTargetUsers", p.has("atTargetUsers") && p.get("atTargetUsers").isJsonArray() ? p.get("atTargetUsers") : new JsonArray());
    }

    private Object deleteNote(Req req) {
        JsonObject user = req.user();
        long id = Long.parseLong(req.param("id"));
        JsonObject note = req.store().byId("notes", id);
        if (note == null) throw new Fail(1003, "记事不存在");
        if (note.get("userId").getAsLong() != user.get("id").getAsLong()) throw new Fail(1005, "只能删除自己的记事");
        req.store().remove("notes", id);
        req.store().removeWhere("noteActions", a -> Store.same(a.get("noteId"), id));
        req.store().removeWhere("comments", c -> Store.same(c.get("bizId"), id));
        return true;
    }

    private Object noteDetail(Req req) {
        JsonObject user = req.user();
        long userId = user.get("id").getAsLong();
        JsonObject note = req.store().byId("notes", Long.parseLong(req.param("id")));
        if (note == null) throw new Fail(1003, "记事不存在");
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "bizId", "templateName", "templateCode", "templateId", "scene", "tenantId",
                "longitude", "latitude", "address", "content", "picUrls", "atTargetUsers", "createTime", "updateTime"}) {
            out.add(k, note.get(k));
        }
        JsonObject template = req.store().find("noteTemplates", "templateId", note.get("templateId"));
        if (template != null) {
            for (String k : new String[]{"useLocation", "pictureRequired", "uploadPictures", "uploadPicturesMode"}) {
                out.add(k, template.get(k));
            }
        }
        boolean own = note.get("userId").getAsLong() == userId;
        out.addProperty("modifiable", own);
        out.addProperty("deletedAllow", own);
        out.addProperty("isCurrentUser", own);
        JsonObject author = memberOfUser(req, note.get("userId").getAsLong());
        out.addProperty("createUserToken", author == null ? null : str(author, "userToken"));
        out.addProperty("followUserName", author == null ? null : str(author, "realName"));
        out.addProperty("followUserPosition", author == null ? null : str(author, "position"));
        out.addProperty("followUserHeadPortrait", author == null ? null : str(author, "userAvatar"));
        long noteId = note.get("id").getAsLong();
        List<JsonObject> scans = req.store().where("noteScans", s -> Store.same(s.get("noteId"), noteId));
        JsonArray brokerInfos = new JsonArray();
        for (JsonObject s : scans) {
            JsonObject b = new JsonObject();
            b.add("brokerName", s.get("brokerName"));
            b.add("outletName", s.get("outletName"));
            brokerInfos.add(b);
        }
        out.add("brokerInfos", brokerInfos);
        out.addProperty("scanCodeBrokerNum", scans.size());
        out.add("developerCustomerInfos", new JsonArray());
        out.add("agentCustomerInfos", new JsonArray());
        out.addProperty("commentNum", commentCount(req, noteId));
        List<JsonObject> likes = actions(req, noteId, LIKE);
        out.addProperty("likeNum", likes.size());
        out.add("likeUsers", colleagues(req, likes));
        out.addProperty("isLiked", hasAction(req, noteId, userId, LIKE) ? 1 : 0);
        out.addProperty("isRead", own || hasAction(req, noteId, userId, READ) ? 1 : 0);
        List<JsonObject> reads = actions(req, noteId, READ);
        out.add("hasReadUsers", colleagues(req, reads));
        JsonArray notRead = new JsonArray();
        if (author != null) {
            for (JsonObject m : req.store().where("orgMembers", m -> Store.same(m.get("orgId"), author.get("orgId")))) {
                if (!m.has("userId") || Store.same(m.get("userId"), note.get("userId"))) continue;
                long mUser = m.get("userId").getAsLong();
                if (!hasAction(req, noteId, mUser, READ)) notRead.add(colleague(m));
            }
        }
        out.add("hasNotReadUsers", notRead);
        return out;
    }

    private Object mineNotes(Req req) {
        JsonObject user = req.user();
        long userId = user.get("id").getAsLong();
        String specified = req.param("specifiedUserToken");
        if (specified != null && !specified.isEmpty()) {
            JsonObject m = req.store().find("orgMembers", "userToken", specified);
            if (m == null || !m.has("userId")) throw new Fail(1006, "该同事不存在");
            userId = m.get("userId").getAsLong();
        }
        String label = req.param("label");
        List<JsonObject> notes = filter(req, ownNotes(req, userId), label);
        return page(req, userId(req), notes, req.intParam("pageIndex", 1), req.intParam("pageSize", 10));
    }

    private Object projectNotes(Req req) {
        long me = userId(req);
        long projectId = Long.parseLong(req.param("projectManagementId", "0"));
        List<JsonObject> notes = req.store().where("notes", n -> n.get("scene").getAsInt() == 2
                && n.get("bizId").getAsLong() == projectId);
        notes = filter(req, newestFirst(notes), req.param("label"));
        notes = byReadFlag(req, notes, me);
        return page(req, me, notes, req.intParam("pageIndex", 1), req.intParam("pageSize", 10));
    }

    private Object userAction(Req req) {
        long userId = userId(req);
        JsonObject p = req.jsonObject();
        long noteId = p.get("bizId").getAsLong();
        int actionType = p.get("actionType").getAsInt();
        if (req.store().byId("notes", noteId) == null) throw new Fail(1003, "记事不存在");
        if (actionType != LIKE && actionType != READ) throw new Fail(400, "未知的操作");
        if (!hasAction(req, noteId, userId, actionType)) {
            JsonObject a = new JsonObject();
            a.addProperty("noteId", noteId);
            a.addProperty("userId", userId);
            a.addProperty("actionType", actionType);
            a.addProperty("createTime", now());
            req.store().insert("noteActions", a);
        }
        return true;
    }

    // ------------------------------------------------------------------ comments

    private Object comments(Req req) {
        long noteId = Long.parseLong(req.param("bizId", "0"));
        List<JsonObject> top = req.store().where("comments", c -> Store.same(c.get("bizId"), noteId)
                && c.get("parentId").getAsLong() == 0);
        top = newestFirst(top);
        JsonArray items = new JsonArray();
        for (JsonObject c : Store.page(top, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))) {
            JsonObject vo = commentVO(req, c);
            JsonArray replays = new JsonArray();
            long cid = c.get("id").getAsLong();
            for (JsonObject r : req.store().where("comments", x -> x.get("parentId").getAsLong() == cid)) {
                replays.add(commentVO(req, r));
            }
            vo.add("replays", replays);
            items.add(vo);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", top.size());
        return out;
    }

    private Object addComment(Req req) {
        JsonObject user = req.user();
        JsonObject p = req.jsonObject();
        long noteId = p.get("bizId").getAsLong();
        if (req.store().byId("notes", noteId) == null) throw new Fail(1003, "记事不存在");
        String content = str(p, "content");
        if (content == null || content.trim().isEmpty()) throw new Fail(1007, "请输入评论内容");
        JsonObject c = new JsonObject();
        c.addProperty("bizType", p.get("bizType").getAsInt());
        c.addProperty("bizId", noteId);
        c.addProperty("parentId", 0);
        c.addProperty("content", content);
        c.addProperty("userId", user.get("id").getAsLong());
        c.add("atTargetUsers", p.has("atTargetUsers") && p.get("atTargetUsers").isJsonArray() ? p.get("atTargetUsers") : new JsonArray());
        c.addProperty("createTime", now());
        req.store().insert("comments", c);
        JsonObject vo = commentVO(req, c);
        vo.add("replays", new JsonArray());
        return vo;
    }

    private Object addReply(Req req) {
        JsonObject user = req.user();
        JsonObject p = req.jsonObject();
        JsonObject target = req.store().byId("comments", p.get("commentId").getAsLong());
        if (target == null) throw new Fail(1008, "评论不存在");
        String content = str(p, "content");
        if (content == null || content.trim().isEmpty()) throw new Fail(1007, "请输入回复内容");
        long parentId = target.get("parentId").getAsLong() == 0 ? target.get("id").getAsLong() : target.get("parentId").getAsLong();
        JsonObject c = new JsonObject();
        c.add("bizType", target.get("bizType"));
        c.add("bizId", target.get("bizId"));
        c.addProperty("parentId", parentId);
        c.addProperty("content", content);
        c.addProperty("userId", user.get("id").getAsLong());
        c.add("repliedUserId", target.get("userId"));
        c.add("atTargetUsers", p.has("atTargetUsers") && p.get("atTargetUsers").isJsonArray() ? p.get("atTargetUsers") : new JsonArray());
        c.addProperty("createTime", now());
        req.store().insert("comments", c);
        return commentVO(req, c);
    }

    private JsonObject commentVO(Req req, JsonObject c) {
        JsonObject vo = new JsonObject();
        vo.add("id", c.get("id"));
        vo.add("content", c.get("content"));
        vo.add("createTime", c.get("createTime"));
        vo.add("atTargetUsers", c.get("atTargetUsers"));
        JsonObject m = memberOfUser(req, c.get("userId").getAsLong());
        vo.addProperty("createUserName", m == null ? null : str(m, "realName"));
        vo.addProperty("createUserToken", m == null ? null : str(m, "userToken"));
        vo.addProperty("createUserImage", m == null ? null : str(m, "userAvatar"));
        vo.addProperty("departmentInfo", m == null ? null : NotesOrgEndpoints.orgName(req, m.get("orgId")) + " " + str(m, "position"));
        if (c.has("repliedUserId")) {
            JsonObject r = memberOfUser(req, c.get("repliedUserId").getAsLong());
            vo.addProperty("repliedCommentUserName", r == null ? null : str(r, "realName"));
            vo.addProperty("repliedCommentUserToken", r == null ? null : str(r, "userToken"));
        }
        return vo;
    }

    private int commentCount(Req req, long noteId) {
        return req.store().where("comments", c -> Store.same(c.get("bizId"), noteId)).size();
    }

    // ------------------------------------------------------------------ daily report note lists

    private Object manageTree(Req req) {
        long userId = userId(req);
        JsonArray out = new JsonArray();
        for (JsonObject o : req.store().all("orgs")) {
            if (NotesOrgEndpoints.managedBy(o, userId) && !NotesOrgEndpoints.managedParent(req, o, userId)) out.add(NotesOrgEndpoints.orgVO(req, o, true));
        }
        return out;
    }

    private Object dailyMine(Req req) {
        long me = userId(req);
        return page(req, me, filter(req, ownNotes(req, me), null), req.intParam("pageIndex", 1), req.intParam("pageSize", 10));
    }

    /** Team notes: the notes of the colleagues in the org (0: every org the user manages) and below it. */
    private Object dailyTeam(Req req, boolean unreadOnly) {
        long me = userId(req);
        long orgId = Long.parseLong(req.param("orgId", "0"));
        Set<Long> orgIds = new LinkedHashSet<>();
        for (JsonObject o : req.store().all("orgs")) {
            if (orgId == 0 ? NotesOrgEndpoints.managedBy(o, me) : o.get("id").getAsLong() == orgId) NotesOrgEndpoints.collectOrgs(req, o.get("id").getAsLong(), orgIds);
        }
        Set<Long> users = new LinkedHashSet<>();
        for (JsonObject m : req.store().all("orgMembers")) {
            if (m.has("userId") && orgIds.contains(m.get("orgId").getAsLong())) users.add(m.get("userId").getAsLong());
        }
        users.remove(me);
        List<JsonObject> notes = newestFirst(req.store().where("notes", n -> users.contains(n.get("userId").getAsLong())));
        notes = filter(req, notes, null);
        if (unreadOnly) {
            List<JsonObject> unread = new ArrayList<>();
            for (JsonObject n : notes) {
                if (!hasAction(req, n.get("id").getAsLong(), me, READ)) unread.add(n);
            }
            notes = unread;
        } else {
            notes = byReadFlag(req, notes, me);
        }
        return page(req, me, notes, req.intParam("pageIndex", 1), req.intParam("pageSize", 10));
    }

    /** readFlag 2: notes the user has read; 1: not yet read; none: all. */
    private List<JsonObject> byReadFlag(Req req, List<JsonObject> notes, long me) {
        String flag = req.param("readFlag");
        if (flag == null || flag.isEmpty()) return notes;
        boolean read = Integer.parseInt(flag) == 2;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes) {
            boolean has = n.get("userId").getAsLong() == me || hasAction(req, n.get("id").getAsLong(), me, READ);
            if (has == read) out.add(n);
        }
        return out;
    }

    /** scene, beginTime..endTime (creation time) and the label (template name) of a list request. */
    private List<JsonObject> filter(Req req, List<JsonObject> notes, String label) {
        String scene = req.param("scene");
        String begin = req.param("beginTime");
        String end = req.param("endTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes) {
            if (scene != null && !scene.isEmpty() && n.get("scene").getAsInt() != Integer.parseInt(scene)) continue;
            String t = n.get("createTime").getAsString();
            if (begin != null && !begin.isEmpty() && t.compareTo(begin) < 0) continue;
            if (end != null && !end.isEmpty() && t.compareTo(end) > 0) continue;
            if (label != null && !label.isEmpty() && !label.equals(str(n, "templateName"))) continue;
            out.add(n);
        }
        return out;
    }

    /** A page of NoteItemVO with the total and the ids of the whole list (FollowListBean). */
    private JsonObject page(Req req, long me, List<JsonObject> notes, int pageIndex, int pageSize) {
        JsonArray items = new JsonArray();
        for (JsonObject n : Store.page(notes, pageIndex, pageSize)) items.add(noteItem(req, n, me));
        JsonArray ids = new JsonArray();
        for (JsonObject n : notes) ids.add(n.get("id").getAsString());
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", notes.size());
        out.add("idList", ids);
        return out;
    }

    private JsonObject noteItem(Req req, JsonObject n, long me) {
        JsonObject vo = new JsonObject();
        for (String k : new String[]{"id", "templateName", "templateCode", "createTime", "updateTime", "longitude",
                "latitude", "address", "scene"}) {
            vo.add(k, n.get(k));
        }
        long noteId = n.get("id").getAsLong();
        JsonObject author = memberOfUser(req, n.get("userId").getAsLong());
        vo.addProperty("createUserToken", author == null ? null : str(author, "userToken"));
        vo.addProperty("followUserName", author == null ? null : str(author, "realName"));
        vo.addProperty("followUserPosition", author == null ? null : str(author, "position"));
        vo.addProperty("followUserHeadPortrait", author == null ? null : str(author, "userAvatar"));
        vo.addProperty("readNum", actions(req, noteId, READ).size());
        vo.addProperty("commentNum", commentCount(req, noteId));
        vo.addProperty("likeNum", actions(req, noteId, LIKE).size());
        vo.addProperty("isLiked", hasAction(req, noteId, me, LIKE) ? 1 : 0);
        vo.addProperty("isRead", n.get("userId").getAsLong() == me || hasAction(req, noteId, me, READ) ? 1 : 0);
        vo.add("digestList", digest(n));
        return vo;
    }

    /** The fields of the note's content marked showDigest, with their values (nested groups included). */
    private static JsonArray digest(JsonObject note) {
        JsonArray out = new JsonArray();
        String content = str(note, "content");
        if (content == null || content.isEmpty()) return out;
        try {
            JsonElement fields = JsonParser.parseString(content);
            if (fields.isJsonArray()) addDigest(fields.getAsJsonArray(), out);
        } catch (RuntimeException e) {
            // content that is not a field list has no digest
        }
        return out;
    }

    private static void addDigest(JsonArray fields, JsonArray out) {
        for (JsonElement e : fields) {
            JsonObject f = e.getAsJsonObject();
            String value = str(f, "value");
            if (f.has("showDigest") && f.get("showDigest").getAsBoolean() && value != null && !value.isEmpty()) {
                JsonObject d = new JsonObject();
                d.add("fieldName", f.get("fieldName"));
                d.addProperty("value", plain(value));
                out.add(d);
            }
            if (f.has("nextFields") && f.get("nextFields").isJsonArray()) addDigest(f.get("nextFields").getAsJsonArray(), out);
        }
    }

    // ------------------------------------------------------------------ QR code, scans, brokers

    private Object qrcodeUuid(Req req) {
        JsonObject q = new JsonObject();
        q.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        q.addProperty("userId", userId(req));
        q.addProperty("createTime", now());
        req.store().insert("qrcodes", q);
        return q.get("uuid").getAsString();
    }

    /** A broker scans the note's QR code: the next broker who has not scanned that note yet. */
    private Object brokerScan(Req req) {
        userId(req);
        JsonObject p = req.jsonObject();
        if (req.store().find("qrcodes", "uuid", str(p, "uuId")) == null) throw new Fail(1009, "二维码已失效");
        long noteId = p.get("noteId").getAsLong();
        if (req.store().byId("notes", noteId) == null) throw new Fail(1003, "记事不存在");
        JsonObject broker = null;
        for (JsonObject b : req.store().all("brokers")) {
            long brokerId = b.get("id").getAsLong();
            if (req.store().where("noteScans", s -> Store.same(s.get("noteId"), noteId)
                    && Store.same(s.get("brokerId"), brokerId)).isEmpty()) {
                broker = b;
                break;
            }
        }
        if (broker == null) throw new Fail(1010, "没有可扫码的经纪人");
        JsonObject outlet = req.store().byId("outlets", broker.get("outletId"));
        JsonObject s = new JsonObject();
        s.addProperty("noteId", noteId);
        s.add("brokerId", broker.get("id"));
        s.add("brokerName", broker.get("brokerName"));
        s.add("brokerPic", broker.get("brokerAvatar"));
        s.add("outletName", outlet == null ? JsonNull.INSTANCE : outlet.get("outletName"));
        s.addProperty("scanStatus", 1);
        s.addProperty("scanText", "绑定成功，有效期" + broker.get("protectTotalDay").getAsInt() + "天");
        s.add("scanLatitude", p.get("latitude"));
        s.add("scanLongitude", p.get("longitude"));
        s.addProperty("createTime", now());
        req.store().insert("noteScans", s);
        return s;
    }

    private Object brokerCard(Req req) {
        userId(req);
        JsonObject b = req.store().byId("brokers", req.param("id"));
        if (b == null) throw new Fail(1011, "经纪人不存在");
        JsonObject vo = b.deepCopy();
        vo.add("brokerId", b.get("id"));
        JsonObject outlet = req.store().byId("outlets", b.get("outletId"));
        if (outlet != null) {
            vo.add("brokerOutletName", outlet.get("outletName"));
            vo.add("brokerOutletAddress", outlet.get("outletAddress"));
        }
        return vo;
    }

    private Object outletDetail(Req req) {
        userId(req);
        JsonObject o = req.store().byId("outlets", req.param("outletId"));
        if (o == null) throw new Fail(1012, "门店不存在");
        JsonObject vo = new JsonObject();
        for (String k : new String[]{"outletName", "outletAddress", "outletDevelopmentSpecialistName",
                "outletDevelopmentSpecialistPhone", "totalAmount", "amountToPay"}) {
            vo.add(k, o.get(k));
        }
        JsonArray brokers = new JsonArray();
        for (JsonObject b : req.store().where("brokers", b -> Store.same(b.get("outletId"), o.get("id")))) {
            JsonObject x = new JsonObject();
            x.add("brokerName", b.get("brokerName"));
            x.add("brokerPhone", b.get("brokerPhone"));
            x.add("bindUserName", b.get("bindUserName"));
            x.add("remainDay", b.get("remainDay"));
            brokers.add(x);
        }
        vo.add("outletBrokerInfoList", brokers);
        return vo;
    }

    private Object outletSearch(Req req) {
        userId(req);
        String city = req.param("cityName", "");
        String key = req.param("content", "");
        JsonArray out = new JsonArray();
        for (JsonObject o : req.store().all("outlets")) {
            if (!city.isEmpty() && !city.equals(str(o, "outletCityName"))) continue;
            if (!str(o, "outletName").contains(key)) continue;
            JsonObject vo = o.deepCopy();
            vo.add("outletId", o.get("id"));
            out.add(vo);
        }
        return out;
    }

    private Object sellProjectSearch(Req req) {
        userId(req);
        String key = req.param("projectName", "");
        return Store.array(req.store().where("sellProjects", p -> str(p, "projectName").contains(key)));
    }

    // ------------------------------------------------------------------ helpers

    /** A choice field's value (a JSON list of the chosen texts, customers or outlets) as text: "a、b"; other values as they are. */
    static String plain(String value) {
        if (!value.startsWith("[")) return value;
        try {
            StringBuilder b = new StringBuilder();
            for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
                // customers (name) and outlets (outletName) are objects; the other choices are strings
                JsonElement name = !e.isJsonObject() ? e
                        : e.getAsJsonObject().has("name") ? e.getAsJsonObject().get("name") : e.getAsJsonObject().get("outletName");
                b.append(b.length() == 0 ? "" : "、").append(name.getAsString());
            }
            return b.toString();
        } catch (RuntimeException e) {
            return value;
        }
    }

    static long userId(Req req) {
        return req.user().get("id").getAsLong();
    }

    static List<JsonObject> ownNotes(Req req, long userId) {
        return newestFirst(req.store().where("notes", n -> n.get("userId").getAsLong() == userId));
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> {
            int c = b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
            return c != 0 ? c : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        });
        return list;
    }

    static JsonObject memberOfUser(Req req, long userId) {
        return req.store().find("orgMembers", "userId", userId);
    }

    static List<JsonObject> actions(Req req, long noteId, int type) {
        return req.store().where("noteActions", a -> a.get("noteId").getAsLong() == noteId && a.get("actionType").getAsInt() == type);
    }

    static boolean hasAction(Req req, long noteId, long userId, int type) {
        for (JsonObject a : actions(req, noteId, type)) {
            if (a.get("userId").getAsLong() == userId) return true;
        }
        return false;
    }

    static JsonArray colleagues(Req req, List<JsonObject> actions) {
        JsonArray out = new JsonArray();
        for (JsonObject a : actions) {
            JsonObject m = memberOfUser(req, a.get("userId").getAsLong());
            if (m != null) out.add(colleague(m));
        }
        return out;
    }

    /** A colleague as the app reads it (LinkOrgUserVO); id is the account's (0: no account of the app). */
    static JsonObject colleague(JsonObject m) {
        JsonObject c = new JsonObject();
        c.addProperty("id", m.has("userId") ? m.get("userId").getAsLong() : 0);
        for (String k : new String[]{"realName", "phone", "userAvatar", "position", "firstLetter", "userToken"}) {
            c.add(k, m.has(k) ? m.get(k) : JsonNull.INSTANCE);
        }
        c.add("colleagueId", c.get("id"));
        c.add("colleagueName", m.get("realName"));
        return c;
    }

    static JsonElement orNull(JsonObject o, String k) {
        return o.has(k) ? o.get(k) : JsonNull.INSTANCE;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static String now() {
        return StubServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return StubServer.dateFormat("yyyy-MM-dd").format(new Date());
    }
}
