package com.dorvono.dorvono.component.eventbus;

/**
 * 交易码
 */

public interface ITranCode {
    /**
     * Constants in an interface are implicitly public static final. Two codes with the same int
     * value could not be told apart, so each new code needs a value not already used in this
     * interface.
     */
    int ACT_NOTICE = 200;// 系统消息，公告和通知
    int ACT_NOTICE_LOCATION_SUCCESS = 220;
    int ACT_REFRESH_CHANNEL = 519;// 刷新频道
    /**
     * This is a separate code from ACT_REFRESH_CHANNEL (30004 vs 519), even though both carry the
     * same comment.
     */
    int ACT_REFRESH_CHANNEL1 = 30004;// 刷新频道
    int ACT_SWITCH_CHANNEL = 518;// 切换首页频道
    int ACT_CHANGE_PASSWORD = 520;// 修改密码
    int ACT_CAMPAIGN_STATE_CHANGED = 512;//学前竞赛
    int ACT_NOTICE_CUSTOMER_CHANGE = 111218;//客户认领的时候，刷新
    int ACT_PUBLISH_DONE = 516;// 发帖成功
    int ACT_REFRESH_POST_LIST = 514;// 发帖成功  刷新首页列表
    int ACT_CHANNEL_CHANGED = 515;// 发帖后频道改变
    int ACT_NOTCIE_MESSAGE_COUNT = 111210;// 通知消息数量
    int ACT_SYS_LOGINOUT = 3;// 被动退出

    int ACT_SIGN = 111700;// 签到标识
    int ACT_SIGN_SUM = 111701;// 签到天数

    int ACT_NOTICE_ONE = 111214;// 通知的最后一条消息
    int ACT_NOTICE_TWO = 111215;// 通知的最后一条消息

    int ACT_NOTICE_READ_APPLE_ALL = 111212;// 系统消息 全部标为已读
    int ACT_NOTICE_UNREAD_APPLE_ALL = 111213;//系统消息，全部标为未读
    // 单独更新通知消息
    int ACT_NOTICE_CUSTOMER = 111206;// 客户

    int ACT_NOTICE_READ_MESSAGE = 111209;// 通知消息已读

    int ACT_ACCOUNT = 111900;// 客户
    int ACT_ACCOUNT_LIST = 111901;// 客户列表

    int ACT_TODO = 111600;// 业绩
    int ACT_TODO_BROKER = 111601;// 业绩
    int ACT_TODO_SALES = 111602;// 业绩
    int ACT_TODO_ADD_ROOM = 111603;// 总行数的范围

    int ACT_TRADE = 111800;// 业绩
    int ACT_TRADE_LIST = 111801;// 业绩 列表


    int ACT_NOTICE_REFRESH_MAIN = 111217;//刷新首页，用于通知跳转
    int ACT_SELECT_BUILDING = 115000;//刷新选中楼盘列表
    int ACT_NOTIFY_AUDIT = 115001;//工作台审核信息

    int ACT_MERGE_FINISHED = 115002;//工作平台合并信息完成

    int ACT_READ_ALL_MSG = 115003;//全部已读

    /**
     * 11400 has five digits, so it groups with 11401 and 11402 below, not with 114001 and 114002.
     */
    int ACT_DEFINE_CUSTOMER = 11400;//定客
    int ACT_ADD_CUSTOMER = 114001;//微访录中加客户
    int ACT_CLAIM_CUSTOMER = 114002;//加客户认领

    int ACT_DEFINE_REQUEST_RECOMMEND = 11401; //请求默认案场
    int ACT_DEFINE_CUSTOMER_DEFINE = 11402; //定客或者认领完成，刷新默认案场、请求云客定客状态


    int ACT_PIC_VIEWED = 508;// 图片已浏览
    int ACT_UPLOADED_IMAGE_LIST = 507;//已上传图片列表
    int ACT_UPDATE_HEAT = 506;// 投票等行为
    int ACT_UPDATE_NEW_POST_STATUS = 505;//更新新帖状态
    int ACT_CLUB_MESSAGE_REFRESH_UI = 504;// 更新圈聊界面
    int IMAGE_VIEWER_FINISH_INDEX = 511;//图片浏览完成之后传递给发布开关图片的尺寸
    int SCAN_SUCCESS = 1000;//扫描成功

