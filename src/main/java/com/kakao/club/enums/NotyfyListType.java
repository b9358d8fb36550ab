package com.kakao.club.enums;

/**
 * 对应私信类型
 */
public interface NotyfyListType {
    /**
     * 申请加入land
     */
    int Notyfy_APPLY = 1;
    /**
     * 点赞
     */
    int Notyfy_PRAISE = 2;

    /**
     * @某人 然后跳转到评论
     */
    int Notyfy_ATMESSGE = 3;

    /**
     * 关注private
     */
    int Notyfy_ATTENTION = 4;

    /**
     * 申请加入评论 跳转相关评论界面
     */
    int Notyfy_APPYLY_COMMENT = 5;

    /**
     * 转发动态 没有评论
     */
    int Notyfy_FORWORD_WITHOUT_COMMENT = 6;

    /**
     * 转发动态 并且 有评论
     */
    int Notyfy_FORWORD_WITH_COMMENT = 7;

    /**
     * 评论并点赞,没有对应事件,属于逻辑层处理,根据评论中的点赞值判断,值有0和1(0没有，1代表解析的data中总是有谁点赞) 如果点赞不为空则跳转详情并显示点赞人
     */
    int Notyfy_COMMENT_WITH_PRAISE = 8;
}
