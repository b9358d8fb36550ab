/*
 * Parses floats and formats numbers as rounded BigDecimals, then builds range labels such as
 * "start-end unit" or "start unit 以上". An end value of -1 marks an open range. Both range builders
 * round each bound to a whole number through bigDecimalZero before joining it into the label.
 */
package com.kakao.club.util;

import android.content.Context;

import com.kakao.topbroker.R;

import java.math.BigDecimal;

public class BaseNumberUtils {
    public static float StringToFloat(String mString) {
        float i = 0;
        try {
            // Any failure, including a null or non-numeric string, is caught and leaves the result
            // at 0, so 0 is also what callers get for bad input.
            i = Float.valueOf(mString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    //保留小数点后几位
    public static BigDecimal bigDecimalZero(float mNumber,int scale){
        // The float is widened to double exactly, so rounding acts on its binary value: 2.5f is
        // exact and rounds to 3, while a value like 0.15f is stored slightly below 0.15 and gives
        // 0.1 at scale 1.
        BigDecimal b = new BigDecimal(mNumber);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    //保留整数
    public static BigDecimal bigDecimalZeroInt(float mNumber){
        BigDecimal b = new BigDecimal(mNumber);
        return b.setScale(0, BigDecimal.ROUND_HALF_UP);
    }


    /**
     * 范围结束值为 -1 时显示为“以上”
     */
    public static String endRangeViewAction(Context mContext,float mRangeStart, float mRangeEnd,String UNIT){
        // The int cast truncates toward zero, so any end from -1.99 to -1.0 counts as open-ended,
        // while -0.5 becomes 0 and takes the closed branch.
        if((int) mRangeEnd == -1){
            // Only the unit matching the house_detail_unit_yuan_month string gets a space before
            // 以上; with start 3000 that unit gives "3000<unit> 以上", any other unit gives
            // "3000<unit>以上".
            if(mContext.getString(R.string.house_detail_unit_yuan_month).equals(UNIT)){
                return bigDecimalZero(mRangeStart,0)+UNIT + " 以上";
            }else{
                return bigDecimalZero(mRangeStart,0)+UNIT+"以上";
            }
        }else{
            // Closed range puts the unit once at the end, e.g. start 1000 and end 2000 give
            // "1000-2000<unit>".
            return bigDecimalZero(mRangeStart,0) + "-" + bigDecimalZero(mRangeEnd,0) + UNIT;
        }
    }

    public static String endRangeViewActionNew(Context mContext,float mRangeStart, float mRangeEnd,String UNIT){
        if((int) mRangeEnd == -1){
            if(mContext.getString(R.string.house_detail_unit_yuan_month).equals(UNIT)){
                return bigDecimalZero(mRangeStart,0)+UNIT + " 以上";
            }else{
                return bigDecimalZero(mRangeStart,0)+UNIT+"以上";
            }
        }else{
            // Unlike endRangeViewAction, the unit follows both bounds here: 1000 and 2000 give
            // "1000<unit>-2000<unit>".
            return bigDecimalZero(mRangeStart,0)+UNIT + "-" + bigDecimalZero(mRangeEnd,0) + UNIT;
        }
    }

}