    int REFRESH_WEBVIEW = 60000;//刷新h5

    int ADD_SECOND_HOUSE_SUCCESS = 60001;//添加二手房成功
    int EDIT_SECOND_HOUSE_SUCCESS = 60002;//编辑二手房成功
    int ADD_RENT_HOUSE_SUCCESS = 60003;//添加租房成功
    int EDIT_RENT_HOUSE_SUCCESS = 60004;//编辑租房成功
    int EDIT_SECOND_REFRESH = 60005;//二手房刷新
    int EDIT_RENT_REFRESH = 60006;//租房刷新
    int WEIDIAN_HOME = 60007;//微店主页刷新
    int NEWS_REFRESH = 60008;// 房源资讯页面刷新
    int SELECT_HOUSE_REFRESH = 60009;// 选房
    int HOME_ADD_NOTE = 60010;// 添加新笔记
    int HOME_SKIP = 60011;// 跳转由方法调用

    int CHAT_MESSAGE_STATUS_FAILED = 40000;//发送消息失败

    int CHAT_MESSAGE_STATUS_SUCCESS = 40001;//发送消息成功
    /**
     * The 40xxx chat codes are not declared in numeric order (40003 comes before 40002), so scan
     * the whole block before picking a new value.
     */
    int GET_NEW_MESSAGE = 40003;//接受到消息，但该条消息不是当前处于聊天界面的人的消息

    int CHAT_MESSAGE_GET_BUILD = 40002;//获取栋座成功
    int SECRETARY_UPDATE_FOLLOWUP = 40004;//跟进信息更新

    int ONLY_CHANGE_NAME = 30002;//单纯修改昵称，头像不变
    int CHANGE_SETTING = 30005;//修改设置

    int FIRST_SELECT_ACCOUNT = 20002;//第一次选择帐号
    int DAILY_PAPER_UPDATE = 50000;//小报刷新


    //圈子模块
    int NOTELIST_CHANGE = 31000;//笔记的列表变换 包括新增，删除，赞，评论
    int USERINFO_CHANGE = 31002;//社区里的用户信息变更
    int GROUPINFO_CHANGE = 31003;//圈子信息变更，或者经纪人在圈子中的信息变更
    int NewToDealWith = 31004;  //有新事务需要处理，刷新底部控件
    int TODEALWITHDONE = 31005;//事务的状态发生了变化（完成了/点击交会了）
    int ZHISHIKUWITHDONE = 31006;//知识库状态发生了变化（完成了/点击交会了）


    //案场模块
    int ALLNOTYFYHASREAD = 31007;//所有通知消息已读
    int SELL_CUSTOMER_DEL = 31008;//案场客户删除

    //聊天
    int CUSTOMER_COMPLETE = 31010;//决策人员完成
    /**
     * The 31xxx codes span the 圈子, 案场 and 聊天 groups and are out of order (31012 comes before
     * 31011). Check every 31xxx value before adding one here.
     */
    int EDIT_CUSTOMER = 31012;//客户详情资料被修改
    int NOTE_CUSTOMER_ADD = 31011;//来访接待成功

    int TOPICWITHDONE = 31009;//可跟进话题的状态发生了变化（完成了）
    int REFRESH_BROKER_lIST = 31013;//刷新聊天界面detailbrokerview界面的经纪人列表


    // 云客模块
    int PM_ADD_PROJECT_SUCCESS = 70001; //项目添加成功
    int PM_EDIT_PROJECT_SUCCESS = 70002; //项目编辑成功
    int PM_ADD_FOLLOW_SUCCESS = 70003; //新增跟进成功
    int PM_ON_CALL = 70004; //通话界面状态变化，是否响铃
    int PM_REFRESH_TODO_COUNT = 70005; //刷新底部云客待办数量
    int PM_REFRESH_HELP_LIST = 70006; //刷新破亿动员界面
    int PM_RECEIVE_TODO_NOTIFY = 70007; //收到新的待办通知
    int PM_SET_ATTENTION_SUCCESS = 70008; //云客设置关注成功
    int PM_EDIT_FOLLOW_SUCCESS = 70009; //跟进编辑成功
    int PM_DELETE_FOLLOW_SUCCESS = 70010; //跟进删除成功
    int PM_REFRESH_INTERACT_MSG_COUNT = 70011; //刷新互动消息数量
}
