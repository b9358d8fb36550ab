/*
 * Saves the user's privilege codes as a JSON list of strings in shared storage and answers whether
 * a given code is in that list. savePrivilegeCode flattens the beans and overwrites the stored
 * list. checkPrivilege reads the list back with a Gson TypeToken and looks for the code. The
 * constants are the codes that callers pass to checkPrivilege.
 */
package com.common.support.utils;

import android.text.TextUtils;

import com.common.bean.get.PrivilegeBean;
import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeUtils {
    private static final String SP_KEY_PRIVILEGECODE = "privilegeCode";

    /**
     * 保存权限码到本地
     *
     * @param privilegeBeans
     */
    public static void savePrivilegeCode(List<PrivilegeBean> privilegeBeans) {
        // A null or empty input still writes the serialised empty list, replacing any codes saved
        // earlier.
        List<String> privilegeCode = new ArrayList<>();
        if (privilegeBeans != null && privilegeBeans.size() > 0) {
            for (PrivilegeBean item : privilegeBeans) {
                privilegeCode.add(item.privilegeCode);
//                子权限
                if (item.childrenPrivileges != null) {
                    // Only the direct children of the top-level beans are collected; deeper
                    // descendants are not added.
                    for (PrivilegeBean child : item.childrenPrivileges) {
                        privilegeCode.add(child.privilegeCode);
                    }
                }
            }
        }
        AbSharedUtil.putString(SP_KEY_PRIVILEGECODE, AbJsonParseUtils.getJsonString(privilegeCode));
    }

    public static boolean checkPrivilege(String checkCode) {
        // A missing or empty stored string returns false without parsing; the stored string is
        // read once for this test and again for parsing.
        if (!TextUtils.isEmpty(AbSharedUtil.getString(SP_KEY_PRIVILEGECODE, ""))) {
            List<String> privilegeCodes = (List<String>) AbJsonParseUtils.jsonToBean(AbSharedUtil.getString(SP_KEY_PRIVILEGECODE, ""), new TypeToken<List<String>>() {
            }.getType());
            if (privilegeCodes != null && privilegeCodes.size() > 0) {
                // List.contains is an exact string match, so holding "tops-cube:project" does not
                // imply "tops-cube:project:view"; each code must be stored itself.
                return privilegeCodes.contains(checkCode);
            }
        }
        return false;
    }


//    客户

    //顶级权限码
    public static final String MAIN_CUSTOMER = "tops-cube:business";
    //顶级权限码_独立
    public static final String MAIN_CUSTOMER_CUSTOMER = "tops-cube:customer:view:channel";
    //独立计算器权限
    public static final String CALCULATOR = "tops-cube:mine:mortgage-calculator";

    /**
     * Like every constant here, this is checked only by exact match, so holding MAIN_CUSTOMER does
     * not grant it.
     */
    public static final String MAIN_CUSTOMER_VIEW = "tops-cube:business:contacts";
    // 这个权限判断外客摄像头是否可用
    public static final String SERVICE_CARDSCAN = "tops-cube:common:card-scan";

    //项目管理权限
    public static final String MAIN_PROJECT = "tops-cube:project";
    //    项目维护权限码
    public static final String PROJECT_MGT_VIEW = "tops-cube:project:view";
    public static final String PROJECT_DAILYREPORT_MASTE = "tops-cube:project:daily-report";


    //顶级权限码
    public static final String MAIN_MINE = "tops-link:mine";
    //待办事宜权限
    public static final String MINE_TODO = "tops-link:mine:todo";
    //系统公告权限
    public static final String MINE_NOTICE = "tops-link:mine:notice";
    //意见反馈权限
    public static final String MINE_SUGGEST = "tops-link:mine:suggest";
    public static final String SERVICE_ASR = "tops-link:value-add-service:asr";
    //分销视图权限
    public static final String DISTRIBUTION_VIEW = "tops-cube:building:distribution";


    //俱乐部权限码
    public static final String MAIN_CLUB = "tops-link:club-mgt";

    //顶级权限码
    public static final String MAIN_NOTE = "tops-cube:note";

    public static final String CUSTOMER_BROKER = "tops-cube:business:brokers";

    public static final String SWEEP_CODE = "tops-cube:note:sweep-code";

    //经纪人成就权限码
    public static final String MINE_ACHIEVEMENT = "tops-link:mine:achievement";
    //数据看板权限码
    public static final String DATA_BOARD = "tops-link:mine:dataBoard";
    //    口碑权限
    public static final String MINE_KJ = "tops-link:mine:kj";
    //    报表权限
    public static final String REPORT_FORMS = "tops-link:mine:developmentReport";
    public static final String OUTLET_QUERY = "tops-link:mine:outlet-query";
    /**
     * 基础资料：tops-cube:mine:basic-data
     */
    public static final String BASIC_DATA = "tops-cube:mine:basic-data";

    /**
     * 数字营销:tops-link:mine:digitalMarketing
     */
    public static final String DIGI_MARKETING = "tops-link:mine:digitalMarketing";
    /**
     * 贷款管理：tops-link:mine:loan
     */
    public static final String MINE_LOAN = "tops-link:mine:loan";

}
