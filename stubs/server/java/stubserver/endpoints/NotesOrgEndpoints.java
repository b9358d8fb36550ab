// Part of the stand-in server (see StubServer), with NotesEndpoints: the organization (LinkHttpApi linkOrg/*:
// own organizations, departments, their path and members, the colleague search) and the daily reports
// (journal/*: today's default report of a member or a leader, submitting and editing it). Collections in
// stubs/server/data/notes.json (described in NotesEndpoints): orgs, orgMembers, notes, noteScans, journals.
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

public class NotesOrgEndpoints implements Endpoints {
    private static final String LINK = "link/v1/";

    @Override
    public void register(Router r, StubServer server) {
        // organization
        r.get(LINK + "linkOrg/ownerOrg", this::ownerOrg);
        r.get(LINK + "linkOrg/orgList/{orgId}", req -> orgList(req, Long.parseLong(req.param("orgId"))));
        r.get(LINK + "linkOrg/orgPath/{orgId}", this::orgPath);
        r.get(LINK + "linkOrg/userList/{orgId}", this::orgUsers);
        r.get(LINK + "linkOrg/search", this::orgSearch);
        // daily reports
        r.get(LINK + "journal/member/defaultData", req -> journalDefault(req, "member"));
        r.get(LINK + "journal/leader/defaultData", req -> journalDefault(req, "leader"));
        r.post(LINK + "journal/member/journal", req -> journalSave(req, "member", false));
        r.post(LINK + "journal/leader/journal", req -> journalSave(req, "leader", false));
        r.put(LINK + "journal/member/journal", req -> journalSave(req, "member", true));
        r.put(LINK + "journal/leader/journal", req -> journalSave(req, "leader", true));
    }

    // ------------------------------------------------------------------ organization

