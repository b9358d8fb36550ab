/*
 * Maps the six broker grade codes, 1 for CROWN through 6 for AUDIT, to a display label and a
 * drawable tag. Both methods compare the argument against the static fields in the same order and
 * return on the first match.
 */
package com.alvevan.loop.bean.appbean;

import com.alvevan.loop.R;

/**
 * 经纪人等级
 */

public class IBrokerGrade {

    public static int BrokerGrade_CROWN = 1;
    public static int BrokerGrade_DIAMOND = 2;
    public static int BrokerGrade_GOLD = 3;
    public static int BrokerGrade_SILVER = 4;
    public static int BrokerGrade_BRONZE = 5;
    public static int BrokerGrade_AUDIT = 6;

    /**
     * Any grade outside 1 to 6, such as 0 or 7, gets the unknown-level label.
     */
    public static String getBrokerLevel(int grade) {
        if (grade == BrokerGrade_CROWN)
            return "皇冠经纪人";
        else if (grade == BrokerGrade_DIAMOND)
            return "钻石经纪人";
        else if (grade == BrokerGrade_GOLD)
            return "金牌经纪人";
        else if (grade == BrokerGrade_SILVER)
            return "银牌经纪人";
        else if (grade == BrokerGrade_BRONZE)
            return "铜牌经纪人";
        else if (grade == BrokerGrade_AUDIT)
            return "普通经纪人";
        else
            return "未知级别";
    }

    /**
     * Unlike getBrokerLevel, an unknown grade falls back to the AUDIT drawable, so grade 9 shows
     * the same tag as grade 6.
     */
    public static int getBrokerLevelResourceId(int grade) {
        if (grade == BrokerGrade_CROWN)
            return R.drawable.huangguanbroker_tag;
        else if (grade == BrokerGrade_DIAMOND)
            return R.drawable.zuanshibroker_tag;
        else if (grade == BrokerGrade_GOLD)
            return R.drawable.jinpaibroker_tag;
        else if (grade == BrokerGrade_SILVER)
            return R.drawable.yinpaibroker_tag;
        else if (grade == BrokerGrade_BRONZE)
            return R.drawable.tongpaibroker_tag;
        else if (grade == BrokerGrade_AUDIT)
            return R.drawable.renzhengbroker_tag;
        else
            return R.drawable.renzhengbroker_tag;
    }
}
