/*
 * Supplies fixed option sets for pickers. These are id-to-label maps for project, follow-up, note
 * and delivery fields, CommonPickItem lists for agent fields, and mock province and city data.
 * Most map builders fill a LinkedHashMap from parallel id and name arrays, so the array order is
 * the display order. getOptionList and getStringOptionList turn a map into OptionItem rows in that
 * same order. getItemById and getItemByName look selections back up in a CommonPickItem list, and
 * only getFollowItemsMap1 reads outside state, the current user's XgFlag.
 */
package com.alvevan.loop.utils;

import com.common.support.utils.AbUserCenter;
import com.dorvono.rxlibui.component.pickview.provincepick.CityModel;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceModel;
import com.dorvono.rxlibui.component.pickview.view.CommonPickItem;
import com.alvevan.loop.bean.OptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProjectOptionUtils {
    /**
     * 项目状态
     */
    public static HashMap<Integer, String> getProjectStatusMap() {
        // A LinkedHashMap keeps insertion order, so option lists come out in display order even
        // though the return type is HashMap. ids and names are paired by index and must stay the
        // same length.
        LinkedHashMap<Integer, String> projectStatusMap = new LinkedHashMap<>();
        String[] names = {"合作前", "合作中", "已到期"};
        int[] ids = {1, 2, 3};
        for (int i = 0; i < names.length; i++) {
            projectStatusMap.put(ids[i], names[i]);
        }

        return projectStatusMap;
    }

    /**
     * 项目跟进状态
     */
    public static HashMap<Integer, String> getProjectFollowStatusMap() {
        LinkedHashMap<Integer, String> projectFollowStatusMap = new LinkedHashMap<>();
        String[] names = {"信息获取", "初步洽谈", "达成意向", "项目提报", "商务谈判", "合同草拟", "签订协议"};
        // Display order comes from this array, not from the id values: id 9 shows first and id 8
        // last, so sorting the ids would change the list users see.
        int[] ids = {9, 1, 2, 6, 7, 3, 8};
        for (int i = 0; i < names.length; i++) {
            projectFollowStatusMap.put(ids[i], names[i]);
        }

        return projectFollowStatusMap;
    }

    /**
     * 物业性质
     */
    public static HashMap<Integer, String> getProjectPropertyMap() {
        LinkedHashMap<Integer, String> projectPropertyMap = new LinkedHashMap<>();
        String[] names = {"住宅", "公寓", "写字楼", "商铺", "别墅", "车库", "联排"};
        int[] ids = {1, 2, 3, 4, 5, 6, 7};
        for (int i = 0; i < names.length; i++) {
            projectPropertyMap.put(ids[i], names[i]);
        }

        return projectPropertyMap;
    }

    /**
     * 业务性质
     */
    public static HashMap<Integer, String> getProjectBusinessTypeMap() {
        LinkedHashMap<Integer, String> projectBusinessTypeMap = new LinkedHashMap<>();
        // Labels come from getProjectBusinessTypeName, so a new type needs both a case there and
        // its id here; an id without a case would map to an empty label.
        int[] ids = {1, 2, 3, 4, 5, 6, 7};
        for (int i = 0; i < ids.length; i++) {
            projectBusinessTypeMap.put(ids[i], getProjectBusinessTypeName(ids[i]));
        }

        return projectBusinessTypeMap;
    }

    /**
     * 垫资节点
     */
    public static HashMap<Integer, String> getProjectMattressNodeTypeMap() {
        LinkedHashMap<Integer, String> projectMattressNodeTypeMap = new LinkedHashMap<>();
        String[] names = {"认购", "成交", "全款"};
        int[] ids = {1, 2, 3};
        for (int i = 0; i < names.length; i++) {
            projectMattressNodeTypeMap.put(ids[i], names[i]);
        }

        return projectMattressNodeTypeMap;
    }

    /**
     * 是否贡献
     */
    public static HashMap<Integer, String> getContributeFlagMap() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names = {"愿意", "不愿意"};
        int[] ids = {1, 2};
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }

    /**
     * 留存类型
     */
    public static HashMap<Integer, String> getRetentionTypeMap() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names = {"留存金额", "留存比例"};
        int[] ids = {1, 2};
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }

    /**
     * 跟进内容
     */
    public static HashMap<Integer, String> getFollowItemsMap1() {
        //根据用户的 XgFlag 标识显示
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names;
        int[] ids;
        // With XgFlag set, the map holds ids 1, 2, 3, 4 and 8; without it, id 1 is left out. Ids 5
        // to 7 live in getFollowItemsMap2, so the two maps together cover 1 to 8 with no id in
        // both, and the result depends on whichever user is current at call time.
        if (AbUserCenter.getUser().isXgFlag()) {
            names = new String[]{"快结回款","对账", "开票", "回款", "其它"};
            ids = new int[]{1, 2, 3, 4, 8};
        } else {
            names = new String[]{"对账", "开票", "回款", "其它"};
            ids = new int[]{2, 3, 4, 8};
        }
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }

    public static HashMap<Integer, String> getFollowItemsMap2() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names = {"续约洽谈", "新业务合作", "客情维护"};
        // Ids 5 to 7 fill the gap that getFollowItemsMap1 leaves.
        int[] ids = {5, 6, 7};
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }


    /**
     * 运营意向
     */
    public static HashMap<Integer, String> getOperationIntentionMap() {
        LinkedHashMap<Integer, String> projectOperationIntentionMap = new LinkedHashMap<>();
        String[] names = {"高", "中", "低", "暂无意向"};
        int[] ids = {1, 2, 3, 4};
        for (int i = 0; i < names.length; i++) {
            projectOperationIntentionMap.put(ids[i], names[i]);
        }

        return projectOperationIntentionMap;
    }

    public static HashMap<String, String> getNextFollowDate() {
        LinkedHashMap<String, String> nextFollowDate = new LinkedHashMap<>();
        String[] names = {"一周内", "两周内", "具体时间"};
        for (int i = 0; i < names.length; i++) {
            // Each key equals its label, so the chosen value is the text itself; these String keys
            // go through getStringOptionList, not getOptionList.
            nextFollowDate.put(names[i], names[i]);
        }

        return nextFollowDate;
    }

    public static HashMap<Integer, String> getExpressStatus() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names = {"未送达", "已送达"};
        // Listed in display order, so id 2 (未送达) comes before id 1.
        int[] ids = {2, 1};
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }

    public static HashMap<Integer, String> getCheckProgress() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names = {"未完成", "已完成"};
        // The same pattern as delivery status: id 2 (未完成) is listed before id 1.
        int[] ids = {2, 1};
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }

    public static HashMap<Integer, String> getFollowType() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names = {"现场", "电话", "微信", "邮件"};
        // The ids run 4, 2, 1, 3 so that 现场 shows first, whatever its numeric code.
        int[] ids = {4, 2, 1, 3};
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }

    public static HashMap<Integer, String> getNoteReadType() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names = {"全部", "已读", "未读"};
        // -1 is paired with 全部 and placed first, ahead of ids 2 and 1, which are again out of
        // numeric order.
        int[] ids = {-1, 2, 1};
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }

    public static HashMap<Integer, String> getNoteSceneType() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        String[] names = {"全部", "普通记事", "项目记事"};
        // Shares the -1 code for 全部 with getNoteReadType, followed by ids 1 and 2.
        int[] ids = {-1, 1, 2};
        for (int i = 0; i < names.length; i++) {
            map.put(ids[i], names[i]);
        }

        return map;
    }

    public static List<OptionItem> getOptionList(HashMap<Integer, String> map) {
        List<OptionItem> optionItems = new ArrayList<>();
        // Rows follow the map's iteration order, which is insertion order for the LinkedHashMaps
        // built here and unspecified for a plain HashMap.
        Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            // The cast unboxes the Integer key, so a null key would throw NullPointerException;
            // none of the maps built in this class has one.
            optionItems.add(new OptionItem(entry.getValue(), (int) entry.getKey()));
        }

        return optionItems;
    }

    public static List<OptionItem> getStringOptionList(HashMap<String, String> map) {
        List<OptionItem> optionItems = new ArrayList<>();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Uses the String key directly as the item's id, through the (String, String)
            // constructor.
            optionItems.add(new OptionItem(entry.getValue(), entry.getKey()));
        }

        return optionItems;
    }

    /**
     * 是否重点客户
     */
    public static List<CommonPickItem> getAgentKeyMan() {
        List<CommonPickItem> dataList = new ArrayList<>();
        CommonPickItem item;
        // Ids are the strings "1" and "0", and getItemById matches them with equals.
        item = new CommonPickItem("是", "1");
        dataList.add(item);
        item = new CommonPickItem("否", "0");
        dataList.add(item);

        return dataList;
    }

    /**
     * 员工人数
     */
    public static List<CommonPickItem> getAgentStaffSize() {
        List<CommonPickItem> dataList = new ArrayList<>();
        CommonPickItem item;
        item = new CommonPickItem("30人以内", "1");
        dataList.add(item);
        item = new CommonPickItem("30-49人", "2");
        dataList.add(item);
        item = new CommonPickItem("50-99人", "3");
        dataList.add(item);
        item = new CommonPickItem("100人以上", "4");
        dataList.add(item);

        return dataList;
    }

    public static CommonPickItem getItemById(List<CommonPickItem> dataList, String id) {
        for (CommonPickItem item : dataList) {
            // Returns the first item whose id equals the argument, or null when none matches or
            // the list is empty. Unlike getItemByName, a null list throws here.
            if (item.getId().equals(id)) return item;
        }

        return null;
    }

    public static List<CommonPickItem> getItemByName(List<CommonPickItem> dataList, List<String> names) {
        List<CommonPickItem> items = new ArrayList<>();
        if (dataList == null || names == null) return items;
        for (CommonPickItem item : dataList) {
            for (String str: names) {
                // The outer loop keeps results in dataList order, and an item is added once for
                // each equal name. For example, names ["是", "是"] against getAgentKeyMan() give two
                // copies of the 是 item. A null list or null names give an empty list.
                if (item.getText().equals(str)) items.add(item);
            }
        }

        return items;
    }

    /**
     * 中介合作类型
     */
    public static List<CommonPickItem> getAgentCooperateType() {
        List<CommonPickItem> dataList = new ArrayList<>();
        CommonPickItem item;
        item = new CommonPickItem("资金代理", "1");
        dataList.add(item);
        // 案场代理 uses id "2" both here and in getAgentType, so ids from the two lists are compared
        // only within their own list.
        item = new CommonPickItem("案场代理", "2");
        dataList.add(item);
        item = new CommonPickItem("魔方", "3");
        dataList.add(item);
        item = new CommonPickItem("新房直销", "4");
        dataList.add(item);
        item = new CommonPickItem("项目撮合", "5");
        dataList.add(item);
        item = new CommonPickItem("资金撮合", "6");
        dataList.add(item);

        return dataList;
    }

    /**
     * 中介类型
     */
    public static List<CommonPickItem> getAgentType() {
        List<CommonPickItem> dataList = new ArrayList<>();
        CommonPickItem item;
        item = new CommonPickItem("开发商", "1");
        dataList.add(item);
        item = new CommonPickItem("案场代理", "2");
        dataList.add(item);
        item = new CommonPickItem("媒体", "3");
        dataList.add(item);
        item = new CommonPickItem("媒体广告", "4");
        dataList.add(item);
        item = new CommonPickItem("渠道自营", "5");
        dataList.add(item);
        item = new CommonPickItem("渠道整合", "6");
        dataList.add(item);
        item = new CommonPickItem("代理商", "7");
        dataList.add(item);

        return dataList;
    }

    /**
     * 中介城市选择,先默认模拟10个省，10个城市
     */
    public static ArrayList<ProvinceModel> getAgentCity() {
        ArrayList<ProvinceModel> mProvinceList = new ArrayList<>();
        // Ids are plain string concatenations of the province and city numbers. Province 3 with
        // city 10 gives id "310" and name "城市310", and provinces get ids "1" to "10", for 100
        // cities in all.
        for (int i = 1; i < 11; i++) {
            ProvinceModel provinceModel = new ProvinceModel();
            provinceModel.setId(i + "");
            provinceModel.setName("省份" + i);
            ArrayList<CityModel> mCityList = new ArrayList<>();
            for (int j = 1; j < 11; j++) {
                CityModel cityModel = new CityModel();
                cityModel.setId(i + "" + j);
                cityModel.setName("城市" + i + j);
                mCityList.add(cityModel);
            }

            provinceModel.setmCityList(mCityList);
            mProvinceList.add(provinceModel);
        }


        return mProvinceList;
    }

    /**
     * 业务性质
     */
    public static String getProjectBusinessTypeName(int type) {
        // Any type outside 1 to 7, including 0 and negatives, returns "" rather than null.
        switch (type) {
            case 1:
                return "包销";
            case 2:
                return "快结";
            case 3:
                return "分销";
            case 4:
                return "全案代理";
            case 5:
                return "共场代理";
            case 6:
                return "渠道总包";
            case 7:
                return "渠道分销";
            default:
                return "";
        }
    }
}