    private Object ownerOrg(Req req) {
        JsonObject me = NotesEndpoints.memberOfUser(req, NotesEndpoints.userId(req));
        JsonArray items = new JsonArray();
        if (me != null) {
            JsonObject org = req.store().byId("orgs", me.get("orgId"));
            if (org != null) {
                JsonObject item = new JsonObject();
                List<JsonObject> path = path(req, org.get("id").getAsLong());
                StringBuilder names = new StringBuilder();
                for (JsonObject o : path) names.append(names.length() == 0 ? "" : "/").append(NotesEndpoints.str(o, "orgName"));
                item.addProperty("orgString", names.toString());
                item.addProperty("orgPersonNum", personNum(req, org.get("id").getAsLong()));
                item.add("ownerOrgId", org.get("id"));
                items.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("ownOrgItems", items);
        return out;
    }

    private Object orgList(Req req, long orgId) {
        NotesEndpoints.userId(req);
        JsonArray out = new JsonArray();
        for (JsonObject o : req.store().where("orgs", o -> o.get("parentOrgId").getAsLong() == orgId)) {
            out.add(orgVO(req, o, false));
        }
        return out;
    }

    private Object orgPath(Req req) {
        NotesEndpoints.userId(req);
        long orgId = Long.parseLong(req.param("orgId"));
        if (req.store().byId("orgs", orgId) == null) throw new Fail(1013, "部门不存在");
        JsonArray out = new JsonArray();
        for (JsonObject o : path(req, orgId)) out.add(orgVO(req, o, false));
        return out;
    }

    private Object orgUsers(Req req) {
        NotesEndpoints.userId(req);
        long orgId = Long.parseLong(req.param("orgId"));
        JsonArray out = new JsonArray();
        for (JsonObject m : req.store().where("orgMembers", m -> m.get("orgId").getAsLong() == orgId)) out.add(NotesEndpoints.colleague(m));
        return out;
    }

    private Object orgSearch(Req req) {
        NotesEndpoints.userId(req);
        String key = req.param("keyWord", "").trim();
        if (key.isEmpty()) throw new Fail(1014, "请输入姓名");
        List<JsonObject> found = req.store().where("orgMembers", m -> NotesEndpoints.str(m, "realName").contains(key)
                || (NotesEndpoints.str(m, "phone") != null && NotesEndpoints.str(m, "phone").contains(key)));
        JsonArray list = new JsonArray();
        for (JsonObject m : Store.page(found, req.intParam("pageNum", 1), req.intParam("pageSize", 20))) {
            JsonObject c = NotesEndpoints.colleague(m);
            c.addProperty("department", orgName(req, m.get("orgId")));
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", found.size());
        return out;
    }

    static JsonObject orgVO(Req req, JsonObject o, boolean withSubOrgs) {
        JsonObject vo = new JsonObject();
        vo.add("orgId", o.get("id"));
        vo.add("orgName", o.get("orgName"));
        vo.add("orgTypeId", o.get("orgTypeId"));
        vo.add("orgTypeName", o.get("orgTypeName"));
        vo.add("parentOrgId", o.get("parentOrgId"));
        vo.addProperty("orgPersonNum", personNum(req, o.get("id").getAsLong()));
        if (withSubOrgs) {
            JsonArray subs = new JsonArray();
            long id = o.get("id").getAsLong();
            for (JsonObject c : req.store().where("orgs", c -> c.get("parentOrgId").getAsLong() == id)) subs.add(orgVO(req, c, true));
            vo.add("subOrg", subs);
        }
        return vo;
    }

    static int personNum(Req req, long orgId) {
        Set<Long> ids = new LinkedHashSet<>();
        collectOrgs(req, orgId, ids);
        return req.store().where("orgMembers", m -> ids.contains(m.get("orgId").getAsLong())).size();
    }

    static void collectOrgs(Req req, long orgId, Set<Long> into) {
        if (!into.add(orgId)) return;
        for (JsonObject c : req.store().where("orgs", c -> c.get("parentOrgId").getAsLong() == orgId)) {
            collectOrgs(req, c.get("id").getAsLong(), into);
        }
    }

    static List<JsonObject> path(Req req, long orgId) {
        List<JsonObject> path = new ArrayList<>();
        JsonObject o = req.store().byId("orgs", orgId);
        while (o != null) {
            path.add(0, o);
            o = o.get("parentOrgId").getAsLong() == 0 ? null : req.store().byId("orgs", o.get("parentOrgId"));
        }
        return path;
    }

    static String orgName(Req req, JsonElement orgId) {
        JsonObject o = req.store().byId("orgs", orgId);
        return o == null ? "" : NotesEndpoints.str(o, "orgName");
    }

    static boolean managedBy(JsonObject org, long userId) {
        if (!org.has("managerIds")) return false;
        for (JsonElement e : org.get("managerIds").getAsJsonArray()) {
            if (e.getAsLong() == userId) return true;
        }
        return false;
    }

    static boolean managedParent(Req req, JsonObject org, long userId) {
        JsonObject p = org.get("parentOrgId").getAsLong() == 0 ? null : req.store().byId("orgs", org.get("parentOrgId"));
        while (p != null) {
            if (managedBy(p, userId)) return true;
            p = p.get("parentOrgId").getAsLong() == 0 ? null : req.store().byId("orgs", p.get("parentOrgId"));
        }
        return false;
    }

    // ------------------------------------------------------------------ daily reports

    private Object journalDefault(Req req, String role) {
        JsonObject user = req.user();
        long userId = user.get("id").getAsLong();
        String today = NotesEndpoints.today();
        JsonObject journal = todaysJournal(req, userId, role);
        JsonObject me = NotesEndpoints.memberOfUser(req, userId);
        List<JsonObject> notes = new ArrayList<>();
        for (JsonObject n : NotesEndpoints.ownNotes(req, userId)) {
            if (n.get("createTime").getAsString().startsWith(today)) notes.add(n);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty(role.equals("member") ? "memberJournalId" : "leaderJournalId", journal == null ? 0 : journal.get("id").getAsLong());
        vo.addProperty("sysTime", NotesEndpoints.now());
        vo.add("name", user.get("realName"));
        vo.add("userAvatar", user.get("userAvatar"));
        vo.add("position", user.get("position"));
        Set<Long> projects = new LinkedHashSet<>();
        Set<String> brokers = new LinkedHashSet<>();
        Set<String> outlets = new LinkedHashSet<>();
        int customers = 0;
        JsonArray noteVOs = new JsonArray();
        for (JsonObject n : notes) {
            long noteId = n.get("id").getAsLong();
            if (n.get("scene").getAsInt() == 2) projects.add(n.get("bizId").getAsLong());
            for (JsonObject s : req.store().where("noteScans", s -> Store.same(s.get("noteId"), noteId))) {
                brokers.add(s.get("brokerId").getAsString());
                if (s.has("outletName") && !s.get("outletName").isJsonNull()) outlets.add(s.get("outletName").getAsString());
            }
            customers += countFields(n, 7);
            JsonObject nv = new JsonObject();
            nv.addProperty("noteId", noteId);
            nv.add("tagNames", n.get("templateName"));
            nv.add("remark", journal == null ? JsonNull.INSTANCE : journalNoteRemark(journal, noteId));
            noteVOs.add(nv);
        }
        vo.addProperty("customerNum", customers);
        vo.addProperty("brokerNum", brokers.size());
        vo.addProperty("outletNum", outlets.size());
        vo.addProperty("projectNum", projects.size());
        vo.addProperty("noteNum", notes.size());
        vo.add("remark", journal == null ? JsonNull.INSTANCE : journal.get("remark"));
        vo.add("memberJournalNoteVOList", noteVOs);
        if (role.equals("leader")) {
            int submitted = 0;
            int total = 0;
            for (JsonObject o : req.store().all("orgs")) {
                if (!managedBy(o, userId)) continue;
                for (JsonObject m : req.store().where("orgMembers", m -> Store.same(m.get("orgId"), o.get("id")) && m.has("userId"))) {
                    long mUser = m.get("userId").getAsLong();
                    if (mUser == userId) continue;
                    total++;
                    if (todaysJournal(req, mUser, "member") != null) submitted++;
                }
            }
            vo.addProperty("memberSubmit", submitted + "/" + total);
        }
        return vo;
    }

    private Object journalSave(Req req, String role, boolean edit) {
        long userId = NotesEndpoints.userId(req);
        JsonObject p = req.jsonObject();
        String remark = NotesEndpoints.str(p, "remark");
        if (remark == null || remark.trim().isEmpty()) throw new Fail(1015, "请填写今日总结");
        JsonArray notes = p.has("noteParamList") && p.get("noteParamList").isJsonArray() ? p.get("noteParamList").getAsJsonArray() : new JsonArray();
        for (JsonElement e : notes) {
            String r = NotesEndpoints.str(e.getAsJsonObject(), "remark");
            if (r == null || r.trim().isEmpty()) throw new Fail(1016, "请填写每条记事的备注");
        }
        JsonObject existing = todaysJournal(req, userId, role);
        JsonObject changes = new JsonObject();
        changes.addProperty("remark", remark);
        changes.add("notes", notes);
        changes.addProperty("updateTime", NotesEndpoints.now());
        if (edit) {
            long id = p.has(role + "JournalId") ? p.get(role + "JournalId").getAsLong() : 0;
            JsonObject j = req.store().byId("journals", id);
            if (j == null || j.get("userId").getAsLong() != userId) throw new Fail(1017, "日报不存在");
            req.store().update("journals", id, changes);
            return String.valueOf(id);
        }
        if (existing != null) throw new Fail(1018, "今日日报已提交");
        changes.addProperty("userId", userId);
        changes.addProperty("role", role);
        changes.addProperty("date", NotesEndpoints.today());
        req.store().insert("journals", changes);
        return changes.get("id").getAsString();
    }

    private JsonObject todaysJournal(Req req, long userId, String role) {
        String today = NotesEndpoints.today();
        List<JsonObject> found = req.store().where("journals", j -> j.get("userId").getAsLong() == userId
                && role.equals(NotesEndpoints.str(j, "role")) && today.equals(NotesEndpoints.str(j, "date")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonElement journalNoteRemark(JsonObject journal, long noteId) {
        for (JsonElement e : journal.get("notes").getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("noteId") && n.get("noteId").getAsLong() == noteId) return n.get("remark");
        }
        return JsonNull.INSTANCE;
    }

    /** The values given in the note's fields of that type (a comma list counts each entry). */
    private static int countFields(JsonObject note, int fieldType) {
        String content = NotesEndpoints.str(note, "content");
        if (content == null || content.isEmpty()) return 0;
        try {
            JsonElement fields = JsonParser.parseString(content);
            return fields.isJsonArray() ? countFields(fields.getAsJsonArray(), fieldType) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int countFields(JsonArray fields, int fieldType) {
        int n = 0;
        for (JsonElement e : fields) {
            JsonObject f = e.getAsJsonObject();
            String value = NotesEndpoints.str(f, "value");
            if (f.has("fieldType") && f.get("fieldType").getAsInt() == fieldType && value != null && !value.isEmpty()) {
                n += NotesEndpoints.plain(value).split("[,，、]").length;
            }
            if (f.has("nextFields") && f.get("nextFields").isJsonArray()) n += countFields(f.get("nextFields").getAsJsonArray(), fieldType);
        }
        return n;
    }
}
