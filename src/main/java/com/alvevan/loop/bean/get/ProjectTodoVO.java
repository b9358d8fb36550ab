package com.alvevan.loop.bean.get;

/**
 * 项目心声接口返回项
 */

public class ProjectTodoVO
{
    /**
     * id identifies this item; bizId below identifies the topic it belongs to.
     */
    public long id;

    public long projectManagementId;

    /**
     * 类型，与客户端定义的映射关系： 10:发帖 15:转发 20:项目关注提醒 25:牛人回复我的帖 30:粉丝刚刚关注你 35:有人评论了你的帖 40:有人点赞了你的帖子
     * 45:有人@了你 50:有人评论了@你的帖子 55:项目邀请 60:点赞信息验证 65:邀请处理提醒 70:邀请处理结果 75:邀请处理完成 80:注册信息认证 85:地址解析 500:审核完成
     * 515:无词 520:敏感词 535:审核失败 550:刊登成功 555:刊登失败
     */
    public int type;

    /**
     * Display text for type, sent alongside the numeric code.
     */
    public String typeShow;

    /**
     * 主题id
     */
    public long bizId;

    /**
     * 主贴删除: 0: 未删除 1: 删除
     */
    public int mainPartIsDeleted;

    /**
     * 评论数
     */
    public int commentNum;

    /**
     * 转赞数
     */
    public int likeNum;

    /**
     * @人数
     */
    public int atNum;

    /**
     * 内容
     */
    public String content;

    /**
     * 创建时间，24小时制显示时分，小于24小时则显示"昨天"，超出一天则显示日期，完整详情可查看帖子详情
     */
    public String createTime;

    /**
     * 楼盘名称
     */
    public String bizName;

    /**
     * 是否过期
     */
    public boolean hasExpired;
}
