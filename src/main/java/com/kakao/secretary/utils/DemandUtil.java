/*
 * Turns numeric demand filters into display strings: price and area ranges become labels, and each
 * map method pairs integer codes with option labels. Ranges use a negative end for no upper limit,
 * and the particle flag swaps the generic unlimited label for one that names the field. Maps built
 * as LinkedHashMap keep the order of their arrays, while plain HashMap results promise no order.
 */
package com.kakao.secretary.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 需求转换工具
 */

public class DemandUtil {
    /**
     * Checks run in order and the first match wins. Start 0 with a negative end gives the
     * unlimited label, and a positive start with a negative end gives an open range such as
     * "500-不限(rentType)". Equal bounds give a single value, so 0 and 0 gives "0(rentType)". A
     * non-negative start with a positive end gives "500-1000(rentType)", and anything left gives
     * the data error label.
     */
    public static String getPriceString(int start, int end, String rentType, boolean particle) {
        String priceString = "";
        if (start == 0 && end < 0) {
            priceString = particle ? "价格不限" : "不限";
        } else if (start > 0 && end < 0) {
            priceString = start + "-不限(" + rentType + ")";
        } else if (start == end) {
            priceString = start + "(" + rentType + ")";
        } else if (start >= 0 && end > 0) {
            priceString = start + "-" + end + "(" + rentType + ")";
        } else {
            priceString = "数据异常";
        }
        return priceString;
    }

    /**
     * Same branch order as getPriceString with a fixed square-metre unit; start 80 and end -1
     * gives "80-不限(㎡)".
     */
    public static String getAreaString(int start, int end, boolean particle) {
        String buildArea = "";
        if (start == 0 && end < 0) {
            buildArea = particle ? "面积不限" : "不限";
        } else if (start > 0 && end < 0) {
            buildArea = start + "-不限(㎡)";
        } else if (start == end) {
            buildArea = start + "(㎡)";
        } else if (start >= 0 && end > 0) {
            buildArea = start + "-" + end + "(㎡)";
        } else {
            buildArea = "数据异常";
        }
        return buildArea;
    }
    /**
     * Codes 0, 1 and 2 map by index to the labels, and 0 is the unlimited option.
     */
    public static HashMap<Integer, String> getRentTypeMap(boolean particle) {
        HashMap<Integer, String> map = null;
        map = new HashMap<>();
        String[] rentTypeStr = new String[]{particle ? "类型不限" : "不限", "整租", "合租"};
        int[] type = new int[]{0, 1, 2};
        for (int i = 0; i < rentTypeStr.length; i++) {
            map.put(type[i], rentTypeStr[i]);
        }
        return map;
    }
    /**
     * Same codes as getRentTypeMap, with house type labels.
     */
    public static HashMap<Integer, String> getBuyHouseTypeMap(boolean particle) {
        HashMap<Integer, String> map = null;
        map = new HashMap<>();
        String[] typeStr = new String[]{particle ? "类型不限" : "不限", "新房", "二手房"};
        int[] type = new int[]{0, 1, 2};
        for (int i = 0; i < typeStr.length; i++) {
            map.put(type[i], typeStr[i]);
        }
        return map;
    }
    /**
     * Codes start at 1 here, so this map has no unlimited entry.
     */
    public static HashMap<Integer, String> getBuyHousePurposeMap() {
        HashMap<Integer, String> map = null;
        map = new HashMap<>();
        String[] rentTypeStr = new String[]{"自住", "投资", "养老"};
        int[] type = new int[]{1, 2, 3};
        for (int i = 0; i < rentTypeStr.length; i++) {
            map.put(type[i], rentTypeStr[i]);
        }
        return map;
    }

    public static HashMap<Integer, String> getSojourPurposeMap() {
        LinkedHashMap<Integer, String> map = null;
        map = new LinkedHashMap<>();
        String[] rentTypeStr = new String[]{"自住", "度假", "投资", "养老", "子女教育", "其他"};
        // Codes are not in numeric order: 5 is inserted second and -1 last, and the LinkedHashMap
        // keeps that order when iterated.
        int[] type = new int[]{1, 5, 2, 3, 4, -1};
        for (int i = 0; i < rentTypeStr.length; i++) {
            map.put(type[i], rentTypeStr[i]);
        }
        return map;
    }
    public static HashMap<Integer, String> getRoomMap(boolean particle) {
        LinkedHashMap<Integer, String> map = null;
        map = new LinkedHashMap<>();
        String[] roomStr = new String[]{particle ? "居室不限" : "不限", "一室", "二室", "三室", "四室及以上"};
        // -1 is the unlimited option and -2 covers four rooms or more, so both special cases use
        // negative codes.
        int[] type = new int[]{-1, 1, 2, 3, -2};
        for (int i = 0; i < roomStr.length; i++) {
            map.put(type[i], roomStr[i]);
        }
        return map;
    }

    /**
     * Codes 1 to 4 follow the array order.
     */
    public static HashMap<Integer, String> getSojourHouseTypeMap() {
        LinkedHashMap<Integer, String> map = null;
        map = new LinkedHashMap<>();
        String[] sojourHouseTypeStr = new String[]{"住宅", "公寓", "别墅", "商业"};
        int[] type = new int[]{1, 2, 3, 4};
        for (int i = 0; i < sojourHouseTypeStr.length; i++) {
            map.put(type[i], sojourHouseTypeStr[i]);
        }
        return map;
    }

    public static HashMap<Integer, String> getRentPeopleNumMap() {
        HashMap<Integer, String> map = null;
        map = new HashMap<>();
        String[] sojourHouseTypeStr = new String[]{"不限", "1人", "2人", "3人", "4人及以上"};
        // -1 marks no limit and 4 covers four people or more.
        int[] type = new int[]{-1, 1, 2, 3, 4};
        for (int i = 0; i < sojourHouseTypeStr.length; i++) {
            map.put(type[i], sojourHouseTypeStr[i]);
        }
        return map;
    }

    public static HashMap<Integer, String> getCheckInDateMap() {
        HashMap<Integer, String> map = null;
        map = new HashMap<>();
        String[] sojourHouseTypeStr = new String[]{"不限", "7天内", "7~14天", "14~30天", "1个月以上"};
        // -1 marks no limit, and codes 1 to 4 are increasing check-in windows, from within 7 days
        // to over a month.
        int[] type = new int[]{-1, 1, 2, 3, 4};
        for (int i = 0; i < sojourHouseTypeStr.length; i++) {
            map.put(type[i], sojourHouseTypeStr[i]);
        }
        return map;
    }
}
