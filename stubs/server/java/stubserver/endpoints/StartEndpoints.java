// Part of the stand-in server (see StubServer): the start of the app: companies (tenants) of a phone, log in by
// password or SMS code, user info, account state, switch company, forgotten password, log out (LinkHttpApi,
// BopsApi); the main screen's tab menu and the splash image (ActivityHttpApi); the app update check; the
// Baidu AI token and card reading (BaiduAIApi): with no reading engine here, a business card's words are
// the text the picture carries (PNG text chunks, JPEG comments, read by the OCR stand-in's pictureText), one
// labelled line each ("姓名 张三", "公司 ...", "职位 ...", "手机 ...", "电话 ...", "传真 ...", "地址 ...",
// "邮编 ...", "网址 ...", "邮箱 ...").
// Collections (stubs/server/data/start.json): users (one account per phone and company; password as the app
// sends it, the MD5 of the text), tenants, smsCodes (the codes "sent", newest last: a test reads them here),
// tabMenus, launchImages, appVersions.
package stubserver.endpoints;

import com.baidu.ocr.sdk.OCR;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubserver.Endpoints;
import stubserver.Fail;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

public class StartEndpoints implements Endpoints {
    private static final String LINK = "link/v1/";
    private static final String BOPS = "bops/api/";
    private static final String ACTIVITY = "activity/api/v1/";

    private final Random random = new Random();
    /** Image names of the seed (launchImages) to the URLs the server serves them at. */
    private final Map<String, String> images = new HashMap<>();
    /** Tokens handed out by the Baidu AI token request. */
    private final Set<String> baiduTokens = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void register(Router r, StubServer server) {
        // companies and accounts
        r.get(BOPS + "user/tenantList", this::tenantList);
        r.get(BOPS + "user/accountState", req -> req.user().has("accountState") ? req.user().get("accountState").getAsInt() : 0);
        r.get(LINK + "phoneCaptcha", req -> sendCode(req, req.param("phone"), "login"));
        r.post(LINK + "login", this::loginByCode);
        r.post(LINK + "login/password", this::loginByPassword);
        r.get(LINK + "user/userInfo", req -> publicUser(req.user()));
        r.get(LINK + "switchTenantLogin", this::switchTenant);
        r.get(LINK + "logout", req -> {
            req.user();
            req.store().dropToken(req.token());
            return null;
        });
        r.post(LINK + "oauthLogin/forgotPassword/sendPhoneCode", req -> sendCode(req, req.param("username"), "forgot"));
        r.post(LINK + "oauthLogin/forgotPassword/changePassword", this::changePassword);
        // main screen
        r.get(ACTIVITY + "tabMenu", this::tabMenu);
        r.get(ACTIVITY + "launchImage", req -> launchImage(req, server));
        // app update check (com.xg.appupdate)
        r.get("app-update/api/v1/version/latest", this::latestVersion);
        // Baidu AI (no envelope)
        r.post("baidu-aip/oauth/2.0/token", this::baiduToken);
        r.post("baidu-aip/rest/2.0/ocr/v1/business_card", this::businessCard);
    }

    // ---- accounts ----

