// Part of the stand-in server (see StubServer): the profiles that the app's server registers with the IM
// service (NetEase NIM), which the IM stand-in (com.netease.nimlib.sdk.LocalInbox) asks for: one per IM
// account of the users (nimAccid: name realName, avatar userAvatar, mobile phone, extension {"kid": id}) and
// of the secretary customers (sec_customers nimAccount: name, avatar, phone, extension {"kid": id,
// "clientType": 3}). GET im/uinfos?accids=a,b answers those accounts' profiles; without accids, all of them.
package stubserver.endpoints;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.StubServer;

public class ImEndpoints implements Endpoints {
    @Override
    public void register(Router r, StubServer server) {
        r.get("im/uinfos", this::profiles);
    }

    private Object profiles(Req req) {
        String accids = req.param("accids");
        List<String> wanted = accids == null ? null : Arrays.asList(accids.split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : req.store().all("users")) {
            add(out, wanted, u, "nimAccid", "realName", "userAvatar", "phone", -1);
        }
        for (JsonObject c : req.store().all("sec_customers")) {
            add(out, wanted, c, "nimAccount", "name", "avatar", "phone", 3);
        }
        return out;
    }

    /** The profile of o's IM account, when it has one and is wanted; clientType -1: none in the extension. */
    private static void add(List<JsonObject> out, List<String> wanted, JsonObject o, String account, String name,
                            String avatar, String mobile, int clientType) {
        String accid = text(o, account);
        if (accid.isEmpty() || (wanted != null && !wanted.contains(accid))) return;
        JsonObject ex = new JsonObject();
        ex.add("kid", o.get("id"));
        if (clientType >= 0) ex.addProperty("clientType", clientType);
        JsonObject p = new JsonObject();
        p.addProperty("accid", accid);
        p.addProperty("name", text(o, name));
        p.addProperty("icon", text(o, avatar));
        p.addProperty("mobile", text(o, mobile));
        p.addProperty("ex", ex.toString());
        out.add(p);
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
