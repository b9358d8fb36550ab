/*
 * Keeps a most-recent-first list of strings, capped at maxNum (10 by default). The list is stored
 * as JSON in shared preferences under the fixed prefix joined with the instance key. getHistory
 * loads the stored list into memory, and saveHistory edits that in-memory list and writes it back.
 * getHistory must therefore run first, or a fresh list replaces the stored entries.
 */
package com.alvevan.loop.article.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * String 历史管理工具类
 * <p/>
 */

public class StringHistoryUtils {

    /**
     * 搜索记录的key
     */
    private static final String KEY = "StringHistoryUtils_KEY";
    /**
     * 搜索历史记录最大数量
     */
    private static final int MAX_HISTORY_NUM = 10;

    private String key;
    private int maxNum;

    private List<String> historyList;

    public StringHistoryUtils(String key) {
        this.key = key;
        maxNum = MAX_HISTORY_NUM;
    }

    public StringHistoryUtils(String key, int maxNum) {
        this.key = key;
        this.maxNum = maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }


    /**
     * 保存搜索记录
     *
     * @param searchData 搜索的内容
     */
    public List<String> saveHistory(String searchData) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        if (TextUtils.isEmpty(searchData)) {
            return historyList;
        }


        // A duplicate is removed before the size check, so re-saving an existing entry moves it to
        // the front without dropping another. The break is needed because the list was just
        // modified.
        for (String string : historyList) {
            if (searchData.equals(string)) {
                //如果有这个这个记录，删除之前的
                historyList.remove(string);
                break;
            }
        }

        // For example, with maxNum 3 and [c, b, a], saving d drops a and gives [d, c, b].
        if (historyList.size() >= maxNum) {
            //判断是否超出最大显示数量
            historyList.remove(historyList.size() - 1);
        }

        historyList.add(0, searchData);

        //保存记录到本地
        AbSharedUtil.putString(getKey(), AbJsonParseUtils.getJsonString(historyList));

        return historyList;
    }

    /**
     * 清除搜索记录
     */
    public void cleanHistory() {
        if (historyList != null) {
            historyList.clear();
        }
        AbSharedUtil.putString(getKey(), "");
    }

    /**
     * 获取搜索记录
     *
     * @return 返回搜索记录
     */
    @Nullable
    public List<String> getHistory() {
        historyList = (List<String>) AbJsonParseUtils.jsonToBean(AbSharedUtil.getString(getKey(), ""), new TypeToken<List<String>>() {
        }.getType());

        return historyList;
    }

    private String getKey(){
        return KEY + key;
    }

    /**
     * Changes only the storage key; the in-memory list is not reloaded.
     */
    public void setKey(String key) {
        this.key = key;
    }

}
