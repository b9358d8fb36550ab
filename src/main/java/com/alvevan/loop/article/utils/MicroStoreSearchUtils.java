/*
 * Keeps one shared copy of a new-house list and filters it by name. setNewHouseItems loads the
 * list, and getNewHouseItems returns the items whose name contains the key, ignoring case. clear
 * empties the list but keeps it allocated.
 */
package com.alvevan.loop.article.utils;

import android.text.TextUtils;

import com.alvevan.loop.bean.article.NewHouseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicroStoreSearchUtils {

    private static MicroStoreSearchUtils instance;

    private List<NewHouseItem> newHouseItems;

    private MicroStoreSearchUtils() {

    }

    public synchronized static MicroStoreSearchUtils getInstance() {
        if (instance == null) {
            instance = new MicroStoreSearchUtils();
        }

        return instance;
    }

    private static boolean match(String src, String key) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(key)) {
            return false;
        }

        // escape regex metacharacters so the key is matched literally
        final String[] symbols = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
        // Backslash is escaped first, so the backslashes added for later symbols are not escaped
        // again. For example, key "a.b" becomes a\.b, which matches "A.B" but not "axb".
        for (String s : symbols) {
            if (key.contains(s)) {
                key = key.replace(s, "\\" + s);
            }
        }

        boolean isContains = false;
        Pattern pattern = Pattern.compile(key, Pattern.CASE_INSENSITIVE);

        if (!TextUtils.isEmpty(src)){
            Matcher matcher = pattern.matcher(src);
            if (matcher.find()) {
                isContains = true;
            }
        }

        return isContains;
    }

    /**
     * Returns null only if no list was ever set. It returns an empty list after clear or when
     * nothing matches.
     */
    public List<NewHouseItem> getNewHouseItems(String key) {
        if (newHouseItems != null) {
            List<NewHouseItem> items = new ArrayList<>();
            for (NewHouseItem item : newHouseItems) {
                if (match(item.getName(), key)) {
                    items.add(item);
                }
            }

            return items;
        }

        return null;
    }

    /**
     * Copies the given items into the held list, replacing earlier content, so later changes to
     * the caller's list do not affect searches. A null argument leaves the list empty.
     */
    public void setNewHouseItems(List<NewHouseItem> itemList) {
        clear();

        if (newHouseItems == null) {
            newHouseItems = new ArrayList<>();
        }
        if (itemList != null) {
            newHouseItems.addAll(itemList);
        }
    }

    public void clear(){
        if (newHouseItems != null){
            newHouseItems.clear();
        }
    }
}
