/*
 * Copies one IM client profile into a serializable object and reads kid and clientType out of the
 * profile's JSON extension. The constructor parses the extension once with parse, then turns each
 * field into text with string, so a number and a string in the JSON give the same result.
 */
package com.obratro.im.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;

/**
 * IM 用户资料。kid 与 clientType 取自资料扩展字段（JSON）中的同名字段，extendContent 是扩展字段原文。
 */
public class TIUser implements Serializable {

    private String account;
    private String nikeName;
    private String avatarUrl;
    private String phone;
    private String extendContent;
    private String kid;
    private int clientType;

    public TIUser(NimUserInfo userInfo) {
        account = userInfo.getAccount();
        nikeName = userInfo.getName();
        avatarUrl = userInfo.getAvatar();
        phone = userInfo.getMobile();
        extendContent = userInfo.getExtension();
        // A missing, malformed or non-object extension leaves kid null and clientType 0.
        JsonObject ext = parse(extendContent);
        if (ext != null) {
            kid = string(ext.get("kid"));
            String type = string(ext.get("clientType"));
            try {
                // Going through double lets both 3 and "3.0" give 3; the int cast cuts a fraction,
                // so 2.7 gives 2.
                clientType = TextUtils.isEmpty(type) ? 0 : (int) Double.parseDouble(type);
            } catch (NumberFormatException e) {
                clientType = 0;
            }
        }
    }

    private static JsonObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A whole number keeps no ".0" (a kid of 12 gives "12").
     */
    private static String string(JsonElement element) {
        // Objects, arrays and JSON null give null rather than text.
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return null;
        }
        if (element.getAsJsonPrimitive().isNumber()) {
            double d = element.getAsDouble();
            // Example: 12.0 equals its rint and is finite, so it prints as "12"; 12.5 fails the
            // test and falls through to getAsString.
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return element.getAsString();
    }

    public String getAccount() {
        return account;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public String getKid() {
        return kid;
    }

    public int getClientType() {
        return clientType;
    }
}
