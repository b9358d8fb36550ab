package com.alvevan.loop.bean.post;

import java.io.Serializable;

/**
 * 新增/编辑项目时候使用的实体
 *
 */
public class AddProjectBusinessParam extends AddProjectParam implements Serializable {
}
