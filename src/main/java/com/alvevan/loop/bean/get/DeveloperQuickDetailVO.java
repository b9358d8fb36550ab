/*
 * Holds a developer project's detail in public boxed fields: sale counts, product value, exit
 * condition, interest and overdue figures, payment cycle parameters, retention settings, predicted
 * price, rate and sales, and project status and progress. getHasDataOptionCount counts the options
 * that have a value.
 */
package com.alvevan.loop.bean.get;

import com.alvevan.loop.bean.post.PaymentCycle;

import java.io.Serializable;
import java.util.List;

public class DeveloperQuickDetailVO implements Serializable {
    public Integer totalNum;
    /**
     * 报备台量
     */
    public Integer setNum;
    /**
     * 可销售数量
     */
    public Integer saleNum;
    /**
     * 产品价值
     */
    public Double productValue;
    /**
     * 退出条件 费用结清后
     */
    public String exitCondition;
    /**
     * 是否计息
     */
    public Integer hasInterest;
    /**
     * 计息后天数
     */
    public Integer avgOverdueDays;
    /**
     * 现金流节点
     */
    public Integer mattressNode;
    public Double predictPrice;
    /**
     * （C合作意向录入金额，B合作意向、D合作可以录入比例）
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
     * 垫资周期
     */
    public Integer paymentCycle;
    /**
     * List of PaymentCycle entries, counted as filled only when non-empty.
     */
    public List<PaymentCycle> paymentCycleParams;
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
    /**
     * 保留数量类型
     */
    public Integer retentionType;
    /**
     * 保留数量值
     */
    public Float retentionValue;

    public Double strikePrice;
    public Integer strikeOrderNum;
    public Double loanPrice;
    /**
     * 计息的贷款单量
     */
    public Integer loanOrderNum;
    /**
     * 总的逾期利息
     */
    public Double overduePrice;

    public Integer applyOrderNum;
    public Double applyPrice;
    /**
     * 逾期单量
     */
    public Integer overdueOrderNum;

    public Double salePrice;
    /**
     * 按贷款余额算的利息
     */
    public Double willInterest;
    /**
     * 分销率
     */
    public Float distributionRate;


    /**
     * 记录有值选项数，包含项目状态、项目进度、合作意向
     */
    public int getHasDataOptionCount() {
        // Starts at 2 for project status and progress, which are added without checking their
        // fields.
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
        // mattressNode counts here, while exitCondition, hasInterest and the price and order
        // figures never do.
        if(mattressNode!=null){
            count+=1;
        }
        // A null list and an empty list both count as unset.
        if(paymentCycleParams!=null&&paymentCycleParams.size()>0){
            count+=1;
        }
        if(retentionType!=null){
            count+=1;
        }
        // Retention type and value count separately, so setting both adds 2; with all ten options
        // set the total is 12.
        if(retentionValue!=null){
            count+=1;
        }
        if(predictRate!=null){
            count+=1;
        }
        if(predictPrice!=null){
            count+=1;
        }
        if(predictSaleNum!=null){
            count+=1;
        }
        return count;
    }
}
