/*
 * Loads build-specific settings from a JSON asset named localConfig into a map the caller owns.
 * One eager instance is shared, and init must run first, because loadConfig reads the asset
 * through the stored Context and picks the entry whose key equals the stored build type.
 * loadConfig passes the asset text through readAssets, then through toMap for the top level, then
 * through loadMap for the chosen entry.
 */
package com.kakao.topsales.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App配置类
 */

public class AppConfig {
    static private AppConfig instance = new AppConfig();
    private String buildType;
    private Context context;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * The Context is kept for the life of the singleton, and a later init replaces both values.
     */
    public void init(Context context, String buildType) {
        this.context = context;
        this.buildType = buildType;
    }

    //按当前包类型加载assets中的配置
    public void loadConfig(Map config) {
        // Clearing first means keys from an earlier load or another build type don't survive. A
        // null map skips this step.
        if (null != config) {
            config.clear();
        }
        Map<String, Object> assetMap = toMap(readAssets(context));
        // toMap returns null when the asset text isn't valid JSON, so nothing is loaded and the
        // map stays cleared.
        if (assetMap == null) {
            return;
        }
        Set<String> assetSet = assetMap.keySet();
        Iterator<String> assetIterator = assetSet.iterator();
        while (assetIterator.hasNext()) {
            String key = assetIterator.next().toString();
            // Only the entry matching buildType is copied. With no match the map ends up empty.
            if (key.equals(buildType)) {
                String mapStr = assetMap.get(key).toString();
                loadMap(mapStr, config);
                Log.d("AppConfig", "读取asset文件：\n" + mapStr);
            }
        }
    }

    //将json字符串转换成map
    public Map toMap(String jsonStr) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            map = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getString turns a nested object into its JSON text, which is why loadMap can
                // parse the chosen entry again.
                map.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public void loadMap(String jsonStr, Map config) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iterators = jsonObject.keys();
            while (iterators.hasNext()) {
                String key = iterators.next();
                String value = jsonObject.getString(key);
                // Every value is stored as a string, so numbers and booleans in the asset arrive
                // as text.
                config.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取Assets文件
     */
    public String readAssets(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        //将assets中的JSON文件解析成Json串
        try {
            InputStream in = context.getResources().getAssets()
                    .open("localConfig");
            InputStreamReader inputStreamReader = null;
            inputStreamReader = new InputStreamReader(in, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            // readLine drops line breaks, so lines are joined with nothing between them. On an
            // IOException the method returns whatever was read so far.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
