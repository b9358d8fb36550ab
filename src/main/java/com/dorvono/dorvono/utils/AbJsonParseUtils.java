/*
 * Converts between JSON text and Java objects with Gson. The two jsonToBean overloads each build
 * their own Gson and return null instead of throwing when parsing fails, while getJsonString
 * serializes through the one shared static instance.
 */
package com.dorvono.dorvono.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Json解析工具类
 */
public class AbJsonParseUtils {

    private static Gson gson = new Gson();


    private static String getErrorMsg(String data) {
        // An HTML doctype in the data means a web page came back instead of JSON, so a network
        // message is chosen over the parse message.
        if (data.contains("DOCTYPE html PUBLIC")) {
            return "您的网络链接不正常";
        } else {
            return "json解析失败";
        }
    }

    /**
     * json字符串转化成bean
     *
     * @param json          json串
     * @param jsonParseType json转化类型,可以直接传递String.class
     */
    public static <T> T jsonToBean(String json, Type jsonParseType) {
        Gson gson = new Gson();
        T t = null;
        try {
            // Any parse or type error is caught and printed here, so callers must check for a null
            // result.
            t = gson.fromJson(json, jsonParseType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * json字符串转化成bean
     *
     * @param json          json串
     * @param jsonParseType json转化类型,可以直接传递String.class
     */
    public static <T> T jsonToBean(String json, Class<T> jsonParseType) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, jsonParseType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String getJsonString(Object object) {
        return gson.toJson(object);
    }
}
