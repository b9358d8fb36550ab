/*
 * Distinct integer codes 1 to 9 for project follow states; only CLOSE carries a label.
 */
package com.alvevan.loop.bean;

/***
 *项目报备状态
 */
 public interface ProjectFollowState {
    int CBQT = 1;
    int DCYX = 2;
    int HTCN = 3;
    int COOPERATION = 4;
    int CLOSE= 5;//关闭
    int XMTB = 6;
    int SWQT = 7;
    int QDXY = 8;
    int XXHQ = 9;
}
