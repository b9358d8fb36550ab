/*
 * Holds the integer codes for demand types as interface constants; the codes run 1 to 4 and 6 to
 * 8, and no constant takes 5.
 */
package com.kakao.secretary.common;

public interface DemandType {

    /**
     * 出售委托
     */
    public final static int SELL_DEMAND = 1;

    /**
     * 买房求购
     */
    public final static int BUY_DEMAND = 2;

    /**
     * 租房求租
     */
    public final static int RENT_IN_DEMAND = 3;

    /**
     * 房产服务
     **/
    public final static int REAL_ESTATE_DEMAND = 4;


    public final static int LOAN_DEMAND = 6;

    /**
     * 出租委托
     */
    public final static int RENT_OUT_DEMAND = 7;

    /**
     * 旅游租房
     **/
    public final static int TOURIST_DEMAND = 8;
}