    private Object tenantList(Req req) {
        String phone = req.param("phone", "").trim();
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject u : req.store().where("users", o -> Store.same(o.get("phone"), phone))) {
            ids.add(u.get("tenantId").getAsLong());
        }
        List<JsonObject> out = new ArrayList<>();
        for (Long id : ids) {
            JsonObject t = req.store().byId("tenants", id);
            if (t != null) out.add(t);
        }
        return Store.array(out);
    }

    private JsonObject account(Req req, String phone, String tenantId) {
        if (phone == null || phone.trim().isEmpty()) throw new Fail(2, "请输入手机号");
        List<JsonObject> all = req.store().where("users", o -> Store.same(o.get("phone"), phone.trim()));
        if (all.isEmpty()) throw new Fail(-4, "用户不存在");
        if (tenantId == null || tenantId.isEmpty()) return all.get(0);
        for (JsonObject u : all) {
            if (Store.same(u.get("tenantId"), tenantId)) return u;
        }
        throw new Fail(-4, "该公司下没有此用户");
    }

    private Object sendCode(Req req, String phone, String purpose) {
        account(req, phone, null);
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone.trim());
        c.addProperty("purpose", purpose);
        c.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        c.addProperty("time", System.currentTimeMillis());
        req.store().insert("smsCodes", c);
        return "验证码已发送";
    }

    /** Checks the newest code sent to the phone for that purpose, and uses it up. */
    private void checkCode(Req req, String phone, String purpose, String code) {
        List<JsonObject> sent = req.store().where("smsCodes",
                o -> Store.same(o.get("phone"), phone) && Store.same(o.get("purpose"), purpose));
        if (sent.isEmpty() || code == null || !Store.same(sent.get(sent.size() - 1).get("code"), code.trim())) {
            throw new Fail(2, "验证码错误");
        }
        req.store().remove("smsCodes", sent.get(sent.size() - 1).get("id").getAsLong());
    }

    private Object loginByCode(Req req) {
        String phone = req.param("username", "").trim();
        JsonObject user = account(req, phone, req.param("tenantId"));
        checkCode(req, phone, "login", req.param("password"));
        return loginAnswer(req, user);
    }

    private Object loginByPassword(Req req) {
        JsonObject user = account(req, req.param("username"), req.param("tenantId"));
        if (!Store.same(user.get("password"), req.param("password", ""))) {
            throw new Fail(-1, "密码错误");
        }
        return loginAnswer(req, user);
    }

    private Object switchTenant(Req req) {
        JsonObject me = req.user();
        JsonObject other = account(req, me.get("phone").getAsString(), req.param("tenantId"));
        req.store().dropToken(req.token());
        return loginAnswer(req, other);
    }

    private Object changePassword(Req req) {
        String phone = req.param("username", "").trim();
        JsonObject user = account(req, phone, req.param("tenantId"));
        String password = req.param("password", "");
        if (password.isEmpty()) throw new Fail(2, "请输入新密码");
        checkCode(req, phone, "forgot", req.param("code"));
        JsonObject change = new JsonObject();
        change.addProperty("password", password);
        req.store().update("users", user.get("id").getAsLong(), change);
        return true;
    }

    /** The user as the app's BrokerDetailBean reads it, with new tokens. */
    private JsonObject loginAnswer(Req req, JsonObject user) {
        JsonObject out = publicUser(user);
        out.addProperty("accessToken", req.store().issueToken(user));
        out.addProperty("userToken", req.store().issueToken(user));
        return out;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("accountState");
        return out;
    }

    // ---- main screen ----

    private Object tabMenu(Req req) {
        String app = req.param("appName", "");
        List<JsonObject> tabs = req.store().where("tabMenus", o -> Store.same(o.get("appName"), app));
        tabs.sort(Comparator.comparingInt(o -> o.has("sort") ? o.get("sort").getAsInt() : 0));
        JsonArray out = new JsonArray();
        for (JsonObject t : tabs) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"code", "text", "checkIcon", "uncheckIcon"}) v.add(k, t.get(k));
            out.add(v);
        }
        return out;
    }

    private Object launchImage(Req req, StubServer server) throws IOException {
        String app = req.param("appName", "");
        JsonObject img = null;
        for (JsonObject o : req.store().where("launchImages", o -> Store.same(o.get("appName"), app))) img = o;
        if (img == null) return null;
        JsonObject out = new JsonObject();
        out.add("id", img.get("id"));
        out.addProperty("shortOpenScreen", imageUrl(server, img.get("shortOpenScreen"), 1080, 1920));
        out.addProperty("longOpenScreen", imageUrl(server, img.get("longOpenScreen"), 1080, 2340));
        return out;
    }

    /** A full URL stays; a name from the seed is served as a plain light-blue picture of the screen's shape. */
    private synchronized String imageUrl(StubServer server, JsonElement name, int w, int h) throws IOException {
        if (name == null || name.isJsonNull() || name.getAsString().isEmpty()) return "";
        String n = name.getAsString();
        if (n.contains("://")) return n;
        String url = images.get(n);
        if (url == null) {
            BufferedImage b = new BufferedImage(w / 10, h / 10, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = b.createGraphics();
            g.setColor(new Color(0xDCEBFA));
            g.fillRect(0, 0, b.getWidth(), b.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(b, "png", png);
            url = server.keepFile(n, png.toByteArray());
            images.put(n, url);
        }
        return url;
    }

    // ---- app update ----

    private Object latestVersion(Req req) {
        String app = req.param("appId", "");
        String platform = req.param("platform", "android");
        int current = req.intParam("versionCode", 0);
        JsonObject best = null;
        for (JsonObject v : req.store().where("appVersions",
                o -> Store.same(o.get("appId"), app) && Store.same(o.get("platform"), platform))) {
            int code = v.get("versionCode").getAsInt();
            if (code > current && (best == null || code > best.get("versionCode").getAsInt())) best = v;
        }
        if (best == null) return null;
        JsonObject out = new JsonObject();
        for (String k : new String[]{"versionCode", "versionName", "content", "downloadUrl", "forceUpdate"}) {
            out.add(k, best.get(k));
        }
        return out;
    }

    // ---- Baidu AI: an OAuth token for the app's key, and card reading from the text a picture carries ----

    private Object baiduToken(Req req) {
        String id = req.param("client_id", "");
        if (id.isEmpty() || req.param("client_secret", "").isEmpty()) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "invalid_client");
            e.addProperty("error_description", "unknown client id");
            return new StubServer.Raw(e);
        }
        JsonObject t = new JsonObject();
        String token = UUID.randomUUID().toString().replace("-", "");
        baiduTokens.add(token);
        t.addProperty("access_token", token);
        t.addProperty("expires_in", 2592000);
        return new StubServer.Raw(t);
    }

    private Object businessCard(Req req) {
        JsonObject out = new JsonObject();
        out.addProperty("log_id", String.valueOf(System.nanoTime()));
        if (!baiduTokens.contains(req.param("access_token", ""))) {
            out.addProperty("error_code", 110);
            out.addProperty("error_msg", "Access token invalid or no longer valid");
            return new StubServer.Raw(out);
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(req.param("image", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        JsonObject words = new JsonObject();
        for (String[] label : CARD_LABELS) words.add(label[1], new JsonArray());
        for (String line : OCR.pictureText(image).split("\n")) {
            for (String[] label : CARD_LABELS) {
                if (line.trim().startsWith(label[0])) {
                    String value = line.trim().substring(label[0].length()).replaceFirst("^[\\s:：]+", "").trim();
                    if (!value.isEmpty()) words.getAsJsonArray(label[1]).add(value);
                    break;
                }
            }
        }
        int found = 0;
        for (String[] label : CARD_LABELS) found += words.getAsJsonArray(label[1]).size() > 0 ? 1 : 0;
        out.addProperty("words_result_num", found);
        out.add("words_result", words);
        return new StubServer.Raw(out);
    }

    /** The line labels of a business card and the words_result keys they fill. */
    private static final String[][] CARD_LABELS = {{"姓名", "NAME"}, {"公司", "COMPANY"}, {"职位", "TITLE"},
            {"手机", "MOBILE"}, {"电话", "TEL"}, {"传真", "FAX"}, {"地址", "ADDR"}, {"邮编", "PC"}, {"网址", "URL"},
            {"邮箱", "EMAIL"}};
}
