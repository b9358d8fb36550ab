/*
 * Holds two public lists of note templates, recent and all, with no accessors or logic.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

/**
 * 模板数据
 */

public class UserTemplateVO {
    public List<NoteTemplateVO> recentTemplates;
    public List<NoteTemplateVO> allTemplates;
}
