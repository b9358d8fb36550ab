/*
 * Lazily created singleton, via its holder class, holding a settable operator flag and reporting
 * whether AbCommonCenter's isFiveYearFestive switch is on, defaulting to off.
 */
package com.kakao.club.util;

import com.common.support.utils.AbCommonCenter;

public class WuZhouNianTools {
    private boolean isOperator=false;

    public void setOperator(boolean operator) {
        isOperator = operator;
    }
    public boolean isOperator(){
        return isOperator;
    }

    // 静态工厂方法
    public static WuZhouNianTools getInstance() {
        return HelperHolder.helper;
    }

    public boolean isWuZhouNianOpen(){
        boolean isWuZhouNian=false;
        if(AbCommonCenter.getBoolean("isFiveYearFestive",false)){
            isWuZhouNian=true;
        }
        return isWuZhouNian;
    }


    private static class HelperHolder {
        public static final WuZhouNianTools helper = new WuZhouNianTools();
    }
}
