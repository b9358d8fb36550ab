/*
 * Request body for batch-handling to-do items of the given types, with a creation time.
 */
package com.alvevan.loop.bean.post;

import java.util.List;

/**
 * 批量处理实体
 *
 */
public class DealTodoParam {
    public List<Integer> types;

    public String createTime;
}
