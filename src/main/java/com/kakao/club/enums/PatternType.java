package com.kakao.club.enums;

/**
 *
 * 模板类型
 */

public interface PatternType {
    /**
     *     图文分离模板
     */
    int IMAGE_TEXT_APART = 1;
    /**
     *    图文混排模板
     */
    int IMAGE_TEXT_MIX = 2;
    /**
     *    静态页面(仅超链接区分,服务器端配置)
     */
    int WEB = 3;
    /**
     *    知识库内容模板
     */
    int ZHISHIKU = 4;

    /**
     * 帖子详情模板
     */
    int TOPPIC_CLUB = 5;
}
