/*
 * Request body for a paged list of interaction messages, filtered by type and creation time.
 */
package com.alvevan.loop.bean.post;

import java.util.List;

/**
 * 获取互动消息列表的参数实体
 */

public class GetInteractMsgListParam {
    public List<Integer> types;
    public String createTime;
    public int pageNum;
    public int pageSize;
}
