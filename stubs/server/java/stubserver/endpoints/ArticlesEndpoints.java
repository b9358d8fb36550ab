// Part of the stand-in server (see StubServer): articles (ContentService: tags, columns, write / edit /
// publish / delete, my articles and drafts, column lists, details, grabbing an article from an address),
// the article columns and new-house listings of BrokerServiceApi, and the loan materials of LinkHttpApi
// (photo upload, ID-card and material sets of a loan order).
// Collections (stubs/server/data/articles-rn.json): contentTags, contentColumns (by channel and company),
// contentNews (articles and drafts; ownerId = the users id, requestType 1 published / 2 draft),
// contentSpidered (articles grabbed from an address), brokerNewHouses, loanFiles (uploaded photos),
// loanMaterials and loanCredentials (the photo sets saved for an order item).
package stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

public class ArticlesEndpoints implements Endpoints {
    private static final String CONTENT = "content-centric-api/v1/content_centric/";
    private static final String BROKER = "broker-service-api/v1/";
    private static final String LINK = "link/v1/";

    /** Code of an article that is gone (MyArticleFragment drops it from the list). */
    static final int NEWS_GONE = 10121002;
    private static final int PUBLISHED = 1;
    private static final int DRAFT = 2;

    @Override
    public void register(Router r, StubServer server) {
        r.get(CONTENT + "tag/specifyTags", this::tags);
        r.post(CONTENT + "column/channel/list", this::channels);
        r.post(CONTENT + "app/news", req -> saveNews(req, server, false));
        r.put(CONTENT + "app/news", req -> saveNews(req, server, true));
        r.delete(CONTENT + "app/news", this::deleteNews);
        r.post(CONTENT + "news/listMine", req -> listMine(req, server));
        r.post(CONTENT + "news/list", req -> columnNews(req, server));
        r.get(CONTENT + "app/getNewsDetail", this::newsDetail);
        r.get(CONTENT + "app/article/{id}", this::spideredDetail);
        r.get(CONTENT + "article/immediate/spider", this::spider);

        r.get(BROKER + "article/columns", this::articleColumns);
        r.post(BROKER + "newHouse/getNewHouseList", this::newHouses);

        r.post(LINK + "topstechfin/upload/attachment", req -> uploadLoanPhoto(req, server));
        r.post(LINK + "topstechfin/materials", req -> saveLoanSet(req, "loanMaterials", false));
        r.post(LINK + "topstechfin/credentials", req -> saveLoanSet(req, "loanCredentials", true));
        r.get(LINK + "topstechfin/materialsDetail", req -> loanSet(req, "loanMaterials"));
        r.get(LINK + "topstechfin/credentialsDetail", req -> loanSet(req, "loanCredentials"));
    }

    // ---- articles ----

    private Object tags(Req req) {
        req.user();
        List<String> names = new ArrayList<>();
        for (JsonObject t : req.store().all("contentTags")) names.add(t.get("name").getAsString());
        return names;
    }

    /** The columns of the asked channel in the users company, as one ColumnResult. */
    private Object channels(Req req) {
        JsonObject me = req.user();
        JsonObject body = req.jsonObject();
        String channel = str(body, "belongChannel");
        String tenant = body.has("tenantId") ? str(body, "tenantId") : str(me, "tenantId");
        JsonArray columns = new JsonArray();
        for (JsonObject c : req.store().where("contentColumns",
                o -> Store.same(o.get("belongChannel"), channel) && Store.same(o.get("tenantId"), tenant))) {
            columns.add(column(c));
        }
        JsonArray out = new JsonArray();
        if (columns.size() > 0) {
            JsonObject result = new JsonObject();
            result.add("columns", columns);
            out.add(result);
        }
        return out;
    }

    private Object articleColumns(Req req) {
        JsonObject me = req.user();
        JsonArray out = new JsonArray();
        for (JsonObject c : req.store().where("contentColumns", o -> Store.same(o.get("tenantId"), str(me, "tenantId")))) {
            out.add(column(c));
        }
        return out;
    }

    private static JsonObject column(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("columnName", c.get("columnName"));
        o.add("type", c.has("type") ? c.get("type") : new JsonPrimitive(0));
        return o;
    }

