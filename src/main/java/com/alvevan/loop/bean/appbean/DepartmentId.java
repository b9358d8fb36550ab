/*
 * Groups three department codes, 1 to 3, as interface constants.
 */
package com.alvevan.loop.bean.appbean;

public interface DepartmentId {
    int departmentId_SELL=1;//销售部

    int departmentId_Finance=2;
    int departmentId_TUOZHANG=3;//拓展部
}
