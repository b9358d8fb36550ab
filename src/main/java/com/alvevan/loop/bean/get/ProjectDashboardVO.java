/*
 * Holds dashboard counts and values plus a list of labelled status counts; the two value totals
 * are long while the counts are int.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

public class ProjectDashboardVO {


    /**
     * 项目总数
     */
    public int projectCount;

    /**
     * 报备数
     */
    public int projectRaisedCount;

    /**
     * 成交数（已售数）
     */
    public int projectSoldCount;

    /**
     * 成交中（估算）
     */
    public int projectSoldRaisedCount;

    /**
     * 项目价值
     */
    public long productValue;

    /**
     * 待下单价值
     */
    public long productValueRaised;


    /**
     * 下单数、流失率、成交率、待下单数
     */
    public List<ProjectManageStatusLabelDTO> projectManageStatusLabelDTOS;


    /**
     * Non-static inner class, so each instance needs an enclosing ProjectDashboardVO, as in
     * dashboard.new ProjectManageStatusLabelDTO().
     */
    public class ProjectManageStatusLabelDTO {

        /**
         * 状态：1下单数、2流失率、3成交率、4待下单数
         */
        public int status;

        /**
         * 显示标题
         */
        public String labelString;

        /**
         * 统计数
         */
        public int count;

    }

}