    /**
     * Adds (POST) or changes (PUT, by newsId) one of the users articles. A draft needs a title; a
     * publication a title of 5-100 characters, a summary of 5-200 and a body. Answers the UserNewsVO.
     */
    private Object saveNews(Req req, StubServer server, boolean edit) {
        JsonObject me = req.user();
        JsonObject body = req.jsonObject();
        int requestType = body.has("requestType") ? body.get("requestType").getAsInt() : DRAFT;
        String title = str(body, "title").trim();
        if (title.isEmpty()) throw new Fail(10121001, "标题不能为空");
        if (requestType == PUBLISHED) {
            String summary = str(body, "summary").trim();
            if (title.length() < 5 || title.length() > 100) throw new Fail(10121001, "标题限制5-100字");
            if (summary.length() < 5 || summary.length() > 200) throw new Fail(10121001, "简介限制5-200字");
            if (str(body, "body").trim().isEmpty()) throw new Fail(10121001, "正文不能为空");
        }
        JsonObject news = new JsonObject();
        for (String k : new String[]{"title", "summary", "body", "homepageImageUrls", "tagNames", "sourceType", "whetherCopy",
                "beCopiedNewsId", "authorId", "authorName", "authorHeadImage", "newsRelationBuildingDTOS"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) news.add(k, body.get(k));
        }
        news.addProperty("requestType", requestType);
        news.addProperty("publishTime", StubServer.dateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonObject saved;
        if (edit) {
            JsonObject old = mine(req, me, body.has("newsId") ? body.get("newsId").getAsLong() : 0);
            saved = req.store().update("contentNews", old.get("id").getAsLong(), news);
        } else {
            news.addProperty("ownerId", me.get("id").getAsLong());
            news.addProperty("tenantId", me.get("tenantId").getAsLong());
            if (!news.has("authorId") || news.get("authorId").getAsLong() <= 0) {
                news.addProperty("authorId", me.get("id").getAsLong());
                news.addProperty("authorName", str(me, "realName"));
                news.addProperty("authorHeadImage", str(me, "userAvatar"));
            }
            news.add("columnIds", new JsonArray());
            news.addProperty("viewAmount", 0);
            news.addProperty("shareNum", 0);
            news.addProperty("visitors", 0);
            saved = req.store().insert("contentNews", news);
        }
        JsonObject vo = new JsonObject();
        vo.add("title", saved.get("title"));
        vo.addProperty("forwardH5Url", h5(server, saved));
        return vo;
    }

    /** Deletes those of the given articles that are the users; true when any was deleted. */
    private Object deleteNews(Req req) {
        JsonObject me = req.user();
        int n = 0;
        for (String id : req.params("ids")) {
            if (id.trim().isEmpty()) continue;
            n += req.store().removeWhere("contentNews",
                    o -> Store.same(o.get("id"), id.trim()) && Store.same(o.get("ownerId"), me.get("id")));
        }
        if (n == 0) throw new Fail(NEWS_GONE, "资讯不存在或已删除");
        return true;
    }

    /** The users published articles (requestType "1") or drafts ("2"), newest first, searched by keyWords. */
    private Object listMine(Req req, StubServer server) {
        JsonObject me = req.user();
        JsonObject body = req.jsonObject();
        String type = str(body, "requestType").isEmpty() ? "1" : str(body, "requestType");
        String key = str(body, "keyWords").trim();
        List<JsonObject> all = req.store().where("contentNews", o -> Store.same(o.get("ownerId"), me.get("id"))
                && Store.same(o.get("requestType"), type) && (key.isEmpty() || str(o, "title").contains(key)));
        return page(req, server, all, body);
    }

    /** Published articles of any of the given columns, newest first. */
    private Object columnNews(Req req, StubServer server) {
        req.user();
        JsonObject body = req.jsonObject();
        List<String> columns = new ArrayList<>();
        if (body.has("columnIds") && body.get("columnIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("columnIds")) columns.add(e.getAsString());
        }
        List<JsonObject> all = req.store().where("contentNews", o -> Store.same(o.get("requestType"), PUBLISHED)
                && o.has("columnIds") && anyIn(o.getAsJsonArray("columnIds"), columns));
        return page(req, server, all, body);
    }

    private JsonObject page(Req req, StubServer server, List<JsonObject> all, JsonObject body) {
        all.sort(Comparator.comparing((JsonObject o) -> str(o, "publishTime")).reversed()
                .thenComparing(o -> -o.get("id").getAsLong()));
        int pageIndex = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        JsonArray items = new JsonArray();
        for (JsonObject o : Store.page(all, pageIndex, pageSize)) {
            JsonObject r = new JsonObject();
            r.add("id", o.get("id"));
            r.add("title", o.get("title"));
            r.add("summary", o.get("summary"));
            r.add("imageUrls", o.has("homepageImageUrls") ? o.get("homepageImageUrls") : new JsonArray());
            r.add("publishTime", o.get("publishTime"));
            r.add("authorName", o.get("authorName"));
            r.addProperty("viewAmount", num(o, "viewAmount"));
            r.addProperty("shareNum", num(o, "shareNum"));
            r.addProperty("visitors", num(o, "visitors"));
            r.addProperty("forwardH5Url", h5(server, o));
            items.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", all.size());
        return out;
    }

    private Object newsDetail(Req req) {
        req.user();
        JsonObject o = req.store().byId("contentNews", req.param("newsId"));
        if (o == null) throw new Fail(NEWS_GONE, "资讯不存在或已删除");
        return details(o);
    }

    private Object spideredDetail(Req req) {
        req.user();
        JsonObject o = req.store().byId("contentSpidered", req.param("id"));
        if (o == null) throw new Fail(NEWS_GONE, "文章不存在");
        return details(o);
    }

    /** An article as NewsDetails reads it. */
    private static JsonObject details(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"title", "summary", "body", "tagNames", "sourceType", "whetherCopy", "authorId", "authorName"}) {
            if (o.has(k)) d.add(k, o.get(k));
        }
        JsonArray images = new JsonArray();
        if (o.has("homepageImageUrls") && o.get("homepageImageUrls").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("homepageImageUrls")) {
                JsonObject img = new JsonObject();
                img.add("url", e);
                images.add(img);
            }
        }
        d.add("homepageImage", images);
        if (!str(o, "authorHeadImage").isEmpty()) {
            JsonObject head = new JsonObject();
            head.add("url", o.get("authorHeadImage"));
            d.add("authorHeadImage", head);
        }
        d.add("newsRelationBuildingVOS", o.has("newsRelationBuildingDTOS") ? o.get("newsRelationBuildingDTOS") : new JsonArray());
        return d;
    }

