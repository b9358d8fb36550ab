/*
 * Holds a developer project's asset detail in public boxed fields, so unset values stay null, plus
 * a monthly sales progress list and project status and progress. getHasDataOptionCount counts how
 * many options have a value.
 */
package com.alvevan.loop.bean.get;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class DeveloperAssetDetailVO implements Serializable{
    /**
     * 报备台量
     */
    public Integer setNum;
    /**
     * 产品价值
     */
    public Double productValue;
    /**
     * 退出条件 费用结清后
     */
    public String exitCondition;
    public Double predictProfit;
    /**
     * 押金比例（合作意向50%以上）
     */
    public Float depositRate;
    /**
     * 押金金额（合作意向50%以上）
     */
    public Double depositPrice;
    /**
     * 试玩天数
     */
    public Integer playDays;
    public Integer hasDays;
    /**
     * 可销售数量
     */
    public Integer saleNum;
    /**
     * 垫资周期
     */
    public String paymentCycle;
    /**
     * 预得款时间
     */
    public String paymentTime;
    public Integer totalNum;
    public List<SaleProgress> saleProgresses;
    /**
     * 合作意向
     */
    public Integer cooperationIntention;
    public String cooperationIntentionName;

    /**
     * 销售进度对象
     */
    public class SaleProgress implements Serializable {
        public String month;
        public int num;
    }


    /**
     * 记录有值选项数，包含项目状态、项目进度、合作意向
     */
    public int getHasDataOptionCount() {
        // Starts at 2 for project status and progress, which are primitive ints and so always
        // count.
        int count=2;
        //合作意向必填项
        if(cooperationIntention!=null){
            count+=1;
        }
        if(setNum!=null){
            count+=1;
        }
        if(productValue!=null){
            count+=1;
        }
        if(depositRate!=null){
            count+=1;
        }
        // Text fields count only when non-empty, boxed fields whenever non-null, even at zero;
        // with all seven set the result is 9.
        if(!TextUtils.isEmpty(exitCondition)){
            count+=1;
        }
        if(!TextUtils.isEmpty(paymentCycle)){
            count+=1;
        }
        if(predictProfit!=null){
            count+=1;
        }
        return count;
    }


    /**
     * 项目状态
     */
    public String projectStatusName;
    public int projectStatus;
    /**
     * 项目进度
     */
    public String projectProgressName;
    public int projectProgress;
}
