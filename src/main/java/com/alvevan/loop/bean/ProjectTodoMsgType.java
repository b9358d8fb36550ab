package com.alvevan.loop.bean;

public interface ProjectTodoMsgType {

    int HUI_KUAN = 1;//项目回款
    int KAI_PIAO = 2;// 带客成交后开票
    int CHECK_ACOUNT = 3;//项目对帐
    int HASEXPIRED = 4;
    int FOLLOW_ALERT = 5;
    int HELP_REPLY = 6;//项目求助评论
    int FOLLOW_NOTIFY = 7;
    int COMMENT = 8;//方案评论
    int LIKED = 9;//方案中获得赞
    int AT = 10;//有人@我
    int NEED_ADD_NOTE = 11;//价保项目未完善备注
    int CUSTOMER_JUDGE = 21;
    int VISIT = 22;//到访
    int DEAL = 23;//成交
    int DEAL_YI_FANG = 24;


    /**
     * Negative values sit apart from the positive message codes above, so they can never collide
     * with them.
     */
    int INTERACT = -1;//方案，项目评论，点赞
    int INTERACT_OTHER = -2;//其他互动消息
}