    /**
     * Fetches the page at the address and keeps its title, author (meta "author") and body as an
     * article to edit; answers its id.
     */
    private Object spider(Req req) throws Exception {
        JsonObject me = req.user();
        String url = req.param("url", "").trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw new Fail(10121010, "请输入正确的文章地址");
        String html;
        try {
            html = fetch(url);
        } catch (Exception e) {
            throw new Fail(10121010, "文章抓取失败，请检查地址");
        }
        String title = first(html, "<title[^>]*>(.*?)</title>");
        if (title.isEmpty()) title = first(html, "<h1[^>]*>(.*?)</h1>").replaceAll("<[^>]+>", "");
        String body = first(html, "<body[^>]*>(.*?)</body>");
        if (body.isEmpty()) body = html;
        if (title.trim().isEmpty() && body.replaceAll("<[^>]+>", "").trim().isEmpty()) {
            throw new Fail(10121010, "该地址没有可抓取的内容");
        }
        String text = body.replaceAll("<[^>]+>", "").replaceAll("\\s+", " ").trim();
        JsonObject a = new JsonObject();
        a.addProperty("url", url);
        a.addProperty("title", title.trim());
        a.addProperty("summary", text.length() > 100 ? text.substring(0, 100) : text);
        a.addProperty("body", body.trim());
        String author = first(html, "<meta\\s+name=\"author\"\\s+content=\"([^\"]*)\"");
        a.addProperty("authorName", author.isEmpty() ? str(me, "realName") : author);
        a.addProperty("authorId", author.isEmpty() ? me.get("id").getAsLong() : 0);
        a.addProperty("sourceType", "2");
        a.addProperty("whetherCopy", false);
        a.addProperty("source", req.param("source", ""));
        return req.store().insert("contentSpidered", a).get("id").getAsInt();
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(3000);
        if (c.getResponseCode() != 200) throw new IllegalStateException("HTTP " + c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) o.write(buf, 0, n);
            return new String(o.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static String first(String s, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(s);
        return m.find() ? m.group(1) : "";
    }

    private JsonObject mine(Req req, JsonObject me, long id) {
        JsonObject o = req.store().byId("contentNews", id);
        if (o == null || !Store.same(o.get("ownerId"), me.get("id"))) throw new Fail(NEWS_GONE, "资讯不存在或已删除");
        return o;
    }

    private static String h5(StubServer server, JsonObject news) {
        return server.url() + "h5/news/" + news.get("id").getAsLong();
    }

    // ---- new houses ----

    /** Online new houses of the company, first page first; displaySource 1 is left out when asked. */
    private Object newHouses(Req req) {
        JsonObject me = req.user();
        JsonObject body = req.jsonObject();
        String company = body.has("agentCompanyId") ? str(body, "agentCompanyId") : str(me, "tenantId");
        boolean onlineOnly = body.has("onlineStatus") && body.get("onlineStatus").getAsInt() == 1;
        boolean excludeSource = body.has("excludeDisplaySource") && body.get("excludeDisplaySource").getAsInt() > 0;
        List<JsonObject> all = req.store().where("brokerNewHouses", o -> Store.same(o.get("agentCompanyId"), company)
                && (!onlineOnly || Store.same(o.get("onlineStatus"), 1))
                && (!excludeSource || !Store.same(o.get("displaySource"), body.get("excludeDisplaySource"))));
        JsonArray items = new JsonArray();
        for (JsonObject o : Store.page(all, body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1,
                body.has("pageSize") ? body.get("pageSize").getAsInt() : 20)) {
            JsonObject h = o.deepCopy();
            h.remove("agentCompanyId");
            h.remove("onlineStatus");
            h.remove("displaySource");
            items.add(h);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", all.size());
        return out;
    }

    // ---- loan materials ----

    /** Keeps the photo (part "file") and answers its full and relative paths. */
    private Object uploadLoanPhoto(Req req, StubServer server) throws Exception {
        req.user();
        Req.Part part = req.files().get("file");
        if (part == null || part.bytes.length == 0) throw new Fail(1, "请选择图片");
        String full = server.keepFile(part.fileName, part.bytes);
        JsonObject f = new JsonObject();
        f.addProperty("fullPath", full);
        f.addProperty("relativePath", "topstechfin/" + full.substring(full.lastIndexOf('/') + 1));
        req.store().insert("loanFiles", f);
        JsonArray out = new JsonArray();
        JsonObject dto = new JsonObject();
        dto.add("fullPath", f.get("fullPath"));
        dto.add("relativePath", f.get("relativePath"));
        out.add(dto);
        return out;
    }

    /** Replaces the photo set of the order item with the given uploaded photos. */
    private Object saveLoanSet(Req req, String collection, boolean idCard) {
        req.user();
        JsonObject body = req.jsonObject();
        if (str(body, "orderId").isEmpty()) throw new Fail(1, "缺少订单号");
        JsonArray attachments = body.has("attachments") && body.get("attachments").isJsonArray()
                ? body.getAsJsonArray("attachments") : new JsonArray();
        if (attachments.size() == 0) throw new Fail(1, "请先上传相关材料");
        for (JsonElement a : attachments) {
            if (req.store().find("loanFiles", "relativePath", a.getAsString()) == null) throw new Fail(1, "图片不存在，请重新上传");
        }
        req.store().removeWhere(collection, o -> sameSet(o, str(body, "orderId"), str(body, "attachmentItemId"),
                str(body, "bizId"), idCard ? str(body, "regionType") : null));
        JsonObject set = new JsonObject();
        for (String k : new String[]{"bizId", "orderId", "attachmentItemId", "idType", "regionType"}) {
            set.addProperty(k, str(body, k));
        }
        set.add("attachments", attachments);
        req.store().insert(collection, set);
        return true;
    }

    /** The saved photo set of the order item (orderId, itemId, coownerId, regionType), as H5JumpParam. */
    private Object loanSet(Req req, String collection) {
        req.user();
        Map<String, String> p = req.params();
        String orderId = p.getOrDefault("orderId", "");
        String itemId = p.getOrDefault("itemId", "");
        String bizId = p.getOrDefault("coownerId", "");
        String region = p.get("regionType");
        List<JsonObject> sets = req.store().where(collection, o -> sameSet(o, orderId, itemId, bizId, region));
        JsonObject out = new JsonObject();
        out.addProperty("orderId", orderId);
        out.addProperty("attachmentItemId", itemId);
        out.addProperty("bizId", bizId);
        JsonArray files = new JsonArray();
        if (!sets.isEmpty()) {
            JsonObject set = sets.get(sets.size() - 1);
            out.add("idType", set.get("idType"));
            out.add("regionType", set.get("regionType"));
            for (JsonElement a : set.getAsJsonArray("attachments")) {
                JsonObject f = req.store().find("loanFiles", "relativePath", a.getAsString());
                JsonObject dto = new JsonObject();
                dto.add("fullPath", f == null ? a : f.get("fullPath"));
                dto.add("relativePath", a);
                files.add(dto);
            }
        }
        out.add("ossFileDTOs", files);
        return out;
    }

    private static boolean sameSet(JsonObject o, String orderId, String itemId, String bizId, String region) {
        return str(o, "orderId").equals(orderId) && str(o, "attachmentItemId").equals(itemId)
                && str(o, "bizId").equals(bizId) && (region == null || str(o, "regionType").equals(region));
    }

    // ---- helpers ----

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int num(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    private static boolean anyIn(JsonArray values, List<String> wanted) {
        for (JsonElement e : values) {
            if (wanted.contains(e.getAsString())) return true;
        }
        return false;
    }
}
