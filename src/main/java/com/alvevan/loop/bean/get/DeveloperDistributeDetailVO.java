/*
 * Holds a developer distribution detail: counts, predicted commission and rate, predicted sales,
 * cooperation intention, project status and progress; getHasDataOptionCount counts the options
 * that have a value.
 */
package com.alvevan.loop.bean.get;

import com.common.support.utils.AbUserCenter;

import java.io.Serializable;

/**
 * 填写项
 * 代理商带我进入只用填四项：合作意向（必填项填写时联动信总必填）、预测报备量、预测佣金比例(信总)、预测佣金为选填项
 */
public class DeveloperDistributeDetailVO implements Serializable {

    public Integer totalNum;
    /**
     * 可销售数量
     */
    public Integer saleNum;
    /**
     * 预测佣金
     */
    public Double predictPrice;
    /**
     * 预测佣金比例
     */
    public Float predictRate;
    /**
     * 预测销售量
     */
    public Integer predictSaleNum;
    /**
     * 合作意向
     */
    public Integer cooperationIntention;
    public String cooperationIntentionName;

    /**
     * 记录有值选项数，业务员内部包含项目状态、项目进度、合作意向以及预测佣金金额与比例
     */
    public int getHasDataOptionCount() {
        int count=1;
        //合作意向必填项
        if(AbUserCenter.getUser().isXgFlag()&&predictRate!=null){
            count+=2;
        }else{
            count+=1;
        }
        if(predictPrice!=null){
            count+=1;
        }
        if(predictSaleNum!=null){
            count+=1;
        }
        if(cooperationIntention!=null){
            count+=1;
        }
        return count;
    }

    /**
     * 项目状态
     */
    public String projectStatusName;
    public Integer projectStatus;
    /**
     * 项目进度
     */
    public String projectProgressName;
    public Integer projectProgress;
}
